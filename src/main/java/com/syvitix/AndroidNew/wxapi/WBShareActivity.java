/*
 * Shares to Weibo through WbShareHandler from an activity with no layout of its own. shareToWB
 * reads the extras Url, Title, Summary, GGType and PicPath, and sends either an image alone or the
 * title text plus a webpage card. The SDK returns its result as a new intent, and onNewIntent
 * passes that intent to doResultIntent, which calls one of the three WbShareCallback methods. Each
 * callback shows a toast, deletes the picture file at PicPath and finishes the activity.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;

public class WBShareActivity extends FragmentActivity implements WbShareCallback {

    /**
     * 微博微博分享接口实例
     */
    private WbShareHandler mWbShareHandler;

    /**
     * Kept in a field because deleteImg runs in the share callbacks, long after shareToWB returns.
     */
    private String mszPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareToWB();
    }

    /** 微博News分享 */
    protected void shareToWB() {
        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");
        mWbShareHandler = new WbShareHandler(this);
        // registerApp runs before shareMessage on the same handler.
        mWbShareHandler.registerApp();

        Intent intent = getIntent();

        String Url,Title,Summary;
        Url = intent.getStringExtra("Url");
        Title = intent.getStringExtra("Title");
        Summary = intent.getStringExtra("Summary");
        // A missing GGType yields -1. For example, 1.0 selects the image branch, while -1 or 2.0
        // selects the webpage branch.
        Double dblGGType = intent.getDoubleExtra("GGType",-1);     // 1:图片消息，其他:网页消息
        mszPicPath = intent.getStringExtra("PicPath");

        TextObject textObject = new TextObject();
        textObject.text = Title;

        WebpageObject mediaObject = new WebpageObject();
        // Each share gets a fresh random identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.actionUrl = Url;
        mediaObject.description = Summary;

        // 设置网页对象的缩略图
        Bitmap bmp = ((BitmapDrawable)tdxAppFuncs.getInstance().GetResDrawable("icon")).getBitmap();
        if (bmp != null) {
            mediaObject.setThumbImage(bmp);
        }
        mediaObject.title = Title;

        // 初始化消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The image branch sends only the picture; Url, Title and Summary are not attached.
        if(dblGGType == 1) {
            // 构建图片对象
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mszPicPath;
            weiboMessage.imageObject = imageObject;
        }else {
            weiboMessage.textObject = textObject;
            weiboMessage.mediaObject = mediaObject;
        }

        // 启动分享
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWbShareHandler != null) {
            // doResultIntent dispatches the share result to this activity's three WbShareCallback
            // methods.
            mWbShareHandler.doResultIntent(intent, this);
        }
    }

    // 删除图片
    private void deleteImg()
    {
        // A null or empty path deletes nothing, and the result of the delete is ignored.
        if (!TextUtils.isEmpty(mszPicPath))
        {
            File file = new File(mszPicPath);
            if(file.exists())
            {
                file.delete();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
        // The Handler binds to the calling thread's looper. Deletion therefore runs 500 ms later,
        // after finish() has already been requested, while cancel and failure delete the file at
        // once.
        Handler handler=new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                deleteImg();
            }
        };
        handler.postDelayed(runnable, 500);
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
        deleteImg();
        finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
        deleteImg();
        finish();
    }
}
