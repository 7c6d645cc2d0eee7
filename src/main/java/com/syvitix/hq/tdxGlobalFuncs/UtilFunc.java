/*
 * Static helpers shared by the UI code: null-tolerant string, number and JSON readers,
 * rounded-shape drawables, Bundle and JSON builders for a code, name and market, and colour choice
 * by comparing two values. The class keeps no state of its own. Most methods hand work to the
 * tdxAppFuncs singleton for screen scaling, the message handler, the root view and module actions,
 * or to the colour, size and picture singletons, so those must be ready before these helpers are
 * called. Requests to the platform are built as tdxCallBackMsg strings and passed to the root
 * view, either as notifications or as synchronous queries that return a JSON string.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilFunc {
	/**
	 * 判断两个字符串内容是否相等，如果包含空对象，认为不相等
	 * @param strLeft
	 * @param strRight
	 * @return
	 */
	public static boolean ContentEquals(String strLeft, String strRight)
	{
		// 如果含有空对象，认为不等
		if( strLeft == null || strRight == null)
			return false;
		// Both arguments are known to be non-null here, so this is a plain content comparison. Two
		// nulls still count as unequal, unlike TextUtils.equals alone.
		return TextUtils.equals(strLeft, strRight);
	}

	public static boolean EqualsContent(String strLeft, String strRight)
	{
		return ContentEquals(strLeft, strRight);
	}
	
	public static float MAX(float left, float right)
	{
		return (left < right) ? right : left;
	}
	
	public static int MAX(int left, int right)
	{
		return (left < right) ? right : left;
	}
	
	public static float MIN(float left, float right)
	{
		return (left < right) ? left : right;
	}
	
	public static int MIN(int left, int right)
	{
		return (left < right) ? left : right;
	}
	
	public static boolean IsEmpty(String str)
	{
		return str == null || str.length() == 0;
	}
	
	public static int GetLength(String str)
	{
		if( str == null)
			return 0;
		else
			return str.length();
	}
	
	/**
	 * Counts GBK bytes but gives spaces half weight. For example, "a b c" encodes to 5 bytes with
	 * 2 spaces, so 2/2 + 2%2 = 1 is taken off and the result is 4. A Chinese character encodes to
	 * 2 GBK bytes.
	 */
	public static int GetLengthGbkBytes(String str)
	{
		if( IsEmpty(str) )
			return 0;
		
		byte[] gbkBytes = null;
		try
		{
			gbkBytes = str.getBytes("GBK");
			if( gbkBytes == null )
				return str.length();
			
			int gbkLen = gbkBytes.length;
			int spaceCount = 0;
			for(int i = 0; i < gbkLen; i++)
			{
				if ( gbkBytes[i] == ' ' )
					spaceCount++;
			}
			
			// 从总长度中扣除空格个数的一半（向上取整）
			spaceCount = spaceCount / 2 + spaceCount % 2;
			return gbkLen - spaceCount;
		}
		catch(Exception e)
		{}
		
		return 0;
	}
	
	public static String NonNull(String str)
	{
		if( str == null )
			str = "";
		
		return str;
	}
	
	/**
	 * Ceiling division that returns 0 for non-positive input. For example, 7 items in 3 columns
	 * gives 7/3 = 2, plus 1 for the remainder 1, so 3 rows.
	 */
	public static int GetRowNum(int nItemCount, int nColumnCount)
	{
		if( nItemCount <= 0 || nColumnCount <= 0 )
			return 0;
		
		int nRemain = nItemCount % nColumnCount;
		int nRowNum = nItemCount / nColumnCount;
		if( nRemain != 0 )
			nRowNum++;

		return nRowNum;
	}
	
	public static String MakeHtmlString(String text, int nColor)
	{
		// The colour is written as a decimal int, so a negative ARGB value appears with its minus
		// sign.
		String htmlFormat = "<font color=\"%d\">%s</font>";
		String formatContent = text == null ? "" : text;
		
		return String.format(htmlFormat, nColor, formatContent);		
	}
	
	/**
	 * A filled, anti-aliased rounded rectangle whose eight corner radii are all 8 pixels, painted
	 * in nColor.
	 */
	public static ShapeDrawable GetShapeDrawable(int nColor)
	{
		float[] roundRadii = { 8, 8, 8, 8, 8, 8, 8, 8 };
		RectF   rect       = new RectF(0, 0, 0, 0); 
		RoundRectShape shape = new RoundRectShape(roundRadii, rect, null);
		ShapeDrawable drawShape = new ShapeDrawable(shape);
		drawShape.getPaint().setColor(nColor);
		drawShape.getPaint().setAntiAlias(true);
		drawShape.getPaint().setStyle(Paint.Style.FILL);
		return drawShape;
	}
	
	/**
	 * 补齐的圆角
	 * @param nColor
	 * @param nRoundEdge
	 * @return
	 */
	public static ShapeDrawable GetShapeDrawableEx(int nColor, int nRoundEdge)
	{		
		float roundFloat = (float)nRoundEdge;
		float[] roundRadii = { 8, 8, 8, 8, 8, 8, 8, 8 };
		// The inner rectangle is inset by nRoundEdge on every side. Together with the inner radii,
		// RoundRectShape cuts it out, leaving a filled rounded frame nRoundEdge thick.
		RectF   rect       = new RectF(roundFloat, roundFloat, roundFloat, roundFloat); 
		RoundRectShape shape = new RoundRectShape(roundRadii, rect, roundRadii);
		ShapeDrawable drawShape = new ShapeDrawable(shape);
		drawShape.getPaint().setColor(nColor);
		drawShape.getPaint().setAntiAlias(true);
		drawShape.getPaint().setStyle(Paint.Style.FILL);
		return drawShape;
	}	
	
	/**
	 * 用于补齐的圆角
	 * @param nColor
	 * @param fInset 内框各边的缩进
	 * @param fRadius 内外框的圆角半径
	 * @return
	 */
	public static ShapeDrawable GetShapeDrawableEx(int nColor, float fInset, float fRadius)
	{		
		float[] roundRadiiOuter = { fRadius, fRadius, fRadius, fRadius, fRadius, fRadius, fRadius, fRadius };
		float[] roundRadiiInner = { fRadius, fRadius, fRadius, fRadius, fRadius, fRadius, fRadius, fRadius };
		
		// Same frame construction, but both outer and inner corners use fRadius, so the frame
		// width is fInset and the corner curve follows fRadius.
		RectF   rect       = new RectF(fInset, fInset, fInset, fInset); 
		RoundRectShape shape = new RoundRectShape(roundRadiiOuter, rect, roundRadiiInner);
		ShapeDrawable drawShape = new ShapeDrawable(shape);
		drawShape.getPaint().setColor(nColor);
		drawShape.getPaint().setAntiAlias(true);
		drawShape.getPaint().setStyle(Paint.Style.FILL);
		return drawShape;
	}

	/**
	 * The first radius argument becomes the frame inset and the second becomes the corner radius,
	 * both made positive. The single layer is then inset horizontally by nInsetH on the left and
	 * right and vertically by nInsetV on the top and bottom.
	 */
	public static LayerDrawable GetLayerDrawable(int nColor, float leftTopRadius, float rightBottomRadius, int nInsetV, int nInsetH)
	{
		Drawable drawable[] = new Drawable[1];
		drawable[0] = GetShapeDrawableEx(nColor, Math.abs(leftTopRadius), Math.abs(rightBottomRadius));

		LayerDrawable layerDrawalbe = new LayerDrawable(drawable);
		layerDrawalbe.setLayerInset(0, nInsetH, nInsetV, nInsetH, nInsetV);
		return layerDrawalbe;
	}
	
	public static LayerDrawable GetLayerDrawable(int nColor, int nFrameColor)
	{
		Drawable drawable[] = new Drawable[2];
		drawable[0] = GetShapeDrawable(nColor);
		// The frame is drawn over the rounded fill. Its thickness is the screen-scaled value of 1
		// and its corner radius is 1.
		drawable[1] = GetShapeDrawableEx(nFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1.0f), 1.0f);
		
		return new LayerDrawable(drawable);
	}
	
	/**
	 * Converts a size from GetFontSize1080_ASCII, which is in pixels, into scaled-pixel units. For
	 * example, 45 with a scaledDensity of 3.0 gives 15. Without a context or display metrics, the
	 * unconverted value is returned.
	 */
	public static float GetTransformTextSize(Context context, float nValue)
	{
		float fOut = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(nValue);
		
		if( context != null && context.getResources() != null )
		{
			DisplayMetrics metric = context.getResources().getDisplayMetrics();
			if( metric != null )
				fOut = 1f * fOut / metric.scaledDensity;
		}		
		return fOut;
	}
	
	public static void DoBack()
	{
		Message msg = new Message();
		// 关闭当前窗口的消息
		msg.what = RootView.MSG_BACK;
		
		// If no handler is registered, nothing is sent.
		if( tdxAppFuncs.getInstance().GetHandler() != null )
			tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
	}
	
	/**
	 * 判断代码中是否含有 LAB_FXT 标记
	 * @param zqdm
	 * @return
	 */
	public static boolean IsFxtZq(String zqdm)
	{
		return zqdm != null && zqdm.contains("LAB_FXT");
	}
	
	/**
	 * The market code is stored under both "domain" and "setcode". "zqinfo" repeats code, name and
	 * market as a JSON string built by GetZqInfo, and null strings become empty.
	 */
	public static Bundle GetBundle(String zqdm, int nSetCode, String zqName)
	{
		Bundle result = new Bundle();
		// zqdm
		result.putString("zqdm", zqdm == null ? "" : zqdm);
		// zqname
		result.putString("zqname", zqName == null ? "" : zqName);
		// domain
		result.putInt("domain", nSetCode);
		// setcode
		result.putInt("setcode", nSetCode);		
		// zqinfo
		String zqInfo = GetZqInfo(zqdm, nSetCode, zqName);
		result.putString("zqinfo", zqInfo);
		
		return result;
	}
	
	public static String GetZqInfo(String zqdm, int nSetCode, String zqName)
	{
		JSONObject jsZqInfo = new JSONObject();
		try
		{
			jsZqInfo.put("ZQCODE", zqdm == null ? "" : zqdm);
			jsZqInfo.put("ZQNAME", zqName == null ? "" : zqName);
			jsZqInfo.put("ZQSETCODE", nSetCode);
		} 
		catch (Exception e) 
		{}
		
		return jsZqInfo.toString();
	}
	
	/**
	 * Keys are tried in array order, and the first key present wins even if its value is empty. If
	 * none is present, the result is "".
	 */
	public static String GetValueString(JSONObject jsObj, String[] names)
	{
		if( jsObj == null || names == null )
			return "";
		
		int nCount = names.length;
		for(int i = 0; i < nCount; i++)
		{
			if( !jsObj.has(names[i]) )
				continue;
			
			return jsObj.optString(names[i]);
		}
		
		return "";
	}
	
	public static int GetValueInt(JSONObject jsObj, String[] names)
	{
		if( jsObj == null || names == null )
			return 0;
		
		int nCount = names.length;
		for(int i = 0; i < nCount; i++)
		{
			if( !jsObj.has(names[i]) )
				continue;
			
			// optInt returns 0 when the value cannot be read as a number.
			return jsObj.optInt(names[i]);
		}
		
		return 0;
	}
	
	/**
	 * Prefers "zqdm" over "ZQCODE", so objects built by GetBundle-style code and by GetZqInfo are
	 * both read.
	 */
	public static String GetZqCode(JSONObject jsObj)
	{
		String[] names = { "zqdm", "ZQCODE" };
		return GetValueString(jsObj, names);
	}
	
	public static String GetZqName(JSONObject jsObj)
	{
		String[] names = { "zqname", "ZQNAME", "name" };
		return GetValueString(jsObj, names);
	}
	
	public static int GetZqSetcode(JSONObject jsObj)
	{
		String[] names = { "setcode", "ZQSETCODE"};
		return GetValueInt(jsObj, names);
	}
	
	/**
	 * Builds a key of the form market#code. For example, market 1 with code "ABC" gives "1#ABC",
	 * and a null code gives "1#".
	 */
	public static String MadeZxgKey(String zqdm, int nSetCode)
	{
		StringBuilder key = new StringBuilder();
		key.append(nSetCode).append("#");
		key.append(zqdm == null ? "" : zqdm);
		return key.toString();
	}
	
	public static int GetAppHeight()
	{
		return tdxAppFuncs.getInstance().GetLongSide();
	}
	
	public static int GetAppLongSide()
	{
		return tdxAppFuncs.getInstance().GetLongSide();
	}
	
	/**
	 * Clamps the position into the range 7 to 13. For example, 5 becomes 7, 20 becomes 13 and 10
	 * stays 10.
	 */
	public static int fixStartPos(int nPos)
	{
		if( nPos < 7 )
			return 7;
		
		if( 13 < nPos )
			return 13;
		
		return nPos;
	}
	
	public static int GetTopBarHeight()
	{
		// A top bar height below 1 is treated as unset and replaced by 60 scaled by the vertical
		// rate.
		if( tdxAppFuncs.getInstance().GetTopBarHeight() < 1 )
			return tdxAppFuncs.getInstance().GetValueByVRate(60.0f);
		else
			return tdxAppFuncs.getInstance().GetTopBarHeight();
	}
	
	/**
	 * 为空时，返回false
	 * @param left
	 * @param right
	 * @return
	 */
	public static boolean IsEquals(Object left, Object right)
	{
		// Like ContentEquals, any null, including two nulls, gives false.
		if( left == null || right == null )
			return false;
		
		return left.equals(right);
	}
	
	public static int GetTdxEdgeByVRate(String moduleType, String key)
	{
		if( UtilFunc.IsEmpty(moduleType) || UtilFunc.IsEmpty(key) )
			return 0;
		
		// The configured edge is cut to an int before scaling, so 2.7 becomes 2 before
		// GetValueByVRate.
		int nRel = (int) tdxSizeSetV2.getInstance().GetTdxEdge(moduleType, key);
		return tdxAppFuncs.getInstance().GetValueByVRate(nRel);
	}
	
	public static float GetTdxEdge(String moduleType, String key, float fInValue)
	{
		if( TextUtils.isEmpty(moduleType) || TextUtils.isEmpty(key) )
			return fInValue;
		
		float fRel = tdxSizeSetV2.getInstance().GetTdxEdge(moduleType, key);
		// Values below 0.0001, including zero and negatives, count as not configured and fall back
		// to fInValue.
		if( fRel < 0.0001f )
			return fInValue;
		
		return fRel;
	}
	
	public static int GetValueByVRate(float fValue)
	{
		return tdxAppFuncs.getInstance().GetValueByVRate(fValue);
	}
	
	public static void OpenHqggView(String gpdm, String gpName, int nSetCode, String fromWhere)
	{
		// An empty code aborts without sending anything. A null name or source is sent as "".
		if( IsEmpty(gpdm) )
			return;
		
		gpName    = gpName == null ? "" : gpName;
		fromWhere = fromWhere == null ? "" : fromWhere;
		
        tdxCallBackMsg calBkMsg = new tdxCallBackMsg("GGVIEW");

        JSONArray  params = new JSONArray();
        JSONObject param0 = new JSONObject();

        //组装消息参数。
        try
        {
            param0.put("zqdm", gpdm);   //股票编码
            param0.put("ZQNAME", gpName);//股票名称
            param0.put("setcode", nSetCode);// 市场代码
            param0.put("target", 0);
            param0.put("BEFROM", fromWhere);
            
            params.put(param0);

            calBkMsg.SetParam(params);	//参数
            // The message carries two parameters: the JSON array holding param0, then the integer
            // 0.
            calBkMsg.SetParam(0);

        }
        catch (JSONException e )
        {
            // On a JSONException the notification is still sent below, possibly with the array
            // missing.
            e.printStackTrace();
        }

        //发送消息到平台。
        tdxAppFuncs.getInstance().GetRootView().SendNotify(0x1000F003, 0, calBkMsg.GetMsgString(), 0L);
	}
	
	/**
	 * 设置个股页的固定页签
	 * @param styleKey
	 */
	public static void SetHqggFixTab(String styleKey)
	{
		if( IsEmpty(styleKey) )
			return;
		
		JSONObject jsInput = new JSONObject();
		try 
		{
			jsInput.put("action", styleKey);
			// The JSON {"action": styleKey} is handed to the module action tdxHqggSetFixTab. Any
			// failure is silently ignored.
			tdxAppFuncs.getInstance().SetModuleActions("tdxHqggModule", "tdxHqggSetFixTab", jsInput.toString(), null);
		} 
		catch (Exception e) 
		{}
	}
	
	/**
	 * The id is passed through as a string under "openid", with the market and code, to the
	 * tdxHqggOpenWeb action. Errors are swallowed.
	 */
	public static void openUIItemById(String nOpenId, String zqdm, int nSetCode)
	{
        JSONObject jsInput = new JSONObject();
        try
        {   	
        	jsInput.put("openid", nOpenId);
        	jsInput.put("setcode", nSetCode);
        	jsInput.put("code", zqdm);             
            tdxAppFuncs.getInstance().SetModuleActions("tdxHqggModule", "tdxHqggOpenWeb",jsInput.toString(),null);
        }
        catch (Exception e){}
	}
	
	/**
	 * Accepts an element that is either a JSONObject or a string holding one. Out-of-range
	 * indexes, other types and unparsable strings give null.
	 */
	public static JSONObject OptJSONObject(JSONArray arr, int index)
	{
		try
		{
			if( arr == null || index < 0 || arr.length() <= index )
				return null;
			
			Object jsValue = arr.opt(index);
			if( jsValue instanceof JSONObject )
				return (JSONObject) jsValue;
			else if( jsValue instanceof String )
			{
				String strObj = (String) jsValue;
				return new JSONObject(strObj);
			}
		}
		catch(Exception e)
		{}
		
		return null;
	}
	
	/**
	 * Asks the root view for the type string of a code, sending an empty first parameter, the code
	 * and the market. "AGG" is returned when there is no root view, the code is empty or the reply
	 * is empty.
	 */
	public static String GetBreedType(String zqdm, int nSetCode)
	{
		String name = "AGG";
		
		if( tdxAppFuncs.getInstance().GetRootView() == null )
			return name;
		
		if( IsEmpty(zqdm) )
			return name;
		
		tdxCallBackMsg msg = new tdxCallBackMsg("GETBREEDTYPESTR");
		msg.SetParam("");
		msg.SetParam(zqdm);
		msg.SetParam(nSetCode);
		
		String strResult = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
		if( UtilFunc.IsEmpty(strResult) )
			return name;
		
		return strResult;
	}
	
	/**
	 * Never returns null. Empty or unparsable input gives an empty array.
	 */
	public static JSONArray GetEntityJSONArray(String strJson)
	{
		if( IsEmpty(strJson) )
			return new JSONArray();
		
		try 
		{
			return new JSONArray(strJson);
		} 
		catch (Exception e) 
		{}
		
		return new JSONArray();
	}
	
	/**
	 * Reads a value stored either as a string or as an int. For example, the string "12" gives 12
	 * and "x" gives def. If no string is stored, getInt is used with def as its fallback.
	 */
	public static int GetBundleInt(Bundle bundle, String name, int def)
	{
		if( bundle == null || TextUtils.isEmpty(name) )
			return def;
		
		String value = bundle.getString(name);
		if( TextUtils.isEmpty(value) )
			return bundle.getInt(name, def);
		else
		{
			try 
			{
				return Integer.parseInt(value);	
			} 
			catch (Exception e) { }
		}
		return def;
	}
	
	/**
	 * 判断是否存在资源图片
	 * @param strPicName
	 * @return
	 */
	public static boolean IsExistPic(String strPicName)
	{
		// 空字符串，直接返回
		if( IsEmpty(strPicName) )
			return false;
		
		return tdxPicManage.getInstance().IsExistPic(strPicName);
	}
	
	/**
	 * Divides by density and rounds half up. For example, 30 at density 3.0 gives 10.5, which
	 * becomes 10. With no context, the input is only truncated.
	 */
	public static int Px2dip(Context context,float dpValue)
	{  
        if( context == null )
        	return (int)dpValue;
        
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue / scale + 0.5f);  
    }  
	
	/**
	 * The last character of content is covered by the drawable, sized nSize by nSize and aligned
	 * to the text baseline. Null is returned if either string is empty or the drawable cannot be
	 * found.
	 */
	public static SpannableString GetSpannableString(int nSize, String content, String strRes)
	{
		if (IsEmpty(content) || IsEmpty(strRes))
			return null;
		
		SpannableString sp = new SpannableString(content);
		Drawable image = tdxAppFuncs.getInstance().GetResDrawable(strRes);
		if( image == null )
			return null;
		image.setBounds(0, 0, nSize, nSize);
		ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
		sp.setSpan(span, content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	public static int GetCmpColor(float fCmp, float fValue)
	{
		return GetCmpColor(fCmp, fValue, false, "");
	}
	
	public static int GetCmpColor(String strCmp, String strValue)
	{
		return GetCmpColor(strCmp, strValue, false, "");
	}
	
	/**
	 * 按价格判定取颜色，值为0时返回平盘颜色
	 * @param fCmp
	 * @param fValue
	 * @return
	 */
	public static int GetCmpPriceColor(float fCmp, float fValue)
	{
		return GetCmpColor(fCmp, fValue, true, "");
	}
	
	/**
	 * 按价格判定取颜色，值为0时返回平盘颜色
	 * @param fCmp
	 * @param fValue
	 * @return
	 */
	public static int GetCmpPriceColor(String strCmp, String strValue)
	{
		return GetCmpColor(strCmp, strValue, true, "");
	}
	
	/**
	 * If either string is empty, both values stay 0 and the colour is level. If parsing strCmp
	 * fails after strValue parsed, fValue is reset to 0 while fCmp is still 0, which also gives
	 * level.
	 */
	public static int GetCmpColor(String strCmp, String strValue, boolean bPrice, String strColorKey)
	{
		float fCmp = 0;
		float fValue = 0;
		
		if( !TextUtils.isEmpty(strCmp) && !TextUtils.isEmpty(strValue) )
		{
			try 
			{
				fValue = Float.parseFloat(strValue);	
				fCmp   = Float.parseFloat(strCmp);
			} 
			catch (Exception e)
			{
				fValue = 0;
			}	
		}
		
		return GetCmpColor(fCmp, fValue, bPrice, strColorKey);
	}
	
	/**
	 * 获取颜色。<br>
	 * @param fCmp
	 * @param fValue
	 * @param bPrice 是否为价格判定，如果为价格且值为0，则返回平盘颜色
	 * @param strColorKey 颜色集名称，为空时取 Default
	 * @return
	 */
	public static int GetCmpColor(float fCmp, float fValue, boolean bPrice, String strColorKey)
	{
		// Tolerance for float comparison, so values within 0.00001 of each other count as equal.
		float  FLOAT_0 = 0.00001f;
		
		if( TextUtils.isEmpty(strColorKey) )
			strColorKey = "Default";
		
		int   nKeyLevel = tdxColorSetV2.getInstance().GetTdxColorSet(strColorKey, "Level");
		int   nKeyUp = tdxColorSetV2.getInstance().GetTdxColorSet(strColorKey, "Up");
		int   nKeyDown = tdxColorSetV2.getInstance().GetTdxColorSet(strColorKey, "Down");
		
		int nColor = nKeyLevel;
		// With bPrice set, a zero value means no price, so the level colour is used before any
		// comparison.
		if (bPrice && Math.abs(fValue) < FLOAT_0)
		{
			return nColor;
		}
		else
		{
			// For example, fCmp 10 and fValue 10.5 gives Up, fValue 9.5 gives Down, and 10.000001
			// gives Level.
			if (fCmp < fValue - FLOAT_0)
			{
				nColor = nKeyUp;
			}
			else if (fValue + FLOAT_0 < fCmp)
			{
				nColor = nKeyDown;
			}
		}
		
		return nColor;
	}
	
	public static String GetWebAppRoot()
	{
		return "file:///" +
				tdxAndroidCore.GetUserPath() +
				"webApp/app/";
	}
	
	/**
	 * 获取代码的简称，市场为0或1时直接返回代码
	 * @param nSetCode
	 * @param zqdm
	 * @return
	 */
	public static String GetGIOpperAbbr(int nSetCode, String zqdm)
	{
		// For markets 0 and 1, or an empty code, the code is returned unchanged, including null or
		// "".
		if( nSetCode == 0 || nSetCode == 1 || TextUtils.isEmpty(zqdm) )
			return zqdm;
		
		tdxCallBackMsg msg = new tdxCallBackMsg("GetGIOpperAbbr");
		msg.SetParam(zqdm);
		msg.SetParam(nSetCode);
		
		String strResult = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
		// A reply of "{}" means no abbreviation, so the code itself is returned.
		if( TextUtils.equals(strResult, "{}") )
			return zqdm;
		
		return strResult;
	}
	
	public static String GetUserDataPath()
	{
		return tdxAppFuncs.getInstance().GetUserDataPath();
	}

	/**
	 * 从JSON串中取 style，默认为0
	 */
	public static int GetHqggStyle(String strMallInfo)
	{
		if (TextUtils.isEmpty(strMallInfo))
			return 0;
		try
		{
			// An unparsable string or a missing or non-numeric "style" gives 0.
			JSONObject jsParam = new JSONObject(strMallInfo);
			return jsParam.optInt("style", 0);
		}
		catch (Exception ex)
		{}

		return 0;
	}

	/**
	 * 判断运行参数 QqBb 是否为 1
	 * @param item
	 * @return
	 */
	public static boolean isHqggQqBbLab(tdxItemInfo item)
	{
		// Only the exact run parameter value "1" counts as true.
		if(item != null )
			return TextUtils.equals(item.getRunParamValue("QqBb"), "1");

		return false; 
	}
	/**
	 * 获取编号为1的参数并解析为JSON
	 */
	public static JSONObject getTdxParamN1(tdxParam param)
	{
		if(param == null)
			return null;
		
		//获取param编号为1的参数字符串
		String jsonStr = param.getParamByNo(1);
		try
		{
			// Parse failures are logged and give null.
			return new JSONObject(jsonStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null; 
	}
	/**
	 * 从回调函数TdxCallBackMsg取第一个参数
	 * @param jsonObject
	 * @return
	 */
	public static JSONObject getTdxCallBackMsgParam0(JSONObject jsonObject)
	{
		if( jsonObject != null )
		{
			try
			{
				// PARAM0 is expected to be a JSON object stored as a string. If it is empty or
				// unparsable, the result is null.
				String    strParam0 = jsonObject.optString("PARAM0");
				if(!IsEmpty(strParam0))
					return new JSONObject(strParam0);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}
}
