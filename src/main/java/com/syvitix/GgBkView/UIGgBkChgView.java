/*
 * Hosts one child quote view inside a LinearLayout and replaces it when another security is
 * picked, keeping the market code and security code in one of two holders depending on whether
 * tdxStaticFuns.IsZs classifies it as an index. SetScrollInfo and setBundleData fill those holders
 * and save the raw init data, so they must run before InitView builds the first child, whose kind
 * is chosen by IsUseV2Mode. Clicks on a security in the first child are sent as a notification to
 * the root view, while clicks in any child built by a later swap call ClickBkggStkInfo, which
 * rebuilds the child in place. Activation, refresh, some notifications, top bar text and
 * scroll-flag callbacks are passed on to whichever child is current.
 */
package com.syvitix.GgBkView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股板块切换
 *
 */
public class UIGgBkChgView extends UIViewBase implements UIHqScrollView.IHqScrollViewChgInterface, UIHqScrollView.INeedChgL1L2Interface {

    /**
     * Container that holds exactly one child view at a time; each swap empties it and adds the new
     * child's view.
     */
    protected LinearLayout mLayout;
    /**
     * Raw JSON last given to SetScrollInfo, replayed into each child rebuilt by the cancel
     * notification.
     */
    protected String mInitJsonData;
    /**
     * The child currently on show; every delegating method acts on it, and each swap replaces it.
     */
    protected UIViewBase mShowViewBase;
    /**
     * Holder for a security that is not an index; InitView prefers it over the index holder when
     * both are set.
     */
    private tdxGgxxUtil mGgxxUtil;
    private tdxGgxxUtil mZsGgxxUtil;
    /**
     * Bundle kept from setBundleData and handed to children built in InitView and by the cancel
     * rebuild, but not to children built by ClickBkggStkInfo.
     */
    private Bundle mInitData;
    private tdxBreedLabelUtil mBreedLabelUtil;

    public UIGgBkChgView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mLayout = new LinearLayout(context);
        // Default child view flag, replaced below by the other flag only when IsUseV2Mode says the
        // shown security uses v2 mode.
        int uViewFlag = 791019520;

        tdxGgxxUtil mCurGgxxUtil;
        // The non-index holder wins, so if both SetScrollInfo and setBundleData have run, the
        // index holder is only a fallback.
        if (mGgxxUtil == null){
           mCurGgxxUtil = mZsGgxxUtil;
        }else {
            mCurGgxxUtil = mGgxxUtil;
        }

        // 判断个股品种是否执行v2商品模式
        if (mCurGgxxUtil != null&& IsUseV2Mode(mCurGgxxUtil.mSetCode, mCurGgxxUtil.mszZqdm)){
            uViewFlag = 795148288;
        }

        // The scroll info and bundle are handed over before InitView is called, so the child has
        // them while it builds its view.
        mShowViewBase = UIViewManage.CreateViewBase(mContext, uViewFlag, null);
        RegistChildView(mShowViewBase);
        mShowViewBase.SetOwnerViewBase(this.GetOwnerViewBase());
        mShowViewBase.mViewType = uViewFlag;

        if (mInitJsonData != null) {
            mShowViewBase.SetScrollInfo(mInitJsonData);
        }

        if (mInitData != null)
            mShowViewBase.setBundleData(mInitData);

        mShowViewBase.InitView(mHandler, mContext);

        // A top bar type of 0 means none was set, so type 11 is used for the first child.
        if (mPhoneTopbarType == 0) {
            mShowViewBase.SetTopBarType(11);
        }else {
            mShowViewBase.SetTopBarType(mPhoneTopbarType);
        }

        if (mShowViewBase instanceof tdxGgBkChgInterface) {
            ((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
                @Override
                public void onClickBkggStkInfo(int nSetCode, String szCode, String szName) {
                    // Builds a one-element JSON array describing the clicked security, followed by
                    // the extra parameters 0, "" and the app's jump mode, and sends it to the root
                    // view instead of swapping the child here.
                    tdxCallBackMsg notify = new tdxCallBackMsg("GGVIEWEx");
                    JSONArray jsonarray = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("zqdm", szCode);
                        json.put("ZQNAME", szName);
                        json.put("setcode", nSetCode);
                        json.put("target", 0);
                        json.put("BEFROM", "");  // 来源
                        jsonarray.put(json);
                        notify.SetParam(jsonarray);
                        notify.SetParam(0);
                        notify.SetParam("");
                        notify.SetParam(tdxAppFuncs.getInstance().GetGGJumpMode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, notify.GetMsgString(), 0);

                }
            });

           ((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
                @Override
                public void OnSetViewScrollFlag(boolean bIsInBottom) {
                    // Scroll-flag changes from the child reach the outside only if a listener was
                    // set through SetOnViewScrollFlagListener.
                    if (mOnViewScrollFlagListener != null){
                        mOnViewScrollFlagListener.OnSetViewScrollFlag(bIsInBottom);
                    }
                }
            });
        }

        mLayout.addView(mShowViewBase.GetShowView());

        SetShowView(mLayout);
        return mLayout;
    }

    @Override
    public int onNotify(int lEventType, tdxParam pData, long pReserved) {
        switch (lEventType) {
            case 268464173:
            // These two events are forwarded to the child unchanged and then also reach the base
            // class through the call at the end.
            case RootView.MSG_JYLOGINED:{
                if (mShowViewBase!= null) {
                    mShowViewBase.SendNotify(lEventType, pData, 0);
                }
                break;
            }

            case 1342181502: {
                int nType;
                // Only a two-parameter message whose first parameter has type 0 is handled; its
                // first parameter is parsed as an integer, and type 13 is the only value acted on.
                if (pData.getParamNum() != 2)
                    break;
                if (pData.getParamTypeByNo(0) != 0)
                    break;
                nType = Integer.parseInt(pData.getParamByNo(0));
                if (nType == 13) {
                    // When an outside scroll-flag listener exists, it handles the cancel;
                    // otherwise the child is rebuilt from the saved init data, undoing any swap
                    // made by ClickBkggStkInfo.
                    if (mOnViewScrollFlagListener != null){
                        mOnViewScrollFlagListener.OnTopCacelBtnClick();
                    }else {
                        //销毁原有view
                        mLayout.removeAllViews();
                       // The old child is detached from the layout and unregistered before
                       // ExitView, so no notification reaches it once it has exited.
                       RemoveChildView(mShowViewBase);
                        mShowViewBase.ExitView();
                        int uViewFlag = 791019520;
                        // 判断个股品种是否执行v2商品模式
                        tdxGgxxUtil mCurGgxxUtil;
                        if (mGgxxUtil == null){
                            mCurGgxxUtil = mZsGgxxUtil;
                        }else {
                            mCurGgxxUtil = mGgxxUtil;
                        }
                        if (mCurGgxxUtil != null&& IsUseV2Mode(mCurGgxxUtil.mSetCode,mCurGgxxUtil.mszZqdm)){
                            uViewFlag = 795148288;
                        }

                        //创建和切换为新的view
                        mShowViewBase = UIViewManage.CreateViewBase(mContext, uViewFlag, null);
                        RegistChildView(mShowViewBase);
                        mShowViewBase.mViewType = uViewFlag;

                        if (mInitJsonData != null)
                            mShowViewBase.SetScrollInfo(mInitJsonData);

                        if (mInitData != null)
                            mShowViewBase.setBundleData(mInitData);

                        mShowViewBase.InitView(mHandler, mContext);
                        // The rebuilt child always gets top bar type 11 and is activated at once,
                        // because this view is already active.
                        mShowViewBase.SetTopBarType(11);
                        mShowViewBase.tdxActivity();

                        if (mShowViewBase instanceof tdxGgBkChgInterface) {
                            ((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
                                @Override
                                public void onClickBkggStkInfo(int nSetCode, String szCode, String szName) {
                                    ClickBkggStkInfo(nSetCode , szCode , szName);
                                }
                            });

                            ((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
                                @Override
                                public void OnSetViewScrollFlag(boolean bIsInBottom) {
                                    if (mOnViewScrollFlagListener != null){
                                        mOnViewScrollFlagListener.OnSetViewScrollFlag(bIsInBottom);
                                    }
                                }
                            });
                        }

                        mLayout.addView(mShowViewBase.GetShowView());
                    }
                }

                break;
            }
        }

        // Every event, handled above or not, also goes to the base class.
        return super.onNotify(lEventType, pData, pReserved);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        if (mShowViewBase != null)
            mShowViewBase.tdxActivity();
        SetTopbarText(); // the stock on show names the top bar
    }

    @Override
    public int SetTopbarText() {
        // the stock detail (UIHqggViewV2) names the top bar itself, from the quote of its stock
        if (mShowViewBase instanceof UIHqggViewV2) {
            // its top bar type (11, or 37 when swapped in) gives the back button
            if (GetUITopBar() != null)
                GetUITopBar().SetTopBarType(mShowViewBase.mPhoneTopbarType);
            return 0;
        }
        if (mShowViewBase != null)
            return mShowViewBase.SetTopbarText();

        return super.SetTopbarText();
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        if (mShowViewBase != null)
            mShowViewBase.tdxUnActivity();

    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mShowViewBase != null)
            mShowViewBase.onHqRefresh();
    }

    @Override
    public void SetScrollInfo(String szInfo) {
        super.SetScrollInfo(szInfo);
        mInitJsonData = szInfo;
        tdxGgxxUtil ggxxUtil = new tdxGgxxUtil(szInfo);

        mstrBeFrom = ggxxUtil.mszbFrom;

        if (tdxStaticFuns.IsZs(ggxxUtil.mszZqdm, ggxxUtil.mSetCode) == true) {
            mZsGgxxUtil = ggxxUtil;
        } else {
            mGgxxUtil = ggxxUtil;
        }
    }

    /**
     * Writes the clicked security into the holder for its kind, creating that holder on first use,
     * and serializes the holder to JSON for the new child. The holder is reused, so other fields
     * it already held stay in the JSON.
     */
    protected void ClickBkggStkInfo(int nSetCode, String szCode, String szName) {
        String szData = null;
        if (tdxStaticFuns.IsZs(szCode, nSetCode) == true) {
            if (mZsGgxxUtil == null) {
                mZsGgxxUtil = new tdxGgxxUtil();
            }
            mZsGgxxUtil.mSetCode = nSetCode;
            mZsGgxxUtil.mszZqdm = szCode;
            mZsGgxxUtil.mszZqmc = szName;
            szData = mZsGgxxUtil.GetJsonString();
        } else {
            if (mGgxxUtil == null) {
                mGgxxUtil = new tdxGgxxUtil();
            }
            mGgxxUtil.mSetCode = nSetCode;
            mGgxxUtil.mszZqdm = szCode;
            mGgxxUtil.mszZqmc = szName;
            szData = mGgxxUtil.GetJsonString();
        }
        //销毁原有view
        mLayout.removeAllViews();
        RemoveChildView(mShowViewBase);
        mShowViewBase.ExitView();

        int uViewFlag = 791019520;
        // The view kind is chosen from the clicked security, not from the stored holders.
        if (IsUseV2Mode(nSetCode,szCode)){
            uViewFlag = 795148288;
        }
        //创建和切换为新的view
        mShowViewBase = UIViewManage.CreateViewBase(mContext, uViewFlag, null);
        RegistChildView(mShowViewBase);
        mShowViewBase.mViewType = uViewFlag;

        // Scroll info is set before InitView and the source string after it, and the child gets
        // top bar type 37, which differs from the type 11 used for the first child.
        mShowViewBase.SetScrollInfo(szData);
        mShowViewBase.InitView(mHandler, mContext);
        mShowViewBase.SetBeFromeStr(mstrBeFrom);

        mShowViewBase.SetTopBarType(37);
        mShowViewBase.tdxActivity();

        if (mShowViewBase instanceof tdxGgBkChgInterface) {
            ((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
                @Override
                public void onClickBkggStkInfo(int nSetCode, String szCode, String szName) {
                    ClickBkggStkInfo(nSetCode , szCode , szName);
                }
            });

            ((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
                @Override
                public void OnSetViewScrollFlag(boolean bIsInBottom) {
                    if (mOnViewScrollFlagListener != null){
                        mOnViewScrollFlagListener.OnSetViewScrollFlag(bIsInBottom);
                    }
                }
            });
        }

        mLayout.addView(mShowViewBase.GetShowView());
    }

    @Override
    public void setBundleData(Bundle data) {
        // For web launches the market and security code are read from "param1"/"param2" or, for
        // the v2 form, "ZQSETCODE"/"ZQCODE", and always go into the non-index holder. A missing or
        // non-numeric market, such as null or "abc", becomes 0, and no security name is set.
        super.setBundleData(data);
        mInitData = data;
        if (data != null) {
            if (data.getBoolean("fromweb")) {
                tdxGgxxUtil ggxxUtil = new tdxGgxxUtil();
                String strSetCode = data.getString("param1");
                String szCode = data.getString("param2");

                try {
                    ggxxUtil.mSetCode = Integer.parseInt(strSetCode);
                } catch (Exception ex) {
                    ggxxUtil.mSetCode = 0;
                }

                ggxxUtil.mszZqdm = szCode;
                mGgxxUtil = ggxxUtil;
            } else if (data.getBoolean("fromwebv2")) {
                tdxGgxxUtil ggxxUtil = new tdxGgxxUtil();
                String strSetCode = data.getString("ZQSETCODE");
                String szCode = data.getString("ZQCODE");

                try {
                    ggxxUtil.mSetCode = Integer.parseInt(strSetCode);
                } catch (Exception ex) {
                    ggxxUtil.mSetCode = 0;
                }

                ggxxUtil.mszZqdm = szCode;
                mGgxxUtil = ggxxUtil;
            }
        }
    }

    @Override
    public void SetTopBarType(int nType) {
        // Whatever type is given, the child gets type 37.
        super.SetTopBarType(nType);
        if (mShowViewBase != null){
            mShowViewBase.SetTopBarType(37);
        }
    }



    @Override
    public void SetExtraSubView(View SubView, int showtype, String uiName, int nIndex) {
        if (mShowViewBase != null){
            mShowViewBase.SetExtraSubView(SubView, showtype, uiName,nIndex);
        }
    }

    /**
     * Outside listener for scroll-flag changes and the top cancel button; when it is null, a
     * cancel notification rebuilds the child here instead.
     */
    private UIHqScrollView.OnViewScrollFlagListener mOnViewScrollFlagListener;
    @Override
    public void SetOnViewScrollFlagListener(UIHqScrollView.OnViewScrollFlagListener scrollFlagListener) {
        mOnViewScrollFlagListener = scrollFlagListener;
    }

    /**
     * 判断个股品种是否执行v2商品模式
     */
    protected boolean IsUseV2Mode(int nSetCode, String szZqdm){
        if (TextUtils.isEmpty(szZqdm))
            return false;

        // The breed type is looked up with an empty first argument, using only the code and
        // market.
        String strBreedType = tdxProcessHq.getInstance().GetBreedTypeStr("",szZqdm,nSetCode);

        if (TextUtils.isEmpty(strBreedType))
            return false;

        // 品种类型进行对应界面的切换
        tdxBreedLabelUtil.tdxBreedLabelCfg cfg = mBreedLabelUtil.LoadBreedCfg(strBreedType);

        if(null == cfg)
            return false;

        return cfg.mbGgV2Mode;
    }

    @Override
    public boolean IsNeedChangeL1L2() {
        if (mShowViewBase != null && mShowViewBase instanceof  UIHqScrollView.INeedChgL1L2Interface){
            return ((UIHqScrollView.INeedChgL1L2Interface) mShowViewBase).IsNeedChangeL1L2();
        }else {
            return false;
        }
    }

    @Override
    public void ReLoadBundeData(Bundle data) {
        super.ReLoadBundeData(data);
        // currow defaults to 0 when missing; scrolldata is a JSON array of security entries, and
        // the entry at currow is shown by swapping the child.
        int currow = data.getInt("currow");
        String scrolldata = data.getString("scrolldata");

        if(!TextUtils.isEmpty(scrolldata)){
            try {
                JSONArray arr = new JSONArray(scrolldata);
                // With a three-entry array, currow 2 picks the third entry, while currow 3 or more
                // does nothing.
                if(arr.length()>currow){
                    tdxGgxxUtil ggxxUtil = new tdxGgxxUtil(arr.optString(currow,""));
                    ClickBkggStkInfo(ggxxUtil.mSetCode, ggxxUtil.mszZqdm, ggxxUtil.mszZqmc);
                }
            } catch (JSONException e) {
                // A malformed scrolldata string is printed and ignored, leaving the current child
                // on show.
                e.printStackTrace();
            }
        }
    }
}
