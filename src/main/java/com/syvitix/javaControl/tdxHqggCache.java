/*
 * Builds a header view for a quote page: a vertical column holding a title and a subtitle text
 * view, placed in a RelativeLayout between a left and a right arrow image whose clicks notify the
 * current view with 0 or 1. Callers add the view from GetShowView to their hierarchy and then pass
 * quote JSON to SetGgHqInfo, which rewrites the texts. A positive mode shows "name(code)", a
 * month-day time stamp and marker images. Any other mode shows price fields coloured by the sign
 * of Zaf. The HQGGHEADMode setting, read at construction, decides whether that price line also
 * carries the Qrsd value.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;

public class tdxHqggCache
{
    protected float mFontSize = 0;
    protected Context mContext;

    private LinearLayout mLayout;
    private ImageView leftImg;
    private ImageView rightImg;
    private tdxZdyTextView mTextTitle ;
    private tdxZdyTextView mTextSubTitle ;


    private RelativeLayout mWrapLayout;
    /**
     * Only the value 1 changes behaviour in the shown code: it drops Qrsd from the price subtitle
     * in SetGgHqInfo's non-positive mode.
     */
    private int mHQGGHEADMode = 0;//行情公告头部显示方式
    private int mHqggPzxxMode = 0;

    public tdxHqggCache(Context paramContext)
    {
        mContext = paramContext;
        initView();
    }

    private void initView()
    {
        // The field initialiser has already set this to 0 before the constructor calls initView,
        // so the setting is read on every construction, with 0 passed as its default.
        if (mHQGGHEADMode < 1)
        {
            //读取参数
            mHQGGHEADMode =  tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHEADMode", 0);
        }
       mLayout = new LinearLayout(mContext) ;
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mHqggPzxxMode= tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX","SHOWMODE",1);//读取tdxhq.cfg中的[PZXX]->SHOWMODE

        mTextTitle = new tdxZdyTextView(mContext);
       // In a vertical LinearLayout weights apply along the height, so 0.7 and 1 share spare
       // vertical space between title and subtitle, not width.
       LinearLayout.LayoutParams lpLayTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpLayTitle.weight = 0.7f;
        mTextTitle.setLayoutParams(lpLayTitle);
       mTextTitle.SetPadding(0, 0, 0, 0);
       mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1")));
       mTextTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
       mTextTitle.setTextAlign(0x101000);

        mTextSubTitle = new tdxZdyTextView(mContext) ;
        LinearLayout.LayoutParams lpLaySubTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpLaySubTitle.weight = 1;
        mTextSubTitle.setLayoutParams(lpLaySubTitle);
        mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
        mTextSubTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font2")));
        mTextSubTitle.setTextAlign(tdxZdyTextView.TEXT_CENTER);

        mLayout.addView(mTextTitle);
        mLayout.addView(mTextSubTitle);
        mLayout.setId(0x1001);

        //左右切换按钮包住中间的标题区域
        mWrapLayout = new RelativeLayout(mContext);
        // One size serves as both width and height of both arrows, so they stay square and equal.
        int imgWidth = tdxAppFuncs.getInstance().GetValueByVRate(30);
        leftImg = new ImageView(mContext);
        // The ids must exist before the RIGHT_OF and LEFT_OF rules below read them with getId();
        // generateViewId gives the two arrows different ids.
        leftImg.setId(View.generateViewId());
        leftImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_left_jump"));
        rightImg = new ImageView(mContext);
        rightImg.setId(View.generateViewId());
        rightImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_right_jump"));

        RelativeLayout.LayoutParams lpLeftImg = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
        lpLeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lpLeftImg.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // MATCH_PARENT here is narrowed by the RIGHT_OF and LEFT_OF rules, so the column fills
        // only the gap between the arrows.
        RelativeLayout.LayoutParams lpMidLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lpRightImg = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
        lpRightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpRightImg.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        lpMidLayout.addRule(RelativeLayout.RIGHT_OF, leftImg.getId());
        lpMidLayout.addRule(RelativeLayout.LEFT_OF, rightImg.getId());


        mWrapLayout.addView(leftImg,lpLeftImg);
        mWrapLayout.addView(mLayout,lpMidLayout);
        mWrapLayout.addView(rightImg,lpRightImg);

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target view is looked up at click time, so the notification goes to
                // whichever view is current then; the left arrow passes 0 and the right arrow 1 as
                // the second argument.
                tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454,0,0,0);
            }
        });
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454,1,0,0);
            }
        });
    }

    /**
     * Returns the outer RelativeLayout, not the text column, so the arrows are shown along with
     * the texts.
     */
    public View GetShowView() {return mWrapLayout;}

    public void setSwitchIconVisiblity(int iSwitchVisiblity)
    {
        // Only leftImg is checked because this is the only place either arrow's visibility changes
        // and both get the same value, so the left arrow's state stands for both.
        if(leftImg.getVisibility()!=iSwitchVisiblity)
        {
            leftImg.setVisibility(iSwitchVisiblity);
            rightImg.setVisibility(iSwitchVisiblity);
        }
    }

    /**
     * Shrinks a font size by the length GetSpaceStringLen reports: 10 gives ×0.9, 11 ×0.8, 12
     * ×0.75, 13 or more ×0.62, and anything shorter returns the size unchanged. For example a base
     * size of 40 with length 12 gives 30.
     */
    private float getTextSize(String strTemp,float fOldFontSize)
    {
        float fCF ;

        if (10 == tdxStaticFuns.GetSpaceStringLen(strTemp)){
            fCF = 0.9f ;
        }else if (11 == tdxStaticFuns.GetSpaceStringLen(strTemp)){
            fCF = 0.8f ;
        }else if (12 == tdxStaticFuns.GetSpaceStringLen(strTemp)){
            fCF = 0.75f ;
        }else if (13 <= tdxStaticFuns.GetSpaceStringLen(strTemp)){
            fCF = 0.62f ;
        }else{
            return fOldFontSize ;
        }

        return (fOldFontSize * fCF) ;
    }


    /**
     * The params go on the outer wrapper, the same view GetShowView returns, so they must suit the
     * parent it is added to.
     */
    public void setLayoutParams(ViewGroup.LayoutParams lpMidLayout)
    {
        mWrapLayout.setLayoutParams(lpMidLayout);
    }

    public void SetGgHqInfo(int nHqggMode, JSONObject dataJosn) {
        // With null data the views keep whatever they showed before.
        if (null == dataJosn) return;

        String strXJ, strZAF, strJK, strFlag, strSetCode, strZqdm, strZqmc;
        int nFlag, nSetCode;

        // optString yields "" and optInt yields 0 for an absent key, so missing fields show as
        // empty text or fall into the 0 cases below.
        strSetCode = dataJosn.optString("SetCode");
        strZqdm = dataJosn.optString("Zqdm");
        strZqmc = dataJosn.optString("Zqmc");
        strXJ = dataJosn.optString("Xj");
        strZAF = dataJosn.optString("Zaf");
        strJK = dataJosn.optString("Qrsd");
        strFlag = dataJosn.optString("Flag");
        int nSpecType= dataJosn.optInt("SpecType");


        int nHqDate = dataJosn.optInt("HqDate");
        int nHqTime = dataJosn.optInt("HqTime");
        int nIcon = dataJosn.optInt("IconFlag");

        String strHqMonth = "-";
        String strHqDay = "-";
        String strHqHour = "-";
        String strHqMin = "-";
        String strHqSec = "-";
        // Characters 4–5 of HqDate become the month and the rest the day, so 12345678 gives month
        // "56" and day "78"; a value of six digits or fewer, including a missing 0, leaves both as
        // "-".
        String strHqDateTime = String.valueOf(nHqDate);
        // %06d pads to six digits, so a time of 93005 becomes "093005" and splits into 09, 30 and
        // 05; the length test below always passes for this padded form.
        String strHqTimeNew = String.format("%06d", nHqTime);

        if (strHqDateTime.length() > 6) {
            strHqMonth = strHqDateTime.substring(4, 6);
            strHqDay = strHqDateTime.substring(6);
        }

        if (strHqTimeNew.length() > 4) {
            strHqHour = strHqTimeNew.substring(0, 2);
            strHqMin = strHqTimeNew.substring(2, 4);
            strHqSec = strHqTimeNew.substring(4);
        }

        // A positive mode shows identity, time stamp and markers; zero or a negative mode shows
        // the price line instead.
        if (nHqggMode > 0) {
            // The title size below is recomputed on each call from Font1's base m_fSize, so
            // repeated updates never shrink it twice; getTextSize measures name plus code
            // together.
            mTextTitle.setText(strZqmc+"("+strZqdm+")");
            //名称显示过大
            mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(getTextSize(strZqmc+strZqdm, tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1").m_fSize)));

            mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
            // Produces "MM-DD HH:MM:SS"; with no usable date the front reads "---".
            mTextSubTitle.setText(strHqMonth + "-" + strHqDay+" " + strHqHour+":" + strHqMin+":" +strHqSec );

            //美股添加US标识，港股添加HK标识

            nFlag = tdxTransfersDataTypeUtil.GetParseInt(strFlag);
            nSetCode = tdxTransfersDataTypeUtil.GetParseInt(strSetCode);

            //根据信息状态标识显示各类标识
            int nCnt = 0 ;
            // Markers are added only when IconFlag is exactly 1; otherwise SetXOffSet is not
            // called and the offset stays as it was. nCnt counts width slots: a SpecType marker in
            // the IsHKQZDomain branch counts 3, every other marker 1, and the subtitle is shifted
            // by nCnt × GetValueByVRate(12). For example an IsHKQZDomain code with SpecType 1 plus
            // the img_r marker gives 1 + 3 + 1 = 5 slots.
            if (1 == nIcon){

                // The US and HK checks are exclusive, so a code gets at most one of img_us and
                // img_hk.
                if (tdxStaticFuns.IsMgStockDomain(nSetCode)) {
                    mTextSubTitle.AddImageName("img_us",1);
                    nCnt ++;
                }else if (tdxStaticFuns.IsHKStockDomain(nSetCode)) {
                    if(tdxStaticFuns.IsHKQZDomain(nSetCode))
                    {
                        mTextSubTitle.AddImageName("img_hk",1);
                        nCnt ++;
                        // Only SpecType 0 to 4 add a second marker; any other value leaves just
                        // img_hk with one slot.
                        if(nSpecType==0)//0:海外正股
                        {
                            mTextSubTitle.AddImageName("img_topbar_rg",1);
                            nCnt += 3;
                        }
                        else if(nSpecType==1)//1:海外认购证
                        {
                            mTextSubTitle.AddImageName("img_topbar_rgu",1);
                            nCnt += 3;
                        }
                        else if(nSpecType==2)//2:海外牛证
                        {
                            mTextSubTitle.AddImageName("img_topbar_nz",1);
                            nCnt += 3;
                        }
                        else if(nSpecType==3)//3:海外熊证
                        {
                            mTextSubTitle.AddImageName("img_topbar_xz",1);
                            nCnt += 3;
                        }
                        else if(nSpecType==4)//4:海外界内证
                        {
                            mTextSubTitle.AddImageName("img_topbar_jnz",1);
                            nCnt += 3;
                        }
                    }
                    else
                    {
                        mTextSubTitle.AddImageName("img_hk",1);
                        nCnt ++;
                    }
                }

                if (tdxStaticFuns.IsRzrqFlag(nSetCode,nFlag)){
                    mTextSubTitle.AddImageName("img_r");
                    nCnt ++;
                }

                if (tdxStaticFuns.IsHuGangTFlag(nSetCode,nFlag)) {
                    mTextSubTitle.AddImageName("img_t");
                    nCnt ++;
                }

                // This check and the later img_x check run only for set codes 0 and 1.
                if ((0 == nSetCode) || (1 == nSetCode)) {
                    if (tdxStaticFuns.IsZqQQFlag(nSetCode, nFlag)) {
                        mTextSubTitle.AddImageName("img_q");
                        nCnt++;
                    }
                }

                // Each update with markers makes one root-view query through GetBreedTypeStr; only
                // an exact "KCB" reply adds img_kcb.
                boolean ret = TextUtils.equals(GetBreedTypeStr(strZqmc, strZqdm,nSetCode), "KCB");
                if (ret){
                    mTextSubTitle.AddImageName("img_kcb");
                    nCnt++;
                }

                if ((0 == nSetCode) || (1 == nSetCode)) {
                    // The two flags share img_x, and the else-if adds and counts it at most once.
                    if (tdxStaticFuns.IsHSXgFlag(nSetCode, nFlag)) {
                        mTextSubTitle.AddImageName("img_x");
                        nCnt++;
                    } else if (tdxStaticFuns.IsHSCxgFlag(nSetCode, nFlag)) {
                        mTextSubTitle.AddImageName("img_x");
                        nCnt++;
                    }
                }
                if (tdxStaticFuns.IsHLT(nSetCode,nSpecType)){
                    mTextSubTitle.AddImageName("img_hqgg_hlt");
                    nCnt ++;
                }
                //垫在最前面
                mTextSubTitle.SetXOffSet(nCnt * (tdxAppFuncs.getInstance().GetValueByVRate(12)));
            }
        } else {
            mTextTitle.setText(strZqmc+"("+strZqdm+")");

            // The colour follows Zaf. Values within ±0.0001 count as flat, and an
            // unparsable value falls back to 0.0, which gives the Level colour.
            float fZaf = tdxTransfersDataTypeUtil.GetParseFloat(strZAF, (float) 0.0);

            int nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Level");
            if (fZaf > 0.0001) {
                nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Up");
            } else if (fZaf < -0.0001) {
                nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Down");
            }
            mTextSubTitle.setTextColor(nLevelColor);
            // Mode 1 shows "Xj Zaf"; any other mode shows "Xj Qrsd Zaf", each part separated by
            // one space.
            if(mHQGGHEADMode==1)
            {
                mTextSubTitle.setText(strXJ + " " + strZAF);
            }
            else
                mTextSubTitle.setText(strXJ + " " + strJK + " " + strZAF);
            // No markers are added in this branch, so the offset left by an earlier marker update
            // is cleared.
            mTextSubTitle.SetXOffSet(0);
        }
    }

    /**
     * Asks the root view for a breed-type string by sending a GETBREEDTYPESTR message with name,
     * code and set code as parameters, in that order. "ABGG" comes back when there is no root
     * view, the name or code is null, the code is empty, or the reply is null or empty; any other
     * reply is returned as is.
     */
    public String GetBreedTypeStr(String szName, String szCode, int nSetcode) {
        tdxCallBackMsg callBackMsg;
        if (tdxAppFuncs.getInstance().GetRootView() == null) return "ABGG";

        if (szName == null || szCode == null || szCode.isEmpty()) {
            return "ABGG";
        }

        callBackMsg = new tdxCallBackMsg("GETBREEDTYPESTR");
        callBackMsg.SetParam(szName);
        callBackMsg.SetParam(szCode);
        callBackMsg.SetParam(nSetcode);
        String StrKCB = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
        if (StrKCB == null || StrKCB.isEmpty()) {
            return "ABGG";
        } else {
            return StrKCB;
        }

    }
}
