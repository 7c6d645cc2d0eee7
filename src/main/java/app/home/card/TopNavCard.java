/*
 * Builds the row of five shortcut tabs at the top of the home screen and maps each tap to a
 * destination. createView looks up the five labels and registers this card as the click listener
 * on their containers. bindItem sets fixed label strings and ignores its item. onClick dispatches
 * by container id to an open method. That method opens a web page through TdxUtil with a URL built
 * by WebViewHelper, opens a native module, or wraps that step in an IntentUtil call that runs it
 * as a callback.
 */
package app.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.bean.TopNavItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;

import app.web.WebViewHelper;
import app.ui.pager.BaseItemView;
import app.util.IntentUtil;

/**
 * 顶部导航标签卡片
 */
public class TopNavCard extends BaseItemView<TopNavItemBean> implements View.OnClickListener {

    public TextView navText1;
    public TextView navText2;
    public TextView navText3;
    public TextView navText4;
    public TextView navText5;

    public TopNavCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void openSchool() {
        // Uses appendClientParams rather than buildUrlWithToken, so no token is added here.
        String url = WebViewHelper.appendClientParams("app/school-dfyy/index.html");
        TdxUtil.openWebPage(url);
    }

    private void openEsop() {
        // The page opens only inside the callback, so it runs when IntentUtil invokes it rather
        // than right away.
        IntentUtil.openTdxWithCallback(context, "ESOP", () -> {
            String url = WebViewHelper.appendClientParams("app/esopH5/esop.html");
            TdxUtil.openWebPage(url);
        });
    }

    private void openFundShop() {
        // The fragment after the hash selects the shop view inside the same web page that the fund
        // card's more icon opens with a different fragment.
        String url = WebViewHelper.buildUrlWithToken("app/fund/shop/index.html#/fund/shop");
        TdxUtil.openWebPage(url);
    }

    private void openGgChannel() {
        IntentUtil.openTdxWithCallback(context, "GG.ch", () -> {
            TdxUtil.openNativeModule("GG.ch");
        });
    }

    private void openIpoCenter() {
        // Uses openTdxAfterCheck instead of openTdxWithCallback. The native module opens only from
        // the callback.
        IntentUtil.openTdxAfterCheck(context, "ipoCenter", () -> {
            TdxUtil.openNativeModule("DF_IPO_CENTER");
        });
    }

    private void openHkAccount() {
        // The tokened URL is built inside the callback, so it is built only after the login step
        // invokes it.
        IntentUtil.runAfterLogin(context, () -> {
            String url = WebViewHelper.buildUrlWithToken("app/open-hk-h5/index.html");
            TdxUtil.openWebPage(url);
        });
    }

    private void openHqXgrl() {
        // The second argument is a JSON string passed through as is.
        TdxUtil.openNativeModuleWithParam("HQXGRL", "{\"xgrl\" : \"HKXG\"}");
    }

    private void openZx() {
        TdxUtil.openNativeModule("ZX");
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_top_nav_layout, viewGroup, false);
        navText1 = (TextView) itemView.findViewById(R.id.home_nav_tv1);
        navText2 = (TextView) itemView.findViewById(R.id.home_nav_tv2);
        navText3 = (TextView) itemView.findViewById(R.id.home_nav_tv3);
        navText4 = (TextView) itemView.findViewById(R.id.home_nav_tv4);
        navText5 = (TextView) itemView.findViewById(R.id.home_nav_tv5);

        itemView.findViewById(R.id.home_nav_ll1).setOnClickListener(this);
        itemView.findViewById(R.id.home_nav_ll2).setOnClickListener(this);
        itemView.findViewById(R.id.home_nav_ll3).setOnClickListener(this);
        itemView.findViewById(R.id.home_nav_ll4).setOnClickListener(this);
        itemView.findViewById(R.id.home_nav_ll5).setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each of the five container ids maps to one action. Any other id does nothing.
        if (R.id.home_nav_ll1 == id) {
            openIpoCenter();
        } else if (R.id.home_nav_ll2 == id) {
            openZx();
        } else if (R.id.home_nav_ll3 == id) {
            openHkAccount();
        } else if (R.id.home_nav_ll4 == id) {
            openFundShop();
        } else if (R.id.home_nav_ll5 == id) {
            openGgChannel();
        }
    }

    @Override
    public void bindItem(TopNavItemBean item) {
        navText1.setText(R.string.ipo_center);
        navText2.setText(R.string.news_info);
        navText3.setText(R.string.open_stock_account);
        navText4.setText(R.string.finance_mall);
        navText5.setText(R.string.my_stock_positions);
    }
}
