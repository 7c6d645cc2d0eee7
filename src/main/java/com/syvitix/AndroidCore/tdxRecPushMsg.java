/*
 * Handles a tapped push notification whose content is JSON text and turns it into an in-app view
 * of the message. When the app's run state is 2, the message is deferred. An observer waits for a
 * service-connection notice and removes itself. It then handles the message at once if the state
 * is 3, or polls in the background until the state becomes 3. Handling parses the JSON into intent
 * extras, forwards the raw text to the framework module and asks the app handler to open the
 * message content view.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.tdxObserver.tdxThirdPushObserver;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxServiceConnObservable;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxRecPushMsg extends tdxRecPushMsgBase {

    public tdxRecPushMsg(Context mContext) {
        super(mContext);
    }

    @Override
    public void onNotificationMessageClicked(final Context context, final String strPushContent) {
        // Empty or null content is dropped before any state check.
        if(TextUtils.isEmpty(strPushContent))
            return;

        // 1、检测TDX主程序是否启动完毕
        if(tdxAppFuncs.getInstance().GetTdxAppRunStat() != 2) {
            // 2、直接走推送处理流程
            processPushMsg(strPushContent);
        }else {
            // 程序尚在启动中：等待服务连接通知后再处理
            final tdxServiceConnObservable mtdxServiceConnObservable = tdxAppFuncs.getInstance().GetServiceConnObservable();
            final tdxThirdPushObserver mtdxThirdPushObserver = new tdxThirdPushObserver();
            mtdxThirdPushObserver.SettdxThirdPushObserverListener(new tdxThirdPushObserver.tdxThirdPushObserverListener() {
                @Override
                public void OntdxThirdPushObserverListener(Object theData) {

                    if (theData != null){
                        Bundle bundle = (Bundle) theData;
                        String nErrFlag = bundle.getString("nErrFlag");
                        String SessionName = bundle.getString("SessionName");
                    }

                    // The observer is single-use: it removes itself before handling, so a later
                    // connection notice does not process the same message again.
                    mtdxServiceConnObservable.deleteObserver(mtdxThirdPushObserver);

                    // State 3 is the one the polling task waits for, so it is handled here
                    // directly; any other state starts the task.
                    if(tdxAppFuncs.getInstance().GetTdxAppRunStat() == 3){
                        processPushMsg(strPushContent);
                    }else {
                        new WaitAppReadyTask(strPushContent).execute();
                    }
                }
            });

            mtdxServiceConnObservable.addObserver(mtdxThirdPushObserver);
        }
    }

    /**
     * Polls the run state off the main thread, then hands the message back on the main thread once
     * the state reaches 3.
     */
    class WaitAppReadyTask extends AsyncTask<Void, Integer, Integer>{
        private String mMsgCont = "";

        public WaitAppReadyTask(String strContent){
            mMsgCont = strContent;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int nRetVal = 0;
            int nTimes = 0;
            // The counter starts at 0 and the timeout test runs before each sleep. That allows at
            // most 16 sleeps of 500 ms, about 8 seconds, before the task gives up and returns 0.
            while(tdxAppFuncs.getInstance().GetTdxAppRunStat() != 3){
                // 等待超时
                if(nTimes > 15)
                    return nRetVal;
                nTimes++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            nRetVal = 1;
            return nRetVal;
        }

        @Override
        protected void onPostExecute(Integer nVal) {
            super.onPostExecute(nVal);
            // onPostExecute runs on the main thread, so processPushMsg is called there; a timeout
            // result of 0 drops the message.
            if(nVal > 0 && !TextUtils.isEmpty(mMsgCont)){
                processPushMsg(mMsgCont);
            }
        }
    }

    private boolean isMainThread(){
        return Thread.currentThread() == Looper.getMainLooper().getThread() ;
    }

    /**
     * Only "content", used as the message ID, and "type", which defaults to "0", decide whether
     * processPushItent goes on; the other fields only fill extras.
     */
    private void processPushMsg(String strPushContent){
        tdxLogOut.e("zzy", strPushContent);
        try {
            JSONObject jobj = new JSONObject(strPushContent);
            String title = jobj.optString("title","");
            String source = jobj.optString("source","");
            String szAbstract = jobj.optString("abstract","");
            String MsgID = jobj.optString("content","");
            String szColumn = jobj.optString("column","");
            String MsgType = jobj.optString("type","0");
            String szSign = jobj.optString("sign","");
            String szCategory = jobj.optString("category","");
            String szKeyboarder = jobj.optString("keyboarder","");
            String iParam = jobj.optString("other", "");
            String szOterID = "";
            String szOtherType = "";
            String szMsgOpen = "";
            // "other" is itself JSON text holding OPEN and a nested "receiver" JSON text with ID
            // and TYPE. If either is not valid JSON, the outer catch drops the whole message.
            if(null != iParam && !iParam.isEmpty()){
                JSONObject iObj = new JSONObject( iParam);
                szMsgOpen = iObj.optString("OPEN","");
                // receiver 其他参数
                String receiver = iObj.optString("receiver","");
                if(null != receiver &&  !receiver.isEmpty()){
                    JSONObject rcObj = new JSONObject( receiver);
                    // ID
                    szOterID = rcObj.optString("ID","");
                    // type 参数
                    szOtherType = rcObj.optString("TYPE","");
                }
            }

            // Always 0 here; it is passed on as the trade-login check extra.
            int nJumpflag = 0;

            Class cls = null;
            try {
                cls = Class.forName("com.syvitix.AndroidCore.tdxAuxiliaryActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // The intent only carries the extras: the auxiliary activity may be absent from the build.
            Intent intent = cls != null ? new Intent(mContext, cls) : new Intent();

            intent.putExtra("tdxmsg_msgID",MsgID);
            intent.putExtra("tdxmsg_msgtype",MsgType);  // 消息类型
            intent.putExtra("tdxmsg_msgtitle", title);
            intent.putExtra("tdxmsg_msgAbstract",szAbstract);
            intent.putExtra("tdxmsg_msgOtherID", szOterID); // receiver中的ID
            intent.putExtra("tdxmsg_msgOtherType", szOtherType); // receiver中的type
            intent.putExtra("tdxmsg_msgOpen", szMsgOpen);

            intent.putExtra("tdxmsg_checkTradeLogin", nJumpflag);
            intent.putExtra("tdxmsg_rawdata", strPushContent);
            // The intent is not started; processPushItent reads its extras directly in this
            // process.
            processPushItent(mContext, intent, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the content view by posting MSG_OPENVIEW with a bundle that names the item
     * "XXZXContent" and carries the message ID and OPEN value. It then sends the "closepyxgdialog"
     * module action and notifies the current view. The view opens when the app handler processes
     * the message, not inside this call.
     */
    private static void toMsgCotentView(Context context, int nBackFlag,Intent intent){

        String szMsgID = intent.getStringExtra("tdxmsg_msgID");
        String szMsgOpen = intent.getStringExtra("tdxmsg_msgOpen");
        // 弹出消息内容
        Bundle mTmpBundle = new Bundle();
        mTmpBundle.putString("msgzx_msgid", szMsgID);
        mTmpBundle.putString("msgzx_msgOpen", szMsgOpen);
        mTmpBundle.putString("tdxItemInfo", "XXZXContent");
        mTmpBundle.putBoolean("MsgFlag", true);
        Message tmpMsg = new Message();
        tmpMsg.what = RootView.MSG_OPENVIEW;
        tmpMsg.arg1 = 1670381568;
        tmpMsg.arg2 = 2;

        tmpMsg.setData(mTmpBundle);

        tdxAppFuncs.getInstance().GetHandler().sendMessage(tmpMsg);

        tdxAppFuncs.getInstance().SetModuleActions("closepyxgdialog",  null, null);
        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177459, 0, "", 0);

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. nDelay is in milliseconds.
     */
    public static void processPushItentDelay(final Context context,final Intent intent,final  Object mObj,final int nDelay){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                processPushItent(context, intent, mObj);
            }}, nDelay);

    }

    /**
     * Both ID and type must be non-empty. For intents built by processPushMsg, the type defaults
     * to "0", so an empty "content" is the case that stops here.
     */
    public static void processPushItent(Context context,Intent intent,Object mObj ){
        String szMsgID = intent.getStringExtra("tdxmsg_msgID");
        String szMsgType = intent.getStringExtra("tdxmsg_msgtype");
        tdxLogOut.e("processPushItent=======3======szMsgId:"+szMsgID+" szMsgType:"+szMsgType);
        // 3.2 消息
        if(TextUtils.isEmpty(szMsgType) || TextUtils.isEmpty(szMsgID))
            return;


        // 3.3 通知消息服务
        String szRawData = intent.getStringExtra("tdxmsg_rawdata");
        // The raw JSON goes to the framework module only when present and the module is
        // registered; the content view opens either way.
        if(!TextUtils.isEmpty(szRawData)){
            tdxModuleInterface mInterface = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFrameworkModule");
            if(null != mInterface){
                mInterface.tdxSetModuleActions(context, "tdxSetPushMsg", szRawData, null, null);
            }
        }

        // 3.4 打开消息内容
        toMsgCotentView(context, 0, intent);
    }


    // 交由框架模块处理Djdl消息，并将主界面切到前台
    private static void  DealWithDjdl(Context context,String MsgType,String MsgID, String MsgTitle, String MsgAbstarct){

        // The module receives the fields as one JSON object; the main activity is brought forward
        // whether or not the module exists.
        tdxModuleInterface mInterface = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFrameworkModule");
        if(null != mInterface){
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("MsgType", MsgType);
                tmpObj.put("MsgId", MsgID);
                tmpObj.put("Title", MsgTitle);
                tmpObj.put("Abstarct", MsgAbstarct);

                mInterface.tdxSetModuleActions(context, "tdxDealWithDjdl", tmpObj.toString(), null, null);

            }catch (JSONException e)    {
                 e.printStackTrace();
            }
        }

        moveTaskToFront(context);
    }

    public static void moveTaskToFront(Context context)
    {
        Intent intent = null;

        Class cls = null;
        try {
            cls = Class.forName("com.syvitix.Android.TdxAndroidActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // NEW_TASK lets a non-Activity context start the activity, and SINGLE_TOP reuses an
        // instance already on top instead of creating another.
        intent = new Intent(context, cls);
        // 0x30000000
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



}
