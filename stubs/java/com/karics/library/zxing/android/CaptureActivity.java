// Stand-in for the zxing scan activity (com.karics.library.zxing.android.CaptureActivity): instead of a camera preview
// it takes a picture (the Intent's data Uri, or one picked by the user), decodes the QR/bar code in it with zxing core
// and returns the text in the result extra "codedContent" (RESULT_OK), or RESULT_CANCELED when none is found.
package com.karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class CaptureActivity extends Activity {
	public static final String DECODED_CONTENT_KEY = "codedContent";
	private static final int REQUEST_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getData() != null) {
			finishWith(decode(getIntent().getData()));
		} else {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finishWith(resultCode == RESULT_OK && data != null && data.getData() != null ? decode(data.getData()) : null);
	}

	private String decode(Uri uri) {
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null) return null;
			int w = bmp.getWidth(), h = bmp.getHeight();
			int[] px = new int[w * h];
			bmp.getPixels(px, 0, w, 0, 0, w, h);
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void finishWith(String text) {
		if (text != null) setResult(RESULT_OK, new Intent().putExtra(DECODED_CONTENT_KEY, text));
		else setResult(RESULT_CANCELED);
		finish();
	}
}
