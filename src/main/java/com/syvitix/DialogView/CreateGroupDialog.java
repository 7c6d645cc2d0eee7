/*
 * Builds and shows a modal dialog where the user types a new group name. The constructor reads
 * colours and sizes once from the message-box colour and size singletons. showDialog then builds
 * the view tree through InitView: title row, divider, name input, divider, confirm row. It sizes
 * and shows the window, then focuses the input after 100 ms so the keyboard opens. The confirm
 * handler checks that the trimmed name is 1–20 characters and sends a "CreateGroup" message
 * through the root view's GetJsonInfo. If that call accepts the name, it notifies the listener and
 * dismisses.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

public class CreateGroupDialog {
	private Dialog mDialog;
	private Context mContext;
	private LinearLayout mLayout;
	private RelativeLayout mTopLayout;
	private RelativeLayout mBottomLayout;

	private tdxTextView mTitleTxt;
	private tdxTextView mTsTextView;
	private TextView mCenterTxt;

	private int mTitleHeight;
	private int mBottomHeight;

	private LinearLayout.LayoutParams lp_top;
	private LinearLayout.LayoutParams lp_center;
	private LinearLayout.LayoutParams lp_bottom;

	private int mTitleColor = 0;// 标题栏颜色
	private int mBackColor = 0;// 背景色
	private int mConfirmTxtColor = 0;// 确认按钮颜色
	private int mContentColor = 0;
	private int mDivideColor = 0;// 分割线颜色
	private int mHintColor = 0;// 提示语颜色

	private float mTitleSize = 0;
	private float mBottomTxtSize = 0;
	private float mContentSize = 0;

	private EditText mNameEdit;

	private OnCreateGroupListener mOnCreateGroupListener;

	/**
	 * Callback fired only after the host accepts a new group name, just before the dialog is
	 * dismissed.
	 */
	public interface OnCreateGroupListener {
		void OnCreateGroup();
	}

	public void SetOnCreateGroupListener(OnCreateGroupListener listener) {
		this.mOnCreateGroupListener = listener;
	}

	/**
	 * The three containers are created once and reused by every InitView call. Colours and sizes
	 * are read here, so every later build uses the values current at construction.
	 */
	public CreateGroupDialog(Context context) {
		this.mContext = context;
		this.mLayout = new LinearLayout(mContext);
		this.mTopLayout = new RelativeLayout(mContext);
		this.mBottomLayout = new RelativeLayout(mContext);
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}

	/**
	 * Font sizes are converted from the message-box font info by GetFontSize1080. The two heights
	 * are message-box edge values scaled by the vertical rate and truncated to int. They size the
	 * top and bottom rows and also feed the window height computed in showDialog.
	 */
	private void LoadXtFontAndEdgeSet() {
		mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));// 标题字号
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));// 底部导航字号

		mTitleHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge(
				"TitleHeight") * tdxAppFuncs.getInstance().GetVRate());
		mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge(
				"ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());

		mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
	}

	private void LoadXtColorSet() {
		// 弹出框色彩配置
		mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
		mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
		mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
		mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
	}

	/**
	 * Clears mTopLayout first so a rebuild does not stack a second title and close icon. The close
	 * icon is right-aligned with a 20-unit margin scaled by the horizontal rate. It only dismisses
	 * the dialog and never notifies the listener.
	 */
	private void initTopView() {
		mTopLayout.removeAllViews();
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(mTitleColor);
		mTitleTxt.setTextSize(mTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("添加分组");
		mTopLayout.addView(mTitleTxt, rp);

		RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rp2.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
		rp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView imgClose = new ImageView(mContext);
		imgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(
				"close_dialog"));
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		mTopLayout.addView(imgClose, rp2);
	}

	/**
	 * Returns a new container on each call and replaces mNameEdit, so the confirm handler and
	 * ShowKeyboard always act on the input built by the latest InitView. The input row is
	 * GetCtrlHeight tall, with left and right margins of 15 scaled by GetValueByVRate.
	 */
	private View initCenterView() {
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		lpAccount.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0,
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		lpAccount.gravity = Gravity.CENTER_VERTICAL;

		// 提示语
		mTsTextView = new tdxTextView(mContext, 1);
		mTsTextView.setTextColor(mTitleColor);
		mTsTextView.setTextSize(mContentSize);
		mTsTextView.setGravity(Gravity.CENTER);
		mTsTextView.setText("分组名长度不能超过20个字符.");
		// 输入框
		mNameEdit = new EditText(mContext);
		mNameEdit.setPadding(0, 0, 0, 0);
		mNameEdit.setHintTextColor(mHintColor);
		mNameEdit.setHint("输入分组名不能超过20个字符");
		mNameEdit.setGravity(Gravity.CENTER_VERTICAL);
		mNameEdit.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mContentSize));
		mNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Removing the default EditText background drops its platform underline, so the field
		// blends into the dialog's own background.
		mNameEdit.setBackgroundDrawable(null);
		container.addView(mNameEdit, lpAccount);
		return container;
	}

	/**
	 * Returns quietly if the input has not been built yet. The field is made focusable and focused
	 * before showSoftInput, because the input method only opens for a view that has focus.
	 */
	private void ShowKeyboard() {
		if (mNameEdit == null) {
			return;
		}
		mNameEdit.setFocusable(true);
		mNameEdit.setFocusableInTouchMode(true);
		mNameEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mNameEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mNameEdit, 0);
	}

	/**
	 * Clears mBottomLayout before rebuilding. The confirm text is drawn at 1.2 times the
	 * configured bottom font size.
	 */
	private void initBottomView() {
		mBottomLayout.removeAllViews();
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterTxt = new TextView(mContext);
		mCenterTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				mBottomTxtSize * 1.2f));
		mCenterTxt.setTextColor(mConfirmTxtColor);
		mCenterTxt.setGravity(Gravity.CENTER);
		mCenterTxt.setText("确定");
		mCenterTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNameEdit == null) {
					return;
				}
				// Trimming means a name of only spaces becomes empty and falls to the "分组名错误"
				// branch. For example, "  abc  " becomes "abc" (length 3) and is sent. A
				// 21-character name shows the too-long toast and clears the field.
				String name = mNameEdit.getText().toString().trim();
				if (name.length() > 0 && name.length() <= 20) {
					tdxCallBackMsg msg = new tdxCallBackMsg("CreateGroup");
					msg.SetParam(name);
					String retData = tdxAppFuncs.getInstance().GetRootView()
							.GetJsonInfo(msg.GetMsgString());
					// A null reply, or any reply containing the character "0", counts as accepted.
					// Any other reply shows the duplicate-name toast and leaves the dialog open
					// with the text kept.
					if (retData == null || retData.contains("0")) {
						if (mOnCreateGroupListener != null) {
							mOnCreateGroupListener.OnCreateGroup();
						}
						closeDialog();
					} else
						tdxAppFuncs.getInstance().ToastTs("存在相同的分组名称,请重新输入.");
				} else if (name.length() > 20) {
					tdxAppFuncs.getInstance().ToastTs("分组名不能超过20个字符.");
					mNameEdit.setText("");
				} else {
					tdxAppFuncs.getInstance().ToastTs("分组名错误.");
					mNameEdit.setText("");
				}
			}
		});
		mBottomLayout.addView(mCenterTxt, rp);
	}

	/**
	 * Adds a full-width divider one unit tall, scaled by the horizontal rate. It is appended to
	 * the end of mLayout, so where it lands depends on when InitView calls it.
	 */
	public void addBorderView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (1 * tdxAppFuncs.getInstance().GetHRate()));
		TextView borderTv = new TextView(mContext);
		borderTv.setBackgroundColor(mDivideColor);
		mLayout.addView(borderTv, lp);
	}

	public View InitView(Context mContext) {
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(
				"bkg_dialog"));
		lp_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mTitleHeight);
		lp_center = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mBottomHeight);
		lp_bottom.gravity = Gravity.BOTTOM;

		// Both rows are filled before anything is added to mLayout. The addView sequence below
		// then fixes the vertical order: top, divider, centre, divider, bottom.
		initTopView();
		initBottomView();

		mLayout.addView(mTopLayout, lp_top);
		addBorderView();
		mLayout.addView(initCenterView(), lp_center);
		addBorderView();
		mLayout.addView(mBottomLayout, lp_bottom);
		return mLayout;
	}

	public void showDialog() {
		// A new Dialog is created on every call and stored in mDialog, which closeDialog later
		// dismisses.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,
				"dialog_notice"));
		mDialog.setContentView(InitView(mContext));
		mDialog.setCanceledOnTouchOutside(false);

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 75% of GetWidth. Height adds title, input row, bottom row and 5 scaled units.
		// For example, 120 + 100 + 130 + 5 gives 355, and the 5 units leave room for the two
		// dividers.
		lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.75);
		lp.height = mTitleHeight
				+ tdxAppFuncs.getInstance().GetCtrlHeight()
				+ mBottomHeight
				+ tdxAppFuncs.getInstance().GetValueByVRate(5);
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		mDialog.show();
		// The 100 ms delay lets the shown window attach before focus and the keyboard are
		// requested. new Handler() binds to the calling thread's Looper, so showDialog must run on
		// a thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowKeyboard();
			}
		}, 100);
	}

	/**
	 * Guarded because the close and confirm paths can run before showDialog has created a dialog.
	 */
	private void closeDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
