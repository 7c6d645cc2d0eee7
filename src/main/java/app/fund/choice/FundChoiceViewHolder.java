/*
 * Renders one fund row on the fund-picking page: createView inflates the row layout and keeps its
 * child views, and bindItem fills them from a FundBean. The name, risk level and return
 * description are shown as given. The return rate is turned into a signed, colored percentage.
 * Tags are rebuilt as generated label views. A tap on the row goes to the listener given by
 * setOnFundClickListener, which receives the holder's inherited item field.
 */
package app.fund.choice;

import app.ui.pager.BaseItemView;
import app.util.DisplayUtil;
import app.util.NumberUtil;
import app.util.RiskTextUtil;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.FundBean;
import com.alvezo.dfyy.api.common.bean.FundTag;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.FlowLayout;

import java.util.ArrayList;

/**
 * 基金入口 - 选基页面 数据项
 */

public class FundChoiceViewHolder extends BaseItemView<FundBean> {

    /**
     * Child views are assigned in createView, so bindItem, renderTags and setDividerVisible use
     * them only after createView has run.
     */
    public TextView nameTv;
    public TextView riskTv;
    public TextView rateTv;
    public TextView rateDescTv;
    public FlowLayout tagLayout;
    public View dividerView;

    /**
     * Optional listener; while it is null, taps on the row do nothing.
     */
    public OnFundClickListener fundClickListener;

    public FundChoiceViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_fund_choice_item, parent, false);
        nameTv = itemView.findViewById(R.id.fund_choice_name_tv);
        riskTv = itemView.findViewById(R.id.fund_choice_risk_tv);
        rateTv = itemView.findViewById(R.id.fund_choice_rate_tv);
        rateDescTv = itemView.findViewById(R.id.fund_choice_rate_desc_tv);
        tagLayout = itemView.findViewById(R.id.fund_choice_tag_flowlayout);
        dividerView = itemView.findViewById(R.id.fund_choice_divider);
        // One click handler covers the whole row, not single child views.
        itemView.setOnClickListener(this::onItemClick);
        return itemView;
    }

    /**
     * 设置基金点击事件监听器
     */
    public void setOnFundClickListener(OnFundClickListener listener) {
        this.fundClickListener = listener;
    }

    private void renderTags(ArrayList<FundTag> tags) {
        // Cleared before every rebuild so a reused row does not keep tags added for an earlier
        // fund; a null or empty list therefore leaves the tag area empty.
        tagLayout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            // Sizes are given in dp and converted to pixels once per call: 4dp side padding, a
            // fixed 18dp tag height, and 2dp by 1dp margins between tags.
            int paddingHorizontal = DisplayUtil.dpToPx(context, 4);
            int tagHeight = DisplayUtil.dpToPx(context, 18);
            int tagMarginHorizontal = DisplayUtil.dpToPx(context, 2);
            int tagMarginVertical = DisplayUtil.dpToPx(context, 1);
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                FundTag fundTag = tags.get(i);
                // Tags with a null or empty name are skipped and create no view, so the number of
                // labels can be smaller than the list size.
                if (TextUtils.isEmpty(fundTag.tagName)) {
                    continue;
                }
                TextView tagView = new TextView(context);
                tagView.setGravity(Gravity.CENTER);
                tagView.setMaxLines(1);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                tagView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                tagView.setBackgroundResource(R.drawable.bg_fund_tag_label);
                tagView.setIncludeFontPadding(false);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tagView.setTextColor(ContextCompat.getColor(context, R.color.common_white));
                tagView.setText(fundTag.tagName);
                // Width wraps the text while height stays fixed, so all labels line up in the flow
                // layout; long names are cut to one line with an ending ellipsis.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
                lp.setMargins(tagMarginHorizontal, tagMarginVertical, tagMarginHorizontal, tagMarginVertical);
                tagLayout.addView(tagView, lp);
            }
        }
    }

    private void onItemClick(View view) {
        // Checked for null so that a row with no registered listener can still be tapped safely.
        if (fundClickListener != null) {
            fundClickListener.onFundClick(item);
        }
    }

    @Override
    public void bindItem(FundBean item) {
        // A null item returns at once and leaves every view with whatever it showed before.
        if (item != null) {
            // 基金名
            nameTv.setText(item.fundName);
            // 风险等级
            riskTv.setText(context.getString(R.string.fund_choice_risk_desc, RiskTextUtil.getFundRiskLevelText(item.riskLevel)));
            // 收益率
            double rate = 0;
            try {
                // returnRate is read as a fraction and scaled to percent, e.g. "0.0523" gives
                // 5.23, which takes the positive branch below: a "+" prefix and red text.
                rate = Double.parseDouble(item.returnRate) * 100;
            } catch (Exception e) {
                // A null or non-numeric returnRate is only logged; rate stays 0, so the row shows
                // a zero percentage in grey instead of failing the bind.
                LogUtil.e("LogUtil", e);
            }
            // The sign picks both the color and the prefix; only positive values get "+", while
            // zero and negative values get no sign from this method.
            int rateSign = NumberUtil.compare(rate, 0);
            String rateText = NumberUtil.formatPercentValue(rate) + "%";
            if (rateSign > 0) {
                rateText = "+" + rateText;
                rateTv.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            } else if (rateSign < 0) {
                rateTv.setTextColor(ContextCompat.getColor(context, R.color.common_green));
            } else {
                rateTv.setTextColor(ContextCompat.getColor(context, R.color.common_primary_text_grey));
            }
            rateTv.setText(rateText);
            // 收益描述
            rateDescTv.setText(item.returnText);
            // 标签
            renderTags(item.tagList);
        }
    }

    /**
     * 设置分割线是否可见
     */
    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 基金点击事件监听器
     */
    public interface OnFundClickListener {
        /**
         * 基金被点击
         */
        void onFundClick(FundBean fund);
    }
}
