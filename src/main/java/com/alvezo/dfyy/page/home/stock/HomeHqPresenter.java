/*
 * Drives a home-screen quote panel: it shows six built-in entries, fetches settings and a watch
 * list through tdxAppFuncs.tdxFuncCall, and keeps requesting quotes for both. Every tdxFuncCall
 * reply returns through hqCallback into onHqCallback, which routes it by key. The refresh-time
 * reply sets refreshInterval and then asks for the watch list; the watch-list reply rebuilds
 * stockList and its groups, then starts the refresh loop. scheduleRefresh sends all quote requests
 * and reposts itself on handler after refreshInterval, until stop or onDestroy sets stopped and
 * removes the pending runnable. Quote replies are parsed into StockBean lists and passed to the
 * view.
 */
package com.alvezo.dfyy.page.home.stock;

import app.home.stock.HomeStockContract;
import app.util.StockUtil;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.google.protobuf.ProtocolStringList;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxL2.tdxSessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tdxmobile.ProtocolMp;

public class HomeHqPresenter implements HomeStockContract.Presenter {
    public static final String TAG = "HomeHqPresenter";
    public HomeStockContract.StockView view;
    //刷新间隔时间
    public int refreshInterval = 5000;
    /**
     * Wraps scheduleRefresh; stopRefresh removes it from handler by this same instance, so it is
     * created only once, in initCallbacks.
     */
    public Runnable refreshRunnable;
    //全量行情列表
    public ArrayList<StockBean> stockList = new ArrayList<>();
    public Handler handler = new Handler();
    public static final String REFRESH_TIME_KEY = "hqRefreshTime";
    public static final String ZXG_LIST_KEY = "zxgList";
    public static final String STOCK_INDEX_KEY = "hqStockIndex";
    public static final String OPT_STOCK_KEY = "hqOptStock";
    public static final int GROUP_COUNT = 4;
    public static final String COLOR_KEY = "hqColor";
    /**
     * Read once at construction from config "ZXGUSMARKET" (default 0); 0 selects the JSON
     * tdxGetCombHq groups, any other value the protobuf PBCombHQ lists.
     */
    public int usMarketMode;
    /**
     * Filled by loadDefaultStocks; start uses its emptiness to decide whether the defaults and
     * settings still need loading.
     */
    public String optStockJson;
    /**
     * One request JSON per type index 0..3 from mapSetCodeToType; a slot stays null when no stock
     * has that type.
     */
    public String[] optStockGroups;

    //行情回调
    public tdxWebViewCtroller.tdxWebCallListener hqCallback;

    public Context context;
    public String stockIndexJson;
    /**
     * Column ids sent as ColID in every tdxGetCombHq request body.
     */
    public String colIds = "[6,12,14]";
    /**
     * Checked by parseZxgList so that a watch-list reply arriving after stop does not restart the
     * loop.
     */
    private boolean stopped;
    public HomeHqPresenter(HomeStockContract.StockView view, Context context) {
        this.view = view;
        this.context = context;
        initCallbacks();
    }

    @Override
    public void start() {
        // Removing any pending runnable first keeps a repeated start from running two refresh
        // chains.
        stopped = false;
        stopRefresh();
        // The first start goes through the settings requests, whose refresh-time reply then
        // requests the watch list; later starts go straight to the watch list.
        if (TextUtils.isEmpty(optStockJson)) {
            loadDefaultStocks();
            requestHqSettings();
        } else {

            requestZxgList();
        }
    }
    @Override
    public void stop() {
        stopped = true;
        stopRefresh();
    }
    @Override
    public void onDestroy() {
        stopped = true;
        stopRefresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A pull-to-refresh resets the shown list to the defaults; in both cases the settings are
        // requested again, which leads to the watch list and reschedules the loop.
        if(refreshing){
            loadDefaultStocks();
        }
        requestHqSettings();
    }

    private void initCallbacks() {
        // All tdxFuncCall replies share this listener; onHqCallback tells them apart by the key in
        // the first argument.
        hqCallback = (s, s1, i, s2) -> onHqCallback(s, s1, i, s2);
        refreshRunnable = () ->  scheduleRefresh() ;
        usMarketMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGUSMARKET",0);
    }

    //按市场分组的自选股
    public List<StockBean> type2Stocks = new ArrayList<>();
    public List<StockBean> type1Stocks = new ArrayList<>();
    public List<StockBean> type0Stocks = new ArrayList<>();
    public List<StockBean> type3Stocks = new ArrayList<>();

    /**
     * Maps a set code to a group index in 0..3, so the result always fits GROUP_COUNT. For
     * example, 31 or 27 give 1, 74 gives 2, 0 or 1 give 0, and any unlisted code such as 5 gives
     * 3.
     */
    private int mapSetCodeToType(int nSetCode) {
        if (nSetCode == 31 || nSetCode == 32) {
            return 1;
        }
        switch (nSetCode) {
            case 22:
            case 27:
            case 43:
            case 48:
            case 49:
                return 1;
            case 40:
            case 41:
            case 74:
                return 2;
            default:
                return nSetCode != 0 && nSetCode != 1 ? 3 : 0;
        }
    }

    //重新生成分组列表
    private void rebuildGroups() {
        // Builds the request data for the current stockList, starting from a fresh array of null
        // slots and four cleared lists. One pass then fills either the JSON groups (usMarketMode
        // 0) or the type lists (any other mode), never both.
        optStockGroups = new String[GROUP_COUNT];
        //清空tdx分组列表
        type2Stocks.clear();
        type1Stocks.clear();
        type0Stocks.clear();
        type3Stocks.clear();
        int nStockCount = stockList.size();
        for (int i = 0; i < nStockCount; ++i) {
            StockBean stockBean = stockList.get(i);
            if (stockBean != null) {
                int itype2 = mapSetCodeToType(stockBean.setCode);
                //统一请求组
                if (usMarketMode == 0) {
                    // Appends [setCode,"code"] to the group, opening with "[" for the first stock;
                    // stocks (27,HSI) and (27,GEM) give [[27,"HSI"],[27,"GEM"] before the group is
                    // closed.
                    String sblockStocks = optStockGroups[itype2];
                    sblockStocks = TextUtils.isEmpty(sblockStocks) ? "[" : sblockStocks + ",";
                    sblockStocks = sblockStocks + buildCodeJson(stockBean.setCode, stockBean.code);
                    optStockGroups[itype2] = sblockStocks;
                } else {
                //走tdx请求组
                    if (itype2 == 2) {
                        this.type2Stocks.add(stockBean);
                    } else if (itype2 == 0) {
                        this.type0Stocks.add(stockBean);
                    } else if (itype2 == 1) {
                        this.type1Stocks.add(stockBean);
                    } else if (itype2 == 3) {
                        this.type3Stocks.add(stockBean);
                    }
                }
            }
        }
        // Closes each non-empty group with "]" and wraps it, giving
        // {"StkInfo":[[27,"HSI"],[27,"GEM"]],"ColID":[6,12,14]}.
        if (this.usMarketMode == 0) {
            int nGroupCount = this.optStockGroups.length;
            for (int i = 0; i < nGroupCount; ++i) {
                String sblockStocks_tmp = this.optStockGroups[i];
                if (!TextUtils.isEmpty(sblockStocks_tmp)) {
                    sblockStocks_tmp = sblockStocks_tmp + "]";
                    sblockStocks_tmp = this.buildStkInfoJson(sblockStocks_tmp, this.colIds);
                    this.optStockGroups[i] = sblockStocks_tmp;
                }
            }
        }
    }

    private void onRefreshTimeReceived(String jsonStr) {
        try {
            // A reply of 3 makes the interval 3000 ms; zero, negative or unparsable values keep
            // the previous interval, 5000 ms by default.
            int nTimeInterval = Integer.parseInt(TdxUtil.parseResultValue(jsonStr));
            if (nTimeInterval > 0) {
                this.refreshInterval = nTimeInterval * 1000;
            }
        } catch (Exception e) {
            LogUtil.e("HomeHqPresenter", e);
        }
        // Called even after a parse failure, so the watch list is still fetched and the refresh
        // loop still starts.
        this.requestZxgList();
    }

    /**
     * Reads a table reply: row 0 is a header whose item 2 gives the row count, row 1 holds the
     * column names, and data rows start at index 3.
     */
    private void parseZxgList(String jsonList) {
        ArrayList<StockBean> zxgList = new ArrayList<>();
        int nMaxCount = 0;
        if (!TextUtils.isEmpty(jsonList)) {
            try {
                JSONArray root = new JSONArray(jsonList);
                JSONArray head = root.optJSONArray(0);
                nMaxCount = head.optInt(2);
                // The count is clamped to 0..4, so at most four watch-list stocks are read; a
                // header count of 7 reads rows 3 to 6.
                if (nMaxCount > 4) {
                    nMaxCount = 4;
                } else if (nMaxCount < 0) {
                    nMaxCount = 0;
                }

                if (head.length() > 3) {
                    JSONArray colName = root.optJSONArray(1);
                    for (int i = 0; i < nMaxCount; ++i) {
                        JSONArray data = root.optJSONArray(i + 3);
                        if (data != null) {
                            StockBean bean = new StockBean();
                            // Fields are matched by column name, so column order in the reply does
                            // not matter; other columns are ignored.
                            for (int j = 0; j < colName.length(); ++j) {
                                String sColName = colName.optString(j);
                                if ("ZQSETCODE".equals(sColName)) {
                                    bean.setCode = data.optInt(j);
                                } else if ("ZQCODE".equals(sColName)) {
                                    bean.code = data.optString(j);
                                } else if ("ZQNAME".equals(sColName)) {
                                    bean.name = data.optString(j);
                                }
                            }
                            // Rows without a code are dropped.
                            if (!TextUtils.isEmpty(bean.code)) {
                                zxgList.add(bean);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        // Runs even when the reply was empty or failed to parse, so an empty list clears a
        // previously shown watch list.
        this.updateStockList(zxgList);
        // Removing the pending runnable before scheduling keeps only one refresh chain alive.
        stopRefresh();
        if (!stopped) {
            this.scheduleRefresh();
        }
    }

    /**
     * The flag is true when the new list differs from stockList in size or at any position, as
     * judged by StockUtil.isSameStock. An unchanged list leaves stockList, the view and the groups
     * untouched.
     */
    private void updateStockList(ArrayList<StockBean> zxgList) {
        boolean isEqualStockList = false;
        int nCount = zxgList.size();
        int nOldCount = this.stockList.size();
        if (nCount != nOldCount) {
            isEqualStockList = true;
        } else {
            for (int i = 0; i < nCount; ++i) {
                if (!StockUtil.isSameStock(zxgList.get(i), (this.stockList.get(i)))) {
                    isEqualStockList = true;
                    break;
                }
            }
        }
        if (isEqualStockList) {
            // Stocks already present are swapped for their old bean instances, so earlier objects
            // carry over into the new list.
            for (int i = 0; i < nCount; ++i) {
                StockBean bean = zxgList.get(i);
                for (int j = 0; j < nOldCount; ++j) {
                    StockBean bean2 = this.stockList.get(j);
                    if (StockUtil.isSameStock(bean, bean2)) {
                        zxgList.set(i, bean2);
                        break;
                    }
                }
            }
            this.stockList = new ArrayList<>();
            if (!zxgList.isEmpty()) {
                this.stockList.addAll(zxgList);
            }
            // The view gets the new list before the groups are rebuilt; the next scheduleRefresh
            // round sends the new groups.
            view.showLosers(stockList);
            this.rebuildGroups();
        }

    }

    /**
     * Sends every quote request for this round at once, then queues itself on handler for the next
     * round.
     */
    private void scheduleRefresh() {
        // The default-index JSON and the default watch JSON both go under STOCK_INDEX_KEY, so both
        // replies reach showActiveStocks.
        requestCombHq(STOCK_INDEX_KEY, stockIndexJson);
        requestCombHq(STOCK_INDEX_KEY, optStockJson);
        if (this.usMarketMode == 0) {
            if (this.optStockGroups != null) {
                int nGroupCount = this.optStockGroups.length;
                for (int i = 0; i < nGroupCount; ++i) {
                    String group = this.optStockGroups[i];
                    if (!TextUtils.isEmpty(group)) {
                        this.requestCombHq(OPT_STOCK_KEY, group);
                    }
                }
            }
        } else {
            // Targets per group: type 2 and type 1 use 3 when state 32 is positive and the
            // matching login check passes, otherwise 1. Type 0 uses 4 when IsLevel2Login is
            // positive, otherwise 0. Type 3 always uses 1.
            int flag = tdxAppFuncs.getInstance().GetRootView().GetXtState(32);
            LogUtil.d(TAG,"SYS_USESSHQFLAG=" + flag + ", IsSSMGLogin=" + tdxAppFuncs.getInstance().IsSSMGLogin() + ", IsSSGGLogin=" + tdxAppFuncs.getInstance().IsSSGGLogin());
            this.requestPbCombHq(OPT_STOCK_KEY, this.type2Stocks, flag > 0 && tdxAppFuncs.getInstance().IsSSMGLogin() ? 3 : 1);
            this.requestPbCombHq(OPT_STOCK_KEY, this.type1Stocks, flag > 0 && tdxAppFuncs.getInstance().IsSSGGLogin() ? 3 : 1);
            this.requestPbCombHq(OPT_STOCK_KEY, this.type0Stocks, tdxAppFuncs.getInstance().IsLevel2Login() > 0 ? 4 : 0);
            this.requestPbCombHq(OPT_STOCK_KEY,  this.type3Stocks, 1);
        }
        // Reposting here keeps the loop going until stopRefresh removes the runnable.
        handler.postDelayed(refreshRunnable, refreshInterval);
    }

    private String buildCodeJson(int setCode, String code) {
        return "[" + setCode + ",\"" + code + "\"]";
    }

    private String buildStkInfoJson(String stkInfo, String colIds) {
        return "{\"StkInfo\":" + stkInfo + ",\"ColID\":" + colIds + "}";
    }

    /**
     * Shows six fixed entries named from string resources and builds the two request bodies that
     * scheduleRefresh sends each round: the three set code 27 entries become stockIndexJson and
     * the other three become optStockJson.
     */
    private void loadDefaultStocks() {

        ArrayList<StockBean> dataList = new ArrayList<>();
        dataList.add(new StockBean(27, "HSI", context.getString(R.string.stock_name_HSI)));
        dataList.add(new StockBean(27, "HZ5014", context.getString(R.string.stock_name_HZ5014)));
        dataList.add(new StockBean(27, "GEM", context.getString(R.string.stock_name_GEM)));

        dataList.add(new StockBean(1, "999999", context.getString(R.string.stock_name_999999)));
        dataList.add(new StockBean(0, "399001", context.getString(R.string.stock_name_399001)));
        dataList.add(new StockBean(0, "399006", context.getString(R.string.stock_name_399006)));
        view.showOptionalStocks(dataList);
        stockIndexJson = buildStkInfoJson("[[27,\"HSI\"],[27,\"HZ5014\"],[27,\"GEM\"]]", colIds);
        optStockJson = buildStkInfoJson("[[1,\"999999\"],[0,\"399001\"],[0,\"399006\"]]", colIds);
    }
//请求一组基本行情
    private void requestCombHq(String key, String json) {
        // Empty bodies are skipped, so nothing is sent before loadDefaultStocks has run or for an
        // empty group.
        if (!TextUtils.isEmpty(json)) {
            tdxAppFuncs.getInstance().tdxFuncCall(key, "tdxGetCombHq", json, hqCallback);
        }
    }

    //请求tdx组
    private void requestPbCombHq(final String key, List<StockBean> stockBeans, int totype) {
        // Does nothing for a null or empty list. Null beans are skipped, so codes and setcodes
        // stay the same length and line up by index.
        if (stockBeans != null && !stockBeans.isEmpty()) {
            List<String> codes = new ArrayList<>();
            List<Integer> setcodes = new ArrayList<>();
            int ncount = stockBeans.size();

            for(int i = 0; i < ncount; ++i) {
                StockBean bean = stockBeans.get(i);
                if (bean != null) {
                    codes.add(bean.code);
                    setcodes.add(Integer.valueOf(bean.setCode));
                }
            }

            ProtocolMp.pb_combhq_req.Builder hqReq = ProtocolMp.pb_combhq_req.newBuilder();
            // totype is the request target chosen in scheduleRefresh; the text charset is set to
            // GBK.
            ProtocolMp.PBPublicReqHead hqHead = ProtocolMp.PBPublicReqHead.newBuilder().setTarget(totype).setCharSet("GBK").build();
            hqReq.setHead(hqHead);
            hqReq.addAllCode(codes);
            hqReq.addAllSetcode(setcodes);
            // The columns requested; parseCombHq reads these, plus Code, Name, Setcode and XSFLAG,
            // by header name.
            String[] colid = new String[]{"NOW", "CLOSE", "ZSSJL", "HSBF", "JJJZ", "YIELD", "OPENSTATUS", "US2500PX"};
            int count = colid.length;
            for(int i = 0; i < count; ++i) {
                String token = colid[i];
                hqReq.addWantCol(token);
            }

            ProtocolMp.pb_combhq_req req = hqReq.build();
            tdxSessionUtil.getInstance().SendTqlData("HQSession", "HQServ.PBCombHQ", req, (Object)null, new ITdxArrayByteCallBack() {
                @Override
                public void exception(int nErrCode, String szErrMsg) {
                    LogUtil.d(TAG, "HQServ.PBCombHQ exception nErrCode=" + nErrCode + ", szErrMsg=" + szErrMsg);
                }

                @Override
                public void onCallBack(Object tag, byte[] responseData) {
                    try {
                        ProtocolMp.pb_combhq_ans ans = ProtocolMp.pb_combhq_ans.parseFrom(responseData);
                        if(ans == null) {
                            return;
                        }
                        ArrayList<StockBean> resultList = HomeHqPresenter.this.parseCombHq(ans);
                        LogUtil.d(TAG, "HQServ.PBCombHQ resultList " + resultList);
                        // Only replies for OPT_STOCK_KEY with at least one row reach the view,
                        // through showGainers; errors are only logged.
                        if (resultList.size() > 0 && OPT_STOCK_KEY.equals(key)) {
                            view.showGainers(resultList);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }

                }
            });
        }
    }

    /**
     * Each row becomes a bean with dataType 2. Item j of a row is read under header j, and unknown
     * headers are ignored. A non-numeric Setcode or XSFLAG throws, and the caller's catch then
     * drops the whole reply.
     */
    private ArrayList<StockBean> parseCombHq(ProtocolMp.pb_combhq_ans result) {
        ArrayList<StockBean> stockBeans = new ArrayList<>();
        ProtocolStringList head = result.getListHead().getItemHeadList();
        List<ProtocolMp.pb_list> list = result.getListItemList();
        int nHeadCount = head.size();
        int nListCount = list.size();
        for(int i = 0; i < nListCount; ++i) {
            ProtocolMp.pb_list pbList = list.get(i);
            StockBean bean = new StockBean();
            bean.dataType = 2;

            for(int j = 0; j < nHeadCount; ++j) {
                String tokenHead = head.get(j);
                switch(tokenHead) {
                    case "Code":
                        bean.code = pbList.getItem(j);
                        break;
                    case "Name":
                        bean.name = pbList.getItem(j);
                        break;
                    case "Setcode":
                        bean.setCode = Integer.parseInt(pbList.getItem(j));
                        break;
                    case "CLOSE":
                        bean.close = pbList.getItem(j);
                        break;
                    case "HSBF":
                        bean.hsbf = pbList.getItem(j);
                        break;
                    case "JJJZ":
                        bean.jjjz = pbList.getItem(j);
                        break;
                    case "NOW":
                        bean.now = pbList.getItem(j);
                        break;
                    case "US2500PX":
                        bean.us2500px = pbList.getItem(j);
                        break;
                    case "XSFLAG":
                        bean.xsflag = Integer.parseInt(pbList.getItem(j));
                        break;
                    case "YIELD":
                        bean.yield = pbList.getItem(j);
                        break;
                    case "ZSSJL":
                        bean.zssjl = pbList.getItem(j);
                        break;
                    case "OPENSTATUS":
                        bean.openStatus = pbList.getItem(j);
                        break;
                }
            }
            stockBeans.add(bean);
        }

        return stockBeans;
    }

    //tdx行情回调
    private void onHqCallback(String key, String s1, int i, String resultJson) {
        // Quote replies are dispatched only with status 0. Color and refresh-time replies are
        // handled whatever the status; the watch list is handled only with status 0.
        if ("hqStockIndex".equals(key) || OPT_STOCK_KEY.equals(key)) {
            LogUtil.d(TAG,"s=" + key + ", s1=" + s1 + ", i=" + i + ", s2=" + resultJson);
            if (i == 0) {
                this.dispatchStocks(key, resultJson);
            }
        } else {
            LogUtil.i(TAG,"s=" + key + ", s1=" + s1 + ", i=" + i + ", s2=" + resultJson);
            if (COLOR_KEY.equals(key)) {
                this.applyCurNo(resultJson);
            } else if (REFRESH_TIME_KEY.equals(key)) {
                this.onRefreshTimeReceived(resultJson);
            } else if (ZXG_LIST_KEY.equals(key) && i == 0) {
                this.parseZxgList(resultJson);
            }
        }
    }
    //分发获取到的组行情数据
    private void dispatchStocks(String key, String resultJson) {
        // A null or empty result shows nothing, so the view keeps its previous data.
        ArrayList<StockBean> resultList = parseStkInfo(resultJson);
        if (resultList != null && resultList.size() > 0) {
            if (key.equals(STOCK_INDEX_KEY)) {
                view.showActiveStocks(resultList);
            } else if (key.equals(OPT_STOCK_KEY)) {
                view.showGainers(resultList);
            }
        }
    }
//解析一组基本行情
    private ArrayList<StockBean> parseStkInfo(String jsonStr) {
        // Returns null when the result field is empty or has no StkInfo. Each item is [setCode,
        // code, name, price, changeAmount, changePercent]; a parse error after some items returns
        // the items already read.
        ArrayList<StockBean> stockBeans = null;
        String resultJson = TdxUtil.parseResultField(jsonStr);
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                JSONArray stkInfo = jsonObject.optJSONArray("StkInfo");
                if (stkInfo != null && stkInfo.length() > 0) {
                    stockBeans = new ArrayList<>();
                    int nSize = stkInfo.length();
                    for (int i = 0; i < nSize; ++i) {
                        JSONArray item = stkInfo.optJSONArray(i);
                        StockBean stockBean = new StockBean();
                        stockBean.dataType = 1;
                        stockBean.setCode = item.optInt(0);
                        stockBean.code = item.optString(1);
                        stockBean.name = item.optString(2);
                        stockBean.price = item.optString(3);
                        stockBean.changeAmount = item.optString(4);
                        stockBean.changePercent = item.optString(5);
                        stockBeans.add(stockBean);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return stockBeans;
    }

    //应用当前颜色
    private void applyCurNo(String jsonStr) {
        String resultJson = TdxUtil.parseResultField(jsonStr);
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                // A missing CurNo reads as 0, so StockUtil.enabled becomes true; any other value
                // sets it false.
                StockUtil.enabled = jsonObject.optInt("CurNo") == 0;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    //请求颜色配置
    private void requestColor() {
        try {
            JSONObject objectColor = new JSONObject();
            objectColor.put("SetType", "#GetColor#");
            tdxAppFuncs.getInstance().tdxFuncCall(COLOR_KEY, "tdxGetXTSet", objectColor.toString(), hqCallback);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void requestHqSettings() {
        // 请求颜色配置与刷新间隔
        requestColor();
        // The refresh-time reply is what triggers requestZxgList, so this call leads on to the
        // watch list and the refresh loop.
        requestRefreshTime();
    }

    private void requestZxgList() {
        // Sends no body; the reply comes back under ZXG_LIST_KEY and is parsed only when its
        // status is 0.
        tdxAppFuncs.getInstance().tdxFuncCall(ZXG_LIST_KEY, "tdxGetZxgList", null, hqCallback);
    }
    private void requestRefreshTime() {
        try {
            JSONObject object = new JSONObject();
            object.put("SetType", "#GetHqRefreshTime#");
            object.put("origin", 1);
            tdxAppFuncs.getInstance().tdxFuncCall(REFRESH_TIME_KEY, "tdxGetXTSet", object.toString(), hqCallback);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    //停止刷新
    private void stopRefresh(){
        handler.removeCallbacks(refreshRunnable);
    }

}
