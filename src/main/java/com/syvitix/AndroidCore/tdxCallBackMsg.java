/*
 * Builds one callback message as a single JSON object: a message-type string under the MSGTYPE
 * key, plus positional parameters under PARAM0, PARAM1 and so on, numbered in the order they are
 * added. The long list of MT_ constants supplies ready-made strings for the type value. A caller
 * creates the object, with or without a type, sets or replaces the type with SetMsgType, and then
 * calls SetParam once per argument in the order the receiver expects. Finally it reads the result
 * as text with GetMsgString or as the live object with GetMsgObj. All methods share the JSON
 * object and the parameter counter, so the order of SetParam calls decides which key each value
 * gets.
 */
package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxCallBackMsg {

	/**
	 * Holds the whole message. Both constructors replace the null initializer with a fresh
	 * JSONObject, so it is non-null after construction. It is public, though, and if a caller
	 * assigns null, every method that touches it throws NullPointerException. Anything a caller
	 * puts here directly sits beside the keys added by SetMsgType and SetParam.
	 */
	public JSONObject  mJsonParam = null;
	/**
	 * Counts successful SetParam calls and doubles as the index for the next parameter key. It
	 * only ever goes up, and nothing in the class resets it. Reusing one instance for a second
	 * message therefore continues numbering from where the first one stopped.
	 */
	private int mMsgParamNum = 0;
	/**
	 * Key for the message type. Because it is a single fixed key, a second call to SetMsgType
	 * overwrites the first value instead of adding another entry.
	 */
	public final static String KEY_MSGTYPE="MSGTYPE";
	/**
	 * Prefix for parameter keys. Java string concatenation with the int counter gives the key, so
	 * the first parameter lands under "PARAM0", the second under "PARAM1", and the eleventh under
	 * "PARAM10".
	 */
	public final static String KEY_PARAM="PARAM";
	
	/**
	 * Each MT_ value is the literal text stored under MSGTYPE, and its case is kept exactly. The
	 * field name and the value can differ in case or spelling, as in "refreshview" or "ZbUpDate".
	 * Renaming a field leaves the message unchanged, but editing a string changes what the
	 * receiver sees.
	 */
	public final static String MT_HQGGREFRESHFLAG = "HQGGREFRESHFLAG";			/*K线刷新或者走势刷新标识*/
	public final static String MT_ZXGMC="ZXGMC";
	public final static String MT_ZXGEDITZDYBTNCLICK="ZXGEDITZDYBTNCLICK";	    /*自定义按钮点击*/
	public final static String MT_CMFBHELP="CMFBHELP";
	public final static String MT_ZBUPDATE="ZbUpDate";							/*指标更新*/
	public final static String MT_SETZDYFXTDJ="SETZDYFXTDJ";
	public final static String MT_OPENQQTXVIEW="OPENQQTXVIEW";
	public final static String MT_OPENWDTG="OpenWdtg";   				        //我的推广入口
	public final static String MT_NULLWDTG="NullWdtg";   				        //我的推广帐号未申请
	public final static String MT_TGPUSHMSG="TGPUSHMSG";                        //我的推广
	public final static String MT_RGKFNULLPHONENO="RGKFNULLPHONENO";            //人工客服电话为空
	public final static String MT_SETENCRPTPWD="SetEncrptPwd";						//加密密码
	public final static String MT_GETENCRPTPWD="GetEncrptPwd";						//获取加密密码
	public final static String MT_GETYYBINFOBYHOSTTYPE="getyybinfobyhostType";							//获取营业部信息
	
	public final static String MT_ZSTSETZB="ZSTSETZB";
	public final static String MT_ZDYZSBAR="ZDYZSBAR";
	public final static String MT_ZSBARCLICK="ZSBARCLICK";						/*顶部指数行情Bar点击*/
	public final static String MT_ZSBARHQUPDATE="ZSBARHQUPDATE";				/*顶部指数行情bar推送*/  
	public final static String MT_SETZXGZSINFO="setzxgzsinfo";
	public final static String MT_ZXGTFLAG="zxgtflag";
	public final static String MT_ZXGRPFLAG="zxgrpflag";
	public final static String MT_JG="JG";										/*当前价格*/
	public final static String MT_ALLZBZSZQVIEW="ALLZBZSZQVIEW";
	public final static String MT_BKZSSUB="BKZSSUB";
	public final static String MT_SETZBPARAMVIEW="SETZBPARAMVIEW";				/*调整当前指标参数*/
	public final static String MT_REFRESHVIEW="refreshview";					/*刷新当前视图*/	
	public final static String MT_SETZDYFSTDJ="SETZDYFSTDJ";
	public final static String MT_OEMRELOADCURVIEW="OemReloadCurView";			//供OEM定制使用，重新加载当前视图

	//自选股列表窗口交互消息定义
	public final static String MT_REQZXGDATA="reqzxgdata";           			  //请求自选股数据  
	public final static String MT_REQZJLLDATA="reqzjlldata";           			  //请求主力资金净流入数据  
	
	public final static String MT_IMZXDISCONN="IMZXDisconn";
	public final static String MT_TABCHANGED="TABCHANGED";                        //自选股分组切换
	public final static String MT_HIDEXXPK="HIDEXXPK";                            //隐藏利好利空列表
	public final static String MT_LOGINCALLBACK="LoginCallBack";
	public final static String MT_ZXGCLICKMORE="ZXGCLICKMORE";

	public final static String MT_SHOWHIDEPHPOP="SHOWHIDEPHPOP";
	public final static String MT_HQPZXXDATECHANGE="HQPZXXDATECHANGE"; 
	public final static String MT_QRSCSELZXG="QRSCSELZXG";
	
	
	
	public final static String MT_HQDataForceRefresh="HQDataForceRefresh";
	public final static String MT_HQDataNotify="HQDataNotify";
	public final static String MT_IMZXSTATENotify="IMZXStateNotify";			  //通知行情连接情况
	public final static String MT_IMPDFAILEDNotify="ImPdFailedNotify";			  //通知行情排队情况
	
	public final static String MT_ZXGLONGPRESS="zxglongpress";                   /*自选股长按*/	
	public final static String MT_ZXGVIEWADDZXG="ZXGVIEWADDZXG";       		  /*添加自选股*/
	public final static String MT_ZXGSTATCHANGE="ZXGSTATCHANGE";

	public final static String MT_ZHBYMAPFINDYYBID="zhbymapfindyybid";            //查找对应营业部id
	
	public final static String MT_INITKINITDRAWNUM="INITKINITDRAWNUM";					/*K线初始画K线根数*/
	public final static String MT_SETDJZQXX="SETDJZQXX";
 
	public final static String MT_GETLASTSYNCTIME="GetLastSyncTime";                   /*获取上次数据同步的时间  */
	public final static String MT_REGCALLBACK="RegCallBack";     					   /*注册回调函数 */
	public final static String MT_ZXGMR="ZXGMR";
	public final static String MT_ONTIMERPZXX="OnTimerPzxx";
	public final static String MT_ANSWERRAWPZXXINFO="AnswerRawPzxxInfo";
	
	public final static String MT_SETQQMONTH="setqqmonth";
	public final static String MT_QQMONTHSINFO="qqmonthsinfo";
	public final static String MT_SETALLZXG="SetAllZXG";
	public final static String MT_SETALLZXGGROUP="SetAllGroup";
	public final static String MT_EXISTZXG="ExistZXG"; 									/*判断自选股列表是否存在某个股票*/
	
	public final static String MT_COPYTOOTHERZXGFZ="CopyToOtherZxgFz"; 							/*复制到其他自选股分组*/
	public final static String MT_CREATEGROUP="CreateGroup"; 									/*创建一个新的自选股分组*/
	public final static String MT_DELGROUP="DelGroup"; 									/*删除指定的自选股分组*/
	public final static String MT_GETGROUPITEMNUM="GetGroupItemNum"; 						/*获取自选股分组股票数量*/
	public final static String MT_GETALLGROUP="GetAllGroup"; 								/*获取所有的自选股分组*/
	
	public final static String MT_GETALLZXG="GetAllZXG"; 								/*获取所有的自选股数据*/
	
	/**
	 * Here the stored value carries a "tdx" prefix that the field name lacks, so a search by field
	 * name will not find the value on the receiving side. Several later constants follow the same
	 * pattern.
	 */
	public final static String MT_SETZXGFZ="tdxSetZxgFz";
	public final static String MT_GetColInfoByName="tdxGetColInfoByName";
	public final static String MT_GETHQGGJYFLAG="GETHQGGJYFLAG";
	public final static String MT_GETCURNETSTATE="GetCurNetState"; 			/*获取当前网络状态*/		
	
	public final static String MT_GETLOGINMODEBYQSID="getloginmodebyqsid"; 			/*根据券商类型获取登录模式*/
	public final static String MT_SETHQCFGFOLDERNAME="sethqcfgfoldername"; 			/*设置行情配置目录名*/
	public final static String MT_GETTDXQSINFOBYQSID="gettdxqsinfobyqsid"; 			/*根据券商类型获取券商信息*/
	public final static String MT_GETTDXQSINFOBYINDEX="gettdxqsinfobyindex";			/*根据券商序号获取券商信息*/
	public final static String MT_GETTRADENUM="gettradenum";
	public final static String MT_GETTRADENUMBYHOSTTYPE="gettradenumbyhosttype";
	public final static String MT_GETTRADEINFOBYQSID="gettradeinfobyqsid";
	public final static String MT_GETTRADEINFOBYINDEX="gettradeinfobyindex";
	public final static String MT_GETSCINFO2="SCINFO2";
	
	public final static String MT_GETAHSTKINFO="GetAHStkInfo"; 			/*AH股对应关系*/
	public final static String MT_GETAHSTKOPPERINFO="GetAHStkOpperInfo";

	public final static String MT_SETXSFXTAREADATA="SetXsFxtAreaData";
	public final static String MT_SETXSFXTRESERVENUM="SetXsFxtReserveNum";
	public final static String MT_XGRLVIEW="XGRLVIEW";
	
	public final static String MT_GetZXGFIXLINE="tdxGetZxgFixLine"; 			/*获取自选股固定列配置信息*/
	public final static String MT_SetZXGFIXLINE="tdxSetZxgFixLine"; 			/*设置自选股固定列配置信息*/
	
	//自选股分组编辑窗口交互消息定义
	public final static String MT_LOADEDITZXG="LOADEDITZXG";
	public final static String MT_SAVEEDITZXG="SAVEEDITZXG"; 						  //保存编辑的自选股分组数据
	
	public final static String MT_OPENZXGFZEDIT="OPENZXGFZEDIT";                      //打开自选股分组编辑
	public final static String MT_OPENRGKF="OpenRGKF";								  //打开人工客服
	public final static String MT_RGKFZDTC="RGKFZDTC"; 								  //人工客服自动弹出
	public final static String MT_REOPENRGKF="ReOpenRGKF";
	public final static String MT_RENAMEZXGGROUPNAME="RenameZxgGroupName";   	/*改变自选股分组的名称*/

	public final static String MT_JYTABREOPENFIRSTITEM="JYTabReopenFirstItem"; 			/*进入交易 Tab时，默认选中第一项*/
	public final static String MT_OPENZXGDGTL="OPENZXGDGTL";
	public final static String MT_TAPZCFXFLAG="TAPZCFXFLAG";
	public final static String MT_GGHQCLICKBZ="GGHQCLICKBZ"; 

	public final static String MT_GGVIEWEx="GGVIEWEx";               //报价视图扩展消息
	public final static String MT_HQGGTAPBSINFO="HQGGTAPBSINFO";
	public final static String MT_GGHQCLICKXJ="GGHQCLICKXJ";

	public final static String MT_HQTOMYL2="HQTOMYL2";
	public final static String MT_HQTOLOGINL2="HQTOLOGINL2";
	public final static String MT_HQTOOPENL2="HQTOOPENL2";
	public final static String MT_HQCONN="hqconn";//网络状态
	public final static String MT_HQSCEDITOVER="hqsceditover";//自选股编辑完成
	public final static String MT_HQTOMOREBSQUEUE="HQTOMOREBSQUEUE";
	public final static String MT_HQTOMORETICKL1="HQTOMORETICKL1";
	public final static String MT_HQSCEDIT="HQSCEDIT";
	public final static String MT_GGVIEWCHGSTAT="ggviewchgstat";
	public final static String MT_GETPRIVATEPROFILEINT="GetPrivateProfileInt";
	public final static String MT_GETPRIVATEPROFILESTRING="GetPrivateProfileString";
	public final static String MT_WRITEPRIVATEPROFILEINT="WritePrivateProfileInt";
	public final static String MT_WRITEPRIVATEPROFILESTRING="WritePrivateProfileString";
	public final static String MT_GETGIOPPERABBR="GetGIOpperAbbr";
	public final static String MT_ISINZXG="ISINZXG";
	public final static String MT_SETHKJYTIPBARINFO="SETHKJYTIPBARINFO";
	public final static String MT_SETCYZBZSZQVIEW="SETCYZBZSZQVIEW";

	public final static String MT_REFRESHHISZST="REFRESHHISZST";
	public final static String MT_CLOSEHISZST="CLOSEHISZST";
	public final static String MT_GGWTJY="GGWTJY";
	public final static String MT_XZDRFSTDAY="XZDRFSTDAY";
	public final static String MT_QDLEVEL2VIEW="QDLEVLE2VIEW";
	public final static String MT_HKQZBARSTKINFO="HKQZBARSTKINFO";
	public final static String MT_QUICKWTCLOSE="QuickWtClose";
	public final static String MT_SETOEMLOGINFO="SetOemLogInfo";
	
	public final static String MT_SETSERVICEOPT="tdxSetServiceOpt";			////设置应用服务
	public final static String MT_SETINSTALLTAPP="tdxSetInstallTApp";		////设置记录T+d的安装状态
	public final static String MT_SETTAPPDOWNLOADPROCESS="tdxSetTAppDownloadProcess";		////T+d下载进度
	public final static String MT_TDXXTLDFXTAREAINFO="tdxXtldFxtAreaInfo";
	public final static String MT_TDXINITXTLDFXT="tdxInitXtldFxt";
	public final static String MT_SETFXTHX="SETFXTHX";  //// 画线状态
	public final static String MT_SETFXTSELECTDRAWLINE="SETFXTSELECTDRAWLINE";  //// 选中画线
	public final static String MT_SETFXTFQ="SETFXTFQ";
	public final static String MT_SETFXTHXOVER="SETFXTHXOVER";  ////完成画线
	public final static String MT_TDXGETXTLDFXTDATA="tdxGetXtldFxtData";
	
	
	public final static String MT_QUERYPUGBYTIME="QueryPulByTime";
	public final static String MT_OPENCMFB="OpenCMFB";
	
	public final static String MT_GGVIEWACTIVITY="ggviewactivity";
	public final static String MT_GGHPCLOSE="GGHPCLOSE";
	public final static String MT_GGHPXX="gghpxx";
	public final static String MT_OPENOEMDXZC="OpenOemDXZC"; 

	public final static String MT_GGHPVIEW="GGHPVIEW";
	public final static String MT_TAPUSERSETCUT="TAPUSERSETCUT";
	public final static String MT_OFFLINEMSG="OffLineMsg";
	public final static String MT_HQFXTQJTJDATA="HQFXTQJTJDATA";
	
	////////行情特殊处理，返回的消息（只适用行情）
	public final static String MT_SetEtfBarInfo="SetEtfBarInfo";
	public final static String MT_SetRelevantAH="SetRelevantAH";
	public final static String MT_SetRelevantKzz="SetRelevantKzz";
	/**
	 * Unlike most constants, this value itself begins with "MT_", so the prefix is part of the
	 * text placed in the message.
	 */
	public final static String MT_SetPhBarInfo="MT_SetPhBarInfo";
	
	public final static String MT_SetShowCrossData="MT_SetShowCrossData";
	public final static String MT_SetListenerDrawData="MT_SetListenerDrawData";
	public final static String MT_SetMgBarInfo="MT_SetMgBarInfo";
	
	public final static String MT_FlutterToViewBase="MT_FlutterToViewBase";

	public final static String MT_MSGZX="msgzx";//资讯
	public final static String MT_MSGZXKF="msgzxkf";//人工客服
	public final static String MT_MSGZXMORE="MSGZXMORE";//资讯更多
	
	public final static String MT_MCWT="MCWT";
	public final static String MT_MRWT="MRWT";
	public final static String MT_CDWT="CDWT";
	public final static String MT_GETCOLINFO="GetColInfo";
	public final static String MT_FXTQXBD="FXTQXBD"; //分析图切换区间回调
	public final static String MT_WEBZDYBTNCLICK="WebZdyBtnClick";////自定义按钮点击
	
	public final static String MT_BKPMVIEW="BKPMVIEW";///打开板块排名视图
	public final static String MT_DELHQGGNODESVIEW="DELHQGGNODESVIEW";
	public final static String MT_SHPMVIEW="SHPMVIEW";
	
	public final static String MT_GETHQBOTTOMTOOL="GETHQBOTTOMTOOL";///行情底部工具栏信息
	public final static String MT_GETHQGGFIXINFO="GETHQGGFIXINFO";
	public final static String MT_FULLTICK="FULLTICK";
	
	public final static String MT_HqFstTrainTradeData="MT_HqFstTrainTradeData";
	public final static String MT_HqFxtTrainTradeData="MT_HqFxtTrainTradeData";
	public final static String MT_GETHQGGNODESVIEW="GETHQGGNODESVIEW";
	public final static String MT_RESETHQGGNODESVIEWINFO="RESETHQGGNODESVIEWINFO";

	public final static String MT_OpenViewByItemID="OpenViewByItemID";

	public final static String MT_OEMCOMMAND="OemCommand";
	
	public final static String MT_GETSHAREZBINFO="GetShareZbInfo"; 			/*获取共享指标信息*/
	public final static String MT_ADDSHAREZB="AddShareZb"; 			/*添加共享指标*/
	public final static String MT_GETSTKTYPE="GetStkType"; 			/*获取股票类型*/
	public final static String MT_GETSTKNAME="GetStkName"; 			/*获取股票名称*/
	public final static String MT_SETSTKNAME="SetStkName"; 			/*设置股票名称*/
	public final static String MT_GETHQGGL2FLAG="GETHQGGL2FLAG"; 
	
	public final static String MT_HQGGJYBSDATA="HQGGJYBSDATA";
	public final static String MT_L2GGFXSTYLE="L2GGFXSTYLE";
	public final static String MT_SETWEBBACKFUNC="SetWebBackFunc";
	public final static String MT_GGQQVIEW="GGQQVIEW";
	public final static String MT_GGQQVIEWV2="GGQQVIEWV2";

	public final static String MT_SETQQSTKINFO="setqqsktinfo";			//报价中传qq的代码
	public final static String MT_SETQQSTKINFOEX="setqqstkinfoex";		//设置qq行情代码和标题
	
	public final static String MT_GGQQLONGCLICK="GGQQLONGCLICK";			///报价长按
	public final static String MT_GETTPPRICE="TPPRICE";							///// 获取条件或者止盈止损的买卖价格
	
	public final static String MT_GETBREEDTYPESTR="GETBREEDTYPESTR";
	
	public final static String MT_GGVIEW="GGVIEW";								////个股界面
	public final static String MT_SHOWGGT5PK="showggt5pk";

	public final static String MT_SETSCSELTAB="SetSCSelTab";	/////Tab选中
	
	public final static String MT_OPENCHOOSEFILE="OPENCHOOSEFILE"; 			/*调用系统文件选择器*/
	public final static String MT_EXITCHOOSEFILE="EXITCHOOSEFILE"; 			/*退出文件选择器*/
	public final static String MT_STARTFWLOGINLISTERNER="StartFWLoginListener"; 
	public final static String MT_SETTDXWEEXSUBSCRIBEINFO="SetTdxWeexSubscribeInfo"; 
	public final static String MT_SENDWEEXSUBSCRIBEMSG="SendWeexSubscribeMsg"; 
	
	public final static String MT_QUIT2FAAUTHVIEW="Quit2FaAuthView"; 
	public final static String MT_ENTER2FAAUTHVIEW="Enter2FaAuthView"; 
	public final static String MT_SET2FAAUTHMODE="Set2FAAuthMode"; 
	public final static String MT_SET2FAAUTHINFO="Set2FAAuthInfo";
	public final static String MT_ChooseQSResult="ChooseQSResult";
	
	public final static String MT_ADDZXGARR="AddZxgArr";
	public final static String MT_EXITCHATROOM="EXITCHARROOT";
	public final static String MT_refreshExitYhtView="refreshExitYhtView";
	public final static String MT_GETBlowfishCrypto="GETBlowfishCrypto";	 		////根据key,获取key对应的密钥的加解密对象
	public final static String MT_QueryAppUpdateState="tdxQueryAppUpdateState";  //查询当前应用是否有更新
	public final static String MT_ConvertAbsolutePath="tdxConvertAbsolutePath"; 			/*绝对路径转换*/
	public final static String MT_CTRLAUTOREFRESHTIME="CtrlAutoRefreshTime"; 			/*控制自动刷新时间*/
	
	public final static String MT_IsEnable2FA="tdxIsEnable2FA";			//查询登录二次验证配置
	public final static String MT_GETTDXENCRYINFO="GetTdxEncryInfo";			//查询登录密码加密配置
	
	public final static String MT_UNLOCKJYCANCEL="UnLockJyCancel";
	public final static String MT_UNLOCKJYSUC="UnLockJySuc";
	
    /////////////////////////////app间访问////////////////////////////////////////
	public final static String MT_BACKTOOTHERAPP="BackToOtherApp";
	public final static String MT_BACKTOOTHERAPPWithTradeInfo="BackToOtherAppWithTradeInfo";
	
	public final static String MT_SENDBEHAVIORANALYSISINFO="SENDBEHAVIORANALYSISINFO";
	
	public final static String MT_FIREDZDYEVENT="tdxFiredZdyEvent";	 		////触发自定义事件
	
	public final static String MT_TAPPPRERUN="tdxTAppPreRun";  //预加载TApp
	
	////////////////////////////L2排队应答///////////////////////////////////
	public final static String MT_L2KICKOUT="L2KICKOUT";
	public final static String MT_L2LOGINSUC="L2LoginSUC";

    public final static String MT_GETEthernetIp = "GETEthernetIp";
    public final static String MT_HP="HP";


    /////////////////////////////交易模块ViewBase///////////////
    public final static String MT_TradeLogin = "TradeLogin";//同步调用 交易登录
    public final static String MT_JYGETFULZJZH="JYGETFULZJZH";//同步调用 获取交易账号信息
    public final static String MT_OPENUIConfigID="OPENUIConfigID";

    public final static String MT_HQHKXW = "HQHKXW";
    
	public final static String MT_DELZXG="DelZXG";////删除指定自选股
	public final static String MT_LZBKXXVIEW="LZBKXXVIEW";
	public final static String MT_FXTSETZB="FXTSETZB";////设置指标
	public final static String MT_FXTSHOWMAGNIFIER="FXTSHOWMAGNIFIER";////打开十字放大镜
	public final static String MT_FXTCLOSEMAGNIFIER="FXTCLOSEMAGNIFIER";////关闭十字放大镜 

    public final static String MT_CTRL_GetCurSettingInfo = "CTRL_GetCurSettingInfo";// 获取当前设置信息

	public final static String MT_ADDZXG="AddZXG";
	public final static String MT_BACK="BACK";
	public final static String MT_CHECKISEXISTZB="CheckIsExistZb";
	public final static String MT_CLEANSSHQTOKEN="CLEANSSHQTOKEN";
	public final static String MT_CLEARZXGINGROUP="ClearZxgInGroup";
	public final static String MT_CLICKIMGGINFO="CLICKIMGGINFO";
	public final static String MT_CLICKIMLCCPINFO="CLICKIMLCCPINFO";
	/**
	 * This constant and the next have the same value, "ClickQQInfo". A message built with either
	 * one is identical, and a receiver cannot tell them apart.
	 */
	public final static String MT_CLICKQQINFO="ClickQQInfo";
	/**
	 * Java field names are case-sensitive, so this is a separate field from the one above even
	 * though both hold the same string.
	 */
	public final static String MT_CLICKQQInfo="ClickQQInfo";
	public final static String MT_CLICKRGKF="ClickRGKF";
	public final static String MT_CLICKZXGREMARK="ClickZxgRemark";
	public final static String MT_CLICKZXGREMIND="ClickZxgRemind";
	public final static String MT_CLOSEHISTORYZST="CLOSEHISTORYZST";
	public final static String MT_CTRL_GETBASEINFO="CTRL_GETBASEINFO";
	public final static String MT_CTRL_GETRELATEDINFO="CTRL_GETRELATEDINFO";
	public final static String MT_FXTBJZB="FXTBJZB";
	public final static String MT_FXTGNBARINFO="FXTGNBARINFO";
	public final static String MT_GETQQBDZQINFO="GETQQBDZQINFO";
	public final static String MT_GETSTKHYINFO="GetStkHyInfo";
	public final static String MT_GGVIEWHQ="ggviewhq";
	public final static String MT_GGXX="GGXX";
	public final static String MT_GetWebTradeTransKey="tdxGetWebTradeTransKey";
	public final static String MT_HISTORYZST="HISTORYZST";
	public final static String MT_HISZST="HISZST";
	public final static String MT_HQCLICKXXPKBTN="HQCLICKXXPKBTN";
	public final static String MT_HQCLICKXXPKNOTICE="HQCLICKXXPKNOTICE";
	public final static String MT_HQDPYDHELP="HQDPYDHELP";
	public final static String MT_HQSCMORE="HQSCMORE";
	public final static String MT_HQZXVIEW="HQZXVIEW";
	public final static String MT_HqggCtrlZbChange="HqggCtrlZbChange";
	public final static String MT_IMLCCPCLICK="IMLCCPCLICK";
	public final static String MT_LOGINSDXEXIT="LoginSdxExit";
	public final static String MT_OPENBKGG="OPENBKGG";
	public final static String MT_OPENTDXITEMVIEW="OpenTdxItemView";
	public final static String MT_OPENUICONFIGITEMFFROMWEB="OPENUICONFIGITEMFROMEWEB";
	public final static String MT_OPENZSZXGFZEDIT="OPENZSZXGFZEDIT";
	public final static String MT_QQBARSTKINFO="QQBARSTKINFO";
	public final static String MT_SETBINDINFO="setbindinfo";
	public final static String MT_SETGGSCROLLSTATE="SetGGScrollState";
	public final static String MT_SETJYQQMODE="SetJYQQMode";
	public final static String MT_SHZQCH_WEBCMD="SHZQCH_WEBCMD";
	public final static String MT_SP="SP";
	public final static String MT_SWITCHHISZST="SWITCHHISZST";
	public final static String MT_SetCloseCross="MT_SetCloseCross";
	public final static String MT_SetFstStackZbRect="SetFstStackZbRect";
	public final static String MT_SetTAppDownFail="tdxSetTAppDownFail";
	public final static String MT_TAPHQGGPZXXITEM="tapHqggPzxxItem";
	public final static String MT_TGINFO="TGINFO";
	public final static String MT_TGTXDATA="TGTXDATA";
	public final static String MT_WEBMENUMSG="WEBMENUMSG";
	public final static String MT_XGRLCLICKJRSG="xgrlclickjrsg";
	public final static String MT_ZLJLRPAGEMORE="ZLJLRPAGEMORE";

	/**
	 * Starts with an empty object and no MSGTYPE entry. Until SetMsgType is called, GetMsgString
	 * on a fresh instance returns "{}". Parameters added before the type still start at PARAM0.
	 */
	public tdxCallBackMsg() {
		mJsonParam = new JSONObject();
	}

	/**
	 * Stores the type at once. A JSONException is only printed here, and there is no return code,
	 * so a failure leaves the object without a type. If msgType is null, org.json removes the
	 * mapping rather than storing null, which also leaves no MSGTYPE key.
	 */
	public tdxCallBackMsg(String msgType) {
		mJsonParam = new JSONObject();
		try {
			mJsonParam.put(KEY_MSGTYPE, msgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes or overwrites the type and returns 0 on success or -1 when the put throws. It does
	 * not touch the parameter counter, so it can be called before, between or after SetParam calls
	 * without shifting any PARAMn key.
	 */
	public int SetMsgType(String msgType) {
		try {
			mJsonParam.put(KEY_MSGTYPE, msgType);
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	//参数依次以PARAM0、PARAM1...为键保存
	public int SetParam(String param) {
		// Appends a text parameter under the next PARAMn key. If param is null, org.json drops the
		// mapping instead of storing a value. The counter still advances, which leaves a gap: for
		// example, SetParam("a"), SetParam((String) null), SetParam("c") yields PARAM0 and PARAM2
		// with no PARAM1.
		try {
			mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
			// The counter moves only after put succeeds, so a throwing put consumes no index.
			// Example: if the second call throws, the third call still writes PARAM1.
			mMsgParamNum++;
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Stores the value as a JSON number, not text. SetParam(5) serializes as "PARAM0":5, while
	 * SetParam("5") gives "PARAM0":"5". A receiver that checks types sees a difference between
	 * these two calls.
	 */
	public int SetParam(int param) {
		try {
			mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
			mMsgParamNum++;
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * org.json rejects NaN and infinite doubles with a JSONException, so such a value returns -1,
	 * adds no key and leaves the counter unchanged. The next parameter then takes that same index.
	 * Finite values are stored as numbers.
	 */
	public int SetParam(double param) {
		try {
			mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
			mMsgParamNum++;
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Nests the object as the value of one PARAMn key rather than merging its keys into the
	 * message. For example, adding {"a":1} as the first parameter gives "PARAM0":{"a":1}.
	 */
	public int SetParam(JSONObject param) {
		try {
			mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
			mMsgParamNum++;
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Nests the array under a single PARAMn key, so a list counts as one parameter and advances
	 * the counter by one, whatever its length.
	 */
	public int SetParam(JSONArray param) {
		try {
			mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
			mMsgParamNum++;
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Serializes the message as it stands at the moment of the call. It should therefore come
	 * after the last SetParam, because later additions do not appear in a string already returned.
	 */
	public String GetMsgString() {
		return mJsonParam.toString();
	}

	/**
	 * Returns the same object the class writes to, not a snapshot. Keys added through it show up
	 * in later GetMsgString output but do not move the counter. A later SetParam that builds an
	 * existing PARAMn key overwrites what was put there directly.
	 */
	public JSONObject GetMsgObj() {
		return mJsonParam;
	}

}
