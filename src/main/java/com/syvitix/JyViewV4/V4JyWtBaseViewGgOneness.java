/*
 * Base for a unified stock-order screen that lets the user pick a security from a buy-side search
 * dialog or a sell-side holdings dialog, then fills the code into the screen. A picked code is
 * first classified by DistinguishGpLx into mViewIdFlag from its characters (a leading letter, or
 * digit count and first digit). Its market set code is then looked up asynchronously and applied
 * through SetCodeInfo, with -1 as the set code when the lookup fails. A single Dialog and the two
 * inner views are built once and reused, so what is set on them carries over from one opening to
 * the next.
 */
package com.syvitix.JyViewV4;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class V4JyWtBaseViewGgOneness extends V2JyWtBaseView2
{
    /**
     * Trade-kind strings written to mViewIdFlag; an empty string marks a code that fits none of
     * them.
     */
    protected static final String ONE_GGJY = "ONE_GGJY";		//标记一体化普通交易
    protected static final String ONE_MGJY = "ONE_MGJY";		//标记一体化迷股交易
    protected static final String ONE_BGJY = "ONE_BGJY";		//标记一体化保证金交易
    protected static final String ONE_HGTJY = "ONE_HGTJY";		//标记一体化港股通交易
    protected static final String ONE_SGTJY = "ONE_SGTJY";		//标记一体化深股通交易

    /**
     * Created on the first ShowViewDialog call and kept; the dismiss calls in the selection
     * listeners close it without discarding it.
     */
    protected Dialog mDialog = null;	//股票选择弹出框

    //根据证券代码判断交易类型：文字则为迷股，数字则按位数和首位区分
    protected String mViewIdFlag = "";	//记录交易类型标记,迷股交易：ONE_MGJY

    public V4JyWtBaseViewGgOneness(Context context) {
        super(context);
    }
    ///////////////////////////////////////////////////////////////////////////
    //股票选择弹出框
    @Override
    public void ShowViewDialog(int selType) {
        // The empty tag is what the sell view stores in its bundle if this call is the one that
        // first builds it.
        ShowViewDialog(selType, "");
    }

    ////////////////////////////////////////////////////////////////////////////////
    //股票选择
    @Override
    public void ShowViewDialog(int selType,String tag)
    {
        //关闭键盘
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!= null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
        {
            // Hides the app's own keyboard so it does not sit over the dialog.
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        //创建弹出框
        if (null == mDialog) {
            // selType picks the content only here; once the dialog exists, it keeps whichever view
            // was set on the first call.
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));

            if (selType==0)//表示买入
            {
                //初始化买入弹框内容
                mDialog.setContentView(InitBuyDialogView(tag));
            }
            else//表示卖出
            {
                //初始化卖出弹框内容
                mDialog.setContentView(InitSellDialogView(tag));
            }
            // Touching outside cancels, and the cancel listener does nothing, so cancelling only
            // closes the dialog.
            mDialog.setCanceledOnTouchOutside(true);
            //取消时不做处理
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                }
            });
            Window win = mDialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            // Width is set to the app width; height is stretched to the app height only when
            // mTheLayout is set, otherwise the window keeps its default height.
            params.width = tdxAppFuncs.getInstance().GetWidth();
            if (this.mTheLayout != null)// 有布局时设置为全屏高度
            {
                params.height = tdxAppFuncs.getInstance().GetHeight();
            }
            params.alpha = 1f;
            win.setAttributes(params);

        }
        else if (selType != 0) {	//再次弹出卖出框时刷新
            // Reopening with a non-zero selType asks the sell view to reload its data, because the
            // dialog and view are reused.
            if (mJyMcCxViewBase != null) {
                mJyMcCxViewBase.tdxReActivity();
            }
        }
        mDialog.show();

        // The buy search view is reset after showing, so matches from an earlier query do not
        // carry over, and then its edit keyboard is opened.
        if (selType == 0 && mJyMrCxViewBase != null) {
            //清除下匹配信息避免上次匹配信息影响本次选择
            mJyMrCxViewBase.ResetLscxInfo();
            //显示键盘
            mJyMrCxViewBase.ShowEditKeyBoard();
        }
    }
    /////////////////////////////////////////////////////////////////
    @Override
    protected View InitBuyDialogView(String tag)
    {
        // The search view is built once; later calls only replace its selection listener, so the
        // newest listener is the one in effect.
        if(aJyShzqMrCxShowView == null)
        {
            Bundle pBundle=new Bundle();
            //创建买入弹出框
            UIViewBase viewBase =  UIViewManage.CreateViewBase(mContext,1377959936, null);
            // The created view is cast to JySearchGgBaseView, so the view type passed must yield
            // that class.
            mJyMrCxViewBase = (JySearchGgBaseView) viewBase;
            mJyMrCxViewBase.setBundleData(pBundle);
            viewBase.SetViewActiveListenerFlag(1);
            viewBase.mViewType = 1377959936;
            aJyShzqMrCxShowView = viewBase.InitView(mHandler,mContext);
        }
        //弹框数据填入主界面
        mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener()
        {
            @Override
            public boolean onSelGg(int nOutType, String szOutCode,
                                   String szOutName) {
                //指数不能交易
                if(nOutType>=0&& tdxStaticFuns.IsZs(szOutCode, nOutType))
                {
                    // Index codes are refused with a toast, and returning false keeps the dialog
                    // open for another pick.
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
                    return false;
                }
                // Classifying before the lookup means mViewIdFlag already fits the code when
                // SetCodeInfo runs.
                DistinguishGpLx(szOutCode);
                //查询股票SetCode
                if (tdxStaticFuns.tdxQueryStkSetCode(szOutCode, "", new tdxStaticFuns.tdxQueryStkSetcodeResultListener() {

                    @Override
                    public void onQueryResult(int nErrorcode, String szErrorInfo, int nSetCode, String szCode, String szCodeName)
                    {
                        // On a successful lookup the returned code and set code are used; on
                        // failure the original code is used with set code -1.
                        if(nErrorcode==0)
                        {
                            SetCodeInfo(szCode,1,nSetCode);
                        }
                        else
                        {
                            //否则，以（-1，股票代码）设置
                            SetCodeInfo(szOutCode,1,-1);
                        }
                    }
                })<0)
                {

                    // A negative return from the query call also falls back to set code -1.
                    SetCodeInfo(szOutCode,1,-1);
                }

                // The dialog closes once the code is set, and true reports the pick as handled.
                if(null != mDialog)
                {
                    mDialog.dismiss();
                }
                return true;
            }

            @Override
            public boolean onBackBtn() {
                // Back only closes the dialog; it returns false.
                if(null != mDialog)
                {
                    mDialog.dismiss();
                }
                return false;
            }
        });
        return aJyShzqMrCxShowView;
    }
    //初始化卖出弹框内容
    @Override
    protected View InitSellDialogView(String tag)
    {
        // Built once, with tag stored under xyqzqrtype; a different tag on a later call does not
        // reach the existing view.
        if (aJyShzqMcCxShowView==null)
        {
            UIViewBase viewBase =  UIViewManage.CreateViewBase(mContext,1375862784, null);
            mJyMcCxViewBase = (V2JyMcCxView) viewBase;
            viewBase.SetViewActiveListenerFlag(1);

            Bundle pBundle=new Bundle();
            pBundle.putString("xyqzqrtype", tag);
            viewBase.setBundleData(pBundle);
            viewBase.mViewType= 1375862784;
            aJyShzqMcCxShowView = viewBase.InitView(mHandler,mContext);
        }
        mJyMcCxViewBase.SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener() {

            @Override
            public void onSetCode(String szOutCode, boolean bIsYHK,
                                  String szOutName) {
                // The name sent by the sell list is kept in mCurDMGdInfo before the code is
                // handled.
                mCurDMGdInfo = szOutName;
                DistinguishGpLx(szOutCode);
                //查询股票SetCode
                if (tdxStaticFuns.tdxQueryStkSetCode(szOutCode, "", new tdxStaticFuns.tdxQueryStkSetcodeResultListener() {

                    @Override
                    public void onQueryResult(int nErrorcode, String szErrorInfo, int nSetCode, String szCode, String szCodeName)
                    {
                        if(nErrorcode==0)
                        {
                            SetCodeInfo(szCode,1,nSetCode);
                        }
                        else
                        {
                            //否则，以（-1，股票代码）设置
                            SetCodeInfo(szOutCode,1,-1);
                        }
                    }
                })<0)
                {

                    SetCodeInfo(szOutCode,1,-1);
                }

                if(null != mDialog)
                {
                    mDialog.dismiss();
                }
            }

            // No action is taken for this callback.
            @Override
            public void onGhgtSetCode(String code, int setCode, String codeName)
            {
            }
        });
        return aJyShzqMcCxShowView;
    }
    /////////////////////////////////////////////
    //一体化设置代码信息，先根据代码标记交易类型
    @Override
    public void SetCodeInfoOneness(String outCode, int flag, int jysType)
    {
        //判断股票代码为文字还是数字，数字则为港股代码，文字则为迷股代码
        if(!TextUtils.isEmpty(outCode))		//code不为空
        {
            // Non-empty codes are classified first; null or empty codes go straight to the base
            // method.
            DistinguishGpLx(outCode);		//根据code,标记ViewId后续跳转不同的撤单/查询使用
            // A negative jysType means the market is not yet known: the set code is looked up and
            // the method returns without calling the base, so the base runs only for an empty code
            // or a jysType of zero or more.
            if(jysType<0)
            {
                //查询股票SetCode
                if (tdxStaticFuns.tdxQueryStkSetCode(outCode, "", new tdxStaticFuns.tdxQueryStkSetcodeResultListener() {

                    @Override
                    public void onQueryResult(int nErrorcode, String szErrorInfo, int nSetCode, String szCode, String szCodeName)
                    {
                        if(nErrorcode==0)
                        {
                            SetCodeInfo(szCode,1,nSetCode);
                        }
                        else
                        {
                            //否则，以（-1，股票代码）设置
                            SetCodeInfo(outCode,1,-1);
                        }
                    }
                })<0)
                {

                    SetCodeInfo(outCode,1,-1);
                }
                return;
            }
            else
            {
                // With a known jysType the code is still set with -1 as set code before the base
                // method runs.
                SetCodeInfo(outCode, 1, -1);
            }
        }
        super.SetCodeInfoOneness(outCode, flag, jysType);
    }
    //判断股票代码为文字还是数字，数字则为港股代码，文字则为迷股代码
    protected void DistinguishGpLx(String outCode)
    {
        //先判断是否数字
        if (tdxStaticFuns.CheckTextIsNum(outCode))		//输入为数字
        {
            // When CheckTextIsNum accepts the code it is split by length: five gives ONE_GGJY, six
            // is split by first digit, and any other length clears the flag.
            if(outCode.length() == 5)			//5位
            {
                mViewIdFlag = ONE_GGJY;
            }
            else if(outCode.length() == 6)		//6位
            {
                // First digits are tested in this order, so 9 and 2 give ONE_BGJY, 6 and 5 give
                // ONE_HGTJY, and any other first digit gives ONE_SGTJY; for example "900001" gives
                // ONE_BGJY, "600000" ONE_HGTJY and "000001" ONE_SGTJY.
                if(outCode.charAt(0) == '9' || outCode.charAt(0) == '2')		//9、2开头
                {
                    mViewIdFlag = ONE_BGJY;
                }
                else if(outCode.charAt(0) == '6' || outCode.charAt(0) == '5' )		//6,5SH
                {
                    mViewIdFlag = ONE_HGTJY;
                }
                else if(outCode.charAt(0) == '2' || outCode.charAt(0) == '9'||outCode.charAt(0) == '6')		//2,9,6SZ
                {
                    mViewIdFlag = "";
                }
                else		//其余SZ
                {
                    mViewIdFlag = ONE_SGTJY;
                }
            }
            else
            {
                mViewIdFlag = "";
            }
        }
        else
        {
            // Other codes count as MG when their first character is a letter, e.g. "ABC" gives
            // ONE_MGJY; otherwise the flag is cleared. The first character is read directly, so
            // the code must be non-empty here.
            if(CheckMg(outCode.charAt(0)))
            {
                mViewIdFlag = ONE_MGJY;
            }
            else
            {
                mViewIdFlag = "";
            }
        }
    }
    //判断代码首字符是否为字母（迷股代码）
    private boolean CheckMg(char Input)
    {
        // Matches exactly one ASCII letter of either case; digits, CJK characters and symbols give
        // false.
        Pattern pat = Pattern.compile("[a-zA-Z]");
        Matcher mat = pat.matcher(String.valueOf(Input));
        if(mat.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
