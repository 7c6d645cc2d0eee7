/*
 * Builds a bordered horizontal bar holding a single-line text view and a small trailing icon, and
 * fills it from parent notifications. The constructor reads text, background and border colors and
 * the font size from the "GGAH" domains, and InitView then builds the views, which stay hidden.
 * When OnParentNotify receives its one handled message code with a JSONObject in msg.obj,
 * ProcessBarInfo turns the flag, price, change and time fields into an HTML string joined by
 * EM_SPACE. SetTipText shows the bar and keeps the JSON as the text view's tag for ProcessClick,
 * so InitView must run before any notification can show anything.
 */
package com.syvitix.hq.hqggBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqggV2.UIHqggChildViewBase;
import com.syvitix.hq.tdxDefine.HqDefine;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;

import org.json.JSONObject;


public class MgBar extends UIHqggChildViewBase
{
    private Context mContent = null;
    private String mszSizeDomain = "GGAH"; //字体域
    private String  mszColorDomain = "GGAH"; //颜色域
    private float mFontSize; //字号
    private int mTxtColor; //文字颜色
    private int mBackColor; //背景颜色
    private int mLineColor; //边框颜色
    private String mszCode = "";//证券代码
    private String mszZqmc = "";//证券名称
    private int mSetcode = 0;//市场
    private TextView mTipTextView = null;
    private LinearLayout mLayout = null;

    public MgBar(Context context) {
        super(context);

        this.mContent = context;

        InitPara();
    }

    private void InitPara() {
        mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"TxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"BackColor");
        mLineColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"LineColor");

        tdxSizeSetV2.tdxFontInfo fontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(mszSizeDomain,"Font");
        int nFontSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fontInfo);
        mFontSize = tdxAppFuncs.getInstance().GetTextSize(nFontSize);

        int nDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet("GGHQ_PZXX","DivideColor");
        float nSize = tdxSizeSetV2.getInstance().GetTdxEdge("GGHQ_PZXX","DivideWidth");
        // A divider width above 0.1 in the "GGHQ_PZXX" domain makes that domain's divider color
        // replace the border color read from "GGAH", so the bar's border matches that divider.
        if(0.1 < nSize)
        {
            mLineColor = nDivideColor;
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        mTipTextView = new TextView(mContent);
        mTipTextView.setId(View.generateViewId());
        mTipTextView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(12), 0, 0, 0);
        mTipTextView.setText("");
        mTipTextView.setTextColor(mTxtColor);
        mTipTextView.setTextSize(mFontSize);
        mTipTextView.setSingleLine();
        mTipTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTipTextView.setBackgroundColor(mBackColor);
        // The text view and its container both start GONE; SetTipText is the only place that makes
        // them visible.
        mTipTextView.setVisibility(View.GONE);

        // InitContainer is what creates mLayout, so it must run before SetShowView and the return;
        // otherwise both would receive null.
        InitContainer(mTipTextView);

        SetShowView(mLayout);

        return mLayout;
    }

    private void InitContainer(TextView tipView) {
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(mContent);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setLayoutParams(layout_params);
        // The border drawable is built from mLineColor as it stands after InitPara, so a later
        // change to mLineColor does not reach the drawn border.
        LayerDrawable bg_drawable = UtilFunc.GetLayerDrawable(mLineColor, 1.5f, 0, Color.TRANSPARENT, tdxAppFuncs.getInstance().GetValueByVRate(0));
        mLayout.setBackground(bg_drawable);
        // Horizontal padding goes through GetValueByVRate, while the vertical padding of 2 is
        // passed to setPadding unscaled, in raw pixels.
        mLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(2),2,tdxAppFuncs.getInstance().GetValueByVRate(2),2);
        mLayout.setVisibility(View.GONE);
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                ProcessClick(view);
            }
        });

        // Both children get zero width and divide the row by weight, so the text takes 0.9 and the
        // icon box 0.1 of the width, for example 900 and 100 pixels on a 1000-pixel bar.
        LinearLayout.LayoutParams textLayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams iconLayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        textLayParams.weight = 0.9f;
        iconLayParams.weight = 0.1f;

        //更多
        ImageView imageView = new ImageView(mContent);
        imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_rollbar_tomore"));
        LinearLayout.LayoutParams imageLayParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(18), tdxAppFuncs.getInstance().GetValueByVRate(18));
        LinearLayout imageLayout = new LinearLayout(mContent);
        imageLayout.setGravity(Gravity.CENTER);
        imageLayout.addView(imageView, imageLayParams);
        imageLayout.setBackgroundColor(mBackColor);

        // A null tipView leaves the container with no children at all, so the icon is added only
        // together with the text.
        if(null != tipView) {
            mLayout.addView(tipView, textLayParams);
            mLayout.addView(imageLayout, iconLayParams);
        }
    }

    //处理点击事件
    private void ProcessClick(View v)
    {
        // The tag is set only by SetTipText, and only when it received a JSON object, so before
        // the first handled message there is nothing to act on.
        if((null != mTipTextView) && (null != mTipTextView.getTag()))
        {
            Object jsonObject = mTipTextView.getTag();
            if (jsonObject instanceof JSONObject)//指数
            {

            }
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        if (this.mTdxBaseItemInfo == null) {
            return;
        }
    }

    @Override
    protected void SetZqInfo(int setcode, String zqdm, String zqname)
    {
        mSetcode = setcode;
        // Null code and name are stored as empty strings, so later reads of these fields never get
        // null.
        mszCode = (null==zqdm)?"":zqdm;
        mszZqmc = (null==zqname)?"":zqname;
    }

    @Override
    public void tdxActivity()
    {
        super.tdxActivity();
    }

    @Override
    public int onNotify(int who, tdxParam param, long longParam)
    {
        return super.onNotify(who, param, longParam);
    }

    @Override
    public int OnParentNotify(Message msg)
    {
        // Only this one message code is formatted here; every message, handled or not, is still
        // passed to the base class.
        if(msg.what == 1342177492)
            ProcessBarInfo(msg);
        return super.OnParentNotify(msg);
    }

    private JSONObject ProcessMsg(Message msg)
    {
        JSONObject jsonObject = null;

        // Returns null when the message is null or its obj is not a JSONObject, and ProcessBarInfo
        // treats that null as nothing to show.
        if(null == msg)
            return jsonObject;
        if((null!=msg.obj) && (msg.obj instanceof JSONObject))
            jsonObject = (JSONObject) msg.obj;

        return jsonObject;
    }

    private void ProcessBarInfo(Message msg)
    {
        JSONObject jsonObject = ProcessMsg(msg);
        if(null == jsonObject)
            return;
        String szflag = jsonObject.optString("flag");
        int nSetCode = jsonObject.optInt("setcode",0);
        // The price, change and percentage fields use the color from the JSON and fall back to the
        // normal text color when "color" is missing.
        int nColor = jsonObject.optInt("color",mTxtColor);
        String szCode = jsonObject.optString("code");
        String szNow = jsonObject.optString("now");
        String szZd = jsonObject.optString("zd");
        String szZaf = jsonObject.optString("zaf");
        String szTime = jsonObject.optString("time");
        String szTimeZone = jsonObject.optString("zone");

        // Without a code the method returns before SetTipText, so whatever the bar showed before
        // stays on screen unchanged.
        if(TextUtils.isEmpty(szCode))
            return;
        String szText = "";
        // The flag is always drawn in the normal text color, whatever "color" holds.
        szText = UtilFunc.MakeHtmlString(szflag,mTxtColor) + HqDefine.EM_SPACE;
        // When "now" is empty the "zd" and "zaf" values are dropped as well, and only the flag and
        // the time parts remain.
        if(!TextUtils.isEmpty(szNow))
        {
            szText = szText + UtilFunc.MakeHtmlString(szNow,nColor) + HqDefine.EM_SPACE
                    + UtilFunc.MakeHtmlString(szZd,nColor) + HqDefine.EM_SPACE
                    + UtilFunc.MakeHtmlString(szZaf,nColor) + HqDefine.EM_SPACE;
        }
        // The third part starts with EM_SPACE and so is never empty; it is appended even when
        // "time" is empty, while an empty "zone" is skipped.
        szText = MakeStrcat("",szText,HqDefine.EM_SPACE+szTime,szTimeZone);
        SetTipText(szText,jsonObject);
    }

    /**
     * Joins the non-empty parts, each followed by one EM_SPACE. For example, ("", "A", "B", "")
     * gives "A&#8195;B&#8195;".
     */
    private String MakeStrcat(String str1, String str2, String str3, String str4) {
        String szStr = "";

        if(!TextUtils.isEmpty(str1))
            szStr += str1+HqDefine.EM_SPACE;
        if(!TextUtils.isEmpty(str2))
            szStr += str2+HqDefine.EM_SPACE;
        if(!TextUtils.isEmpty(str3))
            szStr += str3 + HqDefine.EM_SPACE;
        if(!TextUtils.isEmpty(str4))
            szStr += str4 + HqDefine.EM_SPACE;


        return szStr;
    }

    private void SetTipText(String szText,JSONObject jsonObject)
    {
        if((null != mTipTextView) && (null != mLayout)) {
            // Html.fromHtml turns the &#8195; entities into em spaces and applies the color markup
            // produced by MakeHtmlString.
            mTipTextView.setText(Html.fromHtml(szText));
            mTipTextView.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);

            // A null JSON keeps the previous tag, so a click can still act on data from an earlier
            // message.
            if(null != jsonObject)
                mTipTextView.setTag(jsonObject);
        }
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

}
