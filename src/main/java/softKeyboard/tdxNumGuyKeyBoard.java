/*
 * Builds a five-row on-screen numeric keypad from tdxButton keys and reports each key press to an
 * owning UIViewBase. The constructor gives every button the same background resources and text
 * color, plus a view id that serves as its key code, and routes each click to OnKeyClick. Buttons
 * sit four per row in horizontal LinearLayouts stacked inside one vertical layout. That outer
 * layout, returned by GetView, is what a caller shows, not the View this class extends. OnKeyClick
 * hands the pressed button's id to the owner through SendNotify, so the owner decides what each
 * key does.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;

public class tdxNumGuyKeyBoard extends View {

	/**
	 * Receiver of every key notification; stored as given by the constructor and dereferenced on
	 * each click, so a null owner throws NullPointerException at the first press.
	 */
	private UIViewBase mOwnerView = null;

	/**
	 * Vertical container holding the five row layouts; this, not the class itself, is the
	 * displayable keyboard.
	 */
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	private LinearLayout mLayoutRow5 = null;

	/**
	 * Public so the owner can reach individual keys after construction, for example to relabel or
	 * restyle them.
	 */
	public tdxButton btn1 = null;
	public tdxButton btn2 = null;
	public tdxButton btn3 = null;
	public tdxButton btn4 = null;
	public tdxButton btn5 = null;
	public tdxButton btn6 = null;
	public tdxButton btn7 = null;
	public tdxButton btn8 = null;
	public tdxButton btn9 = null;
	public tdxButton btn0 = null;
	public tdxButton btndel = null;
	public tdxButton btnCancel = null;
	public tdxButton btnPoint = null;
	public tdxButton btnChg = null; // 英数切换
	public tdxButton btn03 = null; // 上证
	public tdxButton btn04 = null; // 深证
	public tdxButton btn300 = null; // 300
	public tdxButton btn600 = null; // 600
	public tdxButton btn000 = null; // 000
	public tdxButton btnDone = null;

	/**
	 * All buttons must exist before the layout section below adds them to rows, so the creation
	 * blocks come first.
	 */
	public tdxNumGuyKeyBoard(Context context, UIViewBase view) {
		super(context);
		mOwnerView = view;

		// 获取颜色
		int clrTxt = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		int clrBtnTxt = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");

		// A zero from the color set counts as "not configured" and falls back to dark grey; a
		// configured color whose int value is exactly 0 is replaced the same way.
		if (clrTxt == 0) {

			clrTxt = Color.rgb(38, 38, 38);
		}

		// 数字键盘
		btn1 = new tdxButton(context);
		// The first name is the normal background and the second the pressed one; every key in
		// this keyboard uses the same pair.
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Digit ids are the ASCII codes of their labels, so 0x31 is '1' and the owner can turn the
		// id straight into a character.
		btn1.setId(0x31);
		btn1.setText("1");
		btn1.SetTextColor(clrTxt);
		// Every listener forwards to OnKeyClick, so per-key behaviour depends only on the view id,
		// not on which listener fired.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn2 = new tdxButton(context);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId(0x32);
		btn2.setText("2");
		btn2.SetTextColor(clrTxt);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn3 = new tdxButton(context);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId(0x33);
		btn3.setText("3");
		btn3.SetTextColor(clrTxt);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn4 = new tdxButton(context);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId(0x34);
		btn4.setText("4");
		btn4.SetTextColor(clrTxt);
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn5 = new tdxButton(context);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId(0x35);
		btn5.setText("5");
		btn5.SetTextColor(clrTxt);
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn6 = new tdxButton(context);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId(0x36);
		btn6.setText("6");
		btn6.SetTextColor(clrTxt);
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn7 = new tdxButton(context);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId(0x37);
		btn7.setText("7");
		btn7.SetTextColor(clrTxt);
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn8 = new tdxButton(context);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId(0x38);
		btn8.setText("8");
		btn8.SetTextColor(clrTxt);
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn9 = new tdxButton(context);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId(0x39);
		btn9.setText("9");
		btn9.SetTextColor(clrTxt);
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn0 = new tdxButton(context);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// 0x30 is ASCII '0', continuing the digit id scheme.
		btn0.setId(0x30);
		btn0.setText("0");
		btn0.SetTextColor(clrTxt);
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btndel = new tdxButton(context);
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Command keys use ids well above the ASCII range, so the owner can tell them apart from
		// character keys.
		btndel.setId(0xa00003);
		// Chinese labels pass through ConvertJT2FT before display; the digit and "ABC" labels are
		// set as is.
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.SetTextColor(clrTxt);
		btndel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnCancel = new tdxButton(context);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnCancel.setId(0xa00007);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.SetTextColor(clrTxt);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// 0x2e is ASCII '.', so the decimal point follows the same id-as-character rule as the
		// digits.
		btnPoint.setId(0x2e);
		btnPoint.setText(".");
		btnPoint.SetTextColor(clrTxt);
		btnPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnChg.setId(0xa00005);
		btnChg.setText("ABC");
		btnChg.SetTextColor(clrTxt);
		btnChg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn03 = new tdxButton(context);
		btn03.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The two market keys and the three prefix keys below use separate id ranges, 0xe0000x and
		// 0xf0000x, from the 0xa0000x command keys.
		btn03.setId(0xe00001);
		btn03.setText(tdxAppFuncs.getInstance().ConvertJT2FT("上证"));
		btn03.SetTextColor(clrTxt);
		btn03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn04 = new tdxButton(context);
		btn04.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn04.setId(0xe00002);
		btn04.setText(tdxAppFuncs.getInstance().ConvertJT2FT("深证"));
		btn04.SetTextColor(clrTxt);
		btn04.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn300 = new tdxButton(context);
		btn300.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn300.setId(0xf00003);
		btn300.setText("300");
		btn300.SetTextColor(clrTxt);
		btn300.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn600 = new tdxButton(context);
		btn600.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn600.setId(0xf00004);
		btn600.setText("600");
		btn600.SetTextColor(clrTxt);
		btn600.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn000 = new tdxButton(context);
		btn000.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn000.setId(0xf00005);
		btn000.setText("000");
		btn000.SetTextColor(clrTxt);
		btn000.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnDone = new tdxButton(context);
		btnDone.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnDone.setId(0xa00004);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
		btnDone.SetTextColor(clrTxt);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		// The rows are horizontal and the container vertical, giving the grid drawn in the comment
		// further down.
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow5 = new LinearLayout(context);
		mLayoutRow5.setOrientation(LinearLayout.HORIZONTAL);

		// Base key size in design units, scaled per axis by the screen rates below.
		int nW = 60, nH = 60;
		// Size scales with the device; with a horizontal rate of 1.33 the width is 1.33 * 60 =
		// 79.8, truncated by the int cast to 79 pixels.
		LinearLayout.LayoutParams theParam = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * nW),
				(int) (tdxAppFuncs.getInstance().GetVRate() * nH));

		// 设置按钮的高度和宽度
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			//获取屏幕的宽度
			int nWidth=tdxAppFuncs.getInstance().GetWidth()/4;
			// In phone style the fixed size is dropped: four keys share the full screen width, and
			// each of the five rows takes a sixth of the keyboard height. For a 1080-pixel width
			// and 600-pixel keyboard height a key is 270 by 100, so the rows fill 500 pixels.
			int nHeight=tdxAppFuncs.getInstance().GetKeyboardHeight()/6;
			// These assignments must run before the addView calls, because every button is added
			// with this same params object.
			theParam.width=nWidth;
			theParam.height=nHeight;
		}
		
		// Rows wrap their content, so each row's size comes from its four buttons rather than from
		// the container.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		/*
		 * 键盘
		 * 上证  7 8 9
		 * 深证  4 5 6
		 * 300  1 2 3
		 * 600  0 . 删
		 * 000  隐藏 ABC 完成
		 */
		
		mLayoutRow1.addView(btn03, theParam);
		// Each row puts a market or prefix key first, then three keys, matching the grid in the
		// comment above.
		mLayoutRow1.addView(btn7, theParam);
		mLayoutRow1.addView(btn8, theParam);
		mLayoutRow1.addView(btn9, theParam);
		
		mLayoutRow2.addView(btn04, theParam);
		mLayoutRow2.addView(btn4, theParam);
		mLayoutRow2.addView(btn5, theParam);
		mLayoutRow2.addView(btn6, theParam);

		mLayoutRow3.addView(btn300, theParam);
		mLayoutRow3.addView(btn1, theParam);
		mLayoutRow3.addView(btn2, theParam);
		mLayoutRow3.addView(btn3, theParam);

		mLayoutRow4.addView(btn600, theParam);
		mLayoutRow4.addView(btn0, theParam);
		mLayoutRow4.addView(btnPoint, theParam);
		mLayoutRow4.addView(btndel, theParam);

		mLayoutRow5.addView(btn000, theParam);
		mLayoutRow5.addView(btnCancel, theParam);
		mLayoutRow5.addView(btnChg, theParam);
		mLayoutRow5.addView(btnDone, theParam);

		// Rows are added top to bottom in this order; reordering these calls reorders the keyboard
		// on screen.
		mLayout.addView(mLayoutRow1, lp1);
		mLayout.addView(mLayoutRow2, lp1);
		mLayout.addView(mLayoutRow3, lp1);
		mLayout.addView(mLayoutRow4, lp1);
		mLayout.addView(mLayoutRow5, lp1);

	}

	/**
	 * Callers must add this layout to their own hierarchy; the keyboard View itself holds no
	 * children.
	 */
	public View GetView() {
		return mLayout;
	}

	/**
	 * Protected so a subclass can handle clicks differently while keeping the button wiring in the
	 * constructor.
	 */
	protected void OnKeyClick(View v) {
		// The fixed first argument is the same for every key; the button id goes in the second
		// argument and the last two are always zero.
		mOwnerView.SendNotify(0x50000024, v.getId(), 0L, 0L);
	}
}
