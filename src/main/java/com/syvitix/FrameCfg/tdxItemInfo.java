/*
 * Builds a tree of menu or page items from XML elements and answers questions about each item's
 * kind, layout, toolbar and tip text. LoadItemInfoByElment reads one element's attributes,
 * inherits colour, size and toolbar settings from the parent, builds the layout colours, registers
 * the item in a caller-supplied ID map, then recurses through LoadChildElement so each element
 * child becomes a child item. The Is* predicates compare the loaded Type, Template, RunTag or ID
 * strings with the constants declared here, and some of them walk up the parent links. GetTipsCont
 * turns a tip keyword into display text through app-wide singletons, named modules or a view.
 * GetCreateViewID picks a view ID from the template and type.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//////////////////////////  RumParam  参数说明////////////////////////////////////////////////////////
// RumParam:ID1:V1;ID2:V2
public class tdxItemInfo {
    /**
     * Set in the constructor from the app-wide accessor; GetTipsCont uses it to find modules by
     * name, and a keyword that needs a module skips that lookup when this is null.
     */
    protected ITdxAppCoreInterface mAppCoreInterface;
    /**
     * Compared exactly, case included, by the template predicates such as IsZdyTabView;
     * GetCreateViewID also chooses its view ID from it.
     */
    public String mstrTemplate = "";//模版
    /**
     * Used as the key in the ID map, in ancestor checks and to derive the page ID; a prefix of
     * "__HqggItem" marks a quote-notice item, and "Trade" anywhere in it marks a trade item for
     * IsJyType.
     */
    public String mstrID = "";//TabID，目前使用操作指令号
    public String mstrOriginalID = "";//原始TabID
    private static int mItemCounter;
    public String mstrImage = "";//左图
    public String mstrTitle = "";//标签
    public String mstrSubTitle = "";//副标题
    /**
     * Matched against the TYPE_ constants; Weex, Cordova and Flutter are matched ignoring case,
     * the other types exactly.
     */
    public String mstrType = "";//具体值{ GGURL|NetURL|LocalURL|NULL|Command|Tool}
    public String mstrRunTag = "";//链接或者模块
    public String mstrTool = "";//工具栏
    public String mstrTipInfo = "";//右边提示内容
    public String mstrPreIf = "";//显示前置判断
    public String mstrPreParam = "";//显示前置判断参数
    public String mColorDomain = "Setting";// 颜色域
    public String mSizeDomain = "Setting";// 字体域
    public String mstrImageRight = "img_hb";// 右图
    /**
     * Raw text in the form ID1:V1;ID2:V2, split on semicolons into mRunParams during loading.
     */
    public String mstrRunParam = "";//运行参数
    public String mstrSDXPageID = "";//PageID用于SDX交互

    /**
     * Entries such as "PageID:Mobile.Zx", searched by getRunParamValue; null when the RunParam
     * attribute was empty.
     */
    public String[] mRunParams = null;//运行参数
    public String[] mHqZonesUnit = null;//模块内容
    /**
     * Split from the Tool string on commas; RemoveRepeatToolUnit blanks later duplicates to empty
     * strings, so an entry may be empty while positions stay fixed.
     */
    public String[] mToolBarUnit = null;//左、右功能按钮
    public int mBottomBarFlag = 0;//底部工具条标识：0-不显示 其他显示
    public boolean mNoTopBarFlag = false;//不显示顶部工具条标识
    public boolean mIsUseParentTool = false;//是否使用父节点工具栏

    /**
     * Cached as true once IsJyType finds a trade marker on this item or an ancestor; SetJyFlag can
     * also set it directly.
     */
    protected boolean mIsJyType = false;//是否为交易类型(默认false)
    //----------------Zdy系列类型名称定义--------------------------
    public static final String TYPE_COMMAND = "Command";//原五栏区功能
    public static final String TYPE_OEMCOMMAND = "OemCommand";//区别于Command类型，用于服务器指令定制五栏区功能
    public static final String TYPE_NETURL = "NetURL";//网址">"打开方式
    public static final String TYPE_JYURL = "JyURL";//网址"+"打开方式
    public static final String TYPE_NOTE = "Note";//备注说明
    public static final String TYPE_TOOL = "Tool";//特殊功能类型
    public static final String TYPE_GGURL = "GGURL";//广告网址
    public static final String TYPE_LOCALURL = "LocalURL"; // 本地网址
    public static final String TYPE_HQGGTool = "HQGGTool";//行情公共功能
    public static final String TYPE_MORE = "More";//自定义树展开
    public static final String TYPE_WEBZDYBTN = "WebZdyBtn";//微信自定义按钮
    public static final String TYPE_BTNENTRY = "BtnEntry";//文字按钮
    public static final String TYPE_NATIVE = "Native";//原生控件功能
    public static final String TYPE_NULL = "NULL";//自定义无效
    public static final String TYPE_SEGMENT = "Segment";
    public static final String TYPE_X5Webview = "X5Webview";//X5Webview
    public static final String TYPE_EDIT = "Edit";//自定义编辑
    public static final String TYPE_WEEX = "Weex";//Weex页面
    public static final String TYPE_CORDOVA = "Cordova";//Cordova页面
    public static final String TYPE_FLUTTER = "Flutter";//Flutter页面

    //----------------Zdy View名称定义--------------------------
    public static final String UNIT_FRAMESEC = "FrameSec";
    public static final String UNIT_FRAMESEC2 = "FrameSec2";
    public static final String UNIT_FRAMESEC3 = "FrameSec3";
    //----------------ID预定义--------------------------
    public static final String ID_Group = "Group";
    public static final String ID_Trade = "Trade";
    public static final String ID_HQ = "HQ";
    public static final String RUMPARAM_CACHEFLAG = "CacheFlag";//缓存标志
    //----------------RunTag RunParam相关定义--------------------------
    public static final String RUNTAG_TXDHead = "TXDHead";
    public static final String RUNTAG_LoginOut = "LoginOut";// 退出登录
    //----------------Tool定义--------------------------
    public static final String Tool_Close = "Close";//关闭
    public static final String TOOL_TitleIm = "TitleIm";//标题栏图片显示
    public static final String TOOL_ReFresh = "ReFresh";// ReFresh：刷新
    public static final String TOOL_BACK = "Back";//返回
    public static final String TOOL_BACK2 = "Back2"; // 返回2
    public static final String TOOL_Title = "Title";// Title：子标题
    public static final String TOOL_HOMETITLE = "HomeTitle";// 首页标题
    public static final String TOOL_HQGGTitle = "HQGGTitle";//行情公共头部
    public static final String TOOL_HQTab0 = "HQTab_0";
    public static final String TOOL_HQTab1 = "HQTab_1";
    public static final String TOOL_More = "More";
    public static final String TOOL_FRAMESEC = "FrameSec";
    public static final String TOOL_FRAMESEC3 = "FrameSec3";
    public static final String TOOL_TRADEINFO = "TradeInfo";//交易信息
    public static final String TOOL_Grzx = "Grzx";// 个人中心
    public static final String TOOL_Scan = "Scan";// 扫一扫
    public static final String TOOL_Find = "Find";
    public static final String TOOL_CHOOSEQS = "ChooseQS";// 切换选择券商
    public static final String TOOL_JYYHYE = "JyYhye";// 交易用户余额
    public static final String TOOL_FindFzStk = "FindFzStk";
    public static final String TOOL_SKIN = "Skin";// 换肤
    public static final String TOOL_Jump2FM = "Jump2FM";// 切换FM
    public static final String TOOL_TOPSCBJ = "TopScbj";
    //行情列表公共
    public static final String TOOL_HqggSwitch = "HqggSwitch";//行情公告切换
    public static final String TOOL_HqGGCache = "HqggCache";//行情公告更新

    public static final String TOOL_OEMZDY = "Oemzdy";//配置OEM
    //交易
    public static final String TOOL_CHANGETRADEACC = "ChangeTradeAcc";//切换账户
    public static final String TOOL_LEVEL_SWITCH = "LevelSwitch";
    public static final String TOOL_YHTDLZC = "YhtRegister";// 一户通登录&注册
    public static final String TOOL_JYDROPLIST = "JyDropList";//交易下拉选择控件支持
    //列表编辑相关
    public static final String TOOL_XXZXEDIT = "XxzxEdit";// 资讯列表显示编辑
    public static final String TOOL_WDSCEDIT = "WdscEdit";//我的收藏列表显示编辑
    public static final String TOOL_WEB_ZXSET = "XxzxZxSet";
    public static final String TOOL_DYZXSET = "DyzxSet";//订阅资讯显示编辑
    public static final String TOOL_PopWebview = "XCPopWebview";//X5 PopWebview
    public static final String TOOL_DYZX_DELETE = "DyzxDelete";//订阅资讯显示删除
    public static final String TOOL_Share = "Tool_Share";//分享接口
    public static final String TOOL_GGMore = "GGMore";//行情公告点击更多
    //自选列表编辑
    public static final String TOOL_ZXGEdit = "ZXGEdit"; // zxg编辑
    public static final String TOOL_ZXGChangeFz = "ZXGFz"; // zxg切换分组
    public static final String TOOL_ZXGBig = "ZXGBig";
    public static final String TOOL_ZXGEditOver = "ZXGEditOver"; // zxg编辑完成
    // 个人中心相关
    public static final String ID_GrzxHead = "GrzxHead";//个人中心头部内容
    public static final String ID_GrzxCenter = "GrzxCenter";//个人中心子菜单内容
    public static final String ID_GrzxBottom = "GrzxBottom";//个人中心底部内容
    //首页icon定制
    public static final String ID_SIDE = "Side";//首页icon定制
    public final static String ID_ZX = "ZX";//自选
    public final static String ID_XGMM = "XGMM";
    public final static String ID_XGXJH = "XGXJH";
    public final static String ID_ZHGL = "ZHGL";
    public final static String ID_DYTS = "DYTS";
    // 交易请求类型 ID
    final public static String FIXID_TradeCredit = "Trade.Credit";//信用交易
    final public static String FIXID_TradeStock = "Trade.Stock";//股票交易
    final public static String FIXID_TradeGGQQ = "Trade.QQ";//个股期权
    final public static String FIXID_TradeMNJY = "Trade.MNJY";//模拟交易

    public static final String PP_URLYHTLOGINSTAT = "#UrlYhtLoginStat#";
    /**
     * Rebuilt on every load; null until LoadItemInfoByElment has run.
     */
    public ViewLayoutParam mViewLayoutParam;//视图排版参数
    public static final String PP_CURSTKINFO = "#CurStkInfo#";//更新当前代码
    //---------------------取提示信息-----------------------
    public String mszXgslInfo = "今日新股";
    //---------------------消息监听---------
    public Object mCallBackObject = null;

    public static final int FLAG_SHOW = 0;//状态-显示
    public static final int FLAG_HIDE = 1;//状态-隐藏

    protected tdxItemInfo mOriItemInfo;//对于引用名片中引用的ItemInfo保存原始的，对于普通ITEM这个值就是空的
    protected boolean mbFrameItem = false; //针对交易分屏模块的框子视图item

    public UIViewBase mRelativeViewBase;  //指定创建对应的View，方便使用
    public View mChildView; //添加的辅助子视图
    /**
     * Assigned only after this item's children have loaded; walked by IsJyType, IsInFixTab and
     * IsAncientItem.
     */
    public tdxItemInfo mParantItemInfo = null;//父Item
    /**
     * Stays null until a first element child is loaded.
     */
    public ArrayList<tdxItemInfo> mChildList = null;//子Item
    public ArrayList<String> mHqZoneList = null; //板块
    /**
     * 0 (FLAG_SHOW) means visible and any other value makes IsHideItem true; parsed from HideFlag,
     * with unparsable text resetting it to 0.
     */
    protected int mHideFlag = 0;//用来标记不显示，removeitem
    /**
     * The instance field is still null at this point, so every construction fetches the core
     * interface from the app-wide accessor; children created in LoadChildElement get it the same
     * way.
     */
    public tdxItemInfo(){
        if (mAppCoreInterface == null){
            mAppCoreInterface = tdxAppFuncs.getAppCoreInInstance();
        }
    }
    /**
     * Set when RunParam holds PerLoad:1; such items are registered with the view manager during
     * loading and IsResident always reports them as resident.
     */
    protected boolean mbPreLoadFlag = false;//后台加载
    /**
     * Set only by __SetResident; one of the three ways IsResident can return true.
     */
    private boolean mbSetResidentFlag = false;//常驻（SDX或其他）
    /**
     * Fills this item from one XML element, then builds its subtree. The steps need their order:
     * the parent's colour and size domains are applied before the element's own attributes
     * override them, and layout colours are built after that because they read mColorDomain. The
     * item enters the map before its children, so a descendant with the same ID replaces it there;
     * the parent link and frame flag are set only after the children have loaded.
     */
    public void LoadItemInfoByElment(tdxItemInfo parent, Element childITDXElement, HashMap<String, tdxItemInfo> hashmap, tdxItemInfo oriItemInfo){
        if (childITDXElement == null)
            return;
        // DOM getAttribute returns an empty string for a missing attribute, so these fields end up
        // empty rather than null when the element lacks them.
        this.mstrID = childITDXElement.getAttribute("ID");
        this.mstrOriginalID = childITDXElement.getAttribute("ID");
        this.mstrImage = childITDXElement.getAttribute("Image");
        this.mstrTitle = childITDXElement.getAttribute("Title");
        this.mstrSubTitle = childITDXElement.getAttribute("subTitle");
        this.mstrType = childITDXElement.getAttribute("Type");
        this.mstrRunTag = childITDXElement.getAttribute("RunTag");
        this.mstrTool = childITDXElement.getAttribute("Tool");
        this.mstrTipInfo = childITDXElement.getAttribute("TipInfo");
        this.mstrPreIf = childITDXElement.getAttribute("PreIf");
        this.mstrTemplate = childITDXElement.getAttribute("Template");
        mstrPreParam = childITDXElement.getAttribute("PreParam");
        String strZones = childITDXElement.getAttribute("Zones");
        // Example: Zones="A,B" gives mHqZonesUnit {A, B}; an empty attribute leaves the array
        // null.
        if (strZones != null && !strZones.isEmpty()) {
            mHqZonesUnit = strZones.split(",");
        }
        mstrRunParam = childITDXElement.getAttribute("RunParam");
        // Example: RunParam="PageID:Mobile.Zx;Resident:1" splits into two entries for
        // getRunParamValue; empty text leaves mRunParams null, and every lookup then returns "".
        if (mstrRunParam != null && !mstrRunParam.isEmpty()) {
            mRunParams = mstrRunParam.split(";");
        }

        // Must follow the RunParam split because the lookup reads mRunParams; only the exact value
        // "1" registers the item for background loading, and that happens before its children
        // load.
        if (TextUtils.equals(getRunParamValue("PerLoad"), "1")) {
            mbPreLoadFlag = true;
            tdxAppFuncs.getInstance().GetViewManage().RegisterPreLoadItem(this);
        }

        // Parent values go first so that the element's own SizeDomain and ColorDomain below win
        // when present; a root item with neither keeps the default "Setting".
        if (parent != null) {
            SetColorDomain(parent.mColorDomain);
            this.mSizeDomain = parent.mSizeDomain;
        }

        String strSizeDomain = childITDXElement.getAttribute("SizeDomain");
        if (strSizeDomain != null && !strSizeDomain.isEmpty()) {
            this.mSizeDomain = strSizeDomain;
        }

        String strColorDomain = childITDXElement.getAttribute("ColorDomain");
        if (strColorDomain != null && !strColorDomain.isEmpty()) {
            this.mColorDomain = strColorDomain;
        }
        String strRight = childITDXElement.getAttribute("ImageRight");
        if (strRight != null && !strRight.isEmpty()) {
            this.mstrImageRight = strRight;
        }
        // An empty attribute keeps the current value, while text that is not an integer resets the
        // flag to 0 (shown).
        String strHideFlag = childITDXElement.getAttribute("HideFlag");
        if (strHideFlag != null) {
            try {
                if (!strHideFlag.isEmpty())
                    this.mHideFlag = Integer.parseInt(strHideFlag);
            } catch (Exception ex) {
                this.mHideFlag = 0;
            }
        }
        // Parsed the same way as HideFlag; HasBottomBar treats any value above 0 as shown.
        String strBottomBarFlag = childITDXElement.getAttribute("bottombarFlag");
        if (strBottomBarFlag != null) {
            try {
                if (!strBottomBarFlag.isEmpty())
                    this.mBottomBarFlag = Integer.parseInt(strBottomBarFlag);
            } catch (Exception ex) {
                this.mBottomBarFlag = 0;
            }
        }
        // Only a positive integer hides the top bar; 0, negative, empty or unparsable text leaves
        // it shown.
        String strNoTopBarFlag = childITDXElement.getAttribute("NoTopBarFlag");
        if (strNoTopBarFlag != null) {
            try {
                if (!strNoTopBarFlag.isEmpty()) {
                    int iFlag = Integer.parseInt(strNoTopBarFlag);
                    if (iFlag > 0) {
                        mNoTopBarFlag = true;
                    }
                }
            } catch (Exception ex) {
                mNoTopBarFlag = false;
            }
        }
        //处理工具栏默认使用父类工具栏
        if ((this.mstrTool == null || this.mstrTool.isEmpty()) &&
                parent != null) {
            // An empty Tool attribute takes the parent's whole tool string and marks the item as
            // using the parent toolbar; a root item keeps its empty string.
            this.mstrTool = parent.mstrTool;
            mIsUseParentTool = true;
        }

        //获取ToolBar列表
        if (this.mstrTool != null) {
            // The tool string is not null after loading, so an array is always built here; an
            // empty string yields one empty entry, so GetToolBarUnitNum then reports 1.
            mToolBarUnit = this.mstrTool.split(",");
        }

        // 加载视图排版参数
        mViewLayoutParam = new ViewLayoutParam();
        // Built here, after the colour domain is final, because the inner class reads this item's
        // mColorDomain when forming its default colour names.
        mViewLayoutParam.LoadViewLayoutParam(childITDXElement);
        if (this.mstrID.equals(ID_GrzxCenter) && mViewLayoutParam == null) {
            mViewLayoutParam = new ViewLayoutParam();
            mViewLayoutParam.LoadViewLayoutParam(childITDXElement);
        }
        // Blanks repeats in the array just built, which may be a split copy of the parent's tools.
        RemoveRepeatToolUnit();
        // A later item with the same ID overwrites an earlier one in the map; the caller owns the
        // map and may pass null to skip registration.
        if (hashmap != null) {
            hashmap.put(this.mstrID, this);
        }

        this.mOriItemInfo = oriItemInfo;
        // Children load depth first with this item as their parent argument, but this item's own
        // mParantItemInfo is assigned only after this call returns, so code run while loading the
        // subtree sees it as null.
        this.LoadChildElement(childITDXElement, hashmap, oriItemInfo);

        // A trade tab, meaning the Tab template with ID Trade.Credit or Trade.Stock, whose parent
        // is a frame item becomes a frame item too, which also turns its bottom bar on.
        if (mstrID != null && mstrID.contains("Trade.") && IsJyTab()) {
            if (parent != null && parent.IsFrameItem()) {
                this.SetFrameItemFlag(true);
            }
        }

        this.mParantItemInfo = parent;  //设置父Item

        // PageID优先取RunParam中的配置，否则以"Mobile."为前缀的ID作为PageID
        String strPageID = getRunParamValue("PageID");
        // Example: no PageID and ID "HQ" gives "Mobile.HQ"; ID "Mobile.Zx" is kept as it is;
        // PageID:Custom in RunParam gives "Custom".
        mstrSDXPageID = strPageID;
        if(strPageID == null || strPageID.isEmpty()) {
            if (mstrID.startsWith("Mobile.")) {
                mstrSDXPageID = mstrID;
            } else {
                mstrSDXPageID = "Mobile." + mstrID;
            }
        }
    }
    /**
     * Falls back to the bare prefix only when no page ID was set, for example on an item never
     * loaded from an element.
     */
    public String GetSDXPageID() {
        if (mstrSDXPageID != null && !mstrSDXPageID.isEmpty()) {
            return mstrSDXPageID;
        }
        return "Mobile.";
    }
    /**
     * Copies the descriptive fields one by one; the arrays are assigned by reference, so both
     * items share the same RunParam, zone and toolbar arrays. Parent, children, layout colours,
     * page ID, original item and the preload, resident, frame, top-bar and trade flags are not
     * copied and keep their current values.
     */
    public void CopyFromOtherTdxItemInfo(tdxItemInfo itemInfo) {
        if (itemInfo == null)
            return ;
        this.mstrID = itemInfo.mstrID;
        this.mstrOriginalID = itemInfo.mstrOriginalID;
        this.mstrImage = itemInfo.mstrImage;
        this.mstrTitle = itemInfo.mstrTitle;
        this.mstrSubTitle = itemInfo.mstrSubTitle;
        this.mstrType = itemInfo.mstrType;
        this.mstrRunTag = itemInfo.mstrRunTag;
        this.mstrTool = itemInfo.mstrTool;
        this.mstrTipInfo = itemInfo.mstrTipInfo;
        this.mstrPreIf = itemInfo.mstrPreIf;
        this.mstrTemplate = itemInfo.mstrTemplate;
        this.mstrPreParam = itemInfo.mstrPreParam;
        this.mHqZonesUnit = itemInfo.mHqZonesUnit;
        this.mstrRunParam = itemInfo.mstrRunParam;
        this.mRunParams = itemInfo.mRunParams;
        this.mSizeDomain = itemInfo.mSizeDomain;
        this.mColorDomain = itemInfo.mColorDomain;
        this.mstrImageRight = itemInfo.mstrImageRight;
        this.mHideFlag = itemInfo.mHideFlag;
        this.mBottomBarFlag = itemInfo.mBottomBarFlag;
        this.mIsUseParentTool = itemInfo.mIsUseParentTool;
        this.mToolBarUnit = itemInfo.mToolBarUnit;
    }
    //获取工具栏按钮个数
    public int GetToolBarUnitNum(){
        // Blanked duplicates still count, because RemoveRepeatToolUnit empties them without
        // shrinking the array.
        return mToolBarUnit.length;
    }
    /**
     * Used when inheriting from the parent during loading; it does not rebuild mViewLayoutParam,
     * whose colour names were fixed from the domain at load time.
     */
    public void SetColorDomain(String strColorDomain){
        this.mColorDomain = strColorDomain;
    }

    //去除工具栏的重复扭定义
    protected void RemoveRepeatToolUnit(){
        //简单滤去重复工具扭
        for (int i = 0; i < mToolBarUnit.length; i++) {
            // Keeps the first occurrence and sets every later equal entry to an empty string, so
            // indices used by GetToolBarUnitByNo stay valid; empty entries are never used as a
            // comparison source. Example: "Back,Title,Back" becomes {Back, Title, ""}.
            String strUnit = mToolBarUnit[i];
            if (strUnit == null || strUnit.isEmpty()){
                continue;
            }
            for (int j = i + 1; j < mToolBarUnit.length; j++) {
                if (strUnit.equals(mToolBarUnit[j])) {
                    mToolBarUnit[j] = "";
                }
            }
        }
    }

    /**
     * Marks this item resident for IsResident; nothing in this class clears the mark.
     */
    public void __SetResident() {
        mbSetResidentFlag = true;
    }

    //判断是否常驻内存
    public boolean IsResident() {
        // Checked in this order: preload flag, the __SetResident mark, then RunParam Resident:1;
        // any other Resident value counts as not resident.
        if(mbPreLoadFlag) {//预加载内容都是常驻的
            return true;
        }

        if (mbSetResidentFlag) {
            return true;
        }

        String strParamVal = getRunParamValue("Resident");
        if (strParamVal != null && strParamVal.equals("1")) {
            return true;
        }
        return false;
    }

    // 是否行情公告Item
    public boolean IsHqggItem() {
        // A prefix match, so any ID that begins with __HqggItem qualifies.
        if (mstrID.startsWith("__HqggItem")) {
            return true;
        }
        return false;
    }

    // 向上最多查找10层，判断root是否为祖先节点（含自身）
    public boolean IsAncientItem(tdxItemInfo root) {
        // Compares by ID rather than by object, so a different item with the same ID also matches.
        // The walk covers this item and at most nine ancestors (ten steps) and returns false
        // beyond that depth.
        if (root == null)
            return false;
        int i = 0;
        tdxItemInfo pItem = this;
        while (pItem != null && i < 10) {
            if(TextUtils.equals(pItem.mstrID, root.mstrID))
                return true;
            pItem = pItem.mParantItemInfo;
            i++;
        }
        return false;
    }

    /**
     * An out-of-range index returns an empty string, the same result as a blanked duplicate.
     */
    public String GetToolBarUnitByNo(int iNo) {
        if (iNo >= 0 && iNo < mToolBarUnit.length)
            return mToolBarUnit[iNo];
        return "";
    }

    public boolean HasBottomBar() {
        return (mBottomBarFlag > 0);
    }

    public boolean HasTopBar() {
        if (mNoTopBarFlag) {
            return false;
        }
        return true;
    }

    public boolean HasSizeDomain() {
        return (mSizeDomain != null && !mSizeDomain.isEmpty());
    }

    /**
     * Uses RunParam TabEditID when it is set and non-empty, otherwise the item's own ID.
     */
    public String GetTabEditID() {
        String strID = getRunParamValue("TabEditID");
        if(TextUtils.isEmpty(strID)) {
            strID = mstrID;
        }
        return strID;
    }

    public void SetHideFlag(int iFlag) {
        this.mHideFlag = iFlag;
    }

    public void SetJyFlag(boolean bJyFlag){
        mIsJyType = bJyFlag;
    }
    //判断是否交易类型
    public boolean IsJyType() {
        // Walks from this item up through its parents and stops at the first one with "Trade"
        // anywhere in its ID (for example Trade.Stock) or with RunParam Trade:1. A true answer is
        // cached on this item only, so later calls return at once; a false answer is worked out
        // again on every call.
        if(mIsJyType){
            return true;
        }
        // 先从递归向上查询ID，没有就查询runparam
        tdxItemInfo pCurItem = this;
        while (pCurItem != null) {
            if (pCurItem.mstrID.contains(ID_Trade)) {
                mIsJyType = true;
                return true;
            }
            // 查询runparam
            String strTrade = pCurItem.getRunParamValue(ID_Trade);
            if(!TextUtils.isEmpty(strTrade) && strTrade.equals("1")) {
                mIsJyType = true;
                return true;
            }
            pCurItem = pCurItem.mParantItemInfo;
        }
        return false;
    }
    /**
     * Any flag other than 0, negative values included, counts as hidden.
     */
    public boolean IsHideItem() {
        return (mHideFlag != FLAG_SHOW);
    }

    // topview rightitem 是否使用ListView显示
    public boolean IsZdyListView() {
        if (mstrTemplate != null && mstrTemplate.equals("ListView"))
            return true;
        return false;
    }

    // topview rightitem 是否使用GridView显示
    public boolean IsZdyGridView() {
        if (mstrTemplate != null && mstrTemplate.equals("Grid"))
            return true;
        return false;
    }
    // topview rightitem 是否使用ViewPager显示
    public boolean IsZdyViewPager() {
        if (TextUtils.equals(mstrTemplate, "ViewPager"))
            return true;
        return false;
    }
    // topview rightitem 是否使用WrapViewLayout显示
    public boolean IsZdyWrapViewLayout() {
        if (mstrTemplate != null && mstrTemplate.equals("WrapViewLayout"))
            return true;
        return false;
    }
    // topview rightitem 是否使用HqZone显示
    public boolean IsHqZone() {
        if (mstrTemplate != null && mstrTemplate.equals("HqZone"))
            return true;
        return false;
    }
    // topview rightitem 是否使用HqSubCtrl显示
    public boolean IsHqSubCtrl() {
        if (mstrTemplate != null && mstrTemplate.equals("HqSubCtrl"))
            return true;
        return false;
    }
    // topview rightitem 是否使用FixTab显示
    public boolean IsFixTab() {
        if (mstrTemplate != null && mstrTemplate.equals("FixTab"))
            return true;
        return false;
    }

    /**
     * Walks only the ancestors, not this item, so a FixTab item is not itself reported as inside a
     * FixTab.
     */
    public boolean IsInFixTab() {
        tdxItemInfo pParent = mParantItemInfo;
        while (pParent != null) {
            if (pParent.IsFixTab()) {
                return true;
            }
            pParent = pParent.mParantItemInfo;
        }
        return false;
    }

    // topview rightitem 是否使用ViewLayout显示
    public boolean IsZdyViewLayoutView() {
        if (mstrTemplate != null && mstrTemplate.equals("ViewLayout"))
            return true;
        return false;
    }

    // topview rightitem 是否使用Tab显示
    public boolean IsZdyTabView() {
        if (mstrTemplate != null && mstrTemplate.equals("Tab"))
            return true;
        return false;
    }

    // listview rightitem 是否使用ChildListView显示
    public boolean IsChildListView() {
        if (mstrTemplate != null && mstrTemplate.equals("ChildListView"))
            return true;
        return false;
    }

    // listview rightitem 是否使用ChildGridView显示
    public boolean IsChildGridView() {
        if (mstrTemplate != null && mstrTemplate.equals("ChildGridView"))
            return true;
        return false;
    }
    // 是否使用Title显示
    public boolean IsZdyTitle() {
        if (mstrTemplate != null && mstrTemplate.equals("Title"))
            return true;
        return false;
    }

    // 是否混合行情模块
    public boolean IsZdyHqZonesView() {
        // Unlike the template checks around it, this one tests RunTag.
        if (mstrRunTag != null && mstrRunTag.equals("HqZones"))
            return true;
        return false;
    }

    // 三方的tab页
    public boolean IsFrameSecView() {
        // Covers FrameSec and FrameSec2; FrameSec3 does not match.
        if (mstrTemplate != null && (mstrTemplate.equals("FrameSec") || mstrTemplate.equals("FrameSec2")))
            return true;
        return false;
    }

    // 是否互斥Tab页
    public boolean IsMutextTabView() {
        if (mstrTemplate != null && mstrTemplate.equals("MutexTabView"))
            return true;
        return false;
    }

    public boolean IsNativeFunc() {
        if (mstrType != null && mstrType.equals(TYPE_NATIVE))
            return true;
        return false;
    }
    //更多展开item
    public boolean IsMore() {
        if (TextUtils.equals(mstrType, TYPE_MORE))
            return true;
        return false;
    }
    //文字按钮item
    public boolean IsBtnEntry() {
        if (TextUtils.equals(mstrType, TYPE_BTNENTRY))
            return true;
        return false;
    }
    //功能
    public boolean IsCommand() {
        if (mstrType != null && mstrType.equals(TYPE_COMMAND))
            return true;
        return false;
    }
    //OEM功能
    public boolean IsOemCommand() {
        if (mstrType != null && mstrType.equals(TYPE_OEMCOMMAND))
            return true;
        return false;
    }

    public boolean IsNoteType() {
        if (mstrType != null && mstrType.equals(TYPE_NOTE))
            return true;
        return false;
    }
    //判断是否交易Tab模块
    public boolean IsJyTab() {
        // Needs both the Tab template and one of two trade IDs; the option trade ID is accepted
        // only by IsJyList.
        if (mstrID != null
                && IsZdyTabView()
                && (mstrID.equals(FIXID_TradeCredit)
                || mstrID.equals(FIXID_TradeStock))) {
            return true;
        }
        return false;
    }
    //判断是否交易ListView模块
    public boolean IsJyList() {
        // Needs the ViewLayout template and one of three trade IDs.
        if (mstrID != null
                && IsZdyViewLayoutView()
                && (mstrID.equals(FIXID_TradeCredit)
                || mstrID.equals(FIXID_TradeStock)
                || mstrID.equals(FIXID_TradeGGQQ))) {
            return true;
        }
        return false;
    }

    // 判断是否是自定义edit模块
    public boolean IsEditType() {
        if (mstrType != null && mstrType.equals(TYPE_EDIT))
            return true;
        return false;
    }

    public boolean IsSegmentType() {
        if (mstrType != null && mstrType.equals(TYPE_SEGMENT))
            return true;
        return false;
    }
    //是否Weex页面
    public boolean IsWeexType(){
        // Matched ignoring case, so "weex" also qualifies.
        if (mstrType != null && mstrType.equalsIgnoreCase(TYPE_WEEX))
            return true;
        return false;
    }
    //是否Cordova页面
    public boolean IsCordovaType(){
        if (mstrType != null && mstrType.equalsIgnoreCase(TYPE_CORDOVA))
            return true;
        return false;
    }
    //是否Flutter页面
    public boolean IsFlutterType(){
        if (mstrType != null && mstrType.equalsIgnoreCase(TYPE_FLUTTER))
            return true;
        return false;
    }

    //以网址方式打开
    public boolean IsNetUrl() {
        if (mstrType != null && mstrType.equals(TYPE_NETURL))
            return true;
        return false;
    }
    //以本地Url方式打开
    public boolean IsLocalUrl() {
        if (mstrType != null && mstrType.equals(TYPE_LOCALURL))
            return true;
        return false;
    }
    // 广告URL界面
    public boolean IsGGUrl() {
        if (TextUtils.equals(mstrType, TYPE_GGURL))
            return true;
        return false;
    }

    public boolean IsX5WebView() {
        if (TextUtils.equals(mstrType, TYPE_X5Webview))
            return true;
        return false;
    }

    //以交易网址方式打开
    public boolean IsJyUrl() {
        if (mstrType != null && mstrType.equals(TYPE_JYURL))
            return true;
        return false;
    }

    public boolean IsZdyTool() {
        if (mstrType != null && mstrType.equals(TYPE_TOOL))
            return true;
        return false;
    }

    //行情公共工具扭判断
    public boolean IsHQGGTool(){
        if (TextUtils.equals(mstrType,TYPE_HQGGTool))
            return true;
        return false;
    }

    public boolean IsWebZdyBtn(){
        if (mstrType != null && mstrType.equals(TYPE_WEBZDYBTN))
            return true;
        return false;
    }

    /**
     * Turning the flag on also sets the bottom bar flag to 1; turning it off leaves the bottom bar
     * flag unchanged.
     */
    public void SetFrameItemFlag(boolean bFlag) {
        this.mbFrameItem = bFlag;
        if (bFlag) {
            mBottomBarFlag = 1;
        }
    }

    public boolean IsFrameItem() {
        return mbFrameItem;
    }

    public tdxItemInfo GetOriItemInfo() {
        return mOriItemInfo;
    }

    // 视图排版参数
    public class ViewLayoutParam {
        public String mCLR_ViewBkg = "";//视图背景色
        public String mCLR_RowBkg = "";//行背景色
        public String mCLR_RowBkg_Sel = "";//选中行背景色
        public String mCLR_Title = "";//标题色
        public String mCLR_SubTitle = "";//副标题色
        public String mCLR_Tip = "";//提示文字色
        public String mCLR_SplitLine = "";
        public boolean mbHasSplitLine = false;

        /**
         * Runs on a non-static inner instance, so defaults use the enclosing item's colour domain
         * as it stands at call time. Each colour attribute that is missing or empty becomes that
         * domain plus a fixed suffix; example: domain Setting with no CLR_Title gives the title
         * colour name Setting_TxtColor.
         */
        public void LoadViewLayoutParam(Element itemElement) {
            if (itemElement == null) {
                return;
            }
            mCLR_ViewBkg = itemElement.getAttribute("CLR_ViewBkg");
            if (mCLR_ViewBkg.isEmpty()) {
                mCLR_ViewBkg = mColorDomain + "_BackColor";
            }
            mCLR_RowBkg = itemElement.getAttribute("CLR_RowBkg");
            if (mCLR_RowBkg.isEmpty()) {
                mCLR_RowBkg = mColorDomain + "_BackColor1";
            }
                mCLR_RowBkg_Sel = itemElement.getAttribute("CLR_RowBkg_Sel");
            if (mCLR_RowBkg_Sel.isEmpty()) {
                mCLR_RowBkg_Sel = mColorDomain + "_BackColor1_sel";
            }
            mCLR_Title = itemElement.getAttribute("CLR_Title");
            if (mCLR_Title.isEmpty()) {
                mCLR_Title = mColorDomain + "_TxtColor";
            }
            mCLR_SubTitle = itemElement.getAttribute("CLR_SubTitle");
            if (mCLR_SubTitle.isEmpty()) {
                mCLR_SubTitle = mColorDomain + "_SubTxtColor";
            }
            mCLR_Tip = itemElement.getAttribute("CLR_Tip");
            if (mCLR_Tip.isEmpty()) {
                mCLR_Tip = mColorDomain + "_NoteTxtColor";
            }
            mCLR_SplitLine = itemElement.getAttribute("CLR_SplitLine");
            if (mCLR_SplitLine.isEmpty()) {
                mCLR_SplitLine = mColorDomain + "_DivideColor";
            }

            // Empty means a split line is drawn; 0 hides it; any other integer, or non-numeric
            // text, shows it.
            String sHasLine = itemElement.getAttribute("HasSplitLine");
            if (sHasLine.isEmpty()) {
                mbHasSplitLine = true;
            } else {
                try {
                    int iHave = Integer.parseInt(sHasLine);
                    if (iHave == 0) {
                        mbHasSplitLine = false;
                    } else {
                        mbHasSplitLine = true;
                    }
                } catch (Exception ex) {
                    mbHasSplitLine = true;
                }
            }
        }
    }

    // 获取提示信息接口
    public interface tdxTipInfoContListener {
        /**
         * Called from the asynchronous reply with this item's ID and the converted tip text, after
         * GetTipsCont has already returned.
         */
        public void onRealTipInfo(String strID, String szInfo);
    }

    /**
     * Same as the three-argument form with no listener, so an asynchronous tip is never delivered
     * later.
     */
    public String GetTipsCont(Context context, UIViewBase root) {
        return GetTipsCont(context, root, null);
    }

    /**
     * Returns "" unless TipInfo is set and a context is given. Known #...# keywords are answered
     * from app-wide state or a named module, most results passed through ConvertJT2FT; any other
     * text goes to root.GetZdyTipInfo. A keyword branch that does not return, such as a text size
     * outside the listed values or a null core interface, falls through to that same root lookup.
     */
    public String GetTipsCont(Context context, UIViewBase root, tdxTipInfoContListener listener) {
        if (mstrTipInfo != null && !mstrTipInfo.isEmpty() && context != null) {
            // 优先判断预定义ID，其次判断自定义
            if (mstrTipInfo.equals("#GetColor#")) {
                if (tdxAppFuncs.getInstance().IsUseZLDHVersion()) {
                    String strTipInfo = "涨绿跌红";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                } else {
                    String strTipInfo = "涨红跌绿";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                }
            } else if (mstrTipInfo.equals("#GetLanguage#")) {
                if (tdxAppFuncs.getInstance().IsFtVersion()) {
                    String strTipInfo = "繁体";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                } else {
                    String strTipInfo = "简体";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                }
            } else if (mstrTipInfo.equals("#GetColorSet#")) {
                String strSkinFlag = tdxAppFuncs.getInstance().GetSkinFlag();
                if (mAppCoreInterface != null) {
                    tdxModuleInterface setIm = mAppCoreInterface.FindModuleInterfaceByName("tdxFrameworkModule");
                    // A missing module gives an empty tip instead of falling through to the root
                    // lookup.
                    if (setIm == null) {
                        return "";
                    }
                    String strTipInfo = setIm.tdxSetModuleActions(context, "#GetColorSet#", strSkinFlag, null, null);
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                }
            } else if (mstrTipInfo.equals("#GetKLineStyle#")) {
                if (mAppCoreInterface != null) {
                    tdxModuleInterface setIm = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
                    if (setIm == null) {
                        return "";
                    }
                    String strTipInfo = setIm.tdxSetModuleActions(context, "#GetKLineStyle#", "", null, null);
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                }
            } else if (mstrTipInfo.equals("#GetFxMode#")) {
                if (mAppCoreInterface != null) {
                    tdxModuleInterface setIm = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
                    if (setIm == null) {
                        return "";
                    }
                    String strTipInfo = setIm.tdxSetModuleActions(context, "#GetFxMode#", "", null, null);
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strTipInfo);
                }
            } else if (mstrTipInfo.equals("#GetLevel2LoginFlag#")) {
                // Any non-zero login state counts as logged in; these two texts are returned
                // without conversion.
                if (tdxAppFuncs.getInstance().IsLevel2Login() != 0) {
                    return "已登录";
                } else {
                    return "未登录";
                }
            } else if (mstrTipInfo.equals("#GetHqServerName#")) {
                String strHqServerName = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4124);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strHqServerName);
            } else if (mstrTipInfo.equals("#GetJyServerName#")) {
                String strJyServerName = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4125);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strJyServerName);
            } else if (mstrTipInfo.equals("#GetCopyRight#")) {
                String strCopyRight = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4126);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strCopyRight);
            } else if (mstrTipInfo.equals("#GetSoftName#")) {
                String strSoftName = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4127);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strSoftName);
            } else if (mstrTipInfo.equals("#GetVersionNo#")) {
                String strVersion = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4128);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strVersion);
            } else if (mstrTipInfo.equals("#GetPublishTime#")) {
                String strPt = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(4129);
                return tdxAppFuncs.getInstance().ConvertJT2FT(strPt);
            } else if (mstrTipInfo.equals("#GetDeveloperName#")) {
                // Reads VERSIONINFO from the configuration, with a fixed default text when it is
                // unset.
                String strDevelop = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERSIONINFO", "示例软件公司");
                return tdxAppFuncs.getInstance().ConvertJT2FT(strDevelop);
            } else if (mstrTipInfo.equals("#GetCurNetType#")) {
                // Only codes 1 and 2 have names; every other code shows the unknown text.
                int iCurNetType = tdxAppFuncs.getInstance().GetTdxAndroidCore().checkNetworkInfo();
                if (iCurNetType == 1) {
                    String strNetType = "移动网络";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strNetType);
                } else if (iCurNetType == 2) {
                    String strNetType = "WIFI";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strNetType);
                } else {
                    String strNetType = "未知";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strNetType);
                }
            } else if (mstrTipInfo.equals("#GetHqRefreshTime#")) {
                // These two values are returned exactly as read, without conversion.
                String strHqRefreshTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16593);
                return strHqRefreshTime;
            } else if (mstrTipInfo.equals("#GetJYLockTime#")) {
                String strJYLockTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16595);
                return strJYLockTime;
            } else if (mstrTipInfo.equals("#GetTextSize#")) {
                // Values 0 to 3 map to four size names and -1 maps to the standard name; any other
                // value falls through to the root lookup.
                int iVal = new tdxSharedReferences(context).getIntValue("textsize");
                if (iVal == 0) {
                    String strSize = "小";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strSize);
                } else if (iVal == 1) {
                    String strSize = "标准";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strSize);
                } else if (iVal == 2) {
                    String strSize = "大";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strSize);
                } else if (iVal == 3) {
                    String strSize = "超大";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strSize);
                } else if (iVal == -1) {
                    String strSize = "标准";
                    return tdxAppFuncs.getInstance().ConvertJT2FT(strSize);
                }
            } else if (mstrTipInfo.equals("#GetXgslInfo#")) {
                // Starts an asynchronous request and returns the cached text at once, which on the
                // first call is the field's initial value. The callback stores the new summary
                // and, when a listener was passed, reports it with this item's ID.
                String COMMAND_Xgsl = "tdxXgslReq";
               tdxAppFuncs.getInstance().tdxFuncCall("GetXgslInfo", COMMAND_Xgsl, "", new tdxWebViewCtroller.tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String strID, String strCallback, int resultFlag, String result) {
                        mszXgslInfo = GetXgrlInfoStr(context, result);
                        if (listener != null) {
                            listener.onRealTipInfo(mstrID, tdxAppFuncs.getInstance().ConvertJT2FT(mszXgslInfo));
                        }
                    }
                });
                return tdxAppFuncs.getInstance().ConvertJT2FT(mszXgslInfo);
            }
            // Reached for custom tip text and for keyword branches that did not return; without a
            // root the result is empty.
            if (root != null) {
                return root.GetZdyTipInfo(mstrTipInfo);
            }
        }
        return "";
    }

    /**
     * Builds a short summary from the JSON counts SGSL, ZQSL and XGSL, taking missing counts as 0.
     * Null or invalid JSON, or every count being zero or below, gives the no-new-stock text.
     */
    private String GetXgrlInfoStr(Context context,String result) {
        if(result == null) {
            return "今日无新股";
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(result);
        } catch (JSONException e) {
            return "今日无新股";
        }
        int i4SgNum = jsonObj.optInt("SGSL", 0);
        int i4ZgNum = jsonObj.optInt("ZQSL", 0);
        int i4XgNum = jsonObj.optInt("XGSL", 0);
        String szReturn = "";
        if (i4SgNum > 0) {
            szReturn += i4SgNum + "申购";
        }
        if (i4ZgNum > 0) {
            szReturn += i4ZgNum + "中签";
        }
        // The new-stock count is added when the parent exists and is not a grid, or when either
        // other count is zero. Example: SGSL 2, ZQSL 1, XGSL 3 under a grid parent gives "2申购1中签";
        // with ZQSL 0 it gives "2申购3新股".
        if (i4XgNum > 0 && ((mParantItemInfo != null && mParantItemInfo.IsZdyGridView() == false) || i4SgNum == 0 || i4ZgNum == 0)) {
            szReturn += i4XgNum + "新股";
        }
        // Each appended part has at least three characters, so this test only rejects the empty
        // result.
        if(szReturn.length() > 1) {
            return szReturn;
        }
        return "今日无新股";
    }
    /**
     * Turns each direct element child into a new child item in document order, passing this item
     * as parent plus the same map and original item; text and comment nodes are skipped. The child
     * list stays null when there are no element children.
     */
    protected void LoadChildElement(Element ElementRoot, HashMap<String, tdxItemInfo> hashmap, tdxItemInfo oriItemInfo) {
        NodeList childNode = ElementRoot.getChildNodes();
        if (childNode == null)
            return;
        final int nCount = childNode.getLength();
        if (nCount == 0)
            return;
        for (int i = 0; i < nCount; i++) {
            Node childNd = childNode.item(i);
            //只处理元素节点
            if (childNd.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element newElement = (Element) childNd;
            tdxItemInfo itemInfo = new tdxItemInfo();
            itemInfo.LoadItemInfoByElment(this, newElement, hashmap, oriItemInfo);
            if (mChildList == null)
                mChildList = new ArrayList<tdxItemInfo>();
            mChildList.add(itemInfo);
        }
    }
    /**
     * 获取Param对应的值
     *
     * @param strKey
     * @return
     */
    public String getRunParamValue(String strKey) {
        // Returns the value of the first entry whose text contains the key anywhere, not only as
        // the whole name, so key Trade also matches an entry named TradeX. The entry is split on
        // colons and the second piece returned, so "A:b:c" gives b; entries without a colon are
        // skipped. Returns "" when there are no params, the key is empty or nothing matches.
        String strParamValue = "";
        if (mRunParams == null || mRunParams.length == 0) {
            return strParamValue;
        }

        if (strKey == null || strKey.isEmpty()) {
            return strParamValue;
        }

        for (int i = 0; i < mRunParams.length; i++) {
            if (mRunParams[i].contains(strKey)) {
                String[] strTemp = mRunParams[i].split(":");
                if (strTemp.length >= 2) {
                    return strTemp[1];
                }
            }
        }

        return strParamValue;
    }

    /**
     * Returns the index of the first child whose ID equals the given one exactly, or -1 for an
     * empty ID, no children or no match.
     */
    public int FindChildItemNo(String strID) {
        if (strID == null || strID.isEmpty() || mChildList == null || mChildList.size() == 0) {
            return -1;
        }
        int iSize = mChildList.size();
        int iRet = -1;
        for (int i = 0; i < iSize; i++) {
            if (mChildList.get(i).mstrID.equals(strID)) {
                iRet = i;
                break;
            }
        }
        return iRet;
    }

    //返回关联的UIView的ID
    public int GetCreateViewID(Bundle bundle) {
        // When a bundle is given, the RunTag and ID are written into it before the view ID is
        // chosen, even for native items that return 0.
        if (bundle != null) {
            bundle.putString("webpage", mstrRunTag);
            bundle.putString("tdxItemInfo", mstrID);
        }
        int iViewID = 0;
        // The first matching test wins, in this order: FrameSec template, ViewLayout template, Tab
        // template, HqZones RunTag; native items give 0, and items matching none of these get a
        // fixed default ID.
        if (IsFrameSecView()) {
            iViewID = 791609344;
        } else if (IsZdyViewLayoutView()) {
            iViewID = 791412736;
        } else if (IsZdyTabView()) {
            iViewID = 791478272;
        } else if (IsZdyHqZonesView()) {
            iViewID = 791543808;
        } else if (IsNativeFunc()) {
            return 0;
        } else {
            return 838926336;
        }
        return iViewID;
    }
}
