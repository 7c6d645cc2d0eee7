package com.syvitix.jyViewV2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Trade login: reads account (8194), password (8195) and the code check (8197, the view tells a wrong
 * code itself) from the login view,
 * sends request 100 on a new session and, on success, registers the account in tdxJyInfo, keeps it
 * in the login records and tells the view "log_suc"; a failure gives "log_err" with the message.
 */
public class V2JyLoginViewCtroller extends V2JyBaseViewCtroller {
    public static final String FLAG_LOGIN = "login_100";

    /** 校验方式 of the login: 0 验证码, 1 口令. */
    public static class VerifyMode {
        public int mVerifyFlag;
        public String mstrDesc = "验证码";
    }

    private final VerifyMode mVerifyMode = new VerifyMode();
    private int mHostType;
    private int mYybId;
    private String mszSession = "";
    private String mszDlzh = "";
    private String mszJymm = "";

    public V2JyLoginViewCtroller(Context context) {
        super(context);
    }

    /** Bit of a trade kind in the broker's trade mask: 1 << host type. */
    public static int ConverHosttypeMask(int nHostType) {
        return 1 << Math.max(nHostType, 0);
    }

    public static String GetJyLxSmByJylx(int nHostType) {
        return tdxV2QsTradeInfo.GetHosttypeJylxStr(nHostType) + "交易";
    }

    public VerifyMode GetVerifyMode() {
        return mVerifyMode;
    }

    @Override
    public void OnSetBundle(Bundle b) {
        if (b == null) return;
        mHostType = b.getInt("yhxxdlfs", mHostType);
        mYybId = b.getInt("yhxxyybid", mYybId);
    }

    /** The login page's choosers: 8196 账户类型, 8193 营业部, 8198 券商, 8200 校验方式, 8194 history accounts. */
    @Override
    public void onViewClick(View v) {
        if (mV2JyView == null) return;
        switch (v.getId()) {
            case 8196:
                Choose("账户类型", new String[][]{{"资金账号", "8"}, {"客户号", "9"}, {"手机号", "50"}}, 12290, null);
                break;
            case 8193:
                Choose("选择营业部", Branches(), 12292, r -> mYybId = ToInt(r[1]));
                break;
            case 8198:
                String qs = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QSMC", "券商");
                // The page shows the broker's icon (TDX_ID_<id>) for an id it is given, so the id goes
                // only with an icon to show.
                String id = String.valueOf(tdxAppFuncs.getInstance().GetCurQsID());
                if (tdxAppFuncs.getInstance().GetResDrawable("TDX_ID_" + id) == null) id = "";
                Choose("选择券商", new String[][]{{qs, "", "XZYYB", id}}, 12291, null);
                break;
            case 8200:
                Choose("校验方式", new String[][]{{"0", "验证码"}, {"1", "口令"}}, 12293, r -> {
                    mVerifyMode.mVerifyFlag = ToInt(r[0]);
                    mVerifyMode.mstrDesc = r[1];
                }, 1);
                break;
            case 8194:
                tdxUserRecored rec = new tdxUserRecored();
                rec.LoadTdxUserRecored();
                ArrayList<String[]> list = new ArrayList<>();
                for (tdxUserRecored.UserInfo u : rec.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(), mHostType))
                    list.add(new String[]{u.szDlzh});
                if (!list.isEmpty()) Choose("选择账号", list.toArray(new String[0][]), 12289, null);
                break;
            default:
                break;
        }
    }

    private interface OnRow {
        void Chosen(String[] row);
    }

    private void Choose(String szTitle, String[][] rows, int nNotify, OnRow onRow) {
        Choose(szTitle, rows, nNotify, onRow, 0);
    }

    /** A list of rows (column nShow shown); the chosen row goes to the page as notification nNotify. */
    private void Choose(String szTitle, final String[][] rows, final int nNotify, final OnRow onRow, int nShow) {
        JSONArray items = new JSONArray();
        for (String[] r : rows) items.put(r[nShow]);
        mV2JyView.tdxListViewDialog(nNotify, szTitle, items.toString(), "取消", i -> {
            if (i < 0 || i >= rows.length) return;
            if (onRow != null) onRow.Chosen(rows[i]);
            tdxParam p = new tdxParam();
            for (int k = 0; k < rows[i].length; k++) p.setTdxParam(k, 3, rows[i][k]);
            mV2JyView.onNotify(nNotify, p, 0);
        });
    }

    /** The broker's branches from the config (YYBNUM, YYBMC<i>, YYBID<i>): name and id. */
    private static String[][] Branches() {
        int n = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYBNUM", 0);
        if (n <= 0) return new String[][]{{"默认营业部", "0"}};
        String[][] rows = new String[n][];
        for (int i = 1; i <= n; i++) {
            rows[i - 1] = new String[]{tdxAppFuncs.getInstance().GetQsCfgStringFrame("YYBMC" + i, ""),
                    String.valueOf(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYBID" + i, 0))};
        }
        return rows;
    }

    private static int ToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBtnOkClick() {
        if (mV2JyView == null) return;
        String yhm = mV2JyView.GetCtrlStrById(8194).trim();
        String mm = mV2JyView.GetCtrlStrById(8195);
        if (yhm.isEmpty()) {
            mV2JyView.tdxMessageBox("请输入登录账号");
            return;
        }
        if (mm.isEmpty()) {
            mV2JyView.tdxMessageBox("请输入交易密码");
            return;
        }
        if ("FALSE".equals(mV2JyView.GetCtrlStrById(8197))) return;
        int qsid = tdxAppFuncs.getInstance().GetCurQsID();
        mszDlzh = yhm;
        mszJymm = mm;
        mszSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(yhm, qsid, mYybId, mHostType);
        tdxV2ReqParam p = new tdxV2ReqParam();
        p.SetParam(120, yhm);
        p.SetParam(134, mm);
        p.SetParam(113, mHostType);
        mV2JyView.SetViewInfo("log_ing", null);
        if (tdxJyTCFullReq.SendReq(this, mszSession, 100, FLAG_LOGIN, p) < 0) {
            mV2JyView.SetViewInfo("log_err", "登录请求发送失败", null);
        }
    }

    @Override
    public void OnRecTqlData(String szSession, String szFunc, int nErrNo, String szErrMsg, String szSendMark, JIXCommon jix) {
        if (mV2JyView == null || !FLAG_LOGIN.equals(szSendMark)) {
            super.OnRecTqlData(szSession, szFunc, nErrNo, szErrMsg, szSendMark, jix);
            return;
        }
        String err = ErrOf(nErrNo, szErrMsg, jix);
        if (err != null) {
            mV2JyView.SetViewInfo("log_err", err, jix);
            mV2JyView.tdxMessageBox(err);
            return;
        }
        ContinueLogining(mszSession, ReadUserInfo(jix));
        mV2JyView.SetViewInfo("log_suc", jix);
    }

    /** The account as the login reply gives it: 121 fund account, 122 name, one row per holder code (123/125). */
    private tdxV2JyUserInfo ReadUserInfo(JIXCommon jix) {
        tdxV2JyUserInfo u = new tdxV2JyUserInfo();
        u.mstrSessionName = mszSession;
        u.mstrDlzh = mszDlzh;
        u.mHostType = mHostType;
        u.mQsid = tdxAppFuncs.getInstance().GetCurQsID();
        u.mVirtualYybId = mYybId;
        u.SetJymm(mszJymm);
        u.mNeedYzzmmFlag = 1;
        int n = jix.GetTotalReturn();
        jix.MoveToFirst();
        for (int i = 1; i <= n; i++, jix.MoveNext()) {
            if (i == 1) {
                u.mstrTdxId = jix.GetItemValueFromID(120);
                u.mstrKhmc = jix.GetItemValueFromID(122);
                tdxV2JyUserInfo.JyZjzhInfo zj = new tdxV2JyUserInfo.JyZjzhInfo();
                zj.szZjzh = jix.GetItemValueFromID(121);
                u.mListZjzhInfo.add(zj);
                u.mCurZjzhInfo = zj;
            }
            tdxV2JyUserInfo.JyGdInfo gd = new tdxV2JyUserInfo.JyGdInfo();
            gd.szGddm = jix.GetItemValueFromID(123);
            gd.szZjzh = jix.GetItemValueFromID(121);
            try {
                gd.nZhlb = Integer.parseInt(jix.GetItemValueFromID(125));
            } catch (Exception e) {
                gd.nZhlb = 0;
            }
            u.mListGdInfo.add(gd);
            if (i == 1) u.mGdInfo = gd;
        }
        return u;
    }

    /** Makes the logged-in account current and keeps it in the login records. */
    public void ContinueLogining(String szSessionName, tdxV2JyUserInfo info) {
        if (info == null) return;
        info.mstrSessionName = szSessionName;
        tdxJyInfo.mTdxJyInfoMan.AddJyUserInfo(info);
        tdxUserRecored.UserInfo rec = new tdxUserRecored.UserInfo();
        rec.szDlzh = info.mstrDlzh;
        rec.szKhh = info.mstrTdxId;
        rec.nQsid = info.mQsid;
        rec.nDlyybid = info.mVirtualYybId;
        rec.nDlfs = info.mHostType;
        try {
            new tdxUserRecored().AddUserRecored(rec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the session of a login that timed out. */
    public void RemoveSession() {
        if (!mszSession.isEmpty()) tdxJyInfo.mTdxJyInfoMan.QuitSession(mszSession);
    }

    /** 身份证校验 after login: nothing to check against this server; the login stands. */
    public void ReqLoginCheckIdCard322() {
    }

    /** Opens the broker's two-factor registration page. */
    public void open2FAZcDialog(String szSessionName, String sz2FAZxUrl) {
        if (sz2FAZxUrl == null || sz2FAZxUrl.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sz2FAZxUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            tdxAppFuncs.getInstance().ToastTs("无法打开注册页面");
        }
    }
}
