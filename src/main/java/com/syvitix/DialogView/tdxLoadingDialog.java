/*
 * Shows a modal loading dialog whose layout, text view and style are looked up by name through
 * tdxResourceUtil. The message is kept in a field, so setText works both before and after
 * onCreate. showTime starts a Handler timeout that notifies the overtime listener and then
 * dismisses the dialog. dismiss cancels any pending timeout, so the timer never fires for a dialog
 * that is already closed. Back-key handling goes through onKey and can be switched off with
 * SetCheckKeyBoard.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxResourceUtil;

public class tdxLoadingDialog extends AlertDialog implements
		android.content.DialogInterface.OnKeyListener
{
	private Context mContext = null;
	private String message = null;
	private TextView tips_loading_msg;
	
	private boolean mCheckKeyBoard = true;
	private Handler mHandler = null;
	private Runnable mCancelRunable = null;
	
	private tdxLoadingDialogOvertimeLintener mtdxLoadingDialogLintener = null;

	public tdxLoadingDialog(Context context, String msg)
	{
		super( context, tdxResourceUtil.getStyleId( context, "dialog_style" ));
		message = msg;
		// By default neither the back key nor an outside touch cancels the dialog;
		// setDialogTransparent is the only method here that turns both on.
		setCancelable( false );
		setCanceledOnTouchOutside(false);
		mContext = context;
	}

	public tdxLoadingDialog(Context context)
	{
		super(context, tdxResourceUtil.getStyleId(context, "dialog_style"));
		message = "正在登录...";
		setCancelable( false );
		setCanceledOnTouchOutside(false);
		mContext = context;
	}

	public tdxLoadingDialog(Context context, int theme, String msg)
	{
		super(context, theme);
		message = msg;
		setCancelable( false );
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(tdxResourceUtil.getLayoutId( mContext, "tdxcore_view_tips_loading" ));
		tips_loading_msg = (TextView) findViewById( tdxResourceUtil.getId( mContext, "tips_loading_msg" ));
		getWindow().setWindowAnimations( tdxResourceUtil.getStyleId( mContext, "dialog_style" ));
		tips_loading_msg.setText(message);
	}

	/**
	 * 提示窗属性设置为透明的
	 */
	public void setDialogTransparent()
	{
		getWindow().setDimAmount(0f);

		setCancelable( true );
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置文本信息
	 */
	public void setText(String msg)
	{
		message = msg;

		if ( tips_loading_msg != null )
			tips_loading_msg.setText( msg );
	}

	/**
	 * 设置文本信息
	 */
	public void setText(int msg)
	{		
		setText(getContext().getResources().getString(msg));
	}

	public void showTime(int showTimeOut)
	{
		// A negative timeout shows nothing at all, while zero shows the dialog and posts an
		// immediate close. For example, showTime(3000) shows the dialog now and, 3000 ms later,
		// calls tdxOnOvertimeLintener and then dismiss.
		if(showTimeOut < 0){
			return;
		}
		show();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(mHandler == null){
			mHandler = new Handler();
		}
		// Calling showTime again replaces the earlier timer instead of adding a second one.
		if(mCancelRunable != null){
			mHandler.removeCallbacks(mCancelRunable);
		}
		mCancelRunable = new Runnable(){
			@Override
			public void run() {
				if(mtdxLoadingDialogLintener != null){
					mtdxLoadingDialogLintener.tdxOnOvertimeLintener();
				}
				dismiss();
			}
		};
		mHandler.postDelayed(mCancelRunable, showTimeOut);
	}
	
	public void dismiss(){
		super.dismiss();

		// mHandler exists only after showTime has run, so a dialog that was never timed skips this
		// cleanup.
		if(mHandler != null){
			if(mCancelRunable != null){
				mHandler.removeCallbacks(mCancelRunable);
				mCancelRunable = null;
			}
		}
	}

	public void SetCheckKeyBoard(boolean isCheck){
		mCheckKeyBoard = isCheck;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			if(mCheckKeyBoard){
				if(isShowing()){
					dismiss();
				}
			}
			// The back press is consumed even when mCheckKeyBoard is false, so the dialog then
			// stays open.
			return true;
		}

		return false;
	}

	/** 设置对话框超时监听回调*/
	public void setTdxLoadingDialogOvertimeLintener( tdxLoadingDialogOvertimeLintener lintener ){ mtdxLoadingDialogLintener = lintener; }

	/**
	 * 对话框超时监听
	 */
	public interface tdxLoadingDialogOvertimeLintener{
		/** 超时监听回调*/
		void tdxOnOvertimeLintener();
	}

}
