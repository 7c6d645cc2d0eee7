/*
 * Shows a full-width popup list of watchlist groups and reports the chosen group to a listener.
 * Each ShowDialog builds a new list and popup, adds the fixed holdings row, asks the quote engine
 * for the groups and shows the popup anchored to the owner's view. The groups arrive later and are
 * inserted above the holdings row. Each row colours itself by comparing its name to the current
 * group's name, and a tap closes the popup before the listener is called with bReset true.
 * SetDialogPos should precede ShowDialog, since both of its values are read while the popup is
 * built.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Watchlist group chooser dropped under the list header: the groups kept by the quote server's watchlist
 * sync plus "my holdings" (ZXG_WDCC); the current group is highlighted and a tap chooses one.
 */
public class V2ZxgFzDialog {
    public interface OnXzFzClickListener {
        void OnXzFzClick(boolean bReset, String groupId, String groupName);
    }

    private static final String GROUP_WDCC = "ZXG_WDCC";
    private final Context mContext;
    private final Handler mHandler;
    private final UIViewBase mOwner;
    private OnXzFzClickListener mListener;
    private PopupWindow mPopup;
    private LinearLayout mList;
    /**
     * If either value is zero or less, the code falls back: the height becomes wrap-content and
     * the y offset becomes the nPos passed to ShowDialog.
     */
    private int mTop, mHeight;

    public V2ZxgFzDialog(Context context, Handler handler, UIViewBase owner) {
        mContext = context;
        mHandler = handler;
        mOwner = owner;
    }

    public void SetOnXzZbClickListener(OnXzFzClickListener l) { mListener = l; }

    /** Top of the list (under the status bar) and the height left below it. */
    public void SetDialogPos(int nTop, int nHeight) {
        mTop = nTop;
        mHeight = nHeight;
    }

    public void ShowDialog(int nPos) {
        mList = new LinearLayout(mContext);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        // The popup is focusable, and a background drawable is set, so back or a touch outside
        // dismisses it.
        mPopup = new PopupWindow(mList, ViewGroup.LayoutParams.MATCH_PARENT, mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        AddRow("我的持仓", GROUP_WDCC);
        // The callback captures this local list and not the field, so a late reply fills the list
        // it was requested for even if ShowDialog has run again.
        final LinearLayout list = mList;
        if (tdxTx.mtdxTxEngine != null) {
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("HQREQ_ZXG_GET", "{}", new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int nRet, String szType, final String szData, String szBin) {
                    if (nRet != 0 || szData == null)
                        return;
                    // Rows are built and inserted from a post to the main looper, so views are
                    // touched on the UI thread whatever thread delivers the reply.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray g = new JSONObject(szData).optJSONArray("groups");
                                // Walking backwards and inserting each row at index 0 keeps the
                                // server's order. With groups A and B, B goes in first and then A
                                // goes before it, which gives A, B, holdings.
                                for (int i = g.length() - 1; i >= 0; i--) {
                                    // The group name serves as both the id and the label of its
                                    // row.
                                    String name = g.optJSONObject(i).optString("group");
                                    list.addView(Row(name, name), 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void exception(int nErr, String szErr) {
                }
            });
        }
        View anchor = mOwner.GetShowView();
        // With no anchor view the popup is built but never shown. The y offset is mTop when
        // positive and nPos otherwise, so mTop 0 and nPos 240 puts the list 240 pixels down.
        if (anchor != null)
            mPopup.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, mTop > 0 ? mTop : nPos);
    }

    private void AddRow(String szName, String szId) {
        mList.addView(Row(szName, szId));
    }

    private TextView Row(final String szName, final String szId) {
        TextView t = new TextView(mContext);
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(14);
        t.setPadding(pad, pad, pad, pad);
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szName));
        // Highlighting compares the display name, not the id, against the current group's name.
        boolean bCur = szName.equals(tdxProcessHq.GROUP_INFO.mszName);
        t.setTextColor(bCur ? tdxColorSetV2.getInstance().GetZXGridColor("Up") : tdxColorSetV2.getInstance().GetZXGridColor("NameColor"));
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
                if (mListener != null)
                    mListener.OnXzFzClick(true, szId, szName);
            }
        });
        return t;
    }

    public void CloseDialog() {
        if (mPopup != null && mPopup.isShowing())
            mPopup.dismiss();
    }

    public void onExitView() {
        CloseDialog();
        mPopup = null;
    }
}
