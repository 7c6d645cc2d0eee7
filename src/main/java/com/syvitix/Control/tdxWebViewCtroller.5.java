package com.syvitix.Control;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxDownloadManager;
import com.syvitix.tdxUtil.tdxStaticFuns;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface
{

	public interface tdxSendCallBackListener
	{
		public void onRecData(String pageID,String sztqlname,int iStatus,String szMsg);
	}
	
	public interface tdxWebCallListener
	{
		public void onCallBackListener(String pageID, String strFuncName, int iStatus, String szRetData);
		
	}

	private WeexCallBackEvent mWeexCallbackEvent;
	
	private ITdxWebViewInterface mtdxWebView = null;
	private Context 			 mContext    = null;
	private String  			 mszCurUrl	 = "";
	private long				 mCurDownLoadId = -1;
	private UIViewBase			 mcurView = null;
	private HashMap<String,Long> mPDFDownloadMap = null;
	private HashMap<String,tdxSendCallBackListener> mListenerMap;
	private HashMap<String,tdxWebCallListener> mWebCallListenerMap;
	
	
	private tdxSessionMgrProtocol mTheSessionMgrProtocol;
	
	
	private void DoDownloadAndOpenPDF(String strParam, final String tdxCallBack,
			final String tdxPageID, final tdxWebCallListener callListener)
	{
		if( mPDFDownloadMap == null )
		{
			mPDFDownloadMap = new HashMap<>();
		}
		
		try
		{
			JSONObject jsonObject =  new JSONObject(strParam);
			jsonObject = jsonObject.optJSONObject("OpenParam");
			if( jsonObject == null )
			{
				return;
			}
			
			String szFile = jsonObject.optString("File");
			if( szFile == null || szFile.isEmpty() )
			{
				return;
			}
			
			final String szOldFilePath = Environment.getExternalStorageDirectory()
					+"/Android/"+mContext.getPackageName()+"/tmp/"+szFile.substring(szFile.lastIndexOf("/")+1);
			final String szFilePath;
			if( mContext.getApplicationInfo().targetSdkVersion>=30 )
			{
				szFilePath = Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS
						+"/"+szFile.substring(szFile.lastIndexOf("/")+1);
			}
			else
			{
				szFilePath = szOldFilePath;
			}
			final String szCacheFilePath = tdxAppFuncs.getInstance().IsNotNeedExternalStoragePermission()?
					tdxStaticFuns.GetSDPath(mContext)+"/"+szFile.substring(szFile.lastIndexOf("/")+1):
					Environment.getExternalStorageDirectory()
					+"/Android/"+mContext.getPackageName()+"/cache/"+szFile.substring(szFile.lastIndexOf("/")+1);
			final tdxDownloadManager downloadManager = new tdxDownloadManager(mContext);
			
			File mfile =new File(szCacheFilePath);
			File theNewFile = new File(szFilePath);
			
			if(mfile.exists()&&!theNewFile.exists())
			{
				if(mPDFDownloadMap.containsKey(szCacheFilePath))
				{
					Toast.makeText(mContext,"正在下载,请稍后", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					mfile.delete();
				}
			}
			else if(theNewFile.exists()&&theNewFile.length()!=0)
			{
				Intent theIntent = new Intent();
				theIntent.setAction(Intent.ACTION_VIEW);
				theIntent.addCategory(Intent.CATEGORY_DEFAULT);
				theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				FileProvider8.setIntentDataAndType(mContext,theIntent, "application/pdf", new File(szFilePath), true);
				try
				{
					mContext.startActivity(theIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(mContext,"没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			
			tdxDownloadManager.DownloadListener downloadListener = new tdxDownloadManager.DownloadListener()
			{
				@Override
				public void onSuc(long id)
				{
					if( mContext.getApplicationInfo().targetSdkVersion<30 )
					{
						tdxStaticFuns.copyFile(szCacheFilePath,szFilePath);
					}
							
					UIViewBase theCurView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();

					if (mCurDownLoadId == id)
					{
						if (theCurView == mcurView)
						{
							Intent theIntent = new Intent();
							theIntent.setAction(Intent.ACTION_VIEW);
							theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							FileProvider8.setIntentDataAndType(mContext,theIntent, "application/pdf",
									new File(szFilePath), true);
							try
							{
								mContext.startActivity(theIntent);
							}
							catch (Exception e)
							{
								Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
							}
							AnsJsResult(tdxPageID, "tdxOpenPDF", tdxCallBack, 0, "[[0,\"\",0,\"\",0,\"\"],[],[]]",callListener);
						}
					}
				}

				@Override
				public void onFailed()
				{
					downloadManager.cancel();
					File filetmp = new File(szCacheFilePath);
					if (filetmp.exists())
					{
						filetmp.delete();
					}
					mszCurUrl = "";
					Toast.makeText(mContext, "加载失败!", Toast.LENGTH_SHORT).show();
					AnsJsResult(tdxPageID, "tdxOpenPDF", tdxCallBack,0,"[[-1,\"Download Failed\",0,\"\",0,\"\"],[],[]]",callListener);
	
				}

				@Override
				public void downloading(int max)
				{

				}
			};
			downloadManager.setDownloadListener(downloadListener);
			mcurView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
			if( !TextUtils.equals(mszCurUrl, szFile))
			{
				mCurDownLoadId = downloadManager.sendQuery(szFile, szFile.substring(szFile.lastIndexOf("/")+1),
						mContext.getApplicationInfo().targetSdkVersion>=30?Environment.DIRECTORY_DOWNLOADS:
								"/Android/"+mContext.getPackageName()+"/cache/");
				mPDFDownloadMap.put(szCacheFilePath,mCurDownLoadId);
			}
			mszCurUrl = szFile;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private synchronized String GenTdxSendMark(String szCurPageID)
	{
		//__@@tdxOemSend@@
		if( szCurPageID == null )
		{
			szCurPageID = "";
		}
		String szRet = "__@@tdxOemSend@@"+System.currentTimeMillis()+":"+szCurPageID;
		try
		{
			Thread.sleep(1);
		}
		catch( InterruptedException ex )
		{
		}
		return szRet;
	}
	
	private String GetRawSendMark(String szNewPageID)
	{
		if( szNewPageID == null || szNewPageID.isEmpty() )
		{
			return "";
		}
		if( !IsOemSendAns(szNewPageID) )
		{
			return szNewPageID;
		}
		int ix = szNewPageID.indexOf(":");
		if( ix < 0 )
		{
			return szNewPageID;
		}
		else
		{
			return szNewPageID.substring(ix+1);
		}
	}
	
	private boolean IsOemSendAns(String szAnsPageID)
	{
		if( szAnsPageID == null || szAnsPageID.isEmpty() )
		{
			return false;
		}
		if( szAnsPageID.startsWith("__@@tdxOemSend@@") )
		{
			return true;
		}
		return false;
	}
	
	// 	第三个参数的格式如下：
	//Option JSON格式字符串   说明:
	//{  
	//   SendSession:发送会话类型（HQSession、JYSession、FWSession）
	//   SessionID:会话名称
	//   PasswordSessionID:密码依赖会话
	//   UseIXMode:1\0  是否使用IX模式
	//   TQLType:ProtocolMp、UseHqsession
	//   OemProtocol:如果此字段置成 1，就按 OemProtocolCode 编码直接发送数据
	//   OemProtocolCode:UTF-8（默认）
	//}
	public void TdxSendData(String strFuncName,
							String tqlData,
							String optParam,
							String strCallBack,
							String theStrPageID,
							tdxSendCallBackListener listener)
	{
		String strMarkPageID = theStrPageID;
		if( listener != null )
		{
			strMarkPageID = GenTdxSendMark(theStrPageID);
			mListenerMap.put(strMarkPageID, listener);
		}
		final String strNewPageID = strMarkPageID;
		
		if( strFuncName == null || tqlData == null || optParam == null || strCallBack == null || strNewPageID == null )
		{
			return;
		}
		
		String szSession = "";
		String szSessionID = "";
		String szPasswdSession = "";
		String szIsHZ = "";
		String szTQLType  = "";
		String szOemProtocol = "0";
		String szOemProtocolCode = "";
		
		try
		{
			JSONObject theOptParam = new JSONObject(optParam);
			
			szSession = theOptParam.optString("SendSession");
			szSessionID = theOptParam.optString("SessionID");
			szPasswdSession = theOptParam.optString("PasswordSessionID");
			szIsHZ = theOptParam.optString("UseIXMode");

			szTQLType = theOptParam.optString("TQLType");
			szOemProtocol = theOptParam.optString("OemProtocol","0");
			szOemProtocolCode = theOptParam.optString("OemProtocolCode","UTF-8");
			
			if( szSession == null || szSession.isEmpty() )
			{
				AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "SendSession参数为空");
				return;
			}
			
		}
		catch( JSONException ex )
		{
			ex.printStackTrace();
			AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "theOptParam参数格式错误");
			return;
		}
		
		if( szSession.equals("HQSession") )
		{
			String szTQLData = tqlData;
			if(szPasswdSession != null && !szPasswdSession.isEmpty())
			{
				//密码依赖会话
				if(szPasswdSession.equals("CurSession"))
				{
					//密码依赖是当前交易前景会话对象
					szTQLData = szTQLData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""), 0));
				}
				else
				{
					//密码依赖是指定名称会话对象
					szTQLData = szTQLData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(szPasswdSession, 0));
				}
			}
			//支持发送完密码xml中有#LEVEL2SSO#字段的协议
			if( szTQLData.contains("#LEVEL2SSO#") )
			{
				szTQLData = szTQLData.replace("#LEVEL2SSO#",tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4132));
			}
			
			if( szIsHZ!=null && szIsHZ.equals("1") )
			{
				SendTqlDataByIXMode("HQSession", strFuncName, szTQLData, strCallBack, strNewPageID );
			}
			else if( !TextUtils.isEmpty(szTQLType) && szTQLType.equals("ProtocolMp") )
			{
				String strProtocolBufData = szTQLData;
				int iRet = SendProcotolBuffData("HQSession", strFuncName
						, Base64.decode(strProtocolBufData, Base64.NO_WRAP)
						,new ITdxArrayByteCallBack(){
							@Override
							public void onCallBack(Object lpCaller, byte[] byData)
							{
								String szRetData = Base64.encodeToString(byData, Base64.NO_WRAP);

								processProtocolMpResult("0", szRetData, strCallBack, strFuncName, strNewPageID);
							}

							@Override
							public void exception(int iErrorCode, String szErrorMsg)
							{
								processProtocolMpResult("-1", szErrorMsg, strCallBack, strFuncName, strNewPageID);
							}
						} );
				if( iRet < 0 )
				{
					processProtocolMpResult("-1", "发送数据错误", strCallBack, strFuncName, strNewPageID);
				}
			}
			else if( !TextUtils.isEmpty(szTQLType) && szTQLType.equals("UseHqsession") )
			{
				SendHqTqlData(strFuncName, szTQLData, strCallBack, strNewPageID);
			}
			else
			{
				if( tdxAppFuncs.getInstance().IsUseZxSession() )
				{
					SendZxTqlData(strFuncName,szTQLData,strCallBack, strNewPageID );
				}
				else
				{
					SendHqTqlData(strFuncName,szTQLData,strCallBack, strNewPageID );	
				}
			}
		}
		else if( szSession.equals("JYSession") )
		{
			if( mtdxWebView != null && (mtdxWebView.GetOwnerView() == null
					|| mtdxWebView.GetOwnerView().GetViewID() != 0x63920000 ) )
			{
				mtdxWebView.OnSendJyData(strFuncName, tqlData, optParam, strCallBack, strNewPageID,szSessionID);
			}
			else
			{
				final JSONArray jsonArray = new JSONArray();
				jsonArray.put(strFuncName);
				jsonArray.put(tqlData);
				jsonArray.put(optParam);
				jsonArray.put(strCallBack);
				jsonArray.put(strNewPageID);
				jsonArray.put( szSessionID );
				tdxAppFuncs.getInstance().SetModuleActions("SendJyData", jsonArray.toString(),
						new tdxModuleInterface.tdxActionResultListener()
						{
							@Override
							public void actionResult(String acdateJson, String funcName, String runtimeId, Object extra)
							{
								try
								{
									JSONArray acdateArr = new JSONArray(acdateJson);
									if( listener != null )
									{
										listener.onRecData(GetRawSendMark(jsonArray.getString(4))
												, strFuncName, acdateArr.getInt(0), acdateArr.getString(1));
									}
									else
									{
										if( acdateArr.getInt(0) != 0 )
										{
											String szRetJsonData = String.format("[[\"-1\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",
													acdateArr.getString(1));
											szRetJsonData = tdxStaticFuns.CallBackUrlEncode(strNewPageID,szRetJsonData);
											szRetJsonData = szRetJsonData.replace("\r\n", "<br>");
											szRetJsonData = szRetJsonData.replace("\n", "<br>");
											processProtocolMpResult(""+acdateArr.getInt(0), szRetJsonData, strCallBack, strFuncName, strNewPageID);
										}
										else
										{
											processProtocolMpResult(""+acdateArr.getInt(0), acdateArr.getString(1), strCallBack, strFuncName, strNewPageID);
										}
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}

							}
						});
			}
		}
		else if( szSession.equals("FWSession") )
		{
			//发送数据到服务器
			if( tdxAppFuncs.getInstance().GetMsgServiceManager()==null
					||tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()==null )
			{
				AnsJsParamErr(strNewPageID, strFuncName, strCallBack, "服务未开启,请检测配置");
				return;
			}
			final JSONObject theFinalJsonMark = new JSONObject();
			try
			{
				theFinalJsonMark.put("PageId", strNewPageID);
				theFinalJsonMark.put("CallBack", strCallBack);
				if(szPasswdSession != null && !szPasswdSession.isEmpty())
				{
					//密码依赖会话
					if(szPasswdSession.equals("CurSession"))
					{
						//密码依赖是当前交易前景会话对象
						tqlData = tqlData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjysession", ""), 0));
					}
					else
					{
						//密码依赖是指定名称会话对象
						tqlData = tqlData.replace("#PASSWORD#", tdxAppFuncs.getInstance().GetEncrptPasswd(szPasswdSession, 0));
					}
				}
				if(TextUtils.equals(szOemProtocol,"1"))
				{
					theFinalJsonMark.put("OemProtocolCode", szOemProtocolCode);
					final String szCurFwSession = tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();
					int iRet = mTheSessionMgrProtocol.SendTqlData(szCurFwSession,strFuncName,tqlData.getBytes(szOemProtocolCode),new ITdxArrayByteCallBack(){
						@Override
						public void onCallBack(Object lpCaller, byte[] byData) 
						{
							String szData = theFinalJsonMark.optString("OemProtocolCode", "UTF-8");
							String pageIdnew = theFinalJsonMark.optString("PageId");
							String szCallBack = theFinalJsonMark.optString("CallBack");
							try
							{
								String szResult = new String(byData,szData);
								
								szResult = CallBackUrlEncode(pageIdnew, szResult);
								if( !IsOemSendAns(pageIdnew) )
								{
									pageIdnew = "javascript:"+szCallBack+"('"+pageIdnew+"','"+strFuncName+"',0,'" + szResult + "')";
									mtdxWebView.loadUrl(pageIdnew);
									mtdxWebView.OnRefreshComplete();
								}
								else
								{
									String szRawPageID = GetRawSendMark(pageIdnew);
									tdxSendCallBackListener l = mListenerMap.get(pageIdnew);
									if( l != null )
									{
										l.onRecData(szRawPageID, strFuncName, 0, szResult);
										mListenerMap.remove(pageIdnew);
									}
								}
							}
							catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
							}
						}
							
						@Override
						public void exception(int iErrorCode, String szErrorMsg) 
						{
							OnRecTqlData(szCurFwSession, strFuncName, iErrorCode, szErrorMsg, theFinalJsonMark.toString(),null);
						}
					});
					if( iRet != 1 )
					{
						AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("(%d)发送数据失败！", iRet));
					}
					return;
				}
				int iRet = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData(strFuncName, tqlData, theFinalJsonMark.toString(),
						tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
				if( iRet != 1 )
				{
					AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("(%d)发送数据失败！", iRet));
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
		}
		else
		{
			AnsJsParamErr(strNewPageID, strFuncName, strCallBack, String.format("SendSession(%s)参数类型不支持", szSession));
			return;
		}
	}

	//URL编码
	public static String toURLEncoded(String paramString)
	{
		if (paramString == null || paramString.equals(""))
		{
			return "";
		}

		try
		{
			String str = URLEncoder.encode(paramString, "UTF-8");
			return str.replaceAll("\\+","%20");
		}
		catch (Exception localException)
		{
		}

		return "";
	}

	@Override
	public void OnTaapiServiceRec(int iErrorNo, String afentityname, String strHead, String strContent, Object lpCaller )  
	{
		if (afentityname.equals( "tdxGetServFile" ) )
		{
			if( lpCaller instanceof ITdxWebViewInterface )
			{
				try {
					JSONObject jsonHead = new JSONObject(strHead);
					String szCallBack = jsonHead.optString("tdxCallBack","" );
					String szPageId   = jsonHead.optString("tdxPageId","");
					strContent = CallBackUrlEncode(szPageId, strContent);
					AnsJsResult(szPageId,jsonHead.optString("fileName",""),szCallBack,iErrorNo,strContent,null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void OnHqRec(int iErr, String szHQReqName, String strJsonFmt,
			String strHZFmt, Object lpCaller) {
		if( szHQReqName == null )
		{
			return;
		}
		if( szHQReqName.equals( "HQREQ_WEBTQLPROXY" ) )
    	{
			try
			{
				JSONObject    theJsonMsg = new JSONObject(strJsonFmt);
		    	String        theTQLName = theJsonMsg.optString( "tqlname" ,"");
		    	String        theTQLPara = theJsonMsg.optString( "tqldata" ,"");
		    	String        jsCallBack = theJsonMsg.optString( "JSCALLBACK","" );
		    	String        szMark	 = theJsonMsg.optString( "WEBID","" );
		    	theTQLPara = CallBackUrlEncode(szMark, theTQLPara);
		    	if( mWeexCallbackEvent != null )
		    	{
		    		mWeexCallbackEvent.call(szMark, theTQLName, jsCallBack, iErr, theTQLPara);
		    	}
		    	else 
		    	{
					if( !IsOemSendAns(szMark) )
					{
						if( jsCallBack != null && !jsCallBack.isEmpty() )
						{
							jsCallBack = "javascript:"+jsCallBack+"('"+szMark+"','"+theTQLName+"',"+iErr+",'" + theTQLPara + "')";
							mtdxWebView.loadUrl(jsCallBack);
							mtdxWebView.OnRefreshComplete();
						}
					}
					else
					{
						String szRawMark = GetRawSendMark(szMark);
						tdxSendCallBackListener listener = mListenerMap.get(szMark);
						if( listener != null )
						{
							listener.onRecData(szRawMark, theTQLName, iErr, theTQLPara);
							mListenerMap.remove(szMark);
						}
					}
		    	}
			}
			catch( JSONException ex )
			{
				ex.printStackTrace();
			}
    	}
		else if( szHQReqName.equals( "XGSLREQ") ||  szHQReqName.equals( "HQREQ_XMLBLOCK") )
		{
			try
			{
				JSONObject theJsonMsg = new JSONObject(strHZFmt);
		    	String	   theTQLName = theJsonMsg.optString( "tqlname" ,"");
		    	String     theTQLPara = theJsonMsg.optString( "tqldata" ,"");
		    	String     jsCallBack = theJsonMsg.optString( "JSCALLBACK","" );
		    	String     szMark	  = theJsonMsg.optString( "WEBID","" );
				if( szHQReqName.equals( "HQREQ_XMLBLOCK") )
				{
					strJsonFmt = ProcessBufToJsonByFlag(szHQReqName, theTQLPara, strJsonFmt);
				}
				strJsonFmt = CallBackUrlEncode(szMark, strJsonFmt);
		    	if( !IsOemSendAns(szMark) )
				{
					if( jsCallBack != null && !jsCallBack.isEmpty() )
					{
						jsCallBack = "javascript:"+jsCallBack+"('"+szMark+"','"+theTQLName+"',"+iErr+",'" + strJsonFmt + "')";
						mtdxWebView.loadUrl(jsCallBack);
					}
				}
				else
				{
					String szRawMark = GetRawSendMark(szMark);
					tdxWebCallListener listener = mWebCallListenerMap.get(szMark);
					if( listener != null )
					{
						listener.onCallBackListener(szRawMark, theTQLName, iErr, strJsonFmt);
						mListenerMap.remove(szMark);
					}
				}
			}
			catch( JSONException ex )
			{
				ex.printStackTrace();
			}
		}
	 }
	
	  //处理buf转换json
	private String ProcessBufToJsonByFlag(String szHQReqName,String strXMLMsg,String strJsonFmt)
	{
		if( szHQReqName!= null  && szHQReqName.equals( "HQREQ_XMLBLOCK") )
		{
			if(strXMLMsg==null)
			{
				return strJsonFmt;
			}
			try {
				JSONObject jsonObject = new JSONObject(strXMLMsg);
				String OpenParam = jsonObject.optString( "OpenParam","");
				if(OpenParam== null|| OpenParam.isEmpty())
				{
					return strJsonFmt;
				}
				JSONObject OpenParamObj = new JSONObject(OpenParam);
				int bufToJs = OpenParamObj.optInt("buftojs", 0);
				if(bufToJs!=0)
				{
					jsonObject = new JSONObject(strJsonFmt);
					String buf =  jsonObject.optString( "buf","");
					if(buf!= null && !buf.isEmpty())
					{
						JSONArray jsonArray = new JSONArray(buf);
						jsonObject.put("buf",jsonArray );
						strJsonFmt = jsonObject.toString();
					}
				}
			}
			catch (Exception e)
			{
			}
		}
		return strJsonFmt;
	}

	
}
