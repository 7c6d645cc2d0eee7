/*
 * Shows one row for each market index in the bound list and refreshes those rows in place when the
 * same list object is bound again. bindItem rebuilds everything through rebuildList when a new
 * list instance arrives. Otherwise updateStocks matches incoming entries to stored ones with
 * StockUtil.isSameStock and rebinds just those holders. The items list mirrors stocks by index,
 * and updateItem relies on that.
 */
package app.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.bean.StockIndexItemBean;
import com.alvezo.dfyy.page.home.stock.StockBean;

import app.home.stock.StockIndexViewHolder;
import app.ui.pager.BaseItemView;
import app.util.StockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大盘指数卡片
 */

public class StockIndexCard extends BaseItemView<StockIndexItemBean> {

    public LinearLayout listLayout;

    /**
     * Holders in row order, aligned by index with stocks after rebuildList.
     */
    public ArrayList<StockIndexViewHolder> items = new ArrayList<>();
    public List<StockBean> stocks;


    public StockIndexCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_stock_index_layout, viewGroup, false);
        listLayout = itemView.findViewById(R.id.home_stock_index_ll);
        return itemView;
    }

    private void rebuildList(List<StockBean> stocks) {
        items.clear();
        listLayout.removeAllViews();
        // A null list leaves the card with no rows and no empty state. An empty list ends the same
        // way through a loop that never runs.
        if (stocks == null) {
            return;
        }

        int count = stocks.size();
        for (int i = 0; i < count; i++) {
            StockIndexViewHolder viewHolder = new StockIndexViewHolder(context, listLayout);
            listLayout.addView(viewHolder.getItemView());
            items.add(viewHolder);
            viewHolder.setPosition(i);
            viewHolder.setItem(stocks.get(i));
            // The first row has no divider.
            viewHolder.setDividerVisible(i != 0);
        }
    }

    @Override
    public void bindItem(StockIndexItemBean item) {
        if (item != null) {
            List<StockBean> list = item.list;
            if (this.stocks != list) {
                rebuildList(list);
                // Stored only after the rebuild, so items and stocks stay aligned by index.
                this.stocks = list;
            } else {
                // 同一列表只刷新已有条目的数据
                updateStocks(list);
            }
        }
    }

    public void updateStocks(List<StockBean> list) {
        if (this.stocks != null && list != null && list.size() > 0) {
            int count = list.size();
            int mySize = this.stocks.size();
            // For example, stored [A, B, C] with incoming [C] updates only index 2. Incoming
            // entries with no match are dropped, so the row count never changes here.
            for (int i = 0; i < count; i++) {
                StockBean stockBean = list.get(i);
                for (int j = 0; j < mySize; j++) {
                    if (StockUtil.isSameStock(stockBean, this.stocks.get(j))) {
                        this.stocks.set(j, stockBean);
                        updateItem(j, stockBean);
                        break;
                    }
                }
            }
        }
    }

    private void updateItem(int position, StockBean item) {
        StockIndexViewHolder viewHolder = items.get(position);
        if (viewHolder != null) {
            StockBean stockBean = viewHolder.getItem();
            // The holder is rebound only if it still shows the same stock.
            if (StockUtil.isSameStock(stockBean, item)) {
                viewHolder.setItem(item);
            }
        }
    }
}
