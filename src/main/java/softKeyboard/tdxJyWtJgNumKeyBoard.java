/*
 * Builds a four-by-four numeric keypad out of buttons arranged in nested LinearLayouts, with key
 * sizes derived from the screen width and the quick keyboard height. Every button's click listener
 * calls OnKeyClick, which forwards that button's id to the owner view through SendNotify, so the
 * owner tells keys apart only by id. Callers place the keypad by adding the layout returned from
 * GetView. Text colours come from the keyboard colour set, with built-in defaults used when no
 * colour is configured.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxButtonV2;

public class tdxJyWtJgNumKeyBoard extends View {

	/**
	 * Receives a notification for every key press; it must be non-null before any button is
	 * clicked, or OnKeyClick throws.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Vertical container holding the four row layouts; this is what GetView hands out.
	 */
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;

	/**
	 * Buttons are public so the owner can restyle or hide individual keys after construction.
	 */
	public tdxButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
			btn0, btnLShift, btnRShift, btnPoint;
	public tdxButtonV2 btndel,btnCancel;
	public tdxButton btnDone,btnChg,btnClean;
	private float mFontSize = 0;

	public tdxJyWtJgNumKeyBoard(Context context, UIViewBase ownerView) {
		super(context);
		// The digit key font is 1.25 times the app's normal size, while the confirm key uses 1.2
		// times, truncated to an int at the next line.
		mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.25f;
		int doneTextSize = (int) (tdxAppFuncs.getInstance().GetNormalSize() * 1.2f);
		mOwnerView = ownerView;
		LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetHRate() * 81),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 58));
		int margin = (int) (tdxAppFuncs.getInstance().GetVRate() * 3.65f);
		// Key width splits the screen width into four after removing ten margins, and the height
		// splits the keyboard height into four after removing eight margins (four rows, one margin
		// above and one below each). For example, a VRate of 2 gives a margin of (int) 7.3 = 7.
		// With a width of 1080 the key is (1080 - 70) / 4 = 252, and with a keyboard height of 800
		// it is (800 - 56) / 4 = 186.
		int width = (tdxAppFuncs.getInstance().GetWidth() - margin * 10) / 4;
		int height = (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - margin * 8) / 4;
		params.width = width;
		params.height = height;
		// One LayoutParams object is shared by all sixteen keys, so they all get the same size,
		// margins and centring.
		params.setMargins(margin, margin, margin, margin);
		params.gravity = Gravity.CENTER;
		int padding = (int) (tdxAppFuncs.getInstance()
				.GetValueByVRate(10.5f));
		// Horizontal inset for the icon on the two tdxButtonV2 keys: half the amount by which the
		// key is wider than tall, plus the padding. For example, (252 - 186) / 2 + 21 = 54.
		int margin_ = (params.width - params.height)  / 2  + padding;
		int textColor = Color.rgb(0x26,0x26,0x26);
		// A colour value of 0 from the colour set is treated as not configured, so the dark grey
		// default is kept in that case.
		int nmsl = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		if (0 != nmsl)
			textColor = nmsl;
		// Confirm-key text defaults to opaque white, unless BtnTxtColor supplies a non-zero
		// colour.
		int btnTextColor = 0xffffffff;
		nmsl = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		if (0 != nmsl)
			btnTextColor = nmsl;
		btn1 = new tdxButton(context);
		btn1.setTypeface(Typeface.DEFAULT);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Digit keys use their character code as the view id ('1' is 49), so the owner receives
		// the character itself as the notification argument.
		btn1.setId('1');
		btn1.setText("1");
		btn1.SetTextColor(textColor);
		btn1.setTextSize(mFontSize);
		btn1.SetFakeBoldText(true);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn2 = new tdxButton(context);
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId('2');
		btn2.setText("2");
		btn2.SetTextColor(textColor);
		btn2.setTextSize(mFontSize);
		btn2.SetFakeBoldText(true);
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn3 = new tdxButton(context);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId('3');
		btn3.setText("3");
		btn3.SetTextColor(textColor);
		btn3.setTextSize(mFontSize);
		btn3.SetFakeBoldText(true);
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn4 = new tdxButton(context);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId('4');
		btn4.setText("4");
		btn4.SetTextColor(textColor);
		btn4.setTextSize(mFontSize);
		btn4.SetFakeBoldText(true);
		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn5 = new tdxButton(context);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId('5');
		btn5.setText("5");
		btn5.SetTextColor(textColor);
		btn5.setTextSize(mFontSize);
		btn5.SetFakeBoldText(true);
		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn6 = new tdxButton(context);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId('6');
		btn6.setText("6");
		btn6.SetTextColor(textColor);
		btn6.setTextSize(mFontSize);
		btn6.SetFakeBoldText(true);
		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});


		btn7 = new tdxButton(context);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId('7');
		btn7.setText("7");
		btn7.SetTextColor(textColor);
		btn7.setTextSize(mFontSize);
		btn7.SetFakeBoldText(true);
		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn8 = new tdxButton(context);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId('8');
		btn8.setText("8");
		btn8.SetTextColor(textColor);
		btn8.setTextSize(mFontSize);
		btn8.SetFakeBoldText(true);
		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn9 = new tdxButton(context);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId('9');
		btn9.setText("9");
		btn9.SetTextColor(textColor);
		btn9.setTextSize(mFontSize);
		btn9.SetFakeBoldText(true);
		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});



		btn0 = new tdxButton(context);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId('0');
		btn0.setText("0");
		btn0.SetTextColor(textColor);
		btn0.setTextSize(mFontSize);
		btn0.SetFakeBoldText(true);
		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnLShift = new tdxButton(context);
		btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Function keys use large fixed ids that cannot collide with the character-code ids given
		// to the digit, point and "00" keys.
		btnLShift.setId(10485761);
		// Labels pass through ConvertJT2FT before display, so the shown text may differ from the
		// literal.
		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetTextColor(textColor);
		btnLShift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnRShift = new tdxButton(context);
		btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnRShift.setId(10485762);
		btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
		btnRShift.setTypeface(Typeface.DEFAULT);
		btnRShift.SetTextColor(textColor);
		btnRShift.setTextSize(mFontSize);
		btnRShift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		// 退格
		btndel = new tdxButtonV2(context);
		// The V2 button takes a third resource for an icon, plus four inset values: margin_ and
		// padding, each used twice.
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9","btn_keyboard_del",margin_,padding,margin_,padding);
		btndel.setId(10485763);
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.SetTextColor(textColor);
		btndel.setTextSize(mFontSize);
		btndel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnCancel = new tdxButtonV2(context);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9","btn_keyboard_hide",margin_,padding,margin_,padding);
		btnCancel.setId(10485767);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.setTypeface(Typeface.DEFAULT);
		btnCancel.SetTextColor(textColor);
		btnCancel.setTextSize(mFontSize);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		// 确定
		btnDone = new tdxButton(context);
		// The confirm key uses its own background pair and btnTextColor, unlike the other keys,
		// which share the plain keyboard background and textColor.
		btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
		btnDone.setId(10485764);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
		btnDone.setTypeface(Typeface.DEFAULT);
		btnDone.SetTextColor(btnTextColor);
		btnDone.setTextSize(doneTextSize);
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		// 小数点
		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The decimal point key's id is '.', which is 46, following the same character-code scheme
		// as the digits.
		btnPoint.setId('.');
		btnPoint.setText(".");
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetTextColor(textColor);
		btnPoint.setTextSize(mFontSize);
		btnPoint.SetFakeBoldText(true);
		btnPoint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		
		//00
		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The "00" key is stored in btnChg; its id is a fixed number outside the range of the
		// character-code ids.
		btnChg.setId(16384002);
		btnChg.setText("00");
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetTextColor(textColor);
		btnChg.setTextSize(mFontSize);
		btnChg.SetFakeBoldText(true);
		btnChg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		
		btnClean = new tdxButton(context);
		btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnClean.setId(10485769);
		btnClean.SetTextColor(textColor);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.setTextSize(mFontSize);
		btnClean.SetFakeBoldText(true);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});


		mLayout = new LinearLayout(context);
		// The background is taken from the shared tdxKeyBoardView constant rather than from the
		// colour set used for text.
		mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);

		// Row order determines the on-screen grid: 1 2 3 delete / 4 5 6 clear / 7 8 9 hide / 00 0
		// . confirm, with the function keys in the right-hand column.
		mLayoutRow1.addView(btn1, params);
		mLayoutRow1.addView(btn2, params);
		mLayoutRow1.addView(btn3, params);
		mLayoutRow1.addView(btndel, params);
		mLayoutRow2.addView(btn4, params);
		mLayoutRow2.addView(btn5, params);
		mLayoutRow2.addView(btn6, params);

		mLayoutRow2.addView(btnClean, params);

		mLayoutRow3.addView(btn7, params);
		mLayoutRow3.addView(btn8, params);
		mLayoutRow3.addView(btn9, params);
		mLayoutRow3.addView(btnCancel, params);

		mLayoutRow4.addView(btnChg, params);
		mLayoutRow4.addView(btn0, params);
		mLayoutRow4.addView(btnPoint, params);
		mLayoutRow4.addView(btnDone, params);
		// Rows are wrap-content, so each row's size comes from the fixed key width, height and
		// margins set above.
		mLayout.addView(mLayoutRow1, wrapContentParams);
		mLayout.addView(mLayoutRow2, wrapContentParams);
		mLayout.addView(mLayoutRow3, wrapContentParams);
		mLayout.addView(mLayoutRow4, wrapContentParams);
	}

	/**
	 * Returns the assembled layout, not this View; the shown code never places this View object
	 * into the hierarchy.
	 */
	public View GetView() {
		return mLayout;
	}

	/**
	 * Every key routes here. The notify code is the same for all keys, the clicked view's id goes
	 * in the second argument, and the two long arguments are always zero.
	 */
	protected void OnKeyClick(View v) {
		mOwnerView.SendNotify(1342177316, v.getId(), 0L, 0L);
	}

}
