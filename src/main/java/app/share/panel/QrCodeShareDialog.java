/*
 * Bottom-anchored, full-width dialog that draws the text in its content field as a QR code bitmap,
 * with a cancel button. setContent may be called before or after the dialog is created. Before
 * onCreate the image view is still null, so drawing waits until initView runs and calls showQrCode
 * with the stored content.
 */
package app.share.panel;

import app.util.DisplayUtil;
import app.util.QrCodeUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class QrCodeShareDialog extends BaseDialog {
    public ImageView qrImageView;

    public String content;

    public QrCodeShareDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void showQrCode(String content) {
        if (qrImageView == null || TextUtils.isEmpty(content)) {
            return;
        }
        // Encodes the content field at 392 pixels, black on transparent. Both callers pass that
        // same field, so the emptiness check above applies to the text that gets encoded.
        Bitmap qrBitmap = QrCodeUtil.createQrCode(this.content, 392, getContext().getResources().getColor(R.color.common_black), getContext().getResources().getColor(R.color.transparent));
        qrImageView.setImageBitmap(qrBitmap);
    }

    private void initView() {
        setContentView(R.layout.dialog_qrcode_share);

        View cancelView = findViewById(R.id.qrcode_panel_cancel_tv);
        cancelView.setOnClickListener(v -> onCancelClicked(v));

        qrImageView = (ImageView) findViewById(R.id.qrcode_panel_image_iv);
        showQrCode(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the panel do not close it; the cancel button does.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);

        initView();
    }

    public void setContent(String content) {
        this.content = content;
        showQrCode(this.content);
    }
}
