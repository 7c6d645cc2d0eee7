package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the quote chart controls: holds the security shown, asks the quote server for its data
 * (GetReqName/GetReqParam) when the security is set or a refresh is asked for, keeps the reply (an array
 * reply under "rows") and redraws. Message 268488757 sets the security (0 code, 1 name, 2 setcode), message 2 reloads.
 */
public class tdxNativeHqContrlBase extends baseContrlView {
    public static final int CLR_UP = Color.rgb(255, 61, 61);
    public static final int CLR_DOWN = Color.rgb(40, 195, 117);
    public static final int CLR_LEVEL = Color.rgb(98, 98, 98);
    protected JSONObject mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mszDjCode = "";
    protected int mDjSetcode;
    protected boolean mbSupL2UI;
    protected int mL2UIStyle;
    protected boolean mbDoubleTouch;

    public tdxNativeHqContrlBase(Context context) {
        super(context);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Hands a result of this control to the view that owns it (as the engine does for native controls, with the control as wParam). */
    protected void NotifyOwner(int nMsgId, String... szParams) {
        if (mOwnerView == null)
            return;
        tdxParam param = new tdxParam();
        for (int i = 0; i < szParams.length; i++)
            param.setTdxParam(i, 3, szParams[i]);
        mOwnerView.onNotify(nMsgId, param, nNativeCtlPtr);
    }

    /** The quote request that feeds this control, or null when it draws no server data. */
    protected String GetReqName() {
        return null;
    }

    /** Whether a request needs the security set first. */
    protected boolean NeedCode() {
        return true;
    }

    protected JSONObject GetReqParam() throws JSONException {
        return new JSONObject().put("code", mszCode).put("setcode", mSetcode);
    }

    /** Called on the UI thread with each reply. */
    protected void OnData(JSONObject data) {
    }

    public void ReqData() {
        String name = GetReqName();
        if (name == null || (NeedCode() && mszCode.isEmpty()))
            return;
        final String szReqCode = mszCode;
        final int nReqSetcode = mSetcode;
        try {
            Req(name, GetReqParam(), new DataListener() {
                @Override
                public void OnData(JSONObject data) {
                    if (!android.text.TextUtils.equals(szReqCode, mszCode) || nReqSetcode != mSetcode)
                        return;
                    mData = data;
                    tdxNativeHqContrlBase.this.OnData(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected interface DataListener {
        void OnData(JSONObject data);
    }

    /** Sends a quote request; the reply (an array reply under "rows") reaches the listener on the UI thread, then the control redraws. */
    protected void Req(String name, JSONObject param, final DataListener listener) {
        if (tdxTx.mtdxTxEngine == null)
            return;
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq(name, param.toString(), new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object userObj, int nRetCode, String szPkgType, final String szStrData, String szBinData) {
                if (nRetCode != 0 || szStrData == null)
                    return;
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String sz = szStrData.trim();
                            listener.OnData(sz.startsWith("[") ? new JSONObject().put("rows", new org.json.JSONArray(sz)) : new JSONObject(sz));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        invalidate();
                    }
                });
            }

            @Override
            public void exception(int nErrCode, String szErrInfo) {
            }
        });
    }

    public void SetHqCtrlStkInfoEx(String szCode, String szName, int nSetcode) {
        mszCode = szCode == null ? "" : szCode;
        mszName = szName == null ? "" : szName;
        mSetcode = nSetcode;
        mData = null;
        ReqData();
        invalidate();
    }

    @Override
    public int OnCtrlNotify(int nMsgId, tdxParam param) {
        if (nMsgId == 268488757 && param != null && param.getParamNum() >= 3) {
            int nSetcode = 0;
            try {
                nSetcode = Integer.parseInt(param.getParamByNo(2));
            } catch (NumberFormatException e) {
            }
            SetHqCtrlStkInfoEx(param.getParamByNo(0), param.getParamByNo(1), nSetcode);
            return 1;
        }
        if (nMsgId == 2) {
            ReqData();
            return 1;
        }
        if (nMsgId == 268464173) {
            invalidate();
        }
        if (nMsgId == 268488760) {
            // a control of the landscape detail: a double tap there is the chart's own
            mbDoubleTouch = true;
        }
        if (nMsgId == 268488758) {
            // the landscape detail's close: the engine tells the frame
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(new tdxCallBackMsg(tdxCallBackMsg.MT_GGHPCLOSE).GetMsgString());
            return 1;
        }
        return super.OnCtrlNotify(nMsgId, param);
    }

    /** The period label of this chart in the landscape detail (LAB_ZST, LAB_ZST_DR, LAB_FXT...); "" for other controls. */
    protected String GetLabelPos() {
        return "";
    }

    /** A tap (not the first of a double tap) at that point of the chart. */
    protected void OnTap(float x, float y) {
    }

    private GestureDetector mGesture;

    /**
     * A double tap on a chart, unless the native side handles it (SetSupNdkDoubleTouch, OEM mode), is the engine's
     * "gghpxx" message to the frame: the landscape detail of this security on this chart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (GetLabelPos().isEmpty())
            return super.onTouchEvent(event);
        if (mGesture == null)
            mGesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    OnTap(e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mbDoubleTouch)
                        return false;
                    tdxCallBackMsg msg = new tdxCallBackMsg(tdxCallBackMsg.MT_GGHPXX);
                    try {
                        msg.SetParam(new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mSetcode)
                                .put("LABELPOS", GetLabelPos()).toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    return true;
                }
            });
        return mGesture.onTouchEvent(event);
    }

    @Override
    public View GetAddView() {
        return this;
    }

    @Override
    public void RefreshCtrl() {
        ReqData();
    }

    public void CtrlRefresh() {
        ReqData();
    }

    @Override
    public void invalidateEx(int nFlag) {
        invalidate();
    }

    public boolean IsNeedDraw() {
        return isShown();
    }

    @Override
    public void SetSupNdkDoubleTouch(boolean bSup) {
        mbDoubleTouch = bSup;
    }

    public void SetSupL2UI() {
        mbSupL2UI = true;
    }

    public void SetL2UIStyle(int nStyle) {
        mL2UIStyle = nStyle;
        invalidate();
    }

    /** The chart kind told to the detail page (ZST, DRZST, FXT); "" for other controls. */
    protected String GetFromTag() {
        return "";
    }

    /** Answers CTRL_GETRELATEDINFO with the chart kind and overlay security (PARAM0: {"From","DjSetcode","DjCode"}). */
    public JSONObject GetCtrlJsonInfo(JSONObject jsMsg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mSetcode);
            if (!GetFromTag().isEmpty())
                ret.put("PARAM0", new JSONObject().put("From", GetFromTag()).put("DjSetcode", mDjSetcode).put("DjCode", mszDjCode).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // ---- chart settings shared by the time-sharing and K-line charts ----
    protected String[] mZbCode = {"VOL", "MACD"};
    protected String mszCccbx = "";
    protected String mszBSTData = "";

    public void SetZbAcCode(int nIndex, String szCode) {
        if (nIndex >= 0 && nIndex < mZbCode.length && szCode != null && !szCode.isEmpty()) {
            mZbCode[nIndex] = szCode;
            invalidate();
        }
    }

    /** Reads the overlay security the user set for this chart kind (see UISetPzDjViewV2). */
    public void CheckDjZq() {
        String sz = getContext().getSharedPreferences("tdxhq", 0).getString("PzDj_" + ("FXT".equals(GetFromTag()) ? "FXT" : "FST"), "");
        int c = sz.indexOf(':');
        mszDjCode = c < 0 ? "" : sz.substring(c + 1);
        mDjSetcode = c < 0 ? 0 : Integer.parseInt(sz.substring(0, c));
        OnDjChanged();
        invalidate();
    }

    protected void OnDjChanged() {
    }

    public void CheckUserSet() {
        invalidate();
    }

    public void CheckUserSetByKey(String szKey, String szValue) {
        invalidate();
    }

    public void FixZbDifference() {
        invalidate();
    }

    public void SetCheckZb() {
        invalidate();
    }

    public void ReCalcZb(int nType) {
        invalidate();
    }

    /** Holding cost of the account in this security ({"cccbx": price}); drawn as a line on the chart. */
    public void SetJyCccbx(String szCccbx) {
        mszCccbx = szCccbx == null ? "" : szCccbx;
        invalidate();
    }

    public void SetJyBSTData(String szBSTData) {
        mszBSTData = szBSTData == null ? "" : szBSTData;
        invalidate();
    }

    protected double GetCbj() {
        try {
            return new JSONObject(mszCccbx).optDouble("cccbx", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    /** Draws rows of cells (left, middle, right aligned across the width) with one colour per row. */
    protected void DrawRows(Canvas canvas, java.util.List<String[]> rows, java.util.List<Integer> colors, float rowH) {
        int w = getWidth();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            float y = (i + 1) * rowH - (rowH - mPaint.getTextSize()) / 2;
            if (y > canvas.getClipBounds().bottom + rowH) break;
            for (int j = 0; j < r.length; j++) {
                mPaint.setColor(j == 0 ? CLR_LEVEL : colors.get(i));
                float cw = w / (float) r.length, tw = mPaint.measureText(r[j]);
                float x = j == 0 ? 4 : (j == r.length - 1 ? w - tw - 4 : cw * j + (cw - tw) / 2);
                canvas.drawText(r[j], x, y, mPaint);
            }
        }
    }

    /** Opens a framework view by id with the security of this control (zqinfo: ZQCODE, ZQNAME, ZQSETCODE). */
    protected void OpenView(int nViewId) {
        if (mHandler == null)
            return;
        android.os.Message msg = android.os.Message.obtain();
        msg.what = RootView.MSG_OPENVIEW;
        msg.arg1 = nViewId;
        msg.arg2 = 0;
        android.os.Bundle b = new android.os.Bundle();
        try {
            b.putString("zqinfo", new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mSetcode).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    /** A tapped row: a sector opens its members (the sector page, as the stock detail opens it), a stock its detail. */
    protected static void OpenRow(boolean bBlock, int nSetcode, String szCode, String szName) {
        if (!bBlock) {
            com.syvitix.AndroidCore.tdxProcessHq.getInstance().OpenHqGgView(szCode, szName, nSetcode, "");
            return;
        }
        android.os.Bundle bd = new android.os.Bundle();
        bd.putString("name", szName);
        bd.putString("domain", szCode);
        bd.putString("setcode", String.valueOf(nSetcode));
        bd.putString("sorttype", "1");
        bd.putString("target", "0");
        bd.putString("ColName", nSetcode <= 1 ? "AB" : "HK");
        tdxAppFuncs.getInstance().OpenMainView(543162368, 2, bd);
    }

    protected int ZdColor(double now, double close) {
        return now > close ? CLR_UP : (now < close ? CLR_DOWN : CLR_LEVEL);
    }

    protected static double Num(String sz) {
        try {
            return Double.parseDouble(sz.replace("%", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
