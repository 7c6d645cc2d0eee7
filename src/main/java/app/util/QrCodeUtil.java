/*
 * Renders text as a square two-colour QR code bitmap, and can also draw the app's share_default
 * drawable over its centre. createQrCodeWithLogo first calls createQrCode and then draws that
 * result onto a new bitmap of the same size. Null comes back when the text is empty, the size is
 * 0, or encoding or drawing throws.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    public static Bitmap createQrCode(String content, int size, int color, int bgColor) {
        if (TextUtils.isEmpty(content) || size == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // MARGIN 0 asks ZXing for no quiet-zone border. Level H error correction is set next;
            // it lets the code be read even with its centre covered by the logo that
            // createQrCodeWithLogo draws.
            hints.put(EncodeHintType.MARGIN, 0);
            // 设置纠错等级（纠错等级越高，生成的二维码将会越密集）
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 使用 QRCodeWriter 或者其他编码器
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row by row to match setPixels with stride size. For example, with
            // size 10 the module at x=3, y=2 goes to index 2*10+3 = 23.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = color;
                    } else {
                        pixels[y * size + x] = bgColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
        return null;
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, int color, int bgColor) {
        // 创建普通二维码
        Bitmap qrCode = createQrCode(content, size, color, bgColor);

        if (qrCode == null) {
            return null;
        }
        // 加载Logo图片
        Bitmap logo = BitmapFactory.decodeResource(DFApp.getInstance().getApplication().getResources(), R.drawable.share_default);

        // A logo that is missing or cannot be decoded is not treated as an error; the plain code
        // is returned instead.
        if (logo == null) {
            return qrCode;
        }
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if(logoWidth == 0 || logoHeight == 0){
            return qrCode;
        }

        // 计算缩放比例
        float scaleFactor = 1.0f * size / 5.0f / logoWidth;

        // 创建合并后的图像
        Bitmap combinedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(combinedBitmap);

            // 绘制二维码
            canvas.drawBitmap(qrCode, 0, 0, null);
            // 绘制Logo
            canvas.scale(scaleFactor, scaleFactor, size / 2.0f, size / 2.0f);//缩放基准为 dst 的中心
            // The canvas is scaled about the centre and the logo is drawn centred in unscaled
            // coordinates, so it stays centred at size/5 wide. For example, size 400 and a logo
            // 200 wide give a factor of 0.4. The logo is drawn at 100..300, which maps to
            // 160..240.
            canvas.drawBitmap(logo, (size - logoWidth) / 2f, (size - logoHeight) / 2f, null);

            return combinedBitmap;
        } catch (Exception e) {
            // If drawing fails, null is returned rather than the plain code.
            LogUtil.e("LogUtil", e);
        }
        return null;
    }

}
