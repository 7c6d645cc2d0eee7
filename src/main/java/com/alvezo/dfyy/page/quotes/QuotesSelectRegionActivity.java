/*
 * Lets the user pick a region before the quote product list opens. initViews wires the toolbar's
 * right icon to a menu dialog and each of the two region rows to openProductList with its own
 * region code. The menu dialog is the only state kept between calls. It is created on first use
 * and dismissed in finish.
 */
package com.alvezo.dfyy.page.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.quotes.list.QuotesProductListActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CSMemuDialog;

public class QuotesSelectRegionActivity extends AppBaseActivity {

    public static final String TAG = "QuotesSelectRegionActivity";

    public CSMemuDialog menuDialog;

    /**
     * Builds the dialog only on the first tap and reuses it afterwards, so finish has at most one
     * instance to dismiss.
     */
    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new CSMemuDialog(this);
        }
        menuDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_select_region);
    }

    @Override
    public void initViews() {
        ToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnRightIvClick(this::onToolbarRightClick);

        findViewById(R.id.quotes_region_mainland_rl).setOnClickListener(this::onMainlandRegionClick);
        findViewById(R.id.quotes_region_other_rl).setOnClickListener(this::onOtherRegionClick);
    }

    private void onToolbarRightClick(View view) {
        showMenuDialog();
    }

    private void onMainlandRegionClick(View view){

        LogUtil.i(TAG, "选择中国大陆地区");
        openProductList(0);
    }
    private void onOtherRegionClick(View view){

        LogUtil.i(TAG, "选择其他地区");
        openProductList(1);
    }

    /**
     * The product list receives the region through the EXTRA_REGION_TYPE extra: the mainland row
     * sends 0 and the other-region row sends 1. This screen stays open underneath, so back returns
     * here.
     */
    private void openProductList(int regionType){
        Intent intent = new Intent(this, QuotesProductListActivity.class);
        intent.putExtra("EXTRA_REGION_TYPE", regionType);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // The null check covers the case where the menu was never opened, since the dialog only
        // exists after showMenuDialog runs.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        super.finish();
    }
}
