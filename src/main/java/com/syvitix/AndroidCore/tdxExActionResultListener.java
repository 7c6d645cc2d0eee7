package com.syvitix.AndroidCore;

/** Extra objects that go with a module action (the web view of a URL to open, for instance). */
public class tdxExActionResultListener {
    public Object mTdxExParam1 = null;
    public Object mTdxExParam2 = null;
}
