package com.syvitix.tdxQsTrade;

/** The broker this app trades with: id and name. */
public class tdxQsTradeInfo {
    public int mQsID;
    public String mStrQsName = "";
}
