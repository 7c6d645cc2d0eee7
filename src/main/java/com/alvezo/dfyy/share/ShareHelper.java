/*
 * Runs sharing for an Activity: share2 decides which platforms and functions to offer and shows a
 * reused ShareMenuDialog, whose item clicks come back through onItemClick into dispatchShareItem.
 * Platform keys map to Umeng SHARE_MEDIA targets and go to handlePlatformShare, which builds a
 * text, image, link or image-with-text ShareAction from the params type. Function keys copy to the
 * clipboard, open the system chooser, show a QR code dialog or call the ShareActionListener. The
 * shareBean field carries params from share2 to the click handler, and every Umeng action reports
 * to the one UMShareListener built in the constructor.
 */
package com.alvezo.dfyy.share;

import app.account.ShareConfig;
import app.share.ShareActionListener;
import app.share.panel.QrCodeShareDialog;
import app.share.panel.ShareMenuDialog;
import app.util.FileUtils;
import app.util.PhotoUtil;
import app.util.StringUtil;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.share.bean.ShareParamsBean;
import com.alvezo.dfyy.util.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享帮助类
 */

public class ShareHelper {

    public static final String TAG = "ShareHelper";

    /**
     * Used as the Context for every ShareAction, UMImage and dialog, and to start the system
     * chooser.
     */
    public Activity activity;

    /**
     * Set by showShareDialog before the menu is shown; onItemClick reads its params when an item
     * is tapped.
     */
    public ShareBean shareBean;

    /**
     * Created lazily on the first share and reused afterwards; dismissAll clears it so the next
     * share builds a new one.
     */
    public ShareMenuDialog itemDialog;

    /**
     * Created lazily on the first QR request, reused, and cleared by dismissAll.
     */
    public QrCodeShareDialog qrCodeDialog;

    /**
     * Receives the refresh, font, collection and screenshot keys as onRefresh, onPageError,
     * onPageStart and onPageFinish; when null those keys do nothing.
     */
    public ShareActionListener functionListener;

    /**
     * 友盟分享回调
     */
    public UMShareListener shareListener;

    public ShareHelper(Activity activity){
        this.activity=activity;
        // The Umeng callback is built here so it exists before any share is started.
        initListener();
    }

    /**
     * 功能监听
     * @param functionListener
     */
    public void setOnShareFunctionListener(ShareActionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * 显示分享对话框
     * @param shareBean
     */
    public void share2(ShareBean shareBean){
        LogUtil.i(TAG,"share "+ shareBean);
        if(shareBean==null){
            return;
        }

        // Without the permission the platforms are removed so the menu offers functions only; with
        // it, only a null list is replaced by defaults, while an empty list from the caller is
        // kept.
        if (ShareConfig.permissionGranted) {
            if (shareBean.platforms == null) {
                shareBean.platforms = getDefaultPlatforms();
            }
        } else {
            // 不显示分享平台
            shareBean.platforms = null;
        }

        // No platforms and no functions means nothing to show, so no dialog appears; note the
        // caller's bean has been modified above either way.
        if((shareBean.platforms ==null||shareBean.platforms.isEmpty())
                &&(shareBean.functions==null||shareBean.functions.isEmpty())){
            return;
        }

        showShareDialog(shareBean);
    }

    /**
     *  转交友盟处理分享结果
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult " + requestCode + "," + resultCode);
        if (ShareConfig.permissionGranted) {
            // Umeng needs the activity result to finish some platform flows; it is only forwarded
            // when the permission was granted.
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     *  释放友盟分享资源
     */
    public void release2() {
        if (ShareConfig.permissionGranted) {
            UMShareAPI.get(activity).release();
        }
    }

    /**
     * 关闭所有对话框并移除功能监听
     */
    public void dismissAll(){
        // Nulling each dialog makes the next share or QR request build a fresh one.
        if(itemDialog!=null){
            itemDialog.dismiss();
            itemDialog=null;
        }
        if(qrCodeDialog!=null){
            qrCodeDialog.dismiss();
            qrCodeDialog=null;
        }
        functionListener=null;
    }

    /**
     * Fixed sample bean with all five platform keys and all eight function keys; params type 2
     * routes platform shares through the link branch.
     */
    public static ShareBean createDefaultShareBean() {

        List<String> platforms = new ArrayList<>();
        platforms.add("df_platm_wechat");
        platforms.add("df_platm_wechat_moments");
        platforms.add("df_platm_qq");
        platforms.add("df_platm_qzone");
        platforms.add("df_platm_sina");

        List<String> functions = new ArrayList<>();
        functions.add("df_funcs_refresh");
        functions.add("df_funcs_link");
        functions.add("df_funcs_system");
        functions.add("df_funcs_copy");
        functions.add("df_funcs_font");
        functions.add("df_funcs_qrcode");
        functions.add("df_funcs_collection");
        functions.add("df_funcs_screenshot");

        ShareParamsBean params = new ShareParamsBean();
        params.type = 2;
        params.text = "内容文字";
        params.title = "标题标题";
        params.url = "http://test.example/app/help/index.html";

        ShareBean shareBean = new ShareBean();
        shareBean.platforms = platforms;
        shareBean.functions = functions;
        shareBean.params = params;

        return shareBean;
    }

    /**
     * 获取默认平台
     * @return
     */
    public static List<String> getDefaultPlatforms() {
        // A new list is built on each call, so a caller changing it does not affect later
        // defaults.
        List<String> platforms = new ArrayList<>();
        platforms.add("df_platm_wechat");
        platforms.add("df_platm_wechat_moments");
        platforms.add("df_platm_qq");
        platforms.add("df_platm_qzone");
        platforms.add("df_platm_sina");
        return platforms;
    }

    public static Bitmap decodeSampledBitmap(String path){
        // Delegates to PhotoUtil with the fixed arguments 1080, 1080 and 90.
        return PhotoUtil.decodeCompressed(path, 1080, 1080, 90);
    }

    /**
     * 初始化友盟分享回调
     */
    private void initListener() {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "分享开始" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "分享成功" + share_media);
                // Success is toasted only for QZONE and SINA; other platforms only log.
                if(share_media == SHARE_MEDIA.QZONE || share_media == SHARE_MEDIA.SINA){
                    ToastUtil.showShortToast(R.string.share_success);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.i(TAG, "分享失败" + share_media + "," + throwable.toString());
                // Every error, on any platform, shows the failure toast.
                ToastUtil.showShortToast(R.string.share_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "分享取消" + share_media);
            }

        };
    }

    private void showShareDialog(ShareBean shareBean) {
        // Stored before the dialog shows so the click handler reads this call's params, not an
        // earlier call's.
        this.shareBean=shareBean;
        if (itemDialog == null) {
            itemDialog = new ShareMenuDialog(activity);
            // Attached only when the dialog is created; the lambda reads shareBean at click time,
            // so reuse of the dialog still sees the latest bean.
            itemDialog.setOnShareItemClickListener((key)->{
                onItemClick(key);
            });
        }
        itemDialog.setShareBean(this.shareBean);
        itemDialog.show();
    }

    /**
     * 对话框item点击
     * @param key
     */
    private void onItemClick(String key) {
        LogUtil.i(TAG,"onItemClick "+key);

        // The menu is dismissed before dispatch, so a chooser or QR dialog opened next is not
        // stacked over it.
        itemDialog.dismiss();

        dispatchShareItem(key, shareBean.params);
    }

    /**
     * 分享
     * @param key
     * @param params
     */
    public void dispatchShareItem(String key, ShareParamsBean params) {
        // A null or empty key is ignored, and a key matching no branch below also does nothing;
        // callers may pass their own params directly, bypassing the dialog and shareBean.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        //平台
        if("df_platm_wechat".equals(key)){
            handlePlatformShare(SHARE_MEDIA.WEIXIN, params);

        }else if("df_platm_wechat_moments".equals(key)){
            handlePlatformShare(SHARE_MEDIA.WEIXIN_CIRCLE, params);

        }else if("df_platm_qq".equals(key)){
            handlePlatformShare(SHARE_MEDIA.QQ, params);

        }else if("df_platm_qzone".equals(key)){
            handlePlatformShare(SHARE_MEDIA.QZONE, params);

        }else if("df_platm_sina".equals(key)){
            handlePlatformShare(SHARE_MEDIA.SINA, params);

        }
        //功能
        else if ("df_funcs_refresh".equals(key)) {
            handleRefresh();

        } else if ("df_funcs_link".equals(key)) {
            handleCopyLink(params);

        } else if ("df_funcs_system".equals(key)) {
            shareBySystem(params);

        } else if ("df_funcs_copy".equals(key)) {
            handleCopyContent(params);

        } else if ("df_funcs_font".equals(key)) {
            handleFont();

        } else if ("df_funcs_qrcode".equals(key)) {
            showQrCode(params);

        } else if ("df_funcs_collection".equals(key)) {
            handleCollect();

        } else if ("df_funcs_screenshot".equals(key)) {
            handleScreenshot();

        }


    }

    private void handleRefresh() {
        LogUtil.i(TAG, "handleRefresh");
        if (functionListener != null) {
            functionListener.onRefresh();
        }
    }

    private void handleCopyLink(ShareParamsBean params) {
        if (params == null) {
            return;
        }
        String text = params.url;
        LogUtil.i(TAG, "handleCopyLink text=" + text);
        StringUtil.copyToClipboard(text);
    }

    private void handleCopyContent(ShareParamsBean params) {
        if (params == null) {
            return;
        }
        // Copied text is the title, one space, then the url.
        String text = params.title + " " + params.url;
        LogUtil.i(TAG, "handleCopyContent text=" + text);
        StringUtil.copyToClipboard(text);
    }

    private void handleFont() {
        LogUtil.i(TAG, "handleFont");
        if (functionListener != null) {
            functionListener.onPageError();
        }
    }

    private void showQrCode(ShareParamsBean params) {
        if (params == null) {
            return;
        }
        String url = params.url;
        LogUtil.i(TAG, "handleQRCode, url=" + url);

        // The dialog is reused, and setContent is called on every request so it always shows the
        // current url.
        if(qrCodeDialog==null){
            qrCodeDialog = new QrCodeShareDialog(activity);
        }

        qrCodeDialog.setContent(url);
        qrCodeDialog.show();
    }

    private void handleCollect() {
        LogUtil.i(TAG, "handleCollect");
        if (functionListener != null) {
            functionListener.onPageStart();
        }
    }

    private void shareBySystem(ShareParamsBean params) {
        if (params == null) {
            return;
        }
        String text = params.title + " " + params.url;
        LogUtil.i(TAG, "handleSystemShare text=" + text);

        // Plain text intent through the system chooser, titled by R.string.share_title; this path
        // does not check ShareConfig.
        Intent share=new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,text);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
    }

    private void handleScreenshot() {
        LogUtil.i(TAG, "handleScreenshot");
        if (functionListener != null) {
            functionListener.onPageFinish();
        }
    }

    private void handlePlatformShare(SHARE_MEDIA share_media, ShareParamsBean params) {
        LogUtil.i(TAG, "handlePlatformShare " + share_media);

        // Checked again here because dispatchShareItem is public and platform keys can arrive
        // without share2's filtering.
        if (!ShareConfig.permissionGranted) {
            return;
        }

        if(params==null){
            return;
        }

        // Type 0 shares text, 1 shares params.bitmap or else the file at filePath, 2 a web link, 5
        // an image with a thumbnail, 6 text with an image; any other value does nothing.
        int type = params.type;

        // Failures while building or starting a share are logged and not rethrown.
        try {
            if (type == 0) {
                shareText(share_media, params.text);
            } else if (1 == type) {
                if(params.bitmap!=null){
                    shareBitmap(share_media, params.bitmap);
                }else{
                    shareLocalImage(share_media, params.filePath);
                }
            } else if (2 == type) {
                shareLink(share_media, params.title, params.text, params.url, params.image);
            } else if (5 == type) {
                shareImageNet(share_media, params.image, params.imageThumb);
            } else if (6 == type) {
                shareTextAndImage(share_media, params.text, params.image, params.imageThumb);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

    }

    private void shareText(SHARE_MEDIA share_media, String text) {
        LogUtil.i(TAG, "shareText " + share_media + ",text=" + text);
        // Empty text is not sent to Umeng at all, and no callback fires.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        new ShareAction(activity)
                .withText(text)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }


    // 按比例缩小，直到JPEG数据不超过18KB
    private Bitmap compressThumb(Bitmap bmp){
        try{
            Bitmap result = Bitmap.createBitmap(bmp);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Each pass shrinks both sides by the square root of the size ratio, since JPEG size
            // roughly follows pixel count; for example 72 KB gives scale 4, factor 2, so 1000x800
            // becomes 500x400, and the loop repeats if the result is still above 18 KB.
            while (baos.toByteArray().length > 18 * 1024) {
                double scale = (baos.toByteArray().length * 1.0) / (double) (18 * 1024);
                double quality = Math.sqrt(scale);
                int wOut = (int) (result.getWidth() / quality);
                int hOut = (int) (result.getHeight() / quality);
                result = Bitmap.createScaledBitmap(result, wOut, hOut, true);
                baos.reset();
                if (result != null)
                    result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            // The result is decoded from the final JPEG bytes, so it carries JPEG compression even
            // when no scaling was needed.
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        }catch(Exception e){
            LogUtil.e(TAG, e);
        }

        // Reached only after an exception; the original bitmap is returned unscaled.
        return bmp;
    }


    private void shareLocalImage(SHARE_MEDIA share_media, String path) {
        LogUtil.i(TAG, "shareLocalImage " + share_media + ", filePath=" + path);
        // A missing file means nothing is shared and no callback fires.
        if(!FileUtils.fileExists(path)){
            return;
        }

        File file=new File(path);
        Bitmap bitmap = decodeSampledBitmap(path);

        // The full image comes from the file, while the thumbnail is built from the downsampled
        // decode and then compressed.
        UMImage image = new UMImage(activity, file);
        UMImage thumb = new UMImage(activity, compressThumb(bitmap));
        image.setThumb(thumb);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    private void shareBitmap(SHARE_MEDIA share_media, Bitmap bitmap){
        // Shares the given bitmap as the image and a compressed version of it as the thumbnail.
        LogUtil.i(TAG, "shareLocalImage " + share_media );
        if(bitmap==null){
            return;
        }

        UMImage image = new UMImage(activity, bitmap);
        UMImage thumb = new UMImage(activity, compressThumb(bitmap));
        image.setThumb(thumb);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * 分享网页
     *
     * @param share_media
     * @param title
     */
    private void shareLink(SHARE_MEDIA share_media, String title, String desc, String url, String image) {
        LogUtil.i(TAG, "shareLink " + share_media + ",title=" + title + ",desc=" + desc + ",url=" + url + ",image=" + image);
        // Both title and url are required; desc and image may be empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }

        String description = desc;
        // For SINA the description becomes title, a full stop "。", then desc, e.g. "Hi" and "Text"
        // give "Hi。Text"; a title already ending in "。" is not given a second one. Other platforms
        // use desc as is.
        if (share_media == SHARE_MEDIA.SINA) {
            if (!(TextUtils.isEmpty(title))) {
                if (!title.endsWith("。")) {
                    description = title + "。";
                } else {
                    description = title;
                }
            }
            description += desc;
        }

        // The link preview image is built in thumbnail mode, so decoded images are compressed.
        UMImage img = buildImage(image, true);

        UMWeb web = new UMWeb(url, title, description, img);

        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享文件
     *
     * @param share_media
     * @param path
     * @param title
     * @param text
     */
    private void shareFile(SHARE_MEDIA share_media, String path, String title, String text) {
        LogUtil.i(TAG, "shareFile " + share_media + ",filePath=" + path + ",title=" + title + ",text=" + text);
        // Returns silently when the file does not exist; otherwise sends the file with text and
        // subject.
        if(!FileUtils.fileExists(path)){
            return;
        }

        File file = new File(path);
        new ShareAction(activity)
                .withFile(file)
                .withText(text)
                .withSubject(title).setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享本地多张图片
     *
     * @param share_media
     * @param photos
     */
    private void shareLocalImages(SHARE_MEDIA share_media, List<String> photos) {
        LogUtil.i(TAG, "shareLocalImages " + share_media + ",images=" + photos);
        // A null or empty list shares nothing.
        if (photos == null || photos.size() < 1) {
            return;
        }

        List<UMImage> images = new ArrayList<>();

        for(String path:photos){
            // Missing files are skipped one by one rather than aborting the whole share.
            if(!FileUtils.fileExists(path)){
                continue;
            }
            File file=new File(path);
            Bitmap bitmap = decodeSampledBitmap(path);

            UMImage image = new UMImage(activity, file);
            UMImage thumb = new UMImage(activity, compressThumb(bitmap));
            image.setThumb(thumb);

            images.add(image);
        }


        // If every path was missing, nothing is shared.
        if (images.size() < 1) {
            return;
        }

        UMImage[] array=images.toArray(new UMImage[0]);

        new ShareAction(activity)
                .withMedias(array)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    private void shareTextAndImage(SHARE_MEDIA share_media, String text, String path, String thumb) {
        LogUtil.i(TAG, "shareTextAndImage " + share_media + ",text=" + text + ",image=" + path + ",imageThumb=" + thumb);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Without a separate thumbnail the main image doubles as one; the main image is built
        // uncompressed and the thumbnail compressed.
        if (TextUtils.isEmpty(thumb)) {
            thumb = path;
        }

        UMImage image = buildImage(path, false);
        UMImage weixin = buildImage(thumb, true);
        image.setThumb(weixin);

        new ShareAction(activity)
                .withText(text)
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    private UMImage buildImage(String image, boolean compressThumb) {
        UMImage img;
        // Empty input falls back to the default drawable; an "http" prefix, which also covers
        // https, is loaded as a URL; anything else is decoded as Base64, and a failed decode also
        // falls back to the default drawable.
        if (TextUtils.isEmpty(image)) {
            img = new UMImage(activity, R.drawable.share_default);
        } else if (image.startsWith("http")) {
            img = new UMImage(activity, image);
        } else {
            Bitmap bitmap = PhotoUtil.decodeBase64Image(image);
            if (bitmap != null) {
                if (compressThumb) {
                    img = new UMImage(activity, compressThumb(bitmap));
                } else {
                    img = new UMImage(activity, bitmap);
                }
            } else {
                img = new UMImage(activity, R.drawable.share_default);
            }
        }
        // PNG is set on the image from every branch above.
        img.compressFormat = Bitmap.CompressFormat.PNG;
        return img;
    }

    /**
     * 分享网络图片
     *
     * @param share_media
     * @param path
     * @param thumb
     */
    private void shareImageNet(SHARE_MEDIA share_media, String path, String thumb) {
        LogUtil.i(TAG, "shareImageNet " + share_media + ",image=" + path + ",imageThumb=" + thumb);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Same thumbnail fallback as shareTextAndImage, but the share carries no text.
        if (TextUtils.isEmpty(thumb)) {
            thumb = path;
        }

        UMImage image = buildImage(path, false);
        UMImage wechat = buildImage(thumb, true);
        image.setThumb(wechat);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }


}
