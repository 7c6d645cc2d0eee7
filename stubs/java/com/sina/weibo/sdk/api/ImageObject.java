// Stand-in for the Weibo SDK (not served): picture of a post.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
