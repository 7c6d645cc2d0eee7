/*
 * Builds a UIDialogBase dialog that asks for the current account's trade password. InitView stacks
 * top, content and bottom RelativeLayouts, linked by fixed ids. It then fills them with an
 * optional title, a status text, a labelled masked password field, and up to two buttons, taken
 * from the base-class title and button texts that must be set beforehand. onNotify turns click
 * event 268435459 into a button index by subtracting mViewType from the control id. The left
 * button sends the non-empty password to the owner view; the right button sends a separate
 * notification. Both then cancel the dialog.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class GgJymmSrDialog extends UIDialogBase {
	/**
	 * Small fixed view ids, so RelativeLayout rules can refer to sibling views. Each id appears
	 * once in this layout.
	 */
	private static final int GGJYMMSRDIALOG_LABELJYMM = 1;
	private static final int GGJYMMSRDIALOG_EDITJYMM = 2;
	private static final int GGJYMMSRDIALOG_TXTZTSM = 3;

	private static final int GGJYMMSRDIALOG_TOP = 4;
	private static final int GGJYMMSRDIALOG_VIEW = 5;
	private static final int GGJYMMSRDIALOG_BOTTOM = 6;

	private tdxTextView mTxtZtsm = null; //状态说明
	private tdxEditText mEditJymm = null;//交易密码输入框

	public GgJymmSrDialog(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		// Base setup runs first; the handler is then stored for the controls created below.
		mHandler = handler;

		RelativeLayout relLayout = new RelativeLayout(context);
		SetShowView(relLayout);

		RelativeLayout topLayout = new RelativeLayout(context);// 顶部视图
		RelativeLayout viewLayout = new RelativeLayout(context);// 内容视图
		RelativeLayout bottomLayout = new RelativeLayout(context);// 底部视图
		RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgTopHeight());
		RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetDlgBottomHeight());
		topLayout.setId(GGJYMMSRDIALOG_TOP);
		topLayout.setLayoutParams(lpTop);
		viewLayout.setId(GGJYMMSRDIALOG_VIEW);
		viewLayout.setLayoutParams(lpContent);
		viewLayout.setBackgroundColor(mClrContBackGroud); //设置内容背景色。
		bottomLayout.setId(GGJYMMSRDIALOG_BOTTOM);
		bottomLayout.setLayoutParams(lpBottom);

		// -1 is RelativeLayout.TRUE. The content sits below the top bar and above the bottom bar,
		// so it fills the space between them.
		lpTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		lpContent.addRule(RelativeLayout.BELOW, topLayout.getId());
		lpContent.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
		lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// These margins are raw pixels and are not scaled by the screen rate.
		lpContent.setMargins(2, 1, 2, 5); // 与上方区域的间隔和左右的起始距离

		relLayout.addView(topLayout);
		relLayout.addView(viewLayout);
		relLayout.addView(bottomLayout);
		LinearLayout.LayoutParams lpview = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(lpview);

		if (mszTitle != null) {
			CTRLDlgTitle dlgTitle = new CTRLDlgTitle(context);
			// Controls get ids offset from mViewType: +1 left button, +2 right button, +3 title.
			// onNotify subtracts mViewType to get back to 1 or 2.
			dlgTitle.InitControl(mViewType + 3, nNativeViewPtr, mHandler,
					context, this);
			dlgTitle.setLayoutParams(lpview);
			dlgTitle.setText(mszTitle);
			dlgTitle.SetTextColor(Color.rgb(255, 255, 255));
			topLayout.addView(dlgTitle);
		}

		/*---------------------------------------------------------------*/
		// 输入部分
		/*---------------------------------------------------------------*/
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);

		mTxtZtsm = new tdxTextView(context, 0);
		mTxtZtsm.setId(GGJYMMSRDIALOG_TXTZTSM);
		mTxtZtsm.setSingleLine(false);
		mTxtZtsm.setText("状态说明");
		ll2.addView(mTxtZtsm);

		// The label pairs the fixed-width caption, 200 units scaled horizontally, with the
		// password field. GetLabelView returns the combined row added to ll2.
		tdxLabel labelJymm = new tdxLabel(context, this);
		labelJymm.setId(GGJYMMSRDIALOG_LABELJYMM);
		labelJymm.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
		labelJymm.setLabelWidth((int) (200 * tdxAppFuncs.getInstance().GetHRate()));

		labelJymm.SetLabelText("当前账号交易密码");
		mEditJymm = new tdxEditText(context, this, mHandler);

		mEditJymm.setId(GGJYMMSRDIALOG_EDITJYMM);
		mEditJymm.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		mEditJymm.setInputType(16);

		labelJymm.SetLabelView(mEditJymm);
		ll2.addView(labelJymm.GetLabelView());
		ll2.setBackgroundColor(mClrBackGroud);

		/*---------------------------------------------------------------*/
		// 按钮部分
		/*---------------------------------------------------------------*/
		if (mszPositiveBtn != null || mszNegativeBtn != null) {
			if (mszPositiveBtn != null) {
				CTRLButton btnLeft = new CTRLButton(context);
				btnLeft.InitControl(mViewType + 1, nNativeViewPtr,
						mHandler, context, this);
				btnLeft.SetFont(0);
				btnLeft.setText(mszPositiveBtn);

				LinearLayout.LayoutParams btnlp_left = new LinearLayout.LayoutParams(
						(int) (100 * tdxAppFuncs.getInstance().GetHRate()),
						ViewGroup.LayoutParams.MATCH_PARENT);
				// The left button's right margin and the right button's left margin each add 10
				// px, giving a 20 px gap between the two buttons.
				btnlp_left.setMargins(0, 3, 10, 2); //左按钮
				btnLeft.setLayoutParams(btnlp_left);
				ll.addView(btnLeft);
			}

			if (mszNegativeBtn != null) {
				CTRLButton btnRight = new CTRLButton(context);
				btnRight.InitControl(mViewType + 2, nNativeViewPtr,
						mHandler, context, this);
				btnRight.SetFont(0);
				btnRight.setText(mszNegativeBtn);

				LinearLayout.LayoutParams btnlp_right = new LinearLayout.LayoutParams(
						(int) (100 * tdxAppFuncs.getInstance().GetHRate()),
						ViewGroup.LayoutParams.MATCH_PARENT);
				btnlp_right.setMargins(10, 3, 0, 2);
				btnRight.setLayoutParams(btnlp_right);
				ll.addView(btnRight);
			}

		} else {//未指定按钮显示处理
			return relLayout;
		}

		viewLayout.addView(ll2);//输入
		bottomLayout.addView(ll);//按钮

		relLayout.setBackgroundColor(mClrBackGroud); //设置整体背景色

		return relLayout;
	}

	@Override
	public int onNotify(int nEventID, tdxParam param, long lpWnd) {
		// 按钮点击事件
		if (nEventID == 268435459) {
			// Recovers the button offset. For example, mViewType 100 and control id 101 give 1
			// (left), and id 102 gives 2 (right).
			int mId = GetControlByHashCode(lpWnd).getCtrlID() - mViewType;
			switch (mId) {
			case 1:
				// 左按钮
				String strJymm = mEditJymm.getText().toString().trim();
				// The text is trimmed, so a password of only spaces counts as empty. The prompt
				// opens and this dialog stays open.
				if (strJymm.length() == 0) {
					// 可以弹出提示
					OpenDialog(8192, "提示", "交易密码不能为空！", "确定", null, null);
				} else {
					// Passes the trimmed password with mDialogId to the owner view, then cancels
					// the dialog.
					mOwnerView.SendNotify(1342177297, mDialogId, strJymm, 0L);
					mDialog.cancel();
				}
				break;
			case 2:
				// 右按钮
				mOwnerView.SendNotify(1342177302, mDialogId, 0L, 0L);
				mDialog.cancel();
				break;
			}
		}
		// Every event, including handled clicks, is also passed to the base class.
		return super.onNotify(nEventID, param, lpWnd);
	}

}
