/*
 * Links a native control, named by mszNativeCtrlClass, to the view that owns it. ReqXsFxtInfo
 * forwards a request to the native side as message 1. The native reply arrives in onNotify as
 * message 2, and its data goes to the owner only when that owner is a V2SearchXsFxtDialog.
 * InitControl must run first because it stores the owner.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/**
 *
 * 搜索股票-显示 选中证券的 分时图信息 的控件
 *
 */

public class V2SearchXsFxtInfo extends baseContrlView {

    private static final int JAMSG_GETSHAPE= 1;
    private static final int JAMSG_SETSHAPE    = 2;
    public static final int ID_XSGG        = 0;
    public static final int ID_XTXG        = 1;

    private UIViewBase mOwnerView;

    public V2SearchXsFxtInfo(Context context) {
        super(context);

        mszNativeCtrlClass = "UMobileXsKxInfoV2";//原生客户端控件名
        this.mContext = context;
    }

    @Override
    public int InitControl(int j, long l, Handler msgHandler, Context mcontext,
                           UIViewBase view) {
        super.InitControl(j, l, msgHandler, mcontext, view);

        mOwnerView = view;

        return 0;
    }

    public void SetZqInfo(String code, String name, int setcode){
        SetHqCtrlStkInfoEx(code, name, setcode);
    }

    /**
     * A null request is dropped without reaching the native side.
     */
    public void ReqXsFxtInfo(tdxParam data){
        if(data == null)
            return;

        OnCtrlNotify(JAMSG_GETSHAPE, data);
    }

    /**
     * Only message 2 is acted on; every id, handled or not, returns 0.
     */
    public int onNotify(int nMsgId, tdxParam param, int nParam2) {

        switch (nMsgId) {

            case JAMSG_SETSHAPE:
                if (mOwnerView != null && mOwnerView instanceof V2SearchXsFxtDialog) {
                    ((V2SearchXsFxtDialog) mOwnerView).SetShapeData(param);

                }
                break;
        }

        return 0;
    }
}
