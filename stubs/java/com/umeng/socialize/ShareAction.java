// Stand-in for the Umeng social SDK (not served): a share is "sent" at once and answers through the callback;
// the last share stays in lastShared so a caller can see what went out.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAction {
    public static ShareAction lastShared;
    public Activity activity;
    public SHARE_MEDIA platform;
    public UMShareListener callback;
    public String text;
    public String subject;
    public File file;
    public Object media;
    public UMImage[] medias;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        this.medias = images;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            // Both callbacks run before share returns, whatever the platform, even null; the SDK
            // reports the result only after the platform app answers.
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
