/*
 * Bottom sheet that lays out a ShareBean's platform keys and function keys as two rows of
 * ShareItemView cells. A divider is shown only when both rows are present. The bean and the click
 * listener are stored by setters, and onStart rebuilds the rows from scratch after onCreate has
 * found the layouts. Both setters must therefore be called before the dialog is shown for their
 * values to take effect.
 */
package app.share.panel;

import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

import java.util.List;

/**
 * 分享菜单
 */
public class ShareMenuDialog extends BaseDialog {
    /**
     * Number of cells per screen width in a row. It is also the divisor for cell width whenever
     * the function row exists.
     */
    public static final int MAX_PER_ROW = 5;
    public int screenWidth;
    /**
     * True when the bean has at least one function key. bindData sets it before the platform row
     * is built, because addPlatformItems reads it to choose the cell width.
     */
    public boolean functionsMode;

    public LinearLayout platformsLayout;
    public View dividerLine;
    public LinearLayout functionsLayout;

    public ShareBean shareBean;
    public ShareItemView.ShareItemClickListener itemClickListener;

    public ShareMenuDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void bindData(ShareBean bean) {
        if (bean == null) {
            return;
        }
        this.shareBean = bean;
        boolean hasPlatforms = (bean.platforms != null && !bean.platforms.isEmpty());
        functionsMode = (bean.functions != null && !bean.functions.isEmpty());

        // Clearing first keeps the rows from doubling when onStart runs again on a later show.
        clearPanels();

        if (hasPlatforms) {
            addPlatformItems(bean.platforms);
        }
        if (functionsMode) {
            addFunctionItems(bean.functions);
        }

        if (functionsMode && hasPlatforms) {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_share_menu);

        platformsLayout = (LinearLayout) findViewById(R.id.share_panel_platforms_ll);
        dividerLine = findViewById(R.id.share_panel_line_divider);
        functionsLayout = (LinearLayout) findViewById(R.id.share_panel_functions_ll);

        View cancelView = findViewById(R.id.share_panel_cancel_tv);
        cancelView.setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        lp.width = screenWidth;
        window.setAttributes(lp);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds on every start. With no bean set, bindData returns early and the panels keep
        // whatever state the layout or an earlier bind left.
        bindData(shareBean);
    }

    public void setOnShareItemClickListener(ShareItemView.ShareItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setShareBean(ShareBean bean) {
        // A null bean is ignored, so the last non-null bean stays and is shown again.
        if (bean == null) {
            return;
        }
        this.shareBean = bean;
    }

    private void clearPanels() {
        platformsLayout.removeAllViews();
        platformsLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        functionsLayout.removeAllViews();
        functionsLayout.setVisibility(View.GONE);
    }

    private void addFunctionItems(List<String> list) {
        // Cells are a fixed fifth of the screen: on a 1080-pixel width each cell is 216 pixels, so
        // more than five keys need more than one screen width.
        int width = screenWidth / MAX_PER_ROW;
        for (String item : list) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            ShareItemView shareItemView = new ShareItemView(getActivity());
            shareItemView.setItem(item);
            shareItemView.setOnShareItemClickListener(itemClickListener);
            functionsLayout.addView(shareItemView.getItemView(), lp);
        }
        functionsLayout.setVisibility(View.VISIBLE);
    }


    private void addPlatformItems(List<String> list) {
        // When functions are present, both rows use fifth-width cells so their columns line up.
        // Platforms on their own share the full width: three keys on 1080 pixels get 360 each. The
        // list is non-empty here, so the divisor is at least 1.
        int width = functionsMode ? (screenWidth / MAX_PER_ROW) : (screenWidth / Math.min(list.size(), MAX_PER_ROW));
        for (String item : list) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            ShareItemView shareItemView = new ShareItemView(getActivity());
            shareItemView.setItem(item);
            shareItemView.setOnShareItemClickListener(itemClickListener);
            platformsLayout.addView(shareItemView.getItemView(), lp);
        }
        platformsLayout.setVisibility(View.VISIBLE);
    }
}
