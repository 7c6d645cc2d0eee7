package com.syvitix.tdxUtil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.hq.tdxGlobalFuncs.UtilFunc;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Framework-wide helpers: markets and codes, numbers, drawables, files, bundles. */
public class tdxStaticFuns {
	/** Bits of a security's flag word (quote replies): margin trading, connect (沪/深港通), options, new and second-day new listing. */
	public static final int FLAG_RZRQ = 0x01;
	public static final int FLAG_HGT = 0x02;
	public static final int FLAG_QQ = 0x04;
	public static final int FLAG_XG = 0x08;
	public static final int FLAG_CXG = 0x10;

	/** Market (setcode) numbers. */
	public static final int SETCODE_SZ = 0;
	public static final int SETCODE_SH = 1;
	public static final int SETCODE_HKZS = 27;
	public static final int SETCODE_MGZS = 40;
	public static final int SETCODE_HK = 31;
	public static final int SETCODE_HKQZ = 32;
	public static final int SETCODE_HKCYB = 48;
	public static final int SETCODE_HKJJ = 49;
	public static final int SETCODE_HKGT = 71;
	public static final int SETCODE_MG = 74;

	public interface tdxQueryStkSetcodeResultListener {
		void onQueryResult(int nErrorcode, String szErrorInfo, int nSetCode, String szCode, String szCodeName);
	}

	private static final AtomicInteger sWebViewID = new AtomicInteger(0);

	public static int MAX(int a, int b) { return a > b ? a : b; }

	public static int MIN(int a, int b) { return a < b ? a : b; }

	public static float MAXF(float a, float b) { return a > b ? a : b; }

	public static float MINF(float a, float b) { return a < b ? a : b; }

	public static void Log(String tag, String msg)
	{
		Log.d(tag == null || tag.isEmpty() ? "tdx" : tag, msg == null ? "" : msg);
	}

	public static void DoBack()
	{
		UtilFunc.DoBack();
	}

	/** The array element at nIndex, or "" when there is none. */
	public static String GetValueByArrIndex(String[] arr, int nIndex)
	{
		if (arr == null || nIndex < 0 || nIndex >= arr.length || arr[nIndex] == null)
			return "";
		return arr[nIndex];
	}

	/** Index: SH 000xxx/999xxx/88xxxx, SZ 399xxx, and the HK and US index markets. */
	public static boolean IsZs(String szCode, int nSetCode)
	{
		if (nSetCode == SETCODE_HKZS || nSetCode == SETCODE_MGZS)
			return true;
		if (szCode == null || szCode.length() != 6)
			return false;
		if (nSetCode == SETCODE_SH)
			return szCode.startsWith("000") || szCode.startsWith("999") || szCode.startsWith("88");
		if (nSetCode == SETCODE_SZ)
			return szCode.startsWith("399");
		return false;
	}

	public static boolean IsABStock(int nSetCode)
	{
		return nSetCode == SETCODE_SZ || nSetCode == SETCODE_SH;
	}

	public static boolean IsHKStockDomain(int nSetCode)
	{
		return nSetCode == SETCODE_HKZS || nSetCode == SETCODE_HK || nSetCode == SETCODE_HKQZ
				|| nSetCode == SETCODE_HKCYB || nSetCode == SETCODE_HKJJ || nSetCode == SETCODE_HKGT;
	}

	public static boolean IsHKQZDomain(int nSetCode)
	{
		return nSetCode == SETCODE_HKQZ;
	}

	public static boolean IsMgStockDomain(int nSetCode)
	{
		return nSetCode == SETCODE_MG;
	}

	public static boolean IsRzrqFlag(int nSetCode, int nFlag)
	{
		return IsABStock(nSetCode) && (nFlag & FLAG_RZRQ) != 0;
	}

	public static boolean IsHuGangTFlag(int nSetCode, int nFlag)
	{
		return IsABStock(nSetCode) && (nFlag & FLAG_HGT) != 0;
	}

	public static boolean IsZqQQFlag(int nSetCode, int nFlag)
	{
		return IsABStock(nSetCode) && (nFlag & FLAG_QQ) != 0;
	}

	public static boolean IsHSXgFlag(int nSetCode, int nFlag)
	{
		return IsABStock(nSetCode) && (nFlag & FLAG_XG) != 0;
	}

	public static boolean IsHSCxgFlag(int nSetCode, int nFlag)
	{
		return IsABStock(nSetCode) && (nFlag & FLAG_CXG) != 0;
	}

	/** 沪伦通 (GDR): a Shanghai security of special type 1. */
	public static boolean IsHLT(int nSetCode, int nSpecType)
	{
		return nSetCode == SETCODE_SH && nSpecType == 1;
	}

	/** The board of a security: 创业板, 科创板, 中小板, 主板, 港股, 美股 or "". */
	public static String GetKeyGuyTypeStr(int nSetCode, String szCode)
	{
		if (IsHKStockDomain(nSetCode))
			return "港股";
		if (IsMgStockDomain(nSetCode))
			return "美股";
		if (szCode == null || !IsABStock(nSetCode) || IsZs(szCode, nSetCode))
			return "";
		if (nSetCode == SETCODE_SZ && (szCode.startsWith("300") || szCode.startsWith("301")))
			return "创业板";
		if (nSetCode == SETCODE_SH && szCode.startsWith("688"))
			return "科创板";
		if (nSetCode == SETCODE_SZ && szCode.startsWith("002"))
			return "中小板";
		return "主板";
	}

	/** Length of a text in characters, a full-width (CJK) one counting 1 like a half-width one: a four-character
	 *  name keeps the watchlist's full name font and 上证指数 with its code (10) is the stock title's first step down. */
	public static int GetSpaceStringLen(String str)
	{
		if (str == null)
			return 0;
		return str.length();
	}

	public static boolean CheckTextIsNum(String str)
	{
		if (str == null || str.isEmpty())
			return false;
		for (int i = 0; i < str.length(); i++)
			if (!Character.isDigit(str.charAt(i)))
				return false;
		return true;
	}

	/** Mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String str)
	{
		return str != null && str.matches("1\\d{10}");
	}

	/** The value with nXs decimals. */
	public static String FixDoubleXs(double fValue, int nXs)
	{
		return String.format(Locale.US, "%." + MAX(nXs, 0) + "f", fValue);
	}

	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable)
	{
		int[][] states = new int[][] {
				{ android.R.attr.state_pressed, android.R.attr.state_enabled },
				{ android.R.attr.state_enabled, android.R.attr.state_focused },
				{ android.R.attr.state_enabled },
				{ android.R.attr.state_focused },
				{ android.R.attr.state_window_focused },
				{} };
		return new ColorStateList(states, new int[] { pressed, focused, normal, focused, unable, normal });
	}

	/** A background of colour nNormal that shows nPressed while pressed or selected. */
	public static Drawable getBkgDrawable(int nNormal, int nPressed)
	{
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(nPressed));
		d.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(nPressed));
		d.addState(new int[] {}, new ColorDrawable(nNormal));
		return d;
	}

	/** The text with its last character replaced by the named picture (nSize square). */
	public static SpannableString GetSpannableString(int nSize, String content, String strRes)
	{
		return UtilFunc.GetSpannableString(nSize, content, strRes);
	}

	/** A one-character text showing the named picture within the given bounds. */
	public static SpannableString GetSpannableString(String strRes, int nLeft, int nTop, int nRight, int nBottom)
	{
		SpannableString sp = new SpannableString("T");
		Drawable d = tdxAppFuncs.getInstance().GetResDrawable(strRes);
		if (d == null)
			return sp;
		float fRate = tdxAppFuncs.getInstance().GetVRate();
		d.setBounds((int) (nLeft * fRate), (int) (nTop * fRate), (int) (nRight * fRate), (int) (nBottom * fRate));
		sp.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/** Encodes a reply for a web page: Base64 for page ids with "_Base64", URL-encoded twice for "_UrlEncode". */
	public static String CallBackUrlEncode(String szPageID, String szData)
	{
		if (szPageID == null || szData == null)
			return "";
		try {
			if (szPageID.contains("_Base64"))
				return Base64.encodeToString(szData.getBytes("UTF-8"), Base64.NO_WRAP);
			if (szPageID.contains("_UrlEncode")) {
				String s = szData.replace(" ", "&nbsp;");
				return URLEncoder.encode(URLEncoder.encode(s, "UTF-8"), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return szData;
	}

	/** A new id for a web view page: the owner's hash and a sequence number. */
	public static String GenWebViewID(Object owner)
	{
		return String.format(Locale.US, "WebView_%08X_%d", owner == null ? 0 : System.identityHashCode(owner), sWebViewID.incrementAndGet());
	}

	/** A request value from a web page as it is sent (this build's pages send plain values). */
	public static String ProcessWeexPWDKEY(String str)
	{
		return str;
	}

	/** Account text masked for display by type: 1 = phone (keep 3+4), 2 = id card (keep 4+4), else keep 2+2. */
	public static String getEncryptedString(int nType, String str)
	{
		if (str == null || str.isEmpty())
			return "";
		int nHead = nType == 1 ? 3 : (nType == 2 ? 4 : 2);
		int nTail = nType == 1 || nType == 2 ? 4 : 2;
		if (str.length() <= nHead + nTail)
			return str;
		StringBuilder sb = new StringBuilder(str.substring(0, nHead));
		for (int i = nHead; i < str.length() - nTail; i++)
			sb.append('*');
		return sb.append(str.substring(str.length() - nTail)).toString();
	}

	public static tdxModuleInterface GetModuleInterFace(ITdxAppCoreInterface appCore, String strName)
	{
		if (appCore != null)
			return appCore.FindModuleInterfaceByName(strName);
		return tdxAppFuncs.getInstance().FindModuleInterfaceByName(strName);
	}

	/** The menu (function) id of a menu name of the frame configuration, or of a number given as text; else null. */
	public static Integer GetMenuIdByName(String strName)
	{
		if (strName == null)
			return null;
		Integer id = tdxFrameCfg.mMapMainBarFuncId.get(strName);
		if (id != null)
			return id;
		if (!CheckTextIsNum(strName) || strName.length() > 9)
			return null;
		return Integer.valueOf(strName);
	}

	/** The trade function of a scroll menu named by a web page ("JYSCROLL_<n>"), or null. */
	public static Integer GetJyScrollGnById(String strName)
	{
		if (strName == null || !strName.startsWith("JYSCROLL_"))
			return null;
		String s = strName.substring(9);
		return CheckTextIsNum(s) && s.length() <= 9 ? Integer.valueOf(s) : null;
	}

	public static Bundle Json2Bundle(JSONObject obj)
	{
		Bundle bundle = new Bundle();
		if (obj == null)
			return bundle;
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object v = obj.opt(key);
			if (v instanceof Integer)
				bundle.putInt(key, (Integer) v);
			else if (v instanceof Long)
				bundle.putLong(key, (Long) v);
			else if (v instanceof Boolean)
				bundle.putBoolean(key, (Boolean) v);
			else if (v instanceof Double || v instanceof Float)
				bundle.putDouble(key, ((Number) v).doubleValue());
			else if (v instanceof JSONObject)
				bundle.putBundle(key, Json2Bundle((JSONObject) v));
			else if (v != null && v != JSONObject.NULL)
				bundle.putString(key, v.toString());
		}
		return bundle;
	}

	public static JSONObject Bundle2Json(Bundle bundle)
	{
		JSONObject obj = new JSONObject();
		if (bundle == null)
			return obj;
		for (String key : bundle.keySet()) {
			try {
				Object v = bundle.get(key);
				if (v instanceof Bundle)
					obj.put(key, Bundle2Json((Bundle) v));
				else if (v instanceof String[])
					obj.put(key, new JSONArray(java.util.Arrays.asList((String[]) v)));
				else
					obj.put(key, v == null ? JSONObject.NULL : JSONObject.wrap(v));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static boolean isExist(String strPath)
	{
		return strPath != null && new File(strPath).exists();
	}

	public static boolean copyFile(String strFrom, String strTo)
	{
		File to = new File(strTo);
		if (to.getParentFile() != null)
			to.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(strFrom); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The app's external files folder (internal files folder when there is none). */
	public static String GetSDPath(Context context)
	{
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = context.getFilesDir();
		return dir.getAbsolutePath();
	}

	public static boolean isPkgInstalled(Context context, String strPkgName)
	{
		if (context == null || strPkgName == null || strPkgName.isEmpty())
			return false;
		try {
			context.getPackageManager().getPackageInfo(strPkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean hasReadPhoneStatePermission(Context context)
	{
		return context != null && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Looks a code up on the quote server (HQREQ_MPFINDSYMBOL) and reports its market and name; szMarket
	 * ("" = any) keeps only that setcode. Returns 1 when the query went out, -1 otherwise.
	 */
	public static int tdxQueryStkSetCode(final String szCode, final String szMarket, final tdxQueryStkSetcodeResultListener listener)
	{
		if (szCode == null || szCode.isEmpty() || listener == null || tdxTx.mtdxTxEngine == null)
			return -1;
		try {
			JSONObject param = new JSONObject();
			param.put("m_szCode", szCode);
			param.put("m_nOffset", 0);
			param.put("m_cWantCount", 20);
			return tdxTx.mtdxTxEngine.SendHqReq("HQREQ_MPFINDSYMBOL", param.toString(), "", new ITdxHqRecCallBack() {
				@Override
				public void onHqRec(Object userObj, int nRetCode, String szPkgType, String szStrData, String szBinData) {
					try {
						JSONArray arr = new JSONArray(szStrData);
						for (int i = 0; i < arr.length(); i++) {
							JSONArray item = new JSONArray(arr.getString(i));
							int nSet = item.getInt(0);
							if (szCode.equals(item.getString(1)) && (szMarket == null || szMarket.isEmpty() || szMarket.equals(String.valueOf(nSet)))) {
								listener.onQueryResult(0, "", nSet, item.getString(1), item.optString(2));
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					listener.onQueryResult(-1, "未找到该证券", -1, szCode, "");
				}

				@Override
				public void exception(int nErrCode, String szErrInfo) {
					listener.onQueryResult(nErrCode, szErrInfo, -1, szCode, "");
				}
			});
		} catch (Exception e) {
			return -1;
		}
	}
}
