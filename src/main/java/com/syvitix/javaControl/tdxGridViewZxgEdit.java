/*
 * Builds an editor whose header row of cells sits above a drag-sortable list, with every cell tied
 * to one native handle. The constructor sizes the columns, inflates the layout, fills the header
 * with three cells at row 0, and attaches an adapter that starts with no cursor. SetGridRow must
 * be called to fill the list. It swaps in a cursor of plain row numbers, and the adapter then
 * builds or rebinds each row's cells in getView. After the user drags or removes rows, GetCurNo
 * reads the new order back from the adapter. SetRelateNativePtr hands this object to the native
 * library that the static block loads.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class tdxGridViewZxgEdit implements tdxGridCell.tdxGridCellListener {
    protected Context mContext = null;  //窗口上下文
    /**
     * Handle passed to every header and row cell and to nativeRelateNativeCtrl, so all of them
     * talk to the same native peer.
     */
    private long mNativePtr = 0;  //映射句柄
    protected int mCellHeight = 140, mCellWidth = 240;//当前单元格宽高
    /**
     * MAX_COLNUM sets how many layout params are built, and ZXGEDITCOLNUM sets how many cells each
     * header and row actually gets.
     */
    private static final int MAX_COLNUM = 5, ZXGEDITCOLNUM = 3;// 宏 固定列数
    private LinearLayout mLayout = null;
    private LinearLayout.LayoutParams[] mLP_Col;  // 固定列布局参数
    private LinearLayout mHead = null; //表头
    private MatrixCursor mCursor = null;//添加行头的cursor列
    private SimpleDragSortCursorAdapter madapter = null;//拖动后行头顺序修改
    private DragSortListView mDslv = null; //拖动后行头顺序修改
    public tdxGridViewZxgEdit(Context context,long nPtr)
    {
        super();
        mContext = context;//这个是主窗口的上下文
        mNativePtr = nPtr;//原生的指针

        //计算分组后的 格子 宽 高 列数需要根据切分情况做相应改动
        mCellWidth = (int) ((tdxAppFuncs.getInstance().GetWidth()-200.f*tdxAppFuncs.getInstance().GetHRate())/ZXGEDITCOLNUM);//每列的宽度

        //初始化固定列参数
        mLP_Col = new LinearLayout.LayoutParams[MAX_COLNUM];
        // Every entry gets wrap-content width, a height of 63 scaled by the vertical rate (126 at
        // a rate of 2), and weight 1, so cells in a row split the width evenly.
        for (int i = 0; i < MAX_COLNUM; i++) {
            if(i == 0)
                mLP_Col[i] = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(63 * tdxAppFuncs.getInstance().GetVRate()));
            else
                mLP_Col[i] = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(63 * tdxAppFuncs.getInstance().GetVRate()));
            mLP_Col[i].weight = 1;
        }
        String[] strCols = new String[] {"RowNo"};
        int[] idCols = new int[] {tdxResourceUtil.getId(mContext, "linearCont")};
        // Binds cursor column RowNo to the row container. The cursor is null here, so the list
        // shows no rows until SetGridRow supplies one.
        madapter = new MAdapter(mContext,tdxResourceUtil.getLayoutId(mContext, "list_item_click_remove"), null,strCols, idCols,0);
        //填充表头
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main"), null);
        mHead = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));
        LinearLayout mVheadLayout = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
        mVheadLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("DivideColor"));
        // Header cells use row 0, which is why list rows are numbered from 1.
        for(int i = 0 ; i < ZXGEDITCOLNUM; i++){
            tdxGridCell gridcell = new tdxGridCell(mContext);//添加格子
            gridcell.SetCellInfo(0, i, nPtr, null);
            gridcell.setLayoutParams(mLP_Col[i]);//指定相应布局
            mHead.addView(gridcell);
        }

        mDslv = (DragSortListView)mLayout.findViewById(android.R.id.list);
        mDslv.setAdapter(madapter);
        mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));//列表背景
        // This cursor is never given to the adapter. SetGridRow closes it and replaces it.
        mCursor = new MatrixCursor(new String[] { "_id", "RowNo" }, 12);//初始容量12行
    }

    //设置关联的映射
    public void SetRelateNativePtr() {
        nativeRelateNativeCtrl(mNativePtr,this);
    }

    //获得表格自定义区域 用外面的 布局显示
    public View GetAddView() {
        return mLayout;
    }

    /**
     * Rebuilds the cursor with unRow rows, where each row has _id i and RowNo "i". For example, 3
     * gives (0,"0"), (1,"1"), (2,"2"), and 0 gives an empty list. The previous cursor is closed
     * first, so nothing else may still read it.
     */
    public void SetGridRow(int unRow) {
    	mCursor.close();
    	mCursor = new MatrixCursor(new String[] { "_id", "RowNo" }, unRow);
    	for(int i = 0; i < unRow; ++i){
    		mCursor.newRow()
    		.add(Integer.valueOf(i))//默认需要_id
    		.add(i + "");//默认需要RowNo
        }
    	madapter.changeCursor(mCursor);
    	mLayout.requestLayout();
    }    
    //获取自选股排列后的序号
    public int[] GetCurNo() {
    	// Returns cursor positions in current display order. For example, after the last of three
    	// rows is dragged to the top, the result is [2, 0, 1], so callers get the original index
    	// for each new slot.
    	ArrayList<Integer> curList = madapter.getCursorPositions();
    	int size = curList.size();
    	int[] intCurNo = new int[size];
    	for(int i = 0; i < size; i++){
    		intCurNo[i] = curList.get(i);
    	}
        return intCurNo;   	
    }
    
    @Override
    public void onGridCellTouchDown(tdxGridView.ViewHolder viewHolder, int i, int i1) {

    }

    static {
        // Loaded when the class is first initialised, so the native method can link before
        // SetRelateNativePtr runs.
        System.loadLibrary("tdxgridpeer");//原生对端库
    }

    private native void nativeRelateNativeCtrl(long l, Object object);
    /**
     * Holds the cells of one list row. They are created once per recycled row view and then
     * rebound by changing only their row number.
     */
    private class ViewHolder {
        private int mColNum = 0;// 当前列数
        // 用于装滑动列的每一个格子
        public List<tdxGridCell> mScrollList = null;

        public ViewHolder(Context context, int row,int colNum) {
            mColNum = colNum;
            // 初始化并装填所有滑动列格子
            mScrollList = new ArrayList<tdxGridCell>(mColNum);
            tdxGridCell gridcell = null;
            for (int i = 0; i < colNum; ++i) {
                gridcell = new tdxGridCell(tdxGridViewZxgEdit.this.mContext);
                gridcell.SetCellInfo(row, i, mNativePtr,null);
                // The index must stay below MAX_COLNUM. In getView these params are replaced by
                // the ones passed to addView.
                gridcell.setLayoutParams(mLP_Col[i]);
                gridcell.setClickable(false);
                mScrollList.add(gridcell);
            }
        }

        public int GetColNum() {
            return mColNum;
        }
        // 设置 VHolder 中所有格子的 RowNo
        public void SetTdxGridCellRowNo(int iRow) {
            for (int i = 0; i < mColNum; ++i) {
                // 可根据实际需求在此设置格子显示的内容如颜色 字体格式等
                mScrollList.get(i).SetRowNo(iRow);
            }
        }
    }

    /**
     * Decorates each row's drag and remove handles and lazily fills the row container with cells
     * tagged by a ViewHolder.
     */
    private class MAdapter extends SimpleDragSortCursorAdapter {
        private Context mContext = null;

        public MAdapter(Context context, int layout, Cursor c, String[] from,int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            convertView.setClickable(false);
            View llt = convertView.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));
            convertView.findViewById(tdxResourceUtil.getId(mContext, "ListItem"));
            View viewHandle = convertView.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));//行头拖拽
            // Each view is looked up by resource id and guarded for null, so a row layout without
            // a handle or remove button is still drawn.
            if(viewHandle != null){
            	viewHandle.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
            	if(viewHandle instanceof ImageView){
            		ImageView imgView = (ImageView)viewHandle;
            		imgView.setPadding(0, 0, 0, 0);
            		imgView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgtd"));
            	}
            }
            View viewDelete = convertView.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));//行删除
            if(viewDelete != null){
            	viewDelete.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
            	if(viewDelete instanceof ImageView){
            		ImageView imgView = (ImageView)viewDelete;
            		imgView.setPadding(0, 0, 0, 0);
            		imgView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgsc"));
            	}            	
            }
            // An untagged container means this row view has never been filled. A recycled view
            // keeps its tag and goes to the rebinding branch instead.
            if (null == llt.getTag()) {
                if (llt instanceof LinearLayout) {
                    // Row is the cursor position+1 because row 0 belongs to the header cells built in the
                    // constructor.
                    ViewHolder vHolder = new ViewHolder(mContext,this.getCursorPosition(position)+1,ZXGEDITCOLNUM);
                    convertView.setId(position + 1);
                    llt.setTag(vHolder);//这里把ViewHolder加到了前景格子对结构
                    LinearLayout linear = (LinearLayout) llt;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(62.5 * tdxAppFuncs.getInstance().GetVRate()));
                    // Only the first list row gets a top margin, which separates it from the
                    // header. For example, at a vertical rate of 2 it gets 2 px above and 2 px
                    // below, while the other rows get 2 px below only.
                    if(position == 0)
                    	params.setMargins(0, (int)(1 * tdxAppFuncs.getInstance().GetVRate()), 0, (int)(1 * tdxAppFuncs.getInstance().GetVRate()));
                    else
                    	params.setMargins(0, (int)(0 * tdxAppFuncs.getInstance().GetVRate()), 0, (int)(1 * tdxAppFuncs.getInstance().GetVRate()));
                    params.weight = 1;
                    for (int i = 0; i < vHolder.GetColNum(); ++i)//根据这个固定列数  添加对应列数个列
                    {
                        linear.addView(vHolder.mScrollList.get(i), params);
                        vHolder.mScrollList.get(i).setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
                    }
                }
            }
            else {
                // The list position is mapped through the drag order. For example, if cursor row 4
                // was moved to position 0, the cells at position 0 get row 5.
                int sqlPos 	= this.getCursorPosition(position);
                Object obj = llt.getTag();
                if (obj instanceof ViewHolder) {
                    ViewHolder vHolder = (ViewHolder) obj;
                    vHolder.SetTdxGridCellRowNo(sqlPos+1);//修改每个格子中的 RowNo 这里+1是因为数据哪都要+1
                    convertView.setId(position + 1);
                }
            }
            return convertView;
        }
    }
}
