/*
 * Builds a grid menu in which each addMenuItem call creates a tdxMenuItem, puts its item view into
 * the grid's adapter and keeps the item itself in a parallel list at the same index. The GridView,
 * not this View, is what GetPageView hands out for display. A tap maps the grid position back to
 * the stored item and calls its OnGridViewClick, and ResetItemImage and RemoveFirstRowSpace walk
 * the same index range. Text color must be set before items are added, because it is copied into
 * each item only when that item is created.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;

public class tdxMenuPage extends View
{
	private GridView mGridview;
	private UIViewBase mOwnerView = null;
	private MenuAdapter mMyAdapter = null;
	private int mItemColor = Color.BLACK;
	private int mPosition = -1;

	public tdxMenuPage(Context context, UIViewBase pOwnerView)
	{
		super(context);

		mGridview = null;
		mOwnerView = pOwnerView;
		mMyAdapter = null;

		mGridview = new GridView(context);

		int w = tdxAppFuncs.getInstance().GetWidth();

		// Columns are a quarter of the app width, so with AUTO_FIT a width of 1080 gives 270-pixel
		// columns and four per row; RemoveFirstRowSpace treats the first four items as the first
		// row.
		mGridview.setColumnWidth(w / 4);
		mGridview.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mGridview.setNumColumns(GridView.AUTO_FIT);

		mMyAdapter = new MenuAdapter(context);
		mGridview.setAdapter(mMyAdapter);

		mGridview.setSelector(tdxResourceUtil.getDrawableId(context, "jymenuselector"));

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mPosition = position;
				// The position indexes both adapter lists alike because addMenuItem appends to
				// each in the same call; an index outside the item list yields null and nothing is
				// clicked.
				tdxMenuItem theItem = (tdxMenuItem)mMyAdapter.GetItemView(position);
				if ( theItem != null)
				{
					theItem.OnGridViewClick();  //执行菜单点击操作
					mGridview.setSelection(-1);
				}
			}
		});
	}

	// 适配器
	public class MenuAdapter extends BaseAdapter
	{
		private ArrayList<View> mItemViewLayout = null;  //用于显示的布局
		private ArrayList<View>	mItemView      = null;  //菜单项
		private Context mContext;

		// 构造函数
		public MenuAdapter(Context context)
		{
			mContext = context;
			mItemViewLayout = new ArrayList<View>();
			mItemView      = new ArrayList<View>();
		}

		public void AddMenuItem(View item)
		{
			mItemViewLayout.add(item);// 入列数据
		}

		@Override
		public int getCount()
		{
			return mItemViewLayout.size();// 返回个数
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself, not a view; the click path reads items through
			// GetItemView instead.
			return position;// 返回当前数据对象
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each position has one fixed view, so convertView is not reused.
			return mItemViewLayout.get(position);
		}
		
		public void AddItemView(View item)
		{
			mItemView.add(item);
		}
		
		public View GetItemView(int nIndex)
		{
			if(nIndex>=0 && mItemView.size()>nIndex)
			{
				return mItemView.get(nIndex);
			}
			return null;
		}
		
	}

	public View addMenuItem(String txt, int clickId, String picName, int showFlag, int posFlag, int show2rdIndex)
	{
		tdxMenuItem newItem = new tdxMenuItem(this.getContext(),mOwnerView);
		// The color is read now, so SetItemTextColor only affects items added after it.
		newItem.SetTextColor(mItemColor);
		newItem.SetMenuItemInfo(picName, clickId, txt, showFlag, posFlag, show2rdIndex);

		mMyAdapter.AddMenuItem(newItem.GetItemView());
		mMyAdapter.AddItemView(newItem);
		newItem.setClickable(false);

		return newItem.GetItemView();
	}

	public void ResetItemImage()
	{
		for ( int i=0; i<mMyAdapter.getCount(); ++i)
		{
			tdxMenuItem theItem = (tdxMenuItem)mMyAdapter.GetItemView(i);
			if ( theItem != null )
			{
				int clickId = theItem.GetClickId();
				if ( tdxAppFuncs.getInstance().GetRootView().IsJyMenuNeedUpdate(clickId))
					theItem.ResetImage();
			}
		}
	}

	public void SetItemTextColor(int nColor)
	{
		mItemColor = nColor;
	}

	public int GetMenuItemNum()
	{
		return (int) mMyAdapter.getCount();
	}

	public View GetPageView()
	{
		return mGridview;
	}

	public void RemoveFirstRowSpace()
	{
		for ( int i=0; i<mMyAdapter.getCount() && i<4; ++i )
		{
			tdxMenuItem theItem = (tdxMenuItem)mMyAdapter.GetItemView(i);
			theItem.SetSapceTxtHeight(0);
		}
	}
}
