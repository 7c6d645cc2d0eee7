// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): a vertical container with a text header
// above a refreshable view; pulling down from the top past a threshold starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }
	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

	public interface OnRefreshListener<V extends View> { void onRefresh(PullToRefreshBase<V> refreshView); }
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}
	public interface ILoadingLayout { void setTextColor(ColorStateList color); }

	private final T mRefreshableView;
	private final TextView mHeader;
	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private OnPullEventListener<T> mPullListener;
	private float mDownY = -1;
	private final int mThreshold;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() { return mRefreshableView; }

	public void setMode(Mode mode) { mMode = mode; }

	public Mode getMode() { return mMode; }

	public State getState() { return mState; }

	public boolean isRefreshing() { return mState == State.REFRESHING; }

	public void setOnRefreshListener(OnRefreshListener<T> l) { mListener = l; }

	/**
	 * Unlike the library, where setting one listener kind clears the other, both kinds are kept
	 * here and both are called when a refresh starts.
	 */
	public void setOnRefreshListener(OnRefreshListener2<T> l) { mListener2 = l; }

	public void setOnPullEventListener(OnPullEventListener<T> l) { mPullListener = l; }

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setTextColor(ColorStateList color) { mHeader.setTextColor(color); }
		};
	}

	/** 内容视图按自身内容高度布局 */
	public void SetViewWrapperWrapMode() {
		mRefreshableView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void onRefreshComplete() { setState(State.RESET, 0); }

	private void setState(State state, int pull) {
		boolean changed = state != mState;
		mState = state;
		mHeader.setVisibility(state == State.RESET ? GONE : VISIBLE);
		mHeader.setText(state == State.REFRESHING ? "正在刷新..." : state == State.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.height = state == State.REFRESHING ? mThreshold : pull;
		mHeader.setLayoutParams(lp);
		// Pull events always report PULL_FROM_START, and only pulling down from the top is
		// handled, so onPullUpToRefresh is never called; the library also pulls up from the end in
		// PULL_FROM_END and BOTH modes.
		if (changed && mPullListener != null) mPullListener.onPullEvent(this, state, Mode.PULL_FROM_START);
		if (changed && state == State.REFRESHING) {
			if (mListener != null) mListener.onRefresh(this);
			if (mListener2 != null) mListener2.onPullDownToRefresh(this);
		}
	}

	private boolean canPull() {
		return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && mState != State.REFRESHING
				&& !mRefreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) mDownY = canPull() ? ev.getY() : -1;
		else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0 && canPull()) return ev.getY() - mDownY > 10;
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDownY < 0) return false;
		int pull = (int) ((ev.getY() - mDownY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pull > 0) setState(pull >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, pull);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET, 0);
			return true;
		default:
			return true;
		}
	}
}
