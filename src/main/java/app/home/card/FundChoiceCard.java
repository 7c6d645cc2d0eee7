/*
 * Shows up to four funds from the bound item, or a tappable empty panel when there are none.
 * createView inflates the layout and wires the clicks. bindItem sets fixed texts and calls
 * renderFunds only when a different list instance arrives, and renderFunds stores that list in
 * fundList. The more icon opens a web fund-list page directly. Taps on the empty panel and on
 * single fund rows go to an optional OnFundChoiceClickListener set by the host.
 */
package app.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.FundBean;
import com.alvezo.dfyy.page.home.bean.FundChoiceItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;

import app.fund.choice.FundChoiceViewHolder;
import app.web.WebViewHelper;
import app.ui.pager.BaseItemView;

import java.util.List;

/**
 * 选基卡片
 */

public class FundChoiceCard extends BaseItemView<FundChoiceItemBean> implements View.OnClickListener {

    public LinearLayout listLayout;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public TextView sourceText;
    /**
     * Last list rendered. bindItem compares against it by reference, so it must be the same object
     * that was passed to renderFunds for a rebind to be skipped.
     */
    public List<FundBean> fundList;
    /**
     * May stay null. Every callback checks for it, so clicks are then ignored.
     */
    public OnFundChoiceClickListener listener;

    public FundChoiceCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void openMore() {
        String url = WebViewHelper.buildUrlWithToken("app/fund/shop/index.html#/fund/list");
        TdxUtil.openWebPage(url);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the caller decides when the returned view joins the
        // parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_fund_choice_layout, viewGroup, false);
        listLayout = (LinearLayout) itemView.findViewById(R.id.home_fund_choice_list_ll);
        itemView.findViewById(R.id.home_title_fund_choice_more_iv).setOnClickListener(this);

        sourceText = (TextView) itemView.findViewById(R.id.home_title_fund_choice_source_tv);
        emptyText = (TextView) itemView.findViewById(R.id.home_fund_choice_empty_tv);
        emptyLayout = (LinearLayout) itemView.findViewById(R.id.home_fund_choice_empty_ll);
        emptyLayout.setOnClickListener(this);

        return itemView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.home_title_fund_choice_more_iv == id) {
            openMore();
        } else if (R.id.home_fund_choice_empty_ll == id) {
            if (listener != null) {
                listener.onEmptyClick();
            }
        }
    }

    public void setOnFundChoiceClickListener(OnFundChoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(FundChoiceItemBean item) {
        // Static texts are reapplied on every bind, even when the list is unchanged and the rows
        // are kept.
        emptyText.setText(R.string.empty_data_retry);
        sourceText.setText(R.string.fund_choice_resource);
        ((TextView) getItemView().findViewById(R.id.home_title_fund_choice_tv)).setText(R.string.home_fund_choice_title);
        if (item != null) {
            List<FundBean> list = item.list;
            // This is a reference check, not a content check. Passing the same list object again
            // keeps the current rows, while a new list with equal contents is rebuilt.
            if (this.fundList != list) {
                renderFunds(list);
            }
        }
    }

    private void renderFunds(List<FundBean> list) {
        if (list != null && list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            // 最多显示4条
            int count = list.size();
            // For example, six funds give a count of 4, so only the first four rows are drawn.
            if (count > 4) {
                count = 4;
            }
            for (int i = 0; i < count; i++) {
                FundChoiceViewHolder viewHolder = new FundChoiceViewHolder(context, listLayout);
                listLayout.addView(viewHolder.getItemView());
                viewHolder.setPosition(i);
                // Only the first row hides its divider, so dividers appear between rows but never
                // above the first one.
                viewHolder.setDividerVisible(i != 0);
                viewHolder.setItem(list.get(i));
                // Row taps go to notifyFundClick, which forwards them only if a listener is set at
                // the time of the tap.
                viewHolder.setOnFundClickListener(item -> notifyFundClick(item));
            }
            sourceText.setVisibility(View.VISIBLE);
            this.fundList = list;
        } else {
            // A null or empty list clears old rows, shows the retry panel and hides the source
            // label. fundList still records the list, so binding the same empty list again does
            // not re-render.
            listLayout.removeAllViews();
            emptyLayout.setVisibility(View.VISIBLE);
            sourceText.setVisibility(View.GONE);
            this.fundList = list;
        }
    }

    private void notifyFundClick(FundBean item) {
        if (listener != null) {
            listener.onFundClick(item);
        }
    }

    public interface OnFundChoiceClickListener {
        void onEmptyClick();

        void onFundClick(FundBean fund);
    }
}
