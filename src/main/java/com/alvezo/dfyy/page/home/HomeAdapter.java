/*
 * RecyclerView adapter for the home feed. Each BaseViewItemBean carries a viewType, which picks
 * one of seven card holders, and a full bind passes the matching item bean to that card. The fund
 * and research report click listeners are stored on the adapter and attached to their cards at
 * every bind. Partial binds carry StockUpdateBean payloads and refresh only the stock index and
 * watchlist cards in place.
 */
package com.alvezo.dfyy.page.home;

import app.home.card.FundChoiceCard;
import app.home.card.NoticeCard;
import app.home.card.OptionalStockCard;
import app.home.card.ResearchReportCard;
import app.home.card.StockIndexCard;
import app.home.card.TopBannerCard;
import app.home.card.TopNavCard;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.page.home.bean.FundChoiceItemBean;
import com.alvezo.dfyy.page.home.bean.NoticeItemBean;
import com.alvezo.dfyy.page.home.bean.OptionalStockItemBean;
import com.alvezo.dfyy.page.home.bean.ResearchReportItemBean;
import com.alvezo.dfyy.page.home.bean.StockIndexItemBean;
import com.alvezo.dfyy.page.home.bean.TopBannerItemBean;
import com.alvezo.dfyy.page.home.bean.TopNavItemBean;
import com.alvezo.dfyy.page.home.stock.StockUpdateBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 首页Adapter
 * </pre>
 */
public class HomeAdapter extends BaseRvAdapter<BaseViewItemBean> {

    /**
     * Both listeners are read at bind time, so setting one affects only cards bound after that.
     */
    public FundChoiceCard.OnFundChoiceClickListener fundChoiceListener;
    public ResearchReportCard.OnResearchReportClickListener researchReportListener;

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        // Items that are not BaseViewItemBean fall back to the base adapter's view type.
        if (obj instanceof BaseViewItemBean) {
            return ((BaseViewItemBean) obj).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindItemHolder(BaseItemView itemHolder, Object item, int position) {
        int viewType = getItemViewType(position);
        // Each cast must agree with the mapping in onCreateItemHolder. For example, type 5 was
        // created as FundChoiceCard, so its item must be a FundChoiceItemBean.
        if (0 == viewType) {
            NoticeCard itemView = (NoticeCard) itemHolder;
            itemView.setItem((NoticeItemBean) item);
        } else if (5 == viewType) {
            FundChoiceCard itemView = (FundChoiceCard) itemHolder;
            itemView.setItem((FundChoiceItemBean) item);
            itemView.setOnFundChoiceClickListener(fundChoiceListener);
        } else if (6 == viewType) {
            ResearchReportCard itemView = (ResearchReportCard) itemHolder;
            itemView.setItem((ResearchReportItemBean) item);
            itemView.setOnResearchReportClickListener(researchReportListener);
        } else if (4 == viewType) {
            OptionalStockCard itemView = (OptionalStockCard) itemHolder;
            itemView.setItem((OptionalStockItemBean) item);
        } else if (3 == viewType) {
            StockIndexCard itemView = (StockIndexCard) itemHolder;
            itemView.setItem((StockIndexItemBean) item);
        } else if (2 == viewType) {
            TopNavCard itemView = (TopNavCard) itemHolder;
            itemView.setItem((TopNavItemBean) item);
        } else if (1 == viewType) {
            TopBannerCard itemView = (TopBannerCard) itemHolder;
            itemView.setItem((TopBannerItemBean) item);
        }
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        // Types 1 to 6 map to their own cards. Type 0, or any other value, gets a NoticeCard,
        // which is how notices are built.
        if (1 == viewType) {
            return new TopBannerCard(mContext, parent);
        } else if (2 == viewType) {
            return new TopNavCard(mContext, parent);
        } else if (3 == viewType) {
            return new StockIndexCard(mContext, parent);
        } else if (4 == viewType) {
            return new OptionalStockCard(mContext, parent);
        } else if (5 == viewType) {
            return new FundChoiceCard(mContext, parent);
        } else if (6 == viewType) {
            return new ResearchReportCard(mContext, parent);
        } else {
            return new NoticeCard(mContext, parent);
        }
    }

    public void setOnFundChoiceClickListener(FundChoiceCard.OnFundChoiceClickListener listener) {
        fundChoiceListener = listener;
    }

    public void setOnResearchReportClickListener(ResearchReportCard.OnResearchReportClickListener listener) {
        this.researchReportListener = listener;
    }

    @Override
    public void onBindItemHolder(BaseItemView itemHolder, int position, List<Object> partialChanges) {
        // Each queued payload is cast to StockUpdateBean, and its list is applied in order through
        // updateStocks. Partial changes for other view types are ignored.
        int size = partialChanges.size();
        int viewType = getItemViewType(position);
        try {
            if (3 == viewType) {
                StockIndexCard itemView = (StockIndexCard) itemHolder;
                for (int i = 0; i < size; i++) {
                    itemView.updateStocks(((StockUpdateBean) partialChanges.get(i)).list);
                }
            } else if (4 == viewType) {//自选股
                OptionalStockCard itemView = (OptionalStockCard) itemHolder;
                for (int i = 0; i < size; i++) {
                    itemView.updateStocks(((StockUpdateBean) partialChanges.get(i)).list);
                }
            }
        }catch (Exception e){}
    }
}
