/*
 * Handles a tap on a configured toolbar item for the current security. A null stock object ends
 * the call at once. A few item IDs are handled directly by processSpecialID; any other non-null
 * item goes to tdxZdyListViewClickProcess with a Bundle describing the security. The stock JSON is
 * read only through opt getters, so missing keys become empty strings or 0 instead of throwing.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import org.json.JSONObject;

class ZdyToolUtil {

    /**
     * Special IDs are checked before the generic path, so an item handled there never also reaches
     * tdxZdyListViewClickProcess. A null itemInfo passes both checks and does nothing.
     */
    static void processItemClick(Context context, tdxItemInfo itemInfo, tdxZdyFrameToolBase parent, JSONObject stkInfo) {
        if (stkInfo == null)
            return;

        if (processSpecialID(context, itemInfo, parent, stkInfo))
            return;

        if (itemInfo != null) {
            tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess(context);
            Bundle zqInfoBundle = new Bundle();
            zqInfoBundle.putString("zqdm", stkInfo.optString("zqdm"));
            zqInfoBundle.putString("zqname", stkInfo.optString("zqname"));
            zqInfoBundle.putString("domain", stkInfo.optString("setcode"));
            zqInfoBundle.putInt("domain", stkInfo.optInt("setcode"));
            zqInfoBundle.putInt("setcode", stkInfo.optInt("setcode"));
            // A missing HqInfoMaskFlag is sent as 0.
            zqInfoBundle.putInt("HqInfoMaskFlag", stkInfo.optInt("HqInfoMaskFlag",0));

            // The same values are packed again under both lowercase and uppercase keys and
            // serialized into the "zqinfo" string. If building it fails, the exception is
            // swallowed and the bundle is still sent without "zqinfo".
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("zqdm", stkInfo.optString("zqdm"));
                jsonObject.put("domain", stkInfo.optInt("setcode"));
                jsonObject.put("setcode", stkInfo.optInt("setcode"));
                jsonObject.put("zqname", stkInfo.optString("zqname"));
                jsonObject.put("HqInfoMaskFlag", stkInfo.optInt("HqInfoMaskFlag",0));

                jsonObject.put("ZQCODE", stkInfo.optString("zqdm"));
                jsonObject.put("ZQSETCODE", stkInfo.optInt("setcode"));
                jsonObject.put("ZQNAME", stkInfo.optString("zqname"));
                zqInfoBundle.putString("zqinfo", jsonObject.toString());
            } catch (Exception e) {
            }

            //获取该设置功能函数参数
            process.onClickZdyListItem(itemInfo, zqInfoBundle);
        }
    }

    /**
     * Returns true when the item ID was consumed here, so the caller stops. A null item or null ID
     * returns false.
     */
    private static boolean processSpecialID(Context context, tdxItemInfo itemInfo, tdxZdyFrameToolBase parent, JSONObject stkInfo) {
        if (itemInfo == null || itemInfo.mstrID == null) return false;
        switch (itemInfo.mstrID) {
            case "GGMORE_ZXGFZ":
                openAndAddToGroup(context, stkInfo);
                return true;
            case "GGMORE_XSFXT":
                openXsFxt(stkInfo);
                return true;
            // These IDs are only forwarded to the parent's toolbar listener with an empty param.
            // The reply, or the no-listener marker, is ignored.
            case "FXTQJTJ":
            case "FXTCMFB":
                parent.SendToolBarListener(itemInfo.mstrID, "");
                return true;
            // Shows the bottom share popup for the security. Any exception is swallowed, and the
            // ID still counts as handled.
            case "GGMore":
                try {
                    tdxSfShare sfShare = new tdxSfShare(context);
                    sfShare.setCurStkInfo(stkInfo.optString("zqdm"),stkInfo.optInt("setcode"),stkInfo.optString("zqname"));
                    String colnum = itemInfo.getRunParamValue("ColNum");
                    // isDigitsOnly is true for an empty string, hence the isEmpty guard. "4" sets
                    // four columns, while "4a" is ignored. A digit string too long for int makes
                    // parseInt throw, which the catch swallows, so the popup is not shown.
                    if (!TextUtils.isEmpty(colnum) && TextUtils.isDigitsOnly(colnum))
                        sfShare.setGridColumNum(Integer.parseInt(colnum));
                    sfShare.ShowPopViewFromBottom(itemInfo.mstrID,true,null);
                }catch (Exception e){

                }

                return true;
        }
        return false;
    }

    private static void openAndAddToGroup(Context context, JSONObject stkInfo) {
        // A ZXGGROUPWEB value of 0, which is also the default when unset, picks AddToGroupDialog.
        // Any other value picks AddToGroupDialogZs. Both receive the same code and set code.
        int zxgVersion = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB", 0);
        if (zxgVersion == 0) {
            AddToGroupDialog dlg = new AddToGroupDialog(context);
            dlg.SetZxgInfo(stkInfo.optString("zqdm"), stkInfo.optInt("setcode"));
            dlg.showDialog();
        } else {
            AddToGroupDialogZs dlgZs = new AddToGroupDialogZs(context);
            dlgZs.SetZxgInfo(stkInfo.optString("zqdm"), stkInfo.optInt("setcode"));
            dlgZs.showDialog();
        }
    }

    /**
     * Sends code, name and set code (under "domain") as a ZQINFO JSON string to OpenMainView with
     * fixed view arguments. A JSON failure leaves the object partly filled.
     */
    private static void openXsFxt(JSONObject stkInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zqdm", stkInfo.optString("zqdm"));
            jsonObject.put("zqname", stkInfo.optString("zqname"));
            jsonObject.put("domain", stkInfo.optInt("setcode"));
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("ZQINFO", jsonObject.toString());
        tdxAppFuncs.getInstance().OpenMainView(792920064, 2, bundle);
    }
}
