/*
 * Hosts a swipeable pager of child quote pages, built on tdxGuideView. Each child page is created
 * on demand by an adapter listener, and the children that carry a creation key are kept in
 * mViewMap under that key. The page count and per-page data come from a Bundle, either as a native
 * control pointer with a row or as a JSON array of stock entries. InitView reads mViewNum, mSelNo
 * and mScrollViewType, so those values must be set first. onNotify and tdxActivity keep mSelNo as
 * the selected key, activate only the child stored under it and deactivate the rest. A reload
 * builds a fresh guide view; the cancel callback restores mLastNo and the initial array.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessHqgg;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.LoopPagerAdapterWrapper;
import com.syvitix.tdxUtil.tdxStaticClass;
import com.syvitix.tdxhq.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class UIHqScrollView extends UIViewBase implements IRegWebInterface {
	protected tdxGuideView mGuideView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	protected SparseArray<UIViewBase> mViewMap;//记录容器中的ViewPage
	/**
	 * Despite the comment, onInstantiateItem stores creation key to adapter position here, and
	 * GetPositisonKey reads it back.
	 */
	protected SparseArray<Integer> mViewPositionToKeyMap;//记录容器中的子页面在大的tdxGuideView中的位置
	protected long 	mHqCtrlNativePtr = 0;//行情控件在本地的Ptr,
	protected int 	mViewNum = 0;		//视图数量
	protected int	mSelNo = 0;			//当前指示的数据
	protected int	mScrollViewType = 0;//产生的子页面的类型
	protected boolean 	mUseDynView = true;	//是否使用动态页面
	/**
	 * While true, the next child instantiated is activated at once and the flag is cleared. It is
	 * set again whenever the selected key has no created child.
	 */
	private boolean 	mbHasNoCreateView = true;//是否有视图未创建
	private boolean 	mbShowCancel = false;//是否显示关闭按钮
	protected int 		mLastNo = 0;		//记录进入股票池时先前的位置
	/**
	 * Holds the array from setBundleData; the top cancel callback restores mJsonDataArray from it.
	 */
	protected JSONArray mJsonInitDataArray;
	protected JSONArray mJsonDataArray; //记录滑屏需要显示的数据
	protected boolean	mbFirstReload = true;//是否首次重新加载
	private int     mRealPos = 0;      //滑屏的实际位置
	/**
	 * There are three label slots: this one, the reload slot below and the static one.
	 * mbRecordHqggFxLabel and mbHqScrollForReLoad decide which slot is read or written.
	 */
	private tdxStaticClass.tdxLabelInfo mHqggFxChooseLabelInfo = null;
	private tdxStaticClass.tdxLabelInfo mHqggFxChooseLabelInfoForReLoad = null;
	private boolean mbHqScrollForReLoad = false;
	/**
	 * This slot is static, so every instance shares the one label while recording is enabled.
	 */
	public static tdxStaticClass.tdxLabelInfo g_hqggFxLabelInfo = null;
	private boolean mbRecordHqggFxLabel = false;
	/**
	 * Set by onSendOper when a rebuild is needed while inactive; tdxActivity consumes it.
	 */
	private boolean mbNeedReCreate = false;
	protected static final int JAMSG_GETPAGENUM = 1;
	protected static final int JAMSG_SETPAGENUM = 2;

	@SuppressWarnings("StatementWithEmptyBody")
	public UIHqScrollView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqScrollView";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "   ";
		mPhoneTopbarType = 11;
		mbViewNeedSendClientOperaInfo = false;

		// The config value defaults to 1, and any non-zero value enables the shared static label
		// slot.
		int nRecordHqggFxLabel = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGJLFXBQ",1);
		mbRecordHqggFxLabel = nRecordHqggFxLabel != 0;
		if (tdxAppFuncs.getInstance().IsOemMode())  //OEM模式下不记录分析标签
			mbRecordHqggFxLabel = false;

		InitHqggFxChooseLabelInfo();

		tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();//初始化占用标记
		tdxProcessHq.getInstance().InitKInitNum();
		tdxProcessHq.getInstance().InitHpKInitNum();

	}

	/**
	 * Acts only in OEM mode. It seeds a default label when the native state returns 1 and no label
	 * is held yet.
	 */
	private void InitHqggFxChooseLabelInfo() {
		if (!tdxAppFuncs.getInstance().IsOemMode())
			return;

		int nMatchStringOut = tdxProcessHq.getInstance().GetHqggFxLabelToFxtState();

		if (nMatchStringOut == 1 && mHqggFxChooseLabelInfo == null)
			mHqggFxChooseLabelInfo = new tdxStaticClass.tdxLabelInfo(0, "FxNodes", "日K", false, false);

	}

	/**
	 * Precedence is the shared static slot first, then the reload slot while a reload is active,
	 * then the normal slot.
	 */
	public  tdxStaticClass.tdxLabelInfo GetHqggFxChooseLabelInfo()
	{
		if (mbRecordHqggFxLabel)
			return g_hqggFxLabelInfo;

		if (mbHqScrollForReLoad)
			return mHqggFxChooseLabelInfoForReLoad;

		return mHqggFxChooseLabelInfo;
	}

	/**
	 * With recording on, the label goes both to the static slot and to whichever instance slot the
	 * reload flag selects.
	 */
	public  void SetHqggFxChooseLabelInfo(tdxStaticClass.tdxLabelInfo labelInfo)
	{
		if (mbRecordHqggFxLabel)
			g_hqggFxLabelInfo = labelInfo;

		if (mbHqScrollForReLoad)
			mHqggFxChooseLabelInfoForReLoad = labelInfo;
		else
			mHqggFxChooseLabelInfo = labelInfo;
	}


	public static tdxItemInfo g_clickTdxItemInfoFixTab0 = null;

	/**
	 * Only index 0 has storage, and it is held on tdxProcessHqgg. Any other index returns null
	 * here and is ignored by the setter.
	 */
	public tdxItemInfo GetClickTdxItemInfoFixTab(int nindex)
	{
		if (nindex == 0)
			return tdxProcessHqgg.g_clickTdxItemInfoFixTab0;
		else
			return null;
	}
	public void SetClickTdxItemInfoFixTab(int nindex, tdxItemInfo tdxItemInfo)
	{
		if (nindex == 0)
			tdxProcessHqgg.g_clickTdxItemInfoFixTab0 = tdxItemInfo;
	}

	@Override
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler,context);

		mViewMap = new SparseArray<>();
		mViewPositionToKeyMap = new SparseArray<>();

		mGuideView = new tdxGuideView(context);
		mGuideView.SetOwner(this);
		((tdxGuideView) mGuideView).mViewType = 537853952;
		View layout = mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(),context);
		this.SetShowView(layout);

		// The page-count request is sent before CreateGuideView, which hands mViewNum to
		// SetDynPageNum.
		if (mHqCtrlNativePtr != 0) {
			tdxParam Param = new tdxParam();
			Param.setTdxParam(0, 0, "" + mHqCtrlNativePtr);
			OnViewNotify(JAMSG_GETPAGENUM, Param);
		}

		CreateGuideView();

		// Only this scroll type subscribes, but ExitView unsubscribes in every case.
		if (this.mScrollViewType == 738197504) {
			tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxGGViewRecreate", "");//订阅页面重建通知
		}
		return layout;
	}


	@Override
	public boolean OnWindowChanged()
	{
		super.OnWindowChanged();

		// The maps are cleared without calling ExitView on the children; ResetViewPager follows.
		mViewMap.clear();
		mViewPositionToKeyMap.clear();
		// The page selected is mSelNo - 1 clamped at 0. For example, mSelNo 3 selects page 2,
		// while mSelNo 0 or 1 selects page 0 and also reactivates this view.
		int nCurPageNo = mSelNo - 1;
		boolean performClick = false;
		if (nCurPageNo <= 0) {
			nCurPageNo = 0;
			performClick = true;
		}
		if (mGuideView != null) {
			mGuideView.ResetViewPager();
			mGuideView.SetCurPageItem(nCurPageNo);
			if (performClick) {
				this.tdxActivity();
			}
		}

		return true;
	}

	/**
	 * 创建GudeView
	 **/
	private void CreateGuideView() {
		// With mUseDynView false no adapter is installed, and the pager gets no page count.
		if (mUseDynView) {
			mGuideAdpter = new tdxGuideView.MyAdpterListener() {
				@Override
				public View onInstantiateItem(View child, int position) {
					// 返回当前View
                    Integer key = (Integer) child.getTag(R.id.loopviewpager_createposition);
					// Only a child with a creation-key tag is recorded in both maps. Without a
					// key, its id is its position and it is never put in mViewMap, so GetViewByNo
					// cannot find it.
					if (key != null) {
						mViewPositionToKeyMap.put(key,position);
					}

					UIViewBase viewBase = UIViewManage.CreateViewBase(mContext,
						mScrollViewType, null);
					// A child type that UIViewManage cannot create leaves that page without a
					// view.
					if (viewBase == null)return null;
					//注册顶部左上角事件
						if (viewBase instanceof IHqScrollViewChgInterface){
						((IHqScrollViewChgInterface)viewBase).SetOnViewScrollFlagListener(new OnViewScrollFlagListener() {
							@Override
							public void OnSetViewScrollFlag(boolean b) {
								mGuideView.SetViewPagerScrollFlag(b);
							}

							// Leaves reload mode. It exits every child, restores mLastNo and the
							// initial array, rebuilds the guide view, then reactivates after 10 ms
							// so the new pager is in place first.
							@Override
							public void OnTopCacelBtnClick() {
								int nSize = mViewMap.size();
								for (int i = 0; i < nSize; i++) {
									int nNo = mViewMap.keyAt(i);
									UIViewBase viewBase = mViewMap.get(nNo);
									viewBase.ExitView();
								}
								mViewMap.clear();
								mbHasNoCreateView = true;

								mSelNo = mLastNo;
								mJsonDataArray = mJsonInitDataArray;
								if (mJsonDataArray != null) {
									mViewNum = mJsonDataArray.length();
								}
								ReLoadGuideView();
								mHqggFxChooseLabelInfoForReLoad = null;
								mbHqScrollForReLoad = false;
								mbShowCancel = false;
								mHandler.postDelayed(() -> tdxActivity(false),10);
							}
						});
					}
					if (mbShowCancel){
						viewBase.SetTopBarType(37);//设置显示顶部取消按钮
					}
					viewBase.mViewType = mScrollViewType;           //设置产生的View类型
					// A native pointer takes precedence and gets the position. Otherwise the child
					// gets the JSON entry string at that position, and with neither it gets no
					// scroll info.
					if (mHqCtrlNativePtr != 0) {
                         viewBase.SetScrollInfo(mHqCtrlNativePtr, position);//到时传入滑屏的位置
                    }else if (mJsonDataArray != null){
                         viewBase.SetScrollInfo(mJsonDataArray.optString(position));//到时传入滑屏的股票数据
                    }
					viewBase.SetOwnerViewBase(UIHqScrollView.this);	//设置拥有者对象
					viewBase.InitView(mHandler, mContext);

					if (key == null) {
						viewBase.setId(position);					//到时对应每个ViewPage获取当前子View的Id
					} else {
						viewBase.setId(key);
					}
					//在ViewBase的子部件中设置Tag,该值在ShowView被调用了AddView时可以取出View
					viewBase.GetShowView().setTag(viewBase);

					// RegistChildView runs before the child is stored or activated.
					RegistChildView(viewBase);
					if (key != null) {
						mViewMap.put(key, viewBase);//记录已创建的子页面
					}
					// Only the first child created after the flag was raised is activated; later
					// ones wait for a selection message.
					if (mbHasNoCreateView)
					{
						mbHasNoCreateView = false;
						viewBase.tdxActivity();
					}
					//设置股票池的总数量
					if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
						tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SendNotify(1342177455,mViewNum,0L,0L);
					if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3
							&& GetUITopBar() != null)
						GetUITopBar().SendNotify(1342177455,mViewNum,0L,0L);


					return viewBase.GetShowView();
				}

				@Override
				public void onDestroyItem(View container,Object child) {
					// 删除View的实现
					if (child != null) {
						if (child instanceof UIViewBase) {
							RemoveChildView((UIViewBase) child);
							// The lookup is by value because the child's key is not passed in;
							// children without a key are not found and only exit.
							int nindex = mViewMap.indexOfValue((UIViewBase) child);
							if (nindex >= 0) {
								mViewMap.removeAt(nindex);
							}
							((UIViewBase) child).ExitView();
						}
					}
				}

				// Because every item is reported as changed, each notifyDataSetChanged call drops
				// and reinstantiates all pages.
				@Override
				public int onGetItemPosition(Object o) {
					// 返回POSITION_NONE使页面重建
					return -2;
				}
			};
			mGuideView.SetMyAdpterListener(mGuideAdpter);

			mGuideView.SetUseCacheViewListener(new LoopPagerAdapterWrapper.OnUseCacheViewListener() {
				@Override
				public void onInitCacheView(Object viewStore, int pos, int key) {
					Object viewBaseObj = null;
					if (viewStore instanceof View){
						viewBaseObj = ((View)viewStore).getTag();
					}
					if (viewBaseObj != null && viewBaseObj instanceof UIViewBase){
						((UIViewBase)viewBaseObj).setId(key);
					}
				}

				@Override
				public void onStoreCacheView(Object viewStore) {
					Object viewBaseObj = null;
					if (viewStore instanceof View){
						viewBaseObj = ((View)viewStore).getTag();
					}
					if (viewBaseObj != null && viewBaseObj instanceof UIViewBase){
						RemoveChildView((UIViewBase) viewBaseObj);
						((UIViewBase)viewBaseObj).tdxUnActivity();
					}

				}
			});
			mGuideView.SetDynPageNum(mViewNum); //设置大的VIEW里面包含的ViewPage数量
			// mSelNo is passed as the starting item, so the pager opens on the recorded row.
			mGuideView.SetCurPageItem(mSelNo,true);//设置当前的ViewPage
			mGuideView.notifyDataSetChanged();
		}
	}

	@Override
	public void onHqRefresh()//调度
	{
		super.onHqRefresh();
		// Only the selected child refreshes; children that are created but hidden are skipped.
		UIViewBase pViewBase = GetViewByNo(mSelNo);
		if (pViewBase != null)
			pViewBase.onHqRefresh();
	}

	@Override
	public int SetTopbarText()//用于设置顶部股票名称
	{
		UIViewBase pViewBase = GetViewByNo(mSelNo);
		if (pViewBase != null) {
			return pViewBase.SetTopbarText();
		}
		return super.SetTopbarText();
	}

	/**
	 * Each case falls through to super.onNotify, except the step message with fewer than two
	 * pages, which returns 1 early.
	 */
	@Override
	public int onNotify(int anmsg, tdxParam Param, long lParam) {
		int nsize;
		UIViewBase pViewBase;
		switch (anmsg) {
			case 2://设置ViewPage数量
				// Only a two-parameter message whose first parameter has type 0 updates the page
				// count.
				if (Param.getParamNum() == 2) {
					if (Param.getParamTypeByNo(0) == 0) {//总的ViewPage数量
						mViewNum = Integer.parseInt(Param.getParamByNo(0));
					}
				}
				break;
			case 268464173:
			case 268464174:
			case RootView.MSG_JYLOGINED://转发给当前子页面
				pViewBase = GetViewByNo(mSelNo);
				if (pViewBase != null)
					pViewBase.SendNotify(anmsg, Param, 0L);
				break;
			case 1342177365:
				if (Param.getParamNum() == 2) {
					// The first parameter is the pager's real position and the second is the page
					// key. The real position drives prev/next stepping, while the key selects
					// which child is active.
					if (Param.getParamTypeByNo(0) == 0) {//当前滑屏的次序
						mRealPos = Integer.parseInt(Param.getParamByNo(0));
						mSelNo = Integer.parseInt(Param.getParamByNo(1));//得到滑屏的key值

						nsize = mViewMap.size();
						for (int i = 0; i < nsize; i++)
						{
							int nno = mViewMap.keyAt(i);
							UIViewBase pViewTemp = mViewMap.get(nno);
							if (nno ==  mSelNo) {
								pViewTemp.tdxActivity();
							}
							else {
								pViewTemp.tdxUnActivity();
							}
						}
						// If no child exists yet for the new key, the next instantiated one is
						// activated instead.
						if (mViewMap.indexOfKey(mSelNo) < 0) {
							mbHasNoCreateView = true;
						}
					}
				}
				break;
			case 1342177395://转发给所有子页面
				nsize = mViewMap.size();
				for (int i = 0; i < nsize; i++) {
					int nno = mViewMap.keyAt(i);
					pViewBase = mViewMap.get(nno);
					pViewBase.onNotify(anmsg, Param, lParam);
				}
				break;
			case 1342177453:
				int nPageId = Integer.parseInt(Param.getParamByNo(0));
				// A negative key changes nothing, but the missing-child check below still runs
				// against the old mSelNo.
				if (nPageId >= 0){
					mSelNo = nPageId;
					nsize = mViewMap.size();
					for (int i = 0; i < nsize; i++)
					{
						int nno = mViewMap.keyAt(i);
						UIViewBase pViewTemp = mViewMap.get(nno);
						if (nno ==  nPageId) {
							pViewTemp.tdxActivity();
						}
						else {
							pViewTemp.tdxUnActivity();
						}
					}
				}
				if (mViewMap.indexOfKey(mSelNo) < 0) {
						mbHasNoCreateView = true;
				}
				break;
			case 1342177454:
				if (mViewNum <= 1){
					return 1;
				}
				String szParam = Param.getParamByNo(0);
				if ("0".equals(szParam)){//滑动到上一个ViewPage
					// Going back from mRealPos 0 wraps to mViewNum - 1. With mViewNum 5, position
					// 0 goes to 4 and position 2 goes to 1.
					mGuideView.SetCurPageItem((mRealPos <= 0 ? mViewNum :
							mRealPos) - 1);
				}else if ("1".equals(szParam)){//滑动到下一个ViewPage
					// Going forward steps mRealPos + 1 while mRealPos is below mViewNum - 1, otherwise
					// page 0. With mViewNum 5: mRealPos 3 goes to 4, and mRealPos 4 goes to 0.
					mGuideView.SetCurPageItem(mRealPos < mViewNum - 1 ? mRealPos + 1 : 0);
				}
				break;
			case 1342181502://转发给当前子页面
				pViewBase = GetViewByNo(mSelNo);
				if (pViewBase != null)
					pViewBase.onNotify(anmsg, Param, lParam);
				break;
		}
		return super.onNotify(anmsg, Param, lParam);
	}
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// This view type receives a string "Index", where an empty or unparsable value leaves row
		// 0, and an array of [set code, code, name] arrays. The array is converted to objects with
		// defaults "0", "" and "".
		if (mViewType == 793116672) {//微股票池特殊处理
			if (bundle != null) {
				mHqCtrlNativePtr  = 0;
				mSelNo = 0;
                String szSel = bundle.getString("Index");
                if (szSel != null){
                    try {
                        if (!szSel.isEmpty()) {
                            mSelNo = Integer.parseInt(szSel);       // 当前页面指向的
                        }
                    }catch (Exception ignored){}
                }
				mLastNo = mSelNo;
				mScrollViewType = 738197504;
				String szStkInfo = bundle.getString("StkInfo");
				try {
					// A JSONException stops the conversion, so mViewNum and mJsonInitDataArray
					// keep their earlier values.
					JSONArray jsonArray = new JSONArray(szStkInfo);
					mJsonDataArray = new JSONArray();
					int nlen = jsonArray.length();
					for (int n = 0; n < nlen; n++) {
						JSONArray jsonStkInfo = jsonArray.getJSONArray(n);//[设置代码],[证券代码],[证券名称]
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("ZQSETCODE",jsonStkInfo.optString(0,"0"));
						jsonObject.put("ZQCODE",jsonStkInfo.optString(1,""));
						jsonObject.put("ZQNAME",jsonStkInfo.optString(2,""));
						jsonObject.put("TARGET","0");
						mJsonDataArray.put(jsonObject);
					}
					mViewNum = nlen;
                    // The initial array is the same object as the current one, so cancel restores
                    // exactly this list.
                    mJsonInitDataArray = mJsonDataArray;
					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return;
		}

		if (bundle != null) {
			mHqCtrlNativePtr  = bundle.getLong("phctrlptr");
			// mLastNo starts equal to the opening row, so cancelling before any reload returns
			// there.
			mLastNo = mSelNo = bundle.getInt("currow");
			mScrollViewType	  = bundle.getInt("scrollview");
			String szScroll   = bundle.getString("scrolldata");
			if (szScroll != null) {
				try {
					mJsonDataArray = new JSONArray(szScroll);
					mJsonInitDataArray = mJsonDataArray;
					mViewNum = mJsonDataArray.length();

					//记录股票池数据用于手动切换
					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void ReLoadBundeData(Bundle bundle) {
		super.ReLoadBundeData(bundle);
		if (bundle != null) {
			// Only the first reload records mLastNo, converting the current key to its adapter
			// position. If key 7 was instantiated at position 2, mLastNo becomes 2.
			if (mbFirstReload){//记录第一次离开股票池时的原始序号用于Back时的pos标记
				mLastNo = GetPositisonKey(mSelNo);
				mbFirstReload = false;
			}
			mHqCtrlNativePtr  = bundle.getLong("phctrlptr");
			mSelNo = bundle.getInt("currow");
			mScrollViewType	  = bundle.getInt("scrollview");
			String szScroll   = bundle.getString("scrolldata");
			// mJsonInitDataArray is left untouched here, so cancel still brings back the list from
			// setBundleData.
			if (szScroll != null) {
				try {
					mJsonDataArray = new JSONArray(szScroll);
					mViewNum = mJsonDataArray.length();
					//记录股票池数据用于手动切换
					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//重新创建子类GuideView
			int nsize = mViewMap.size();
			for (int i = 0; i < nsize; i++) {
				int no = mViewMap.keyAt(i);
				UIViewBase childView = mViewMap.get(no);
				childView.ExitView();
			}
			mViewMap.clear();
			mbHasNoCreateView = true;
			ReLoadGuideView();
			mHqggFxChooseLabelInfoForReLoad = null;
			// Reload mode starts with a cleared label slot and shows the cancel button until the
			// top cancel callback ends it.
			mbHqScrollForReLoad = true; //进行了重新加载
			mbShowCancel = true;
			tdxActivity(false);
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void ReLoadGuideView(){
		//重新创建GuideView并替换显示视图
		mGuideView = new tdxGuideView(mContext);
		mGuideView.SetOwner(this);
		((tdxGuideView) mGuideView).mViewType = 537853952;
		View layout = mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(),mContext);
		// In SDK mode 3 the new layout is swapped into the parent in place of mViewGroup.
		// Otherwise this view is added again as a main view after the new adapter is built.
		if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
			ViewParent parent = null;
			if (mViewGroup != null) {
				parent = mViewGroup.getParent();
			}
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup tempGroup = (ViewGroup)parent;
				tempGroup.removeView(mViewGroup);
				tempGroup.addView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}
		this.SetShowView(layout);

		CreateGuideView();

		if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 3) {
			tdxAppFuncs.getInstance().GetUILayoutManage().AddMainView(this);
		}
	}

	@Override
	public void tdxActivity(boolean bInitiative)//重写激活自己实现子部件的激活
	{
		super.tdxActivity(bInitiative);
		// The flag is cleared before OnWindowChanged, which may call tdxActivity again, so the
		// call does not loop.
		if (mbNeedReCreate){
			mbNeedReCreate = false;
			OnWindowChanged();
			return;
		}
		int nsize = mViewMap.size();
		for (int i = 0; i < nsize; i++)
		{
			int nno = mViewMap.keyAt(i);
			UIViewBase pViewTemp = mViewMap.get(nno);
			if (nno ==  mSelNo) {
				pViewTemp.tdxActivity();
			}
			else {
				pViewTemp.tdxUnActivity();
			}
		}
		if (mbShowCancel)
			GetUITopBar().ShowCancelBtn();

		ProcessHpGgChg();
	}

	private void ProcessHpGgChg() {

		// Page switching driven from tdxProcessHq applies only to this scroll type.
		if (mScrollViewType != 738197504)
			return;

		tdxGgxxUtil tdxGgxxUtil = tdxProcessHq.getInstance().GetTdxGgxxUtilHpChg();

		if (tdxGgxxUtil == null)
			return;

		int setCode = tdxGgxxUtil.mSetCode;
		String szZqdm = tdxGgxxUtil.mszZqdm;

		// The pending switch is cleared before any further check, so each request is used at most
		// once, even when no page change follows.
		tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();


		if (mViewNum <= 1)
			return;

		if (mJsonDataArray == null || mJsonDataArray.length() <= 1)
			return;

		int nCurPageNo = -1;
		try {
			int nCount = mJsonDataArray.length();
			// The entry list is scanned for the first entry whose set code and code both match; an
			// exception ends the search with whatever index was found.
			for (int i = 0; i < nCount; i++) {
				tdxGgxxUtil tempInfo = new tdxGgxxUtil(mJsonDataArray.optString(i, ""));
				if (tempInfo.mSetCode != setCode)
					continue;

				if (!tempInfo.mszZqdm.contentEquals(szZqdm))
					continue;

				nCurPageNo = i;
				break;
			}
		}catch (Exception ignored)
		{

		}

		if (nCurPageNo < 0 || nCurPageNo >= mViewNum)
			return;

		if (tdxAppFuncs.getInstance().GetHandler() == null)
			return;

		final int nfinalCurPageNo = nCurPageNo;
		// The page change is posted 200 ms later on the app handler and checks for a null guide
		// view when it runs.
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mGuideView != null) {
					mGuideView.SetCurPageItem(nfinalCurPageNo);
					mGuideView.notifyDataSetChanged();
				}
			}
		}, 200);
	}


	@Override
	public void tdxUnActivity()//重写非激活自己实现子部件非激活
	{
		super.tdxUnActivity();
		// Every stored child is deactivated, including the selected one.
		int nsize = mViewMap.size();
		for (int i = 0; i < nsize; i++)
		{
			int nno = mViewMap.keyAt(i);
			UIViewBase pViewTemp = mViewMap.get(nno);
			pViewTemp.tdxUnActivity();
		}
	}
	/**
	 * Looks the key up in mViewMap and returns null when no child was created for it.
	 */
	private UIViewBase GetViewByNo(int no)
	{
		int nsize = mViewMap.size();
		for (int i = 0; i < nsize; i++)
		{
			int nno = mViewMap.keyAt(i);
			UIViewBase pViewTemp = mViewMap.get(nno);
			if (nno ==  no) {
				return pViewTemp;
			}
		}
		return null;
	}
	@Override
	public void ExitView()//调用子部件的ExitView
	{
		super.ExitView();
		if (this.mGuideView != null) {
			mGuideView.ExitView();
		}
		// Children exit after the guide view, and the map is emptied so a later notification finds
		// no stale children.
		int nsize = mViewMap.size();
		for(int i = 0;i < nsize;i++)
		{
			int no = mViewMap.keyAt(i);
			UIViewBase childView = mViewMap.get(no);
			childView.ExitView();
		}
		mViewMap.clear();

		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "TdxGGViewRecreate");//取消订阅页面重建通知
		tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
	}

	@Override
	public boolean IsHaveTopBar() {
		return true;
	}

	@Override
	public void SetExtraSubView(View pHideView, int who, String szParam,int nPos) {
		UIViewBase pViewBase = GetViewByNo(mSelNo);
        if (pViewBase != null)
            pViewBase.SetExtraSubView(pHideView,who,szParam,nPos);
	}

	/**
	 * Returns the position recorded for this key in onInstantiateItem, or the key itself when none is recorded.
	 */
	public int GetPositisonKey(int curpos){
		return mViewPositionToKeyMap.get(curpos, curpos);
	}

	@Override
	public void onSendOper(String kindOf, String type, String message) {
		if (TextUtils.isEmpty(type))
			return;

		// When a child reports it needs an L1/L2 change, the pager is rebuilt at once if this view
		// is active, or on the next tdxActivity if not.
		if (TextUtils.equals(type, "TdxGGViewRecreate")) {
			if (this.mScrollViewType == 738197504) {
				boolean bFindNeedReCreate = false;
				int nSize = mViewMap.size();
				for (int i = 0; i < nSize; i++) {
					int nno = mViewMap.keyAt(i);
					UIViewBase pViewTemp = mViewMap.get(nno);
					if (pViewTemp != null && pViewTemp instanceof INeedChgL1L2Interface) {
						if (((INeedChgL1L2Interface) pViewTemp).IsNeedChangeL1L2()) {
							bFindNeedReCreate = true;
							break;
						}

					}


				}
				if (bFindNeedReCreate) {
					this.mbHasNoCreateView = true;
					if (this.mViewActivityFlag)
						this.OnWindowChanged();
					else
						this.mbNeedReCreate = true;
				}
			}

		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}


	/**
	 * Children implementing this interface receive a listener that locks or unlocks pager swiping
	 * and reports the top cancel button.
	 */
	public interface IHqScrollViewChgInterface{
		void SetOnViewScrollFlagListener(OnViewScrollFlagListener listener);
	}
	/**
	 * Polled on each page-recreate notification to decide whether the pages must be rebuilt.
	 */
	public interface INeedChgL1L2Interface{
		boolean IsNeedChangeL1L2();
	}
	public interface OnViewScrollFlagListener {
		void OnSetViewScrollFlag(boolean flag);
		void OnTopCacelBtnClick();
	}
}
