/*
 * Hosts a market zone control inside a vertical layout and relays native notifications to it: zone
 * height, title, toolbar and more-button flags go to the control, and errors are logged. Ranking
 * requests go to the OEM listener when one is set and otherwise open a view directly, while header
 * clicks are forwarded only to the listener. The control is created only in InitView, so onNotify
 * and onHqRefresh rely on InitView having run first.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UIHqscZoneView extends UIViewBase {
    /**
     * Created in InitView with this view's native pointer; its zone settings come from the
     * notifications handled in onNotify.
     */
    public mobileHqscZone mHqsqZoneCtrl;

    public UIHqscZoneView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler,Context context){
        // The base class sets up first, then this layout is registered as the shown view before
        // the control's view is added.
        super.InitView(handler, context);
        LinearLayout linearLayout = new LinearLayout(mContext);
        SetShowView(linearLayout);
        LinearLayout.LayoutParams params = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHqsqZoneCtrl = new mobileHqscZone(context);
        mHqsqZoneCtrl.InitControl(1,nNativeViewPtr,handler,context,this);
        // The zone is tagged with the item's run tag only when item info exists.
        if (mTdxBaseItemInfo!=null)
        mHqsqZoneCtrl.SetZoneInfo(mTdxBaseItemInfo.mstrRunTag);
        linearLayout.addView(mHqsqZoneCtrl.GetAddView(), params);
        return linearLayout;
    }

    @Override
    public int onNotify(int nID, tdxParam param, long nOwnerPtr) {
        switch (nID) {
            case 268488750://专区高度
                // Param 0 is the height given to the control; param 1 is parsed as well, so both
                // have to be numeric.
                int nZoneHeight = Integer.parseInt(param.getParamByNo(0));
                int nZoneNo = Integer.parseInt(param.getParamByNo(1));
                mHqsqZoneCtrl.SetZoneHeight(nZoneHeight);
                break;
            case 268488751://专区标题
                int statusType = Integer.parseInt(param.getParamByNo(0));
                String stockName = param.getParamByNo(1);
                mHqsqZoneCtrl.SetZoneTitle(stockName);
                break;
            case 268488753://打开专区排名
                // Param 1 packs five pipe-separated fields: domain, target, sort column ID, sort
                // type and column type; the first three are parsed with Integer.parseInt, which
                // throws on non-numeric text. Param 0 is the display name.
                String[] zoneMore = param.getParamByNo(1).split("\\|");
                int domain = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(zoneMore, 0));
                int target = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(zoneMore, 1));
                int sortcolid = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(zoneMore, 2));
                String sortType = tdxStaticFuns.GetValueByArrIndex(zoneMore, 3);
                String colType = tdxStaticFuns.GetValueByArrIndex(zoneMore, 4);
                String name = param.getParamByNo(0);
                // Without an OEM listener the ranking view is opened directly with these values in
                // a bundle; IsUseFlhq on the domain picks which of two views opens, and in the
                // listener path the same test picks SHPMVIEW or BKPMVIEW.
                if (mOemListener == null) {
                    Bundle mbundle = new Bundle();
                    mbundle.putInt("domain", domain);
                    mbundle.putString("name", name);
                    mbundle.putInt("target", target);
                    mbundle.putString("sorttype", sortType);
                    mbundle.putString("coltype", colType);
                    mbundle.putInt("sortcolid", sortcolid);
                    if (tdxProcessHq.getInstance().IsUseFlhq(domain)) {
                        tdxAppFuncs.getInstance().OpenMainView(537395200,
                                2, mbundle);
                    } else {
                        tdxAppFuncs.getInstance().OpenMainView(789184512,
                                2, mbundle);
                    }
                } else {
                    tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg();
                    if (tdxProcessHq.getInstance().IsUseFlhq(domain)) {
                        mCallBackMsg.SetMsgType("SHPMVIEW");
                    }else{
                        mCallBackMsg.SetMsgType("BKPMVIEW");
                    }
                    mCallBackMsg.SetParam(name);
                    mCallBackMsg.SetParam(domain);
                    mCallBackMsg.SetParam(sortcolid);
                    mCallBackMsg.SetParam(sortType);
                    mCallBackMsg.SetParam(target);
                    mCallBackMsg.SetParam(colType);
                    mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
                }
                break;
            // Both IDs give the same LZBKXXVIEW callback with domain, name and param 2, plus a
            // trailing flag: 0 for 268488769 and 1 for 268488791. Nothing is sent when no OEM
            // listener is set.
            case 268488769:
            case 268488791://专区头点击
                int domain0 = Integer.parseInt(param.getParamByNo(0));
                String name0 = param.getParamByNo(1);
                String hdzt0 = param.getParamByNo(2);
                if (mOemListener == null) {
                    break;
                }
                tdxCallBackMsg mCallBackMsg0 = new tdxCallBackMsg("LZBKXXVIEW");
                mCallBackMsg0.SetParam(domain0);
                mCallBackMsg0.SetParam(name0);
                mCallBackMsg0.SetParam(hdzt0);
                if (nID == 268488769) {
                    mCallBackMsg0.SetParam(0);
                }else{
                    mCallBackMsg0.SetParam(1);
                }
                mOemListener.onOemNotify(mCallBackMsg0.GetMsgObj());
                break;
            case 268488774://无工具栏标志
                // Param 1 is the flag value handed to the control; params 0 and 1 both have to be
                // numeric.
                int domain2 = Integer.parseInt(param.getParamByNo(0));
                int colType2 = Integer.parseInt(param.getParamByNo(1));
                mHqsqZoneCtrl.SetZoneNoToolBarFlag(colType2);
                break;
            case 268488756://无更多按钮标志
                int domain3 = Integer.parseInt(param.getParamByNo(0));
                int colType3 = Integer.parseInt(param.getParamByNo(1));
                mHqsqZoneCtrl.SetZoneNoMoreBtnFlag(colType3);
                break;
            case 268488775:
                XgrlClick(param);
                break;
            case 268488804:             //行情专区报错信息
                int errorNo = Integer.parseInt(param.getParamByNo(0));
                String errorStr = param.getParamByNo(1);
                tdxLogOut.e("hqsczone",errorStr);
                break;
        }
        // All IDs, including unhandled ones, are passed on to the base class.
        return super.onNotify(nID, param, nOwnerPtr);
    }

    /**
     * Param 2 is first tried as a key into the frame config; a matching item opens through the
     * custom list click handler and the method returns. With a null, empty or unmatched key, param
     * 1 is sent under "xgrl" in an open-view message through the handler. Param 0 is parsed first,
     * so it has to be numeric.
     */
    public void XgrlClick(tdxParam param){
        int  type = Integer.parseInt(param.getParamByNo(0));
        String ysygsd = param.getParamByNo(1);
        String headKey = param.getParamByNo(2);
        if (headKey != null && !headKey.isEmpty()) {
            tdxItemInfo mTdxItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(headKey);
            if (mTdxItemInfo != null) {
                tdxZdyListViewClickProcess mzdyListViewClickProcessClass = new tdxZdyListViewClickProcess(mContext);
                mzdyListViewClickProcessClass.onClickZdyListItem(mTdxItemInfo);
                return;
            }
        }
        Bundle mbundle = new Bundle();
        mbundle.putString("xgrl", ysygsd);
        Message msg = new Message();
        msg.what = RootView.MSG_OPENVIEW;
        msg.arg1 = 790560768;
        msg.arg2 = 2;
        msg.setData(mbundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onHqRefresh(){
        // The base refresh runs first, then the zone control refreshes.
        super.onHqRefresh();
       mHqsqZoneCtrl.RefreshCtrl();
    }
}
