package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Message;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the parts of the stock detail page. The page tells each part its security (message 268488757:
 * 0 code, 1 name, 2 setcode), which arrives in SetZqInfo, its breed label set (268488801), which arrives
 * in onSetTdxBreedLabel, and asks for a redraw (1342177470), which arrives in onInvalidate. The part's
 * controls are kept by their pointer so their callbacks can be answered.
 */
public class UIHqggChildViewBase extends UIViewBase {
    protected int mSetcode = 0;
    protected String mszCode = "";
    protected String mszZqmc = "";
    protected tdxBreedLabelUtil.tdxBreedLabelCfg mCurTdxBreedLabelCfg = null;
    protected HashMap<Long, baseContrlView> mControlMap = new HashMap<>();

    public UIHqggChildViewBase(Context context) {
        super(context);
    }

    /**
     * A control's callback (268496899) as a message for the page when it carries a callback message
     * (param 0 is its JSON); null otherwise, and the control handles it itself.
     */
    public static Message CallBackMsgToParent(tdxParam param, long key, baseContrlView ctrl) {
        if (param == null || param.getParamNum() == 0)
            return null;
        try {
            if (new JSONObject(param.getParamByNo(0)).length() == 0)
                return null;
        } catch (Exception e) {
            return null;
        }
        Message msg = new Message();
        msg.what = 268496899;
        msg.obj = param;
        return msg;
    }

    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        mSetcode = nSetCode;
        mszCode = szZqDm == null ? "" : szZqDm;
        mszZqmc = szZqMc == null ? "" : szZqMc;
    }

    protected void onInvalidate() {
    }

    protected void onSetTdxBreedLabel() {
    }

    protected void SetViewActivityFlag(boolean bActivity) {
        mViewActivityFlag = bActivity;
    }

    protected int GetCtrlID() {
        return mViewType + 1;
    }

    /** The tdxParam a page message carries, or null. */
    protected tdxParam GetMsgTdxParam(Message msg) {
        return msg != null && msg.obj instanceof tdxParam ? (tdxParam) msg.obj : null;
    }

    /** The part's height from its size domain (Height), scaled to the screen; 0 when none is set. */
    protected int GetAreaHeightBySizeDomain() {
        if (mTdxBaseItemInfo == null)
            return 0;
        return tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(mTdxBaseItemInfo.mSizeDomain, "Height"));
    }

    /** Whether this K-line part shows the option volatility (item run tag LAB_QQ_BD) instead of prices. */
    protected boolean IsFxtForQQBD() {
        return mTdxBaseItemInfo != null && "LAB_QQ_BD".equals(mTdxBaseItemInfo.mstrRunTag);
    }

    /** What the part tells the page about itself (chart parts: From, overlay security, first request); none for others. */
    public JSONArray GetGgViewBaseInfo() {
        // an empty answer, not none: the page registers only parts that answer (it finds its header among them)
        return new JSONArray();
    }

    @Override
    public void AddBaseControlView(baseContrlView ctrl) {
        super.AddBaseControlView(ctrl);
        if (ctrl != null)
            mControlMap.put(ctrl.nNativeCtlPtr, ctrl);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        SetViewActivityFlag(true);
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        SetViewActivityFlag(false);
    }

    @Override
    public int OnParentNotify(Message msg) {
        if (msg.what == 268488757 && msg.obj instanceof tdxParam) {
            tdxParam p = (tdxParam) msg.obj;
            int nSetcode = 0;
            try {
                nSetcode = Integer.parseInt(p.getParamByNo(2));
            } catch (NumberFormatException e) {
            }
            SetZqInfo(nSetcode, p.getParamByNo(0), p.getParamByNo(1));
        } else if (msg.what == 268488801) {
            mCurTdxBreedLabelCfg = msg.obj instanceof tdxBreedLabelUtil.tdxBreedLabelCfg ? (tdxBreedLabelUtil.tdxBreedLabelCfg) msg.obj : null;
            onSetTdxBreedLabel();
        } else if (msg.what == 1342177470) {
            onInvalidate();
        }
        return super.OnParentNotify(msg);
    }
}
