/*
 * Shows a centered statement dialog whose body is a web page loaded into a WebPageViewHolder
 * inside a FrameLayout, with one button that dismisses it. Touching outside does not close it.
 * onCreate sizes the window and then builds the content, so the webView field stays null until the
 * dialog has been created. release finishes and destroys that web view, and does nothing if
 * onCreate never ran.
 */
package app.quotes.ui.dialog;

import app.util.DisplayUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.web.WebPageViewHolder;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class DeclarationDialog extends BaseDialog {

    // -------------------- System Callback --------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);

        final Window window = this.getWindow();
        // Clearing the decor view padding makes the width computed below the width of the content
        // itself.
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is the screen width minus a 40dp margin on each side; for example, a 1080px
        // screen at 3x density gives 1080 - 120 * 2 = 840px.
        layoutParams.width
                = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 40) * 2;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        initView();
    }

    // -------------------- Constructor Method & Life-Cycle Method --------------------

    public DeclarationDialog(Context context) {
        super(context);
    }

    public void release() {
        // The web view exists only after onCreate, so release is a no-op on a dialog that was
        // never shown.
        if (webView != null) {
            webView.finish();
            webView.destroy();
        }
    }

    // -------------------- Private Method --------------------

    private void initView() {
        this.setContentView(R.layout.dialog_quotes_buy_declaration);

        FrameLayout contentLayout = findViewById(R.id.dialog_quotes_declaration_content_fl);
        webView = new WebPageViewHolder(getContext());
        webView.setToolBarVisible(false);
        // The web view is fixed at half the screen height, so the dialog's WRAP_CONTENT height
        // follows that value rather than the length of the page.
        contentLayout.addView(webView.getRootView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) / 2));
        webView.loadUrl(WebViewHelper.buildFullUrl("app/protocol/hqStatement.html"));

        this.findViewById(R.id.dialog_quotes_know_btn).setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        this.dismiss();
    }

    /**
     * Created in initView and null before it; release reads it to tear the page down.
     */
    public WebPageViewHolder webView;

}
