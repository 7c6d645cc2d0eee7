/*
 * Ends the quote buying flow with two exits. Each starts another screen and then finishes this
 * one: the close button opens the buy record screen, and the one-more button returns to the
 * product list. A toolbar icon opens a menu dialog that is created on first use and dismissed in
 * finish.
 */
package com.alvezo.dfyy.page.quotes.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.quotes.list.QuotesProductListActivity;
import com.alvezo.dfyy.page.quotes.record.QuotesBuyRecordActivity;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CSMemuDialog;

public class QuotesBuySuccessActivity extends AppBaseActivity {

    public CSMemuDialog menuDialog;

    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new CSMemuDialog(this);
        }
        menuDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_buy_success);
    }

    @Override
    public void initViews() {
        ToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnRightIvClick(this::onToolbarRightClick);

        findViewById(R.id.quotes_success_buy_close_btn).setOnClickListener(this::onCloseClick);
        findViewById(R.id.quotes_success_buy_one_more_tv).setOnClickListener(this::onOneMoreClick);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing product list in the task, so
     * buying again starts from that list instead of stacking a new copy on top of the finished
     * flow.
     */
    private void returnToProductList(){
        Intent intent = new Intent(this, QuotesProductListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * No flags are set, so the record screen is pushed onto the back stack as it stands once this
     * activity finishes.
     */
    private void openBuyRecord(){
        Intent intent = new Intent(this, QuotesBuyRecordActivity.class);
        startActivity(intent);

        finish();
    }

    private void onToolbarRightClick(View view) {
        showMenuDialog();
    }

    /**
     * Close does not simply leave. It goes through openBuyRecord, which also finishes this screen.
     */
    private void onCloseClick(View view){
        openBuyRecord();
    }

    private void onOneMoreClick(View view){
        returnToProductList();
    }

    @Override
    public void finish() {
        // Dismissing before super.finish keeps an open menu dialog from outliving the window it is
        // attached to.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        super.finish();
    }
}
