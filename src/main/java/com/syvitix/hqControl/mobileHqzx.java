package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * News list of the classic quote page: it names the page's tabs after the news categories (268488717 count,
 * 268488718 index and name), lists the chosen category's news (title, then time and source), takes the page's
 * tab choice as 268488719 (the category index) and tells the page of a tapped row (268439553), whose content
 * view reads that item (mobileHqzxCont).
 */
public class mobileHqzx extends tdxNativeHqContrlBase {
    /** The news item last chosen in a list. */
    static String sCurId = "";
    private int mZxType = 0;
    private final List<String[]> mRows = new ArrayList<>();

    public mobileHqzx(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqzx";
    }

    @Override
    public int InitControl(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase ownerView) {
        int nRet = super.InitControl(nCtrlId, nViewPtr, handler, context, ownerView);
        ReqData();
        return nRet;
    }

    @Override
    protected boolean NeedCode() { return false; }

    @Override
    protected String GetReqName() { return "HQREQ_ZXLIST"; }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        return new JSONObject().put("type", mZxType);
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray types = data.optJSONArray("types"), list = data.optJSONArray("list");
        if (types != null) {
            NotifyOwner(268488717, String.valueOf(types.length()), "");
            for (int i = 0; i < types.length(); i++) NotifyOwner(268488718, String.valueOf(i), types.optString(i));
        }
        mRows.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray r = list.optJSONArray(i);
            mRows.add(new String[]{r.optString(0), r.optString(1), r.optString(2) + "  " + r.optString(3)});
        }
        invalidate();
    }

    /** A notice with a number (type 0) and a text (type 3), as the page reads it. */
    @Override
    protected void NotifyOwner(int nMsgId, String... szParams) {
        if (mOwnerView == null) return;
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 0, szParams[0]);
        p.setTdxParam(1, 3, szParams.length > 1 ? szParams[1] : "");
        mOwnerView.onNotify(nMsgId, p, nNativeCtlPtr);
    }

    @Override
    public int OnCtrlNotify(int nMsgId, tdxParam param) {
        if (nMsgId == 268488719 && param != null) {
            mZxType = (int) Num(param.getParamByNo(0));
            mRows.clear();
            ReqData();
            return 1;
        }
        return super.OnCtrlNotify(nMsgId, param);
    }

    private float RowH() { return mPaint.getTextSize() * 3.6f; }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int i = (int) (e.getY() / RowH());
        if (e.getAction() == MotionEvent.ACTION_UP && i >= 0 && i < mRows.size()) {
            sCurId = mRows.get(i)[0];
            NotifyOwner(268439553, String.valueOf(i));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = RowH(), size = mPaint.getTextSize();
        for (int i = 0; i < mRows.size(); i++) {
            mPaint.setColor(0xFF202020);
            canvas.drawText(mRows.get(i)[1], 16, i * h + size * 1.4f, mPaint);
            mPaint.setColor(CLR_LEVEL);
            mPaint.setTextSize(size * 0.8f);
            canvas.drawText(mRows.get(i)[2], 16, i * h + size * 2.8f, mPaint);
            mPaint.setTextSize(size);
            canvas.drawLine(0, (i + 1) * h - 1, getWidth(), (i + 1) * h - 1, mPaint);
        }
    }
}
