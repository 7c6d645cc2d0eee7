/*
 * Builds an on-screen numeric keypad as a tree of LinearLayouts, with key sizes worked out from
 * the screen width and a configured keyboard height. Every key's click goes through OnKeyClick,
 * which forwards the key's view id to the owner view as a notification. The keys therefore differ
 * only by id, and the owner tells them apart that way. All building happens in the constructor,
 * and the finished grid is reached through GetView rather than through this View itself.
 */
package softKeyboard;

import android.annotation.SuppressLint;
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

/**
 * Lint flags custom views that lack the standard inflation constructors; this class only has a
 * (Context, UIViewBase) constructor, so it can only be built from code.
 */
@SuppressLint("ViewConstructor")
public class tdxQuickJyBuyNumKeyBoard extends View {
	/**
	 * Receives every key press in OnKeyClick, which does not check it for null, so the constructor
	 * needs a non-null owner.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Root vertical container. Rows 1 and 2 are added to it directly, while rows 3 and 4 sit in a
	 * nested block beside the buy key.
	 */
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;

	/**
	 * 1.35 times the normal text size; most keys use it, but btnLShift never has its text size
	 * set.
	 */
	private float mFontSize = 0;

	/**
	 * The digit keys use the char value of their label as their id, e.g. btn1 gets 49, which
	 * equals '1', and btn0 gets 48.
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

	public tdxButton btnLShift;
	public tdxButton btnRShift;
	/**
	 * The V2 buttons take an extra icon resource plus four padding values that place that icon
	 * inside the key.
	 */
	public tdxButtonV2 btndel;
	public tdxButtonV2 btnCancel;
	public tdxButton btnDone;
	public tdxButton btnPoint;
	public tdxButton btnChg;
	public tdxButton btnClean;
	/*
	 * @ 作用 构造函数
	 */
	public tdxQuickJyBuyNumKeyBoard(Context context, UIViewBase ownerView) {
		super(context);

		mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.35f;
		// Smaller, truncated size used only by the buy key's text.
		int fontSize_delete_done = (int) (tdxAppFuncs.getInstance().GetNormalSize() * 1.2f);

		mOwnerView = ownerView;

		// Shared wrap-content params for the row containers, so each row's size comes from its
		// keys.
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 81 and 58 scaled sizes set here are replaced by the computed width and height a few
		// lines below, so they never take effect.
		LinearLayout.LayoutParams ParamsForBtn = new LinearLayout.LayoutParams((int) (81.0f * tdxAppFuncs.getInstance().GetHRate()),
				(int) (58.0f * tdxAppFuncs.getInstance().GetVRate()));
		// Scaled by the vertical rate only, yet applied to all four sides of each key.
		float nMargin = 3.65f * tdxAppFuncs.getInstance().GetVRate();

		// The cast binds to nMargin before the multiply, so with nMargin 7.3 this subtracts
		// 7*10=70, not 73. For a 1080-pixel screen: (1080-70)/4 = 252 per key.
		int width = (tdxAppFuncs.getInstance().GetWidth() - ((int) nMargin * 10)) / 4;
		// Four rows, each with top and bottom margins, give 8 margins. For a keyboard height of
		// 600 and a margin of 7: (600-56)/4 = 136.
		int height = ((tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight()) - (int) nMargin * 8) / 4;

		ParamsForBtn.width = width;
		ParamsForBtn.height = height;
		ParamsForBtn.setMargins((int) (nMargin), (int) (nMargin), (int) (nMargin), (int) (nMargin));
		ParamsForBtn.gravity = Gravity.CENTER;

		// 图标按钮的内边距
		int left = tdxAppFuncs.getInstance().GetValueByVRate(10.5f) + (ParamsForBtn.width - ParamsForBtn.height) / 2;
		int top = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		/*
		 * 颜色设置
		 */
		int nSrcColor = -1;
		nSrcColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		// GetKeyboardColor giving 0 is treated as unset and falls back to dark grey. This means a
		// fully transparent black text color cannot be configured.
		nSrcColor = (nSrcColor == 0) ? Color.rgb(38, 38, 38) : nSrcColor;

		int nSrcColorDone = -1;
		nSrcColorDone = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		// Same rule for the buy key's text, falling back to white.
		nSrcColorDone = (nSrcColorDone == 0) ? Color.WHITE : nSrcColorDone;
		/*
		 * 按钮定义
		 */
		btn1 = new tdxButton(context);
		btn1.setTypeface(Typeface.DEFAULT);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn1.setId(49);

		btn1.setText("1");
		btn1.SetTextColor(nSrcColor);
		btn1.setTextSize(mFontSize);
		btn1.SetFakeBoldText(true);
		// Each key's listener only delegates to OnKeyClick, so changing what a press does means
		// changing that one method.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn2 = new tdxButton(context);
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId(50);
		btn2.setText("2");
		btn2.SetTextColor(nSrcColor);
		btn2.setTextSize(mFontSize);
		btn2.SetFakeBoldText(true);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn3 = new tdxButton(context);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId(51);
		btn3.setText("3");
		btn3.SetTextColor(nSrcColor);
		btn3.setTextSize(mFontSize);
		btn3.SetFakeBoldText(true);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn4 = new tdxButton(context);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId(52);
		btn4.setText("4");
		btn4.SetTextColor(nSrcColor);
		btn4.setTextSize(mFontSize);
		btn4.SetFakeBoldText(true);
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn5 = new tdxButton(context);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId(53);
		btn5.setText("5");
		btn5.SetTextColor(nSrcColor);
		btn5.setTextSize(mFontSize);
		btn5.SetFakeBoldText(true);
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn6 = new tdxButton(context);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId(54);
		btn6.setText("6");
		btn6.SetTextColor(nSrcColor);
		btn6.setTextSize(mFontSize);
		btn6.SetFakeBoldText(true);
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn7 = new tdxButton(context);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId(55);
		btn7.setText("7");
		btn7.SetTextColor(nSrcColor);
		btn7.setTextSize(mFontSize);
		btn7.SetFakeBoldText(true);
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn8 = new tdxButton(context);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId(56);
		btn8.setText("8");
		btn8.SetTextColor(nSrcColor);
		btn8.setTextSize(mFontSize);
		btn8.SetFakeBoldText(true);
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn9 = new tdxButton(context);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId(57);
		btn9.setText("9");
		btn9.SetTextColor(nSrcColor);
		btn9.setTextSize(mFontSize);
		btn9.SetFakeBoldText(true);
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn0 = new tdxButton(context);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId(48);
		btn0.setText("0");
		btn0.SetTextColor(nSrcColor);
		btn0.setTextSize(mFontSize);
		btn0.SetFakeBoldText(true);
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnLShift = new tdxButton(context);
		btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Command keys use ids in a high range, well away from the char values used by the digit
		// and point keys.
		btnLShift.setId(10485761);

		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetTextColor(nSrcColor);
		btnLShift.setOnClickListener(new View.OnClickListener() {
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
		btnRShift.SetTextColor(nSrcColor);
		btnRShift.setTextSize(mFontSize);
		btnRShift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btndel = new tdxButtonV2(context);
		// The same left and top values are passed for the right and bottom padding too, so the
		// icon is inset evenly.
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", left, top, left, top);
		btndel.setId(10485763);
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.SetTextColor(nSrcColor);
		btndel.setTextSize(mFontSize);
		btndel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btnCancel = new tdxButtonV2(context);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", left, top, left, top);
		btnCancel.setId(10485767);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.setTypeface(Typeface.DEFAULT);
		btnCancel.SetTextColor(nSrcColor);
		btnCancel.setTextSize(mFontSize);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btnDone = new tdxButton(context);
		// The buy key uses its own background images and the nSrcColorDone text color, so it
		// stands out from the plain keys.
		btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
		btnDone.setId(10485764);

		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
		btnDone.setTypeface(Typeface.DEFAULT);
		btnDone.SetTextColor(nSrcColorDone);
		btnDone.setTextSize(fontSize_delete_done);

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// 46 equals '.', following the same label-to-id rule as the digits.
		btnPoint.setId(46);
		btnPoint.setText(".");
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetTextColor(nSrcColor);
		btnPoint.setTextSize(mFontSize);
		btnPoint.SetFakeBoldText(true);
		btnPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// This id is not a char value, even though the label is "00", so the owner must map it to
		// that text.
		btnChg.setId(16384002);
		btnChg.setText("00");
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetTextColor(nSrcColor);
		btnChg.setTextSize(mFontSize);
		btnChg.SetFakeBoldText(true);
		btnChg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btnClean = new tdxButton(context);
		btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnClean.setId(10485769);
		btnClean.SetTextColor(nSrcColor);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.setTextSize(mFontSize);
		btnClean.SetFakeBoldText(true);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		/*
		 *
		 * 布局控制块
		 *
		 */
		mLayout = new LinearLayout(context);
		// Background comes from a static color on tdxKeyBoardView, which keeps this pad matching
		// that keyboard.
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
		// Row 1 holds 1, 2, 3 and delete; row 2 holds 4, 5, 6 and clear, each using the shared key
		// params.
		mLayoutRow1.addView(btn1, ParamsForBtn);
		mLayoutRow1.addView(btn2, ParamsForBtn);
		mLayoutRow1.addView(btn3, ParamsForBtn);
		mLayoutRow1.addView(btndel, ParamsForBtn);

		mLayoutRow2.addView(btn4, ParamsForBtn);
		mLayoutRow2.addView(btn5, ParamsForBtn);
		mLayoutRow2.addView(btn6, ParamsForBtn);
		mLayoutRow2.addView(btnClean, ParamsForBtn);
		// Lower block: a vertical column holding rows 3 and 4 on the left, with the buy key
		// spanning both rows on its right.
		LinearLayout mLayout_xiapart = new LinearLayout(context);
		mLayout_xiapart.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams xiaparttotalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout mLayout_xiapart_keys = new LinearLayout(context);
		mLayout_xiapart_keys.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams xiapartKeysParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// As with ParamsForBtn, the scaled size given here is replaced by the computed width and
		// height.
		LinearLayout.LayoutParams ParamsForConfirmBtn = new LinearLayout.LayoutParams((int) (81.0f * tdxAppFuncs.getInstance().GetHRate()),
				(int) (58.0f * tdxAppFuncs.getInstance().GetVRate()) * 2);
		// The division by 4 happens before the doubling, so rounding matches a single key. With
		// the 600 and 7 example this gives 136*2 + 7 = 279.
		height = ((tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight()) - (int) nMargin * 8) / 4 * 2 + (int) nMargin;
		ParamsForConfirmBtn.width = width;
		ParamsForConfirmBtn.height = height;
		ParamsForConfirmBtn.setMargins((int) (nMargin), (int) (nMargin), (int) (nMargin), (int) (nMargin));
		ParamsForConfirmBtn.gravity = Gravity.CENTER;

		// Rows 3 and 4 hold three keys each, leaving room for the tall buy key beside them.
		mLayoutRow3.addView(btn7, ParamsForBtn);
		mLayoutRow3.addView(btn8, ParamsForBtn);
		mLayoutRow3.addView(btn9, ParamsForBtn);

		mLayoutRow4.addView(btnChg, ParamsForBtn);
		mLayoutRow4.addView(btn0, ParamsForBtn);
		mLayoutRow4.addView(btnPoint, ParamsForBtn);

		mLayout_xiapart_keys.addView(mLayoutRow3, Params);
		mLayout_xiapart_keys.addView(mLayoutRow4, Params);

		mLayout_xiapart.addView(mLayout_xiapart_keys, xiapartKeysParams);

		mLayout_xiapart.addView(btnDone, ParamsForConfirmBtn);

		// The order in which views are added sets their top-to-bottom order on screen.
		mLayout.addView(mLayoutRow1, Params);
		mLayout.addView(mLayoutRow2, Params);
		mLayout.addView(mLayout_xiapart, xiaparttotalParams);
	}

	/**
	 * The keys live in mLayout and are never added to this View, so callers must put the returned
	 * layout into their own view tree.
	 */
	public View GetView() {
		return mLayout;
	}

	protected void OnKeyClick(View view) {
		// Every key sends the same fixed notification code, with the key's id as the first
		// argument and zero for the other two.
		mOwnerView.SendNotify(1342177316, view.getId(), 0L, 0L);
	}
}
