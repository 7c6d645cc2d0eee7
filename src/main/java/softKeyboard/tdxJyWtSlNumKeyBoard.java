/*
 * Builds an on-screen numeric keypad as nested LinearLayouts. On the left is a list of four preset
 * amount labels. On the right are four rows of keys: 1 2 3 delete, 4 5 6 clear, 7 8 9 hide, and 00
 * 0 . confirm. Every key and list entry reports its integer ID to the owning UIViewBase through
 * SendNotify with message code 0x50000024. The owner tells presses apart by that ID alone. Callers
 * get the visible content from GetView, because the layout tree is kept in mLayout rather than
 * attached to this View.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxButtonV2;

public class tdxJyWtSlNumKeyBoard extends View
{
	private Context mContext;
	/**
	 * Receives every key notification; the key buttons call it without a null check, so the
	 * constructor needs a non-null owner.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Digit key text size, 1.25 times the app's normal size; the confirm key uses a separate 1.15
	 * factor.
	 */
	private float mFontSize = 0;
	//key
	public tdxButton btn9;
	public tdxButton btn8;
	public tdxButton btn7;
	public tdxButtonV2 btnCancel;
	public tdxButton btn6;
	public tdxButton btn5;
	public tdxButton btn4;
	public tdxButtonV2 btnClean;
	public tdxButton btn3;
	public tdxButton btn2;
	public tdxButton btn1;
	public tdxButtonV2 btndel;
	public tdxButton btn0;
	public tdxButton btnPoint;
	public tdxButton btnChg;
	public tdxButton btnDone;
	public tdxButton btnLShift; //比例左移
	public tdxButton btnRShift; //比例右移
	//canvas
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	private ListView mListView;
	/**
	 * Labels for the left-hand list, read in order by the adapter; position i pairs with
	 * mListKey[i].
	 */
	private String [] mListStr = {"全仓","半仓","1/3仓","1/4仓" };
	/**
	 * IDs sent for each list entry. This array must stay at least as long as mListStr, because
	 * getCount uses mListStr's length and clicks index this array by position.
	 */
	private int [] mListKey = {0xFC0001,0xFC0002,0xFC0003,0xFC0004};
	/**
	 * Resolved key text color, kept in a field so the list adapter can color its rows the same way
	 * after the constructor finishes.
	 */
	public int mClrtxt = 0;
	
	/**
	 * Builds every button, wires all clicks to OnKeyClick, sizes keys from the screen and keyboard
	 * metrics, and assembles the layout tree, so the view is complete once construction returns.
	 */
	public tdxJyWtSlNumKeyBoard(Context context,UIViewBase owner) 
	{
		super(context);
		
		//字体
		mFontSize = tdxAppFuncs.getInstance().GetNormalSize()*1.25f;
		float mOkFontSize = tdxAppFuncs.getInstance().GetNormalSize()*1.15f;
		
		mOwnerView = owner;
		mContext = context;
		//文本
		int clrTxt = Color.rgb(38, 38, 38);
		mClrtxt = clrTxt;
		// A theme lookup that yields 0 counts as unset and keeps the default dark gray, so a
		// configured color of exactly 0 can never be chosen.
		Integer tmp = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		if(tmp!=0) {
			clrTxt = tmp;
			mClrtxt = clrTxt;
		}
		//按钮
		int clrBtnTxt = 0xffffffff;
		tmp =  tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		if(tmp!=0) {
			clrBtnTxt = tmp;
		}
		
		// The size passed here is overwritten two lines below, so only the computed width and
		// height and the margins take effect.
		LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams((int)(81.0f*tdxAppFuncs.getInstance().GetHRate()), (int)(58.0f*tdxAppFuncs.getInstance().GetHRate()));
		int margin = (int)(3.65f*tdxAppFuncs.getInstance().GetHRate());
		// Five columns (list panel plus four keys) share the screen width, with 12 margins taken
		// out first; e.g. width 1080 and margin 3 give (1080-36)/5 = 208 px per column.
		int widthButton = (tdxAppFuncs.getInstance().GetWidth()-margin*4*3)/5;
		// Four rows each lose a top and bottom margin, hence 8 margins; e.g. keyboard height 600
		// and margin 3 give (600-24)/4 = 144 px per key.
		int heightButton = (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight()-margin*8)/4;
		params.width = widthButton;
		params.height = heightButton;
		// Every key is added with this one params object, so the keys share it; changing it after
		// the layout is built alters them all.
		params.setMargins(margin, margin, margin, margin);
		
		LinearLayout.LayoutParams  params2 = new LinearLayout.LayoutParams((int)(81.0f*tdxAppFuncs.getInstance().GetHRate()), (int)(58.0f*tdxAppFuncs.getInstance().GetVRate()));
		params2.width = (tdxAppFuncs.getInstance().GetWidth()-widthButton-margin*4*2)/2;
		params2.height = heightButton;
		params2.setMargins(margin, margin, margin, margin);
		params2.gravity = Gravity.CENTER;
		
		int padding = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		// The side padding is widened by half the width-height difference, so the icon area on
		// delete and hide is square; e.g. 208x144 keys with padding 10 give sides of 42, leaving a
		// 124x124 area.
		int paddingLeft = (params.width-params.height)/2+padding;
		int paddingTop = padding;
		int paddingRight = paddingLeft;
		int paddingBottom = paddingTop;
		btn1 = new tdxButton(context);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn1.setTypeface(Typeface.DEFAULT);
		// Digit keys use their character code as the view ID ('1' is 49), and that is the value
		// the owner receives.
		btn1.setId('1');
		btn1.setText("1");
		btn1.SetTextColor(clrTxt);
		btn1.setTextSize(mFontSize);
		btn1.SetFakeBoldText(true);
		// Each button forwards to OnKeyClick, so all key handling goes through the single
		// notification path.
		btn1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn2 = new tdxButton(context);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.setId('2');
		btn2.setText("2");
		btn2.SetTextColor(clrTxt);
		btn2.setTextSize(mFontSize);
		btn2.SetFakeBoldText(true);
		btn2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn3 = new tdxButton(context);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId('3');
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.setText("3");
		btn3.SetTextColor(clrTxt);
		btn3.setTextSize(mFontSize);
		btn3.SetFakeBoldText(true);
		btn3.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn4 = new tdxButton(context);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId('4');
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.setText("4");
		btn4.SetTextColor(clrTxt);	
		btn4.setTextSize(mFontSize);
		btn4.SetFakeBoldText(true);
		btn4.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn5 = new tdxButton(context);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId('5');
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.setText("5");
		btn5.SetTextColor(clrTxt);	
		btn5.setTextSize(mFontSize);
		btn5.SetFakeBoldText(true);
		btn5.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn6 = new tdxButton(context);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId('6');
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.setText("6");
		btn6.SetTextColor(clrTxt);	
		btn6.setTextSize(mFontSize);
		btn6.SetFakeBoldText(true);
		btn6.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn7 = new tdxButton(context);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId('7');
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.setText("7");
		btn7.SetTextColor(clrTxt);	
		btn7.setTextSize(mFontSize);
		btn7.SetFakeBoldText(true);
		btn7.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn8 = new tdxButton(context);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId('8');
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.setText("8");
		btn8.SetTextColor(clrTxt);	
		btn8.setTextSize(mFontSize);
		btn8.SetFakeBoldText(true);
		btn8.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn9 = new tdxButton(context);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId('9');
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.setText("9");
		btn9.SetTextColor(clrTxt);	
		btn9.setTextSize(mFontSize);
		btn9.SetFakeBoldText(true);
		btn9.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		btn0 = new tdxButton(context);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId('0');
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.setText("0");
		btn0.SetTextColor(clrTxt);	
		btn0.setTextSize(mFontSize);
		btn0.SetFakeBoldText(true);
		btn0.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);					
			}
		});
		
		//比例：左移右移
		btnLShift = new tdxButton(context);
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Command keys take IDs from 0xA00001 upward, well above character codes, so they cannot
		// clash with digit or point presses.
		btnLShift.setId(0xA00001);
		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));	
		btnLShift.SetTextColor(clrTxt);
		btnLShift.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		btnRShift = new tdxButton(context);
		btnRShift.setTypeface(Typeface.DEFAULT);
		btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnRShift.setId(0xA00002);
		btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));	
		btnRShift.SetTextColor(clrTxt);
		btnRShift.setTextSize(mFontSize);
		btnRShift.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		//del
		btndel = new tdxButtonV2(context);
		// This overload also sets a foreground image drawn inside the padding computed above,
		// unlike the plain two-image form used for digits.
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9",
				"btn_keyboard_del", paddingLeft,paddingTop,paddingRight,paddingBottom);
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.setId(0xA00003);
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.SetTextColor(clrTxt);
		btndel.setTextSize(mFontSize);
		btndel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		//btnCancel
		btnCancel = new tdxButtonV2(context);
		btnCancel.setTypeface(Typeface.DEFAULT);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9",
				"btn_keyboard_hide", paddingLeft,paddingTop,paddingRight,paddingBottom);
		btnCancel.setId(0xA00007);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));	
		btnCancel.SetTextColor(clrTxt);
		btnCancel.setTextSize(mFontSize);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		// The confirm key uses its own background images and the button text color rather than the
		// key text color, so it stands apart from the other keys.
		btnDone = new tdxButton(context);
		btnDone.setTypeface(Typeface.DEFAULT);
		btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
		btnDone.setId(0xA00004);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));	
		btnDone.SetTextColor(clrBtnTxt);
		btnDone.setTextSize(mOkFontSize);	
		btnDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		btnPoint = new tdxButton(context);
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The decimal point reports its character code '.' (46), in the same ID space as the
		// digits.
		btnPoint.setId('.');
		btnPoint.setText(".");	
		btnPoint.SetTextColor(clrTxt);
		btnPoint.setTextSize(mFontSize);
		btnPoint.SetFakeBoldText(true);
		btnPoint.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		btnChg = new tdxButton(context);
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The "00" key uses 0xFA0002, an ID outside both the character range and the 0xA0xxxx
		// command range.
		btnChg.setId(0xFA0002);
		btnChg.setText("00");	
		btnChg.SetTextColor(clrTxt);		
		btnChg.setTextSize(mFontSize);
		btnChg.SetFakeBoldText(true);
		btnChg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		//清空按钮
		btnClean = new tdxButtonV2(context);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnClean.setId(0xA00009);
		btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));	
		btnClean.SetTextColor(clrTxt);
		btnClean.setTextSize(mFontSize);
		btnClean.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);		
			}
		});
		
		mLayout = new LinearLayout(context);
		// The root container is painted with the shared keyboard background color, which the list
		// dividers reuse so that gaps between entries blend in.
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
		// extraLayoutRow places the list panel beside layNum, and layNum stacks the four key rows
		// vertically.
		LinearLayout extraLayoutRow = new LinearLayout(context);
		extraLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout mGuyListPn = new LinearLayout(context);
		LinearLayout layNum = new LinearLayout(context); //层叠放置
		layNum.setOrientation(LinearLayout.VERTICAL);
		
		//布局
		LinearLayout.LayoutParams pRows = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams pListPn = new LinearLayout.LayoutParams(widthButton,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams pwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		pListPn.setMargins(margin, margin, margin, margin);
		extraLayoutRow.addView(mGuyListPn, pListPn);
		extraLayoutRow.addView(layNum, pwrap);
		// The order rows are added here fixes their vertical order, whatever order they are filled
		// in below.
		layNum.addView(mLayoutRow1, pwrap);
		layNum.addView(mLayoutRow2, pwrap);
		layNum.addView(mLayoutRow3, pwrap);
		layNum.addView(mLayoutRow4, pwrap);
		
		// The third row holds 7, 8, 9 and the hide key.
		mLayoutRow3.addView(btn7,params);
		mLayoutRow3.addView(btn8,params);
		mLayoutRow3.addView(btn9,params);
		mLayoutRow3.addView(btnCancel,params);
		
		// The bottom row holds 00, 0, the decimal point and confirm.
		mLayoutRow4.addView(btnChg,params);
		mLayoutRow4.addView(btn0,params);
		mLayoutRow4.addView(btnPoint,params);	
		mLayoutRow4.addView(btnDone,params);	
		mLayout.addView(extraLayoutRow, pRows);
		
		
		// The top row holds 1, 2, 3 and delete.
		mLayoutRow1.addView(btn1,params);
		mLayoutRow1.addView(btn2,params);
		mLayoutRow1.addView(btn3,params);
		mLayoutRow1.addView(btndel,params);
		
		
		// The second row holds 4, 5, 6 and clear.
		mLayoutRow2.addView(btn4,params);
		mLayoutRow2.addView(btn5,params);
		mLayoutRow2.addView(btn6,params);
		mLayoutRow2.addView(btnClean,params);

		mListView = new ListView(context);
		mListView.setDivider(new ColorDrawable(tdxKeyBoardView.KEYBOARD_BKG));
		mListView.setDividerHeight((int)(1*tdxAppFuncs.getInstance().GetVRate()));
		// A transparent selector with no item click listener means list presses are handled only
		// by each row's own text view listener.
		mListView.setSelector(android.R.color.transparent);
		mListView.setBackgroundColor(Color.TRANSPARENT);
		PhoneGuyKeyAdapter adp = new PhoneGuyKeyAdapter();
		mListView.setAdapter(adp);
		mListView.setFadingEdgeLength(0);
		mGuyListPn.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The panel gets the same key background image as the keys, so the list looks like one
		// tall key.
		mGuyListPn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_keyboard.9"));
		
	}
	
	/**
	 * Returns the root layout built in the constructor; callers must place this in their
	 * hierarchy, since this View has no children and draws nothing itself.
	 */
	public View GetView()
	{
		return mLayout;
	}
	
	protected void OnKeyClick(View v) 
	{
		// Passes the pressed view's ID as the second argument; the other arguments are always
		// zero, and list entries send the same message code.
		mOwnerView.SendNotify(0x50000024, v.getId(), 0, 0);		
	}
	/**
	 * Supplies the four preset rows for the left-hand list, each a clickable text view that sends
	 * its matching mListKey ID.
	 */
	private class PhoneGuyKeyAdapter extends BaseAdapter
	{


		@Override
		public int getCount() {
			// The count comes from the label array, so it fixes how many rows appear: currently
			// four.
			return mListStr.length;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data object and all report ID 0; the row's tag holds the position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is built on every call and convertView is ignored, which is acceptable for
			// four rows that always fit in the panel.
			LinearLayout Iteamlayout = new LinearLayout(mContext);			
			tdxTextView tv = new tdxTextView(mContext, 0x01);
			tv.SetCommboxFlag(true);
			tv.setGravity(Gravity.CENTER);
			// The position is stored as the tag so the shared listener shape can recover which
			// preset was pressed.
			tv.setTag(position);
			tv.setOnClickListener(new OnClickListener() 
			{				
				@Override
				public void onClick(View v) 
				{
					// Maps the tagged position to its ID; e.g. position 1 sends 0xFC0002.
					Integer pos = (Integer)v.getTag();
					int id = mListKey[pos];
					if(mOwnerView!=null) {
						mOwnerView.SendNotify(0x50000024, id, 0, 0);
					}
				}
			});
			tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mListStr[position]));
			tv.setTextColor(mClrtxt);
			// List text is smaller than key text (0.9 times normal size) so the longer labels fit
			// the narrow column.
			tv.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.9f);
			tv.setTypeface(Typeface.DEFAULT);
			tv.setBackgroundColor(Color.TRANSPARENT);
			// Each row is a quarter of the keyboard height less a fixed allowance; the cast
			// happens before the integer division, so height 600 and VRate 1 give (int)584.4 / 4 =
			// 146 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , (int)(tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight()-14.6f-tdxAppFuncs.getInstance().GetVRate()*1)/4);
			// The left margin works out to zero for any rate, so rows span the full panel width.
			params.setMargins((int)(0.0f*tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
			tv.setLayoutParams(params);
			Iteamlayout.setBackgroundColor(Color.TRANSPARENT);
			Iteamlayout.addView(tv);
			return Iteamlayout;
		}	
		
	}

}
