/*
 * The constructor turns each non-hidden child item into an equal-width button in a horizontal
 * layout. It keeps each button and its item in two parallel lists that share the same index. A tap
 * on a button whose item has children opens a drop-down list of those children; any other tap goes
 * to the click listener. SetSelGroupBtn stores a run tag and recolours every button through
 * UpdateSel: a button is highlighted when its own tag or any child's tag matches. Touches on the
 * bar are only reported to the touch listener, not consumed.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.tdxNativeHqContrlBase;

import java.util.ArrayList;

/**
 * Button bar configured by an item (the K-line period bar): one button per child item; a child with
 * children of its own opens them in a pop-up list. The button whose run tag is the current one (or one
 * of whose children's is) is highlighted.
 */
public class tdxZdyButtonBar {
    /**
     * The one-argument form is called for a button without children. The two-argument form is
     * called for a popup entry together with its popup, which the listener must then dismiss.
     */
    public interface tdxZdyButtonBarClickListener {
        void onClick(tdxItemInfo item, PopupWindow popup);

        void onClick(tdxItemInfo item);
    }

    public interface tdxZdyButtonBarLongClickListener {
        void onLongClick(tdxItemInfo item);
    }

    public interface tdxZdyButtonBarOnTouchListener {
        void onBarTouch(int action);
    }

    private final Context mContext;
    private final LinearLayout mLayout;
    /**
     * Index i here is the button for mItems at index i. Hidden items are in neither list.
     */
    private final ArrayList<TextView> mBtns = new ArrayList<>();
    private final ArrayList<tdxItemInfo> mItems = new ArrayList<>();
    private tdxZdyButtonBarClickListener mClickListener;
    private tdxZdyButtonBarLongClickListener mLongClickListener;
    private tdxZdyButtonBarOnTouchListener mTouchListener;
    private String mszSelTag = "";
    private int mSetcode;
    private String mszCode = "", mszName = "";

    public tdxZdyButtonBar(Context context, tdxItemInfo barInfo) {
        mContext = context;
        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(barInfo.mColorDomain, "BackColor"));
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (mTouchListener != null) mTouchListener.onBarTouch(e.getAction());
                // Returning false leaves the event to normal handling, so the listener only
                // observes the action.
                return false;
            }
        });
        // A null child list leaves an empty bar and skips the first UpdateSel.
        if (barInfo.mChildList == null)
            return;
        for (final tdxItemInfo item : barInfo.mChildList) {
            if (item.IsHideItem()) continue;
            TextView btn = new TextView(context);
            btn.setGravity(Gravity.CENTER);
            btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(item.mstrTitle));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item with a non-empty child list opens the popup and never reaches the
                    // plain click callback. An empty list is treated like no children.
                    if (item.mChildList != null && !item.mChildList.isEmpty())
                        ShowPopup(v, item);
                    else if (mClickListener != null)
                        mClickListener.onClick(item);
                }
            });
            btn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener != null) mLongClickListener.onLongClick(item);
                    // Consumes the long press only when a listener is set.
                    return mLongClickListener != null;
                }
            });
            // Width 0 with weight 1 splits the width evenly; for example, 5 buttons on 1000 px get
            // 200 px each.
            mLayout.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mBtns.add(btn);
            mItems.add(item);
        }
        UpdateSel();
    }

    private void ShowPopup(View anchor, tdxItemInfo group) {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // The popup is twice the anchor's width and wraps its rows in height. The last argument
        // makes it focusable.
        final PopupWindow popup = new PopupWindow(list, anchor.getWidth() * 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        for (final tdxItemInfo child : group.mChildList) {
            TextView t = new TextView(mContext);
            int pad = tdxAppFuncs.getInstance().GetValueByVRate(10);
            t.setPadding(pad, pad, pad, pad);
            t.setText(tdxAppFuncs.getInstance().ConvertJT2FT(child.mstrTitle));
            // Marks the entry whose run tag is the current selection.
            t.setTextColor(child.mstrRunTag.equals(mszSelTag) ? tdxNativeHqContrlBase.CLR_UP : tdxNativeHqContrlBase.CLR_LEVEL);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the popup stays open until the listener dismisses it.
                    // Without one, the tap only closes it.
                    if (mClickListener != null) mClickListener.onClick(child, popup);
                    else popup.dismiss();
                }
            });
            list.addView(t);
        }
        popup.showAsDropDown(anchor);
    }

    public void SetZqInfo(int nSetcode, String szCode, String szName) {
        mSetcode = nSetcode;
        mszCode = szCode == null ? "" : szCode;
        mszName = szName == null ? "" : szName;
    }

    public void SetOnClickListener(tdxZdyButtonBarClickListener l) { mClickListener = l; }

    public void SetOnLongClickListener(tdxZdyButtonBarLongClickListener l) { mLongClickListener = l; }

    public void SetBarOnTouchListener(tdxZdyButtonBarOnTouchListener l) { mTouchListener = l; }

    public View GetShowView() { return mLayout; }

    /** Highlights the button of run tag szTag (a period tag such as LAB_FXT). */
    public void SetSelGroupBtn(String szTag) {
        // Null is treated as an empty tag.
        mszSelTag = szTag == null ? "" : szTag;
        UpdateSel();
    }

    private void UpdateSel() {
        for (int i = 0; i < mBtns.size(); i++) {
            tdxItemInfo item = mItems.get(i);
            boolean bSel = item.mstrRunTag.equals(mszSelTag);
            // A group button is highlighted when any of its children matches, even though only the
            // child's tag was selected.
            if (!bSel && item.mChildList != null)
                for (tdxItemInfo c : item.mChildList) bSel |= c.mstrRunTag.equals(mszSelTag);
            // Non-selected buttons get the level colour, so a previous highlight is cleared on
            // each pass.
            mBtns.get(i).setTextColor(bSel ? tdxNativeHqContrlBase.CLR_UP : tdxNativeHqContrlBase.CLR_LEVEL);
        }
    }
}
