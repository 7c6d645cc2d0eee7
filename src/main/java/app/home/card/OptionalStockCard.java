/*
 * Shows the bound list of watched stocks as rows, or an add prompt when the list is empty.
 * bindItem rebuilds every row through rebuildList when a new list instance arrives. Otherwise it
 * calls updateStocks, which matches incoming entries to stored ones with StockUtil.isSameStock and
 * rebinds only the matching view holders. The items list keeps holders in the same order as
 * stocks, and updateItem relies on that index match. The more icon and the add area call
 * tdxAppFuncs to jump to another page or open a search dialog.
 */
package app.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.home.bean.OptionalStockItemBean;
import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.util.LogUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;

import app.home.stock.OptionalStockViewHolder;
import app.ui.pager.BaseItemView;
import app.util.StockUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自选股列表卡片
 */

public class OptionalStockCard extends BaseItemView<OptionalStockItemBean> implements View.OnClickListener {

    public TextView addText;
    public TextView addDescText;
    public LinearLayout emptyLayout;
    public LinearLayout listLayout;

    /**
     * View holders in row order. Index j here corresponds to stocks.get(j), which updateItem
     * depends on.
     */
    public ArrayList<OptionalStockViewHolder> items = new ArrayList<>();
    /**
     * The list instance bound last. updateStocks replaces its entries in place.
     */
    public List<StockBean> stocks;

    public OptionalStockCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void openHqPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("JumpPageID", "HQ");
            // The JSON payload carries the target page id. Any exception while building or sending
            // it is logged and swallowed.
            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxJumpPage", jsonObject.toString(), null);
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
    }

    private void openSearch() {
        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenSearchDialog", null, null);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_optional_stock_layout, viewGroup, false);
        emptyLayout = (LinearLayout) itemView.findViewById(R.id.home_optional_stock_empty_ll);
        addText = (TextView) itemView.findViewById(R.id.home_optional_stock_add_tv);
        addDescText = (TextView) itemView.findViewById(R.id.home_optional_stock_add_desc_tv);
        itemView.findViewById(R.id.home_optional_stock_add_ll).setOnClickListener(this);
        listLayout = (LinearLayout) itemView.findViewById(R.id.home_optional_stock_list_ll);
        itemView.findViewById(R.id.home_title_optional_stock_more_iv).setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.home_title_optional_stock_more_iv == id) {
            openHqPage();
        } else if (R.id.home_optional_stock_add_ll == id) {
            openSearch();
        }
    }

    private void rebuildList(List<StockBean> stocks) {
        items.clear();
        listLayout.removeAllViews();
        // Null or empty input still clears old holders and views before the empty prompt shows, so
        // no stale rows remain.
        if (stocks == null || stocks.size() == 0) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        int count = stocks.size();
        // There is no cap here: every stock in the list gets its own row.
        for (int i = 0; i < count; i++) {
            OptionalStockViewHolder viewHolder = new OptionalStockViewHolder(context, listLayout);
            listLayout.addView(viewHolder.getItemView());
            items.add(viewHolder);
            viewHolder.setPosition(i);
            viewHolder.setDividerVisible(i != 0);
            viewHolder.setItem(stocks.get(i));
        }
    }

    @Override
    public void bindItem(OptionalStockItemBean item) {
        addText.setText(R.string.add_optional_stock);
        ((TextView) getItemView().findViewById(R.id.home_title_optional_stock_tv)).setText(R.string.home_optional_stock_title);
        addDescText.setText(R.string.optional_stock_empty_hint);
        if (item != null) {
            List<StockBean> list = item.list;
            if (this.stocks != list) {
                rebuildList(list);
                // Assigned after rebuildList, so stocks and items describe the same list when
                // updateStocks runs later.
                this.stocks = list;
            } else {
                // 同一列表只刷新已有条目的数据
                updateStocks(list);
            }
        }
    }

    public void updateStocks(List<StockBean> list) {
        // Does nothing until a list has been bound, or when the incoming list is null or empty.
        if (this.stocks != null && list != null && list.size() > 0) {
            int count = list.size();
            int mySize = this.stocks.size();
            // Each incoming stock is matched to the first stored entry that isSameStock accepts.
            // For example, an incoming list [B] against stored [A, B, C] replaces index 1 and
            // redraws only that row. Incoming stocks with no match are ignored, so this never adds
            // or removes rows.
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
        // Assumes items and stocks have the same length and order, as rebuildList leaves them.
        OptionalStockViewHolder viewHolder = items.get(position);
        if (viewHolder != null) {
            StockBean stockBean = viewHolder.getItem();
            // Checks again that the holder still shows the same stock before rebinding it.
            if (StockUtil.isSameStock(stockBean, item)) {
                viewHolder.setItem(item);
            }
        }
    }
}
