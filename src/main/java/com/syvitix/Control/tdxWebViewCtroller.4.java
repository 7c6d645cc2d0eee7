package com.syvitix.Control;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import com.syvitix.AndroidCore.ProxyActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {
    private ITdxWebViewInterface mtdxWebView=null;
    private Context mContext=null;
    private Handler  mHandler=null;

    private HashMap<String, tdxWebCallListener> mWebCallListenerMap;

    public interface tdxWebCallListener {
        void onCallBackListener(String userInfo, String strMark, int iExResult, String strExInfo);
    }

    protected void DoOpenNativeModule( String userInfo,String OpenParam,String openID,String strMark,tdxWebCallListener callListener)
    {
        //打开原生模块
        Bundle bundle =new Bundle();
        bundle.putBoolean("fromwebv2",true);

        if(OpenParam!=null&&!OpenParam.isEmpty())
        {
            String moduleID ="";
            String openMoudleParam ="";
            try {
                JSONObject jobj =new JSONObject(OpenParam);
                //获取ID
                moduleID = jobj.optString("OpenID");
                if(moduleID!=null&&!moduleID.isEmpty())
                {
                    String InitItemID = jobj.optString("InitItemID");
                    if(!TextUtils.isEmpty(InitItemID))
                        bundle.putString("InitItemID",InitItemID);
                    openMoudleParam = jobj.optString("OpenParam");
                    if(openMoudleParam!=null&&!openMoudleParam.isEmpty())
                    {
                        //获取参数
                        JSONObject jparam= new JSONObject(openMoudleParam);
                        int iCloseCallBack = jparam.optInt("CloseCallBack");
                        int iMoveTaskToActivity = jparam.optInt("MoveTaskToActivity");
                        if(iMoveTaskToActivity ==1)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("MoveTaskToActivity",iMoveTaskToActivity);
                            intent.setClass(mContext, ProxyActivity.class);
                            mContext.startActivity(intent);
                        }
                        Iterator<?> it = jparam.keys();
                        if(it!=null) {
                            while(it.hasNext()) {
                                String key = it.next().toString();
                                String value = jparam.optString(key);
                                bundle.putString(key, value);
                            }
                            if(iCloseCallBack==1) {
                                //回调sx返回结果
                                String sendmark = GenTdxSendMark(strMark);
                                mWebCallListenerMap.put(sendmark, callListener);
                                bundle.putString("CloseCallBack", sendmark);
                            }
                        }
                    }
                }
                else
                    return;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(moduleID!=null&&moduleID.equals("HQMG"))
            {
                String hqname = "";
                String hqcoltype="";
                String hqsubcode="";
                String sorttype="";
                int  sortcolid=-1;
                String domain ="";
                int  nhost = 0;
                String blocktype ="";

                if(openMoudleParam!=null&&!openMoudleParam.isEmpty())
                {
                    try {
                        //获取数据
                        JSONObject jparam= new JSONObject(openMoudleParam);
                        hqname = jparam.optString("Name","");
                        hqcoltype = jparam.optString("ColType","");
                        hqsubcode = jparam.optString("SubCode","");
                        sorttype = jparam.optString("SortType","");
                        sortcolid = jparam.optInt("SortColID",-1);
                        domain = jparam.optString("Domain","");
                        nhost  = jparam.optInt("HostType",0);
                        blocktype = jparam.optString("BlockType","");
                    } catch (JSONException e) {
                        return;
                    }

                    if(blocktype!=null&&!blocktype.isEmpty())
                    {
                        Bundle blockbundle = new Bundle();
                        blockbundle.putString("name",hqname);
                        blockbundle.putString("blocktype",blocktype);
                        if(sortcolid==14)
                        {
                            //涨速排名
                            blockbundle.putString("BKZhangsu", "0");
                        }
                        else
                        {
                            //涨跌幅排名
                            blockbundle.putString("BKZhangsu", "1");
                        }
                        if (0 == nhost) {
                            //A/B
                            blockbundle.putString("flphcoltype", "AB");
                        } else {
                            blockbundle.putString("flphcoltype", "HK");
                        }
                        tdxAppFuncs.getInstance().OpenMainView(794427392, 2, blockbundle);
                    }
                    else
                    {
                        Bundle hqbundle = new Bundle();
                        hqbundle.putString("name",hqname);
                        hqbundle.putInt("target", nhost);
                        hqbundle.putString("coltype", hqcoltype);
                        hqbundle.putString("sorttype", sorttype);
                        hqbundle.putString("subcode", hqsubcode);
                        hqbundle.putString("domain", domain);
                        hqbundle.putInt("sortcolid",sortcolid);
                        tdxAppFuncs.getInstance().OpenMainView(794361856, 2, hqbundle);
                    }
                }
                return;
            }
            tdxItemInfo iteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(moduleID);
            if(iteminfo!=null) {
                //处理原生打开参数  判断是否散户版 然后再打开
                if(!tdxAppFuncs.getInstance().IsOemMode()) {
                    if(moduleID.equals("GGMORE_TJTX")){
                        try{
                            JSONObject jparam= new JSONObject(openMoudleParam);
                            String zqdm = jparam.optString("ZQCODE");
                            String setcode = jparam.optString("ZQSETCODE");
                            String zqname = jparam.optString("ZQNAME");
                            bundle.putString("WebCallOpenParam", openMoudleParam);
                            bundle.putString("zqdm", zqdm);
                            bundle.putString("zqname", zqname);
                            bundle.putString("setcode", setcode);
                            bundle.putInt("domain", tdxTransfersDataTypeUtil.GetParseInt(setcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, bundle);
                    } else {
                        bundle.putString("WebCallOpenParam", openMoudleParam);
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, bundle);
                    }
                }
                else
                {
                    tdxCallBackMsg msg= new tdxCallBackMsg("OPENUICONFIGITEMFROMEWEB");
                    msg.SetParam(iteminfo.mstrID);
                    msg.SetParam(openMoudleParam);
                    tdxAppFuncs.getInstance().GetRootView().onPostOemNotify(msg.GetMsgObj());
                }
            }
            if(moduleID.equals("DFCFAPP"))
            {
                if(tdxAppFuncs.getInstance().isAppInstalled(mContext,"com.eastmoney.android.berlin"))
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName("com.eastmoney.android.berlin", "com.eastmoney.android.berlin.activity.MainActivity"));
                    mContext.startActivity(intent);
                }else{

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cp.eastmoney.com/d/168/"));
                    mContext.startActivity(intent);
                }
            }
        }
    }

    private static boolean isInsideFolder(String baseDir, String relPath)
    {
        int cut = relPath.length();
        int q = relPath.indexOf('?');
        if (q != -1) cut = q;
        int h = relPath.indexOf('#');
        if (h != -1 && h < cut) cut = h;
        String path = Uri.decode(relPath.substring(0, cut));
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(base, path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected void DoTdxOpenUrl(String userInfo,String OpenParam,String cbParam,String strMark,tdxWebCallListener callListener)
    {
        String openName="";
        String openUrl="";
        String openTool="";//自定义工具条
        String openType="";  //分为native(原生)/browser(默认浏览器)/X5Webview(原生webview)
        int    replaceViewFlag=0; //1：替换当前webview的url  2：新建一个窗口显示
        String ShareInfo ="";
        String WebViewType="";
        String BackFunc="";
        String IsRefresh="0";
        String CloseModel="";
        String WeexRunParam="";
        boolean bSlidingMenuToggle = false;
        int    iDisableZXMore =0;
        int    iPullMode = 0;
        int  iNoTopBarFlag =0;
        int  iPinWebTopBar =0;
        int  iRedrawView =0;
        int  iProgressWebView =0;//0:表示需要进度条  1：表示不需要进度条
        int  iCloseCallBack =0;
        try {
            JSONObject json = new JSONObject(OpenParam);
            openName = json.optString("OpenName","");
            openTool = json.optString("OpenTool","");
            openType = json.optString("OpenType","");
            openUrl = json.optString("OpenUrl","");
            String OpenParam2= json.optString("OpenParam","");
            ShareInfo = json.optString("ShareInfo","");
            if(OpenParam2!=null) {
                JSONObject json2 = new JSONObject(OpenParam2);
                String urlType = json2.optString("UrlType");
                WebViewType=json2.optString("WebViewType","");
                BackFunc = json2.optString("BackFunc","");
                replaceViewFlag = json2.optInt("ReplaceViewFlag", 0);
                CloseModel = json2.optString("CloseModel","");
                String  EncryptType = json2.optString("EncryptType","");
                if(EncryptType.equals("Base64")){
                    byte[] textByte= Base64.decode(openUrl, Base64.DEFAULT);
                    openUrl=new String(textByte);
                }
                iCloseCallBack = json2.optInt("CloseCallBack");
                iRedrawView = json2.optInt("RedrawView", 0);
                iDisableZXMore = json2.optInt("DisableZXMore");
                iPullMode = json2.optInt("PullMode");
                iNoTopBarFlag=json2.optInt("NoTopBarFlag",0);
                iPinWebTopBar=json2.optInt("PinWebTopBar",0);
                IsRefresh = json2.optString("IsRefresh","0");
                WeexRunParam = json2.optString("WeexRunParam","");
                iProgressWebView = json2.optInt("ProgressWebView",0);
                int SlidingMenuToggle = json2.optInt("SlidingMenuToggle", 0);
                bSlidingMenuToggle = (SlidingMenuToggle == 1) ? true : false;
                if(urlType!=null) {
                    if (urlType.equals("Relative")) {
                        String url = mtdxWebView.getUrl();
                        if (url != null) {
                            int index = url.lastIndexOf("/");
                            int endindex = url.indexOf("?");
                            if(endindex != -1)
                                index = url.substring(0,endindex).lastIndexOf("/");
                            //取父目录
                            String prefixUrl = url.substring(0,index+1);
                            if(prefixUrl!=null&&!prefixUrl.isEmpty())
                            {
                                openUrl = prefixUrl + openUrl;
                            }
                        }

                    } else if (urlType.equals("Absolute")) {
                        String appDir = tdxAppFuncs.getInstance().GetUserDataPath()+ "webApp/app/";
                        if (!isInsideFolder(appDir, openUrl)) {
                            return;
                        }
                        openUrl = "file:///"+ appDir +openUrl;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(openType.equalsIgnoreCase("native")||openType.equalsIgnoreCase("X5Webview")||TextUtils.isEmpty(openType))
        {
            Bundle bundle= new Bundle();
            bundle.putString("webpage", openUrl);
            bundle.putString("name", openName);
            bundle.putString("ZdyTool", openTool);
            bundle.putString("ShareInfo", ShareInfo);
            bundle.putString("backfunc", BackFunc);
            bundle.putInt("DisableZXMore", iDisableZXMore);
            bundle.putInt("PullMode",iPullMode);
            bundle.putInt("NoTopBarFlag",iNoTopBarFlag);
            bundle.putInt("PinWebTopBar",iPinWebTopBar);
            bundle.putInt("ProgressWebView",iProgressWebView);
            if(iCloseCallBack==1) {
                String sendmark = GenTdxSendMark(strMark);
                mWebCallListenerMap.put(sendmark, callListener);
                bundle.putString("CloseCallBack", sendmark);
            }
            bundle.putBoolean("SlidingMenuToggle",bSlidingMenuToggle);
            bundle.putInt("RedrawView",iRedrawView);
            bundle.putString("IsRefresh",IsRefresh);
            Message Msg =new Message();
            Msg.setData(bundle);
            int viewindex= 838991872;
            Msg.obj=mContext;
            Msg.what= 1342177281;

            if(openType.equalsIgnoreCase("X5Webview"))
            {
                viewindex= 839516160;
            }
            else
            {
                if(WebViewType.equals("JyURL"))
                {
                    viewindex= 839254016;
                }
                else if(WebViewType.equals("Cordova"))
                {
                    viewindex= 1670512640;
                    if(CloseModel.isEmpty())
                    {
                        bundle.putString("tdxItemInfo","Deafult");
                        bundle.putString("WeexRunTag",openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    }
                    else
                    {
                        bundle.putString("tdxItemInfo",CloseModel);
                    }
                }
                else if(WebViewType.equals("OpenZdyWeb"))
                {
                    viewindex= 1670447104;
                    if(CloseModel.isEmpty())
                    {
                        bundle.putString("tdxItemInfo","Deafult");
                        bundle.putString("WeexRunTag",openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    }
                    else
                    {
                        bundle.putString("tdxItemInfo",CloseModel);
                    }
                }
                else if (!TextUtils.isEmpty(WebViewType) && WebViewType.equals("Weex")) {
                    viewindex = 839319552;
                    if (CloseModel.isEmpty()) {
                        bundle.putString("tdxItemInfo", "Deafult");
                        bundle.putString("WeexRunTag", openUrl);
                        bundle.putString("WeexRunParam",WeexRunParam);
                    } else {
                        bundle.putString("tdxItemInfo", CloseModel);
                    }
                }
                else
                {
                    if((openUrl.contains("http://")||openUrl.contains("https://"))){
                        if(CloseModel.isEmpty()){
                            bundle.putString("tdxItemInfo","Deafult");
                        }else{
                            bundle.putString("tdxItemInfo",CloseModel);
                        }
                    }
                }
            }
            Msg.arg1= viewindex;
            if(replaceViewFlag==1)
                Msg.arg2 =1;
            else
                Msg.arg2=2;
            mHandler.sendMessage(Msg);
        }
        else if (openType.equalsIgnoreCase("browser"))
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(!openUrl.startsWith("http")&&!openUrl.startsWith("market:"))
                openUrl = "http://"+openUrl;
            Uri content_url = Uri.parse(openUrl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        }

    }
}
