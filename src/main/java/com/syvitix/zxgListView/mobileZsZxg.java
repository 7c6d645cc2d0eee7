/*
 * Builds a vertical screen of quote data and keeps it current from JSON pushed in by the host. Top
 * to bottom it holds an optional strip of three tiles, an optional banner row, a header of
 * sortable columns and a ListView of rows. SetZxgInfo rebuilds the row list and a key map from
 * [setcode, code, name] arrays. SetZxgData then writes quote fields into the mapped objects and
 * schedules a sort on mLocalHandler, which sorts mListZxg with the shared ZxgComparator and
 * refreshes ZxgListAdapter. SetZxgInfo must run first, because SetZxgData only updates entries
 * already in mMapZxginfo. Taps on rows, tiles and the banner reach the host as tdxCallBackMsg
 * objects through the registered listener.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance owns every view it shows and hands the root out through GetShowView. The interface
 * methods change views and the adapter directly, so under Android's threading rules they belong on
 * the main thread.
 */
public class mobileZsZxg implements tdxZxgInterface {
    /**
     * The message code mLocalHandler treats as "sort now". Every sender removes pending copies
     * before posting, so a burst of quote updates or header taps collapses into one sort.
     */
    private static final int MSG_STARTSORT = 1;
    /**
     * Delay in milliseconds before a sort triggered by a header tap; quote updates in SetZxgData
     * wait 300 ms instead.
     */
    private static final int mDelayTime = 100;
    /**
     * Appended to a header title in text sort mode: UPARROW when the comparator's direction is
     * F_SORT (1), DOWNARROW for R_SORT.
     */
    private static final String DOWNARROW = "↓"; /*下降*/
    private static final String UPARROW = "↑";/*上升*/
    /**
     * The single comparator used by the handler sort, the header clicks and ZxgSortTask, so the
     * chosen column and direction persist from one sort to the next.
     */
    private ZxgComparator mZxgComp;
    private LinearLayout mLayout;
    /**
     * Header row size; its height is read by ZxgLinearLayout.onLayout and by the group-popup
     * height arithmetic in the name header's click handler.
     */
    FrameLayout.LayoutParams LP_ListHead = null;
    private Context mContext;
    /**
     * Set in ZxgLinearLayout.onLayout; the sync row in the adapter divides it by mCellHeight to
     * decide whether a filler view is needed above it.
     */
    private int mListViewHeight = 0;
    /**
     * The three tile views in strip order; an index here matches the nNo passed to SetZsInfoByNo
     * and the tag set on each tile.
     */
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    /**
     * Parsed tile entries keyed 0 to 2. Tile clicks build their payload from these, and missing
     * keys are skipped.
     */
    private SparseArray<ZxgInfo> mListZs;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this object.
     */
    private Handler mLocalHandler;//用于排序使用
    /**
     * Row height in pixels from SetCellHeight. It is applied only when a row view is first
     * inflated and used as a divisor for the sync row (0 is bumped to 1 there).
     */
    private int mCellHeight = 50;
    private int mBtnWidth = 50;
    /**
     * Rows in display order, sorted in place; a row's position in the ListView is its index here.
     */
    private List<ZxgInfo> mListZxg;
    /**
     * Maps GetHashKey to the same ZxgInfo objects held in mListZxg, so quote updates written
     * through the map show up in the list without copying.
     */
    private HashMap<String, ZxgInfo> mMapZxginfo;
    private ZxgListAdapter mtheItemMenuAdapter;
    private ListView mzxglistView;
    /**
     * Frame holding the header row plus, when configured, the gap band and the scroll bar laid
     * over it.
     */
    private FrameLayout LayoutZxg;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgListTxt;

    //LP
    private LinearLayout.LayoutParams LP_ZsTop = null;
    private tdxTextView mTxtXgrlInfo;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqmc;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
    /**
     * Unscaled design sizes; mZstHeight and mEdge_ZxgHeadHeight are replaced from tdxSizeSetV2 and
     * multiplied by GetVRate when the views are built.
     */
    private float mZstHeight = 81.5f;
    private float mEdge_ZxgHeadHeight = 45.0f;
    private float mEdge_ZxgCBMargin = 8.9f;
    private float mEdge_ZxgCNBottomMargin = 17.8f;
    private float mEdge_ListTxtTopMargin = 19.0f;
    //颜色
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private int mTxtClr_Up = Color.rgb(255, 61, 61);
    private int mTxtClr_Down = Color.rgb(40, 195, 117);
    private int mTxtClr_Level = Color.rgb(98, 98, 98);
    private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADTXT = Color.rgb(255, 255, 255);
    private int mZsBkgColor = Color.rgb(245, 245, 245);
    private int mBkgColor = Color.rgb(255, 255, 255);
    private int mBkgOddRow = Color.rgb(249, 249, 249); // 单数行背景色;
    private int mFgxColor = Color.rgb(255, 255, 255);
    private int mZdfBkg_Up = Color.rgb(255, 61, 61);
    private int mZdfBkg_Down = Color.rgb(11, 171, 91);
    private int mZdfBkg_Level = Color.rgb(98, 98, 98);
    /**
     * When non-zero, this colour overrides the up/down colour of each tile's third line. At the
     * default value 0, GetTdxClr picks the colour instead.
     */
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);
    private int mZXnullTxtColor = 0; //图片下文字颜色
    private int mImageAddWidth = 0; // 图片宽
    private int mImageAddHeight = 0;//图片高
    private int mAddTxtTopMargin = 0;
    private int mGpmcdmSpace = 0;

    private int mXgrlTxtColor = 0;
    private int mXgrlBarHeight = 0;
    private int mXgrlBarEdge = 0;
    private int mXgrlBarIconWidth = 0;
    private float mXgrlBarTextSize = 0;

    private float mAddTxtFontSize = 0;
    private tdxTextView mTxtZqmc;
    private tdxTextView mTxtXj;
    private tdxTextView mTxtCj;
    private tdxTextView mTxtZdf;
    private ImageView mImg_Cj;
    private ImageView mImg_Zdf;
    private ImageView mImg_xj;
    /**
     * Icon-mode state for the three sortable titles. Each tap advances the tapped title's flag 0
     * to 1 to 2 and back to 0 (neutral, down, up icon) and zeroes the other two.
     */
    private int mTxtCjFlag;
    private int mTxtZdfFlag;
    private int mTxtXjFlag;
    private TextView mTxtdm;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    private OnZxgFzListener mOnZxgFzListener;
    private mobileXgxxScrollBar mScrollerBar;
    private LinearLayout.LayoutParams mLP_AddZxgView;
    private LinearLayout mAddZxgView;
    /**
     * Recomputed in LoadXtFontAndEdgeSet as one design unit scaled by GetVRate. It also enters the
     * sync row's filler height, once per data row.
     */
    private int mListViewDividerHeight = 1;
    /**
     * A value of 1 shows arrow images beside the sortable titles. Any other value hides the images
     * and appends UPARROW or DOWNARROW text to the tapped title.
     */
    private final int HQZXGSortMode;
    /**
     * Index into mLastZBName choosing what the last column shows. The comparator column for that
     * column is 3 plus this index, and GetLastZbValue handles 0 to 5.
     */
    private int mZBCurNo = 0;
    private String[] mLastZBName = new String[]{"涨幅", "总市值 ", "市盈率", "换手率", "量比", "涨速"};//最后一列指标名字
    /**
     * Scroll position saved whenever scrolling goes idle and restored by ScrollToItem through
     * setSelectionFromTop.
     */
    private int mScrollTop = 0;
    private int mPosition = 0;
    /**
     * Built once on first bind in SetViewHolderInfo and appended to the name of every row that
     * tdxZsZxgExInfo flags.
     */
    private SpannableString mTspanText; //T+1所用的span

    /**
     * A value of 0 adds a fixed placeholder view below a wrap-content list. mHqUpDwonFlag is read
     * from the same config key, so that mode never also gets the adapter's extra sync row.
     */
    private int HQ_HQZXGUPLOAD = 1;
    private int mShowZxgTopZs = 1;//显示自选上方指数
    private String mSyncZxgTip;

    private int mHadZxgFz = 1;//是否带自选分组

    private int mShowXgrl = 0;//自选上方新股日历

    private int mZsMode = 0;//走势使用的模式
    private int mIsYht = 1;//是否云行通

    /**
     * When 1, the adapter reports one extra position after the data rows and builds the sync row
     * there.
     */
    private int mHqUpDwonFlag = 0;
    /**
     * Height of the gap between the strip and the header. When it is positive,
     * LoadXtFontAndEdgeSet also loads the gap colours and the divider thickness.
     */
    private int mZsBottomMargin = 0;
    private int mDividerLineHeight = 0;
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    private int mFgxColor2 = Color.argb(0, 0, 0, 0);
    /**
     * A value of 1 makes a long press open a main view carrying the whole list. Otherwise the long
     * press sends a "zxglongpress" message with the row's setcode, code and name.
     */
    private final int mDGTL_v2;

    /**
     * At 0, hasUSzd and hasUSPrice return false, so the smaller extra price, change and percent
     * lines stay hidden.
     */
    private int usFlag = 0;


    /**
     * When non-zero, the up and down background drawables of the last column are swapped.
     */
    private int mUseZLDH = 0;

    private int mLsatTag=-1;


    /**
     * Order matters: configuration, colours and sizes are read and the collections are created
     * before CreateZsZxgView runs last, because view creation reads all of them.
     */
    public mobileZsZxg(Context context) {
        super();
        mContext = context;
        mLocalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_STARTSORT:
                        // 排序
                        try {
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            Collections.sort(mListZxg, mZxgComp);
                            mtheItemMenuAdapter.notifyDataSetChanged();
                        } catch (IllegalArgumentException e) {
                            tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                }
            }
        };
        // Each flag is read once, so configuration changes made later do not reach this instance.
        // HQZXGUPLOAD is read into both mHqUpDwonFlag and HQ_HQZXGUPLOAD.
        mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
        mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS", 1);
        mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);
        HQ_HQZXGUPLOAD = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
        mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
        mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0);
        mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
        mSyncZxgTip = tdxAppFuncs.getInstance().GetQsCfgStringFrame("SYNCZXGTIP", "");
        mDGTL_v2 = tdxAppFuncs.getInstance().GetQsCfgIntHQ("DGTL_V2", 0);
        HQZXGSortMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGSortMode", 0);
        usFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGUSMARKET", 0);
        // A null or non-numeric value makes parseInt throw, and the catch leaves mUseZLDH at 0.
        String useZldhStr = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");
        mUseZLDH = 0;
        try {
            mUseZLDH = Integer.parseInt(useZldhStr);
        } catch (Exception e) {
            mUseZLDH = 0;
        }

        // Must precede CreateZsZxgView and the ListView setup, which read the colour and size
        // fields these fill.
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();

        mListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());

        mMapZxginfo = new HashMap<String, ZxgInfo>();

        mZxgComp = new ZxgComparator();

        mListZsInfo = new ArrayList<>();

        mListZs = new SparseArray<ZxgInfo>();
        // Shared instance from tdxHqModuleInterface. When it reports a change the adapter is
        // refreshed, so the T and RP marks in SetViewHolderInfo are redrawn.
        mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;

        if (null != mZsZxgExInfo) {
            mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
                @Override
                public void OnSetZxgExInfo() {
                    if (mtheItemMenuAdapter != null) {
                        mtheItemMenuAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        mzxglistView = new ListView(mContext);
        // Uses the same DivideColor key as mFgxColor. The height comes from
        // mListViewDividerHeight, already scaled in LoadXtFontAndEdgeSet.
        mzxglistView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        mzxglistView.setDividerHeight(mListViewDividerHeight);
        mzxglistView.setSelector(android.R.color.transparent); //设置ListView 背景为透明单不影响点击效果
        mzxglistView.setCacheColorHint(0);
        mzxglistView.setFadingEdgeLength(0);

        mtheItemMenuAdapter = new ZxgListAdapter(); // 获得ListView的适配器 构造一个放数据的适配层对象
        mzxglistView.setAdapter(mtheItemMenuAdapter); // 将行数据和终端上的ListView对象联系了
        mzxglistView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only the idle state saves the position, so ScrollToItem returns to where the
                // user stopped rather than to a mid-fling frame. With no child views the offset
                // falls back to 0.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mPosition = mzxglistView.getFirstVisiblePosition();
                    if (mListZxg != null) {
                        View view = mzxglistView.getChildAt(0);
                        if (view != null) {
                            mScrollTop = view.getTop();
                        } else {
                            mScrollTop = 0;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        CreateZsZxgView();
    }

    /*设置配色信息*/
    protected void LoadXtColorSet() {
        // Each colour comes from a named group in tdxColorSetV2. mZdfBkg_Level reuses the grid
        // BackColor, so a last-column cell that fails to parse gets the row background colour.
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
        mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
        mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
        mBkgOddRow = tdxColorSetV2.getInstance().GetZXGridColor("OddRowBackColor");
        mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
        mZdfBkg_Up = tdxColorSetV2.getInstance().GetMiscColor("ZSZXG_ZdfBkgUp");
        mZdfBkg_Down = tdxColorSetV2.getInstance().GetMiscColor("ZSZXG_ZdfBkgDown");
        mZdfBkg_Level = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
        mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
        mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
    }

    @Override
    public void ScrollToItem() {
        // Before the first idle scroll, mPosition and mScrollTop are both 0, so this shows the
        // first row at the top.
        if (mzxglistView != null) {
            mzxglistView.setSelectionFromTop(mPosition, mScrollTop);
        }
    }

    /*设置字体和边距*/
    protected void LoadXtFontAndEdgeSet() {
        // Design sizes are multiplied by GetVRate for vertical values and GetHRate for horizontal
        // ones, then truncated to int pixels; for example Space 3 at a VRate of 2.0 gives
        // mGpmcdmSpace 6.
        mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
        mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
        mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
        mFont_ZxgListTxt = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice");
        mFont_ZxgZqmc = tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font");
        mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
        mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
        // Both margins are fixed constants here, whatever tdxSizeSetV2 holds.
        mEdge_ZxgCBMargin = 17.8f;
        mEdge_ListTxtTopMargin = 19.0f;

        // Truncation can give 0 px when GetVRate is below 1; for example 0.8 gives 0.
        mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1f);
        // 图片高
        mImageAddHeight = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());
        // 图片宽
        mImageAddWidth = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
        //图片文字顶部间距
        mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
        //自选股新股日历
        mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        // One design unit is subtracted before scaling; for example Space 10 at an HRate of 2.0
        // gives an edge of 18 px.
        mXgrlBarEdge = (int) ((tdxSizeSetV2.getInstance().GetSCXgrlEdge("Space") - 1) * tdxAppFuncs.getInstance().GetHRate());
        mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font"));
        // Banner text is drawn at 85% of the configured font size, for example 20 becomes 17.
        mXgrlBarTextSize = mXgrlBarTextSize * 0.85f;
        mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());

        mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
        // With no gap, mFgxZoneColor and mFgxColor2 keep their transparent defaults and
        // mDividerLineHeight stays 0, so the header frame adds no extra height.
        if (mZsBottomMargin > 0) {
            mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
            mFgxColor2 = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor2");
            mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
        }

    }


    @Override
    public View GetShowView() {
        // Set by CreateZsZxgView during construction, so it is the same root view on every call.
        return this.mLayout;
    }

    @Override
    public void SetZxgInfo(JSONArray jsonArray) {
        // Both containers are emptied first, so SetZxgInfo replaces the list rather than merging
        // into it. If a key repeats, the list keeps both rows but the map keeps the later object,
        // and both rows then bind from that object.
        try {
            mListZxg.removeAll(mListZxg);
            mMapZxginfo.clear();
            // Null input leaves the list empty and refreshes the adapter but does not resize the
            // placeholder.
            if (null == jsonArray) {
                mtheItemMenuAdapter.notifyDataSetChanged();
                return;
            }

            int nCnt = jsonArray.length();

            // The placeholder exists only in this mode. It is shown at WRAP_CONTENT for an empty
            // list and collapsed to height 0 once there is any row.
            if (HQ_HQZXGUPLOAD == 0) {
                if (nCnt == 0) {
                    mLP_AddZxgView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    mLP_AddZxgView.height = 0;
                }
            }
            // Needed so the placeholder's new height takes effect.
            mLayout.requestLayout();
            for (int i = 0; i < nCnt; i++) {
                JSONArray aryobj = jsonArray.getJSONArray(i);
                ZxgInfo zxgInfo = new ZxgInfo();
                // nNo records the input order; sorting reorders mListZxg but leaves this value as
                // it was.
                zxgInfo.nNo = i;
                zxgInfo.nSetCode = aryobj.getInt(0);
                zxgInfo.szZqdm = aryobj.getString(1);
                zxgInfo.szZqmc = aryobj.getString(2);

                mListZxg.add(zxgInfo);
                mMapZxginfo.put(zxgInfo.GetHashKey(), zxgInfo);
            }
            // The adapter is refreshed 100 ms later through the app handler rather than at once. A
            // malformed entry throws before this point, so the rows added so far stay but no
            // refresh is scheduled.
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mtheItemMenuAdapter.notifyDataSetChanged();
                }
            }, 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetZxgData(String sZxginfo) {
        try {
            // Each entry repeats setcode and code at 0 and 1 for the lookup. Indexes 2 to 15 are
            // read with get and must exist, while 16 to 19 use opt, so a missing value gives ""
            // (or NaN for index 12).
            JSONArray jsonArray = new JSONArray(sZxginfo);
            int len = jsonArray.length();
            JSONArray aryobj = null;
            ZxgInfo info = null;
            // Entries are processed from the last to the first. If a JSONException hits partway,
            // entries already handled keep their new values.
            for (int i = len - 1; i >= 0; i--) {
                aryobj = jsonArray.getJSONArray(i);
                // The throwaway ZxgInfo carries only setcode and code, so GetHashKey builds the
                // same key SetZxgInfo stored. Entries whose key is not in the map are ignored.
                info = new ZxgInfo();
                info.nSetCode = aryobj.getInt(0);
                info.szZqdm = aryobj.getString(1);

                info = mMapZxginfo.get(info.GetHashKey());
                if (info != null) {
                    info.szZqmc = aryobj.getString(2);
                    info.szClose = aryobj.getString(3);
                    info.szZdf = aryobj.getString(4);
                    info.szNow = aryobj.getString(5);
                    info.szCjl = aryobj.getString(6);
                    info.dCjl = aryobj.getInt(7);
                    info.szZd = aryobj.getString(8);
                    info.szZsz = aryobj.getString(9);
                    info.szSyl = aryobj.getString(10);
                    info.szHsl = aryobj.getString(11);
                    info.fZsz = aryobj .optDouble(12);
                    info.szZhangsu = aryobj.getString(13);
                    info.nFlag = aryobj.getInt(14);
                    info.szLiangBi = aryobj.getString(15);
                    info.us2500sz = aryobj.optString(16);
                    info.us2500px = aryobj.optString(17);
                    info.jjjz = aryobj.optString(18);
                    info.openstatus = aryobj.optString(19);
                }

            }
            // Any pending sort is dropped and a new one is queued 300 ms out, so several quick
            // updates cause one sort.
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetZsInfoByNo(int nNo, String sZsInfo) {
        // Only tiles 0 to 2 exist, so other numbers are ignored.
        if (nNo < 0 || nNo >= 3) {
            return;
        }

        try {
            // Expects [setcode, code, name, v3, v4, v5, v6]. The colour comes from comparing
            // element 5 against element 3 with GetTdxClr, and the third line shows element 6, a
            // space, then element 4.
            JSONArray aryobj = new JSONArray(sZsInfo);
            ZxgInfo info = null;
            info = new ZxgInfo();
            info.nSetCode = aryobj.getInt(0);
            info.szZqdm = aryobj.getString(1);
            info.szZqmc = aryobj.getString(2);
            String szMrj = aryobj.getString(3);
            String szZDF = aryobj.getString(4);
            String szJL = aryobj.getString(5);
            String szCjl = aryobj.getString(6);

            mListZs.put(nNo, info);

            // CreateZsZxgView adds exactly three tiles, so get(nNo) is in range after the bounds
            // check above.
            mobileZsZxgZs theZs = mListZsInfo.get(nNo);
            theZs.SetTextColor(0, mTxtClr_Zqmc);
            theZs.SetText(0, info.szZqmc);
            theZs.SetTextColor(1, GetTdxClr(szJL, szMrj));
            theZs.SetText(1, szJL);
            theZs.SetTextColor(2, mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(szJL, szMrj));
            theZs.SetText(2, szCjl + " " + szZDF);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetZsInfo(int nStartNo, String sJsZsInfo) {
        try {
            // Stored tile entries are cleared first and at most three are read. A tile beyond the
            // array's length keeps its old text but loses its mListZs entry, so its data drops out
            // of tile click payloads.
            mListZs.clear();
            JSONArray jsonArray = new JSONArray(sJsZsInfo);

            JSONArray aryobj = null;
            ZxgInfo info = null;
            int nCnt = jsonArray.length();
            if (nCnt > 3) {
                nCnt = 3;
            }
            for (int i = 0; i < nCnt; i++) {
                aryobj = jsonArray.getJSONArray(i);
                info = new ZxgInfo();
                info.nSetCode = aryobj.getInt(0);
                info.szZqdm = aryobj.getString(1);
                info.szZqmc = aryobj.getString(2);
                String szMrj = aryobj.getString(3);
                String szZDF = aryobj.getString(4);
                String szJL = aryobj.getString(5);
                String szCjl = aryobj.getString(6);

                mListZs.put(i, info);

                mobileZsZxgZs theZs = mListZsInfo.get(i);
                theZs.SetTextColor(0, mTxtClr_Zqmc);
                theZs.SetText(0, info.szZqmc);
                theZs.SetTextColor(1, GetTdxClr(szJL, szMrj));
                theZs.SetText(1, szJL);
                theZs.SetTextColor(2, mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(szJL, szMrj));
                theZs.SetText(2, szCjl + " " + szZDF);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetColInfo(String strColInfo) {

    }

    @Override
    public void SetCellHeight(int cellHeight) {
        // Only rows inflated after this call get the new height, since getView applies mCellHeight
        // when it creates a holder.
        mCellHeight = cellHeight;
    }

    @Override
    public void SetBtnWidth(int btnWidth) {
        mBtnWidth = btnWidth;
    }

    public int GetTdxClr(String szNow, String szPre) {
        // Compares the numbers with a 0.0001 dead band: "10.50" against "10.20" gives +0.30 and
        // the up colour. Non-numeric or null input keeps the level colour.
        int color = mTxtClr_Level;
        try {
            double nCompare = Double.parseDouble(szNow) - Double.parseDouble(szPre);
            if (nCompare > 0.0001) {
                color = mTxtClr_Up;
            } else if (nCompare < -0.0001) {
                color = mTxtClr_Down;
            } else {
                color = mTxtClr_Level;
            }
        } catch (Exception e) {

        }
        return color;
    }

    private void CreateZsZxgView() {

        // The order of the addView calls sets the vertical order: strip, banner, header frame,
        // list and, in placeholder mode, the placeholder.
        ZxgLinearLayout layout = new ZxgLinearLayout(mContext);
        mLayout = layout;
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBkgColor);

        // Strip height in pixels; set to 0 further down when the strip is hidden, which keeps the
        // onLayout sum correct.
        LP_ZsTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout zsLayout = new LinearLayout(mContext);
        zsLayout.setBackgroundColor(mZsBkgColor);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // The three tiles share weight 1. A separator image 2 design units wide sits after the
        // first and second tiles.
        for (int i = 0; i < 3; i++) {
            mobileZsZxgZs theZs = new mobileZsZxgZs(mContext);
            mListZsInfo.add(theZs);
            zsLayout.addView(theZs.GetShowView(), layoutParams);
            if (i == 0 || i == 1) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
                (
                        (int) (2 * tdxAppFuncs.getInstance().GetHRate()),
                        ViewGroup.LayoutParams.MATCH_PARENT

                );
                layoutParams2.topMargin = (int) (25 * tdxAppFuncs.getInstance().GetVRate());
                layoutParams2.bottomMargin = (int) (25 * tdxAppFuncs.getInstance().GetVRate());

                ImageView view2 = new ImageView(mContext);
                view2.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
                zsLayout.addView(view2, layoutParams2);
            }
            theZs.GetShowView().setTag(i);
            theZs.GetShowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the tile's index. The payload lists every stored tile entry in
                    // key order and passes this index as the selected one.
                    int i1 = (int) v.getTag();
                    JSONObject theJson = null;
                    ZxgInfo info = null;
                    try {
                        if (mTdxMobileZsZxgListener == null) {
                            return;
                        }
                        //自选股操作信息
                        tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
                        JSONArray aryList = new JSONArray();
                        int len = 3;
                        for (int j = 0; j < len; j++) {
                            info = mListZs.get(j);
                            if (info != null) {
                                theJson = new JSONObject();
                                theJson.put("zqdm", info.szZqdm);
                                theJson.put("ZQNAME", info.szZqmc);
                                theJson.put("setcode", info.nSetCode);
                                theJson.put("target", 0);
                                theJson.put("BEFROM", "自选");
                                aryList.put(theJson);
                            }
                        }

                        msg.SetParam(aryList);
                        msg.SetParam(i1);
                        mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        // A hidden strip still has its tiles built, so SetZsInfo and SetZsInfoByNo keep working,
        // but LP_ZsTop.height becomes 0.
        if (0 != mShowZxgTopZs) {
            mLayout.addView(zsLayout, LP_ZsTop);
        } else {
            LP_ZsTop.height = 0;
        }

        if (mShowXgrl == 1) {
            View viewXgrl = CreateXgrlBar();
            LinearLayout.LayoutParams lpXgrl = new LinearLayout.LayoutParams
            (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mXgrlBarHeight
            );

            mLayout.addView(viewXgrl, lpXgrl);
        } else {
            // Zeroed so the sync row's filler arithmetic does not subtract a banner that was never
            // added.
            mXgrlBarHeight = 0;
        }

        LP_ListHead = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mEdge_ZxgHeadHeight * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout layout2 = new LinearLayout(mContext);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setBackgroundColor(CLR_LISTHEADBKG);

        LinearLayout.LayoutParams LPHLT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LPHLT.gravity = Gravity.CENTER;
        // The name column gets weight 0.95 and the other three columns 1 each.
        LPHLT.weight = 0.95f;

        LinearLayout.LayoutParams LPHLT2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LPHLT2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        LPHLT2.weight = 1;

        mTxtZqmc = new tdxTextView(mContext, 1);

        // In group mode the title shows the current group name followed by the popup-menu image
        // span; otherwise it shows a fixed label.
        if (mHadZxgFz == 1) {
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
            mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -0xf, 0xf, 0));
        } else {
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        }
        mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
        mTxtZqmc.SetCommboxFlag(true);


        mTxtZqmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without groups, tapping the name sorts by column 0. GetSortTypeString returns ""
                // for column 0, so no arrow is shown for it.
                if (mHadZxgFz != 1) {
                    ResetTitle();
                    if (mListZxg.size() == 0) {
                        return;
                    }
                    mZxgComp.SetCurColNo(0);
                    mLocalHandler.removeMessages(MSG_STARTSORT);
                    mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
                } else {
                    if (mOnZxgFzListener != null) {
                        // The popup height is the screen height minus the top bar, a second head
                        // height, the strip, the header and the gap, less 6 design units. For
                        // example 2000−150−120−200−110−20 = 1400 px before that last step.
                        String szHeadHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height")) + "";
                        int nHeadHeight = Integer.parseInt(szHeadHeight);
                        nHeadHeight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
                                - nHeadHeight - LP_ZsTop.height - LP_ListHead.height - mZsBottomMargin;
                        mOnZxgFzListener.OnZxgFzClick(nHeadHeight - tdxAppFuncs.getInstance().GetValueByVRate(6));
                        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");
                    }

                }
            }
        });


        // Right padding used only in text sort mode for the price and change titles.
        int xzRightPadding = (int) (20f * tdxAppFuncs.getInstance().GetHRate());

        mTxtXj = new tdxTextView(mContext, 1);
        mTxtXjFlag = 0;
        mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
        mTxtXj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        mTxtXj.setTextColor(CLR_LISTHEADTXT);
        mTxtXj.SetCommboxFlag(true);
        mTxtXj.setGravity(Gravity.CENTER);
        mTxtXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All titles are reset before the empty check, so tapping with no rows still
                // clears any arrows.
                ResetTitle();
                if (mListZxg.size() == 0) {
                    return;
                }
                mZxgComp.SetCurColNo(1);
                // Comparator and icon flag advance together: the first tap sets descending and
                // flag 1 (down icon), the second sets ascending and flag 2 (up icon). The third
                // resets the comparator to column 0 and the flag to 0 (neutral icon).
                if (HQZXGSortMode != 1) {
                    SetTitleTxt(mTxtXj, tdxAppFuncs.getInstance().ConvertJT2FT("现价"), mZxgComp.GetSortTypeString());
                } else {
                    mTxtCjFlag = 0;
                    mTxtZdfFlag = 0;
                    mTxtXjFlag++;

                    // 点击切换排序图标
                    mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));


                    if (mTxtXjFlag == 1) {
                        mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable( "img_zxgChange_down"));
                    } else if (mTxtXjFlag == 2) {
                        mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
                    } else {
                        mTxtXjFlag = 0;
                        mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    }
                }
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        });


        mTxtCj = new tdxTextView(mContext, 1);
        mTxtCjFlag = 0;
        mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
        mTxtCj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        mTxtCj.setTextColor(CLR_LISTHEADTXT);
        mTxtCj.SetCommboxFlag(true);
        mTxtCj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetTitle();
                if (mListZxg.size() == 0) {
                    return;
                }
                // Same cycle as the price title, for comparator column 2.
                mZxgComp.SetCurColNo(2);
                if (HQZXGSortMode != 1) {
                    SetTitleTxt(mTxtCj, tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"), mZxgComp.GetSortTypeString());
                } else {
                    mTxtXjFlag = 0;
                    mTxtZdfFlag = 0;
                    mTxtCjFlag++;

                    // 点击切换排序图标
                    mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));


                    if (mTxtCjFlag == 1) {
                        mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
                    } else if (mTxtCjFlag == 2) {
                        mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
                    } else {
                        mTxtCjFlag = 0;
                        mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    }
                }
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        });
        mTxtCj.setGravity(Gravity.CENTER);

        mTxtZdf = new tdxTextView(mContext, 1);
        mTxtZdfFlag = 0;
        mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]));
        mTxtZdf.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        mTxtZdf.setTextColor(CLR_LISTHEADTXT);
        mTxtZdf.SetCommboxFlag(true);
        mTxtZdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetTitle();
                if (mListZxg.size() == 0) {
                    return;
                }
                // When the comparator is on another column, the flag restarts at 0, matching
                // SetCurColNo, which begins a new column in descending order.
                if (mZxgComp.mColNo != 3 + mZBCurNo) {
                    mTxtZdfFlag = 0;
                }
                // The column number follows the indicator currently shown, so switching indicators
                // changes which column a later tap sorts.
                mZxgComp.SetCurColNo(3 + mZBCurNo);
                if (HQZXGSortMode != 1) {
                    SetTitleTxt(mTxtZdf, tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]), mZxgComp.GetSortTypeString());
                } else {
                    mTxtXjFlag = 0;
                    mTxtCjFlag = 0;
                    mTxtZdfFlag++;

                    // 点击切换排序图标
                    mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));


                    if (mTxtZdfFlag == 1) {
                        mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
                    } else if (mTxtZdfFlag == 2) {
                        mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
                    } else {
                        mTxtZdfFlag = 0;
                        mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
                    }
                }
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        });
        mTxtZdf.setGravity(Gravity.CENTER);

        //现价加图标

        LinearLayout linearLayoutXj = new LinearLayout(mContext);
        mImg_xj = new ImageView(mContext);
        mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable( "img_zxgChange"));
        // These parameters are shared by all three icons: 7 design units wide, with a right margin
        // of 5.
        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(7), ViewGroup.LayoutParams.WRAP_CONTENT);
        lpImg.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lpImg.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);

        LinearLayout.LayoutParams lpCenterVerLayout = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCenterVerLayout.gravity = Gravity.CENTER_VERTICAL;

        linearLayoutXj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutXj.addView(mTxtXj, lpCenterVerLayout);
        linearLayoutXj.addView(mImg_xj, lpImg);

        //涨跌加图标

        LinearLayout linearLayoutCj = new LinearLayout(mContext);
        mImg_Cj = new ImageView(mContext);
        mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
        linearLayoutCj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutCj.addView(mTxtCj, lpCenterVerLayout);
        linearLayoutCj.addView(mImg_Cj, lpImg);


        //涨幅加图标

        LinearLayout linearLayoutZdf = new LinearLayout(mContext);
        mImg_Zdf = new ImageView(mContext);
        mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
        linearLayoutZdf.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayoutZdf.addView(mTxtZdf, lpCenterVerLayout);
        linearLayoutZdf.addView(mImg_Zdf, lpImg);

        // Text mode hides the icons and pads the price and change titles. Icon mode instead adds a
        // right margin to LPHLT2, which all three title wrappers share.
        if (HQZXGSortMode != 1) {
            mImg_xj.setVisibility(View.GONE);
            mImg_Cj.setVisibility(View.GONE);
            mImg_Zdf.setVisibility(View.GONE);
            mTxtCj.setPadding(0, 0, xzRightPadding, 0);
            mTxtXj.setPadding(0, 0, xzRightPadding, 0);
        } else {
            LPHLT2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        }


        layout2.addView(mTxtZqmc, LPHLT);
        layout2.addView(linearLayoutXj, LPHLT2);
        layout2.addView(linearLayoutCj, LPHLT2);
        layout2.addView(linearLayoutZdf, LPHLT2);

        // The header sits below a top margin equal to the gap and above a bottom margin of one
        // divider. The frame's mFgxColor2 background shows through as the divider line.
        LP_ListHead.topMargin = mZsBottomMargin;
        LP_ListHead.bottomMargin = mDividerLineHeight;

        LayoutZxg = new FrameLayout(mContext);
        LayoutZxg.setBackgroundColor(mFgxColor2);
        LayoutZxg.addView(layout2, LP_ListHead);
        // The band fills the gap minus one divider at top and bottom; for example a gap of 20 with
        // a divider of 1 gives an 18 px band at offset 1.
        if (mZsBottomMargin > 0) {
            LinearLayout rl = new LinearLayout(mContext);
            rl.setBackgroundColor(mFgxZoneColor);
            FrameLayout.LayoutParams lpZsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mZsBottomMargin - mDividerLineHeight * 2);
            lpZsBottom.topMargin = mDividerLineHeight;
            lpZsBottom.bottomMargin = mDividerLineHeight;
            LayoutZxg.addView(rl, lpZsBottom);
        }


        // The scroll bar is always created, because onViewActivity and SetXgxx call it, but it is
        // added to the screen only when mZsMode is 1.
        mScrollerBar = new mobileXgxxScrollBar(mContext);
        mScrollerBar.SetTdxXgxxScollerListener(new mobileXgxxScrollBar.tdxXgxxScrollerListener() {
            @Override
            public void OnClickXgsg() {
                if (mTdxMobileZsZxgListener == null) {
                    return;
                }
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("XGRLVIEW");
                mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
            }
        });
        FrameLayout.LayoutParams lpScrollBar = new FrameLayout.LayoutParams(
                (int) (138 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (40 * tdxAppFuncs.getInstance().GetVRate())
        );
        if(mZsMode==1){
            lpScrollBar.topMargin = mZsBottomMargin;
            LayoutZxg.addView(mScrollerBar.GetShowView(), lpScrollBar);

        }

        // This height is the same header, gap and divider sum that ZxgLinearLayout.onLayout
        // subtracts.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
        (
                ViewGroup.LayoutParams.MATCH_PARENT,
                LP_ListHead.height + mZsBottomMargin + mDividerLineHeight
        );

        mLayout.addView(LayoutZxg, layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = null;
        // In placeholder mode the list wraps its rows so the placeholder below can show; otherwise
        // the list takes the remaining height.
        if (HQ_HQZXGUPLOAD == 0) {
            layoutParams3 = new LinearLayout.LayoutParams
            (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            layoutParams3 = new LinearLayout.LayoutParams
            (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
        mLayout.addView(mzxglistView, layoutParams3);
        if (HQ_HQZXGUPLOAD == 0) {
            //画图标
            mAddZxgView = new LinearLayout(mContext);
            mAddZxgView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mLP_AddZxgView = lp;

            mAddZxgView.setLayoutParams(lp);
            LinearLayout.LayoutParams layoutParamsPIC = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * tdxAppFuncs.getInstance().GetVRate()));
            layoutParamsPIC.topMargin = (int) (125 * tdxAppFuncs.getInstance().GetVRate());
            ImageView imageAddZxg = new ImageView(mContext);

            imageAddZxg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTdxMobileZsZxgListener != null) {
                        mTdxMobileZsZxgListener.onClickAddZxg();
                    }
                }
            });
            imageAddZxg.setLayoutParams(layoutParamsPIC);
            mAddZxgView.addView(imageAddZxg);
            imageAddZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
            LinearLayout.LayoutParams layoutParamsTXT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));
            tdxTextView text = new tdxTextView(mContext, 1);
            text.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
            text.setLayoutParams(layoutParamsTXT);
            text.setTextSize(mAddTxtFontSize);
            text.setTextColor(mZXnullTxtColor);
            mAddZxgView.addView(text);
            mLayout.addView(mAddZxgView);
        }
    }

    private View CreateXgrlBar() {
        // The whole bar is one click target that sends "XGRLVIEW". The left title and the right
        // icon are anchored to the edges, and the info text fills the space between them.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTdxMobileZsZxgListener == null) {
                    return;
                }
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("XGRLVIEW");
                mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
            }
        });

        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
        (
                tdxAppFuncs.getInstance().GetValueByVRate(150),
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        tdxTextView textView = new tdxTextView(mContext, 1);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams
        (
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
        textView.setBackgroundColor(mBkgColor);
        // The ids must be set before the RIGHT_OF and LEFT_OF rules below, which refer to them.
        textView.setId(0x2001);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextColor(mXgrlTxtColor);
        textView.setTextSize(mXgrlBarTextSize);
        textView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0, 0, 0);


        mTxtXgrlInfo = new tdxTextView(mContext, 1);
        mTxtXgrlInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
        mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
        mTxtXgrlInfo.setBackgroundColor(mBkgColor);
        mTxtXgrlInfo.setId(0x2002);
        mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);


        tdxImageView imageView = new tdxImageView(mContext);
        imageView.setId(0x2003);
        imageView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
        imageView.setBackgroundColor(mBkgColor);
        imageView.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);


        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(mXgrlBarIconWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each child is pushed down 0.7 design units, so the layout's DivideColor background shows
        // as a thin line above them.
        int valueByVRate = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
        layoutParams2.topMargin = valueByVRate;
        layoutParams1.topMargin = valueByVRate;
        layoutParams.topMargin = valueByVRate;

        // -1 is the value of RelativeLayout.TRUE, so these rules are switched on.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        layoutParams1.addRule(RelativeLayout.LEFT_OF, imageView.getId());


        layout.addView(textView, layoutParams);
        layout.addView(mTxtXgrlInfo, layoutParams1);
        layout.addView(imageView, layoutParams2);

        return layout;
    }

    @Override
    public void ResetGroupInfo() {
        // Clears the data and rebuilds the name title but does not notify the adapter; the
        // caller's next SetZxgInfo does that.
        if (mListZxg != null)
            mListZxg.removeAll(mListZxg);
        if (mMapZxginfo != null)
            mMapZxginfo.clear();
        if (mTxtZqmc != null) {
            if (mHadZxgFz == 1) {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -0xf, 0xf, 0));

            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }
    }

    private void ResetTitle() {
        // Restores every title to its plain text, which removes any arrow left by an earlier sort.
        if (mHadZxgFz == 1) {
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
            mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -0xf, 0xf, 0));
        } else {
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        }
        mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
        mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
        mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]));
    }

    //返回时更改标题上面的箭头。
    private void ResetTitleLast() {
        // After the last column switches indicator, its title shows an arrow only if the
        // comparator is still sorting by that indicator's column.
        SetTitleTxt(mTxtZdf, tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]), mZxgComp.GetLastZBSortTypeString());
    }

    private void SetTitleTxt(tdxTextView txtView, String szTitle, String szSort) {
        if (txtView == null || szTitle == null || szSort == null) {
            return;
        }
        // The sort marker is appended and coloured red. For a two-character title plus an arrow,
        // indexOf gives 2 and the span covers 2 to 3. An empty marker gives an empty span.
        String szTemp = szTitle + szSort;
        int length = szTemp.indexOf(szSort);
        int finalLength = length + szSort.length();

        SpannableStringBuilder style = new SpannableStringBuilder(szTemp);
        style.setSpan(new ForegroundColorSpan(Color.RED), length, finalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtView.setText(style);

    }

    @Override
    public void SetOnZxgFzListener(OnZxgFzListener listener) {
        mOnZxgFzListener = listener;
    }

    @Override
    public void ReFreshSyncTime() {
        // mTxtdm exists only after the adapter has built the sync row, so before that this call
        // does nothing.
        if (mTxtdm == null) {
            return;
        }
        String szSyncTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
        if (szSyncTime != null && !szSyncTime.isEmpty()) {
            mTxtdm.setText("上次同步时间  " + szSyncTime);
        } else {
            mTxtdm.setText("点击同步自选股");
        }
    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener listener) {
        mTdxMobileZsZxgListener = listener;
    }

    /**
     * Assigned in the constructor from tdxHqModuleInterface; it may be null, and every use checks
     * for that.
     */
    private tdxZsZxgExInfo mZsZxgExInfo;


    private CharSequence GetLastZbValue(ZxgInfo info) {

        String strValue = "";
        if (info == null)
            return strValue;

        // Values outside 0 to 5 fall through and return the empty string.
        switch (mZBCurNo) {
            case 0:
                strValue = info.szZdf;
                break;
            case 1:
                boolean bNeedSetWanyi = false;
                // A value containing the large-unit suffix has that suffix drawn at 80% of the
                // list font, in dip. For a value like "1.2万亿" the span covers indexes 3 to 5.
                if (info.szZsz.contains("万亿")){
                    bNeedSetWanyi = true;
                }
                if (bNeedSetWanyi) {
                    int nIndex = info.szZsz.indexOf("万亿");
                    SpannableString mspan = new SpannableString(info.szZsz);
                    float realsize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt.m_fSize);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)(realsize*0.8f), true);
                    mspan.setSpan(span,nIndex,info.szZsz.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return mspan;
                } else {
                    strValue = info.szZsz;
                }
                break;
            case 2:
                strValue = info.szSyl;
                break;
            case 3:
                strValue = info.szHsl;
                break;
            case 4:
                strValue = info.szLiangBi;
                break;
            case 5:
                strValue = info.szZhangsu;
                break;
        }
        return strValue;
    }

    /**
     * The size is already sp (tdxAppFuncs.GetFontSize1080 and GetNormalSize give sp), the unit setTextSize(float) takes.
     */
    public float GetTdxSize(float size) {
        return size;
    }

    @Override
    public void onViewActivity() {
        // Returns the scroll bar to its starting position whenever the host reports the view as
        // active.
        mScrollerBar.SetScrollBarInitPos();
    }

    @Override
    public void ResetZxgListPos() {
        // The saved mPosition and mScrollTop are not changed, so a later ScrollToItem still
        // returns to the last idle position.
        mzxglistView.scrollTo(0, 0);
    }

    @Override
    public void SetXgxx(int nXgsg, int nXgsl, int nApplyCount) {
        // The format arguments run nXgsg, nApplyCount, nXgsl. The scroll bar gets only nXgsl, and
        // the text is set only if the banner was built.
        mScrollerBar.SetXgsl(nXgsl);
        if (mTxtXgrlInfo != null)
            mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股", nXgsg, nApplyCount, nXgsl)));
    }

    private JSONArray GetListZxgToJsInfo() {
        // Snapshot of all rows in the current display order, so a row position passed alongside it
        // indexes straight into this array.
        JSONArray jArray = new JSONArray();
        int listCnt = 0;
        ZxgInfo info = null;
        try {
            listCnt = mListZxg != null ? mListZxg.size() : 0;
            for (int i = 0; i < listCnt; i++) {
                info = mListZxg.get(i);
                JSONObject dataJo = new JSONObject();
                dataJo.put("zqdm", info.szZqdm);
                dataJo.put("ZQNAME", info.szZqmc);
                dataJo.put("setcode", info.nSetCode);
                dataJo.put("target", 0);
                dataJo.put("BEFROM", "自选");
                jArray.put(dataJo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArray;
    }

    /**
     * compare returns mSortType when o1's value is larger, so F_SORT gives ascending and R_SORT
     * descending order. Differences within 0.0001 count as equal.
     */
    protected class ZxgComparator implements Comparator<ZxgInfo> {

        private static final int F_SORT = 1;
        private static final int R_SORT = -1;
        private int mColNo = 0;
        private int mSortType = F_SORT;       // 1:升序   -1:降序

        public void SetCurColNo(int nColNo) {
            // A new column starts descending; tapping the same column again calls toggleSort
            // instead.
            if (mColNo != nColNo) {
                mSortType = R_SORT;
                mColNo = nColNo;
            } else {
                toggleSort();
            }
        }

        public String GetLastZBSortTypeString() {
            // An arrow is shown only when the comparator is sorting by the last column's current
            // indicator, that is column 3 + mZBCurNo.
            if (mColNo < 3) {
                return "";
            } else if (mColNo == 3 + mZBCurNo) {
                return mSortType == F_SORT ? UPARROW : DOWNARROW;
            }
            return "";
        }

        public String GetSortTypeString() {
            // Column 0 gets no marker; otherwise the marker follows the direction.
            if (mColNo == 0) {
                return "";
            } else if (mSortType == 1) {
                return UPARROW;
            } else {
                return DOWNARROW;
            }
        }

        public void toggleSort() {
            // The cycle per column is descending, then ascending, then back to column 0 ascending,
            // which shows no arrow.
            if (mSortType == R_SORT) {
                mSortType = F_SORT;
            } else {
                mColNo = 0;
                mSortType = F_SORT;
            }
        }

        @Override
        public int compare(ZxgInfo o1, ZxgInfo o2) {
            int nBool = 0;
            if (o1 == o2) {
                nBool = 0;
                return nBool;
            } else {
                double dCompare = 0;
                // Example with R_SORT: values 5.2 and 3.1 give 2.1, so the result is −1 and o1
                // sorts first, which is descending order.
                dCompare = o1.GetColValue(mColNo) - o2.GetColValue(mColNo);
                if (dCompare > 0.0001) {
                    nBool = mSortType * (F_SORT);
                } else if (dCompare < -0.0001) {
                    nBool = mSortType * (R_SORT);
                }
                return nBool;
            }
        }
    }

    private class ZxgListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 开启同步栏时多出一行用于同步
            if (mHqUpDwonFlag == 1) {
                return mListZxg.size() + 1;
            } else {
                return mListZxg.size();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // A position inside mListZxg gives type 0. The position past the end, where get
            // throws, gives type 1.
            try {
                ZxgInfo object = mListZxg.get(position);
                return 0;
            } catch (Exception e) {
                return 1;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ZxgListViewHolder theZxgViewHolder;

            View view = null;
            int viewType = 0;
            // Types are computed only in sync mode; otherwise every position is treated as a data
            // row, and SetViewHolderInfo's range check guards any stray position.
            if (mHqUpDwonFlag == 1) {
                viewType = getItemViewType(position);
            }

            if (viewType == 0) {
                // Recycled views are reused only if their tag holds a holder.
                if (convertView != null) {
                    theZxgViewHolder = (ZxgListViewHolder) convertView.getTag();
                } else {
                    theZxgViewHolder = null;
                }
                if (theZxgViewHolder == null) {
                    // The row layout is looked up by name through tdxResourceUtil, and each child
                    // view is found by its name too.
                    view = LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "item_view2"), null);
                    ZxgListViewHolder viewHolder = new ZxgListViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.layout = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "item"));
                    viewHolder.txtZqmc = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
                    viewHolder.txtZqdm = (tdxZdyTextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
                    viewHolder.txtNow = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "xj"));//现价
                    viewHolder.usprice = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "usprice"));
                    viewHolder.txtCj = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "cj"));//涨跌
                    viewHolder.uszd = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "uszd"));
                    viewHolder.theZdfLayout = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "zdfLayout"));//涨幅布局
                    viewHolder.txtZdf = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zdf"));//涨幅
                    viewHolder.uszdf = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "uszdf"));
                    //设置高宽
                    viewHolder.layout.getLayoutParams().height = mCellHeight;
                    viewHolder.txtZqmc.setTextColor(mTxtClr_Zqmc);
                    viewHolder.txtZqmc.setSingleLine();
                    LinearLayout.LayoutParams lptxt = (LinearLayout.LayoutParams) viewHolder.txtZqmc.getLayoutParams();
                    if (lptxt != null) {
                        // The name takes 60% of the row height; for example a 150 px cell gives 90
                        // px.
                        lptxt.height = (int) (mCellHeight * 0.6f);
                    }

                    int nEdgeLeft = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

                    viewHolder.txtZqmc.setPadding(nEdgeLeft, 0, tdxAppFuncs.getInstance().GetMarginLeft() * 0, 0);
                    viewHolder.txtZqmc.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    viewHolder.txtZqdm.setTextColor(mTxtClr_Zqdm);
                    viewHolder.txtZqdm.SetPadding(nEdgeLeft, tdxAppFuncs.getInstance().GetValueByVRate(5));
                    viewHolder.txtZqdm.setTextAlign(65537);
                    viewHolder.txtZqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));

                    LinearLayout.LayoutParams lptxt0 = (LinearLayout.LayoutParams) viewHolder.txtZqdm.getLayoutParams();
                    if (lptxt0 != null) {
                        // A negative top margin pulls the code line up toward the name by
                        // mGpmcdmSpace pixels.
                        lptxt0.topMargin = -mGpmcdmSpace;
                    }
                    viewHolder.txtZqdm.setPadding(nEdgeLeft, 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);

                    viewHolder.txtNow.setSingleLine();
                    viewHolder.txtNow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    viewHolder.txtNow.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt)));
                    viewHolder.txtNow.setPadding(0,
                            (int) (mEdge_ListTxtTopMargin * 0 * tdxAppFuncs.getInstance().GetHRate())
                            , (int) (12 * tdxAppFuncs.getInstance().GetHRate()), 0);
                    viewHolder.usprice.setSingleLine();
                    viewHolder.usprice.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt)) * 0.8f);
                    viewHolder.usprice.setPadding(0, 0,
                            (int) (12 * tdxAppFuncs.getInstance().GetHRate()), 0);

                    viewHolder.txtCj.setSingleLine();//设置为单行
                    viewHolder.txtCj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    viewHolder.txtCj.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt)));
                    viewHolder.txtCj.setPadding(0,
                            (int) (mEdge_ListTxtTopMargin * 0 * tdxAppFuncs.getInstance().GetHRate()),
                            (int) (12 * tdxAppFuncs.getInstance().GetHRate()), 0);
                    viewHolder.uszd.setSingleLine();
                    viewHolder.uszd.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt)) * 0.8f);
                    viewHolder.uszd.setPadding(0, 0, (int) (12 * tdxAppFuncs.getInstance().GetHRate()), 0);

                    viewHolder.txtZdf.setTextColor(0xffffffff);
                    viewHolder.txtZdf.setSingleLine();
                    viewHolder.txtZdf.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // SetViewHolderInfo sets these margins again on every bind, changing them when
                    // the extra percent line is shown.
                    LinearLayout.LayoutParams lp_zdf = (LinearLayout.LayoutParams) viewHolder.txtZdf.getLayoutParams();
                    //Edge2为左右边距，Space2为上下边距
                    int nZdfEdge = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Edge2") * tdxAppFuncs.getInstance().GetHRate());
                    int nZdfSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
                    if (lp_zdf != null) {
                        lp_zdf.topMargin = nZdfSpace;
                        lp_zdf.bottomMargin = nZdfSpace;
                        lp_zdf.rightMargin = nZdfEdge;
                        lp_zdf.leftMargin = nZdfEdge;
                    }
                    viewHolder.txtZdf.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown"))));
                    viewHolder.txtZdf.setPadding(
                            0,
                            (int) ((mEdge_ListTxtTopMargin - mEdge_ZxgCBMargin) * 0 * tdxAppFuncs.getInstance().GetHRate()),
                            (int) (2 * tdxAppFuncs.getInstance().GetHRate()),
                            0
                    );
                    viewHolder.uszdf.setSingleLine();
                    viewHolder.uszdf.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt)) * 0.8f);
                    viewHolder.uszdf.setPadding(0, 0, nZdfEdge, 0);


                    theZxgViewHolder = viewHolder;
                } else {
                    view = convertView;
                }

                //更换背景色
                if (position % 2 != 0) {// 奇数行
                    // Set on every bind because a recycled view may come from a row of the other
                    // parity; odd positions get mBkgOddRow.
                    theZxgViewHolder.layout.setBackgroundColor(mBkgOddRow);
                } else {
                    theZxgViewHolder.layout.setBackgroundColor(mBkgColor);
                }

                // Highlights the row on press and restores its stripe colour on release or cancel.
                // Returning false lets click and long-click still fire.
                theZxgViewHolder.layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel"));
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (position % 2 != 0) {// 奇数行
                                v.setBackgroundColor(mBkgOddRow);
                            } else {
                                v.setBackgroundColor(mBkgColor);
                            }
                        }
                        return false;
                    }
                });

                SetViewHolderInfo(theZxgViewHolder, position);
            }else {
                if (viewType == 1 && mHqUpDwonFlag == 1) {
                    LinearLayout layout = new LinearLayout(mContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    tdxLogOut.d("XXF", "==mListViewHeight==" + mListViewHeight);
                    // Prevents division by zero in the row count below.
                    if (mCellHeight == 0) {
                        mCellHeight = 1;
                    }

                    // When the rows fit on screen, a filler pushes the sync row to the bottom. For
                    // example height 1500 with 150 px cells gives count 9; with 4 rows the filler
                    // is 1500 − 750 − 4 × divider − banner height.
                    int count = mListViewHeight / mCellHeight - 1;
                    if (count >= mListZxg.size()) {
                        LinearLayout view2 = new LinearLayout(mContext);
                        view2.setOrientation(LinearLayout.VERTICAL);
                        view2.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                mListViewHeight - mCellHeight * (mListZxg.size() + 1)
                                        - mListZxg.size() * mListViewDividerHeight
                                        - mXgrlBarHeight
                        ));
                        // With no rows the filler also holds the add image and prompt, and tapping
                        // the image calls onClickAddZxg.
                        if (mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams layoutParamsPIC = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * tdxAppFuncs.getInstance().GetVRate()));
                            layoutParamsPIC.topMargin = (int) (125 * tdxAppFuncs.getInstance().GetVRate());
                            layoutParamsPIC.gravity = Gravity.CENTER;
                            ImageView imageAddZxg = new ImageView(mContext);

                            imageAddZxg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mTdxMobileZsZxgListener != null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            imageAddZxg.setLayoutParams(layoutParamsPIC);
                            view2.addView(imageAddZxg);
                            imageAddZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                            LinearLayout.LayoutParams layoutParamsTXT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));
                            layoutParamsTXT.topMargin = mAddTxtTopMargin;
                            tdxTextView text = new tdxTextView(mContext, 1);
                            text.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
                            text.setLayoutParams(layoutParamsTXT);
                            text.setTextSize(mAddTxtFontSize);
                            text.setTextColor(mZXnullTxtColor);
                            view2.addView(text);
                        }
                        layout.addView(view2);
                        LinearLayout.LayoutParams lp_h = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        tdxTextView dividerView = new tdxTextView(mContext, 0);
                        dividerView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        layout.addView(dividerView, lp_h);
                    }


                    // The sync row is built fresh on every call: a label and the sync-time text on
                    // the left, an icon on the right.
                    LinearLayout layoutNew = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight);
                    layoutNew.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout layout1 = new LinearLayout(mContext);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCellHeight);
                    layout1.setPadding((int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);

                    layout1.setLayoutParams(layoutParams2);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    TextView txtView = new TextView(mContext);
                    txtView.setTextColor(mTxtClr_Zqmc);
                    txtView.setSingleLine();
                    txtView.setText("同步");
                    txtView.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc)));
                    txtView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    layout1.addView(txtView, layoutParams3);


                    mTxtdm = new TextView(mContext);
                    mTxtdm.setTextColor(mTxtClr_Zqdm);
                    String szSyncTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                    if (szSyncTime != null && !szSyncTime.isEmpty()) {
                        // A sync time containing the date of epoch 0, formatted in the device's
                        // default time zone, is treated as never synced and shows the prompt
                        // instead.
                        SimpleDateFormat formatTemp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        String szTempDate = formatTemp.format(new Date(0));
                        if (szSyncTime.contains(szTempDate)) {
                            mTxtdm.setText("点击同步自选股");
                        } else {
                            mTxtdm.setText("上次同步时间  " + szSyncTime);
                        }
                    } else {
                        mTxtdm.setText("点击同步自选股");
                    }
                    mTxtdm.setSingleLine();

                    mTxtdm.setGravity(Gravity.LEFT | Gravity.TOP);
                    mTxtdm.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));
                    LinearLayout.LayoutParams lptxt3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    layout1.addView(mTxtdm, lptxt3);

                    layoutNew.addView(layout1);


                    LinearLayout layout2 = new LinearLayout(mContext);
                    layout2.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

                    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams6.gravity = Gravity.RIGHT;
                    layout2.setPadding(0, 0, (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()), 0);
                    ImageView view3 = new ImageView(mContext);
                    view3.setLayoutParams(layoutParams6);

                    view3.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                    layout2.addView(view3);
                    layoutNew.addView(layout2, layoutParams4);
                    layoutNew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In this mode a login is required. The first tap with a non-empty tip
                            // shows the tip dialog once; the pref is cleared before the dialog
                            // opens. Any button then opens the upload window.
                            if (mIsYht == 1) {
                                if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                                        tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                    tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
                                    if (!TextUtils.isEmpty(mSyncZxgTip) && sharedReferences.getBooleanValue("FirstClick", true)) {
                                        sharedReferences.putValue("FirstClick", false);
                                        tdxVersionUpdateMsgBox updateMsgBox = new tdxVersionUpdateMsgBox(mContext);
                                        updateMsgBox.SetOpenUrl(mSyncZxgTip);
                                        updateMsgBox.SetHideBtnFlag(true);
                                        updateMsgBox.ShowViewDialog("", new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
                                            @Override
                                            public void onClickBtn(int nBtnNo) {
                                                showUploadZxgWindow();
                                            }
                                        });
                                    } else {
                                        showUploadZxgWindow();
                                    }
                                } else {
                                    tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                }
                            } else {
                                // Otherwise the popup opens only if the module query returns a
                                // non-empty string; if not, a toast is shown.
                                String szModuleInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                if (szModuleInfo != null && !szModuleInfo.isEmpty()) {
                                    tdxZxgLoadPopupWindow windowPopup = new tdxZxgLoadPopupWindow(mContext);
                                    windowPopup.CreateSelectZdPopupWindow();
                                    windowPopup.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                }

                            }
                        }
                    });


                    layout.addView(layoutNew, layoutParams1);
                    view = layout;
                } else {
                    view = convertView;
                }
            }
            return view;
        }
    }


    private void showUploadZxgWindow() {
        tdxZxgLoadPopupWindow windowPopup = new tdxZxgLoadPopupWindow(mContext);
        // The window is dimmed to 50% alpha while the popup is open, and the same params object is
        // restored to full alpha when the popup is dismissed.
        WindowManager.LayoutParams params = tdxAppFuncs.getInstance().getWindow().getAttributes();
        params.alpha = 0.5f;
        tdxAppFuncs.getInstance().getWindow().setAttributes(params);
        windowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                tdxAppFuncs.getInstance().getWindow().setAttributes(params);
            }
        });
        windowPopup.CreateSelectZdPopupWindow();
        windowPopup.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Copies mListZxg when constructed on the calling thread and sorts the copy in the background
     * with the shared comparator. Only on success does it replace the list's contents on the main
     * thread and refresh the adapter.
     */
    class ZxgSortTask extends AsyncTask<Void, Integer, Integer> {
        private List<ZxgInfo> mTmpListZxg;

        ZxgSortTask(Context context) {
            super();
            mTmpListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());
            mTmpListZxg.addAll(mListZxg);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int size = mTmpListZxg.size();
            if (size == 0) {
                return 0;
            }
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(mTmpListZxg, mZxgComp);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                    }
                });
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result > 0) {
                mListZxg.clear();
                mListZxg.addAll(mTmpListZxg);
                mtheItemMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    public class ZxgListViewHolder {
        LinearLayout layout, theZdfLayout;
        TextView txtZqmc, txtNow, txtCj, txtZdf, usprice, uszd, uszdf;
        tdxZdyTextView txtZqdm;

    }

    /*
     处理标的点击事件
     */
    protected void SetViewHolderInfo(final ZxgListViewHolder theViewHolder, final int position) {
        // An out-of-range position returns before any listener is set, so a recycled view keeps
        // its old listeners.
        if (theViewHolder == null)
            return;

        if (position < 0 || position >= mListZxg.size())
            return;

        // The click sends the whole list in display order plus this row's position, which the
        // receiver uses to pick the row.
        theViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTdxMobileZsZxgListener == null) {
                    return;
                }
                //自选股操作信息

                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGVIEW");

                callBackMsg.SetParam(GetListZxgToJsInfo());
                callBackMsg.SetParam(position);
                mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());

            }
        });

        theViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //自选股操作信息
                if (mDGTL_v2 == 1) {
                    // The list and position travel in a Bundle under "scrolldata" and "position";
                    // an empty list just consumes the long press.
                    if (mListZxg == null || mListZxg.size() <= 0)
                        return true;
                    Bundle extra = new Bundle();
                    extra.putString("scrolldata", GetListZxgToJsInfo().toString());
                    extra.putInt("position", position);

                    tdxAppFuncs.getInstance().OpenMainView(793313280, 2, extra);
                } else {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("zxglongpress");
                    ZxgInfo info = mListZxg.get(position);
                    callBackMsg.SetParam(info.nSetCode);
                    callBackMsg.SetParam(info.szZqdm);
                    callBackMsg.SetParam(info.szZqmc);
                    if (mTdxMobileZsZxgListener != null) {
                        mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
                    }
                }
                return true;
            }
        });

        ZxgInfo zxgInfo = mListZxg.get(position);
        // Row data is read through the map key, so a row whose key is missing from the map keeps
        // the texts its recycled view already had.
        ZxgInfo theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
        if (theZxgInfo == null) {
            return;
        }

        if (mTspanText == null) {
            mTspanText = new SpannableString("T");
            // Alignment 1 is DynamicDrawableSpan.ALIGN_BASELINE. The bounds start 12 design units
            // above the baseline and are 9 units wide.
            DynamicDrawableSpan span = new DynamicDrawableSpan(1) {
                @Override
                public Drawable getDrawable() {
                    Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
                    drawable.setBounds(0, -(int) (12 * tdxAppFuncs.getInstance().GetVRate()), (int) (9 * tdxAppFuncs.getInstance().GetVRate()), (int) (9 * tdxAppFuncs.getInstance().GetVRate()));
                    return drawable;
                }
            };

            mTspanText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //加载股票名称
        theViewHolder.txtZqmc.setText(theZxgInfo.szZqmc);
        if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(theZxgInfo)) {
            if (mTspanText != null) {
                theViewHolder.txtZqmc.append(mTspanText);
            }
        }

        // Longer names get smaller fonts: length 5 gives 86%, 6 gives 75%, 7 gives 65% and more
        // than 7 gives 55%. For example a 16 size with length 6 becomes 12.
        if (5 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)) {
            theViewHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize * 0.86f)));
        } else if (6 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)) {
            theViewHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize * 0.75f)));
        } else if (7 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)) {
            theViewHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize * 0.65f)));
        } else if (7 < tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)) {
            theViewHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize * 0.55f)));
        } else {
            theViewHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc)));
        }


        // Flag images follow the code in a set order: RP first, then either a single image for one
        // domain, or HK, margin, connect, option, then new or sub-new, and KCB last.
        theViewHolder.txtZqdm.setText(theZxgInfo.szZqdm);
        if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(theZxgInfo)) {
            theViewHolder.txtZqdm.AddImageName("zxg_rp");
        }


        if (tdxStaticFuns.IsMgStockDomain(theZxgInfo.nSetCode)) {
            theViewHolder.txtZqdm.AddImageName("img_zxg_us");
        } else {

            // 港股标志，位置在两融的前面
            if (tdxStaticFuns.IsHKStockDomain(theZxgInfo.nSetCode)) {
                theViewHolder.txtZqdm.AddImageName("img_zxg_hk");
            }
            if (tdxStaticFuns.IsRzrqFlag(theZxgInfo.nSetCode, theZxgInfo.nFlag)) {
                theViewHolder.txtZqdm.AddImageName("img_zxg_rzrq");
            }
            if (tdxStaticFuns.IsHuGangTFlag(theZxgInfo.nSetCode, theZxgInfo.nFlag)) {
                theViewHolder.txtZqdm.AddImageName("img_zxg_ggt");
            }

            // Option and new-listing flags are checked only for setcodes 0 and 1.
            if (theZxgInfo.nSetCode == 1 || theZxgInfo.nSetCode ==  0 ) {
                if (tdxStaticFuns.IsZqQQFlag(theZxgInfo.nSetCode, theZxgInfo.nFlag)) {
                    theViewHolder.txtZqdm.AddImageName("img_zxg_qq");
                }
            }

            //新股
            if (theZxgInfo.nSetCode == 1 || theZxgInfo.nSetCode ==  0) {
                if (tdxStaticFuns.IsHSXgFlag(theZxgInfo.nSetCode, theZxgInfo.nFlag)) {
                    theViewHolder.txtZqdm.AddImageName("img_zxg_xg");
                }
                else if (tdxStaticFuns.IsHSCxgFlag(theZxgInfo.nSetCode, theZxgInfo.nFlag)) {
                    theViewHolder.txtZqdm.AddImageName("img_zxg_cxg");
                }
            }
        }

        if(TextUtils.equals(tdxProcessHq.getInstance().GetBreedTypeStr(theZxgInfo.szZqmc,theZxgInfo.szZqdm,theZxgInfo.nSetCode), "KCB")){
            theViewHolder.txtZqdm.AddImageName("zxg_flag_kcb");
        }


        // The price colour follows the sign of szZd, not a comparison with the close. An
        // unparseable szZd leaves the level colour.
        theViewHolder.txtNow.setTextColor(mTxtClr_Level);


        try {
            double dNow = Float.parseFloat(theZxgInfo.szZd);
            if (dNow > 0.0001) {
                theViewHolder.txtNow.setTextColor(mTxtClr_Up);
            } else if (dNow < -0.0001) {
                theViewHolder.txtNow.setTextColor(mTxtClr_Down);
            }
        } catch (Exception e) {

        }

        theViewHolder.txtNow.setText(theZxgInfo.szNow);

        // With the extra line shown, the main price moves to the bottom right and the extra line
        // shows us2500px plus a status label chosen from openstatus.
        if (hasUSPrice(theZxgInfo)) {
            theViewHolder.usprice.setVisibility(View.VISIBLE);
            theViewHolder.txtNow.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            String szTemp = theZxgInfo.openstatus.equals("0") || theZxgInfo.openstatus.equals("3") ? "盘前" : "盘后";
            String szPrice = theZxgInfo.us2500px + tdxAppFuncs.getInstance().ConvertJT2FT(szTemp);
            theViewHolder.usprice.setText(szPrice);
            theViewHolder.usprice.setTextColor(mTxtClr_Level);
        } else {
            theViewHolder.txtNow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            theViewHolder.usprice.setVisibility(View.GONE);
        }


        theViewHolder.txtCj.setTextColor(mTxtClr_Level);
        try {
            double dNow = Float.parseFloat(theZxgInfo.szZd);
            if (dNow > 0.0001) {
                theViewHolder.txtCj.setTextColor(mTxtClr_Up);
            } else if (dNow < -0.0001) {
                theViewHolder.txtCj.setTextColor(mTxtClr_Down);
            }
        } catch (Exception e) {

        }
        theViewHolder.txtCj.setText(theZxgInfo.szZd);


        if (hasUSzd(theZxgInfo)) {
            theViewHolder.uszd.setVisibility(View.VISIBLE);
            theViewHolder.txtCj.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            // The extra change is us2500px minus the current price, or the close when the current
            // price is empty, to two decimals; for example 10.50 − 10.20 gives "0.30".
            String szNow = !TextUtils.isEmpty(theZxgInfo.szNow) ? theZxgInfo.szNow : theZxgInfo.szClose;
            float zd = tdxTransfersDataTypeUtil.GetParseFloat(theZxgInfo.us2500px) - tdxTransfersDataTypeUtil.GetParseFloat(szNow);
            DecimalFormat df = new DecimalFormat("#0.00");
            String szZd = df.format(zd);

            theViewHolder.uszd.setText(szZd);
            theViewHolder.uszd.setTextColor(mTxtClr_Level);
        } else {
            theViewHolder.txtCj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            theViewHolder.uszd.setVisibility(View.GONE);
        }


        theViewHolder.txtZdf.setText(GetLastZbValue(theZxgInfo));//涨幅，通过点击切换title，可改变
        LinearLayout.LayoutParams lp_zdf = (LinearLayout.LayoutParams) theViewHolder.txtZdf.getLayoutParams();

        int nZdfEdge = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Edge2") * tdxAppFuncs.getInstance().GetHRate());
        int nZdfSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());

        // The percent line shows only while the last column shows its first indicator. For example
        // px 10.50 against 10.00 gives (0.50 / 10.00) × 100 = "5.00%", and the top margin shrinks
        // to 3 units.
        if (hasUSzd(theZxgInfo) && mZBCurNo == 0) {
            theViewHolder.uszdf.setVisibility(View.VISIBLE);
            if (lp_zdf != null) {
                lp_zdf.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(3);
                lp_zdf.bottomMargin = 0;
                lp_zdf.rightMargin = nZdfEdge;
                lp_zdf.leftMargin = nZdfEdge;
            }
            float zd;
            String szNow = !TextUtils.isEmpty(theZxgInfo.szNow) ? theZxgInfo.szNow : theZxgInfo.szClose;
            zd = (tdxTransfersDataTypeUtil.GetParseFloat(theZxgInfo.us2500px) - tdxTransfersDataTypeUtil.GetParseFloat(szNow)) / tdxTransfersDataTypeUtil.GetParseFloat(szNow);
            zd = zd * 100;
            DecimalFormat df = new DecimalFormat("#0.00");
            String szZd = df.format(zd) + "%";
            theViewHolder.uszdf.setText(szZd);
            theViewHolder.uszdf.setTextColor(mTxtClr_Level);
        } else {
            if (lp_zdf != null) {
                lp_zdf.topMargin = nZdfSpace;
                lp_zdf.bottomMargin = nZdfSpace;
                lp_zdf.rightMargin = nZdfEdge;
                lp_zdf.leftMargin = nZdfEdge;
            }
            theViewHolder.uszdf.setVisibility(View.GONE);
        }
        // 涨跌幅背景色根据所在的那一列的值来取
        if (mZBCurNo == 0) {

                try {
                    double dNow = Float.parseFloat(theZxgInfo.szZd);
                    if (dNow > 0.0001) {
                        if (mUseZLDH == 0)
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up"));
                        else
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down"));
                    } else if (dNow < -0.0001) {
                        if (mUseZLDH != 0)
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up"));
                        else
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down"));
                    } else {
                        theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level"));
                    }

                } catch (Exception e) {
                    theViewHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
                }

        } else {
            if (mZBCurNo == 5) {
                try {
                    double dNow = Float.parseFloat(theZxgInfo.szZhangsu.replace("%", ""));
                    if (dNow > 0.0001) {
                        if (mUseZLDH == 0)
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up"));
                        else
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down"));
                    } else if (dNow < -0.0001) {
                        if (mUseZLDH != 0)
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up"));
                        else
                            theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down"));
                    } else {
                        theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level"));
                    }

                } catch (Exception e) {
                    theViewHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
                }
            } else {
                theViewHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level"));
            }
        }
        // Tapping the last cell cycles the indicator 0 to 5 and wraps. The sort column stays where
        // it was, so the row order is unchanged until another header tap.
        theViewHolder.theZdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mZBCurNo++;
                if (mZBCurNo >= mLastZBName.length) {
                    mZBCurNo = 0;
                }
                ResetTitleLast();
                mtheItemMenuAdapter.notifyDataSetChanged();
            }
        });

    }

    private boolean hasUSzd(ZxgInfo info) {
        // Needs the feature flag, setcode 74, a us2500px value that is not "--", an openstatus
        // other than "0", and a current or close price that is not "--".
        if(usFlag == 0)
            return false;
        if (info.nSetCode != 74)
            return false;
        if (info.us2500px.isEmpty() || info.us2500px.equals("--") || info.openstatus.isEmpty() || info.openstatus.equals("0"))
            return false;
        String szNow = !TextUtils.isEmpty(info.szNow) ? info.szNow : info.szClose;
        if (szNow.isEmpty() || szNow.equals("--"))
            return false;
        return true;
    }

    private boolean hasUSPrice(ZxgInfo info) {
        // Same gate as hasUSzd without the current-price check, so the extra price can show even
        // when the change line cannot.
        if(usFlag == 0)
            return false;
        if (info.nSetCode != 74)
            return false;
        if (info.us2500px.isEmpty() || info.us2500px.equals("--") || info.openstatus.isEmpty() || info.openstatus.equals("0"))
            return false;
        return true;
    }

    public class ZxgLinearLayout extends LinearLayout {

        public ZxgLinearLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = b;
            int nHeightTotal = LP_ZsTop.height + LP_ListHead.height + mZsBottomMargin + mDividerLineHeight;
            mListViewHeight = top - nHeightTotal;
            super.onLayout(changed, l, t, r, b);
        }
    }

}
