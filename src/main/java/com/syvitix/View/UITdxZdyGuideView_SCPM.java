/*
 * A guide whose tabs carrying a "Domain" run parameter become zone quote list pages, built from
 * the zone chosen by the "SetHqZoneInfo" bundle key; all other tabs are created by the parent
 * class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxMiscUtil;

public class UITdxZdyGuideView_SCPM extends UITdxZdyGuideView{

    private tdxHqZoneInfoUtil mHqZoneInfoUtil;
    /**
     * Zone key read from the bundle; it is empty until setBundleData runs.
     */
    private String mCurZoneID = "";
    public UITdxZdyGuideView_SCPM(Context theContext) {
        super(theContext);
        mHqZoneInfoUtil = new tdxHqZoneInfoUtil();
    }

    @Override
    protected View OnCreateViewPagerItem(int iPos, Bundle theBundle) {
        // Same first-run rule as the parent: only the first creation of the start page passes its
        // index.
        int iCurNo = -1;

        if(mViewActivityFlag ){
            if (iPos == this.mCurNo && this.mbFirstRun) {
                this.mbFirstRun = false;
                iCurNo = this.mCurNo;
            }
        }

        final tdxItemInfo theItemInfo = this.mShowItemList.get(iPos);
        if( null == theItemInfo ){
            return CreateNoDefiew(mContext);
        }

        //items with a domain get a zone quote list view
        int iDomain = tdxMiscUtil.GetIntFromStr(theItemInfo.getRunParamValue("Domain"),-1);
        if (-1 != iDomain) {
            tdxHqZoneInfoUtil.tdxHqZoneInfo hqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get(mCurZoneID);
            // An unknown zone shows a toast with the item's first zone-unit text and returns a
            // placeholder view.
            if(hqZoneInfo == null){
                tdxAppFuncs.getInstance().ToastTs(theItemInfo.mHqZonesUnit[0]);
                return CreateNoDefiew(mContext);
            }

            Bundle bundle = new Bundle();
            bundle.putInt("domain", iDomain);
            bundle.putString("name", hqZoneInfo.mstrName);
            // The host type and the sort column ID are stored as strings and parsed to ints here.
            bundle.putInt("target", Integer.parseInt(hqZoneInfo.mstrHostType));
            bundle.putString("sorttype", hqZoneInfo.mstrSortColType);
            bundle.putString("coltype", hqZoneInfo.mstrColType);
            bundle.putInt("sortcolid", Integer.parseInt(hqZoneInfo.mstrSortColID));

            int iViewType = 789184512;
            // The view type switches when the quote processor reports that this domain uses the
            // alternate list.
            boolean bFlhq = tdxProcessHq.getInstance().IsUseFlhq(iDomain);
            if(bFlhq){
                iViewType = 537395200;
            }

            UIViewBase theViewBase = UIViewManage.CreateViewBase(mContext,iViewType,bundle);
            if(null == theViewBase){
                return CreateNoDefiew(mContext);
            }

            // The page is registered, given its bundle, initialised, and tagged with its
            // UIViewBase so the base can be found again from the view.
            RegistChildView(theViewBase);
            theViewBase.setBundleData(bundle);
            View theView = theViewBase.InitView(mHandler,mContext);
            theView.setTag(theViewBase);

            // Only the first build of the start page activates it right away.
            if( iCurNo == iPos ){
                theViewBase.tdxActivity();
            }

            //设置顶层view的tobbar显示
            theViewBase.SetPhoneTobBarTxtEx(mTdxBaseItemInfo.mstrTitle);
            return theView;
        }

        return super.OnCreateViewPagerItem(iPos, theBundle);
    }

    @Override
    public void setBundleData(Bundle theBundle) {
        super.setBundleData(theBundle);
        if (theBundle != null) {
            mCurZoneID = theBundle.getString("SetHqZoneInfo","");
        }
    }

}
