/*
 * Builds a four-by-four numeric soft keyboard from buttons in nested LinearLayouts and reports
 * each key press to an owner view. The constructor creates and styles the keys, sizes them from
 * the screen width and the keyboard height, and stacks four horizontal rows inside one vertical
 * layout. Every click listener calls OnKeyClick, which sends the pressed key's view id to the
 * owner, so the id is the only thing that tells keys apart. GetView and getViewWithSymbol return
 * the same layout and differ only in what the point key shows and sends.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxButtonV2;

/**
 * Nothing in this class draws on its own View surface; the visible keyboard is the mLayout that
 * the two getters return.
 */
public class tdxNumKeyBoard extends View {
	/**
	 * Receives every key notification. It must be non-null by the first click, because OnKeyClick
	 * calls it without a check.
	 */
	private UIViewBase mOwnerView = null;

	public tdxButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnLShift, btnRShift;
	public tdxButtonV2 btndel, btnCancel, btnClean;
	public tdxButton btnDone, btnPoint, btnChg;

	/**
	 * Root vertical layout holding the four rows. It is built once in the constructor and handed
	 * out by both getters, so every caller gets the same instance.
	 */
	private LinearLayout mLayout=null;

	public tdxNumKeyBoard(Context context, UIViewBase ownerView) {
		super(context);
		// The digit, point, delete, hide, clear and right-shift keys use the Font1 size, while the
		// confirm and ABC keys use the Font4 size. Both sizes pass through GetFontSize1080 before
		// reaching setTextSize.
		float btn_fnt_size = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font1").m_fSize);
		float sure_fnt_size = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font4").m_fSize);
		this.mOwnerView = ownerView;
		// Rows use wrap-content, so each row takes its size from the key params instead of
		// stretching to fill the parent.
		LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				 (int)(81*tdxAppFuncs.getInstance().GetHRate()), (int)(81*tdxAppFuncs.getInstance().GetVRate()));
		// Gap on each side of a key, scaled by the horizontal rate and truncated to an int. With a
		// rate of 1.0 it is 3 pixels.
		int margin = (int)(3.65f * tdxAppFuncs.getInstance().GetHRate());
		// Four keys per row and four rows, sharing the screen width and keyboard height
		int width = (tdxAppFuncs.getInstance().GetWidth() - margin *10)/4;
		// Worked example: with a width of 1080 and a margin of 3, each key is (1080 - 30) / 4 =
		// 262 wide. Four keys use eight margins, which leaves two margins of slack. A keyboard
		// height of 800 gives (800 - 30) / 4 = 192.
		int height = (tdxAppFuncs.getInstance().GetKeyboardHeight() - margin *10)/4;
		linearLayoutParams.width = width;
		linearLayoutParams.height = height;
		// This one params object is shared by all sixteen keys added to the rows below, so
		// changing it after construction resizes every key at once.
		linearLayoutParams.setMargins(margin, margin, margin, margin);
		linearLayoutParams.gravity = Gravity.CENTER;
		
		int padding = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		// Makes the icon area of the V2 keys square. With a width of 262, a height of 192 and a
		// padding of 10, del_padding is 35 + 10 = 45, giving a box of 262 - 90 = 172 by 192 - 20 =
		// 172. If the height exceeds the width by more than twice the padding, the value goes
		// negative.
		int del_padding = (linearLayoutParams.width - linearLayoutParams.height)/2 + padding;
		int key_font_color = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		int sure_font_color = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		btn1 = new tdxButton(context);
		btn1.setTypeface(Typeface.DEFAULT);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The id is the value forwarded to the owner on a press, so renumbering a key changes what
		// the owner receives.
		btn1.setId(0x31);
		btn1.setText("1");
		btn1.SetTextColor(key_font_color);
		btn1.setTextSize(btn_fnt_size);
		btn1.SetFakeBoldText(true);
		// Each key gets its own listener that only calls OnKeyClick, so overriding OnKeyClick
		// changes the routing for every key.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn2 = new tdxButton(context);
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId(0x32);
		btn2.setText("2");
		btn2.SetTextColor(key_font_color);
		btn2.setTextSize(btn_fnt_size);
		btn2.SetFakeBoldText(true);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn3 = new tdxButton(context);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId(0x33);
		btn3.setText("3");
		btn3.SetTextColor(key_font_color);
		btn3.setTextSize(btn_fnt_size);
		btn3.SetFakeBoldText(true);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn4 = new tdxButton(context);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId(0x34);
		btn4.setText("4");
		btn4.SetTextColor(key_font_color);
		btn4.setTextSize(btn_fnt_size);
		btn4.SetFakeBoldText(true);
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn5 = new tdxButton(context);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId(0x35);
		btn5.setText("5");
		btn5.SetTextColor(key_font_color);
		btn5.setTextSize(btn_fnt_size);
		btn5.SetFakeBoldText(true);
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn6 = new tdxButton(context);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId(0x36);
		btn6.setText("6");
		btn6.SetTextColor(key_font_color);
		btn6.setTextSize(btn_fnt_size);
		btn6.SetFakeBoldText(true);
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn7 = new tdxButton(context);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId(0x37);
		btn7.setText("7");
		btn7.SetTextColor(key_font_color);
		btn7.setTextSize(btn_fnt_size);
		btn7.SetFakeBoldText(true);
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn8 = new tdxButton(context);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId(0x38);
		btn8.setText("8");
		btn8.SetTextColor(key_font_color);
		btn8.setTextSize(btn_fnt_size);
		btn8.SetFakeBoldText(true);
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn9 = new tdxButton(context);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId(0x39);
		btn9.setText("9");
		btn9.SetTextColor(key_font_color);
		btn9.setTextSize(btn_fnt_size);
		btn9.SetFakeBoldText(true);
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btn0 = new tdxButton(context);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId(0x30);
		btn0.setText("0");
		btn0.SetTextColor(key_font_color);
		btn0.setTextSize(btn_fnt_size);
		btn0.SetFakeBoldText(true);
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnLShift = new tdxButton(context);
		btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnLShift.setId(10485761);
		// Function-key labels pass through ConvertJT2FT before display, while digits, the point
		// and ABC are set as literal text.
		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetTextColor(key_font_color);
		btnLShift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnRShift = new tdxButton(context);
		btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnRShift.setId(10485762);
		btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
		btnRShift.setTypeface(Typeface.DEFAULT);
		btnRShift.SetTextColor(key_font_color);
		btnRShift.setTextSize(btn_fnt_size);
		btnRShift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btndel = new tdxButtonV2(context);
		// V2 keys draw an icon inside the computed insets, with their word over it.
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del",del_padding , padding,del_padding,padding);
		btndel.setId(10485763);
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.SetTextColor(key_font_color);
		btndel.setTextSize(btn_fnt_size);
		btndel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});
		
		btnCancel = new tdxButtonV2(context);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide",del_padding , padding,del_padding,padding);
		btnCancel.setId(10485767);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.setTypeface(Typeface.DEFAULT);
		btnCancel.SetTextColor(key_font_color);
		btnCancel.setTextSize(btn_fnt_size);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnDone = new tdxButton(context);
		// The confirm key uses its own background pair and the BtnTxtColor text color, unlike the
		// other keys, which share the plain background and TxtColor.
		btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
		btnDone.setId(10485764);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
		btnDone.setTypeface(Typeface.DEFAULT);
		btnDone.SetTextColor(sure_font_color);
		btnDone.setTextSize(sure_fnt_size);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Default id of the point key. GetView tests for and restores this exact value, so the two
		// must stay equal.
		btnPoint.setId(0x2e);
		btnPoint.setText(".");
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetTextColor(key_font_color);
		btnPoint.setTextSize(btn_fnt_size);
		btnPoint.SetFakeBoldText(true);
		btnPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnChg.setId(10485765);
		btnChg.setText("ABC");
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetTextColor(key_font_color);
		btnChg.setTextSize(sure_fnt_size);
		btnChg.SetFakeBoldText(true);
		btnChg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		btnClean = new tdxButtonV2(context);
		// The clear key shows only its icon, because no text is set on it, unlike the delete and
		// hide keys.
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9","btn_keyboard_clear",del_padding , padding,del_padding,padding);
		btnClean.setId(10485769);
		btnClean.SetTextColor(key_font_color);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.setTextSize(btn_fnt_size);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnKeyClick(view);
			}
		});

		mLayout = new LinearLayout(context);
		// The background comes from tdxKeyBoardView.KEYBOARD_BKG and shows through the margins
		// between keys.
		mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout arrayLayout1 = new LinearLayout(context);
		arrayLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout arrayLayout2 = new LinearLayout(context);
		arrayLayout2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout arrayLayout3 = new LinearLayout(context);
		arrayLayout3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout arrayLayout4 = new LinearLayout(context);
		arrayLayout4.setOrientation(LinearLayout.HORIZONTAL);

		// Insertion order fixes the on-screen order. The first three columns hold 1 to 3, 4 to 6
		// and 7 to 9, with delete, hide and clear in the last column. The bottom row is ABC, 0,
		// point and confirm.
		arrayLayout1.addView(btn1, linearLayoutParams);
		arrayLayout1.addView(btn2, linearLayoutParams);
		arrayLayout1.addView(btn3, linearLayoutParams);
		arrayLayout1.addView(btndel, linearLayoutParams);

		arrayLayout2.addView(btn4, linearLayoutParams);
		arrayLayout2.addView(btn5, linearLayoutParams);
		arrayLayout2.addView(btn6, linearLayoutParams);
		arrayLayout2.addView(btnCancel, linearLayoutParams);

		arrayLayout3.addView(btn7, linearLayoutParams);
		arrayLayout3.addView(btn8, linearLayoutParams);
		arrayLayout3.addView(btn9, linearLayoutParams);
		arrayLayout3.addView(btnClean, linearLayoutParams);

		arrayLayout4.addView(btnChg, linearLayoutParams);
		arrayLayout4.addView(btn0, linearLayoutParams);
		arrayLayout4.addView(btnPoint, linearLayoutParams);
		arrayLayout4.addView(btnDone, linearLayoutParams);

		mLayout.addView(arrayLayout1, linearLayoutParams1);
		mLayout.addView(arrayLayout2, linearLayoutParams1);
		mLayout.addView(arrayLayout3, linearLayoutParams1);
		mLayout.addView(arrayLayout4, linearLayoutParams1);
	}

	/**
	 * Returns the shared layout in numeric mode. Because getViewWithSymbol returns the same
	 * instance, a caller must detach it from any earlier parent before adding it again, since
	 * Android rejects adding a view that already has a parent.
	 */
	public View GetView() {
		// Restore the decimal point key if it was switched to the symbol key
		if (btnPoint.getId() != 0x2e) {
			btnPoint.setText(".");
			btnPoint.setId(0x2e);
		}
		return mLayout;
	}
	/**
	 * Switches the point key to a symbol key in place: its label becomes #+= and its presses send
	 * 16580612 instead of 0x2e. The change stays on the shared layout until GetView restores it.
	 */
	public View getViewWithSymbol(){
		btnPoint.setText("#+=");
		btnPoint.setId(16580612);
		return mLayout;
	}

	// Forwards the pressed key's id to the owner view
	protected void OnKeyClick(View view) {
		// The notification code and the two trailing zero arguments are fixed, and only the view
		// id varies, so the owner distinguishes keys by id alone. For example, pressing the 5 key
		// sends 0x35.
		mOwnerView.SendNotify(1342177316, view.getId(), 0L, 0L);
	}
}
