/*
 * Stand-in for the native side of the similar K-line control UMobileXsKxInfoV2 (V2SearchXsFxtInfo) in the maker's
 * library. Asked for the shapes (JAMSG_GETSHAPE: 0 code, 1 setcode), it takes the security's last SHAPE_DAYS daily
 * closes from the quote server's K-line and looks through the daily K-lines of the other stocks the server ranks
 * for the stretch of as many days whose closes correlate best with them; it answers JAMSG_SETSHAPE with one line a
 * stock, best first: name, code, first and last day of the stretch, similarity (the correlation, %).
 */
package com.syvitix.DialogViewV2;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.tdxViewPeers;
import com.syvitix.tdxTx.tdxTx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class UMobileXsKxInfoV2Peer {
    private static final int JAMSG_GETSHAPE = 1, JAMSG_SETSHAPE = 2, SHAPE_DAYS = 20;

    private UMobileXsKxInfoV2Peer() {
    }

    /** A message of the control to its native side: 1 if handled. */
    public static int OnCtrlNotify(final V2SearchXsFxtInfo ctrl, int nMsgId, tdxParam param) {
        if (nMsgId != JAMSG_GETSHAPE || param == null || tdxTx.mtdxTxEngine == null)
            return 0;
        final String code = param.getParamByNo(0);
        final int setcode = Integer.parseInt(param.getParamByNo(1));
        tdxViewPeers.Ask("{\"code\":\"" + code + "\",\"setcode\":" + setcode + ",\"period\":\"day\",\"num\":120}", "HQREQ_FXT", fxt -> {
            final double[] shape = Closes(new JSONObject(fxt).getJSONArray("bars"), -1);
            if (shape == null) return;
            tdxViewPeers.Ask("{\"col\":\"ZAF\",\"num\":1000,\"domain\":-1}", "HQREQ_RANK", rank -> {
                JSONArray rows = new JSONArray(rank.trim());
                final List<Object[]> found = new ArrayList<>();
                final int[] left = {0};
                for (int i = 3; i < rows.length(); i++) {
                    final JSONArray r = rows.getJSONArray(i);
                    if (r.getInt(0) == setcode && code.equals(r.getString(1))) continue;
                    left[0]++;
                    tdxViewPeers.Ask(new JSONObject().put("code", r.getString(1)).put("setcode", r.getInt(0)).put("period", "day").put("num", 120).toString(), "HQREQ_FXT", other -> {
                        JSONArray bars = new JSONObject(other).getJSONArray("bars");
                        double best = -2;
                        int at = -1;
                        for (int s = 0; s + SHAPE_DAYS <= bars.length(); s++) {
                            double c = Corr(shape, Closes(bars, s));
                            if (c > best) { best = c; at = s; }
                        }
                        if (at >= 0)
                            found.add(new Object[]{best, String.format(Locale.US, "%s %s %s-%s 相似度 %.1f%%", r.getString(2), r.getString(1),
                                    bars.getJSONArray(at).getString(0), bars.getJSONArray(at + SHAPE_DAYS - 1).getString(0), best * 100)});
                        if (--left[0] == 0) Answer(ctrl, found);
                    });
                }
                if (left[0] == 0) Answer(ctrl, found);
            });
        });
        return 1;
    }

    private static void Answer(V2SearchXsFxtInfo ctrl, List<Object[]> found) {
        found.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        tdxParam p = new tdxParam();
        for (int i = 0; i < found.size(); i++) p.setTdxParam(i, 3, (String) found.get(i)[1]);
        ctrl.onNotify(JAMSG_SETSHAPE, p, 0);
    }

    /** SHAPE_DAYS closes from bar nFrom (-1: the last ones), null when there are not so many. */
    private static double[] Closes(JSONArray bars, int nFrom) throws JSONException {
        int from = nFrom < 0 ? bars.length() - SHAPE_DAYS : nFrom;
        if (from < 0 || from + SHAPE_DAYS > bars.length()) return null;
        double[] c = new double[SHAPE_DAYS];
        for (int i = 0; i < SHAPE_DAYS; i++) c[i] = bars.getJSONArray(from + i).getDouble(4);
        return c;
    }

    /** Pearson correlation of two series of the same length. */
    private static double Corr(double[] a, double[] b) {
        double ma = 0, mb = 0, sab = 0, saa = 0, sbb = 0;
        for (int i = 0; i < a.length; i++) { ma += a[i] / a.length; mb += b[i] / b.length; }
        for (int i = 0; i < a.length; i++) {
            sab += (a[i] - ma) * (b[i] - mb);
            saa += (a[i] - ma) * (a[i] - ma);
            sbb += (b[i] - mb) * (b[i] - mb);
        }
        return saa == 0 || sbb == 0 ? 0 : sab / Math.sqrt(saa * sbb);
    }
}
