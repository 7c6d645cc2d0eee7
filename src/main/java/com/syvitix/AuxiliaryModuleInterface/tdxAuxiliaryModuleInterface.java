/*
 * Lets web pages start, pause, resume, delete, play and poll file downloads run by DownloadHelper,
 * and mirrors each download in its own notification. tdxSetModuleActions handles "download_helper"
 * (new task or a control command) and "download_helper_progress" (a progress query). A dynamic
 * receiver handles three kinds of broadcast: task status updates, connectivity changes and
 * notification button clicks. Status updates refresh that task's notification, then go back as
 * JSON through SendWebOper and to the listener saved for the task. tdxModuleInit must run first,
 * because it sets the context, helper, notification manager and listener map that every later path
 * uses.
 */
package com.syvitix.AuxiliaryModuleInterface;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.download.DownloadHelper;
import com.syvitix.download.FileInfo;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each download is keyed by a notify id taken from atomicInteger. The same id is used as the
 * notification id, the PendingIntent request code and the key into mMap and mNotifications, and
 * DownloadHelper receives it with the task.
 */
public class tdxAuxiliaryModuleInterface implements tdxModuleInterface {
    /**
     * Key of the int extra read by the receiver to tell which notification button sent a click.
     */
    public static final String INTENT_BUTTONID_TAG = "ButtonId";  // 按钮ID
    public static final int BUTTON_IV_ID = 1;  // 按钮1
    public static final int BUTTON_IV_ID2 = 2; // 按钮2
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";  // 广播

    /**
     * Builder and notification of the most recently set up download; a new download replaces both.
     */
    private Notification.Builder builder = null;
    private Notification mNotification = null;
    private Context mContext = null;
    private ITdxAppCoreInterface mTdxAppCoreIn;
    private DownloadHelper mDownloadHelper;
    private NotificationManager mNotificationManager = null;
    /**
     * incrementAndGet starts at 1, so every task id is positive, and the control commands use
     * notifyId > 0 to tell that a real id was given.
     */
    private AtomicInteger atomicInteger = new AtomicInteger();
    /**
     * Maps a task's notify id to the listener passed with its start request, so toAnsJsResult can
     * answer the page that started it.
     */
    private HashMap<Integer, tdxActionResultListener> mMap = null;
    /**
     * A notification is stored here but not posted until the first status broadcast for its id
     * reaches updataNotifyBtn or updataNotify.
     */
    private HashMap<Integer, Notification> mNotifications = new HashMap<>();
    /**
     * Last status report built by toAnsJsResult; each report overwrites it.
     */
    private JSONObject object = null;

    private static final String START = "开始";
    private static final String PAUST = "暂停";
    private static final String DOWNLOAD_ACTION = "download_action";   //下载广播
    private static final String CHANNEL_ID = "download_channel";

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface aTdxAppCoreIn, Context aParentContent) {
        // The context must be stored before InitDownLoadHelper, which registers the receiver on it
        // and reads the notification service from it.
        mContext = aParentContent;
        mTdxAppCoreIn = aTdxAppCoreIn;
        InitDownLoadHelper();
    }

    @Override
    public Object QueryModuleInterface() {
        return null;
    }

    @Override
    public void tdxModuleExit(Context aParentContent) {
        // mContext is only set by tdxModuleInit, so the check skips unregistering when init never
        // ran. Android throws if the same receiver is unregistered twice, so this runs once per
        // registration.
        if (mContext != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    @Override
    public String tdxQueryModuleInfo(final Context context, String actionName,
                                     String aDataIn, Object aDataExt) {
        return null;
    }

    @Override
    public String tdxSetModuleWebCall(final Context context, String tzName, String methodName , String strParam, String strCallBackTjq , tdxModeuleWebCallListener mWebCallListener) {
        return null;
    }
    @Override
    public String tdxSetModuleActions(final Context context, String actionName,
                                      final String aDataIn, Object aDataExt, tdxActionResultListener mListener) {
        // Returns "#NoProcess#" for a null action, empty input and every control command, and null
        // after a new download or a progress query.
        if (actionName == null) {
            return "#NoProcess#";
        }
        //下载
        if (actionName.equals("download_helper")) {
            if (aDataIn == null || aDataIn.isEmpty()) {
                return "#NoProcess#";
            }
            JSONObject mObject = null;
            try {
                mObject = new JSONObject(aDataIn);
                // optString returns "" rather than null for a missing key, so an absent
                // "controlopen" leads to the new-download path below.
                String URL = mObject.optString("Url");
                String openvalue = mObject.optString("controlopen");
                String notifyid = mObject.optString("notifyid");
                // 删除本地已下载文件、播放文件
                if (openvalue != null && !openvalue.isEmpty()) {
                    int notifyId = tdxTransfersDataTypeUtil.GetParseInt(notifyid);
                    if (openvalue.equals("Delete") && URL != null && !URL.isEmpty()) {
                        String sdcardPath = tdxAppFuncs.getInstance().GetSdcardTmpPath();
                        String filename = URL.substring(URL.lastIndexOf("/")+1);
                        File file = new File(sdcardPath+"/"+filename);
                        // deleteFile returns 0 when the file was deleted, 2 when it exists but
                        // could not be deleted, and 1 when it is absent.
                        int result = deleteFile(file);
                        JSONObject object = new JSONObject();
                        object.put("result", result);
                        // The page receives state 4 for a deletion, a value downloadState never
                        // produces, so it is distinct from every status report.
                        object.put("state", 4);
                        object.put("url",URL);
                        // 删除该下载任务
                        if (mDownloadHelper != null){
                            mDownloadHelper.invokeServiceRemove(URL);
                        }
                        tdxAppFuncs.getInstance().GetRegWebManager()
                                .SendWebOper(null, "tdxDownLoadInfo", object.toString());
                        // Only a positive id can belong to a task, since ids start at 1.
                        if (notifyId > 0) {
                            mNotificationManager.cancel(notifyId);
                        }
                    }else if (openvalue.equals("OpenVideo") && URL != null && !URL.isEmpty()){
                        String sdcardPath = tdxAppFuncs.getInstance().GetSdcardTmpPath();
                        String filename = URL.substring(URL.lastIndexOf("/")+1);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        FileProvider8.setIntentDataAndType(mContext,intent,"video/*",new File(sdcardPath+"/"+filename),true);
                        mContext.startActivity(intent);
                    }else {
                        // mNotification is set only by setUpNotification, so Start and Paust are
                        // ignored until this instance has started at least one download.
                        if (mNotification != null) {
                            if (openvalue.equals("Start") && notifyId > 0) {
                                mDownloadHelper.invokeServiceStart(false, notifyId);
                            } else if (openvalue.equals("Paust") && notifyId > 0) {
                                mDownloadHelper.invokeService(false, notifyId);
                            }
                        }
                    }
                    return "#NoProcess#";
                }
                String sdcardPath = tdxAppFuncs.getInstance().GetSdcardTmpPath();
                String filename = URL.substring(URL.lastIndexOf("/")+1);
                File file = new File(sdcardPath+"/"+filename);
                //添加一个任务实例并提交
                int notifyId = atomicInteger.incrementAndGet();
                mDownloadHelper.addTask(URL, file, DOWNLOAD_ACTION, notifyId)
                        .submit(tdxAppFuncs.getInstance().getMainActivity());
                // The listener is stored after the task is submitted; the receiver looks it up by
                // id on each status broadcast.
                mMap.put(notifyId,mListener);
                // List layout is [file, notify id, URL]; setUpNotification and the receiver read
                // index 1 as the id.
                ArrayList<Object> mlist = new ArrayList<Object>();
                mlist.add(file);
                mlist.add(notifyId);
                mlist.add(URL);
                setUpNotification(mlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (actionName.equals("download_helper_progress")) {
            if (aDataIn == null || aDataIn.isEmpty()) {
                return "#NoProcess#";
            }
            JSONObject mObject = null;
            try {
                mObject = new JSONObject(aDataIn);
                // Expects input like {"URL":["u1","u2"]}. A missing or non-array "URL" throws
                // JSONException, which is caught, so no report is sent.
                JSONArray jsonArray = mObject.getJSONArray("URL");
                JSONObject obj = new JSONObject();
                // Empty URLs and URLs the helper returns no FileInfo for are left out, so the
                // report may cover fewer URLs than requested.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String URL = jsonArray.getString(i);
                    if (TextUtils.isEmpty(URL)){
                        continue;
                    }
                    FileInfo service = mDownloadHelper.invokeServiceProgress(URL);
                    if (service != null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("state",downloadState(service.getDownloadStatus()));
                        jsonObject.put("url",service.getDownloadUrl());
                        jsonObject.put("filesize",service.getSize());
                        jsonObject.put("downloadsize",service.getDownloadLocation());
                        String filepath = service.getFilePath();
                        // The filename is the text between the last "/" and the last ".". For
                        // example, "/tmp/dl/a.mp4" gives "a". If the path has no "." after the
                        // last "/", the whole last segment is used.
                        String filename = baseName(filepath);
                        jsonObject.put("filename",filename);
                        jsonObject.put("notifyid",service.getNotifyId());
                        jsonObject.put("filepath",filepath);
                        // Each entry's value is the task's JSON as a string, not a nested object,
                        // e.g. {"u1":"{\"state\":2,...}"}.
                        obj.put(URL,jsonObject.toString());
                    }
                }
                // One report is sent after the loop, even when no URL matched; in that case it is
                // "{}".
                tdxAppFuncs.getInstance().GetRegWebManager()
                        .SendWebOper(null, "tdxDownLoadInfoProgress", obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void InitDownLoadHelper() {
        // Also registers connectivity changes, so the receiver can start or hold tasks when the
        // network changes.
        mDownloadHelper = DownloadHelper.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.notifications.intent.action.ButtonClick");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 the receiver is exported: only senders holding this app's signature
            // permission (the app itself, the system) reach it.
            mContext.registerReceiver(receiver, filter,
                    mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The listener map is created here rather than at declaration, so download actions need
        // init to have run first.
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mMap = new HashMap<>();
    }

    /**
     * 自定义的UI
     */
    private void setUpNotification(ArrayList mList) {
        // Only the small icon and timestamp go on the builder; the visible layout is set later as
        // contentView.
        int icon = tdxResourceUtil.getDrawableId(mContext,"icon");
        long when = System.currentTimeMillis();
        // Each new download replaces builder and mNotification, and keeps its own notification
        // under its notify id: later updates for that id post that one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel. Creating one with the same id on each
            // download leaves a single channel, and IMPORTANCE_LOW keeps progress updates silent.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        mNotification = builder.setSmallIcon(icon).setContentText("开始下载")
                .setWhen(when).build();
        // Assigning rather than OR-ing replaces any flags build() set, leaving only the ongoing
        // flag, so the user cannot swipe the notification away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT; //设置通知为一个正在运行的通知
        View view = LayoutInflater.from(mContext)
                .inflate(tdxResourceUtil.getLayoutId(mContext, "download_layout"), null);

        RelativeLayout download_content = (RelativeLayout) view.findViewById(tdxResourceUtil.getId(mContext, "download_content"));
        RelativeLayout download_notification_image = (RelativeLayout) download_content.findViewById(tdxResourceUtil.getId(mContext, "download_notification_image"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) download_notification_image.getLayoutParams();
        download_notification_image.setLayoutParams(lp);
        ImageView download_image = (ImageView) download_notification_image.findViewById(tdxResourceUtil.getId(mContext, "download_image"));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) download_image.getLayoutParams();
        params1.width = tdxAppFuncs.getInstance().GetValueByVRate(30);
        params1.height = tdxAppFuncs.getInstance().GetValueByVRate(30);
        download_image.setLayoutParams(params1);

        TextView download_name = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "download_name"));
        download_name.setTextColor(android.graphics.Color.BLACK);
        TextView download_progress = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "download_tv_progress"));
        download_progress.setTextColor(android.graphics.Color.BLACK);
        // This RemoteViews is built from the same layout resource and becomes the notification's
        // content; the button intent and later progress text are set on it.
        RemoteViews mRemoteViews = new RemoteViews(mContext
                .getPackageName(), tdxResourceUtil.getLayoutId(mContext,
                "download_layout"));
        mRemoteViews.setTextViewText(tdxResourceUtil.getId(mContext, "download_name"),
                mContext.getResources().getText(tdxResourceUtil.getStringId(mContext, "app_name")) + " " + "正在下载...");

        Intent intent = new Intent();
        intent.setAction(ACTION_BUTTON);
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_IV_ID2);
        // The whole [file, id, URL] list travels as an extra, so a click tells the receiver which
        // task it belongs to.
        if (mList != null) {
            Bundle mBundle = new Bundle();
            mBundle.putStringArrayList("notity_intent_extra", mList);
            intent.putExtras(mBundle);
        }
        // Each download uses its notify id as request code, so every task's button keeps its
        // own extras.
        int requestCode = mList != null ? (Integer) mList.get(1) : 0;
        PendingIntent intent_imgout = PendingIntent.getBroadcast(mContext, requestCode,
                intent, withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));
        mRemoteViews.setOnClickPendingIntent(tdxResourceUtil.getId(mContext, "download_btn"), intent_imgout);
        mNotification.contentView = mRemoteViews;
        mNotifications.put(requestCode, mNotification);
    }


    private void updataNotifyBtn(FileInfo info) {
        // A null info or an id with no stored notification does nothing, so broadcasts for tasks
        // started elsewhere are ignored here.
        Notification notification = info == null ? null : mNotifications.get(info.getNotifyId());
        if (notification == null) {
            return;
        }
        RemoteViews mRemoteViews = notification.contentView;
        // Status 45 or 47 makes the button show START's text with BUTTON_IV_ID; any other status
        // shows PAUST's text with BUTTON_IV_ID2. downloadState maps these codes to 2 and 3.
        if (info.getDownloadStatus() == 47 || info.getDownloadStatus() == 45) {
            mRemoteViews.setTextViewText(tdxResourceUtil.getId(mContext,"download_btn"), START);
            //只查找按钮所在的RemoteViews,我们把下面的事件注册到按钮点击事件
            Intent intent = new Intent(ACTION_BUTTON);
            intent.setAction(ACTION_BUTTON);
            intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_IV_ID);
            // This intent differs from the one built in setUpNotification only in its extras, so
            // it matches it. Without FLAG_UPDATE_CURRENT the existing PendingIntent is returned
            // and keeps its extras.
            PendingIntent intent_imgout = PendingIntent.getBroadcast(mContext, info.getNotifyId(),
                    intent, withImmutable(0));
            mRemoteViews.setOnClickPendingIntent(tdxResourceUtil.getId(mContext,"download_btn"), intent_imgout);
        } else {
            mRemoteViews.setTextViewText(tdxResourceUtil.getId(mContext,"download_btn"), PAUST);
            Intent intent = new Intent(ACTION_BUTTON);
            intent.setAction(ACTION_BUTTON);
            intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_IV_ID2);
            PendingIntent intent_imgout = PendingIntent.getBroadcast(mContext, info.getNotifyId(), intent, withImmutable(0));
            mRemoteViews.setOnClickPendingIntent(tdxResourceUtil.getId(mContext,"download_btn"), intent_imgout);
        }
        // Posting under the task's id replaces that task's earlier notification instead of adding
        // a new one.
        mNotificationManager.notify(info.getNotifyId(), notification);
    }

    private void updataNotify(FileInfo info) {
        Notification notification = mNotifications.get(info.getNotifyId());
        if (notification == null) {
            return;
        }
        // Progress is bytes done over total size. For example, 512 of 2048 gives 0.25 and a value
        // of 25, shown as "25%". A size of 0 gives Infinity, which casts to Integer.MAX_VALUE and
        // takes the completion branch, while 0 over 0 is NaN and casts to 0.
        double cnt_progress = ((double) info.getDownloadLocation())
                * 1.0 / ((double) info.getSize());
        int progressValue = (int) ((float) cnt_progress * 100.0f);
        // At 100 or more the builder's own completion notification is posted for this task; its
        // progress notification keeps its layout.
        Notification shown = notification;
        // The progress bar has a fixed max of 100, so the value is a plain percentage.
        if (progressValue < 100) {
            RemoteViews mRemoteViews = notification.contentView;
            mRemoteViews.setTextViewText(tdxResourceUtil.getId(mContext, "download_tv_progress"),
                    progressValue + "%");
            mRemoteViews.setProgressBar(tdxResourceUtil.getId(mContext, "download_progressbar"),
                    100, progressValue, false);
        } else {
            try {
                Class.forName("com.syvitix.Android.TdxAndroidActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                    intent, withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));
            if (builder != null) {
                shown = builder.setContentTitle("下载完成")
                        .setContentText("文件已下载完毕").setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();
            }
        }
        mNotificationManager.notify(info.getNotifyId(), shown);
    }

    /**
     * Registered in InitDownLoadHelper for DOWNLOAD_ACTION, connectivity changes and
     * ACTION_BUTTON, and dispatches on the intent action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            FileInfo fileInfo = null;
            String mStringExtra = intent.getAction();
            // On connectivity change the helper is called for all tasks (true, id 0). Wi-Fi
            // connected or connecting calls invokeServiceStart; mobile data or no network calls
            // invokeService.
            if (mStringExtra.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isWifiConnection = false;
                boolean isMobile_netConnection = false;
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State mState_WiFi = mWiFiNetworkInfo.getState();
                // CONNECTING counts as connected, so tasks are started as soon as Wi-Fi begins to
                // come up.
                if (NetworkInfo.State.CONNECTED == mState_WiFi
                        || mState_WiFi == NetworkInfo.State.CONNECTING) {
                    mDownloadHelper.invokeServiceStart(true, 0);
                    isWifiConnection = true;
                }

                NetworkInfo mMobile_netNetworkInfo = mConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device without mobile data returns null here, so that branch is skipped and
                // only the Wi-Fi result decides.
                if (mMobile_netNetworkInfo != null) {
                    NetworkInfo.State mState_Mobile_Net = mMobile_netNetworkInfo.getState();
                    if (NetworkInfo.State.CONNECTED == mState_Mobile_Net
                            || mState_Mobile_Net == NetworkInfo.State.CONNECTING) {
                        if (mConnectivityManager.getActiveNetworkInfo() == null) {
                            mDownloadHelper.invokeService(true, 0);
                        } else if (mConnectivityManager.getActiveNetworkInfo()
                                .isAvailable()) {
                            mDownloadHelper.invokeService(true, 0);
                        }
                        isMobile_netConnection = true;
                    }
                }

                // Reached when neither network is up or connecting, e.g. airplane mode.
                if (!isMobile_netConnection && !isWifiConnection) {
                    mDownloadHelper.invokeService(true, 0);
                }

            }else if (mStringExtra.equals(ACTION_BUTTON)) {
                //通过传递过来的ID判断按钮点击
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                // The list holds [file, id, URL], so index 1 is the task's notify id.
                ArrayList<Integer> mArray = (ArrayList<Integer>)intent.getSerializableExtra("notity_intent_extra");
                RemoteViews mRemoteViews = mNotification.contentView;
                // The helper's current state decides the action. When it is neither 47 nor 45,
                // invokeService is called; at 47 or 45, invokeServiceStart is called, so one
                // button toggles the task.
                if (buttonId == BUTTON_IV_ID2){
                    if (mDownloadHelper.invokeServiceState(mArray.get(1)) != 47
                            && mDownloadHelper.invokeServiceState(mArray.get(1)) != 45){
                        mDownloadHelper.invokeService(false, mArray.get(1));
                    }else {
                        mDownloadHelper.invokeServiceStart(false,mArray.get(1));
                    }
                }
            } else if (mStringExtra.equals(DOWNLOAD_ACTION)) {
                // The helper's status broadcast carries the task's FileInfo under this key.
                fileInfo = (FileInfo) intent.getSerializableExtra("demo_download_extra");
                // For statuses 45 and 47 only the button and the report are updated; the progress
                // text stays as it was.
                if (fileInfo != null && (fileInfo.getDownloadStatus() == 45
                        || fileInfo.getDownloadStatus() == 47)) {
                    updataNotifyBtn(fileInfo);
                    fileInfo.getSize();
                    toAnsJsResult(fileInfo);
                } else if (fileInfo != null){
                    // A size of -1 drops the whole broadcast, so no notification update or report
                    // is sent for it.
                    if (fileInfo.getSize() == -1){
                        return;
                    }
                    updataNotifyBtn(fileInfo);
                    updataNotify(fileInfo);
                    toAnsJsResult(fileInfo);
                }
            }
        }
    };

    /**
     * Builds the status JSON (state, url, filesize, downloadsize, filename, notifyid, filepath)
     * and sends it both to the page channel "tdxDownLoadInfo" and to the task's saved listener
     * with result code "0".
     */
    private void toAnsJsResult(FileInfo info){
        object = new JSONObject();
        try {
            int downloadState = downloadState(info.getDownloadStatus());
            object.put("state",downloadState);
            object.put("url", info.getDownloadUrl());
            object.put("filesize",info.getSize());
            object.put("downloadsize",info.getDownloadLocation());
            String filepath = info.getFilePath();
            // Same rule as the progress report.
            String filename = baseName(filepath);
            object.put("filename",filename);
            object.put("notifyid",info.getNotifyId());
            object.put("filepath",filepath);
            // State 1 comes from status 46, whose notification is removed here.
            if (downloadState == 1){ // 取消该下载通知
                mNotificationManager.cancel(info.getNotifyId());
            }
            tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "tdxDownLoadInfo", object.toString());
            // the page that asked for this task (tdxDownloadHelper) hears of it as well
            tdxActionResultListener listener = mMap.get(info.getNotifyId());
            if (listener != null) {
                listener.actionResult("0", object.toString(), "", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and missing files both return 1, so the page cannot tell them apart.
     */
    private int deleteFile(File file) {
        if (file != null && file.exists()){
            if (file.delete()){
                return 0;
            }else {
                return 2;
            }
        }else if (file != null && file.exists()){
            return 2;
        }
        return 1;
    }

    /**
     * Dots before the last "/" are ignored. For example, "/tmp/v1.0/file" gives "file", because
     * the last "." lies before the name start and the whole last segment is used. A null path
     * throws.
     */
    private static String baseName(String filepath) {
        int start = filepath.lastIndexOf("/") + 1;
        int end = filepath.lastIndexOf(".");
        return filepath.substring(start, end >= start ? end : filepath.length());
    }

    /**
     * From API 23 FLAG_IMMUTABLE is added, e.g. FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT |
     * FLAG_IMMUTABLE; below that the flags pass through unchanged.
     */
    private static int withImmutable(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    // 下载状态
    private int downloadState(int state){
        // Maps the helper's status codes to the page's states: 46 to 1, 45 to 2, 47 to 3, and any
        // other code to 0.
        if (state == 46){
            return 1;
        }else if (state == 45){
            return 2;
        }else if(state == 47) {
            return 3;
        }
        return 0;
    }

}
