/*
 * Builds an on-screen keypad: digit keys, a "00" key, a point key, delete, clear, hide and confirm
 * keys, and a side list of four position-fraction shortcuts. The constructor creates each button,
 * sizes the cells from the screen width and the quick keyboard height reported by tdxAppFuncs, and
 * nests them in LinearLayouts rooted at mLayout. GetView hands that root to the caller. A key
 * press and a list tap both end in the owner view's SendNotify with the same message code. The
 * second argument is the button's id for a key, or the matching mListKey entry for a list row.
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

/**
 * Extends View but does no drawing of its own; what appears on screen is the LinearLayout tree
 * returned by GetView, not this object.
 */
public class tdxQuickJySellNumKeyBoard extends View {
    public tdxButton btn7;
    public tdxButton btn4;
    public tdxButton btn1;
    public tdxButton btnChg;
    /**
     * btnChg shows "00" but is given the id 0x00FA0002, so the owner receives that value rather
     * than a character code when it is pressed.
     */
    public tdxButton btn8, btn9, btn5, btn6, btn2, btn3, btn0, btnPoint, btnLShift, btnRShift;
    /**
     * These are tdxButtonV2 instances; btndel and btnCancel take an icon resource plus padding in
     * SetResName, while btnClean is text only.
     */
    public tdxButtonV2 btndel, btnCancel, btnClean;
    public tdxButton btnDone;
    private LinearLayout mLayout;
    private LinearLayout mLayoutRow1, mLayoutRow2, mLayoutRow3, mLayoutRow4;
    private ListView mListView;
    /**
     * Receives every key notification; it is set once in the constructor.
     */
    private UIViewBase mOwnerView = null;
    private float mFontSize = 0;
    private Context mContext;
    /**
     * Parallel to mListKey: row i shows mListStr[i] and, when tapped, sends mListKey[i], so both
     * arrays must keep the same length and order.
     */
    private String[] mListStr = {"全仓", "半仓", "1/3仓", "1/4仓"};
    private int[] mListKey = {0xFC0001, 0xFC0002, 0xFC0003, 0xFC0004};
    /**
     * Text colour for the list rows, read later by the adapter; it starts as the dark grey default
     * and is replaced by the theme's TxtColor when one is set.
     */
    public int mClrtxt = 0;

    public tdxQuickJySellNumKeyBoard(Context context, UIViewBase _ownerView) {
        super(context);
        // Digit and text keys use 1.35 times the app's normal text size.
        mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.35f;

        // The confirm key gets its own, smaller factor of 1.15.
        float nSureTxtSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.15f;

        mOwnerView = _ownerView;
        mContext = context;
        int clrBtnTxt = Color.WHITE;
        int clrKybdTxt = Color.argb(0xff, 0x26, 0x26, 0x26);

        mClrtxt = clrKybdTxt;
        // 键盘文本颜色
        int iKyeboardTxt = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
        // A colour of 0 is treated as "not configured", so the dark grey default stays; a theme
        // therefore cannot choose fully transparent black here.
        if (iKyeboardTxt != 0) {
            mClrtxt = iKyeboardTxt;
            clrKybdTxt = iKyeboardTxt;
        }

        // 键盘按钮文本颜色
        int iKyeboardBtnTxt = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
        if (iKyeboardBtnTxt != 0) {
            clrBtnTxt = iKyeboardBtnTxt;
        }

        // The sizes passed here are replaced just below by nWidth and nHeight, so only the
        // computed values and the margins take effect.
        LinearLayout.LayoutParams numBtnLayoutParams = new LinearLayout.LayoutParams((int) (81.0f * tdxAppFuncs.getInstance().GetHRate()),
                (int) (58.0f * tdxAppFuncs.getInstance().GetHRate()));
        int margin = (int) (3.65f * tdxAppFuncs.getInstance().GetHRate());
        // Five equal columns (the list column plus four key columns) share the screen width after
        // 12 margins are removed; for example, width 1080 and margin 4 give (1080 - 48) / 5 = 206.
        int nWidth = ((tdxAppFuncs.getInstance().GetWidth() - 12 * margin) / 5);
        // Four rows share the keyboard height, and each row loses a top and a bottom margin; for
        // example, height 800 and margin 4 give (800 - 32) / 4 = 192.
        int nHeight = (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - 8 * margin) / 4;

        numBtnLayoutParams.width = nWidth;
        numBtnLayoutParams.height = nHeight;

        numBtnLayoutParams.setMargins(margin, margin, margin, margin);

        LinearLayout.LayoutParams delLayoutParams = new LinearLayout.LayoutParams((int) (81.0f * tdxAppFuncs.getInstance().GetHRate()),
                (int) (58.0f * tdxAppFuncs.getInstance().GetVRate()));
        delLayoutParams.width = ((tdxAppFuncs.getInstance().GetWidth() - nWidth - 8 * margin) / 2);
        delLayoutParams.height = nHeight;

        delLayoutParams.setMargins(margin, margin, margin, margin);
        delLayoutParams.gravity = Gravity.CENTER;

        float fClrRate = (float) (10.5);
        int iImgSize = tdxAppFuncs.getInstance().GetValueByVRate(fClrRate);

        // 图标按钮的内边距，使图标在按钮内居中
        int n9_left_padding = iImgSize + (numBtnLayoutParams.width - numBtnLayoutParams.height) / 2;
        int n9_top_padding = iImgSize;
        int n9_right_padding = iImgSize + (numBtnLayoutParams.width - numBtnLayoutParams.height) / 2;
        int n9_bottom_padding = iImgSize;

        btn1 = new tdxButton(context);
        btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
        btn1.setTypeface(Typeface.DEFAULT);
        // A char passed to setId widens to its code, so OnKeyClick sends the character's code ('1'
        // is 49) and the owner can treat digit and point keys as characters.
        btn1.setId('1');
        btn1.setText("1");
        btn1.SetTextColor(clrKybdTxt);
        btn1.setTextSize(mFontSize);
        btn1.SetFakeBoldText(true);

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
        btn2.SetTextColor(clrKybdTxt);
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
        btn3.SetTextColor(clrKybdTxt);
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
        btn4.SetTextColor(clrKybdTxt);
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
        btn5.SetTextColor(clrKybdTxt);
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
        btn6.SetTextColor(clrKybdTxt);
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
        btn7.SetTextColor(clrKybdTxt);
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
        btn8.SetTextColor(clrKybdTxt);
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
        btn9.SetTextColor(clrKybdTxt);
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
        btn0.SetTextColor(clrKybdTxt);
        btn0.setTextSize(mFontSize);
        btn0.SetFakeBoldText(true);

        btn0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnLShift = new tdxButton(context);
        btnLShift.setTypeface(Typeface.DEFAULT);
        btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
        // Function keys use ids in the 0x00A0000x range, which do not clash with the character
        // codes of the digit and point keys.
        btnLShift.setId(0x00A00001);
        btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
        btnLShift.SetTextColor(clrKybdTxt);

        btnLShift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnRShift = new tdxButton(context);
        btnRShift.setTypeface(Typeface.DEFAULT);
        btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
        btnRShift.setId(0x00A00002);
        btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
        btnRShift.SetTextColor(clrKybdTxt);
        btnRShift.setTextSize(mFontSize);

        btnRShift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btndel = new tdxButtonV2(context);
        // The delete key shows an icon inset by the padding computed above, so the icon stays
        // centred whatever the cell size.
        btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", n9_left_padding, n9_top_padding, n9_right_padding, n9_bottom_padding);
        btndel.setTypeface(Typeface.DEFAULT);
        btndel.setId(0x00A00003);
        btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
        btndel.SetTextColor(clrKybdTxt);
        btndel.setTextSize(mFontSize);

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnCancel = new tdxButtonV2(context);
        btnCancel.setTypeface(Typeface.DEFAULT);
        btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", n9_left_padding, n9_top_padding, n9_right_padding, n9_bottom_padding);
        btnCancel.setId(0x00A00007);
        btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
        btnCancel.SetTextColor(clrKybdTxt);
        btnCancel.setTextSize(mFontSize);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnDone = new tdxButton(context);
        btnDone.setTypeface(Typeface.DEFAULT);
        // The confirm key uses a separate pair of background images and the button text colour,
        // not the keyboard text colour.
        btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
        btnDone.setId(0x00A00004);
        btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
        btnDone.SetTextColor(clrBtnTxt);
        btnDone.setTextSize(nSureTxtSize);
        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnPoint = new tdxButton(context);
        btnPoint.setTypeface(Typeface.DEFAULT);
        btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
        btnPoint.setId('.');
        btnPoint.setText(".");
        btnPoint.SetTextColor(clrKybdTxt);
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
        btnChg.setId(0x00FA0002);
        btnChg.setText("00");
        btnChg.SetTextColor(clrKybdTxt);
        btnChg.setTextSize(mFontSize);
        btnChg.SetFakeBoldText(true);

        btnChg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        btnClean = new tdxButtonV2(context);
        btnClean.setTypeface(Typeface.DEFAULT);
        btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
        btnClean.setId(0x00A00009);
        btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
        btnClean.SetTextColor(clrKybdTxt);
        btnClean.setTextSize(mFontSize);

        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v);
            }
        });

        //这个部分是自己控件布局
        mLayout = new LinearLayout(context);
        // mLayout is the root that GetView returns; rows and the list are added under it below.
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

        // Resulting tree: layout (horizontal) holds the list column and rightLayout; rightLayout
        // (vertical) holds row 1, row 2 and bottomLayout; bottomLayout holds numLayout (rows 3 and
        // 4) and the confirm key beside it.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout listview_layout = new LinearLayout(context);
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list column is one key width wide and fills the height of its row.
        LinearLayout.LayoutParams listviewParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listviewParams.setMargins(margin, margin, margin, margin);
        layout.addView(listview_layout, listviewParams);
        layout.addView(rightLayout, rightParams);
        rightLayout.addView(mLayoutRow1, wrapParams);
        rightLayout.addView(mLayoutRow2, wrapParams);

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout numLayout = new LinearLayout(context);
        numLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams sureBtnParams = new LinearLayout.LayoutParams((int) (81.0f * tdxAppFuncs.getInstance().GetHRate()),
                (int) (58.0f * tdxAppFuncs.getInstance().GetVRate()) * 2);

        // nHeight is reused here and from now on no longer holds a single row height; the confirm
        // key spans two key heights plus one margin, for example 192 * 2 + 4 = 388.
        nHeight = (int) ((tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - 8 * margin) / 4) * 2 + margin;
        sureBtnParams.width = nWidth;
        sureBtnParams.height = nHeight;

        sureBtnParams.setMargins(margin, margin, margin, margin);
        sureBtnParams.gravity = Gravity.CENTER;

        // All keys share the same numBtnLayoutParams instance, so any later change to it affects
        // every key that uses it.
        mLayoutRow3.addView(btn7, numBtnLayoutParams);
        mLayoutRow3.addView(btn8, numBtnLayoutParams);
        mLayoutRow3.addView(btn9, numBtnLayoutParams);

        mLayoutRow4.addView(btnChg, numBtnLayoutParams);
        mLayoutRow4.addView(btn0, numBtnLayoutParams);
        mLayoutRow4.addView(btnPoint, numBtnLayoutParams);

        numLayout.addView(mLayoutRow3, wrapParams);
        numLayout.addView(mLayoutRow4, wrapParams);
        //布局执行顺序和添加顺序有关
        bottomLayout.addView(numLayout, numParams);
        // Added after numLayout so the confirm key sits to the right of rows 3 and 4 rather than
        // to their left.
        bottomLayout.addView(btnDone, sureBtnParams);
        rightLayout.addView(bottomLayout, wrapParams);

        // Rows 1 and 2 are filled after this call; that still works because they are already
        // attached to rightLayout and LinearLayout draws whatever children they hold at layout
        // time.
        mLayout.addView(layout, fillParams);

        mLayoutRow1.addView(btn1, numBtnLayoutParams);
        mLayoutRow1.addView(btn2, numBtnLayoutParams);
        mLayoutRow1.addView(btn3, numBtnLayoutParams);
        // The delete key closes row 1 and the clear key closes row 2, giving four cells per row
        // beside the list column.
        mLayoutRow1.addView(btndel, numBtnLayoutParams);

        mLayoutRow2.addView(btn4, numBtnLayoutParams);
        mLayoutRow2.addView(btn5, numBtnLayoutParams);
        mLayoutRow2.addView(btn6, numBtnLayoutParams);
        mLayoutRow2.addView(btnClean, numBtnLayoutParams);

        mListView = new ListView(context);
        // Dividers are painted in the keyboard background colour and are about one scaled pixel
        // tall, so the rows look like separate keys.
        mListView.setDivider(new ColorDrawable(tdxKeyBoardView.KEYBOARD_BKG));
        mListView.setDividerHeight((int) (1.0f * tdxAppFuncs.getInstance().GetVRate()));
        // A transparent selector stops the ListView from drawing its default highlight over a
        // tapped row.
        mListView.setSelector(android.R.color.transparent);
        mListView.setBackgroundColor(Color.TRANSPARENT);
        // The adapter builds one clickable row per mListStr entry; taps are handled by each row's
        // own listener, not by an item-click listener on the ListView.
        mListView.setAdapter(new PhoneGuyKeyAdapter());
        mListView.setFadingEdgeLength(0);
        listview_layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The list column gets the same key background image as the buttons so it matches them
        // visually.
        listview_layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_keyboard.9"));
    }

    public View GetView() {
        // Callers must add this returned layout to their own view tree; adding this View object
        // itself shows nothing.
        return mLayout;
    }

    protected void OnKeyClick(View v) {
        // Every key sends the same message code with the button id as the second argument; unlike
        // the list handler there is no null check, so a non-null owner is expected whenever a key
        // can be pressed.
        mOwnerView.SendNotify(1342177316, v.getId(), 0, 0);
    }

    /**
     * Supplies the four shortcut rows; getCount follows mListStr, so rows and keys stay in step
     * with the arrays.
     */
    private class PhoneGuyKeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListStr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call builds a fresh row and ignores convertView; with only four rows there is
            // little to recycle.
            LinearLayout layout = new LinearLayout(mContext);
            tdxTextView textView = new tdxTextView(mContext, 1);

            textView.SetCommboxFlag(true);
            textView.setGravity(Gravity.CENTER);
            // The position is stored as a tag so the shared click code can find which mListKey
            // entry to send.
            textView.setTag(position);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back as an Integer and used as an index into mListKey, so it
                    // must stay within that array's length.
                    Integer pos = (Integer) v.getTag();
                    if (mOwnerView != null)
                        mOwnerView.SendNotify(1342177316, mListKey[pos], 0, 0);
                }
            });

            textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mListStr[position]));
            textView.setTextColor(mClrtxt);
            // Rows 0 and 1 use the normal size; rows 2 and 3 hold the longer fraction labels and
            // are shrunk to 0.85 so they fit the narrow column.
            if (position < 2)
                textView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
            else
                textView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);

            textView.setTypeface(Typeface.DEFAULT);
            textView.setBackgroundColor(Color.TRANSPARENT);

            // The cast applies to the whole subtraction before the integer division by 4; for
            // example, height 800 with VRate 1 gives (int)(800 - 14.6 - 1) = 784, then 784 / 4 =
            // 196 pixels per row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - 14.6f - 1 * tdxAppFuncs.getInstance().GetVRate()) / 4);
            // The left margin evaluates to 0 for any HRate, so the rows sit flush with the column.
            params.setMargins((int) (0.0f * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
            textView.setLayoutParams(params);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.addView(textView);
            return layout;
        }
    }
}
