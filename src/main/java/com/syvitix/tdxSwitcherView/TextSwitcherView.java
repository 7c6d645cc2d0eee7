/*
 * Shows one line of text and fades to the next every three seconds. Texts are collected with
 * AddTxt into mPending and take effect only when AddComplete swaps them into mTexts. AddComplete
 * shows the first text and schedules mNext on the main looper. mNext advances cyclically and
 * reschedules itself while there is more than one text. SetTextColor and SetTextSize must be
 * called before init, because makeView reads them when setFactory builds the two text views.
 */
package com.syvitix.tdxSwitcherView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/** A one-line text that cycles through its texts every few seconds. */
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final long INTERVAL = 3000;
    private final ArrayList<String> mTexts = new ArrayList<>();
    /**
     * Texts wait here so that the shown set is replaced all at once.
     */
    private final ArrayList<String> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTextColor = 0xFF333333;
    private float mTextSize = 14f;
    private int mIndex = 0;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With one text or none, nothing advances and mNext is not scheduled again.
            if (mTexts.size() > 1) {
                // The index wraps around; for example, with 3 texts, index 2 becomes 0.
                mIndex = (mIndex + 1) % mTexts.size();
                setText(mTexts.get(mIndex));
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public TextSwitcherView(Context context) {
        super(context);
    }

    public void SetTextColor(int nColor) {
        mTextColor = nColor;
    }

    public void SetTextSize(float fSize) {
        mTextSize = fSize;
    }

    /** Builds the two text views with the colour and size set before. */
    public void init() {
        setFactory(this);
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(mTextColor);
        tv.setTextSize(mTextSize);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    public void AddTxt(String szText) {
        if (szText != null) {
            mPending.add(szText);
        }
    }

    /** Shows the texts added since the last call, replacing the ones before. */
    public void AddComplete() {
        // Removing any queued step first ensures only one cycle runs after repeated calls.
        mHandler.removeCallbacks(mNext);
        mTexts.clear();
        mTexts.addAll(mPending);
        mPending.clear();
        mIndex = 0;
        if (!mTexts.isEmpty()) {
            // setCurrentText shows the first text without the fade.
            setCurrentText(mTexts.get(0));
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cycling stops on detach and restarts only at the next AddComplete.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
