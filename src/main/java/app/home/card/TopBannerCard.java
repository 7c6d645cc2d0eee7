/*
 * Drives a home-screen image carousel that is half the screen width in height and opens a banner's
 * link when it is clicked. setupBanner runs once from createView to size the view and attach an
 * adapter with the click callback. bindItem passes the list to the banner only when it is a
 * different instance from the last one. Clicks open web links after login with a token appended,
 * and pass other values to RouterUtil.
 */
package app.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.BannerBean;
import com.alvezo.dfyy.page.home.bean.TopBannerItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.alvezo.dfyy.widget.banner.Banner;
import com.alvezo.dfyy.widget.banner.BannerAdapter;

import app.web.WebViewHelper;
import app.ui.pager.BaseItemView;
import app.util.DisplayUtil;
import app.util.IntentUtil;

import java.util.List;

/**
 * 顶部Banner卡片
 */

public class TopBannerCard extends BaseItemView<TopBannerItemBean> {

    public Banner<BannerBean> banner;
    /**
     * Last list given to the banner, compared by reference.
     */
    public List<BannerBean> banners;


    public TopBannerCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_top_banner_layout, viewGroup, false);
        banner = itemView.findViewById(R.id.home_banner);

        setupBanner(context);
        return itemView;
    }

    @Override
    public void bindItem(TopBannerItemBean item) {
        if (item != null) {
            List<BannerBean> list = item.list;
            if (this.banners != list) {
                // Called only for a new list object. Rebinding the same list makes no call to the
                // banner.
                banner.setListWithRandomStart(list);
                this.banners = list;
            }
        }
    }

    private void setupBanner(Context context) {
        // 高度为屏幕宽度的一半
        int width = DisplayUtil.getScreenWidth(context);
        // For example, a screen 1080 pixels wide gives a banner 540 pixels high. The float result
        // is cast to int, which truncates any half pixel.
        int height = (int) (width * 1.0f / 2);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Edits the existing params object in place before the first layout, without calling
        // setLayoutParams.
        layoutParams.height = height;
        BannerAdapter bannerAdapter = new BannerAdapter(context);
        bannerAdapter.setOnItemClickListener((position, data) -> onBannerClick(position, data));
        banner.setAdapter(bannerAdapter);
    }

    private void onBannerClick(int position, BannerBean item) {
        LogUtil.d("Home", "home banner onClick " + item);
        if (item == null) {
            return;
        }

        String url = item.url;
        // Only non-empty http or https links require login and get a token. Everything else,
        // including a null or empty url, goes to RouterUtil.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            IntentUtil.runAfterLogin(context, () -> {
                TdxUtil.openWebPage(WebViewHelper.appendToken(url));
            });
        } else {
            RouterUtil.handleUrl(context, url);
        }
    }
}
