/*
 * Holds one quote row: setCode, code and name identify the stock, and the other string fields keep
 * values as received. dataType records which parser filled the bean and selects the fields
 * toString prints.
 */
package com.alvezo.dfyy.page.home.stock;

import java.io.Serializable;

/**
 * 自选股
 *<br/><br/>
 */
public class StockBean implements Serializable {
    public static final long serialVersionUID = 2981500238636191177L;
    //市场代码
    public int setCode;
    //股票代码
    public String code;
    //股票名称
    public String name;
    //当前价格
    public String price;
    //涨跌额
    public String changeAmount;
    //涨跌幅
    public String changePercent;
    //现价
    public String now;
    //昨收
    public String close;
    public String yield;
    public String jjjz;
    public String zssjl;
    public String hsbf;
    public String us2500px;
    //开盘或休息状态
    public String openStatus;
    //数据来源：0 自选列表，1 tdxGetCombHq，2 PBCombHQ
    public int dataType = 0;
    /**
     * Parsed as an integer from the XSFLAG column by parseCombHq in the presenter.
     */
    public int xsflag;

    @Override
    public String toString() {
        // Type 0 prints only the identity fields, type 1 adds price and the two change values, and
        // any other type prints the protobuf columns.
        if (dataType == 0) {
            return "StockBean{" +
                    "setCode=" + setCode +
                    ", code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }else if (dataType == 1) {
            return "StockBean{" +
                    "setCode=" + setCode +
                    ", code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", changeAmount='" + changeAmount + '\'' +
                    ", changePercent='" + changePercent + '\'' +
                    '}';
        }else{
            return "StockBean{" +
                    "setCode=" + setCode +
                    ", code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", now='" + now + '\'' +
                    ", close='" + close + '\'' +
                    ", yield='" + yield + '\'' +
                    ", jjjz='" + jjjz + '\'' +
                    ", zssjl='" + zssjl + '\'' +
                    ", hsbf='" + hsbf + '\'' +
                    ", us2500px='" + us2500px + '\'' +
                    ", openStatus='" + openStatus + '\'' +
                    ", xsflag=" + xsflag +
                    '}';
        }
    }

    /**
     * Leaves dataType 0 and every string null; the parsers fill in the fields afterwards.
     */
    public StockBean() {
    }

    /**
     * Used for the fixed default entries, which keep dataType 0.
     */
    public StockBean(int setCode, String code, String name) {
        this.setCode = setCode;
        this.code = code;
        this.name = name;
    }
}
