/*
 * Hosts one mobileFst chart in pop mode inside a vertical layout and keeps it set to the zqdm,
 * zqname and domain strings held in three fields. The fields are filled from a JSON string in the
 * bundle, or later by a "refreshview" callback message. Each time, they are sent to the chart as a
 * three-entry tdxParam under one message id, and notify type 2 then refreshes it; onNotify and
 * onHqRefresh forward that same refresh.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstViewV2 extends UIViewBase{


    private LinearLayout mlayout = null;
    private mobileFst mHqfst = null;
    private String mszZqdm = "";
    private String mszZqmc = "";
    /**
     * "0" stays only when the bundle JSON is missing or fails to parse; parsed JSON without a
     * "domain" key gives "".
     */
    private String mszSetcode = "0";
    public UIFstViewV2(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler,context);
        // Repeat calls return the same layout without creating a second chart.
        if(mlayout != null){
            return mlayout;
        }
        this.mHandler = mHandler;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mlayout);

        LinearLayout.LayoutParams fstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        mHqfst = new mobileFst(context);
        // The control type is this view's type plus 160, and this view is passed as owner.
        mHqfst.InitControl(mViewType+160,nNativeViewPtr,mHandler,context,this);
        mHqfst.SetPopMode();

        // The current field values are used, so bundle data reaches the chart only if
        // setBundleData ran before InitView.
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, mszZqdm);
        param.setTdxParam(1, 3, mszZqmc);
        param.setTdxParam(2, 0, mszSetcode);
        mHqfst.OnCtrlNotify(268488757,param);
        mlayout.addView(mHqfst,fstParams);
        return mlayout;
    }

    @Override
    public int onNotify(int nNotifyType, tdxParam param, long lParam) {
        if (nNotifyType == 2){
            // Type 2 is forwarded to the chart before the base class handles it.
            mHqfst.OnCtrlNotify(2,null);
        }
        return super.onNotify(nNotifyType, param, lParam);
    }

    @Override
    public int SendCallBackMsg(JSONObject jsonMsg){
        if(jsonMsg == null){
            return -1;
        }
        String szMsgType = jsonMsg.optString("MSGTYPE");
        // Matched ignoring case; any other type is ignored, and 1 is still returned.
        if (szMsgType.equalsIgnoreCase("refreshview")){
            mszZqdm = jsonMsg.optString("zqdm","");
            mszZqmc = jsonMsg.optString("zqname","");
            // Missing keys become "", so a message without "domain" clears the set code.
            mszSetcode = jsonMsg.optString("domain","");

            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, mszZqdm);
            param.setTdxParam(1, 3, mszZqmc);
            param.setTdxParam(2, 0, mszSetcode);
            mHqfst.OnCtrlNotify(268488757,param);
            mHqfst.OnCtrlNotify(2,null);
        }
        return 1;
    }

    @Override
    public void setBundleData(Bundle bundle){
        if(bundle == null){
            return;
        }
        String szZqinfo = bundle.getString("zqinfo","");
        try {
            // With the "" default, the JSONObject constructor throws; the exception is caught
            // below and the fields keep their earlier values.
            JSONObject json = new JSONObject(szZqinfo);
            mszZqdm = json.optString("zqdm","");
            mszZqmc = json.optString("zqname","");
            mszSetcode = json.optString("domain","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public View GetShowView() {
        return mlayout;
    }

    @Override
    public void onHqRefresh() {
        // The null check covers calls made before InitView has created the chart.
        if(mHqfst != null){
            mHqfst.OnCtrlNotify(2,null);
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }
}
