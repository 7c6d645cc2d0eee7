/*
 * Keeps a list of tdxBjfs entries and one selected entry. A click on the view with id VID_BJFS
 * opens a list dialog of the entries' descriptions, and the picked index becomes the selection and
 * is pushed to mV2JyView. SetListCurGGBjfs swaps the list according to the stock code's length.
 * OnRecTqlData sends each server reply to the view: communication failures and nonzero return
 * numbers go to BtnWtSubmitBack, and successes go to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan.tdxBjfs;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2JyUKWtViewCtroller extends V2JyBaseViewCtroller{
    /**
     * Source of the dialog entries. SetListCurGGBjfs replaces it without resetting mTdxBjfs, so
     * the selection can belong to the previous list until the next pick.
     */
    protected ArrayList<tdxBjfs> mListCurBjfs     = null ;
    protected tdxBjfs            mTdxBjfs         = null ;

    public static final int VID_BJFS              = 0x01 ;
    public static final int DLG_XZBJFS            = 0x02 ;

    public V2JyUKWtViewCtroller(Context context) {
        super(context);
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGGBjfs() ;
        // Starts with the GetGGBjfs list and selects its first entry, so that list must be
        // non-empty here or get(0) throws.
        mTdxBjfs     = mListCurBjfs.get(0) ;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case VID_BJFS: {
                UIDialogBase.OnTdxListViewListener OnBjfsListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int SelIndex) {
                        // SelIndex is used directly as a position in mListCurBjfs, and the
                        // resulting entry is then handed to the view.
                        SetTdxBjfs(SelIndex);
                        mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
                    }
                };

                mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString() ,"取消", OnBjfsListener);
            } break ;
            default:break ;
        }
        // Runs for every click, including VID_BJFS, so the base controller still sees the event.
        super.onViewClick(view) ;
    }

    public void SetTdxBjfs(int iSelBjfsIndex){
        if(mListCurBjfs == null) return;
        // There is no range check, so an index outside the list throws IndexOutOfBoundsException.
        mTdxBjfs = mListCurBjfs.get(iSelBjfsIndex) ;
    }
    public tdxBjfs GetCurTdxBjfs(){
        return mTdxBjfs ;
    }
    public String GetCurBjfsJsonArrayString(){
        if(mListCurBjfs == null) return null;

        // Collects mstrBjfsDes of each non-null entry in list order, e.g. three entries give a
        // three-string JSON array, while a null entry adds nothing.
        int Count = mListCurBjfs.size() ;
        JSONArray jarray = new JSONArray();
        int i = 0 ;
        while (i < Count){
            tdxBjfs budata = mListCurBjfs.get(i) ;
            if(budata != null){
                jarray.put(budata.mstrBjfsDes);
            }
            i++ ;
        }
        return jarray.toString();
    }
    public void SetListCurGGBjfs(String stockCode){
        // Only a non-null code of exactly 5 characters selects GetGGBjfs, e.g. "00700"; null or
        // any other length selects GetXGBGBjfs.
        if(stockCode != null && stockCode.length() == 5){
            mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGGBjfs();
        }else {
            mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetXGBGBjfs();
        }
    }
    @Override
    public void OnRecTqlData(String server,String StockCode, int retAckType, String error, String functionname, JIXCommon jixCommon) {
        // gpwt_202 replies are forwarded as FLAG_RECEWT before the error checks, so the view gets
        // them even when the call failed.
        if(functionname.equalsIgnoreCase("gpwt_202")){
            mV2JyView.SetViewInfo("FLAG_RECEWT",jixCommon) ;
        }

        //先处理通信错误
        if(retAckType != 0){
            mV2JyView.BtnWtSubmitBack(functionname ,error) ;
            return ;
        }
        //应答状态错误处理
        int returnno = jixCommon.GetReturnNo();
        if(returnno != 0){
            mV2JyView.BtnWtSubmitBack(functionname ,jixCommon.GetErrmsg()) ;
            return ;
        }
        //成功返回数据这里

        mV2JyView.SetViewInfo(functionname, jixCommon) ;
    }
}
