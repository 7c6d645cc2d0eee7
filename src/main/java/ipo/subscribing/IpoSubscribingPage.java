/*
 * A page listing IPO rows. Row button clicks arrive through ItemClickListener, lifecycle events go
 * to the presenter, and setList goes to the adapter. Subscribing opens a web page keyed by the
 * row's F140 value. When presenter.isLoggedIn() is false, a risk dialog comes first and the
 * clicked row waits in pendingItem. Appointment asks tdxAppFuncs for a trade account, then opens a
 * tokenised page with that account and the appointment id. Both help buttons reuse one
 * IpoHelpDialog.
 */
package ipo.subscribing;

import app.ipo.center.IpoRiskDialog;
import app.ui.pager.PageItemView;
import app.util.IntentUtil;
import app.web.WebViewHelper;
import ipo.subscribing.item.IpoSubscribingItemView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.ipo.subscribing.IpoSubscribingAdapter;
import com.alvezo.dfyy.page.ipo.subscribing.IpoSubscribingPresenter;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoSubscribingItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import com.alvezo.dfyy.widget.xrecyclerview.XRecyclerView;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

import org.json.JSONObject;

public class IpoSubscribingPage extends PageItemView implements IpoSubscribingItemView.ItemClickListener, IpoContract.IpoView {
    public TextView stockCodeTitleTv;
    public TextView boardLotTitleTv;
    public TextView admissionFeeTitleTv;

    public XRecyclerView recyclerView;
    public IpoSubscribingAdapter adapter;

    public IpoHelpDialog helpDialog;
    public IpoRiskDialog riskDialog;

    /**
     * This is the row waiting for the risk-dialog answer. It is set only when isLoggedIn() is
     * false and is cleared when onRiskSelected runs.
     */
    public IpoSubscribingItemBean pendingItem;
    public IpoContract.IpoPresenter presenter;

    public IpoSubscribingPage(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
        tag = "IpoSubscribing";
        presenter = new IpoSubscribingPresenter(this);
    }

    private void chooseTradeAccount(IpoSubscribingItemBean itemBean){
        // tdxEnumTradeAcc reports back through the four-argument callback. The lambda captures
        // itemBean, so the account result is tied to the row that was clicked.
        tdxAppFuncs.getInstance().tdxFuncCall("appointment", "tdxEnumTradeAcc", null, (s, s1, i, s2) -> {
            onTradeAccountSelected(itemBean, s, s1, i, s2);
        });
    }

    private void showHelpDialog(int type){
        // One help dialog is created lazily and reused. setType must come before show because
        // onStart reads the type.
        if(helpDialog == null){
            helpDialog = new IpoHelpDialog(context);
        }
        helpDialog.setType(type);
        helpDialog.show();
    }

    private void showRiskDialog(){
        // Unlike the help dialog, a fresh risk dialog is built each time, and any open one is
        // dismissed first.
        if(riskDialog != null){
            riskDialog.dismiss();
        }
        riskDialog = new IpoRiskDialog(context, "ipo");
        riskDialog.setOnIpoRiskClickListener(this::onRiskSelected);
        riskDialog.show();
    }

    private void updateTitles(){
        stockCodeTitleTv.setText(R.string.ipo_stock_code_title);
        boardLotTitleTv.setText(R.string.ipo_board_lot_title);
        admissionFeeTitleTv.setText(R.string.ipo_admission_fee_title);
    }

    @Override
    public View createView(Context context, ViewGroup parentViewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ipo_subscribing_list_layout, parentViewGroup, false);
        stockCodeTitleTv = (TextView) view.findViewById(R.id.ipo_stock_code_title_tv);
        boardLotTitleTv = view.findViewById(R.id.ipo_board_lot_title_tv);
        admissionFeeTitleTv  = view.findViewById(R.id.ipo_admission_fee_title_tv);

        recyclerView = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 关闭下拉刷新和加载更多
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // 关闭动画
        recyclerView.setItemAnimator(null);

        adapter = new IpoSubscribingAdapter(context);
        // Row clicks come back to this page, which implements ItemClickListener.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }



    @Override
    public void onSubscribeClick(int position, IpoSubscribingItemBean itemBean) {
        // When logged in, the row is subscribed at once. Otherwise it is parked in pendingItem and
        // the risk dialog decides, through onRiskSelected.
        if(presenter.isLoggedIn()){
            startSubscribe(itemBean);
        }else {
            pendingItem = itemBean;
            showRiskDialog();
        }
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void disposeRequests(){
        // Both dialogs are dismissed and dropped so later shows build new ones. The presenter is
        // torn down before the base class disposes.
        if(helpDialog != null){
            helpDialog.dismiss();
            helpDialog = null;
        }
        if(riskDialog != null){
            riskDialog.dismiss();
            riskDialog = null;
        }
        presenter.onDestroy();
        super.disposeRequests();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onPause();
    }

    @Override
    public void refresh() {
        super.refresh();
        presenter.onResume();
    }

    private void openIpoWebPage(IpoSubscribingItemBean itemBean){
        try {
            // The row's F140 text becomes the query value; for example, 123 gives
            // ...gkzgsg.html?F140=123. If ipoInfo has no F140 entry, string concatenation appends
            // the text null.
            String url = "jyhtml/works/gg_ipo/gkzgsg.html?F140=" + itemBean.ipoInfo.get("F140");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OpenName", "公开招股");
            jsonObject.put("OpenType", "Native");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("WebViewType", "JyURL");
            jsonObject1.put("UrlType", "Absolute");
            jsonObject.put("OpenUrl", url);
            jsonObject.put("OpenParam", jsonObject1);
            LogUtil.d(tag, "tdxOpenUrl " + jsonObject.toString());
            // The request is serialised as one JSON string with OpenParam nested inside. No
            // callback is passed, and any exception from building or sending it is only logged.
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", jsonObject.toString(), null);
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        // Column titles are re-applied on every visibility change, before the presenter is told.
        updateTitles();
        presenter.onVisibilityChanged(isVisible);
    }

    private void startSubscribe(IpoSubscribingItemBean itemBean){
        // openIpoWebPage reads ipoInfo, so a row without it does nothing. This check also absorbs
        // a null pendingItem.
        if(itemBean != null && itemBean.ipoInfo != null){
            IntentUtil.openTdxWithCallback(context, "subscribe", () -> openIpoWebPage(itemBean));
        }
    }

    @Override
    public void onAppointClick(int position, IpoSubscribingItemBean itemBean) {
        // appointmentBean is required because onTradeAccountSelected later reads its id.
        if(itemBean != null && itemBean.appointmentBean != null){
            IntentUtil.openTdxAfterCheck(context, "appointment", () -> chooseTradeAccount(itemBean));
        }
    }

    private void onTradeAccountSelected(IpoSubscribingItemBean itemBean, String s, String s1, int i, String s2) {
        LogUtil.i(tag, "s="+s+", s1="+s1 +", i="+i + ", s2="+s2);
        // parse account
        String zjzh = TdxUtil.parseZjzh(s2);
        // Only s2 is used. If parseZjzh yields null or empty, nothing opens. For example, id 12
        // with account 8800 gives app/ipo/index.html#/ipo/start?ipoId=12&account=8800, which then
        // goes through buildUrlWithToken.
        if(!TextUtils.isEmpty(zjzh)){
            String url = "app/ipo/index.html#/ipo/start?ipoId=" + itemBean.appointmentBean.id + "&account=" + zjzh;
            TdxUtil.openWebPage(WebViewHelper.buildUrlWithToken(url));
        }
    }

    @Override
    public void onSubscribeHelpClick(int position) {
        showHelpDialog(IpoHelpDialog.TYPE_SUBSCRIBE);
    }

    private void onRiskSelected(String risk){
        // pendingItem is used before it is cleared. The presenter receives the chosen risk level
        // only after the subscribe has been started.
        startSubscribe(pendingItem);
        pendingItem = null;
        presenter.onRiskConfirm(risk);
    }

    @Override
    public void onAppointHelpClick(int position) {
        showHelpDialog(IpoHelpDialog.TYPE_APPOINTMENT);
    }

    @Override
    public void setList(ArrayList<BaseViewItemBean> items) {
        adapter.setList(items);
    }

    @Override
    public ArrayList<BaseViewItemBean> getList() {
        return adapter.getList();
    }
}
