/*
 * Shows purchase records in a RecordPagerHolder that initViews adds to a FrameLayout. The buy
 * button opens the product list with FLAG_ACTIVITY_CLEAR_TOP and finishes this page. The toolbar
 * icon opens a CSMemuDialog built on first use, which finish dismisses. onDestroy calls
 * notifyDataChanged on the holder when one was created.
 */
package com.alvezo.dfyy.page.quotes.record;

import app.quotes.ui.record.RecordPagerHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.quotes.list.QuotesProductListActivity;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CSMemuDialog;

/**
 * @description: 买行情购买记录
 */
public class QuotesBuyRecordActivity extends AppBaseActivity {

    public RecordPagerHolder recordHolder;
    public CSMemuDialog csMenuDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes_buy_record);
    }

    @Override
    public void onDestroy() {
        // recordHolder stays null if initViews never ran, hence the check.
        if (recordHolder != null) {
            recordHolder.notifyDataChanged();
        }

        super.onDestroy();
    }

    @Override
    public void initViews() {
        ToolBar toolBar = findViewById(R.id.toolbar);

        toolBar.setOnRightIvClick(this::onMenuClick);

        View buyBtn = findViewById(R.id.quotes_record_buy_btn);
        buyBtn.setOnClickListener(this::onBuyClick);

        FrameLayout contentFl = findViewById(R.id.quotes_buy_record_content_fl);

        recordHolder = new RecordPagerHolder(this, contentFl);
        contentFl.addView(recordHolder.getItemView());
    }

    private void onMenuClick(View v) {
        showCsMenuDialog();
    }

    private void onBuyClick(View v) {
        openProductList();
    }

    private void showCsMenuDialog() {
        // The dialog is built on the first tap and reused afterwards.
        if (csMenuDialog == null) {
            csMenuDialog = new CSMemuDialog(this);
        }

        csMenuDialog.show();
    }

    private void openProductList() {
        Intent intent = new Intent(this, QuotesProductListActivity.class);
        // The intent carries no region extra, so a newly created list page falls back to mainland.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps the record page from staying behind the product list.
        finish();
    }

    @Override
    public void finish() {

        // The dialog is dismissed before finishing, so it is not left showing over a closing page.
        if (csMenuDialog != null) {
            csMenuDialog.dismiss();
        }

        super.finish();
    }
}
