package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxNamedModuleInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.View.UIHqBkzsSubView;
import com.syvitix.View.UIHqBkzsView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.UIHqZxgEditView;
import com.syvitix.View.UIHqZxgView;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;
import com.syvitix.ViewV2.UIHqLzbkxxViewV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

/** The quote module: quote settings shown in the settings lists and the ids of quote controls made on demand. */
public class tdxHqModuleInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxHqModule";
    /** Extra marks of watchlist rows. */
    public static tdxZsZxgExInfo mZsZxgExInfo = new tdxZsZxgExInfo();
    private static int sAutoHqCtrlID = 0x7F000000;

    public tdxHqModuleInterface() {
        super(MODULE_NAME);
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        super.tdxModuleInit(appCore, context);
        // The quote pages, at the ids their callers open them with.
        UIViewManage.RegisterClass(537329664, UIZsHqZxgView.class); // 自选股
        UIViewManage.RegisterClass(790495232, UIHqZxgEditView.class); // 自选股编辑
        UIViewManage.RegisterClass(547356672, UIHqZxgView.class);   // 最近浏览
        UIViewManage.RegisterClass(544210944, UIHqZxgView.class);   // 大盘指数
        UIViewManage.RegisterClass(789184512, UIHqBkzsView.class);  // 排名
        UIViewManage.RegisterClass(537395200, UIHqBkzsView.class);  // 分类行情排名
        UIViewManage.RegisterClass(794361856, UIHqBkzsView.class);
        UIViewManage.RegisterClass(794427392, UIHqLzbkxxViewV2.class); // 领涨板块
        UIViewManage.RegisterClass(543162368, UIHqBkzsSubView.class);  // 板块成分
        UIViewManage.RegisterClass(789774336, com.syvitix.View.UIHqScView.class); // 行情市场 (UIHqscScrollView's pages)
        UIViewManage.RegisterClass(537919488, com.syvitix.View.UIHqZxView.class);   // 资讯
        UIViewManage.RegisterClass(537133056, com.syvitix.View.UIHqZxContView.class); // 资讯信息 (a news row)
        UIViewManage.RegisterClass(537985024, com.syvitix.View.UIHqXgrlView.class); // 新股日历
        UIViewManage.RegisterClass(790560768, com.syvitix.View.UIHqXgrlView.class); // 新股日历 (the market's callers, key "xgrl")
        // the frame items the home page opens by name (HQ: the watchlist tab, the home card's "more")
        tdxFrameCfg.RegisterMainBarNativeFunc("HQ", 537329664);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZX", 537919488);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQXGRL", 537985024);
        // The stock detail pager; the stock-detail module replaces it for its own page style.
        UIViewManage.RegisterClass(788987904, UIHqScrollView.class);
        UIViewManage.RegisterClass(793116672, UIHqScrollView.class);
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        String ret = super.tdxSetModuleActions(context, szKey, szResult, objParam, listener);
        if ("openpyxgdialog".equals(szKey)) {
            // 拼音/代码查询: the search page; the chosen security's detail opens
            tdxAppFuncs.getInstance().OpenMainView(1396965376, 0, null);
            return "";
        }
        if ("#GetColorSet#".equals(szKey)) {
            return szResult == null || szResult.isEmpty() || "white".equalsIgnoreCase(szResult) ? "白色风格" : "黑色风格";
        }
        if ("#GetKLineStyle#".equals(szKey)) {
            return tdxAppFuncs.getInstance().GetQsCfgIntHQ("KLINESTYLE", 0) == 0 ? "空心阳线" : "实心阳线";
        }
        if ("#GetFxMode#".equals(szKey)) {
            return tdxProcessHq.getInstance().GetHqggFxMode() == 0 ? "日线" : "分时";
        }
        return ret;
    }

    /** A fresh id for a quote control made without one. */
    public static synchronized int genAutoHqCtrlID() {
        return ++sAutoHqCtrlID;
    }
}
