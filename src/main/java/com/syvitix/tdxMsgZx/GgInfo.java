package com.syvitix.tdxMsgZx;

public class GgInfo {
	//公告信息定义
	public GgInfo(){
		mId="";//编号
		mCode="";  //股票代码
		mSetCode=0; //市场代码
		mName="";  //股票名称
		mFlag=0;    //重要性
		mbSetTX=false; //是否是重要提醒项
	}
	public GgInfo(String mszId, String mszCode, int mnSetCode, String mszName, int mnFlag){
		mId=mszId;
		mCode=mszCode;
		mSetCode=mnSetCode;
		mName=mszName;
		mFlag=mnFlag;
		// Any nonzero importance flag, including a negative one, marks the item as an important
		// reminder.
		mbSetTX=mFlag==0?false:true;
	}
	
	public String mId;//编号
	public String mCode;  //股票代码
	public int mSetCode; //市场代码
	public String mName;  //股票名称
	public int mFlag;    //重要性
	public boolean mbSetTX; //是否是重要提醒项
}
