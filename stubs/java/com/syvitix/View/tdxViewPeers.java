/*
 * Stand-in for the native peers of the quote views in the maker's library, found by the view's
 * mNativeClass (UIViewBase.OnViewNotify asks here first): the watchlist (CUIZsHqZxgView, see
 * UIZsHqZxgViewPeer), the market's tab strip (CUIHqscScrollView: one market, the built-in overview),
 * the market overview (CUIHqScView: its zones), the leading sectors
 * (CUIHqLzbkxxView: sectors of a kind by change or speed), the new-issue calendar
 * (CUIHqxgrlView: the day's new issues), the stock detail (CUIHqGgView: the security's kind) and its
 * index bar (UMobileZsCtrlZdyV2: the indexes' quotes, the up/down counts), from the quote server. 0 = not handled.
 */
package com.syvitix.View;

import android.os.Message;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ViewV3.UIZsToolV3;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgViewPeer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class tdxViewPeers {
    /** The built-in overview: indexes, sectors, risers, fallers (see mobileHqscZone.SetHqscViewInfo). */
    private static final int HQSC_ZONES = 4;

    private tdxViewPeers() {
    }

    public static int OnViewNotify(UIViewBase view, int nEventId, tdxParam param) {
        switch (String.valueOf(view.mNativeClass)) {
            case "CUIZsHqZxgView":
                return UIZsHqZxgViewPeer.OnViewNotify(view, nEventId, param);
            case "CUIHqscScrollView":
                if (nEventId != 1) return 0; // JAMSG_LOADHQSCXXXML
                view.onNotify(2, Param("0", "沪深"), 0); // JAMSG_SETSCTABINFO: id, name
                return 1;
            case "CUIHqScView":
                if (nEventId != 3 && nEventId != 5) return 0; // JAMSG_LOADZONEINFO / JAMSG_LOADZONEINFOBYID
                view.onNotify(4, Param(String.valueOf(HQSC_ZONES)), 0); // JAMSG_SETZONEINFO
                return 1;
            case "CUIHqLzbkxxView":
                if (nEventId == 8) return 1; // JAMSG_SETV2MODE
                if (nEventId == 1) { // JAMSG_SETBLOCKTYPE: block type, sort type, linkage
                    sBlockType.put(view, Int(param.getParamByNo(0)));
                    return 1;
                }
                if (nEventId != 6) return 0; // JAMSG_SETREQDATA: start, count, by speed, ascending
                Lzbk(view, sBlockType.containsKey(view) ? sBlockType.get(view) : 0, Int(param.getParamByNo(0)), Int(param.getParamByNo(1)),
                        "1".equals(param.getParamByNo(2)), "1".equals(param.getParamByNo(3)));
                return 1;
            case "CUIHqxgrlView":
                if (nEventId != UIHqXgrlView.JAMSG_GETXGXX) return 0;
                try {
                    Xgrl(view, param == null ? "" : param.getParamByNo(0));
                } catch (JSONException e) {
                    return 0;
                }
                return 1;
            case "CUIHqGgView":
                if (nEventId == 268488757) Pzxx(view, param.getParamByNo(0), Int(param.getParamByNo(2)));
                return 0;
            case "UMobileZsCtrlZdyV2":
                try {
                    return ZsBar(view, nEventId, param);
                } catch (JSONException e) {
                    return 0;
                }
            default:
                return 0;
        }
    }

    /** The detail's security as the quote server holds it: its kind (BreedType HK, US or AGG) to the page, 268488788. */
    private static void Pzxx(final UIViewBase view, String szCode, int nSetcode) {
        Ask("{\"stks\":[{\"setcode\":" + nSetcode + ",\"code\":" + JSONObject.quote(szCode) + "}]}", "HQREQ_QUOTE", szData -> {
            JSONArray rs = new JSONArray(szData);
            if (rs.length() < 4) return;
            int nSet = rs.getJSONArray(3).getInt(0);
            String szBreed = tdxStaticFuns.IsHKStockDomain(nSet) ? "HK"
                    : nSet == tdxStaticFuns.SETCODE_MG || nSet == tdxStaticFuns.SETCODE_MGZS ? "US" : "AGG";
            final Message msg = Message.obtain();
            msg.what = 268488788;
            msg.obj = Param("0", new JSONObject().put("BreedType", szBreed).toString());
            tdxTx.Post(() -> view.OnParentNotify(msg));
        });
    }

    private static final Map<UIViewBase, JSONArray> sZsArr = new WeakHashMap<>();

    /** The bar's indexes (JAMSG_ZDYZSARR); with them and at each refresh their quotes (JAMSG_SETZSINFO) and the Shanghai and Shenzhen up/down counts (JAMSG_SETHQDATA). */
    private static int ZsBar(final UIViewBase view, int nEventId, tdxParam param) throws JSONException {
        if (nEventId == UIZsToolV3.JAMSG_ZDYZSARR) sZsArr.put(view, new JSONArray(param.getParamByNo(0)));
        else if (nEventId != UIZsToolV3.JAMSG_REFRESH && nEventId != 268496897) return 0; // refresh / start refreshing
        final JSONArray zs = sZsArr.get(view);
        if (zs == null) return 1;
        Ask("{}", "HQREQ_QUOTE", szData -> {
            JSONArray rs = new JSONArray(szData), ans = new JSONArray();
            int nUp = 0, nDown = 0;
            for (int i = 3; i < rs.length(); i++) {
                JSONArray r = rs.getJSONArray(i);
                if (!tdxStaticFuns.IsABStock(r.getInt(0)) || tdxStaticFuns.IsZs(r.getString(1), r.getInt(0))) continue;
                if (r.getDouble(9) > 0) nUp++;
                else if (r.getDouble(9) < 0) nDown++;
            }
            for (int k = 0; k < zs.length(); k++) {
                JSONObject z = zs.getJSONObject(k), o = new JSONObject().put("setcode", z.optInt("setcode")).put("code", z.optString("code"));
                for (int i = 3; i < rs.length(); i++) {
                    JSONArray r = rs.getJSONArray(i);
                    if (r.getInt(0) == z.optInt("setcode") && r.getString(1).equals(z.optString("code")))
                        o.put("name", r.get(2)).put("now", r.get(3)).put("close", r.get(4)).put("zdf", r.get(9) + "%");
                }
                ans.put(o);
            }
            final tdxParam pCount = Param("0", new JSONObject().put("N", nUp).put("A", nDown).toString());
            tdxTx.Post(() -> {
                view.onNotify(UIZsToolV3.JAMSG_SETZSINFO, Param("0", ans.toString()), 0);
                view.onNotify(UIZsToolV3.JAMSG_SETHQDATA, pCount, 0);
            });
        });
        return 1;
    }

    private static final Map<UIViewBase, Integer> sBlockType = new WeakHashMap<>();

    private static int Int(String sz) {
        try {
            return Integer.parseInt(sz);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page of the sectors (kind 1-3, else all) sorted as asked: JAMSG_SETTOTALNUM, then JAMSG_SETBLOCKINFO (start, rows). */
    private static void Lzbk(final UIViewBase view, int nType, final int nStart, final int nNum, final boolean bSpeed, final boolean bAsc) {
        Ask(nType >= 1 && nType <= 3 ? "{\"type\":" + nType + "}" : "{}", "HQREQ_BLOCKLIST", szData -> {
            JSONArray a = new JSONArray(szData);
            List<JSONArray> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(a.getJSONArray(i));
            Comparator<JSONArray> c = Comparator.comparingDouble(r -> r.optDouble(bSpeed ? 7 : 2));
            l.sort(bAsc ? c : c.reversed());
            JSONArray rows = new JSONArray();
            for (int i = nStart; i < Math.min(l.size(), nStart + nNum); i++) {
                JSONArray r = l.get(i);
                rows.put(new JSONArray().put(1).put(r.get(0)).put(r.get(1)).put(r.getDouble(5)).put(r.getDouble(6)).put(r.getDouble(7))
                        .put(r.getInt(8)).put(r.get(3)).put(r.get(4)));
            }
            final int nTotal = l.size();
            tdxTx.Post(() -> {
                view.onNotify(7, Param(String.valueOf(nTotal)), 0);
                view.onNotify(2, Param(String.valueOf(nStart), rows.toString()), 0);
            });
        });
    }

    public interface Answer {
        void On(String szData) throws JSONException;
    }

    /** A quote request (szReq with its parameters szParam); its answer's text to answer, on the main thread. */
    public static void Ask(String szParam, String szReq, final Answer answer) {
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq(szReq, szParam, new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int nRet, String szType, String szData, String szBin) {
                if (nRet != 0 || szData == null) return;
                try {
                    answer.On(szData);
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void exception(int nErr, String szErr) {
            }
        });
    }

    private static tdxParam Param(String... sz) {
        tdxParam p = new tdxParam();
        for (int i = 0; i < sz.length; i++) p.setTdxParam(i, i == 0 ? 0 : 3, sz[i]);
        return p;
    }

    /** Asks the day's new issues of that kind; answers JAMSG_SETXGXX (date, [issue JSON text..]) on the main thread. */
    private static void Xgrl(final UIViewBase view, String szType) throws JSONException {
        Ask(new JSONObject().put("type", szType == null ? "" : szType).toString(), "HQREQ_XGRL", szData -> {
            JSONObject ans = new JSONObject(szData);
            final tdxParam p = Param(ans.optString("date"), ans.getJSONArray("list").toString());
            tdxTx.Post(() -> view.onNotify(UIHqXgrlView.JAMSG_SETXGXX, p, 0));
        });
    }
}
