/*
 * Bottom-toolbar button that shows an index value, its name and change, plus an arrow icon for a
 * show/hide state. A "RefZsData" message with JSON fills the texts and records the code and set
 * code. After that, "OnTimer" messages count ticks and, every few ticks, request a fresh quote
 * through the session manager, whose callback rewrites the value and change. Clicking sends
 * "ShowHideZs" to the listener, and an incoming "ShowHideZs" sets mShow, which selects the icon
 * and pauses timer refreshes. The views are built lazily by GetBtnView in one of two layouts, and
 * data messages that arrive earlier only store their param.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxStaticHqFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolZsxs extends tdxZdyFrameToolBase {
    /**
     * True pauses timed quote requests and shows the icon in its selected state.
     */
    private boolean mShow            = false;
    private LinearLayout mLayout     = null;
    private TextView mZsText         = null;
    private TextView mZfText         = null;
    private TextView mNameText       = null;
    private ImageView mImageView     = null;
    /**
     * Last "RefZsData" payload, sent back with "ShowHideZs" when the button is clicked while not
     * shown.
     */
    private String mszParam          = "";
    /**
     * Stays null until a "RefZsData" is applied to built views. ReqHqInfo does nothing while it is
     * empty.
     */
    private String mszCode;
    private int mSetcode             = 0;
    /**
     * OnTimer ticks since the last quote request.
     */
    private int mRefreshTimerCount   = 0;
    private int mTxtColor   = tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor");
    /**
     * The comparison colour that ProcessColor swaps for the button text colour.
     */
    private int mLevelColor   = tdxColorSetV2.getInstance().GetDefaultColor("Level");
    /**
     * Captured once at construction. If it is null, quote requests are silently skipped.
     */
    private tdxSessionMgrProtocol mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    public ZdyToolZsxs(Context context) {
        super(context);
    }

    /**
     * Every branch returns null.
     */
    @Override
    public String OnToolBarMsgCallBack(String szMsg, String szParam) {
        if (TextUtils.isEmpty(szMsg))
            return null;
        if (szMsg.equals("RefZsData")){
            // The param is saved before the view check, so a click can still send it even if the
            // texts were not updated yet.
            mszParam = szParam;
            if (mZfText==null || mZsText == null)
                return null;
            try {
                // Invalid JSON only prints a stack trace, leaving the texts and the code
                // unchanged.
                JSONObject zsjson = new JSONObject(szParam);
                mszCode = zsjson.optString("code", "");
                mSetcode = zsjson.optInt("setcode", 0);
                mZsText.setText(tdxStaticHqFuns.ZeroToSpace(zsjson.optString("now")));
                mNameText.setText(zsjson.optString("jc"));
                mZfText.setText(tdxStaticHqFuns.ZeroToSpace(zsjson.optString("zdf")));
                int zdfColor = ProcessColor(zsjson.optString("close"), zsjson.optString("now"));
                mZsText.setTextColor(zdfColor);
                mZfText.setTextColor(zdfColor);

                // The icon stays hidden until the first successful data update.
                mImageView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (szMsg.equals("ShowHideZs")){
            // 获取传入的参数
            if(mImageView!=null)
            {
                // Boolean.valueOf gives true only for "true" in any case. Null, "" or a JSON
                // string give false.
                mShow = Boolean.valueOf(szParam);
                // 设置View选项的状态
                mImageView.setSelected(mShow);
            }
        } else if (szMsg.equals("OnTimer")){
            // 获取传入的参数
            if (!mShow)
            ReqHqInfo(szParam);
        }
        return null;
    }

    /**
     * Colours text by comparing close with cur. When the comparison gives the level colour, the
     * normal button text colour is used instead.
     */
    private int ProcessColor(String close, String cur) {
        int zdfColor = tdxStaticHqFuns.GetCmpColor(close, cur);
        if (mLevelColor == zdfColor)
            return mTxtColor;
        return zdfColor;
    }

    /**
     * Throttles quote requests by counting timer ticks against an interval taken from spanTime, 5
     * by default and clamped to 3..30. "1" becomes 3 and "60" becomes 30. "abc" makes parseInt
     * throw before the clamp, so the interval stays 5.
     */
    private void ReqHqInfo(String spanTime){
        int interval = 5;
        try {
            if (!TextUtils.isEmpty(spanTime))
                interval = Integer.parseInt(spanTime);
            if (interval < 3)
                interval = 3;
            if (30 < interval)
                interval = 30;
        }catch (Exception e){
        }

        if (mShow == true)
            return;
        if (TextUtils.isEmpty(mszCode))
            return;
        mRefreshTimerCount++;
        String zs = "";
        if (mZsText!=null)
            zs = mZsText.getText().toString().trim();
        // With no value shown yet, the counter is forced high so the request goes out on this tick
        // instead of waiting.
        if (TextUtils.isEmpty(zs)&&mRefreshTimerCount>0)
            mRefreshTimerCount = 100000;
        // A request needs more ticks than the interval. With interval 5, ticks 1 to 5 return early
        // and tick 6 requests and resets the count to 0, so steady-state requests go out every
        // interval + 1 ticks.
        boolean bReqHq = (interval<mRefreshTimerCount);

        if (bReqHq)
            mRefreshTimerCount = 0;
        else
            return;

        try{
            JSONObject jsonObject = new JSONObject();

            // StkInfo is a list of [setcode, code] pairs, holding one pair here. ColID names the
            // columns asked for.
            JSONArray jsonArray = new JSONArray();
            JSONArray stkcodeJson = new JSONArray();
            jsonArray.put(mSetcode);
            jsonArray.put(mszCode);
            stkcodeJson.put(jsonArray);
            jsonObject.put("StkInfo",stkcodeJson);

            JSONArray hqColumnIDs = new JSONArray();
            hqColumnIDs.put(2);
            hqColumnIDs.put(6);
            hqColumnIDs.put(14);
            jsonObject.put("ColID",hqColumnIDs);

            if (mTheSessionMgrProtocol !=null)
            {
                mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq", jsonObject.toString(), new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object HqResultObj, int errCode, String errMsg, String sRec, String quoteId) {
                        // Only a zero error code updates the display, and parse failures are
                        // swallowed, so on any error the last shown values remain.
                        if (errCode == 0){
                            try {
                                // parse the results of calling the interface
                                JSONObject jsHqZhResult = new JSONObject(sRec);
                                // column IDs in the result
                                JSONArray jsHqColumnIds = jsHqZhResult.optJSONArray("ColID");
                                // 取出服务器返回的包含有股票信息的stkinfo
                                JSONArray jsonArrayStkInfo = jsHqZhResult.optJSONArray("StkInfo");
                                // parse Stock Information
                                JSONArray jsarr = jsonArrayStkInfo.getJSONArray(0);
                                // Positions 3, 4 and 5 of the first returned row feed the colour
                                // comparison, the value text and the change text.
                                String yestClose = jsarr.optString(3);
                                String szNow = jsarr.optString(4);
                                String szZdf = jsarr.optString(5);
                                int zdfColor = ProcessColor(yestClose, szNow);
                                if (mZsText!=null&&mZfText!=null)
                                {
                                    mZsText.setText(tdxStaticHqFuns.ZeroToSpace(szNow));
                                    mZfText.setText(szZdf);
                                    mZsText.setTextColor(zdfColor);
                                    mZfText.setTextColor(zdfColor);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void exception(int errCode, String errMsg) {

                    }
                });
            }

        }catch (Exception e){
        }
    }

    /**
     * Does nothing without a listener, and never changes mShow itself. The listener receives the
     * saved data when hidden and "" when shown.
     */
    @Override
    protected void OnBtnClicked() {
        if (mToolBarCallBackListener != null){
            if (!mShow)
                mToolBarCallBackListener.onToolBarCallBack(this, "ShowHideZs", mszParam);
            else
                mToolBarCallBackListener.onToolBarCallBack(this, "ShowHideZs", "");
        }
    }

    @Override
    public View GetBtnView() {
        if (mLayout == null)
            initZsxsView();
        return mLayout;
    }

    private void initZsxsView() {
        // Layout style 0 picks initStyleV1, and any other value picks initStyleV2.
        int bottmToolStyle = tdxProcessHq.getInstance().GetHqBotomToolZsType();
        if ( bottmToolStyle == 0) {
            initStyleV1();
        }else {
            initStyleV2();
        }
    }

    /**
     * Vertical layout: a centred icon on top, the value text at weight 4, then a row at weight 3
     * with the name (weight 1) beside the change (weight 2). The zero heights let the weights
     * split the space.
     */
    protected void initStyleV1(){
        float priceFontSize = appfuncs.GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontPrice"));
        float udfFontSize = appfuncs.GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontUpDown"));

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        int szIcon = appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Icon1"));
        LinearLayout.LayoutParams paraImageView = new LinearLayout.LayoutParams(szIcon, szIcon);
        paraImageView.gravity = Gravity.CENTER_HORIZONTAL;
        mImageView = new ImageView(mContext);
        // Hidden until the first "RefZsData" makes it visible, and not clickable, so taps reach
        // the layout.
        mImageView.setVisibility(View.GONE);
        mImageView.setClickable(false);
        // A StateListDrawable uses the first matching state, so the empty catch-all state must
        // come after state_selected.
        StateListDrawable stlstImage = new StateListDrawable();
        stlstImage.addState(new int[]{android.R.attr.state_selected}, appfuncs.GetResDrawable("bottom_tool_zsxs_icon_down"));
        stlstImage.addState(new int[]{}, appfuncs.GetResDrawable("bottom_tool_zsxs_icon_up"));
        mImageView.setImageDrawable(stlstImage);
        mImageView.setLayoutParams(paraImageView);

        LinearLayout.LayoutParams paraZsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        paraZsText.weight = 4;
        paraZsText.gravity = Gravity.CENTER_HORIZONTAL;
        mZsText = new TextView(mContext);
        mZsText.setTextSize(priceFontSize);
        mZsText.setGravity(Gravity.CENTER);
        mZsText.setLayoutParams(paraZsText);


        LinearLayout.LayoutParams paraLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        paraLinear.gravity = Gravity.CENTER_HORIZONTAL;
        paraLinear.weight = 3;
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paraNameText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paraNameText.gravity = Gravity.CENTER_VERTICAL;
        paraNameText.weight = 1;
        mNameText = new TextView(mContext);
        mNameText.setTextSize(udfFontSize);
        mNameText.setTextColor(mTxtColor);
        mNameText.setGravity(Gravity.CENTER);
        mNameText.setTextColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
        mNameText.setLayoutParams(paraNameText);
        linearLayout.addView(mNameText);

        LinearLayout.LayoutParams paraZfText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paraZfText.gravity = Gravity.CENTER_VERTICAL;
        paraZfText.weight = 2;
        mZfText = new TextView(mContext);
        mZfText.setTextSize(udfFontSize);
        mZfText.setGravity(Gravity.CENTER);
        mZfText.setLayoutParams(paraZfText);
        linearLayout.addView(mZfText);

        mLayout.addView(mImageView);
        mLayout.addView(mZsText);
        mLayout.addView(linearLayout, paraLinear);

        // The whole layout acts as the button, routing taps to OnBtnClicked.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnBtnClicked();
            }
        });
    }
    /**
     * Compact layout: the value text fills a FrameLayout at weight 4.5 with the icon overlaid at
     * its right edge. Below it, a weight-3 row holds single-line name (0.8) and change (1) texts
     * aligned left and right.
     */
    protected void initStyleV2(){
        float priceFontSize = appfuncs.GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontPrice"));
        float udfFontSize = appfuncs.GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontUpDown"));

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        int szIcon = appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Icon1"));
        // FrameLayout params are used because the icon's parent here is a FrameLayout, which reads
        // gravity from its own param type.
        FrameLayout.LayoutParams paraImageView = new FrameLayout.LayoutParams(szIcon, szIcon);
        paraImageView.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mImageView = new ImageView(mContext);
        mImageView.setVisibility(View.GONE);
        mImageView.setClickable(false);
        StateListDrawable stlstImage = new StateListDrawable();
        stlstImage.addState(new int[]{android.R.attr.state_selected}, appfuncs.GetResDrawable("bottom_tool_zsxs_icon_down"));
        stlstImage.addState(new int[]{}, appfuncs.GetResDrawable("bottom_tool_zsxs_icon_up"));
        mImageView.setImageDrawable(stlstImage);
        mImageView.setLayoutParams(paraImageView);

        FrameLayout.LayoutParams paraZsText = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paraZsText.gravity = Gravity.CENTER_HORIZONTAL;
        mZsText = new TextView(mContext);
        mZsText.setSingleLine();
        mZsText.setTextSize(priceFontSize);
        mZsText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mZsText.setLayoutParams(paraZsText);

        FrameLayout frameLayout=  new FrameLayout(mContext);
        LinearLayout.LayoutParams paraFrame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        paraFrame.weight = 4.5f;
        frameLayout.setLayoutParams(paraFrame);
        frameLayout.addView(mZsText);
        frameLayout.addView(mImageView);

        LinearLayout.LayoutParams paraLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        paraLinear.gravity = Gravity.CENTER_HORIZONTAL;
        paraLinear.weight = 3;
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paraNameText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paraNameText.gravity = Gravity.CENTER_VERTICAL;
        paraNameText.weight = 0.8f;
        mNameText = new TextView(mContext);
        mNameText.setSingleLine();
        mNameText.setTextSize(udfFontSize);
        mNameText.setTextColor(mTxtColor);
        mNameText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mNameText.setTextColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
        mNameText.setLayoutParams(paraNameText);
        linearLayout.addView(mNameText);

        LinearLayout.LayoutParams paraZfText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paraZfText.gravity = Gravity.CENTER_VERTICAL;
        paraZfText.weight = 1f;
        mZfText = new TextView(mContext);
        mZfText.setSingleLine();
        mZfText.setTextSize(udfFontSize);
        mZfText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mZfText.setLayoutParams(paraZfText);
        linearLayout.addView(mZfText);

        int nSpace5 = appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space5"));
        int nSpace6 = appfuncs.GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space6"));

        // These params objects are changed after being assigned. The margins still take effect
        // because layout only happens after the views are added below.
        paraFrame.leftMargin = nSpace5;
        paraLinear.leftMargin = nSpace5;
        paraFrame.rightMargin = nSpace6;
        paraLinear.rightMargin = nSpace6;
        mLayout.addView(frameLayout);
        mLayout.addView(linearLayout, paraLinear);

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnBtnClicked();
            }
        });
    }
}
