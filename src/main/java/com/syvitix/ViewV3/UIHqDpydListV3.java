/*
 * Shows a list of market movement records under a title row with a date picker, and talks to its
 * owner by sending messages through OnCtrlNotify and receiving them in onNotify. InitView builds
 * the title row and an empty list container, then sends JAMSG_SETTYPE with mPzxhType and
 * JAMSG_REFRESH with date 0, in that order. Answers come back as JAMSG_SETDATA: the first
 * parameter is a date JSON, which SetAnsDate shows, and the second is a JSON array of entries,
 * from which SetElementData rebuilds the list. Picking a date re-requests that date and tells the
 * OnSetDateListener. Tapping an entry sends a GGVIEW message to the owner view's OEM listener.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.WebDatePickerDialog;
import com.syvitix.javaControlV3.V3DpydListElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqDpydListV3 extends tdxHqContrlView {

	/**
	 * Values for mPzxhType; the chosen one is sent as text with JAMSG_SETTYPE when the view is
	 * built.
	 */
	public static final int PZXH_DPYD = 1;//大盘异动
	public static final int PZXH_BKYD = 2;//板块异动
	/**
	 * Message ids: REFRESH and SETTYPE are sent out through OnCtrlNotify, and SETDATA is the only
	 * one onNotify acts on.
	 */
	private static final int JAMSG_REFRESH = 1;
	private static final int JAMSG_SETDATA = 2;
	private static final int JAMSG_SETTYPE = 3;// 设置类型
	private LinearLayout mLayout;
	private LinearLayout mLayoutList;
	private TextView mTextDate;
	private int mBackColor;
	private int mDateColor;
	private int mTxtColor;
	private int mHeadTxtColor;
	private int mNoteTxtColor;
	/**
	 * Read only by InitType during InitView, so SetPzxhType has to run before InitControl for a
	 * new value to be sent.
	 */
	private int mPzxhType = PZXH_DPYD;// 品种类型
	/**
	 * mszCurDate is filled only by a date answer whose DF field is 0, while mszInitDate holds the
	 * last date string passed to SetTextDate, even one that then fails to parse; both seed the
	 * date picker.
	 */
	private String mszCurDate = "";
	private String mszInitDate = "";
	private OnSetDateListener mOnSetDateListener;
	private tdxSizeSetV2.tdxFontInfo mTxtFont;

	public UIHqDpydListV3(Context context) {
		super(context);
		InitColor();
		LoadXtFontAndEdgeSet();
		mszNativeCtrlClass = "UMobileDpydListV3";

	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");
		mDateColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("DateColor");
		mTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("TxtColor");
		mHeadTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor(
				"HeadTxtColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor(
				"NoteTxtColor");
	}

	protected void LoadXtFontAndEdgeSet() {
		mTxtFont = (tdxSizeSetV2.getInstance()
				.GetHqZdjsBarFontInfo("Font"));
	}

	@Override
	public int InitControl(int nViewID, long nViewPtr, Handler ChildHandle,
						   Context context, UIViewBase ownerView) {
		super
				.InitControl(nViewID, nViewPtr, ChildHandle, context, ownerView);
		InitView(ChildHandle, context);
		return 0;

	}

	public View InitView(Handler ChildHandle, Context context) {
		mHandler = ChildHandle;

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams TitleParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(50));

		LinearLayout.LayoutParams ListParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ListParam.setMargins(0, 0, 0,
				tdxAppFuncs.getInstance().GetValueByVRate(8));

		mLayout.addView(CreateTitleView(), TitleParam);
		mLayout.addView(CreateYdList(), ListParam);
		mLayout.setBackgroundColor(mBackColor);
		// An empty listener still makes the layout clickable, so taps on it stop here instead of
		// reaching views beneath.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The type message goes out before the first refresh, which carries date 0 sent as the
		// string "0".
		InitType();
		ReqData(0);

		return mLayout;

	}

	/**
	 * Wraps the date as text in the first parameter slot and sends it as JAMSG_REFRESH, so a
	 * picked 1230405 is sent as "1230405".
	 */
	private void ReqData(int nDate) {
		tdxParam tdxParam = new tdxParam();
		tdxParam.setTdxParam(0, 0, nDate + "");
		OnCtrlNotify(JAMSG_REFRESH, tdxParam);
	}

	public void SetPzxhType(int nPzxh) {
		mPzxhType = nPzxh;
	}

	private void InitType() {
		tdxParam tdxParam = new tdxParam();
		tdxParam.setTdxParam(0, 0, mPzxhType + "");
		OnCtrlNotify(JAMSG_SETTYPE, tdxParam);
	}

	private View CreateTitleView() {
		LinearLayout TitleLayout = new LinearLayout(mContext);
		TitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		TitleLayout.setBackgroundColor(mBackColor);

		/** 显示的文本 **/
		TextView DpydTitle = new TextView(mContext);
		DpydTitle.setPadding(
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
		DpydTitle.setTextColor(mHeadTxtColor);
		DpydTitle.setText("异动记录");
		DpydTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		DpydTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33)));

		TextView TextSelDate = new TextView(mContext);
		TextSelDate.setBackgroundDrawable(tdxAppFuncs.getInstance()
				.GetResDrawable("btn_set_date"));
		TextSelDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		/** 显示日期 **/
		mTextDate = new TextView(mContext);
		mTextDate.setTextColor(mDateColor);
		mTextDate.setPadding(
				tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
		mTextDate.setText("");
		mTextDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextDate.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29)));
		mTextDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenDatePicker();
			}
		});
		// The picker icon is a square VRate(16) on each side, right-aligned within its cell.
		int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(16);
		LinearLayout.LayoutParams DateParam = new LinearLayout.LayoutParams(
				nMargin, nMargin);
		DateParam.setMargins(0, 0, 0, 0);
		LinearLayout DateLayout = new LinearLayout(mContext);
		DateLayout.setOrientation(LinearLayout.HORIZONTAL);
		DateLayout.setBackgroundColor(mBackColor);
		DateLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		DateLayout.addView(TextSelDate, DateParam);
		DateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenDatePicker();
			}
		});

		LinearLayout.LayoutParams TextSelDateParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams DpydTitleParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams TextDateParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		// Each cell has zero base width, so width is split by weight alone: the title label gets
		// 0.6 of the row, the icon area 0.15 and the date text 0.25.
		TextSelDateParam.weight = 0.6f;
		DpydTitleParam.weight = 0.15f;
		TextDateParam.weight = 0.25f;
		TitleLayout.addView(DpydTitle, TextSelDateParam);
		TitleLayout.addView(DateLayout, DpydTitleParam);
		TitleLayout.addView(mTextDate, TextDateParam);

		return TitleLayout;

	}

	/**
	 * Seeds the dialog with the last shown date string and the answer's current date, then waits
	 * for the dialog's dismiss callback.
	 */
	private void OpenDatePicker() {
		WebDatePickerDialog DatePicker = new WebDatePickerDialog(mContext);
		// 初始化信息
		DatePicker.SetInitDate(mszInitDate);
		DatePicker.SetCurDate(mszCurDate);

		//设置返回消息监听
		DatePicker.SetOnDialogDismissClickListener(new WebDatePickerDialog.OnDialogDismissListener() {
			@Override
			public void OnDismiss(String DateRet) {
				//设置文本
				int nDate = SetTextDate(DateRet);
				// A null, short or unparsable return makes SetTextDate give 0, so no request is
				// made and the listener is not told.
				if (nDate > 0) {
					ReqData(nDate);
					if (mOnSetDateListener != null) {
						mOnSetDateListener.OnSetDate(nDate);
					}

				}
			}
		});
		//显示对话框
		DatePicker.ShowDialog();

	}

	private View CreateYdList() {
		mLayoutList = new LinearLayout(mContext);
		mLayoutList.setOrientation(LinearLayout.VERTICAL);

		return mLayoutList;
	}

	/**
	 * Rebuilds the list from a JSON array string; rows are added from the last array item to the
	 * first, so item 0 ends up at the bottom.
	 */
	private void SetElementData(String szData) {
		if (mLayoutList == null || szData == null) {
			return;
		}
		int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
		// All rows share one LayoutParams: full width, VRate(165) high, and a left margin half the
		// right one, so if VRate(20) is 20 px the left margin is 10 and the right 20.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(165));

		int nBetweenMargin = nMargin / 2;
		param.setMargins(nBetweenMargin, 0, nMargin, 0);

		// Old rows are dropped before parsing, so text that is not a JSON array leaves the list
		// empty, and a bad item partway through ends the loop while keeping the rows already
		// added.
		mLayoutList.removeAllViews();
		try {
			JSONArray jsonArrayElement = new JSONArray(szData);
			for (int i = jsonArrayElement.length() - 1; i >= 0; i--) {
				V3DpydListElement ydElement = new V3DpydListElement(mContext);

				ydElement
						.SetElementClickListener(new V3DpydListElement.tdxListElementClickListener() {
							@Override
							public void onElementClick(int nMarket,
													   String ZqCode, String ZqName) {
								ProcessElementClick(nMarket, ZqCode, ZqName);
							}
						});

				JSONObject jsonObject;
				jsonObject = new JSONObject(jsonArrayElement.getString(i));
				ydElement.SetElementData(jsonObject);
				ydElement.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ydElement.ClickView(view);
					}
				});

				mLayoutList.addView(ydElement, param);
			}
			// An empty array shows the no-data placeholder instead of a blank area.
			if (jsonArrayElement.length() == 0) {
				mLayoutList.removeAllViews();
				mLayoutList.addView(GetNullDataView());
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Builds a one-item JSON array with code, name, market, a fixed target of 0 and an empty
	 * BEFROM, adds 0 as a second parameter, and passes the message object to the owner's OEM
	 * listener when one exists. An entry with no code is ignored, and a null name is sent as an
	 * empty string.
	 */
	private void ProcessElementClick(int nMarket, String ZqCode, String ZqName) {
		if (TextUtils.isEmpty(ZqCode)) {
			return;
		}
		if (ZqName == null) {
			ZqName = "";
		}

		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGVIEW");
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("zqdm", ZqCode);
			jsonObject.put("ZQNAME", ZqName);
			jsonObject.put("setcode", nMarket);
			jsonObject.put("target", 0);
			jsonObject.put("BEFROM", "");

			jsonArray.put(jsonObject);

			callBackMsg.SetParam(jsonArray);
			callBackMsg.SetParam(0);
			if (mOwnerView.GetOemListner() != null) {
				mOwnerView.GetOemListner().onOemNotify(callBackMsg.GetMsgObj());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the placeholder from an icon area VRate(200) high and a note area VRate(250) high;
	 * the icon is 1.625 times as wide as it is tall, so a 100 px height gives a 162 px width after
	 * the int cast.
	 */
	private View GetNullDataView() {
		LinearLayout mAllLayout = new LinearLayout(mContext);
		mAllLayout.setBackgroundColor(mBackColor);
		mAllLayout.setOrientation(LinearLayout.VERTICAL);

		// 无数据图标
		TextView ivNoData = new TextView(mContext);
		ivNoData.setBackgroundDrawable(tdxAppFuncs.getInstance()
				.GetResDrawable("btn_no_data"));

		// 标记状态说明
		TextView textStatusDes = new TextView(mContext);
		textStatusDes.setTextColor(mNoteTxtColor);
		textStatusDes.setPadding(0, tdxAppFuncs.getInstance()
				.GetValueByVRate(15), 0, 0);
		textStatusDes.setText("暂无异动记录");
		textStatusDes
				.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		textStatusDes.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));

		// 下面为了设置布局大小，默认是wrapcontent的
		int nSize = tdxAppFuncs.getInstance().GetValueByVRate(100);
		LinearLayout.LayoutParams layoutParamIcon = new LinearLayout.LayoutParams(
				(int) (nSize * 1.625), nSize);
		layoutParamIcon.setMargins(0, 0, 0, 0);

		LinearLayout layoutIcon = new LinearLayout(mContext);
		layoutIcon.setOrientation(LinearLayout.HORIZONTAL);
		layoutIcon.setBackgroundColor(mBackColor);
		layoutIcon.setGravity(Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		layoutIcon.addView(ivNoData, layoutParamIcon);

		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(200);
		LinearLayout.LayoutParams LayoutParamIconArea = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nHeight);
		nHeight = tdxAppFuncs.getInstance().GetValueByVRate(250);
		LinearLayout.LayoutParams LayoutParamDes = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nHeight);

		mAllLayout.addView(layoutIcon, LayoutParamIconArea);
		mAllLayout.addView(textStatusDes, LayoutParamDes);

		return mAllLayout;

	}

	/**
	 * Parameter 0 carries the date JSON and parameter 1 the entry array; the date is applied
	 * first.
	 */
	private void SetAnsData(tdxParam tdxParam) {
		if (tdxParam == null) {
			return;
		}
		//获取数据
		String szDateJson = tdxParam.getParamByNo(0);
		String szElementData = tdxParam.getParamByNo(1);

		SetAnsDate(szDateJson);
		SetElementData(szElementData);

	}

	/**
	 * Shows the PD value as the date; a missing PD gives "0", which SetTextDate rejects for being
	 * under 3 characters, so the shown text stays as it was. PD also becomes the picker's current
	 * date only when DF is exactly 0.
	 */
	private void SetAnsDate(String szDateJson) {
		if (szDateJson == null || szDateJson.isEmpty()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(szDateJson);
			int nPd = jsonObject.optInt("PD", 0);
			if (jsonObject.optInt("DF", -1) == 0) {
				mszCurDate = nPd+"";
			}
			SetTextDate(nPd + "");
		} catch (Exception e) {

		}
	}

	/**
	 * Splits an integer laid out as year, two-digit month and two-digit day by division, so
	 * 1230405 gives year 123, month 4 and day 5, shown as "0123-04-05" after zero padding. Returns
	 * the number only after the text view exists and has been set; short, unparsable or early
	 * input returns 0.
	 */
	private int SetTextDate(String szDate) {
		if (szDate == null || szDate.length() < 3) {
			return 0;
		}
		try {
			int nDate = 0;
			// Stored before parsing, so a string that fails to parse still becomes the picker's
			// initial date.
			mszInitDate = szDate;
			nDate = Integer.parseInt(szDate);
			int nYear = nDate / 10000;
			int nMon = (nDate % 10000) / 100;
			int nDay = (nDate % 100);

			String szRet = String.format("%04d", nYear) + "-"
					+ String.format("%02d", nMon) + "-"
					+ String.format("%02d", nDay);
			if (mTextDate != null) {
				mTextDate.setText(szRet);

				return nDate;
			}
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public View GetAddView() {
		return mLayout;
	}

	@Override
	public int onNotify(int viewid, tdxParam node, long context) {
		// Only data answers are handled here; every message, this one included, is still passed to
		// the base class.
		if (viewid == JAMSG_SETDATA) {
			SetAnsData(node);
		}
		return super.onNotify(viewid, node, context);
	}

	public void SetOnSetDateListener(OnSetDateListener onSetDateListener){
		mOnSetDateListener = onSetDateListener;
	}

	public interface OnSetDateListener{
		void OnSetDate(int nDate);
	}
}
