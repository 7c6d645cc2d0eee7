/*
 * Shows a bottom-anchored dialog that holds either a buy search view or a sell search view. Each
 * view is created on first use and cached. When the user picks a code, a callback checks it
 * against the subclass flags and code length, calls SetCodeInfo, and dismisses the dialog. The
 * dialog itself is built once, so its content is fixed by the iShowType of the first
 * ShowViewDialog call. Later calls reuse it, and for a non-zero type they first refresh the sell
 * view.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class V2JyWtBaseViewGg extends V2JyWtBaseView2 {
    protected Dialog    mDialog                     = null;
    public V2JyWtBaseViewGg(Context context) {
        super(context);
    }

    /**
     * 跳转到弹出框(无keyid)
     * @param iShowType
     * 0-委托买入对话框
     * 1-委托卖出对话框
     */
    @Override
    public void ShowViewDialog(int iShowType) {
        // Delegates with an empty keyid, which only matters if this call creates the buy view.
        ShowViewDialog(iShowType,"");
    }
    @Override
    public void ShowViewDialog(int iShowType,String keyid) {
        // The app keyboard is hidden first so that it does not remain over the dialog.
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!=null
                &&tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
            //如果键盘打开，先关闭
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey() ;
        }
        // Content is chosen only here, so a later call with the other iShowType shows the same
        // view again.
        if(mDialog==null){
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));
            if(iShowType==0){
                mDialog.setContentView(InitBuyDialogView(keyid));
            }else {
                mDialog.setContentView(InitSellDialogView(keyid));
            }
            // 使用setCanceledOnTouchOutside(false)可以指定用户点击Dialog之外的地方不会关闭Dialog
            mDialog.setCanceledOnTouchOutside(true) ;
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Width is the app width; height becomes the full app height only when mTheLayout is
            // non-null, otherwise the window keeps its default height.
            wl.width = tdxAppFuncs.getInstance().GetWidth();// 设置window的宽高
            if(mTheLayout!=null){
                wl.height = tdxAppFuncs.getInstance().GetHeight();
            }
            wl.alpha = 1.0f;
            window.setAttributes(wl);
        }else if(iShowType!=0){
            // On reuse, a non-zero type makes the sell view reload via tdxReActivity before it is
            // shown again.
            if(mJyMcCxViewBase!=null)  mJyMcCxViewBase.tdxReActivity() ;
        }
        mDialog.show();

        // Every branch does the same thing: for type 0 with an existing buy view, it clears its
        // history info and opens its edit keyboard after show().
        if(this instanceof V2JyGgWtView2) {
            if (iShowType == 0 && mJyMrCxViewBase != null) {
                mJyMrCxViewBase.ResetLscxInfo();
                mJyMrCxViewBase.ShowEditKeyBoard() ;
            }
        }else if(this instanceof V2JwBgAndHgtWtView) {
            if (iShowType == 0 && mJyMrCxViewBase != null) {
                mJyMrCxViewBase.ResetLscxInfo();
                mJyMrCxViewBase.ShowEditKeyBoard() ;
            }
        }else if(this instanceof V2JyMgWtView2) {
            if (iShowType == 0 && mJyMrCxViewBase != null) {
                mJyMrCxViewBase.ResetLscxInfo();
                mJyMrCxViewBase.ShowEditKeyBoard() ;
            }
        }else {
            if (iShowType == 0 && mJyMrCxViewBase != null) {
                mJyMrCxViewBase.ResetLscxInfo();
                mJyMrCxViewBase.ShowEditKeyBoard() ;
            }
        }

    }

    /**
     * 初始化买入对话框
     */
    @Override
    protected View InitBuyDialogView(String keyid){
        // The view is built only once, so keyid reaches the view as RZRQFLAG only on the first
        // call; later keyids are ignored.
        if(aJyShzqMrCxShowView == null){
            // 初始化买入查询显示View
            Bundle aBundle = new Bundle() ;
            aBundle.putString("RZRQFLAG", keyid) ;
            UIViewBase theBaseView = UIViewManage.CreateViewBase(mContext,
                    1377959936, null);
            mJyMrCxViewBase = (JySearchGgBaseView) theBaseView ;
            mJyMrCxViewBase.setBundleData(aBundle);
            theBaseView.SetViewActiveListenerFlag(1) ;
            theBaseView.mViewType = 1377959936;

            aJyShzqMrCxShowView = theBaseView.InitView(mHandler,mContext);
        }
        // The listener is set again on every call, replacing the previous one on the cached view.
        mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener() {
            @Override
            public boolean onSelGg(int einitType, String code ,String strMarket) {
                // Under the Mg or Tg flags, any code is accepted without the index and length
                // checks below.
                if(mbV2JyMgWtView2Flag || mbV2JyTgWtView2Flag){
                    SetCodeInfo(code, -1,einitType);
                }else { //委托买入调用
                    //指数不能交易
                    if (einitType >= 0 && tdxStaticFuns.IsZs(code, einitType)) {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
                        return false;
                    } else if (code != null && code.length() == 6) {
                        if(mbV2JyGgWtView2Flag) {
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对港股交易)"));
                            mJyMrCxViewBase.ResetLscxInfo();
                            return false ;
                        }else if (mbV2JwBgAndHgtWtViewFlag) {
                            SetCodeInfo(code, -1, einitType);
                        }else {
                            SetCodeInfo(code, -1, einitType);
                        }
                    }else if(code != null && code.length() == 5){
                        if (mbV2JwBgAndHgtWtViewFlag) { //不接受港股
                            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误"));
                            mJyMrCxViewBase.ResetLscxInfo();
                            return false ;
                        } else {
                            SetCodeInfo(code, -1, einitType);
                        }
                    }
                }
                // Codes of any other length, or null, skip SetCodeInfo but still reach this point,
                // dismiss the dialog and return true.
                if (mDialog != null) mDialog.dismiss();
                return true;
            }

            @Override
            public boolean onBackBtn() {
                if(mDialog!=null) mDialog.dismiss() ;
                // Back always dismisses the dialog and returns false.
                return false;
            }
        });
        return aJyShzqMrCxShowView;
    }

    /**
     * 初始化卖出对话框
     */
    @Override
    protected View InitSellDialogView(String xyqzqrtype){
        // As with the buy view, xyqzqrtype is put in the bundle only when the view is first
        // created.
        if(aJyShzqMcCxShowView == null){
            // 初始化卖出查询显示View
            UIViewBase theBaseView = UIViewManage.CreateViewBase(mContext,
                    1375862784, null);
            mJyMcCxViewBase = (V2JyMcCxView) theBaseView ;
            theBaseView.SetViewActiveListenerFlag(1) ;

            Bundle aBundle = new Bundle() ;
            aBundle.putString("xyqzqrtype", xyqzqrtype) ;
            theBaseView.setBundleData(aBundle);


            theBaseView.mViewType = 1375862784;
            aJyShzqMcCxShowView = theBaseView.InitView(mHandler,mContext);
        }
        mJyMcCxViewBase.SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener() {
            @Override
            public void onSetCode(String code, boolean bSeldmFlag,String CurDMGdInfo) {
                // The holder info is stored before any check, so it is updated even when the code
                // is null or of another length.
                mCurDMGdInfo = CurDMGdInfo;
                if(mbV2JyMgWtView2Flag || mbV2JyTgWtView2Flag){
                    // Mg or Tg views pass 1 as the second argument. All others pass -1 twice, and
                    // 6- and 5-character codes are treated alike.
                    SetCodeInfo(code, 1, -1);
                }else { //委托卖出调用
                    if (code != null && code.length() == 6) {
                            SetCodeInfo(code, -1, -1);
                    }else if(code != null && code.length() == 5){
                            SetCodeInfo(code, -1, -1);
                    }
                }
                // The dialog is dismissed for every sell selection, including codes that skipped
                // SetCodeInfo.
                if (mDialog != null) mDialog.dismiss();
            }

            @Override
            public void onGhgtSetCode(String Code, int Xwh, String ZqName){

            }
        });
        return aJyShzqMcCxShowView;
    }
}
