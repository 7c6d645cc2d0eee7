/*
 * Holds interface key strings, each equal to its own constant name, grouped under headings for F10
 * keys, individual quote keys and signature-check keys. The names use two prefixes, lower-case
 * "tdx" and upper-case "TDXAPI_", and the value carries the same prefix and casing as its name.
 * Because every value repeats its name exactly, changing one value while leaving its name would
 * make the two disagree.
 */
package com.syvitix.hq.tdxDefine;

public class HqInterfaceKey
{

	/*************************************F10接口key***************************************************/ 
	public static final String tdxCheckZbIsInstall = "tdxCheckZbIsInstall";
	//打开F10指标选择框
	public static final String tdxOpenEditZb = "tdxOpenEditZb";
	
	/*************************************个股行情接口key***************************************************/
	//根据关键字获取指标数据
	public static final String tdxHqGetZbListByKeyword = "tdxHqGetZbListByKeyword";
	
	//个股资料指标调用接口
		public static final String TDXAPI_HqGetLocalZbInfo = "TDXAPI_HqGetLocalZbInfo";		
		public static final String TDXAPI_SetHqggCtrlTradePrice = "TDXAPI_SetHqggCtrlTradePrice";//设置交易跟随价

		
//********************************签名验证指标接口***********************************************************////

	//编译指标
	public static final String TDXAPI_HqCompileZb = "TDXAPI_HqCompileZb";	
	//感叹号说明
	public static final String TDXAPI_HqExplainZb = "TDXAPI_HqExplainZb";
	//更换指标
	public static final String TDXAPI_HqChangeZb = "TDXAPI_HqChangeZb";	
	//APP修改参数
	public static final String TDXAPI_HqSaveZbParam = "TDXAPI_HqSaveZbParam";	
	//获取指标参数
	public static final String TDXAPI_HqGetZbParam = "TDXAPI_HqGetZbParam";	
	//跳转数字策略
	public static final String TDXAPI_HqOpenDgtl = "TDXAPI_HqOpenDgtl";	
	//设置剪切板
	public static final String TDXAPI_HqSetCopyText = "TDXAPI_HqSetCopyText";	
	//跳转推选置顶设置
	public static final String TDXAPI_HqStickupText = "TDXAPI_HqStickupText";	
	//跳转指标说明
	public static final String TDXAPI_HqCheckZbAcCode = "TDXAPI_HqCheckZbAcCode";	
	//刷新指标
	public static final String TDXAPI_ListenerHqRefresh = "TDXAPI_ListenerHqRefresh";	
	//获取指标图表
	public static final String TDXAPI_GetZbIndexInfo2Json = "TDXAPI_GetZbIndexInfo2Json";	
	//个股行情风格
	public static final String TDXAPI_GetHqggStyle = "TDXAPI_GetHqggStyle";
	//分析指标
	public static final String TDXAPI_GetZbFuncIndexInfo = "TDXAPI_GetZbFuncIndexInfo";
	//转码
	public static final String TDXAPI_ChangeStrToZipBase64 = "TDXAPI_ChangeStrToZipBase64";

	/**
	 * A save key and a get key for the same frequently used item, named as a pair.
	 */
	public static final String tdxSaveZbFrequently = "tdxSaveZbFrequently";
	public static final String tdxGetZbFrequently = "tdxGetZbFrequently";

	/**
	 * Two lookup keys, one fetching a list by type and one fetching a directory.
	 */
	public static final String tdxGetZbListByType = "tdxGetZbListByType";
	public static final String tdxGetZbDirectory = "tdxGetZbDirectory";

	public static final String tdxOpenSetZbParam = "tdxOpenSetZbParam"; //设置指标参数
	/**
	 * The only key in this group that carries the "TDXAPI_" prefix.
	 */
	public static final String TDXAPI_GetMarketTime = "TDXAPI_GetMarketTime";

	public static final String tdxHqggSetCtrlZb = "tdxHqggSetCtrlZb"; //个股行情设置指标
	public static final String tdxHqggOpenEditZb = "tdxHqggOpenEditZb"; //个股行情打开指标选择页
	public static final String tdxHqggOpenWeb = "tdxHqggOpenWeb"; //个股行情打开H5

	//异步初始化固定页签
	public static final String tdxHqggSetFixTab = "tdxHqggSetFixTab"; //个股初始化固定页签

	/**
	 * Set and get keys for the fixed tab order; tdxHqggFixTabRestoreDef below is the reset key for
	 * the same order.
	 */
	public static final String tdxSetHqggFixTabSort = "tdxSetHqggFixTabSort"; //固定页签排序
	public static final String tdxGetHqggFixTabSort = "tdxGetHqggFixTabSort"; //获取固定页签排序
	//重置固定页签排序
	public static final String tdxHqggFixTabRestoreDef = "tdxHqggFixTabRestoreDef";

	/**
	 * A list key, then add and delete keys for custom securities, then delete and add keys for
	 * local items.
	 */
	public static final String tdxGetLocalZbList = "tdxGetLocalZbList"; //获取本地指标列表
	public static final String tdxAddFxtZdyZQ = "tdxAddFxtZdyZQ"; //分析图添加自定义证券
	public static final String tdxDelFxtZdyZQ = "tdxDelFxtZdyZQ"; //分析图删除自定义证券
	public static final String tdxHqggDeleteLocalZb = "tdxHqggDeleteLocalZb"; //删除本地指标
	public static final String tdxHqggAddLocalZb = "tdxHqggAddLocalZb"; //添加本地指标

	/**
	 * Uses the lower-case "tdx" prefix, unlike TDXAPI_HqGetLocalZbInfo above, although both end in
	 * "GetLocalZbInfo".
	 */
	public static final String tdxGetLocalZbInfo = "tdxGetLocalZbInfo"; // 个股行情获取当前使用指标信息
}
