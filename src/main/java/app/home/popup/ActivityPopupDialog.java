/*
 * Full-screen dialog that shows a popup's image and reports taps on the image or on the close
 * button to an ActivityPopupListener, along with the current popup. setPopup may be called before
 * or after onCreate: it always stores the popup, but loads the image only once initView has found
 * the ImageView, and initView then applies the stored popup again.
 */
package app.home.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.ActivityPopupBean;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class ActivityPopupDialog extends BaseDialog {
    public ImageView imageView;
    public ActivityPopupBean popup;

    public ActivityPopupListener listener;

    public ActivityPopupDialog(Context context) {
        super(context);
    }

    private void onContentClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onDialogClick(popup);
        }
    }

    private void onCloseClick(View v) {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        cancel();
        if (listener != null) {
            listener.onDialogClose(popup);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_home_act);

        imageView = findViewById(R.id.home_act_content_iv);
        imageView.setOnClickListener(this::onContentClick);

        findViewById(R.id.home_act_close_iv).setOnClickListener(this::onCloseClick);

        setPopup(popup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key and outside taps cannot close it; only the image and the close button can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        lp.width = -1;
        lp.height = -1;
        win.setAttributes(lp);

        initView();
    }

    public void setOnActClickListener(ActivityPopupListener listener) {
        this.listener = listener;
    }

    public void setPopup(ActivityPopupBean popup) {
        this.popup = popup;
        if (imageView == null) {
            return;
        }

        // Clearing first stops an earlier popup's image from staying on screen while the new one
        // loads or when the new popup has no image.
        GlideApp.with(getContext()).clear(imageView);
        if (this.popup != null && !TextUtils.isEmpty(this.popup.image)) {
            GlideApp.with(getContext()).load(this.popup.image).into(imageView);
        }
    }

    public interface ActivityPopupListener {
        void onDialogClick(ActivityPopupBean popup);
        void onDialogClose(ActivityPopupBean popup);
    }
}
