package com.syvitix.tdxJyFramingModule;

import android.content.Context;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.tdxJyInfo.tdxUserRecored;

import java.util.Locale;

/**
 * The hidden trade view behind weex pages: market rules and limit prices of a code, the change
 * percent, and 16385 (添加账号) that records a login account.
 */
public class V3WeexJyViewBase extends V2JyBaseView {
    public static final int NOTIFY_ADDZH = 16385;
    private final V2JyBaseViewCtroller mCalc;

    public V3WeexJyViewBase(Context context) {
        super(context);
        mBtnType = V2JYBASEVIEW_NO;
        mCalc = new V2JyBaseViewCtroller(context);
    }

    public String GetScinfo2(String szZqmc, String szZqdm, int nSetcode) {
        return mCalc.GetScinfo2(szZqmc, szZqdm, nSetcode);
    }

    public String GetTPPrice(String szZqmc, String szZqdm, int nSetcode, String szPrice, int nFlag, int nXs) {
        return mCalc.GetTPPrice(szZqmc, szZqdm, nSetcode, szPrice, nFlag, nXs);
    }

    /** Change percent of the last price against the close, e.g. "1.50%"; "" when either does not parse. */
    public String GetZf(String szNow, String szClose, int nXs) {
        try {
            double now = Double.parseDouble(szNow), close = Double.parseDouble(szClose);
            if (close == 0) return "";
            return String.format(Locale.US, "%.2f%%", (now - close) * 100 / close);
        } catch (Exception e) {
            return "";
        }
    }

    /** 16385: params session, dllx, dlzh, host type mask, aqfs, yybid, qsid, khh; 1 when recorded. */
    @Override
    public int OnViewNotify(int nEventId, tdxParam param) {
        if (nEventId != NOTIFY_ADDZH || param == null) return super.OnViewNotify(nEventId, param);
        tdxUserRecored.UserInfo u = new tdxUserRecored.UserInfo();
        u.szDlzh = param.getParamByNo(2);
        if (u.szDlzh == null || u.szDlzh.isEmpty()) return 0;
        u.nDllx = ToInt(param.getParamByNo(1));
        int mask = ToInt(param.getParamByNo(3));
        u.nDlfs = mask > 0 ? Integer.numberOfTrailingZeros(mask) : 0;
        u.nAqfs = ToInt(param.getParamByNo(4));
        u.nDlyybid = ToInt(param.getParamByNo(5));
        u.nQsid = ToInt(param.getParamByNo(6));
        u.szKhh = param.getParamByNo(7) == null ? "" : param.getParamByNo(7);
        new tdxUserRecored().AddUserRecored(u);
        return 1;
    }

    private static int ToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
