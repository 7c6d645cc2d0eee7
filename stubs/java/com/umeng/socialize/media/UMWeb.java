// Stand-in for the Umeng social SDK (not served): a web link to share.
package com.umeng.socialize.media;

public class UMWeb {
    public String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
