/*
 * Shows the latest tick records for one security as a list of rows, each with time, price, volume
 * and a buy/sell flag. SetZqInfo selects the security and clears old rows when the code changes. A
 * JAMSG_ONREFRESH notify runs ReqData, which sends a protobuf tick request. The answer is posted
 * to mHandler, converted to JSON rows in mZhuBiJsArray, and the adapter is told to redraw.
 * ChoiceListAdapter sizes rows and columns from mWidth and mHeight, which the container's layout
 * callback keeps current, and colors each cell by price, volume or flag.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zdylayout.tdxRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdxmobile.ProtocolMp;

public class UIZhuBiView extends baseContrlView
{
    /**
     * Message code that onNotify matches to start a new request through ReqData.
     */
    public static final int JAMSG_ONREFRESH = 1;
    /**
     * Used as the number of ticks requested, the cap on rows shown and the divisor for row height,
     * so it must stay above zero.
     */
    public int SHOW_MAXNUM = 20;
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;
    /**
     * Starts at half the app width and is replaced by the container's real size on each layout
     * pass; column widths are fractions of it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Cached reference close used to color prices. Zero means not yet known, so GetNowColor looks
     * it up again; SetZqInfo resets it for each security.
     */
    private float mfClose = 0;
    /**
     * Holds one JSON object per tick, keyed "0" to "3". Each answer replaces the whole array;
     * nothing is appended.
     */
    private JSONArray mZhuBiJsArray = null;
    private ListView mListView = null;
    private ChoiceListAdapter mChoiceListAdapter = null;
    private tdxRelativeLayout mShowLayout = null;

    public UIZhuBiView(Context context)
    {
        super(context);
        mszNativeCtrlClass = "UMobileZhuBiV3";
        mZhuBiJsArray = new JSONArray();
        mWidth = tdxAppFuncs.getInstance().GetWidth() / 2;
    }

    @Override
    public int InitControl(int nNativeCtlPtr, long nId, Handler aParent, Context aContext, UIViewBase aParentView)
    {
        super.InitControl(nNativeCtlPtr, nId, aParent, aContext, aParentView);
        mShowLayout = new tdxRelativeLayout(aContext);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
        mShowLayout.SetRelativeLayoutOnLayoutListener(new tdxRelativeLayout.tdxRelativeLayoutOnLayoutListener() {
            @Override
            public void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b) {
                // Negative spans are clamped to 0. Rows are refreshed only when bounds change,
                // because every row's size comes from these two values.
                mWidth = tdxStaticFuns.MAX(r - l, 0);
                mHeight = tdxStaticFuns.MAX(b - t, 0);
                if (changed)
                {
                    NotifyDataChanged();
                }
            }
        });
        mShowLayout.SetOnDrawListener(new tdxRelativeLayout.tdxRelativeLayoutOnDrawListener() {
            @Override
            public void onRelativeLayoutOnDraw(Canvas canvas) {
                // Drawing of the container is passed to native code with this control's native
                // pointer.
                nativeOnDraw(canvas, UIZhuBiView.this.nNativeCtlPtr);
            }
        });
        mChoiceListAdapter = new ChoiceListAdapter();
        mListView = new ListView(aContext);
        mListView.setAdapter(mChoiceListAdapter);
        // With no fading edge and no divider, rows of height mHeight / SHOW_MAXNUM stack with no
        // gaps.
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight( 0);
        RelativeLayout.LayoutParams p_listview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mShowLayout.addView(mListView, p_listview);
        return 0;
    }

    /**
     * Acts only when the TICKINTAB config value is nonzero. The bundle carries just the current
     * security, so every row opens HQ_L2_CJMX the same way.
     */
    private void ProcessClickItem(int nId)
    {
        if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("TICKINTAB", 0) == 0)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("zqinfo", GetJsZqInfoStr());
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_CJMX", bundle);
    }

    /**
     * If a put throws, the string still holds the fields added before the failure.
     */
    private String GetJsZqInfoStr()
    {
        JSONObject aJSItemZqInfo = new JSONObject();
        try
        {
            aJSItemZqInfo.put("ZQCODE", mszCode);
            aJSItemZqInfo.put("ZQNAME", mszName);
            aJSItemZqInfo.put("ZQSETCODE", mSetcode);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return aJSItemZqInfo.toString();
    }

    @Override
    public View GetAddView()
    {
        return mShowLayout;
    }

    @Override
    public boolean IsInShow() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVisibility(int nVisibility) {
        // The layout is the view actually added to the screen, via GetAddView, so it must follow
        // this control's visibility.
        super.setVisibility(nVisibility);
        if (mShowLayout != null)
            mShowLayout.setVisibility(nVisibility);
    }

    /**
     * After the control is deactivated, the next activation invalidates the layout once; later
     * activations skip the redraw until another deactivation.
     */
    @Override
    protected void onCtrlActivity(int isActivate) {
        super.onCtrlActivity(isActivate);
        if (isActivate > 0) {
            if (mbFirstActivityFlag) {
                mbFirstActivityFlag = false;
                mShowLayout.invalidate();
            }
        } else {
            mbFirstActivityFlag = true;
        }
    }

    @Override
    public int onNotify(int nNativeCtlPtr, tdxParam aParam, long aIntPtr)
    {
        // The first parameter is used here as the message code, and every message is also passed
        // on to the base class.
        switch (nNativeCtlPtr)
        {
            case JAMSG_ONREFRESH:
                ReqData();
                break;
            default:
                break;
        }
        return super.onNotify(nNativeCtlPtr, aParam, aIntPtr);
    }

    public void ClearTick()
    {
        mZhuBiJsArray = new JSONArray();
        NotifyDataChanged();
    }

    private void NotifyDataChanged()
    {
        if (mChoiceListAdapter != null)
            mChoiceListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns without a request while hidden or while no code is set. Otherwise it asks for
     * SHOW_MAXNUM ticks starting at "0", with the reverse flag set to 1.
     */
    public void ReqData()
    {
        if (!IsInShow() || TextUtils.isEmpty(mszCode))
            return;
        ProtocolMp.pb_tick2_req aReqPbTick = ProtocolMp.pb_tick2_req.newBuilder()
                .setCode(mszCode)
                .setStartxh("0")
                .setWantNum(SHOW_MAXNUM)
                .setBReverse(1)
                .setSetcode(mSetcode)
                .setHead(ProtocolMp.PBPublicReqHead.newBuilder()
                        .setTarget(4).setCharSet("1")).build();
        // The requested security is captured so that an answer arriving after SetZqInfo has
        // switched to another security is dropped, not shown.
        final String szReqCode = mszCode;
        final int nReqSetcode = mSetcode;
        tdxTx.mtdxTxEngine.SendL2HqData("HQServ.PBZBCJ", aReqPbTick, null, new ITdxArrayByteCallBack() {
            @Override
            public void onCallBack(Object tag, final byte[] theResult)
            {
                // Parsing and replacing the array run on mHandler's thread, the same place the
                // adapter reads mZhuBiJsArray.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!szReqCode.equals(mszCode) || nReqSetcode != mSetcode)
                            return;
                        try
                        {
                            ProtocolMp.pb_tick2_ans tick2Ans = ProtocolMp.pb_tick2_ans.parseFrom(theResult);
                            JSONObject jsonObject = ConvertTick2ToJson(tick2Ans);
                            if (jsonObject != null)
                            {
                                // optJSONArray returns null when "ListItem" is absent; getCount
                                // treats null as zero rows.
                                mZhuBiJsArray = jsonObject.optJSONArray("ListItem");
                                NotifyDataChanged();
                            }
                        } catch (InvalidProtocolBufferException e)
                        {
                            // A parse failure leaves the previous rows on screen.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void exception(int errorType, String theErrorInfo) {

            }
        });
    }

    /**
     * Rows are cleared when szcode is null, or when a non-empty code was already set and differs.
     * Example: "600000" then "600001" clears, but the first call after an empty code does not.
     * Null code and name are stored as "".
     */
    public void SetZqInfo(int nsetcode, String szcode, String szname)
    {
        if (szcode == null || (mszCode != null && !mszCode.isEmpty() && !mszCode.contentEquals(szcode)))
        {
            new tdxParam();
            ClearTick();
        }
        mfClose = 0;
        mSetcode = nsetcode;
        mszCode = szcode == null ? "" : szcode;
        mszName = szname == null ? "" : szname;
        SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
    }

    /**
     * For index 0 the stored value is split into seconds, minutes and hours. Example: 34200 gives
     * 34200%60=0, then 570%60=30, then 570/60=9, so "09:30:00". Hours are not wrapped at 24. An
     * item that is null or empty yields "" for every column.
     */
    private String GetTxtByIndex(JSONObject aJSItem, int index)
    {
        if (aJSItem == null || aJSItem.length() == 0)
            return "";
        if (index == 0)//时间
        {
            int temp = aJSItem.optInt("0", 0);
            int second = 0;
            int minute = 0;
            int hour = 0;
            second = temp % 60;
            temp = (temp - second) / 60;
            minute = temp % 60;
            temp = temp / 60;
            hour = temp;
            return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        } else if (index == 3)//方向 B买，S卖
        {
            // A missing flag defaults to 2, which GetFlagStr renders as "".
            return GetFlagStr(aJSItem.optInt("3", 2));
        }
        // Columns 1 and 2 return their stored strings after ConvertJT2FT.
        return tdxAppFuncs.getInstance().ConvertJT2FT(aJSItem.optString(String.valueOf(index), ""));
    }

    /**
     * Price is colored against the close, volume by size and the flag by direction; any other
     * column, or an empty item, gets the Level color.
     */
    private int GetColorByIndex(JSONObject aJSItem, int index)
    {
        if (aJSItem == null || aJSItem.length() == 0)
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
        if (index == 1)//当前价格
        {
            return GetNowColor(aJSItem.optDouble("1", 0));
        } else if (index == 2)//成交量
        {
            return GetBigVolColor(aJSItem.optInt("2", 0));
        } else if (index == 3)//成交方向
        {
            return GetFlagColor(aJSItem.optInt("3", 2));
        }
        return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
    }

    private int GetFlagColor(int theNowFlag)
    {
        if (theNowFlag == 0)
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
        else if (theNowFlag == 1)
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
        else
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
    }

    private int GetBigVolColor(int theNotifyVol)
    {
        // The threshold is inclusive: 500 gets BigMountColor, 499 gets Level.
        if (500 <= theNotifyVol)
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("BigMountColor");
        else
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
    }

    private int GetNowColor(double theNowPrice)
    {
        JSONObject nowJSONObject = null;
        // If the lookup returns null or a close of 0, mfClose stays 0 and the lookup repeats on
        // every call; meanwhile any positive price shows as Up.
        if (mfClose < 0.00001)
        {
            nowJSONObject = tdxProcessHq.getInstance().GetHqggFixInfo(mszCode, mSetcode);
            if (nowJSONObject != null)
            {
                mfClose = (float) nowJSONObject.optDouble("close", 0);
            }
        }
        if (mfClose < theNowPrice)
        {
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
        } else if (mfClose > theNowPrice)
        {
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
        } else
        {
            return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
        }
    }

    /**
     * Each list item maps item(0) to time, item(1) to price, item(2) to volume and item(5) to the
     * flag. The price is parsed as a float and divided by 10000. Example: "123400" with xsflag 2
     * becomes "12.34". The fix info lookup runs once per item.
     */
    private JSONObject ConvertTick2ToJson(ProtocolMp.pb_tick2_ans aPbTick2)
    {
        if (aPbTick2 == null)
            return null;
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("Code", aPbTick2.getCode());
            jsonObject.put("Setcode", aPbTick2.getSetcode());
            jsonObject.put("MaxTic2Seq", aPbTick2.getMaxTic2Seq());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < aPbTick2.getListItemCount(); i++)
            {
                ProtocolMp.pb_list list = aPbTick2.getListItem(i);
                JSONObject aJSObj = new JSONObject();
                //time
                aJSObj.put("0", list.getItem(0));
                //now
                Float fNow = tdxTransfersDataTypeUtil.GetParseFloat(list.getItem(1)) / 10000;
                JSONObject jsonZqInfo = tdxProcessHq.getInstance().GetHqggFixInfo(mszCode, mSetcode);
                if (jsonZqInfo != null)
                    aJSObj.put("1", FormatNow(fNow, jsonZqInfo.optInt("xsflag")));
                else
                    aJSObj.put("1", FormatNow(fNow, 2));
                //vol
                aJSObj.put("2", list.getItem(2));
                //buyorsell
                aJSObj.put("3", list.getItem(5));
                jsonArray.put(aJSObj);
            }
            jsonObject.put("ListItem", jsonArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
            // A single bad item discards the whole answer; ReqData then keeps the old rows.
            return null;
        }
        return jsonObject;
    }

    /**
     * xsflag 1 to 4 picks that many decimals; any other value, including 0 from a missing field,
     * uses 2. String.format follows the default locale, so the decimal separator can vary.
     */
    private String FormatNow(float fNow, int xsflag)
    {
        switch (xsflag)
        {
            case 1:
                return String.format("%.1f", fNow);
            case 2:
                return String.format("%.2f", fNow);
            case 3:
                return String.format("%.3f", fNow);
            case 4:
                return String.format("%.4f", fNow);
            default:
                return String.format("%.2f", fNow);
        }
    }

    /**
     * 0 maps to "B", 1 to "S", anything else to an empty string.
     */
    private String GetFlagStr(int aIntFlag)
    {
        if (aIntFlag == 0)
            return "B";
        else if (aIntFlag == 1)
            return "S";
        else
            return "";
    }

    private class ChoiceListAdapter extends BaseAdapter
    {

        public ChoiceListAdapter()
        {

        }

        @Override
        public int getCount()
        {
            if (mZhuBiJsArray == null)
                return 0;
            // Shows at most SHOW_MAXNUM rows even if the answer holds more.
            return tdxStaticFuns.MIN(SHOW_MAXNUM, mZhuBiJsArray.length());
        }

        @Override
        public Object getItem(int position)
        {
            // Rows are read straight from mZhuBiJsArray in getView, so no item object is exposed.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            JSONObject aJSONItem = null;
            try
            {
                int nCount = mZhuBiJsArray.length();
                int nRealIdx = position;
                // With more rows than fit, the last SHOW_MAXNUM are shown. Example: 25 rows with a
                // cap of 20 maps position 0 to index 5.
                if (SHOW_MAXNUM < nCount)
                    nRealIdx = nCount - SHOW_MAXNUM + position;
                // Each entry is read as a string and parsed again. On any failure aJSONItem stays
                // null, so the row shows empty text in the Level color.
                String strCom = mZhuBiJsArray.getString(nRealIdx);
                aJSONItem = new JSONObject(strCom);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            LinearLayout mainview = null;
            if (convertView != null)
            {
                mainview = (LinearLayout) convertView;
                mainview.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
            } else
            {
                mainview = new LinearLayout(mContext);
                mainview.setOrientation(LinearLayout.HORIZONTAL);
                mainview.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
            }
            // Integer division, so leftover pixels below the last row stay empty.
            int itemheight = mHeight / SHOW_MAXNUM;
            int[] colgravity = new int[]{1, 16, 16, 16};
            LinearLayout.LayoutParams aCom1LayoutParam = new LinearLayout.LayoutParams((int) (mWidth * 0.38), itemheight);//时间
            LinearLayout.LayoutParams aCom2LayoutParam = new LinearLayout.LayoutParams((int) (mWidth * 0.30), itemheight);//价格
            LinearLayout.LayoutParams aCom3LayoutParam = new LinearLayout.LayoutParams((int) (mWidth * 0.32), itemheight);//成交量
            // Widths are 38%, 30%, 32% and 0% of mWidth, so the direction column takes no width.
            LinearLayout.LayoutParams aCom4LayoutParam = new LinearLayout.LayoutParams((int) (mWidth * 0.0), itemheight);//方向
            tdxZdyTextView[] aTextComArr = new tdxZdyTextView[4];
            for (int i = 0; i < 4; i++)
            {
                // A recycled row already holds its four text views in column order, so they are
                // reused and only new rows create them.
                tdxZdyTextView acomtemp = (tdxZdyTextView) mainview.getChildAt(i);
                if (acomtemp == null)
                {
                    acomtemp = new tdxZdyTextView(mContext);
                    acomtemp.SetCommboxFlag(true);
                    acomtemp.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26.5f));
                    acomtemp.SetPadding(0, 0);
                }
                acomtemp.setTag(position);
                acomtemp.setTextAlign(colgravity[i] | 0x100);
                acomtemp.setText(GetTxtByIndex(aJSONItem, i));
                acomtemp.setTextColor(GetColorByIndex(aJSONItem, i));
                aTextComArr[i] = acomtemp;
            }
            mainview.setId(position);
            // Children are removed and added back so the freshly built layout params, based on the
            // current size, take effect.
            mainview.removeAllViews();
            mainview.addView(aTextComArr[0], aCom1LayoutParam);
            mainview.addView(aTextComArr[1], aCom2LayoutParam);
            mainview.addView(aTextComArr[2], aCom3LayoutParam);
            mainview.addView(aTextComArr[3], aCom4LayoutParam);
            // The row's id is its position, and that id is what reaches ProcessClickItem.
            mainview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    ProcessClickItem(v.getId());
                }
            });
            return mainview;
        }
    }
}
