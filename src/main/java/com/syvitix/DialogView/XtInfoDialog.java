/*
 * Shows one of three information controls, chosen by mViewType, inside a dialog that closes when
 * its second button reports a click. InitView lays out top, middle and bottom regions. In pad
 * style these hold a title bar, the chosen control and optional OK/cancel buttons; otherwise the
 * control alone fills the view. Control ids are offsets from mViewType (+1 content and OK, +2
 * cancel, +3 title), and onNotify subtracts mViewType to recognise offset 2.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLAbout;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLFlowInfo;
import com.syvitix.Control.CTRLNetStat;

public class XtInfoDialog extends UIDialogBase
{
    /**
     * View ids for the three regions, so the RelativeLayout rules can place the middle region
     * between the others.
     */
    private static final int INFODIALOG_TOP = 1;
    private static final int INFODIALOG_VIEW = 2;
    private static final int INFODIALOG_BOTTOM = 3;

    private static final int NETSTATDLG_NETSTAT = 1;

    /**
     * Set by InitView to whichever control the view type selects; it stays null for any other
     * type.
     */
    private baseContrlView mShowCtrl = null;

    private CTRLNetStat  mCtrlNetStat = null;
    private CTRLFlowInfo mCtrlFlowInfo = null;
    private CTRLAbout    mCtrlAbout    = null;

    /**
     * Top-bar text, class and type are stored before InitView runs; InitView reassigns the text
     * after super.InitView to match the chosen control.
     */
    public XtInfoDialog(Context context)
    {
        super(context);

        mPhoneTobBarTxt = "版本信息";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;


    }

    @Override
    public View InitView(Handler handler, Context context)
    {
        super.InitView(handler,context);
        mHandler = handler;

        RelativeLayout baseView = new RelativeLayout(context);
        baseView.setBackgroundColor(mClrBackGroud);
        SetShowView(baseView);

        LinearLayout.LayoutParams fatherlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout InfoTopLayout = new RelativeLayout(context);
        RelativeLayout InfoViewLayout = new RelativeLayout(context);
        RelativeLayout InfoBottomLayout = new RelativeLayout(context);

        // Top and bottom heights come from app-wide dialog metrics, and the middle region takes
        // what remains.
        RelativeLayout.LayoutParams lptop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgTopHeight());
        RelativeLayout.LayoutParams lpinfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lpbottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());

        InfoTopLayout.setId(INFODIALOG_TOP);
        InfoTopLayout.setLayoutParams(lptop);

        InfoViewLayout.setId(INFODIALOG_VIEW);
        InfoViewLayout.setLayoutParams(lpinfo);
        InfoViewLayout.setBackgroundColor(mClrContBackGroud);

        InfoBottomLayout.setId(INFODIALOG_BOTTOM);
        InfoBottomLayout.setLayoutParams(lpbottom);

        lptop.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // These rules resolve against the ids set above, so setId must come before them.
        lpinfo.addRule(RelativeLayout.BELOW,InfoTopLayout.getId());
        lpinfo.addRule(RelativeLayout.ABOVE,InfoBottomLayout.getId());
        lpbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

        // These margins are raw pixels and are not scaled by GetHRate.
        lpinfo.setMargins(2,1,2,5);

        // Each known type creates one control with id mViewType+1, bound to this dialog's native
        // pointer and handler.
        switch (this.mViewType)
        {
            case 810549248:
                mPhoneTobBarTxt = "网络状态";

                mCtrlNetStat = new CTRLNetStat(context);
                mCtrlNetStat.InitControl(this.mViewType+NETSTATDLG_NETSTAT,this.nNativeViewPtr,handler,context,this);
                mShowCtrl = mCtrlNetStat;
                break;
            case 811597824:
                mPhoneTobBarTxt = "流量信息";

                mCtrlFlowInfo = new CTRLFlowInfo(context);
                mCtrlFlowInfo.InitControl(this.mViewType+NETSTATDLG_NETSTAT,this.nNativeViewPtr,handler,context,this);
                mShowCtrl = mCtrlFlowInfo;
                break;
            case 812646400:
                mPhoneTobBarTxt = "版本信息";

                mCtrlAbout = new CTRLAbout(context);
                mCtrlAbout.InitControl(this.mViewType+NETSTATDLG_NETSTAT,this.nNativeViewPtr,handler,context,this);
                mShowCtrl = mCtrlAbout;
                break;
            default:
                break;

        }

        // Only pad style builds the three-region layout; phone style skips straight to adding the
        // control alone.
        if(true == tdxAppFuncs.getInstance().IsPadStyle())
        {
            LinearLayout buttonP = new LinearLayout(context);

            buttonP.setGravity(Gravity.CENTER);
            buttonP.setOrientation(LinearLayout.HORIZONTAL);
            buttonP.setLayoutParams(fatherlp);

            CTRLDlgTitle mTitleBar = null;
            mTitleBar = new CTRLDlgTitle(context);
            mTitleBar.InitControl(this.mViewType+3, nNativeViewPtr, handler, context, this);
            mTitleBar.setLayoutParams(fatherlp);
            mTitleBar.setText(mszTitle);
            mTitleBar.SetTextColor(mClrTitle);
            InfoTopLayout.addView(mTitleBar);


            baseView.addView(InfoTopLayout);
            baseView.addView(InfoViewLayout);
            baseView.addView(InfoBottomLayout);
            InfoViewLayout.addView(mShowCtrl,fatherlp);

            // With no button text, the bottom region is left empty.
            if (null == mszPositiveBtn && null == mszNegativeBtn)
            {
                return baseView;
            }

            if (null != mszPositiveBtn) {
                CTRLButton btnOK = new CTRLButton(context);
                btnOK.InitControl(this.mViewType + 1, nNativeViewPtr, handler, context, this);
                btnOK.SetFont(0);
                btnOK.setText(mszPositiveBtn);
                // Width is 100 units scaled by GetHRate, so a rate of 2 gives 200 pixels. The
                // 10-pixel inner margins keep OK and cancel apart.
                LinearLayout.LayoutParams lpOK = new LinearLayout.LayoutParams((int)(100.0f*tdxAppFuncs.getInstance().GetHRate()),LinearLayout.LayoutParams.MATCH_PARENT);
                lpOK.setMargins(0, 3, 10, 2);
                btnOK.setLayoutParams(lpOK);
                buttonP.addView(btnOK);
            }



            if (null != mszNegativeBtn)
            {
                CTRLButton btnNO = new CTRLButton(context);
                btnNO.InitControl(this.mViewType + 2, nNativeViewPtr, handler, context, this);
                btnNO.SetFont(0);
                btnNO.setText(mszNegativeBtn);
                LinearLayout.LayoutParams lpNo = new LinearLayout.LayoutParams((int)(100.0f*tdxAppFuncs.getInstance().GetHRate()),LinearLayout.LayoutParams.MATCH_PARENT);
                lpNo.setMargins(10, 3, 0, 2);
                btnNO.setLayoutParams(lpNo);
                buttonP.addView(btnNO);
            }

            InfoBottomLayout.addView(buttonP);


            return baseView;
        }
        // Phone style: the control fills the base view, and the top and bottom regions are never
        // attached.
        baseView.addView(mShowCtrl, fatherlp);


        return baseView;
    }

    @Override
    public int onNotify(int nMessage, tdxParam nvParam, long nData)
    {
        int mNofityId;
        switch (nMessage)
        {
            // nData carries the control's hash code, and its id minus mViewType gives the offset.
            // For example, with mViewType 812646400, the cancel button's id 812646402 gives 2 and
            // closes the dialog, while OK (offset 1) does nothing here. Every message still
            // reaches super.onNotify.
            case 268435459:
                mNofityId = this.GetControlByHashCode((long)nData).getCtrlID();

                mNofityId -= this.mViewType;

                if(2 == mNofityId)
                {
                    if (mDialog != null)
                    {
                        mDialog.cancel();  //关闭窗口
                    }
                }
                break;
            default:
                break;
        }
        return super.onNotify(nMessage, nvParam, nData);
    }
}
