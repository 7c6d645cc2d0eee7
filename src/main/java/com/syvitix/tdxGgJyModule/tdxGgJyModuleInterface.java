package com.syvitix.tdxGgJyModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.AndroidCore.tdxNamedModuleInterface;
import com.syvitix.JyViewV3.V2JwBgAndHgtWtView;
import com.syvitix.JyViewV3.V2JyAUWtView;
import com.syvitix.JyViewV3.V2JyAgUnityWtView;
import com.syvitix.JyViewV3.V2JyGgWtView2;
import com.syvitix.JyViewV3.V2JyJapanWtView;
import com.syvitix.JyViewV3.V2JyMgWtView2;
import com.syvitix.JyViewV3.V2JyOtherOutsideWtView;
import com.syvitix.JyViewV3.V2JySGWtView;
import com.syvitix.JyViewV3.V2JyTgWtView;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.JyViewV4.V4JyGgOnenessWtView;

/** The Hong Kong trade module of the frame. */
public class tdxGgJyModuleInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxGgJyModule";

    public tdxGgJyModuleInterface() {
        super(MODULE_NAME);
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        super.tdxModuleInit(appCore, context);
        // The order entry pages of each market: a buy id and a sell id each.
        UIViewManage.RegisterClass(1377107968, V2JyGgWtView2.class);       // 港股
        UIViewManage.RegisterClass(1377173504, V2JyGgWtView2.class);
        UIViewManage.RegisterClass(1378353152, V4JyGgOnenessWtView.class); // 港股(一体化)
        UIViewManage.RegisterClass(1378418688, V4JyGgOnenessWtView.class);
        UIViewManage.RegisterClass(1377239040, V2JwBgAndHgtWtView.class);  // B股/沪港通
        UIViewManage.RegisterClass(1377304576, V2JwBgAndHgtWtView.class);
        UIViewManage.RegisterClass(1377370112, V2JyMgWtView2.class);       // 美股
        UIViewManage.RegisterClass(1377828864, V2JyMgWtView2.class);
        UIViewManage.RegisterClass(1378877440, V2JyTgWtView.class);
        UIViewManage.RegisterClass(1378942976, V2JyTgWtView.class);
        UIViewManage.RegisterClass(1379074048, V2JyJapanWtView.class);     // 日股
        UIViewManage.RegisterClass(1379139584, V2JyJapanWtView.class);
        UIViewManage.RegisterClass(1379205120, V2JyAUWtView.class);        // 澳股
        UIViewManage.RegisterClass(1379270656, V2JyAUWtView.class);
        UIViewManage.RegisterClass(1379467264, V2JySGWtView.class);        // 新加坡
        UIViewManage.RegisterClass(1379926016, V2JySGWtView.class);
        UIViewManage.RegisterClass(1379991552, V2JyOtherOutsideWtView.class); // 其他境外市场
        UIViewManage.RegisterClass(1380057088, V2JyOtherOutsideWtView.class);
        UIViewManage.RegisterClass(1380122624, V2JyAgUnityWtView.class);   // A股
        UIViewManage.RegisterClass(1380188160, V2JyAgUnityWtView.class);
        // buy / sell items of the stock detail's bottom tools (frame items with these run tags)
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MRWT", 1380122624);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MCWT", 1380188160);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGMR", 1377107968);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGMC", 1377173504);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MGMR", 1377370112);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_MGMC", 1377828864);
        // HK orders by name for frame items: the grey-market items (Funid:TM_APGGWT) and the one-page order.
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ONE_GGMR", 1378353152);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_ONE_GGMC", 1378418688);
    }
}
