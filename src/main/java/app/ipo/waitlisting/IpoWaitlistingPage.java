/*
 * Shows grey-market stocks awaiting listing in a list whose rows offer quote, buy and sell. Each
 * row action records its code in pendingAction. If presenter.isReady() is false, it stores the
 * item and shows a grey-market IpoRiskDialog; confirming replays the stored action through
 * onRiskAgreed and then informs the presenter. Buy and sell open native trade modules with a JSON
 * payload, and quotes open a web page. The presenter is created with this page as its view and
 * pushes rows and quote changes back through setItems and updateQuote.
 */
package app.ipo.waitlisting;

import app.ipo.center.IpoRiskDialog;
import app.ipo.waitlisting.view.IpoWaitlistingViewHolder;
import app.ui.pager.PageItemView;
import app.util.StockUtil;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.page.ipo.waitlisting.IpoWaitlistingAdapter;
import com.alvezo.dfyy.page.ipo.waitlisting.IpoWaitlistingPresenter;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoWaitlistingItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class IpoWaitlistingPage extends PageItemView implements IpoWaitlistingViewHolder.OnItemClickListener, IpoWaitlistingContract.IpoWaitlistingContractView {
    public TextView codeTitleTv;
    public TextView issuePriceTitleTv;
    public TextView currentPriceTitleTv;
    public TextView changePercentTitleTv;
    public XRecyclerView recyclerView;
    public IpoWaitlistingAdapter adapter;
    public IpoWaitlistingContract.IpoWaitlistingContractPresenter presenter;
    public IpoRiskDialog riskDialog;
    public IpoWaitlistingItemBean pendingItem;
    /**
     * Click handlers write this together with pendingItem when consent is still needed, and
     * onRiskAgreed reads both once. Afterwards pendingItem is cleared, but this keeps its last
     * value.
     */
    public int pendingAction = IpoWaitlistingConstants.IpoWaitlistingType.BUY;

    public IpoWaitlistingPage(Context context, ViewGroup rootView) {
        super(context, rootView);
        tag = "IpoWaitlisting";
        // Created in the constructor, so the presenter exists before createView and can call back
        // into this page.
        presenter = new IpoWaitlistingPresenter(this);
    }

    @Override
    public View createView(Context context, ViewGroup rootView) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_ipo_waitlisting_list_layout, rootView, false);
        codeTitleTv = root.findViewById(R.id.ipo_stock_code_title_tv);
        issuePriceTitleTv = root.findViewById(R.id.ipo_stock_issue_price_title_tv);
        currentPriceTitleTv = root.findViewById(R.id.ipo_stock_current_price_title_tv);
        changePercentTitleTv = root.findViewById(R.id.ipo_stock_changepercent_title_tv);

        recyclerView = root.findViewById(R.id.xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // Pull-to-refresh and load-more are off. With no item animator, the payload updates from
        // updateQuote redraw rows without the default change animation.
        recyclerView.setItemAnimator(null);

        adapter = new IpoWaitlistingAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return root;
    }

    private void bindTitles() {
        codeTitleTv.setText(R.string.ipo_grey_stock_code_title);
        issuePriceTitleTv.setText(R.string.ipo_stock_issue_price);
        currentPriceTitleTv.setText(R.string.ipo_stock_current_price);
        changePercentTitleTv.setText(R.string.ipo_stock_changepercent);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Titles are rebound on every visibility change, not in createView.
        bindTitles();
        presenter.setVisible(visible);
    }

    @Override
    public void onQuotes(int position, IpoWaitlistingItemBean item) {
        // Set before the readiness check so that, on the dialog path, onRiskAgreed knows which
        // action to replay; the same applies in onBuyIn and onSellOut.
        pendingAction = IpoWaitlistingConstants.IpoWaitlistingType.QUOTE;
        if(presenter.isReady()){
            openQuotePage(item);
        }else{
            pendingItem = item;
            showRiskDialog();
        }
    }

    @Override
    public void onBuyIn(int position, IpoWaitlistingItemBean item) {
        pendingAction = IpoWaitlistingConstants.IpoWaitlistingType.BUY;
        if(presenter.isReady()){
            submitBuyOrder(item);
        }else{
            pendingItem = item;
            showRiskDialog();
        }
    }

    @Override
    public void onSellOut(int position, IpoWaitlistingItemBean item) {
        pendingAction = IpoWaitlistingConstants.IpoWaitlistingType.SELL;
        if(presenter.isReady()){
            submitSellOrder(item);
        }else{
            pendingItem = item;
            showRiskDialog();
        }
    }

    private void openQuotePage(IpoWaitlistingItemBean item) {
        if (item != null) {
            GreyListBean listBean = item.greyListBean;
            if (listBean != null)
                TdxUtil.openWebPage(TdxUtil.getWebAppUrl("tdx-trade-home/qot.html") + "?code=" + StockUtil.padStockCode(listBean.stockCode) + "&name=" + Uri.encode(listBean.stockName));
        }
    }

    private void submitSellOrder(IpoWaitlistingItemBean item) {
        if (item != null) {
            GreyListBean listBean = item.greyListBean;
            if (listBean != null) {
                // JSONObject.put can throw JSONException. It is swallowed here, so a failed build
                // simply opens nothing; the buy path builds the same payload and differs only in
                // the module name.
                try {
                    JSONObject data = new JSONObject();
                    data.put("ZQCODE", StockUtil.padStockCode(listBean.stockCode));
                    data.put("ZQNAME", listBean.stockName);
                    data.put("ZQSETCODE", 31);

                    TdxUtil.openNativeModuleWithParam("GG.apggsell", data.toString());
                } catch (Exception ignored) {

                }
            }
        }
    }

    private void submitBuyOrder(IpoWaitlistingItemBean item) {
        if (item != null) {
            GreyListBean listBean = item.greyListBean;
            if (listBean != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("ZQCODE", StockUtil.padStockCode(listBean.stockCode));
                    data.put("ZQNAME", listBean.stockName);
                    data.put("ZQSETCODE", 31);

                    TdxUtil.openNativeModuleWithParam("GG.apggbuy", data.toString());
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void disposeRequests() {
        // The dialog is dismissed, releasing its web page, and dropped before the presenter is
        // torn down, so no consent can be replayed afterwards.
        if (riskDialog != null) {
            riskDialog.dismiss();
            riskDialog = null;
        }
        presenter.onDestroy();
        super.disposeRequests();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.resume();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The presenter restarts after the base refresh has run.
        presenter.start();
    }

    @Override
    public void setItems(ArrayList<BaseViewItemBean> list) {
        adapter.setList(list);
    }

    @Override
    public ArrayList<BaseViewItemBean> resume() {
        return adapter.getList();
    }

    @Override
    public void updateQuote(int position, GreyListQuoteBean quoteResponse) {
        try {
            // Passing quoteResponse as the payload lets the row holder apply only the quote. Any
            // exception from the notification is swallowed and that update is dropped.
            recyclerView.notifyItemChanged(position, quoteResponse);
        } catch (Exception ignored) {
        }
    }

    private void showRiskDialog() {
        // Any earlier dialog is dismissed before a new one replaces it, so repeated taps leave at
        // most one open.
        if (riskDialog != null) {
            riskDialog.dismiss();
        }
        riskDialog = new IpoRiskDialog(context, IpoRiskDialog.TYPE_GREY_MARKET);
        riskDialog.setOnIpoRiskClickListener(this::onRiskAgreed);
        riskDialog.show();
    }

    private void onRiskAgreed(String s) {
        // BUY and SELL replay their orders, and QUOTE or any other code opens the quote page. Each
        // target method ignores a null item.
        if(pendingAction == IpoWaitlistingConstants.IpoWaitlistingType.BUY){
            submitBuyOrder(pendingItem);
        }else if(pendingAction == IpoWaitlistingConstants.IpoWaitlistingType.SELL){
            submitSellOrder(pendingItem);
        }else{
            openQuotePage(pendingItem);
        }
        pendingItem = null;
        // The presenter is told after the replay. The type passed is always TYPE_GREY_MARKET,
        // because showRiskDialog only creates that type.
        presenter.onRiskAgreed(s);
    }
}
