/*
 * Hosts a tab strip and a pager of PageItemView pages, building both from getTitles and
 * createAdapter once the pager first lays out. Construction inflates the layout and attaches
 * listeners. The first global layout calls reloadPages, which installs a new adapter and navigator
 * and restores selectedPage. selectedPage is the shared state: page selection updates it, then the
 * refresh listener and the nested-target listener are told about the page now shown.
 */
package app.ui.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.view.adapter.TitlePagerAdapter;
import com.alvezo.dfyy.widget.DFViewPager;
import com.alvezo.dfyy.widget.nested.OnNestedTargetChangeListener;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class BasePagerView extends BaseItemView {
    /**
     * viewPager and indicator are assigned inside createView, which runs during the superclass
     * constructor. They have no initializers, so those assignments are kept, while tag and
     * selectedPage are initialized only after createView returns.
     */
    public DFViewPager viewPager;
    public MagicIndicator indicator;
    public TitlePagerAdapter adapter;
    public OnNestedTargetChangeListener nestedTargetListener;
    public String tag = getClass().getSimpleName();
    public int selectedPage = 0; // 默认第一页
    public PageItemView.OnPageRefreshListener pageRefreshListener;

    public abstract TitlePagerAdapter createAdapter();

    public abstract List<String> getTitles();

    /**
     * Null by default; the value is passed to the adapter together with the titles on each reload.
     */
    public List<String> getSubtitles() {
        return null;
    }

    public BasePagerView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * The index is stored even when no adapter is set yet, so reloadPages applies it later:
     * setCurrentPage(2) before the first layout leaves selectedPage at 2, and the first reload
     * opens page 2.
     */
    public void setCurrentPage(int index) {
        if (selectedPage == index) {
            return;
        }
        selectedPage = index;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    public PageItemView getCurrentPageView() {
        return adapter != null ? adapter.getPageView(selectedPage) : null;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * Rebuilds the tab strip for the current adapter. It reads adapter lazily, so it must run
     * after the adapter is created, as reloadPages does.
     */
    public void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter != null ? adapter.getCount() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.common_tertiary_text_dark_grey));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.common_red));
                simplePagerTitleView.setText(adapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size_tiny));
                int padding = context.getResources().getDimensionPixelSize(R.dimen.common_item_padding_horizontal);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setSelectedBold(true);
                // A tab click only moves the pager; selectedPage and the listeners are updated by
                // onPageSelected in bindListeners.
                simplePagerTitleView.setOnClickListener(view -> selectTab(index, view));
                return simplePagerTitleView;
            }

            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(context.getResources().getColor(R.color.common_red));
                linePagerIndicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.line_indicator_height));
                linePagerIndicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.line_indicator_width));
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    public void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.d(tag, "onPageSelected " + position);
                selectedPage = position;
                if (pageRefreshListener != null) {
                    pageRefreshListener.onPageRefresh(selectedPage);
                }
                // 切换 Tab 后通知变更需要滚动的子视图
                dispatchTargetChange();
            }
        });
        // The layout listener removes itself first, so reloadPages runs once, on the first layout;
        // later reloads must be called directly.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d(tag, "onGlobalLayout");
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                reloadPages();
            }
        });

        // The indicator is linked to pager scrolling here, before it has a navigator; reloadPages
        // supplies one afterwards.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Only clears the adapter's cache; titles, adapter and tabs are rebuilt only by reloadPages.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.clearCache();
        }
    }

    /**
     * Passes the content view of the page at selectedPage to the nested-target listener. Nothing
     * is sent when the adapter, page or listener is missing, and the content view itself may be
     * null.
     */
    public void dispatchTargetChange() {
        if (adapter != null) {
            PageItemView pageView = adapter.getPageView(selectedPage);
            if (pageView != null && nestedTargetListener != null) {
                View contentView = pageView.getContentView();

                nestedTargetListener.onTargetChange(contentView);
            }
        }
    }

    public void refreshCurrentPage() {
        PageItemView pageView = getCurrentPageView();
        if (pageView != null) {
            pageView.refresh();
        }
    }

    /**
     * Order matters. The new adapter gets titles and the refresh listener before the pager sees
     * it, and the navigator is rebuilt from that adapter. Then selectedPage is restored, and the
     * old adapter's cache is cleared only after the pager has switched away from it.
     */
    public void reloadPages() {
        TitlePagerAdapter lastAdapter = adapter;

        List<String> titles = getTitles();
        List<String> subtitles = getSubtitles();
        adapter = createAdapter();
        adapter.setTitles(titles, subtitles);
        adapter.setOnPageRefreshListener(pageRefreshListener);
        viewPager.setAdapter(adapter);

        initNavigator();

        viewPager.setCurrentItem(selectedPage, false);

        dispatchTargetChange();

        if (lastAdapter != null) {
            lastAdapter.clearCache();
        }
    }

    public void setOnNestedTargetChangeListener(OnNestedTargetChangeListener nestedTargetListener) {
        this.nestedTargetListener = nestedTargetListener;
    }

    /**
     * Kept for adapters created by later reloads and also pushed into the current adapter, if any.
     */
    public void setOnPageRefreshListener(PageItemView.OnPageRefreshListener listener) {
        this.pageRefreshListener = listener;
        if (adapter != null) {
            adapter.setOnPageRefreshListener(listener);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_indicator_viewpager_layout, parent, false);
        indicator = view.findViewById(R.id.content_indicator);
        viewPager = view.findViewById(R.id.content_viewpager);
        bindListeners();
        return view;
    }

    /**
     * The pager binds no item; its pages come from getTitles and createAdapter.
     */
    @Override
    public void bindItem(Object item) {

    }

    /**
     * Only the page at selectedPage is told; other pages keep their last visibility.
     */
    public void setPageVisible(boolean visible) {
        PageItemView pageView = getCurrentPageView();
        if (pageView != null) {
            pageView.setUserVisible(visible);
        }
    }
}
