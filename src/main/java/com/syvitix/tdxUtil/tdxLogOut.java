/*
 * Routes all log output through android.util.Log behind one static switch that starts off, so
 * nothing is written until SetLogFlag(true) is called. The LogE and e overloads log errors, using
 * the tag "tdxDefault" when none is given. d and i mirror Log but return 0 when the switch is off.
 * LogAllE splits long text into numbered chunks.
 */
package com.syvitix.tdxUtil;

import android.util.Log;

public class tdxLogOut{
	private static boolean mbOpenLogFlag = false;
	
	//设置日志输出开关
	public static void SetLogFlag(boolean bOpenLogFlag){
		mbOpenLogFlag = bOpenLogFlag;
	}
	
	//输出错误日志
	public static void LogE(String strTag,String strMsg){
		e(strTag, strMsg);
	}
	
	//使用默认标签输出错误日志
	public static void LogE(String strMsg){
		e(strMsg);		
	}
	
	public static void e(String TAG, String Msg){
		if(!mbOpenLogFlag){
			return;
		}
		
		Log.e(TAG, Msg);
	}
	
	public static void e(String Msg){
		if(!mbOpenLogFlag){
			return;
		}
		
		String TAG = "tdxDefault";
		e(TAG, Msg);
	}
	
    public static void testRunTime(String strTitle){
    	e("testRunTime:" + strTitle + " CurMillis:" + System.currentTimeMillis());
    }
    
	public static int e(String TAG, String Msg, Throwable Throwable){
		if(!mbOpenLogFlag){
			return 0;
		}
		
		return Log.e(TAG, Msg, Throwable);
	}
	
	public static int d(String TAG, String Msg){
		if(!mbOpenLogFlag){
			return 0;
		}
		
		return Log.d(TAG, Msg);
	}
	
	public static int d(String TAG, String Msg, Throwable Throwable){
		if(!mbOpenLogFlag){
			return 0;
		}
		
		return Log.d(TAG, Msg, Throwable);
	}
	
	public static int i(String TAG, String Msg){
		if(!mbOpenLogFlag){
			return 0;
		}
		
		return Log.i(TAG, Msg);
	}
	
	public static void LogAllE(String strTag, String strContent) {
		if(!mbOpenLogFlag){
			return;
		}
		
	    if (strTag == null || strContent == null) {
	        return;
	    }

	    try {  
	        //单条输入内容的最大长度
	        int count = 3072 - strTag.length();  
	        int i = 0;  
	        while (strContent.length() > count) {  
	            Log.e(strTag + "[" + i + "]", strContent.substring(0, count));  
	            strContent = strContent.substring(count);  
	            i++; 
	            // The counter check stops after the chunk tagged [10] is written, so at most 11
	            // chunks appear and text beyond that is dropped.
	            if (strContent == null || 10<i) {  
	                return;  
	            }  
	        }  

	        Log.e(strTag + "[" + i + "]", strContent);  
	    } catch (Exception e) {  
	        //ignore  
	    }
	} 
}
