/*
 * Builds a numeric soft keyboard. It has a four-row grid of digits with delete, hide, clear, ABC
 * and confirm keys, and beside the grid a scrolling list of shortcut labels such as 600 or HSI.
 * The constructor does all the work: it filters the configured shortcut list, computes key sizes
 * from screen metrics, creates and wires each button, and nests LinearLayouts into mLayout.
 * Callers fetch mLayout with GetView instead of using this View itself. Every grid press and every
 * list tap ends in the owner's SendNotify with notification 0x50000024 and a key value: the
 * button's id for grid keys, or an entry from a parallel key array for list rows. The inner
 * adapter picks which label/key pair to use by calling GetMainJyDllx again in getCount, getView
 * and the row click handler.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxButtonV2;

import java.util.ArrayList;
import java.util.List;

public class tdxPhoneGuyKeyBoard extends View
{
	/**
	 * Target of every SendNotify call made by the grid keys and by the list rows.
	 */
	private UIViewBase  mOwnerView = null;
	//键盘存放的layout
	private LinearLayout mLayout=null;
	public tdxButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn0,btnLShift,btnRShift,btnPoint,btnDone,btnChg;
	public tdxButtonV2 btndel, btnCancel, btnClean;
	//起始代码List
	private String[] mListStr={"600","601","000","002","300","603","688","沪指","深指",".","-","/"};//12个
	/**
	 * Parallel to mListStr: the label at index i sends the key at index i, so both arrays must
	 * keep the same length and order.
	 */
	private int[] mListKey={0x00F00004,0x00F00001,0x00F00005,0x00F00006,0x00F00003,0x00F00002,0x00F00007,0x00E00001,0x00E00002,0x00FB0006,0x00FB0008,0x00FB0007};
	//港股List
	private String[] mListStrHK={"00","01","02","03","06","08","HSI","GEM",".","-","/"};//11个
	/**
	 * Parallel to mListStrHK index by index, in the same way as mListKey.
	 */
	private int[] mListKeyHK={0x00FA0002,0x00FA0003,0x00FA0004,0x00FA0006,0x00FA0007,0x00FA0005,0x00E00003,0x00E00004,0x00FB0006,0x00FB0008,0x00FB0007};
	//期货List
	private String[] mListStrQH={"IF","TF","AG","AU","IC",".","-","/"};//8个
	/**
	 * Parallel to mListStrQH index by index; the last three entries repeat the keys used for ".",
	 * "-" and "/" in the other lists.
	 */
	private int[] mListKeyQH={0x00FB0001,0x00FB0002,0x00FB0003,0x00FB0004,0x00FB0005,0x00FB0006,0x00FB0008,0x00FB0007};
	//指定个股顺序Str
	private String[] mZdyListStrAll={"600","601","000","002","300","603","688","沪指","深指",".","-","/","00","01","02","03","06","08","HSI","GEM","IF","TF","AG","AU","IC"};
	//指定个股顺序Key
	private int[] mZdyListKeyAll={0x00F00004,0x00F00001,0x00F00005,0x00F00006,0x00F00003,0x00F00002,0x00F00007,0x00E00001,0x00E00002,0x00FB0006,0x00FB0008,0x00FB0007,0x00FA0002,0x00FA0003,0x00FA0004,0x00FA0006,0x00FA0007,0x00FA0005,0x00E00003,0x00E00004,0x00FB0001,0x00FB0002,0x00FB0003,0x00FB0004,0x00FB0005};
	//指定个股代码
	private String[] mZdyListStr=new String[0];
	/**
	 * Filled together with mZdyListStr by the constructor from the KBMENULIST setting; while both
	 * stay empty, the adapter shows the default mListStr/mListKey pair.
	 */
	private int[] mZdyListKey=new int[0];
	/**
	 * Text colour shared by the ordinary keys and the list rows, read from the keyboard colour set
	 * as TxtColor.
	 */
	public int mClrtxt = 0;
	private Context  mContext;
	/**
	 * Text size for the list rows, scaled from the Font3 keyboard font.
	 */
	private float mFontLeftSide;
	/**
	 * Pixel height of each list row, scaled with GetValueByVRate from the Height1 edge value.
	 */
	private int mSideItemHeight;

	public tdxPhoneGuyKeyBoard(Context context,UIViewBase Owner)
	{
		super(context);

		//-------指定个股可见-----------------------------
		String zdynrgkjs=tdxAppFuncs.getInstance().GetQsCfgStringFrame("KBMENULIST", "");
		// The setting is used only if it contains a comma, so a single name with no comma leaves
		// the default list in place. Example: "600,HSI,,xyz,IF" yields the rows 600, HSI and IF in
		// that order, and the empty and unknown names are dropped.
		if(!TextUtils.isEmpty(zdynrgkjs)&&zdynrgkjs.contains(","))
		{
			// The -1 limit keeps trailing empty fields; the empty-string check below then skips
			// them.
			String[] sp=zdynrgkjs.split(",",-1);
			List<String> lstrList=new ArrayList<String>();
			List<Integer> lkeyList=new ArrayList<Integer>();
			for(int i=0;i<sp.length;i++)
			{
				if(!TextUtils.isEmpty(sp[i]))
				{
					// Linear search of the 25-entry master list, in which the first match supplies
					// both the label and its key. A name repeated in the setting therefore appears
					// more than once in the list.
					for(int j=0;j<mZdyListStrAll.length;j++)
					{
						if(!TextUtils.isEmpty(mZdyListStrAll[j]))
						{
							if(sp[i].equals(mZdyListStrAll[j]))
							{
								lstrList.add(mZdyListStrAll[j]);
								lkeyList.add(mZdyListKeyAll[j]);
								break;
							}
						}
					}
				}
			}
			// If nothing matched, mZdyListStr stays a zero-length array and the adapter falls back
			// to mListStr.
			if(lstrList.size()>0)
			{
				mZdyListStr=lstrList.toArray(new String[0]);
				// Unboxes the Integer list into the int array that the row click handler indexes
				// by position.
				int[] nTmp=new int[lkeyList.size()];
				for(int i=0;i<lkeyList.size();i++)
				{
					nTmp[i]=lkeyList.get(i);
				}
				mZdyListKey=nTmp;
			}
		}
		//-------------------------------------------
		float nKeyFontSize=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font1").m_fSize);
		float nDoneFontSize=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font4").m_fSize);
		mOwnerView=Owner;
		mContext=context;
		mClrtxt=tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		int nClrKeyBtnTit=tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");

		mFontLeftSide=tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font3").m_fSize);
		mSideItemHeight=tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().getKeyboardEdge("Height1"));

		//键盘的 数字按键
		int nkeyWidth=(int) (tdxAppFuncs.getInstance().GetHRate() * 81);
		int nkeyHeight=(int) (tdxAppFuncs.getInstance().GetHRate() * 81);
		int nkeyMarge=(int) (tdxAppFuncs.getInstance().GetHRate() * 3.65f);
		// Five key widths across the screen after twelve margins. Example: width 1080 and a margin
		// of 3 give (1080-36)/5 = 208 pixels.
		int nkeyAWidth=(tdxAppFuncs.getInstance().GetWidth()-nkeyMarge*12)/5;
		// Four key rows in the keyboard height after ten margins. Example: height 700 with a
		// margin of 3 gives (700-30)/4 = 167 pixels.
		int nkeyAHeight=(tdxAppFuncs.getInstance().GetKeyboardHeight()-nkeyMarge*10)/4;

		//键盘 数字按键 布局
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(nkeyWidth,nkeyHeight);
		// The 81-unit sizes passed to the constructor are replaced at once by the computed grid
		// sizes. Every ordinary key is added with this one lp instance, so changing it later would
		// resize all of them.
		lp.width=nkeyAWidth;
		lp.height=nkeyAHeight;
		lp.setMargins(nkeyMarge, nkeyMarge, nkeyMarge, nkeyMarge);//外边框

		LinearLayout.LayoutParams lpzero=new LinearLayout.LayoutParams((int)(81*tdxAppFuncs.getInstance().GetHRate()),(int)(81*tdxAppFuncs.getInstance().GetVRate()));
		// The confirm key takes the space of about two keys. With the numbers above,
		// (1080-208-24)/2 = 424 pixels.
		lpzero.width=(int)(tdxAppFuncs.getInstance().GetWidth() - (nkeyAWidth) - nkeyMarge * 8 ) / 2;
		lpzero.height=nkeyAHeight;
		lpzero.setMargins(nkeyMarge, nkeyMarge, nkeyMarge, nkeyMarge);
		lpzero.gravity=Gravity.CENTER;

		//按键的边框距离相关
		int nbackwidth = lp.width-lp.height;
		int nleftpad = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		int nErase_top=(int)(nleftpad);
		int nErase_bottom=(int)(nleftpad);
		int nErase_left=(int)(nleftpad + nbackwidth/2);
		int nErase_right=(int)(nleftpad + nbackwidth/2);


		btn1= new tdxButton(context);
		btn1.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn1.setTypeface(Typeface.DEFAULT);
		// Each digit key's id is the code of the character it shows (0x31 for "1"), and that id is
		// what OnKeyClick forwards to the owner.
		btn1.setId(0x31);
		btn1.setText("1");
		btn1.SetTextColor(mClrtxt);
		btn1.setTextSize(nKeyFontSize);
		btn1.SetFakeBoldText(true);//加粗
		// Every key routes its click to OnKeyClick, so the owner tells keys apart only by view id.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn2= new tdxButton(context);
		btn2.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.setId(0x32);
		btn2.setText("2");
		btn2.SetTextColor(mClrtxt);
		btn2.setTextSize(nKeyFontSize);
		btn2.SetFakeBoldText(true);//加粗
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn3= new tdxButton(context);
		btn3.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn3.setId(0x33);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.setText("3");
		btn3.SetTextColor(mClrtxt);
		btn3.setTextSize(nKeyFontSize);
		btn3.SetFakeBoldText(true);//加粗
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn4= new tdxButton(context);
		btn4.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn4.setId(0x34);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.setText("4");
		btn4.SetTextColor(mClrtxt);
		btn4.setTextSize(nKeyFontSize);
		btn4.SetFakeBoldText(true);//加粗
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn5= new tdxButton(context);
		btn5.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn5.setId(0x35);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.setText("5");
		btn5.SetTextColor(mClrtxt);
		btn5.setTextSize(nKeyFontSize);
		btn5.SetFakeBoldText(true);//加粗
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn6= new tdxButton(context);
		btn6.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn6.setId(0x36);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.setText("6");
		btn6.SetTextColor(mClrtxt);
		btn6.setTextSize(nKeyFontSize);
		btn6.SetFakeBoldText(true);//加粗
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn7= new tdxButton(context);
		btn7.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn7.setId(0x37);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.setText("7");
		btn7.SetTextColor(mClrtxt);
		btn7.setTextSize(nKeyFontSize);
		btn7.SetFakeBoldText(true);//加粗
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn8= new tdxButton(context);
		btn8.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn8.setId(0x38);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.setText("8");
		btn8.SetTextColor(mClrtxt);
		btn8.setTextSize(nKeyFontSize);
		btn8.SetFakeBoldText(true);//加粗
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn9= new tdxButton(context);
		btn9.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn9.setId(0x39);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.setText("9");
		btn9.SetTextColor(mClrtxt);
		btn9.setTextSize(nKeyFontSize);
		btn9.SetFakeBoldText(true);//加粗
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btn0= new tdxButton(context);
		btn0.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btn0.setId(0x30);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.setText("0");
		btn0.SetTextColor(mClrtxt);
		btn0.setTextSize(nKeyFontSize);
		btn0.SetFakeBoldText(true);//加粗
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//左移
		btnLShift=new tdxButton(context);
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btnLShift.setId(0xA00001);
		// Function-key labels pass through ConvertJT2FT before they are displayed.
		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
		btnLShift.SetTextColor(mClrtxt);
		btnLShift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		//右移
		btnRShift=new tdxButton(context);
		btnRShift.setTypeface(Typeface.DEFAULT);
		btnRShift.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btnRShift.setId(0xA00002);
		btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
		btnRShift.SetTextColor(mClrtxt);
		btnRShift.setTextSize(nKeyFontSize);
		btnRShift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//键盘 删除按键
		btndel = new tdxButtonV2(context);
		// Unlike the plain buttons, this call takes a third resource name plus the four nErase
		// padding values computed above.
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", nErase_left, nErase_top, nErase_right, nErase_bottom);
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.setId(0xA00003);
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.SetTextColor(mClrtxt);
		btndel.setTextSize(nKeyFontSize);
		btndel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//隐藏键盘按键
		btnCancel=new tdxButtonV2(context);
		btnCancel.setTypeface(Typeface.DEFAULT);
		btnCancel.SetResName("btn_keyboard.9","btn_keyboard_p.9", "btn_keyboard_hide", nErase_left, nErase_top, nErase_right, nErase_bottom);
		btnCancel.setId(0xA00007);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.SetTextColor(mClrtxt);
		btnCancel.setTextSize(nKeyFontSize);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//确认 按键
		btnDone=new tdxButton(context);
		btnDone.setTypeface(Typeface.DEFAULT);
		// The confirm key uses its own background pair, the BtnTxtColor colour instead of mClrtxt,
		// and the Font4 size.
		btnDone.SetResName("btn_keyboard_sure.9","btn_keyboard_sure_p.9");
		btnDone.setId(0xA00004);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
		btnDone.SetTextColor(nClrKeyBtnTit);
		btnDone.setTextSize(nDoneFontSize);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});
		btnPoint = new tdxButton(context);
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnPoint.setId(0x2E);
		btnPoint.setText(".");
		btnPoint.SetTextColor(mClrtxt);
		btnPoint.setTextSize(nKeyFontSize);
		btnPoint.SetFakeBoldText(true);//加粗
		btnPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//中英切换
		btnChg=new tdxButton(context);
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetResName("btn_keyboard.9","btn_keyboard_p.9");
		btnChg.setId(0xA00005);
		btnChg.setText("ABC");
		btnChg.SetTextColor(mClrtxt);
		btnChg.setTextSize(nDoneFontSize);
		btnChg.SetFakeBoldText(true);//加粗
		btnChg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//键盘 清空按键
		btnClean = new tdxButtonV2(context);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.setId(0xA00009);
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
		btnClean.SetTextColor(mClrtxt);
		btnClean.setTextSize(nDoneFontSize);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		//Initial Layouts
		mLayout=new LinearLayout(context);
		mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
		mLayout.setOrientation(LinearLayout.VERTICAL);//垂直方向

		LinearLayout llOnRowa=new LinearLayout(context);
		llOnRowa.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llOnRowb=new LinearLayout(context);
		llOnRowb.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llOnRowc=new LinearLayout(context);
		llOnRowc.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llOnRowd=new LinearLayout(context);
		llOnRowd.setOrientation(LinearLayout.HORIZONTAL);

		// Layout tree: mLayout holds llROW_all (horizontal), which holds llROW_left with the list,
		// then llRoww with the four key rows stacked vertically.
		LinearLayout llROW_all = new LinearLayout(context);//总体上需要的横向布局
		llROW_all.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llROW_left = new LinearLayout(context);//横向- 左边布局

		LinearLayout llRoww = new LinearLayout(context);//纵向布局
		llRoww.setOrientation(LinearLayout.VERTICAL);

		//变化的布局
		LinearLayout.LayoutParams lpRowA 					= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The list column is one key width wide with the same margins, so it lines up as a fifth
		// column beside the four-key rows.
		LinearLayout.LayoutParams lpRowB 					= new LinearLayout.LayoutParams(nkeyAWidth, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams lpRowC 					= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpRoww 					= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpRowB.setMargins(nkeyMarge, nkeyMarge, nkeyMarge, nkeyMarge);
		llROW_all.addView(llROW_left, lpRowB);
		llROW_all.addView(llRoww, lpRoww);
		llRoww.addView(llOnRowa, lpRowC);
		llRoww.addView(llOnRowb, lpRowC);
		llRoww.addView(llOnRowc, lpRowC);
		llRoww.addView(llOnRowd, lpRowC);
		mLayout.addView(llROW_all, lpRowA);

		llOnRowa.addView(btn1,lp);
		llOnRowa.addView(btn2,lp);
		llOnRowa.addView(btn3,lp);
		llOnRowa.addView(btndel, lp);

		llOnRowb.addView(btn4,lp);
		llOnRowb.addView(btn5,lp);
		llOnRowb.addView(btn6,lp);
		llOnRowb.addView(btnCancel,lp);

		llOnRowc.addView(btn7,lp);
		llOnRowc.addView(btn8,lp);
		llOnRowc.addView(btn9,lp);
		llOnRowc.addView(btnClean, lp);

		// The bottom row has only three children, and the wide lpzero width of the confirm key
		// fills the rest of it.
		llOnRowd.addView(btnChg, lp);
		llOnRowd.addView(btn0, lp);
		llOnRowd.addView(btnDone,lpzero);

		//初始化全部个股 Listview
		ListView pListView=new ListView(context);
		// Divider colour comes from the keyboard colour set; rows are separated by a 1-pixel line.
		pListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetKeyboardColor("DivideColor")));//分割线的颜色
		pListView.setDividerHeight(1);//1个像素
		pListView.setCacheColorHint(0);//画cacheColorHint时使用的颜色,设置为透明色0
		pListView.setSelector(new ColorDrawable(0));//设置选择器,透明的
		pListView.setBackgroundColor(0x00000000);//透明背景色
		// The adapter reads this object's arrays and mZdyListStr directly, so list content follows
		// whatever the constructor filtered above.
		PhoneGuyKeyAdapter adapter=new PhoneGuyKeyAdapter();//PhoneGuyKeyAdapter本系列的适配器
		pListView.setAdapter(adapter);
		pListView.setFadingEdgeLength(0);//避免ListView有黑影

		LinearLayout.LayoutParams lp_data=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The cast applies to the rate before the multiply, so a rate of 1.8 gives a 1-pixel top
		// margin and a rate below 1 gives none.
		lp_data.setMargins( 0, (int)tdxAppFuncs.getInstance().GetVRate() * 1, 0, 0);
		llROW_left.addView(pListView,lp_data);//把ListView视图 添加到 左边布局上
		llROW_left.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_keyboard.9"));//左列表背景
	}

	/**
	 * Callers add the returned layout to their own hierarchy; this class adds no children to
	 * itself.
	 */
	public View GetView()
	{
		return mLayout;
	}

	/**
	 * Sends the pressed view's id to the owner under notification 0x50000024 and changes no other
	 * state.
	 */
	protected void OnKeyClick(View v)
	{
		mOwnerView.SendNotify(0x50000024,v.getId(),0,0);
	}

	// GetMainJyDllx: 2 使用期货List, 3 使用港股List
	private class PhoneGuyKeyAdapter extends BaseAdapter
	{
		/**
		 * The row count makes the same three-way choice as getView and the click handler. All
		 * three must agree so that every position indexes a valid entry in both the label and key
		 * arrays.
		 */
		@Override
		public int getCount() {
			if(tdxAppFuncs.getInstance().GetMainJyDllx() == 2){
				return mListStrQH.length;
			}
			else if(tdxAppFuncs.getInstance().GetMainJyDllx() == 3){
				return mListStrHK.length;
			}
			else {
				if (mZdyListStr != null && mZdyListStr.length > 0) {
					return mZdyListStr.length;
				}
				return mListStr.length;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a fresh row on each call and does not reuse convertView. The position is stored
		 * as the tag so that the click handler can index the matching key array.
		 */
		@Override
		public View getView(int position, View convertView,ViewGroup parent)
		{
			final LinearLayout layout = new LinearLayout(mContext);

			tdxTextView txtRowTitle = new tdxTextView(mContext, 1);
			txtRowTitle.SetCommboxFlag(true);
			txtRowTitle.setGravity(Gravity.CENTER);//居中
			txtRowTitle.setTag(position);
			txtRowTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set above gives this row's position in whichever list is active.
					Integer pos=(Integer)v.getTag();
					if( mOwnerView != null )
					{
						// GetMainJyDllx is read again at click time to pick the key array that
						// matches the labels shown: 2 uses mListKeyQH, 3 uses mListKeyHK, and any
						// other value uses the configured or default keys.
						if(tdxAppFuncs.getInstance().GetMainJyDllx() == 2){
							mOwnerView.SendNotify(0x50000024, mListKeyQH[pos], 0, 0);
						}
						else if(tdxAppFuncs.getInstance().GetMainJyDllx() == 3){
							mOwnerView.SendNotify(0x50000024, mListKeyHK[pos], 0, 0);
						}
						else {
							if(mZdyListStr!=null&&mZdyListStr.length>0)
							{
								mOwnerView.SendNotify(0x50000024, mZdyListKey[pos], 0, 0);
							}
							else
							{
								mOwnerView.SendNotify(0x50000024, mListKey[pos], 0, 0);
							}
						}
					}
				}
			});
			if(tdxAppFuncs.getInstance().GetMainJyDllx() == 2){
				txtRowTitle.setText(mListStrQH[position]);
			}
			else if(tdxAppFuncs.getInstance().GetMainJyDllx() == 3){
				txtRowTitle.setText(mListStrHK[position]);
			}
			else {
				if(mZdyListStr!=null&&mZdyListStr.length>0)
				{
					txtRowTitle.setText(mZdyListStr[position]);
				}
				else
				{
					// Only the default list passes through ConvertJT2FT; configured and
					// exchange-specific labels are shown as stored.
					txtRowTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mListStr[position]));
				}
			}
			txtRowTitle.setTextColor(mClrtxt);
			txtRowTitle.setTextSize(mFontLeftSide);
			txtRowTitle.setTypeface(Typeface.DEFAULT);
			txtRowTitle.setBackgroundColor(0x00000000);
			// Each row fills the list width at mSideItemHeight pixels high, and the row and its
			// text both use transparent backgrounds so the column's drawable shows through.
			LinearLayout.LayoutParams lpRowRight=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,mSideItemHeight);
			lpRowRight.setMargins(0, 0, 0, 0);
			txtRowTitle.setLayoutParams(lpRowRight);

			layout.setBackgroundColor(0x00000000);
			layout.addView(txtRowTitle);

			return layout;
		}
	}
}
