/*
 * Builds a one-row strip of price label and value text views for an order screen, and updates
 * their text and colours afterwards. Each constructor runs exactly one private builder, which
 * reads mGgtWtFlag to choose label texts, colours, cell widths and which cells are added. The
 * builder assigns every view field and the root LayoutSec, which GetShowView hands to the caller.
 * The setters write into those same view fields, so a builder must have run before they are
 * called; SetZf also computes a percentage and picks its colour through GetRefValue and
 * GetFloatString. Clicks on the value views are forwarded to the owner view through SendNotify.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class tdxJywtGgInfo2
{
    protected int JD_MARGIN_B = 15;
    /**
     * Root of the visible strip: each builder replaces it with a new horizontal LinearLayout, and
     * GetShowView returns it, so its contents depend on which builder ran and on mGgtWtFlag.
     */
    private LinearLayout LayoutSec = null;
    /**
     * Target of every click notification; each builder assigns it before creating listeners, and
     * the listeners read the field when a click happens, not when they are created.
     */
    private UIViewBase mOwnerView = null;
    private LinearLayout mLayout;
    private LinearLayout mLayoutBottom, mLayoutBottom2;
    private tdxZdyTextView mLabelZf, mLabelDt, mLabelZt, mLabelSckyed;
    private tdxZdyTextView mTxtZf, mTxtZt, mTxtDt, mTxtSckyed;
    /**
     * Variant selector that the builders and ResetAgLabel test for 0, 1 and 3; any other value
     * takes the non-zero branches. It stays 0 when the three-argument constructor is used.
     */
    private int mGgtWtFlag = 0;
    /**
     * Set by both constructors; only the three-argument constructor uses it to choose between the
     * standard and the quick builder.
     */
    private boolean mQuickFlag = false;
    /**
     * The two image views are created only by tdxQuickJywtGgInfo2 and stay null otherwise.
     */
    private ImageView mZtImageView = null;
    private ImageView mDtImageView = null;

    /**
     * Sent as the third SendNotify argument together with the clicked price text, when mGgtWtFlag
     * is 0, so the receiver can tell these clicks apart from the zero-argument ones.
     */
    public static final String GGINFO_ZDPRICE = "GGINFO_ZDPRICE";

    /**
     * 构造函数
     * @param context 上下文
     * @param ownerview 父类view
     * @param mgttype 委托类型标志
     * @param bQuick 是否是专门的快捷委托
     */
    public tdxJywtGgInfo2(Context context, UIViewBase ownerview, int mgttype, Boolean bQuick){
        // The flag is stored before the builder runs because the builder reads it for labels,
        // colours and widths; bQuick is only stored here, and the standard builder runs whatever
        // its value. A null bQuick fails on unboxing into the boolean field.
        mGgtWtFlag = mgttype;
        mQuickFlag = bQuick;
        tdxJywtGgInfo2(context, ownerview);
    }
    /**
     * 构造函数
     * @param context 上下文
     * @param ownerview 父类view
     * @param bQuick 是否是专门的快捷委托
     */
    public tdxJywtGgInfo2(Context context, UIViewBase ownerview, Boolean bQuick){
        // mGgtWtFlag is not set here, so it keeps 0 and either builder takes its flag-0 branches,
        // for example the three-cell layout in the standard builder.
        mQuickFlag = bQuick;
        // 非快捷委托使用普通布局
        if(mQuickFlag == false){
            tdxJywtGgInfo2(context, ownerview);
        }else{
            tdxQuickJywtGgInfo3(context, ownerview);
        }
    }

    /**
     * 创建快捷委托的行情信息布局
     * @param context 上下文
     * @param ownerview 父类view
     */
    private void tdxQuickJywtGgInfo3(Context context, UIViewBase ownerview){
        // Compact builder: same views as the standard one but with sub-text label colours, and
        // LayoutSec receives only the group with mTxtDt and, for flag 0, the group with mTxtZt.
        mOwnerView = ownerview;
        int nValueColor = tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor");
        // Fixed label width scaled by GetHRate(), truncated to int; the labels share this one
        // params object.
        int left_width = (int)(tdxAppFuncs.getInstance().GetHRate() * 40);

        // A quarter of the screen width with integer division, e.g. a width of 1080 gives 1080/2/2
        // = 270 pixels per group.
        int halfw = (tdxAppFuncs.getInstance().GetWidth())/2/2; // 分成两部分

        // Value text is 60% and label text 63% of GetNormalSize().
        float nymbol_txtsz = (tdxAppFuncs.getInstance().GetNormalSize()) * 0.60f;
        float label_txtsz = (tdxAppFuncs.getInstance().GetNormalSize()) * 0.63f;

        LinearLayout.LayoutParams leftparam = null;
        leftparam = new LinearLayout.LayoutParams(left_width, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams fullparam = null;
        fullparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam1 = null;
        leftparam1 = new LinearLayout.LayoutParams(halfw, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam2 = null;
        leftparam2 = new LinearLayout.LayoutParams(halfw, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams fullparam2 = null;
        fullparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 涨幅标签
        mLabelZf = new tdxZdyTextView(context);
        mLabelZf.setTextColor(nValueColor);
        mLabelZf.setText("涨幅");
        mLabelZf.setTextSize(label_txtsz);
        mLabelZf.setLayoutParams(leftparam);
        mLabelZf.SetCommboxFlag(true);
        // Clicks on this label and on mTxtZf send the same notification with zero arguments,
        // independent of mGgtWtFlag.
        mLabelZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
            }
        });
        mLabelZf.setPadding(0,0,0,0);
        // 涨幅数值
        mTxtZf = new tdxZdyTextView(context);
        mTxtZf.setTextAlign(257);
        mTxtZf.setLayoutParams(fullparam);
        mTxtZf.setTextSize(nymbol_txtsz);
        mTxtZf.SetCommboxFlag(true);
        mTxtZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
            }
        });
        mTxtZf.setPadding(0,0,0,0);

        mLabelDt = new tdxZdyTextView(context);
        mLabelDt.setTextColor(nValueColor);
        mLabelDt.setTextSize(label_txtsz);
        // Flag 1 puts the text "汇率" on this label; ResetAgLabel repeats the same choice when
        // restoring labels.
        if(mGgtWtFlag ==1){
            mLabelDt.setText("汇率");
        }else{
            mLabelDt.setText("跌停");
        }
        mLabelDt.setLayoutParams(leftparam);
        mLabelDt.SetCommboxFlag(true);
        mLabelDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLabelDt.setPadding(0,0,0,0);
        // 跌停数值
        mTxtDt = new tdxZdyTextView(context);
        mTxtDt.setTextAlign(257);
        mTxtDt.setLayoutParams(fullparam);
        // Only flag 0 sets a colour here; for other flags the view keeps its default text colour
        // until something else sets it.
        if(this.mGgtWtFlag ==0){
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }
        mTxtDt.setTextSize(nymbol_txtsz);
        mTxtDt.SetCommboxFlag(true);
        // The text is read when the click happens, so with flag 0 the notification carries
        // whatever SetDt or SetHl last wrote.
        mTxtDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGgtWtFlag ==0){
                    mOwnerView.SendNotify(1342177401, mTxtDt.getText().toString(), GGINFO_ZDPRICE, 0L);
                }else{
                    mOwnerView.SendNotify(1342177404, 0, 0L, 0L);
                }
            }
        });
        mTxtDt.setPadding(0,0,0,0);
        mLabelZt = new tdxZdyTextView(context);
        mLabelZt.setTextColor(nValueColor);
        mLabelZt.setTextSize(label_txtsz);
        mLabelZt.setLayoutParams(leftparam);
        mLabelZt.setText("涨停");
        mLabelZt.setPadding(0,0,0,0);
        // 涨停数值
        mTxtZt = new tdxZdyTextView(context);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(fullparam);
        mTxtZt.setTextSize(nymbol_txtsz);
        mTxtZt.SetCommboxFlag(true);
        mTxtZt.setPadding(0,0,0,0);
        mTxtZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGgtWtFlag ==0){
                    mOwnerView.SendNotify(1342177401, mTxtZt.getText().toString(), GGINFO_ZDPRICE, 0L);
                }else{
                    mOwnerView.SendNotify(1342177404, 0, 0L, 0L);
                }
            }
        });
        // Flag 0 uses the Up colour; every other flag uses Level.
        if(this.mGgtWtFlag == 0){
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        }else{
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        }

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayoutBottom = new LinearLayout(context);
        mLayoutBottom2 = new LinearLayout(context);
        LayoutSec = new LinearLayout(context);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(fullparam2);
        // 涨幅
        LinearLayout zfLayout = new LinearLayout(context);
        zfLayout.setLayoutParams(leftparam1);
        zfLayout.addView(mLabelZf);
        zfLayout.addView(mTxtZf);
        // 涨停
        LinearLayout ztLayout = new LinearLayout(context);
        // For flag 0 the group gets a quarter-width cell; otherwise it fills its parent, but it is
        // added to LayoutSec only for flag 0.
        if(mGgtWtFlag == 0){
            ztLayout.setLayoutParams(leftparam1);
        }else{
            ztLayout.setLayoutParams(fullparam);
        }
        ztLayout.addView(mLabelZt);
        ztLayout.addView(mTxtZt);
        //跌停
        LinearLayout dtLayout = new LinearLayout(context);
        // In this builder leftparam2 has the same halfw width as leftparam1, so both branches give
        // the group a quarter of the screen width.
        if(mGgtWtFlag == 0){
            dtLayout.setLayoutParams(leftparam1);
        }else{
            dtLayout.setLayoutParams(leftparam2);
        }
        dtLayout.addView(mLabelDt);
        dtLayout.addView(mTxtDt);
        // The mTxtDt group goes first so it sits at the left edge; the mTxtZt group follows it
        // only for flag 0.
        LayoutSec.addView(dtLayout);
        // 仅在标志为0时显示涨停
        if(mGgtWtFlag == 0){
            LayoutSec.addView(ztLayout);
        }
        LinearLayout mLayoutBottom3 = new LinearLayout(context);
        mLayoutBottom3.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutBottom3.setLayoutParams(fullparam2);

    }

    /**
     * 创建带图标的快捷委托布局
     * @param context 上下文
     * @param ownerview 父类view
     */
    private void tdxQuickJywtGgInfo2(Context context, UIViewBase ownerview){
        // Icon variant of the quick builder: mTxtZt is followed by a small image, and mTxtDt sits
        // to the left of a right-aligned image inside a RelativeLayout. It does not create mTxtZf
        // or any of the label views, which is why CleanCont and the label reset methods check for
        // null.
        mOwnerView = ownerview;
        int nTxtBkColor = Color.rgb(80, 80, 80);
        // Wider label cell than the other builders: 60 units scaled by GetHRate().
        int left_width = (int)(tdxAppFuncs.getInstance().GetHRate() * 60);

        int halfw = (tdxAppFuncs.getInstance().GetWidth())/2/2; // 分成两部分

        float nymbol_txtsz = (tdxAppFuncs.getInstance().GetNormalSize()) *0.70f;
        float label_txtsz = tdxAppFuncs.getInstance().GetNormalSize();

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams leftparam = null;
        leftparam = new LinearLayout.LayoutParams(left_width, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam1 = null;
        leftparam1 = new LinearLayout.LayoutParams(halfw, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam2 = null;
        // Twice halfw, i.e. half the screen width, e.g. 2 × 270 = 540 for a width of 1080; used
        // for the mTxtDt group when flag is not 0.
        leftparam2 = new LinearLayout.LayoutParams(halfw*2, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams fullparam = null;
        fullparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams flaImageView = null;
        // Image size is 10 units of GetHRate() wide by 20 units of GetVRate() high.
        flaImageView = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 10), (int)(tdxAppFuncs.getInstance().GetVRate() * 20));

        // 顶部布局
        // 涨停
        mZtImageView = new ImageView(context);
        mZtImageView.setLayoutParams(flaImageView);
        mZtImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("quickjy_zt"));
        mZtImageView.setPadding(0,0,0,0);

        mTxtZt = new tdxZdyTextView(context);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(leftparam);
        mTxtZt.setTextSize(nymbol_txtsz);
        mTxtZt.setText("");
        mTxtZt.setPadding(0,0,0,0);
        // 按委托类型设置颜色
        if(mGgtWtFlag ==0){
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        }else{
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        }

        RelativeLayout.LayoutParams flaDtImageView = null;
        flaDtImageView = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 10), (int)(tdxAppFuncs.getInstance().GetVRate() * 20));

        // 跌停
        mDtImageView = new ImageView(context);
        // The fixed id lets RelativeLayout rules refer to this view; it is distinct from the id
        // given to IconLayout.
        mDtImageView.setId(30);
        mDtImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("quickjy_dt"));
        mDtImageView.setLayoutParams(flaDtImageView);

        // 跌停价
        mTxtDt = new tdxZdyTextView(context);
        mTxtDt.setTextAlign(257);
        if(mGgtWtFlag ==0){
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }
        mTxtDt.setTextSize(nymbol_txtsz);
        mTxtDt.SetCommboxFlag(true);
        mTxtDt.setText("");
        mTxtDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGgtWtFlag == 0){
                    mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
                }else{
                    mOwnerView.SendNotify(1342177404, 0, 0L, 0L);
                }
            }
        });
        mTxtDt.setPadding(0,0,0,0);

        LayoutSec = new LinearLayout(context);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(fullparam);

        // 涨停和图标
        LinearLayout QuickZtLayout = new LinearLayout(context);
        QuickZtLayout.setGravity(Gravity.CENTER_VERTICAL);
        QuickZtLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Flag 0 gives the mTxtZt group a quarter-width cell; other flags use the label width,
        // although only flag 0 adds this group to LayoutSec.
        if(mGgtWtFlag ==0){
            QuickZtLayout.setLayoutParams(leftparam1);
        }else{
            QuickZtLayout.setLayoutParams(leftparam);
        }
        QuickZtLayout.addView(mTxtZt);
        QuickZtLayout.addView(mZtImageView);

        // 跌停和图标
        LinearLayout.LayoutParams QuickDtParams = new LinearLayout.LayoutParams(halfw, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout QuickDtLayout = new LinearLayout(context);
        QuickDtLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout zdyDtLayout = new RelativeLayout(context);
        zdyDtLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Flag 0 keeps this group at a quarter width beside the mTxtZt group; other flags give it
        // half the width since it is shown alone.
        if (mGgtWtFlag ==0 ){
            QuickDtLayout.setLayoutParams(QuickDtParams);
        }else{
            QuickDtLayout.setLayoutParams(leftparam2);
        }
        // The RelativeLayout fills the group so that the right-alignment rule below measures
        // against the whole cell.
        QuickDtLayout.addView(zdyDtLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 右侧图标
        RelativeLayout IconLayout = new RelativeLayout(context);
        IconLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams dtparam = null;
        // The icon box is anchored to the right edge of zdyDtLayout and centred vertically, with a
        // right margin of 8 units scaled by GetHRate().
        dtparam = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 25), (int)(tdxAppFuncs.getInstance().GetVRate() * 35));
        dtparam.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 8);
        dtparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        dtparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 设置id供下面的数值布局定位
        IconLayout.setId(10);
        IconLayout.setLayoutParams(dtparam);
        IconLayout.addView(mDtImageView);
        zdyDtLayout.addView(IconLayout);

        // 图标左侧的跌停价
        RelativeLayout QuickTopDtBox = new RelativeLayout(context);
        RelativeLayout.LayoutParams ztinfoparam = null;
        ztinfoparam = new RelativeLayout.LayoutParams(left_width, ViewGroup.LayoutParams.MATCH_PARENT);

        // Places the price box directly to the left of the icon box, so the price text sits next
        // to the right-aligned icon.
        ztinfoparam.addRule(RelativeLayout.LEFT_OF, IconLayout.getId());
        QuickTopDtBox.setLayoutParams(ztinfoparam);
        QuickTopDtBox.addView(mTxtDt);
        zdyDtLayout.addView(QuickTopDtBox);

        // Flag 0 shows both groups side by side; any other flag shows only the mTxtDt group.
        if(mGgtWtFlag ==0 ){
            LayoutSec.addView(QuickZtLayout);
            LayoutSec.addView(QuickDtLayout);
        }else{
            LayoutSec.addView(QuickDtLayout);
        }

    }

    /**
     * Standard builder: creates all value and label views, splits two thirds of the screen width
     * into cells, and fills LayoutSec according to mGgtWtFlag.
     */
    private void tdxJywtGgInfo2(Context context, UIViewBase ownerview) {
        mOwnerView = ownerview;
        // Labels and the mTxtZf value take their colours from the trade bar palette; other value
        // views get flag-dependent colours below.
        int nLabelColor = tdxColorSetV2.getInstance().GetTradeBarColor("PriceLabelColor");
        int nValueColor = tdxColorSetV2.getInstance().GetTradeBarColor("PriceColor");
        int left_width = (int)(tdxAppFuncs.getInstance().GetHRate() * 40);
        // One third of two thirds of the width, e.g. 1080 × 2 = 2160, / 3 = 720, / 3 = 240 per
        // cell, so three cells use the full 720.
        int halfw = (tdxAppFuncs.getInstance().GetWidth()) * 2 /3 / 3; // 分成三部分

        float nymbol_txtsz = (tdxAppFuncs.getInstance().GetNormalSize()) * 0.60f;
        float label_txtsz = (tdxAppFuncs.getInstance().GetNormalSize()) * 0.63f;

        LinearLayout.LayoutParams leftparam = null;
        leftparam = new LinearLayout.LayoutParams(left_width, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams fullparam = null;
        fullparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam1 = null;
        leftparam1 = new LinearLayout.LayoutParams(halfw, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams leftparam2 = null;
        leftparam2 = new LinearLayout.LayoutParams(halfw * 2, ViewGroup.LayoutParams.MATCH_PARENT);

        // Flags 1 and 3 split the same 720 pixels 4:6 instead, e.g. 720 / 10 = 72, giving 288 for
        // leftparam1 and 432 for leftparam2.
        if(mGgtWtFlag ==1 || mGgtWtFlag == 3){
            int tenthw = (tdxAppFuncs.getInstance().GetWidth()) * 2 /3 / 10; // 分成4+6部分
            leftparam1 = new LinearLayout.LayoutParams(tenthw * 4, ViewGroup.LayoutParams.MATCH_PARENT);
            leftparam2 = new LinearLayout.LayoutParams(tenthw * 6, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        LinearLayout.LayoutParams fullparam2 = null;
        fullparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 涨幅标签
        mLabelZf = new tdxZdyTextView(context);
        mLabelZf.setTextColor(nLabelColor);
        mLabelZf.setText("涨幅");
        mLabelZf.setTextSize(label_txtsz);
        mLabelZf.setLayoutParams(leftparam);
        mLabelZf.SetCommboxFlag(true);
        mLabelZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
            }
        });
        mLabelZf.setPadding(0,0,0,0);
        // 涨幅数值
        mTxtZf = new tdxZdyTextView(context);
        mTxtZf.setTextAlign(257);
        mTxtZf.setLayoutParams(fullparam);
        mTxtZf.setTextColor(nValueColor);
        mTxtZf.setTextSize(nymbol_txtsz);
        mTxtZf.SetCommboxFlag(true);
        mTxtZf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
            }
        });
        mTxtZf.setPadding(0,0,0,0);

        mLabelDt = new tdxZdyTextView(context);
        mLabelDt.setTextColor(nLabelColor);
        mLabelDt.setTextSize(label_txtsz);
        if(mGgtWtFlag ==1){
            mLabelDt.setText("汇率");
        }else{
            mLabelDt.setText("跌停");
        }
        mLabelDt.setLayoutParams(leftparam);
        mLabelDt.SetCommboxFlag(true);
        // Unlike the quick builder, this label forwards its click with the same zero-argument
        // notification as mTxtZf.
        mLabelDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOwnerView.SendNotify(1342177401, 0, 0L, 0L);
            }
        });
        mLabelDt.setPadding(0,0,0,0);
        // 跌停数值
        mTxtDt = new tdxZdyTextView(context);
        mTxtDt.setTextAlign(257);
        mTxtDt.setLayoutParams(fullparam);
        // Non-zero flags draw this value in the label colour instead of the Down colour.
        if(this.mGgtWtFlag ==0){
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }else{
            mTxtDt.setTextColor(nLabelColor);
        }
        mTxtDt.setTextSize(nymbol_txtsz);
        mTxtDt.SetCommboxFlag(true);
        // With flag 0 the notification carries the text currently shown plus GGINFO_ZDPRICE; other
        // flags send a different code with zero arguments.
        mTxtDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGgtWtFlag ==0){
                    mOwnerView.SendNotify(1342177401, mTxtDt.getText().toString(), GGINFO_ZDPRICE, 0L);
                }else{
                    mOwnerView.SendNotify(1342177404, 0, 0L, 0L);
                }
            }
        });
        mTxtDt.setPadding(0,0,0,0);
        mLabelZt = new tdxZdyTextView(context);
        mLabelZt.setTextColor(nLabelColor);
        mLabelZt.setTextSize(label_txtsz);
        mLabelZt.setLayoutParams(leftparam);
        mLabelZt.setText("涨停");
        mLabelZt.setPadding(0,0,0,0);
        // 涨停数值
        mTxtZt = new tdxZdyTextView(context);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(fullparam);
        mTxtZt.setTextSize(nymbol_txtsz);
        mTxtZt.SetCommboxFlag(true);
        mTxtZt.setPadding(0,0,0,0);
        mTxtZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGgtWtFlag ==0){
                    mOwnerView.SendNotify(1342177401, mTxtZt.getText().toString(), GGINFO_ZDPRICE, 0L);
                }else{
                    mOwnerView.SendNotify(1342177404, 0, 0L, 0L);
                }
            }
        });
        if(this.mGgtWtFlag == 0){
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        }else{
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        }
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayoutBottom = new LinearLayout(context);
        mLayoutBottom2 = new LinearLayout(context);
        LayoutSec = new LinearLayout(context);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(fullparam2);
        // 涨幅
        LinearLayout zfLayout = new LinearLayout(context);
        zfLayout.setLayoutParams(leftparam1);
        zfLayout.addView(mLabelZf);
        zfLayout.addView(mTxtZf);
        // 涨停
        LinearLayout ztLayout = new LinearLayout(context);
        if(mGgtWtFlag ==0){
            ztLayout.setLayoutParams(leftparam1);
        }else{
            ztLayout.setLayoutParams(fullparam);
        }
        ztLayout.addView(mLabelZt);
        ztLayout.addView(mTxtZt);
        //跌停
        LinearLayout dtLayout = new LinearLayout(context);
        if(mGgtWtFlag ==0){
            dtLayout.setLayoutParams(leftparam1);
        }else{
            dtLayout.setLayoutParams(leftparam2);
        }
        dtLayout.addView(mLabelDt);
        dtLayout.addView(mTxtDt);
        // 标志为0或1时显示跌停（汇率）
        if(this.mGgtWtFlag == 0 || this.mGgtWtFlag == 1){
            LayoutSec.addView(dtLayout);
        }
        LayoutSec.addView(zfLayout);
        if(mGgtWtFlag == 0){
            LayoutSec.addView(ztLayout);
        }
        LinearLayout mLayoutBottom3 = new LinearLayout(context);
        mLayoutBottom3.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutBottom3.setLayoutParams(fullparam2);
        LinearLayout.LayoutParams leftparam3 = null;
        // Label cell 2.4 times the normal label width, e.g. a left_width of 40 gives 96 pixels, to
        // fit the longer six-character label.
        leftparam3 = new LinearLayout.LayoutParams((int)(left_width * 2.4f), ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams fullparam3 = null;
        fullparam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 市场可用额度
        mLabelSckyed = new tdxZdyTextView(context);
        mLabelSckyed.setTextColor(nLabelColor);
        mLabelSckyed.setTextSize(label_txtsz);
        mLabelSckyed.setText("市场可用额度");
        mLabelSckyed.setLayoutParams(leftparam3);
        // 额度数值
        mTxtSckyed = new tdxZdyTextView(context);
        mTxtSckyed.setTextAlign(257);
        mTxtSckyed.setLayoutParams(fullparam3);
        mTxtSckyed.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        mTxtSckyed.setTextSize(nymbol_txtsz);
        mLayoutBottom3.addView(mLabelSckyed);
        mLayoutBottom3.addView(mTxtSckyed);
    }

    // 得到showview
    public View GetShowView(){
        // Returns the same LayoutSec instance on every call until a builder runs again; its
        // children depend on the builder and flag chosen at construction.
        return this.LayoutSec;
    }

    /**
     * 得到比较的数字
     * @param price 现价
     * @param ref 参考值
     * @return 对应参考值的数字
     */
    public int GetRefValue(String price, String ref)
    {
        // Compares two decimal strings with a tolerance of 0.0001: 1 when price is higher, -1 when
        // lower, otherwise 0. For example "10.50" against "10.00" gives a difference of 0.5 and
        // returns 1.
        try{
            Double currPrice = Double.parseDouble(price);
            Double refValue = Double.parseDouble(ref);
            // Differences within ±0.0001 fall through both tests and count as equal.
            if (currPrice - refValue > 0.0001){
                return 1;
            }
            else if (currPrice - refValue < -0.0001){
                return -1;
            }
        }catch (Exception e){
        }
        // Equal values, a null string or unparsable text all end here, since the parse exceptions
        // are caught and ignored.
        return 0;
    }

    /**
     * 格式化浮点型结果
     * @param fResult 要格式化的值
     * @param nFormat 要格式化的类型
     * @return 格式化后的数据
     */
    private String GetFloatString(Double fResult, int nFormat)
    {
        // Formats with nFormat decimal places for 1 to 5, rounding through String.format, e.g.
        // 5.263 with 2 gives "5.26".
        String rlt = "";
        switch (nFormat)
        {
            case 1:
                rlt = String.format("%.1f", fResult);   break;
            case 2:
                rlt = String.format("%.2f", fResult);   break;
            case 3:
                rlt = String.format("%.3f", fResult);   break;
            case 4:
                rlt = String.format("%.4f", fResult);   break;
            case 5:
                rlt = String.format("%.5f", fResult);   break;
            // Zero, negative or larger values fall back to two decimals.
            default:
                rlt = String.format("%.2f", fResult);   break;
        }
        return rlt;
    }

    public void SetZf(String price, String last, int dig){

        // 设置颜色
        int nRef = GetRefValue(price, last);
        try{
             // A price or reference below 0.0001 (zero, negative or missing data) shows "- --" in
             // the Level colour instead of dividing by a zero reference.
             if (Float.parseFloat(price) < 0.0001f || Float.parseFloat(last) < 0.0001f){
                 this.mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
                 this.mTxtZf.setText("- --");
            }else{
                 Double fPrice = Double.parseDouble(price);
                 Double fLast = Double.parseDouble(last);
                 // Percentage change against last, e.g. price "10.5", last "10", dig 2: (10.5 -
                 // 10) / 10 × 100 = 5, formatted as "5.00%" and shown in the Up colour because
                 // nRef is 1.
                 String sText = GetFloatString((fPrice - fLast) / fLast * 100, dig) + "%";
                 SetZf(sText, nRef);
            }
        }catch (Exception e){
            // Parse failures and a null argument land here; the null check also covers the case
            // where mTxtZf was never created, because calling it in the try block throws and is
            // caught.
            if (this.mTxtZf != null){
                this.mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
                this.mTxtZf.setText("- --");
            }
        }
    }

    public void SetZf(String sval, int nRef){
        // The colour follows the sign of nRef: positive is Up, negative is Down, zero is Level.
        if (nRef > 0){
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        } else if (nRef < 0){
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Down"));
        } else{
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        }

        // 如果为空的话，则还是显示--
        if (TextUtils.isEmpty(sval)){
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
            mTxtZf.setText("- --");
        }else{
            mTxtZf.setText(sval);
        }
    }

    /**
     * Writes raw text; with flag 0 this text is what a click on mTxtZt sends to the owner view.
     */
    public void SetZt(String text){
        mTxtZt.setText(text);
    }

    public void SetDt(String text){
        mTxtDt.setText(text);
    }

    /**
     * Writes into the same view as SetDt; under flag 1 the label beside it reads "汇率".
     */
    public void SetHl(String text){
        mTxtDt.setText(text);
    }
    //设置市场可用额度
    public void SetKeyed(String text){
        // mTxtSckyed is assigned only by the standard builder, so this setter relies on that
        // builder having run.
        mTxtSckyed.setText(text);
    }

    /**
     * Each view is checked for null because not every builder creates all three; the labels keep
     * their text.
     */
    public void CleanCont(){
        if(this.mTxtZf != null)this.mTxtZf.setText("");
        if(this.mTxtZt != null)this.mTxtZt.setText("");
        if(this.mTxtDt != null)this.mTxtDt.setText("");
    }

    public void ResetGzLabel(){
        // Swaps the texts of the mTxtDt and mTxtZt labels to "全价" and "利息"; ResetAgLabel puts back
        // the construction-time texts.
        if(this.mLabelDt != null) this.mLabelDt.setText("全价");
        if(this.mLabelZt != null) this.mLabelZt.setText("利息");
    }
    public void ResetAgLabel(){
        // Restores the same texts the builders set, choosing the mLabelDt text by mGgtWtFlag in
        // the same way.
        if(this.mLabelZf != null) this.mLabelZf.setText("涨幅");
        if(this.mLabelDt != null) {
            if(mGgtWtFlag ==1){
                mLabelDt.setText("汇率");
            }else{
                mLabelDt.setText("跌停");
            }
        }
        if(this.mLabelZt != null) this.mLabelZt.setText("涨停");
    }
}
