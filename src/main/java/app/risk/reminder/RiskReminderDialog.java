/*
 * Warns about a risk assessment that has expired or is about to expire, with the level choosing
 * the word placed into the title and description format strings. The redo button dismisses the
 * dialog and opens a web page for the stored account; the close button cancels it. setLevel may be
 * called before onCreate: then only the level is stored, and onCreate applies it once the views
 * exist.
 */
package app.risk.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.web.WebViewHelper;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class RiskReminderDialog extends BaseDialog {

    /**
     * These are the only levels setLevel acts on.
     */
    public final static int LEVEL_EXPIRED = 0;          //已到期
    public final static int LEVEL_EXPIRE_SOON = 1;      //即将到期

    public TextView titleView, descView;

    public String account;
    public int level;

    public RiskReminderDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initView();
        // The level is applied again here because the text views did not exist when it may first
        // have been set.
        setLevel(level);
    }

    private void initView() {
        setContentView(R.layout.dialog_risk_reminder);
        titleView = findViewById(R.id.risk_reminder_title_tv);
        descView = findViewById(R.id.risk_reminder_desc_tv);
        findViewById(R.id.risk_reminder_redo_btn).setOnClickListener(v -> onRedo(v));
        findViewById(R.id.risk_reminder_close_iv).setOnClickListener(v -> onClose(v));
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLevel(int level) {
        // A level other than the two constants is ignored, so the previous level and text stay as
        // they were.
        if (LEVEL_EXPIRED == level) {//已经到期
            this.level = level;
            if (titleView != null) {
                // The level word fills the placeholder in both the title and the description
                // strings.
                titleView.setText(getContext().getString(R.string.risk_reminder_title, getContext().getString(R.string.risk_reminder_expire)));
            }
            if (descView != null) {
                descView.setText(getContext().getString(R.string.risk_reminder_desc, getContext().getString(R.string.risk_reminder_expire)));
            }
        } else if (LEVEL_EXPIRE_SOON == level) {//即将到期
            this.level = level;
            if (titleView != null) {
                titleView.setText(getContext().getString(R.string.risk_reminder_title, getContext().getString(R.string.risk_reminder_expire_soon)));
            }
            if (descView != null) {
                descView.setText(getContext().getString(R.string.risk_reminder_desc, getContext().getString(R.string.risk_reminder_expire_soon)));
            }
        }
    }

    private void openRiskPage() {
        // The page path carries the account as a query parameter and is passed through
        // WebViewHelper.buildUrlWithToken before TdxUtil.openWebPage opens it.
        String url = WebViewHelper.buildUrlWithToken("app/risk/risk.html?account=" + account);
        TdxUtil.openWebPage(url);
    }

    private void onRedo(View v) {
        // The dialog is dismissed first and the page opened afterwards, so the dialog is already
        // closing when the page opens.
        dismiss();
        openRiskPage();
    }

    private void onClose(View v) {
        cancel();
    }
}
