/*
 * Shows a bottom dialog with camera, album, preview and cancel options for an avatar. onCreate
 * pins the window to the bottom at full screen width before building the content. Each option
 * dismisses the dialog first and then calls the matching PickListener method if one is set; cancel
 * only dismisses.
 */
package app.usercenter.avatar;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class AvatarPickDialog extends BaseDialog {
    public PickListener pickListener;

    public AvatarPickDialog(Context context) {
        // Uses the BottomDialog style unless a caller passes another theme.
        this(context, R.style.BottomDialog);
    }

    public AvatarPickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Clearing the decor view padding, with the width set to DisplayUtil's screen width, lets
        // the content span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        initView();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onPreviewClick(View v) {
        // Dismisses before calling back, so the listener can open another screen or dialog with
        // this one already closing.
        dismiss();
        if (pickListener != null) {
            pickListener.onPreview();
        }
    }

    private void onAlbumClick(View v) {
        dismiss();
        if (pickListener != null) {
            pickListener.pickPhoto();
        }
    }

    private void onCameraClick(View v) {
        dismiss();
        if (pickListener != null) {
            pickListener.pickCamera();
        }
    }

    private void initView() {
        // setContentView must come before the findViewById calls below, which look up views in
        // this layout.
        setContentView(R.layout.dialog_avatar_pick_menu);

        AvatarPickDialog _this = this;

        View v = this.findViewById(R.id.avatar_pick_camera_tv);
        v.setOnClickListener(v1 -> _this.onCameraClick(v1));

        v = this.findViewById(R.id.avatar_pick_album_tv);
        v.setOnClickListener(v1 -> _this.onAlbumClick(v1));

        v = this.findViewById(R.id.avatar_preview_tv);
        v.setOnClickListener(v1 -> _this.onPreviewClick(v1));

        v = this.findViewById(R.id.avatar_pick_cancel_tv);
        v.setOnClickListener(v1 -> _this.onCancelClick(v1));
    }

    public void setOnPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * Exactly one method is called per chosen option; cancel calls none.
     */
    public interface PickListener {
        void pickPhoto();
        void pickCamera();
        void onPreview();
    }
}
