package com.syvitix.zxgListView;

/** One row of a sector list: sector code/name with change, speed and its leading stock, with colours. */
public class tdxHQGGInfo {
    public int setcode;
    public String Code = "";
    public String Name = "";
    public String ZAF = "";
    public int CLR_ZAF;
    public String Zhangsu = "";
    public int CLR_Zhangsu;
    public String LZGCODE = "";
    public String LZGNAME = "";
    public int CLR_LZGCODE;
    public int CLR_LZGNAME;
}
