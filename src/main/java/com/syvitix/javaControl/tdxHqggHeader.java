/*
 * Builds the same arrow-framed header as tdxHqggCache, but the positive mode puts only the name in
 * the title and only the code in the subtitle, with no time stamp and a smaller marker set. The
 * arrows use fixed ids rather than generated ones. Callers add the view from GetShowView and pass
 * quote JSON to SetGgHqInfo. The non-positive mode shows the price line coloured by Zaf, its form
 * chosen by HQGGHEADMode read at construction.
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

public class tdxHqggHeader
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
     * As in tdxHqggCache, only 1 has an effect: the price subtitle then leaves out Qrsd.
     */
    private int mHQGGHEADMode = 0;//行情公告头部显示方式
    private int mHqggPzxxMode = 0;

    public tdxHqggHeader(Context paramContext)
    {
        mContext = paramContext;
        initView();
    }

    private void initView()
    {
        // Always 0 at this point, so the setting is read on every construction with 0 as the
        // default argument.
        if (mHQGGHEADMode < 1)
        {
            //读取参数
            mHQGGHEADMode =  tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHEADMode", 0);
        }
       mLayout = new LinearLayout(mContext) ;
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mHqggPzxxMode= tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX","SHOWMODE",1);//读取tdxhq.cfg中的[PZXX]->SHOWMODE

        mTextTitle = new tdxZdyTextView(mContext);
       // Weights in this vertical column divide height between title and subtitle, not width.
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
        int imgWidth = tdxAppFuncs.getInstance().GetValueByVRate(30);
        leftImg = new ImageView(mContext);
        // RelativeLayout finds siblings by id, so 0x1002 and 0x1003 must stay different from each
        // other and from 0x1001 on the column, or the RIGHT_OF and LEFT_OF rules below could bind
        // to the wrong view.
        leftImg.setId(0x1002);
        leftImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_left_jump"));
        rightImg = new ImageView(mContext);
        rightImg.setId(0x1003);
        rightImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_right_jump"));

        RelativeLayout.LayoutParams lpLeftImg = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
        lpLeftImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lpLeftImg.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The rules below narrow this MATCH_PARENT column to the space between the two arrows.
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
                // Resolved at click time; the left arrow sends 0 and the right arrow 1 as the
                // second argument.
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
     * Returns the outer wrapper with the arrows, which is the view callers attach.
     */
    public View GetShowView() {return mWrapLayout;}

    public void setSwitchIconVisiblity(int iSwitchVisiblity)
    {
        // Both arrows only ever change together here, so the left one's state stands for both.
        if(leftImg.getVisibility()!=iSwitchVisiblity)
        {
            leftImg.setVisibility(iSwitchVisiblity);
            rightImg.setVisibility(iSwitchVisiblity);
        }
    }

    /**
     * Applied to the outer wrapper returned by GetShowView.
     */
    public void setLayoutParams(ViewGroup.LayoutParams lpMidLayout)
    {
        mWrapLayout.setLayoutParams(lpMidLayout);
    }

    public void SetGgHqInfo(int nHqggMode, JSONObject dataJosn) {
        // Null data leaves the previous texts in place; absent keys read as "" or 0 through
        // optString and optInt.
        if (null == dataJosn) return;

        String strXJ, strZAF, strJK, strFlag, strSetCode, strZqdm, strZqmc;
        int nFlag, nSetCode;

        strSetCode = dataJosn.optString("SetCode");
        strZqdm = dataJosn.optString("Zqdm");
        strZqmc = dataJosn.optString("Zqmc");
        strXJ = dataJosn.optString("Xj");
        strZAF = dataJosn.optString("Zaf");
        strJK = dataJosn.optString("Qrsd");
        strFlag = dataJosn.optString("Flag");
        int nSpecType = dataJosn.optInt("SpecType");
        int nIcon = dataJosn.optInt("IconFlag");

        if (nHqggMode > 0) {
            // Unlike tdxHqggCache, the title is not resized to the name length and keeps the Font1
            // size set at construction.
            mTextTitle.setText(strZqmc);

            mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
            mTextSubTitle.setText(strZqdm);

            nFlag = tdxTransfersDataTypeUtil.GetParseInt(strFlag);
            nSetCode = tdxTransfersDataTypeUtil.GetParseInt(strSetCode);

            //根据信息状态标识显示各类标识
            int nCnt = 0 ;
            // Markers appear only for IconFlag exactly 1; otherwise the offset keeps its previous
            // value.
            if (1 == nIcon){
                {
                    if (tdxStaticFuns.IsRzrqFlag(nSetCode,nFlag)){
                        mTextSubTitle.AddImageName("img_r");
                        nCnt ++;
                    }

                    if (tdxStaticFuns.IsHuGangTFlag(nSetCode,nFlag)) {
                        mTextSubTitle.AddImageName("img_t");
                        nCnt ++;
                    }

                    // Checked here for every set code and shown with img_zxg_qq.
                    if (tdxStaticFuns.IsZqQQFlag(nSetCode,nFlag)) {
                        mTextSubTitle.AddImageName("img_zxg_qq");
                        nCnt ++;
                    }

                    // One root-view query per update; only an exact "KCB" reply adds the marker.
                    boolean ret = TextUtils.equals(GetBreedTypeStr(strZqmc, strZqdm,nSetCode), "KCB");
                    if (ret){
                        mTextSubTitle.AddImageName("img_kcb");
                        nCnt ++ ;
                    }
                    //垫在最前面
                    mTextSubTitle.SetXOffSet(nCnt * (tdxAppFuncs.getInstance().GetValueByVRate(12)));

                    // The offset is set before this marker is added and it is not counted in nCnt,
                    // so img_r, img_kcb and this marker together shift the text by 2 ×
                    // GetValueByVRate(12).
                    if (tdxStaticFuns.IsHLT(nSetCode, nSpecType))
                        mTextSubTitle.AddImageName("img_hqgg_hlt");
                }
            }
        } else {
            mTextTitle.setText(strZqmc);

            // Colour comes from Zaf. Values within ±0.0001, or unparsable ones that parse to 0.0,
            // use the Level colour.
            float fZaf = tdxTransfersDataTypeUtil.GetParseFloat(strZAF, (float) 0.0);

            int nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Level");
            if (fZaf > 0.0001) {
                nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Up");
            } else if (fZaf < -0.0001) {
                nLevelColor = tdxColorSetV2.getInstance().GetTopBarColor("Down");
            }
            mTextSubTitle.setTextColor(nLevelColor);
            // Mode 1 shows "Xj Zaf"; other modes show "Xj Qrsd Zaf".
            if(mHQGGHEADMode==1)
            {
                mTextSubTitle.setText(strXJ + " " + strZAF);
            }
            else
                mTextSubTitle.setText(strXJ + " " + strJK + " " + strZAF);
            // Clears any marker offset left by an earlier positive-mode update.
            mTextSubTitle.SetXOffSet(0);
        }
    }

    /**
     * Same query as tdxHqggCache.GetBreedTypeStr: "ABGG" when there is no root view, the name or
     * code is null, the code is empty, or the reply is null or empty; otherwise the reply itself.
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
