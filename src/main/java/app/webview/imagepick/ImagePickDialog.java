/*
 * Bottom-sheet chooser that offers camera or photo library and reports the choice to an
 * ImagePickListener. Each button dismisses the dialog and then calls its pick method. cancel is
 * overridden so that a back press or any cancel() call notifies listener.cancel. Android's dismiss
 * does not go through cancel, so a pick never also fires the cancel callback.
 */
package app.webview.imagepick;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class ImagePickDialog extends BaseDialog {
    public ImagePickListener pickListener;

    public ImagePickDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    private void onCameraClicked(View view) {
        dismiss();
        if (pickListener != null) {
            pickListener.pickCamera();
        }
    }

    private void onPhotoClicked(View view) {
        dismiss();
        if (pickListener != null) {
            pickListener.pickPhoto();
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_web_image_pick);

        View cameraView = findViewById(R.id.web_image_pick_camera_tv);
        cameraView.setOnClickListener(v -> onCameraClicked(v));

        View photoView = findViewById(R.id.web_image_pick_photo_tv);
        photoView.setOnClickListener(v -> onPhotoClicked(v));
    }

    /**
     * Calls super first, so the dialog is already closing when the listener hears of it; a null
     * listener is skipped.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (pickListener != null) {
            pickListener.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);

        initView();
    }

    /**
     * Set this before showing the dialog; with no listener, the buttons only close the dialog.
     */
    public void setOnPickListener(ImagePickListener listener) {
        pickListener = listener;
    }

    public interface ImagePickListener {
        void pickCamera();

        void pickPhoto();

        void cancel();
    }
}
