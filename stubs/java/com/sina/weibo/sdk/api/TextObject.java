// Stand-in for the Weibo SDK (not served): text of a post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
