package com.syvitix.jyViewV2;

/** The broker and branch a login goes to. */
public class tdxV2SelQsInfo {
    public int mQsid;
    public int mYybid;
    public String mstrQsName = "";
    public String mstrYybName = "";
}
