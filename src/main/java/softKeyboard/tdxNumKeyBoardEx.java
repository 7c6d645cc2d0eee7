/*
 * Builds a four-row, three-column numeric keypad and types its key presses into one bound
 * EditText. InitView creates twelve tdxButtons and uses each one's view id as its key code: every
 * digit and the point use the character code of their label, and the delete key uses a separate
 * id. Each click goes through OnKeyClick to OnKeyInput, which either inserts that character at the
 * caret or removes the character before it. InitView must run before GetView returns a layout, and
 * SetKeyBoardEdit must run before any key changes text.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;

/**
 * The keypad that is shown is the LinearLayout that InitView returns; this object keeps the button
 * references, sizes, colours and the bound edit field.
 */
public class tdxNumKeyBoardEx extends View {
	
	private UIViewBase mOwnerView = null;
	/**
	 * Stays null until SetKeyBoardEdit is called, and OnKeyInput ignores every key while it is
	 * null.
	 */
	private EditText mEdit = null;
	/**
	 * These button fields are null until InitView creates them.
	 */
	public tdxButton btn1;
	public tdxButton btn2;
	public tdxButton btn3;
	public tdxButton btn4;
	public tdxButton btn5;
	public tdxButton btn6;
	public tdxButton btn7;
	public tdxButton btn8;
	public tdxButton btn9;
	public tdxButton btn0;
	public tdxButton btndel;
	public tdxButton btnPoint;
	private LinearLayout   mLayout = null;
	private LinearLayout   mLayoutRow1 = null;
	private LinearLayout   mLayoutRow2 = null;
	private LinearLayout   mLayoutRow3 = null;
	private LinearLayout   mLayoutRow4 = null;
	//数字键盘字体
	private int mFontSize = 0;
	/**
	 * Pixel size of the whole keypad, which InitView splits into four rows of three cells.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	
	private int mNormalColor 	= Color.rgb(43,  50,  59);		//正常
	private int mPressedColor 	= Color.rgb(25,  34,  44);    //按下时

	private int mClrtxt    = Color.rgb(255, 255, 255);
	/**
	 * The normal and pressed resource names are identical, so a key shows the same picture when
	 * pressed.
	 */
	private String mNormalPic = "ggjy_key";
	private String mPressedPic = "ggjy_key";
	
	
	public tdxNumKeyBoardEx(Context context,UIViewBase owner,int Height,int Width) {
		super(context);
		mOwnerView = owner;
		
		// Keys are 1.15 times the app's normal text size, with the fraction dropped; a normal size
		// of 16 gives 18.4, which is stored as 18.
		mFontSize = (int)(tdxAppFuncs.getInstance().GetNormalSize() * 1.15f);
		mHeight = Height;
		mWidth = Width;
		mClrtxt = tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR");
		//皮肤配色中的键盘文字颜色,未配置时沿用默认颜色
		int nClr = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		// A skin value of 0 counts as not configured, so a skin colour equal to 0 never replaces
		// the system colour.
		if(nClr != 0){
			mClrtxt = nClr;
		}
	}
	
	public View InitView(Handler handler,Context context){
				
		tdxAppFuncs.getInstance().GetNormalSize();
		
		{
			btn1 = new tdxButton(context);
			
			btn1.setTypeface(Typeface.DEFAULT);
			btn1.SetResName(mNormalPic, mPressedPic);
			// 0x31 is the character code of '1'. OnKeyInput casts the id to a char and inserts it,
			// so each key's id must match its label.
			btn1.setId(0x31);
			btn1.setText("1");
			btn1.SetTextColor(mClrtxt);
			btn1.setTextSize(mFontSize);
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		
		}
		{
			btn2 = new tdxButton(context);

			btn2.setTypeface(Typeface.DEFAULT);
			btn2.SetResName(mNormalPic, mPressedPic);
			btn2.setId(0x32);
			btn2.setText("2");
			btn2.SetTextColor(mClrtxt);
			btn2.setTextSize(mFontSize);
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		
		}
		{
			btn3 = new tdxButton(context);

			btn3.setTypeface(Typeface.DEFAULT);
			btn3.SetResName(mNormalPic, mPressedPic);
			btn3.setId(0x33);
			btn3.setText("3");
			btn3.SetTextColor(mClrtxt);
			btn3.setTextSize(mFontSize);
			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn4 = new tdxButton(context);

			btn4.setTypeface(Typeface.DEFAULT);
			btn4.SetResName(mNormalPic, mPressedPic);
			btn4.setId(0x34);
			btn4.setText("4");
			btn4.SetTextColor(mClrtxt);
			btn4.setTextSize(mFontSize);
			btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn5 = new tdxButton(context);

			btn5.setTypeface(Typeface.DEFAULT);
			btn5.SetResName(mNormalPic, mPressedPic);
			btn5.setId(0x35);
			btn5.setText("5");
			btn5.SetTextColor(mClrtxt);
			btn5.setTextSize(mFontSize);
			btn5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn6 = new tdxButton(context);

			btn6.setTypeface(Typeface.DEFAULT);
			btn6.SetResName(mNormalPic, mPressedPic);
			btn6.setId(0x36);
			btn6.setText("6");
			btn6.SetTextColor(mClrtxt);
			btn6.setTextSize(mFontSize);
			btn6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn7 = new tdxButton(context);

			btn7.setTypeface(Typeface.DEFAULT);
			btn7.SetResName(mNormalPic, mPressedPic);
			btn7.setId(0x37);
			btn7.setText("7");
			btn7.SetTextColor(mClrtxt);
			btn7.setTextSize(mFontSize);
			btn7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn8 = new tdxButton(context);

			btn8.setTypeface(Typeface.DEFAULT);
			btn8.SetResName(mNormalPic, mPressedPic);
			btn8.setId(0x38);
			btn8.setText("8");
			btn8.SetTextColor(mClrtxt);
			btn8.setTextSize(mFontSize);
			btn8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn9 = new tdxButton(context);

			btn9.setTypeface(Typeface.DEFAULT);
			btn9.SetResName(mNormalPic, mPressedPic);
			btn9.setId(0x39);
			btn9.setText("9");
			btn9.SetTextColor(mClrtxt);
			btn9.setTextSize(mFontSize);
			btn9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btn0 = new tdxButton(context);

			btn0.setTypeface(Typeface.DEFAULT);
			btn0.SetResName(mNormalPic, mPressedPic);
			btn0.setId(0x30);
			btn0.setText("0");
			btn0.SetTextColor(mClrtxt);
			btn0.setTextSize(mFontSize);
			btn0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btndel = new tdxButton(context);

			btndel.SetResName(mNormalPic, mPressedPic);
			// This id is not a printable character code. OnKeyInput checks for it first and
			// deletes instead of inserting.
			btndel.setId(0xa00003);
			btndel.setText("←");
			btndel.setTypeface(Typeface.DEFAULT);
			btndel.SetTextColor(mClrtxt);
			btndel.setTextSize(mFontSize);
			btndel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}
		{
			btnPoint = new tdxButton(context);

			btnPoint.SetResName(mNormalPic, mPressedPic);
			// 0x2e is the character code of '.', so this key inserts a decimal point like any
			// digit key.
			btnPoint.setId(0x2e);
			btnPoint.setText(".");
			btnPoint.setTypeface(Typeface.DEFAULT);
			btnPoint.SetTextColor(mClrtxt);
			btnPoint.setTextSize(mFontSize);
			btnPoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnKeyClick(v);
				}
			});
		}


		mLayout = new LinearLayout(context);
		//背景色统一皮肤设置
		int nclrbk = tdxAppFuncs.getInstance().GetXtColorSet("GGJY_BkgColor");
		mLayout.setBackgroundColor(nclrbk);

		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every cell shares one size: the width is the keypad width minus 6 scaled units, split
		// three ways, and the height is a quarter of the full height. For example, a width of 720
		// with an HRate of 1.0 gives 238 per cell, and a height of 400 gives 100.
		LinearLayout.LayoutParams llpRow = new LinearLayout.LayoutParams((int)((mWidth -  6  * tdxAppFuncs.getInstance().GetHRate())/3), (int)((mHeight -  0  * tdxAppFuncs.getInstance().GetHRate())/4));

		mLayoutRow1.addView(btn1, llpRow);
		mLayoutRow1.addView(btn2, llpRow);
		mLayoutRow1.addView(btn3, llpRow);
		mLayoutRow2.addView(btn4, llpRow);
		mLayoutRow2.addView(btn5, llpRow);
		mLayoutRow2.addView(btn6, llpRow);
		mLayoutRow3.addView(btn7, llpRow);
		mLayoutRow3.addView(btn8, llpRow);
		mLayoutRow3.addView(btn9, llpRow);
		// The bottom row runs point, zero, delete, which mirrors a phone dial pad.
		mLayoutRow4.addView(btnPoint, llpRow);
		mLayoutRow4.addView(btn0, llpRow);
		mLayoutRow4.addView(btndel, llpRow);

		// Rows wrap their content, so each row is exactly three cells wide and one cell tall.
		mLayout.addView(mLayoutRow1, llp);
		mLayout.addView(mLayoutRow2, llp);
		mLayout.addView(mLayoutRow3, llp);
		mLayout.addView(mLayoutRow4, llp);

		return mLayout;
	}
	
	/**
	 * Returns null until InitView has built the layout.
	 */
	public View GetView(){
		return mLayout;
	}
	
	protected void OnKeyClick(View v){
		OnKeyInput(v.getId());
	}

	/**
	 * The edit must not be null because setSelection is called on it directly. The caret moves to
	 * the end so the first key press appends.
	 */
	public void SetKeyBoardEdit(EditText edit){
		mEdit = edit;
		mEdit.setSelection(mEdit.length());//焦点默认显示在最后
	}
	
	
	protected void OnKeyInput(int KeyID) {
		if(null == mEdit)
			return;

		Editable editable = mEdit.getText();

		// A tdxEditText is flagged through SetFromKeyFlag before its text is changed below; a
		// plain EditText skips this step.
		if (mEdit instanceof tdxEditText){
			final tdxEditText tEdit = (tdxEditText)mEdit;
			tEdit.SetFromKeyFlag();
		}

		// Only the selection start is used, so with a range selected a digit is inserted at its
		// start and the selected text stays. For "12.5" with the caret at 4, delete removes "5"
		// (range 3 to 4), while a caret at 0 deletes nothing.
		int start = mEdit.getSelectionStart();
		// Any id other than the delete id is turned into the character with that code and inserted
		// at the caret.
		if (KeyID==0xa00003) {//0xa00003 back space
			if (editable != null && editable.length() > 0){
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		}else
			editable.insert(start,Character.toString((char)KeyID));
	}

}
