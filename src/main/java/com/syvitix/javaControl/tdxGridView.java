/*
 * A grid control whose data and click handling sit in a native peer, named by the long handle
 * passed to the constructor. The Java side builds a header row and a list of rows, and splits each
 * row into fixed columns plus a part that scrolls horizontally. The header's scroll view and every
 * row's scroll view register with one shared observer, so the view the user is dragging
 * (mBeginingScrollVew) drives the others to the same offset. Clicks, pull-to-refresh and load-more
 * go to the native methods. When the native side has new data it calls onDataReced, and the list
 * rebuilds its visible rows through MyAdapter.getView.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.ArrayList;
import java.util.List;

public class tdxGridView implements XListView.IXListViewListener,
		tdxGridCell.tdxGridCellListener {
	private RelativeLayout mLayout = null;
	private XListView mListView1 = null;
	private MyAdapter myAdapter = null;
	private RelativeLayout mHead = null;
	/**
	 * Column and row counts used to build the header and each list row; mTotalRowNum counts the
	 * header row too, which is why getCount subtracts mFixRowNum.
	 */
	private int mFixColNum = 1;
	private int mFixRowNum = 1;
	private int mTotalColNum = 0;
	private int mTotalRowNum = 1;
	/**
	 * Handle of the native peer, passed to every native call and to every cell through
	 * SetCellInfo.
	 */
	private long mNativePtr = 0;
	protected Context mContext = null;
	int mCellHeight = 70;
	int mCellWidth = 200;
	/**
	 * Horizontal offset that new or recycled rows and snapped-back scroll views are moved to.
	 */
	public int mCurPosL = 0;
	private tdxGridHScrollView mBeginingScrollVew = null;// 当前处于操作的滚动视图
	/**
	 * Shared observer holding one listener for the header and one for each live row.
	 */
	private tdxGridHScrollView.ScrollViewObserver mScrollViewObserver = new tdxGridHScrollView.ScrollViewObserver();

	/**
	 * These defaults are replaced by LoadXtFontAndEdgeSet in the constructor; being static, every
	 * instance sees the last values loaded.
	 */
	private static float mEdge_ListHeadHeight = (float) 50.5;
	private static float mEdge_ListRowHeight = 70;

	/**
	 * Caps the column count in SetGridColNum and sizes mLP_Col, so at most 32 columns ever exist.
	 */
	private static final int MAX_COLNUM = 32;

	/**
	 * One LayoutParams per column, shared by the header cell and every row's cell in that column,
	 * so changing an entry's width changes that whole column.
	 */
	private LinearLayout.LayoutParams[] mLP_Col;
	private ViewHolder mHeadHolder;
	private tdxGridHScrollView mHeadSrcrollView;
	private int mLastL = 0;// 点下时的l
	private tdxGridCell mLastCkickCell;
	/**
	 * Snap runnable most recently posted on the driving scroll view, kept so
	 * SetBeginningScrollView can cancel it.
	 */
	private Runnable mAlignSpaceCallBack;
	public static final int SCROLL_MODE_IDLE = 0x10;
	public static final int SCROLL_MODE_SCROLLING = 0x11;
	private int mScrollMode = SCROLL_MODE_IDLE;
	/**
	 * Integer.MAX_VALUE means no earlier screen position was sampled; tdxGridRunnable.run then
	 * snaps at once.
	 */
	private int mLastLocation = Integer.MAX_VALUE;
	/**
	 * Snap step in pixels, copied from the first scrolling column's width when SetGridColNum
	 * enables horizontal scrolling.
	 */
	private int mOtherColumnWidth = 1;
	/**
	 * True only once more than three scrolling columns exist; while false, onScrollToAlignSpace
	 * does nothing.
	 */
	private boolean mbCanHScoll = false;

	private static final int MSG_STOPSCROLL = 0x01;
	/**
	 * Built with the no-argument Handler, so it runs on the looper of the constructing thread; it
	 * reacts only when the offset differs from the one saved at the last touch-down.
	 */
	private Handler mScrollWatchHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_STOPSCROLL && mLastL != mCurPosL) {
				NotifyStopSrolling();
			}
		}
	};

	/**
	 * Order matters here: sizes load before mCellHeight is derived, and mLP_Col is filled before
	 * CreateHeader uses it.
	 */
	public tdxGridView(Context context, long ptr) {
		LoadXtFontAndEdgeSet();
		// Row height is scaled by the vertical rate, e.g. a 70 px setting at rate 1.5 gives 105
		// px.
		mCellHeight = (int) (mEdge_ListRowHeight * tdxAppFuncs.getInstance().GetVRate());
		mContext = context;
		mNativePtr = ptr;
		mLP_Col = new LinearLayout.LayoutParams[MAX_COLNUM];
		for (int i = 0; i < MAX_COLNUM; i++) {
			// Every column starts mCellWidth (200 px) wide until SetGridColWidth changes it.
			mLP_Col[i] = new LinearLayout.LayoutParams(mCellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		LayoutInflater mLif = LayoutInflater.from(context);
		mLayout = (RelativeLayout) mLif.inflate(
				tdxResourceUtil.getLayoutId(context, "gridview"), null);
		// 初始化列头项数据
		mHead = (RelativeLayout) mLayout.findViewById(tdxResourceUtil.getId(
				context, "head"));

		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(tdxColorSetV2.getInstance().GetGridHeadColor(
				"BackColor"));

		// The listener returns false, so touches still reach the header's own handling.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		ViewGroup.LayoutParams l = mHead.getLayoutParams();
		l.height = (int) (mEdge_ListHeadHeight * tdxAppFuncs.getInstance()
				.GetVRate());
		mHeadHolder = new ViewHolder();

		mHeadSrcrollView = (tdxGridHScrollView) mHead
				.findViewById(tdxResourceUtil.getId(context,
						"horizontalScrollView1"));

		mHeadSrcrollView.SetHeadFlag();
		// The header's listener lets it follow whichever row is being dragged.
		AddOnScrollChangedListener(new OnScrollChangedListenerImp(
				mHeadSrcrollView));
		mHeadSrcrollView.SetGridView(this);
		mHeadSrcrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mHeadHolder.scrollView = mHeadSrcrollView;

		mListView1 = (XListView) mLayout.findViewById(tdxResourceUtil.getId(
				context, "listView1"));
		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		myAdapter = new MyAdapter(context, this, tdxResourceUtil.getLayoutId(
				context, "griditem"));
		mListView1.setAdapter(myAdapter);

		// Both pull gestures stay off until SetLoadPreStat or SetLoadNextStat is given a nonzero
		// value.
		mListView1.setPullRefreshEnable(false);
		mListView1.setPullLoadEnable(false);
		mListView1.setXListViewListener(this);
		mListView1.setHorizontalFadingEdgeEnabled(false);
		mListView1.setVerticalFadingEdgeEnabled(false);
		// The list background and its 1 px dividers share the divide colour, so the lines between
		// rows show in that colour.
		mListView1.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor(
				"DivideColor"));
		mListView1
				.setDivider(new ColorDrawable(tdxColorSetV2.getInstance()
						.GetGridColor("DivideColor")));
		mListView1.setDividerHeight(1);
		mListView1.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View paramView) {
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView paramAbsListView,
					int paramInt1, int paramInt2, int paramInt3) {
			}
		});

		((RelativeLayout.LayoutParams) (mHead.getLayoutParams())).rightMargin = (int) (5 * tdxAppFuncs
				.getInstance().GetHRate());
		((RelativeLayout.LayoutParams) (mListView1.getLayoutParams())).rightMargin = (int) (5 * tdxAppFuncs
				.getInstance().GetHRate());
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor(
				"BackColor"));

		// At this point mTotalColNum is 0, so only mFixColNum (1) fixed header cell is built;
		// SetGridColNum rebuilds the header later.
		CreateHeader();
	}

	/**
	 * Writes the static size fields, so every instance is affected, not just this one.
	 */
	private void LoadXtFontAndEdgeSet() {
		mEdge_ListHeadHeight = tdxSizeSetV2.getInstance()
				.GetSCGridHeadEdge("Height");
		mEdge_ListRowHeight = tdxSizeSetV2.getInstance().GetSCGridEdge("Height");
	}

	public void SetHeadBackGroud(String str) {
		if(str!=null)
			mHead.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(str));
	}

	public void SetHeadBackColor(int color) {
		mHead.setBackgroundColor(color);
	}

	/**
	 * Root view that a caller adds to its own layout.
	 */
	public View GetAddView() {
		return mLayout;
	}

	/*
	 * 记录当前发起滚动的视图，并将之前的视图归位
	 */
	public void SetBeginningScrollView(tdxGridHScrollView scrollView) {
		// A snap still pending on the earlier driver is cancelled before the driver changes.
		if (mbCanHScoll) {
			if (mBeginingScrollVew != null && mAlignSpaceCallBack != null)
				mBeginingScrollVew.removeCallbacks(mAlignSpaceCallBack);
		}
		// The same view starting again keeps its role and is not reset.
		if (mBeginingScrollVew != null && mBeginingScrollVew.equals(scrollView))
			return;
		tdxGridHScrollView oldScrollView = mBeginingScrollVew;
		if (oldScrollView != null) {
			oldScrollView.ResetScrollFlag();
			// Cleared before the snap-back, so the old view's listener no longer sees itself as
			// the driver and follows the shared offset.
			mBeginingScrollVew = null;
			// 归位
			oldScrollView.scrollTo(mCurPosL, 0);
			oldScrollView.smoothScrollTo(mCurPosL, 0);
		}

		mBeginingScrollVew = scrollView;
	}

	// ////c++->java
	public void SetRelateNativePtr() {
		// Hands this object to the native peer; it has to run before the peer can call back into
		// this grid.
		nativeRelateNativeCtrl(mNativePtr, this);
	}

	/**
	 * Rebuilds the header: fixed cells go to FixColLayout and scrolling cells to ScrollColLayout,
	 * all as row 0. Column numbers run on past the fixed ones, and each cell uses the shared
	 * mLP_Col entry for its column.
	 */
	protected void CreateHeader() {
		if (mHead == null)
			return;

		tdxInterceptScrollContainer ll = (tdxInterceptScrollContainer) mHead
				.findViewById(tdxResourceUtil.getId(mContext, "scroollContainter"));

		final LinearLayout aScrollColLayout = (LinearLayout) mHead
				.findViewById(tdxResourceUtil.getId(mContext, "ScrollColLayout1"));
		if (aScrollColLayout == null)
			return;
		LinearLayout FixColLayout = (LinearLayout) mHead
				.findViewById(tdxResourceUtil.getId(mContext, "FixColLayout1"));
		if (FixColLayout == null)
			return;
		aScrollColLayout.removeAllViews();
		FixColLayout.removeAllViews();

		// 填充列头，暂时未处理可拖动表头
		for (int i = 0; i < mFixColNum; i++) {
			tdxGridCell cell = new tdxGridCell(mContext);
			FixColLayout.addView(cell, mLP_Col[i]);
			cell.SetCellInfo(0, i, mNativePtr, mHeadHolder);
			cell.SetTdxGridCellLinstener(this);
			// Reports the column to the native side, redraws the previously clicked cell (or all
			// scrolling header cells the first time), then redraws the new one.
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v instanceof tdxGridCell)
						nativeOnClickHeader(((tdxGridCell) v).GetColNo(),
								mNativePtr);
					if (mLastCkickCell != null) {
						mLastCkickCell.invalidate();
					} else {
						int count = aScrollColLayout.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = aScrollColLayout.getChildAt(i);
							child.invalidate();
						}
					}
					mLastCkickCell = (tdxGridCell) v;
					mLastCkickCell.invalidate();
				}
			});
		}
		// With 6 columns and 2 fixed, this builds header columns 2 to 5 using mLP_Col[2] to
		// mLP_Col[5].
		for (int i = 0; i < (mTotalColNum - mFixColNum); i++) {
			tdxGridCell cell = new tdxGridCell(mContext);
			aScrollColLayout.addView(cell, mLP_Col[i + mFixColNum]);
			cell.SetCellInfo(0, i + mFixColNum, mNativePtr, mHeadHolder);
			cell.SetTdxGridCellLinstener(this);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tdxLogOut.i("ontclick", "gridCell");
					if (v instanceof tdxGridCell)
						nativeOnClickHeader(((tdxGridCell) v).GetColNo(),
								mNativePtr);
					if (mLastCkickCell != null) {
						mLastCkickCell.invalidate();
					} else {
						int count = aScrollColLayout.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = aScrollColLayout.getChildAt(i);
							child.invalidate();
						}
					}
					mLastCkickCell = (tdxGridCell) v;
					mLastCkickCell.invalidate();
				}
			});
		}
	}

	/**
	 * Clamps the input: 40 columns become 32, and 5 fixed columns out of 3 become 3. With 8
	 * columns and 2 fixed, 6 scroll, which turns snapping on with mLP_Col[2].width as the step.
	 * That width is read here, so set widths first.
	 */
	public void SetGridColNum(int colNum, int fixColNum) {
		if (colNum > MAX_COLNUM)
			colNum = MAX_COLNUM;
		if (fixColNum > colNum)
			fixColNum = colNum;
		mTotalColNum = colNum;
		mFixColNum = fixColNum;
		CreateHeader();
		//大于3个滚动列
		if (mTotalColNum - mFixColNum > 3){
			mbCanHScoll = true;
			mOtherColumnWidth = mLP_Col[mFixColNum].width;
		}
	}

	/**
	 * Changes all 32 shared params, including those already attached to existing cells.
	 */
	public void SetGridColWidth(int width) {
		for (int i = 0; i < MAX_COLNUM; i++) {
			mLP_Col[i].width = width;
		}

	}

	/**
	 * Entries past 32 are ignored, and a shorter array leaves the remaining columns as they were.
	 */
	public void SetGridColWidth(int[] widthlist) {
		if (widthlist == null)
			return;
		int length = 0;
		length = widthlist.length > MAX_COLNUM ? MAX_COLNUM : widthlist.length;

		for (int i = 0; i < length; i++) {
			mLP_Col[i].width = widthlist[i];
		}

	}

	/**
	 * The count includes the header row, so 21 gives 20 list rows; the adapter sees it on its next
	 * refresh, e.g. from onDataReced.
	 */
	public void SetGridRow(int row) {
		mTotalRowNum = row;
		mListView1.setSelection(0);
		mLayout.requestLayout();
	}

	public void SetGridRowHeight(int height) {
	}

	public int GetGridHeight() {
		return mLayout.getHeight();
	}

	/*
	 * 获取后续帧
	 */
	public void SetLoadNextStat(int iInfo) {
		// Any nonzero value enables pulling up for the following data.
		if (iInfo == 0)
			mListView1.setPullLoadEnable(false);
		else
			mListView1.setPullLoadEnable(true);
	}

	/*
	 * 获取前续帧
	 */
	public void SetLoadPreStat(int iInfo) {
		// Any nonzero value enables pulling down for the preceding data.
		if (iInfo == 0)
			mListView1.setPullRefreshEnable(false);
		else
			mListView1.setPullRefreshEnable(true);
	}

	/*
	 * 刷新列表所用
	 */
	public void onDataReced() {
		// The new Handler needs a Looper on the calling thread, so onDataReced must run on such a
		// thread. The refresh is posted, while stopRefresh and stopLoadMore run at once.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				myAdapter.notifyDataSetChanged();
			}
		});
		mListView1.stopRefresh();
		mListView1.stopLoadMore();
		mListView1.invalidate();
	}

	/**
	 * A layout with zero width or height counts as not shown even if isShown would say otherwise.
	 */
	public boolean IsInShow() {
		if (mLayout.getWidth() == 0 || mLayout.getHeight() == 0) {
			return false;
		} else {
			return mLayout.isShown();
		}
	}

	/**
	 * Pulling down asks the native side for preceding data; pulling up (onLoadMore) asks for
	 * following data.
	 */
	@Override
	public void onRefresh() {
		nativeReqPreData(mNativePtr);

	}

	@Override
	public void onLoadMore() {
		nativeReqMoreData(mNativePtr);
	}

	private void onLoad() {
		mListView1.stopRefresh();
		mListView1.stopLoadMore();
		mListView1.setRefreshTime("刚刚");
	}

	/**
	 * Per-row state; scrollListener is kept so a row discarded in getView can be unregistered from
	 * the observer.
	 */
	class ViewHolder {
		public List<tdxGridCell> mScrollList;
		public List<tdxGridCell> mFixList;
		tdxGridHScrollView scrollView;
		tdxGridHScrollView.OnScrollChangedListener scrollListener;
	}

	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent ev) {

			return false;
		}

	}

	/**
	 * Saves the settled offset into mLastL so the handler can tell whether a scroll moved it.
	 */
	@Override
	public void onGridCellTouchDown(ViewHolder holder, int row, int col) {
		mLastL = mCurPosL;// 保存处于停稳状态的位置，用以取得在垂直滚动上的偏移
		if (holder != null && holder.scrollView != null) {
			holder.scrollView.SetTouchDownFlag();
		}

		// 触发了重画， 调用 draw
		mListView1.invalidate();
	}

	/**
	 * Only the current driver schedules a snap, 100 ms later; reports from views merely following
	 * it are ignored.
	 */
	public void onScrollToAlignSpace(tdxGridHScrollView scrollView) {
		if (!mbCanHScoll)
			return;
		if (scrollView == mBeginingScrollVew) {// 仅在一个元素上触发时才动作
			mBeginingScrollVew.postDelayed(
					mAlignSpaceCallBack = new tdxGridRunnable(), 100);
		}
	}

	/**
	 * Samples the on-screen x of the driver's first column every 150 ms. Once that x stops
	 * changing, it snaps the driver to the nearest column edge.
	 */
	private class tdxGridRunnable implements Runnable {
		private View mFirstChild;
		private int mloc[];

		public tdxGridRunnable() {
			if (mBeginingScrollVew == null)
				return;
			mFirstChild = ((ViewGroup) mBeginingScrollVew.getChildAt(0))
					.getChildAt(0);
			mloc = new int[2];
		}

		@Override
		public void run() {
			if (mBeginingScrollVew == null)
				return;
			if (mFirstChild != null)
				mFirstChild.getLocationOnScreen(mloc);
			// With a 200 px step, scrollX 450 gives 2 columns with 50 left over, under 100, so it
			// scrolls to 400; scrollX 530 leaves 130, so it scrolls to 600.
			if (mLastLocation == mloc[0] || mLastLocation == Integer.MAX_VALUE) {
				// 滚动已停止，对齐到最近的列边界
				int curScrollX = mBeginingScrollVew.getScrollX();
				int lScrolledColnum = curScrollX / mOtherColumnWidth;
				int inSpace = curScrollX - mOtherColumnWidth * lScrolledColnum;
				if (inSpace < (mOtherColumnWidth / 2)) {
					mBeginingScrollVew.smoothScrollTo(curScrollX - inSpace, 0);
				} else {
					mBeginingScrollVew.smoothScrollTo(mOtherColumnWidth
							* (lScrolledColnum + 1), 0);
				}
				// Drops any repeat still queued so polling ends after the snap.
				mBeginingScrollVew.removeCallbacks(this);
				mScrollMode = SCROLL_MODE_IDLE;
			} else {
				mScrollMode = SCROLL_MODE_SCROLLING;
				mLastLocation = mloc[0];
				mBeginingScrollVew.postDelayed(this, 150);
			}
		}
	}

	public int GetHeadl() {
		tdxGridHScrollView scrollView = (tdxGridHScrollView) mHead
				.findViewById(tdxResourceUtil.getId(mContext,
						"horizontalScrollView1"));
		return scrollView.Getl();
	}

	public int GetHeadt() {
		tdxGridHScrollView scrollView = (tdxGridHScrollView) mHead
				.findViewById(tdxResourceUtil.getId(mContext,
						"horizontalScrollView1"));
		return scrollView.Gett();
	}

	public void GridResetPos() {
		mListView1.setSelection(0);
	}

	/*********************** ADAPTER ***********************************/
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
		private tdxGridView mGridView = null;
		private Context mContext = null;
		private int id_row_layout;

		public MyAdapter(Context context, tdxGridView gridview, int layout) {
			mContext = context;
			mGridView = gridview;
			id_row_layout = layout;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Header row excluded; with the defaults of 1 and 1 the list is empty.
			return (mTotalRowNum - mFixRowNum);
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no Java-side item; each row's content is set from its position through
			// SetCellInfo.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			boolean nRefresh = false;
			ViewHolder tag = null;
			// A new row builds its cells from the column counts current now. A recycled row reuses
			// the cells it was built with while those counts still match.
			if (convertView != null) {
				ViewHolder old = (ViewHolder) convertView.getTag();
				// A recycled row is discarded if its cell counts no longer match, and its listener
				// is removed so the observer stops driving it.
				if (old.mFixList.size() != mFixColNum
						|| old.mScrollList.size() != mTotalColNum - mFixColNum) {
					RemoveOnScrollChangedListener(old.scrollListener);
					mHolderList.remove(old);
					convertView = null;
				}
			}
			if (convertView == null) {
				convertView = mInflater.inflate(id_row_layout, null);
				// 获取控件对象
				tag = new ViewHolder();

				tdxGridHScrollView scrollView = (tdxGridHScrollView) convertView
						.findViewById(tdxResourceUtil.getId(mContext,
								"horizontalScrollView1"));
				scrollView.setHorizontalFadingEdgeEnabled(false);
				scrollView.SetGridView(mGridView);
				// The row number is set only when the row is built; a recycled row keeps the one
				// it was built with.
				scrollView.SetRowNum(position);
				scrollView.SetHeadScroll(mHeadSrcrollView);
				LinearLayout FixColLayout = (LinearLayout) convertView
						.findViewById(tdxResourceUtil.getId(mContext,
								"FixColLayout1"));
				LinearLayout ScrollColLayout = (LinearLayout) scrollView
						.findViewById(tdxResourceUtil.getId(mContext,
								"ScrollColLayout1"));
				FixColLayout.getLayoutParams().height = mCellHeight;
				ScrollColLayout.getLayoutParams().height = mCellHeight;
				tag.scrollView = scrollView;
				List<tdxGridCell> list = new ArrayList<tdxGridCell>();
				tag.mScrollList = list;
				List<tdxGridCell> fixlist = new ArrayList<tdxGridCell>();
				tag.mFixList = fixlist;
				for (int i = 0; i < mFixColNum; i++) {
					tdxGridCell cell = new tdxGridCell(mContext);
					FixColLayout.addView(cell, mLP_Col[i]);
					fixlist.add(cell);
					// Fixed cells report clicks through nativeOnClickFixItem and scrolling cells
					// through nativeOnclickItem, both with the row number.
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v instanceof tdxGridCell)
								nativeOnClickFixItem(
										((tdxGridCell) v).GetRowNo(),
										mNativePtr);
						}
					});
				}
				for (int i = 0; i < (mTotalColNum - mFixColNum); i++) {
					tdxGridCell cell = new tdxGridCell(mContext);
					ScrollColLayout.addView(cell, mLP_Col[i + mFixColNum]);
					list.add(cell);
					cell.SetTdxGridCellLinstener(mGridView);
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v instanceof tdxGridCell)
								nativeOnclickItem(
										((tdxGridCell) v).GetRowNo(),
										mNativePtr);
						}
					});
				}
				// 主滚动对其它滚动列的同步处理
				tag.scrollListener = new OnScrollChangedListenerImp(scrollView);
				AddOnScrollChangedListener(tag.scrollListener);
				scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				convertView.setTag(tag);
				mHolderList.add(tag);
			} else {
				tag = (ViewHolder) convertView.getTag();
				nRefresh = true;
			}
			// FixList
			for (int i = 0; i < tag.mFixList.size(); i++) {
				// List position 0 is grid row 1, because row 0 is the header.
				tag.mFixList.get(i).SetCellInfo(position + 1, i, mNativePtr,
						tag);
				// Recycled rows are redrawn because their cells now show a different row.
				if (nRefresh) {
					tag.mFixList.get(i).invalidate();
				}
			}
			// ScrollList
			for (int i = 0; i < tag.mScrollList.size(); i++) {
				tag.mScrollList.get(i).SetCellInfo(position + 1,
						i + mFixColNum, mNativePtr, tag);
				if (nRefresh) {
					tag.mScrollList.get(i).invalidate();
				}
			}

			// 调用新DATA时的滚动还原
			tag.scrollView.scrollTo(mCurPosL, 0);

			convertView.setBackgroundColor(tdxColorSetV2.getInstance()
					.GetGridColor("BackColor"));

			return convertView;
		}

		protected View CreatetdxHScrollView() {
			return null;
		}

	}

	/**
	 * 主|辅滚动同步处理
	 */
	protected class OnScrollChangedListenerImp implements
			tdxGridHScrollView.OnScrollChangedListener {
		tdxGridHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(tdxGridHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		/**
		 * Every registered view follows the notified offset except the driver, so the driver is
		 * not pushed back by its own report.
		 */
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// 如果当前为主操作者触发,不作动作
			if (mScrollViewArg.equals(mBeginingScrollVew))
				return;
			mScrollViewArg.smoothScrollTo(l, t);
		}

		@Override
		public void StopScrolling() {
			// 归位
			mScrollViewArg.scrollTo(mCurPosL, 0);
			mScrollViewArg.smoothScrollTo(mCurPosL, 0);
		}
	}

	public void AddOnScrollChangedListener(tdxGridHScrollView.OnScrollChangedListener listenr) {
		mScrollViewObserver.AddOnScrollChangedListener(listenr);
	}

	public void RemoveOnScrollChangedListener(tdxGridHScrollView.OnScrollChangedListener listener) {
		mScrollViewObserver.RemoveOnScrollChangedListener(listener);
	}

	/**
	 * Passes the offset to every listener the observer holds, the header's included.
	 */
	public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt) {
		mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
	}

	// /////////////////调用到C++的接口///////////////////////////

	static {
		// Loaded when the class initialises, before any native method can be called.
		System.loadLibrary("tdxgridpeer");//原生对端库
	}

	/**
	 * Each native method takes mNativePtr to say which peer the call is for.
	 */
	private native void nativeReqPreData(long ptr);

	private native void nativeReqMoreData(long ptr);

	private native void nativeRelateNativeCtrl(long ptr, Object gridobj);

	private native void nativeOnClickHeader(int nColNo, long ptr);

	private native void nativeOnclickItem(int nRowNo, long ptr);

	private native void nativeOnClickFixItem(int nRowNo, long ptr);

	private void NotifyStopSrolling() {
	}
}
