/*
 * Builds a vertical screen area with one mobileDrFst chart on top. The bottom holds a UIXxpkViewEx
 * on the left and, on the right, a mobileGgxxV2 stacked over a UITickView, and it is shown only
 * while the style flag is on. The constructor reads the bundle before InitControl creates the
 * children, so the height and flag are already set when the first layout is built. SetZqInfo
 * passes the same code, name and set code to all four children, and ReqSubData asks the tick and
 * UIXxpkViewEx views for data only while the flag is on. Most other public methods forward to
 * mobileDrFst when it exists.
 */
package com.syvitix.ViewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.View.mobileDrFst;
import com.syvitix.hqControl.mobileGgxxV2;

@SuppressLint("ViewConstructor")
public class UIDrFstAreaViewLevel2 extends baseContrlView{
	/**
	 * Clamped to zero or more by SetHeight, and read only by FitTopView when the style flag is on.
	 */
	private int mAreaHeight = 0;//区域高度
	/**
	 * True only when the style value given is exactly 1; FitTopView, FitBottomView and ReqSubData
	 * all branch on it.
	 */
	private boolean mbLevel2GgfxStyleZK = false;//判断level2是否开启高级版固定显示指标
	private LinearLayout mlayout = null;
	private LinearLayout mTopLayout = null;
	private LinearLayout mBottomRightLayout = null;
	private LinearLayout mBottomLayout = null ;
	private mobileDrFst mHqDrFst =null;
	private String mszCode = "";
	private String mszZqmc ="";
	private int mSetcode = 0;
	private UIXxpkViewEx mDwView=null;
	private UITickView mTickView = null;
	/**
	 * Optional; while null, price clicks from the UIXxpkViewEx are dropped.
	 */
	private OnPriceListener mOnPriceListener = null;

	/**
	 * The same handle is passed to every child control's InitControl.
	 */
	private long mNativeParentViewPtr = 0;
	private UIViewBase mOwnerView = null;

	private mobileGgxxV2 mGgxxView = null;

	public UIDrFstAreaViewLevel2(int ViewType, long nViewHandle, Handler mHandler, Context context, UIViewBase mOwner, Bundle bundle) {
		super(context);
		// Runs before InitControl, so the children are still null here: the ReqSubData and
		// SetL2UIStyle calls inside SetGgFxStyle do nothing, and the flag takes effect later when
		// CreateTopSubView reads it.
		setBundleData(bundle);
		InitControl(ViewType,nViewHandle,mHandler,context,mOwner);
	}
	public int InitControl(int ViewType, long nViewHandle, Handler mHandler,
						   Context context, UIViewBase mOwner) {
		int nRet = super.InitControl(ViewType, nViewHandle, mHandler, context, mOwner);
		mOwnerView = mOwner;
		// Must be stored before InitView, because the Create methods pass it to each child's
		// InitControl.
		mNativeParentViewPtr = nViewHandle;
		InitView(mHandler, context);
		return nRet;
	}
	@Override
	public View GetAddView() {
		return mlayout;
	}
	private View InitView(Handler mHandler, Context context){
		// Repeat calls return the existing layout, so the children are not created twice.
		if(mlayout != null){
			return mlayout;
		}
		// Both Create methods must run before the Fit methods, which use the child views they
		// build.
		CreateTopSubView(mHandler,context);
		CreateBottomSubView(mHandler,context);
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		LinearLayout.LayoutParams TopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top wraps its content and the bottom takes the remaining height.
		LinearLayout.LayoutParams BottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mlayout.addView(FitTopView(), TopParams);
		mlayout.addView(FitBottomView(), BottomParams);
		return mlayout;
	}
	private View FitTopView(){
		int nWidth = LinearLayout.LayoutParams.MATCH_PARENT;
		int nHeigth = LinearLayout.LayoutParams.MATCH_PARENT;
		if(mbLevel2GgfxStyleZK){
			// Example: an area height of 1000 gives a chart 650 tall; with the flag off the chart
			// fills the top layout instead.
			nHeigth = (int) (mAreaHeight * 0.65);
		}
		LinearLayout.LayoutParams TopParams = new LinearLayout.LayoutParams(nWidth, nHeigth);
		// Clearing first lets this run again from RequestTopBottom without adding mHqDrFst a
		// second time, since Android throws if a view that already has a parent is added.
		mTopLayout.removeAllViews();
		mTopLayout.addView(mHqDrFst, TopParams);
		return mTopLayout;
	}
	private void CreateTopSubView(Handler mHandler, Context context){
		if(mTopLayout != null){
			return;
		}
		mTopLayout = new LinearLayout(context);
		mTopLayout.setOrientation(LinearLayout.VERTICAL);
		mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mHqDrFst = new mobileDrFst(context);
		mHqDrFst.InitControl(1,mNativeParentViewPtr,mHandler,context,mOwnerView);
		mHqDrFst.SetSupL2UI();
		// Style 0 is set first and switched to 1 only when the flag is already on from the bundle.
		mHqDrFst.SetL2UIStyle(0);
		if(mbLevel2GgfxStyleZK){
			mHqDrFst.SetL2UIStyle(1);
		}
	}
	private View FitBottomView(){

		if(mBottomLayout == null){
			return null;
		}
		mBottomLayout.removeAllViews();//删除所有
		mBottomRightLayout.removeAllViews();
		// With the flag off the bottom is GONE, so the top chart gets all the space.
		if(!mbLevel2GgfxStyleZK) {//不支持level2高级分
			mBottomLayout.setVisibility(View.GONE);
		}else{
			mBottomLayout.setVisibility(View.VISIBLE);
		}

		// Example: a width of 1080 gives the UIXxpkViewEx 702, and the right column takes the rest
		// through MATCH_PARENT.
		int nWidth = (int)(tdxAppFuncs.getInstance().GetWidth()*0.65);
		int nHeigth = LinearLayout.LayoutParams.MATCH_PARENT;
		LinearLayout.LayoutParams DwParams = new LinearLayout.LayoutParams(nWidth, nHeigth);
		LinearLayout.LayoutParams BottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		//底部右侧分为上下两部分
		int nHeigth1 = tdxAppFuncs.getInstance().GetValueByVRate(80);
		LinearLayout.LayoutParams TickParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeigth1);//上半部分填充显示股票主要信息
		LinearLayout.LayoutParams TickParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);//下半部分显示分笔成交
		mBottomRightLayout.addView(mGgxxView,TickParams1);
		mBottomRightLayout.addView(mTickView.GetAddView(),TickParams2);
		mBottomLayout.addView(mDwView.GetAddView(),DwParams);
		mBottomLayout.addView(mBottomRightLayout, BottomParams);
		return mBottomLayout;
	}
	private void CreateBottomSubView(Handler mHandler, Context context){
		if(mBottomLayout != null){
			return;
		}
		mBottomRightLayout = new LinearLayout(context);
		mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
		mBottomRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

		mBottomLayout = new LinearLayout(context);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		mBottomLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

		mDwView = new UIXxpkViewEx(context,10);
		mDwView.InitControl(1,mNativeParentViewPtr,mHandler,context,mOwnerView);
		// The click only passes code and set code on, as strings, to the price listener when one
		// is set.
		mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
			@Override
			public void OnClick(String Code, String Setcode) {
				if(mOnPriceListener != null){
					mOnPriceListener.OnPriceClick(Code,Setcode);
				}
			}
		});

		mTickView = new UITickView(context);
		mTickView.setVisibility(View.VISIBLE);
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(false);
		// The embedded tick list shows 8 rows with no title and stays in its short form.
		mTickView.SetShowTickNum(8);
		mTickView.SetHasTickTitle(false);
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
			@Override
			public void OnClick(int Index) {

			}
		});
		// The children use control types 1 for the chart and the UIXxpkViewEx, 2 for the tick view
		// and 3 for the info panel, all under the same native handle.
		mTickView.InitControl(2,mNativeParentViewPtr,mHandler,context, mOwnerView);

		mGgxxView = new mobileGgxxV2(mContext);
		mGgxxView.InitControl(3,mNativeParentViewPtr,mHandler,context,mOwnerView);
	}

	public void OpenFullTick(){
		if(mTickView != null)
			mTickView.OpenFullTick();
	}
	public void GetTickUpdate(){
		if(mTickView != null){
			// Sends the same message id that GetXxpkUpdate sends, here to the tick view only.
			mTickView.OnCtrlNotify(268464173, null);
		}
	}
	public void GetXxpkUpdate(){
		if(mDwView != null){
			mDwView.OnCtrlNotify(268464173, null);
		}
	}
	public void SetHeight(boolean bSupLevel2, int nHeight)
	{
		// Negative heights become 0; the value is only stored and takes effect at the next
		// FitTopView.
		mAreaHeight = nHeight<0?0:nHeight;
	}
	/**
	 * Sets the flag first and then rebuilds both areas, because both Fit methods read it.
	 */
	public void SetShowStyle(int nStyleType){
		SetGgFxStyle(nStyleType);
		RequestTopBottom();
	}
	private void RequestTopBottom(){
		FitTopView();
		FitBottomView();
		if(mlayout != null){
			mlayout.requestLayout();
		}
	}
	@Override
	public void ResetRefreshTimer(){
		super.ResetRefreshTimer();
		if(mHqDrFst != null){
			mHqDrFst.ResetRefreshTimer();
		}
		if(mTickView !=null){
			mTickView.ResetRefreshTimer();
		}
		if(mDwView != null){
			mDwView.ResetRefreshTimer();
		}
	}
	public void SetZqInfo(int dwSetCode,String szCode,String szZqmc)
	{
		this.mSetcode = dwSetCode;
		// Null code or name become empty strings before being passed to the children.
		this.mszCode = null==szCode?"":szCode;
		this.mszZqmc = null==szZqmc?"":szZqmc;
		if( mHqDrFst!= null )
			mHqDrFst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		if (mDwView != null) {
			mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if (mTickView != null) {
			mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if(mGgxxView != null){
			mGgxxView.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		}
		// Data is requested only if the flag is on.
		ReqSubData();
	}

	public void SetSupNdkDoubleTouch(boolean bSup)
	{
		if(mHqDrFst!= null)
			mHqDrFst.SetSupNdkDoubleTouch(bSup);
	}

	private void setBundleData(Bundle bundle){
		if(bundle == null || bundle.isEmpty()){
			return;
		}

		// Missing keys default to 0, which gives a height of 0 and turns the flag off.
		SetHeight(false, bundle.getInt("viewheight",0));
		SetGgFxStyle(bundle.getInt("GgfxStyle",0));
	}
	private void SetGgFxStyle(int nGgFzStyleType)//0不显示高级分笔
	{
		// Only 1 turns the flag on; 0 or any other value turns it off.
		if(nGgFzStyleType == 1) {
			mbLevel2GgfxStyleZK = true;
		}else {
			mbLevel2GgfxStyleZK = false;
		}
		if(mbLevel2GgfxStyleZK){
			ReqSubData();
		}
		// The raw value is passed on, so for example 2 turns the flag off but still sends style 2
		// to the chart.
		if(mHqDrFst != null)
			mHqDrFst.SetL2UIStyle(nGgFzStyleType);
	}
	private void ReqSubData(){
		// With the flag off the bottom is hidden, so nothing is requested.
		if(!mbLevel2GgfxStyleZK){
			return;
		}
		if(mTickView != null){
			mTickView.ReqTick();
		}
		if(mDwView != null){
			mDwView.ReqXxpk();
		}
	}

	/**
	 * Refreshes only the tick and UIXxpkViewEx data, not the chart, and only while the flag is on.
	 */
	public void onHqRefresh() {
		ReqSubData();
	}

	@Override
	public void invalidateEx(int top) {
		if( mHqDrFst!= null )
			mHqDrFst.invalidateEx(top);
	}

	@Override
	public int onNotify(int nNotifyType, tdxParam param, long lParam) {
		// Returns 1 without acting on the notification.
		return 1;
	}
	
	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param)
	{
		// Returns -1 while the chart is absent; otherwise the chart's own result is returned.
		if( mHqDrFst == null )
			return -1;
		
		return mHqDrFst.OnCtrlNotify(nMsgId, param);
	}
	
	public void RefreshCtrl()
	{
		ReqSubData();
	}
	public void FixDayNum()
	{
		if( mHqDrFst!= null )
			mHqDrFst.FixDayNum();
	}
	
	public void FixZbDifference()
	{
		if( mHqDrFst!= null )
			mHqDrFst.FixZbDifference();
	}
	
	public void CheckUserSet()
	{
		if( mHqDrFst!= null )
			mHqDrFst.CheckUserSet();
	}
	
	public void SetCheckZb()
	{
		if( mHqDrFst!= null )
			mHqDrFst.SetCheckZb();
	}
	
	public void ReCalcZb(int nState)
	{
		if( mHqDrFst!= null )
			mHqDrFst.ReCalcZb( nState );
	}
	
	public void SetZbAcCode(int nSel,String szCode)
	{
		if( mHqDrFst!= null )
			mHqDrFst.SetZbAcCode(nSel, szCode);
	}
	/**
	 * Receives the code and set code strings from a UIXxpkViewEx click.
	 */
	public interface OnPriceListener{
		void OnPriceClick(String Code_map, String Setcode_map);
	}
	public void SetOnPriceListener(OnPriceListener mOnPriceListener)
	{
		this.mOnPriceListener = mOnPriceListener;
	}

}
