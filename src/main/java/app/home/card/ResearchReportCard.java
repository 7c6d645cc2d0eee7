/*
 * Shows up to four research reports, or a tappable empty panel when none are available. bindItem
 * resets the title and empty text, then calls renderReports only when a different list instance
 * arrives. renderReports records that list in reports. The more icon starts ResearchReportActivity
 * from the card's context. A tap on the empty panel goes to an optional
 * OnResearchReportClickListener, and the rows get no click handling from this class.
 */
package app.home.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.ResearchReportBean;
import com.alvezo.dfyy.page.home.bean.ResearchReportItemBean;
import com.alvezo.dfyy.page.home.research.ResearchReportActivity;

import app.research.item.ResearchReportViewHolder;
import app.ui.pager.BaseItemView;

import java.util.List;

/**
 * 研究报告列表卡片
 */

public class ResearchReportCard extends BaseItemView<ResearchReportItemBean> implements View.OnClickListener {

    public LinearLayout emptyLayout;
    public LinearLayout listLayout;
    public TextView emptyText;

    /**
     * Last list rendered. bindItem compares against it by reference.
     */
    public List<ResearchReportBean> reports;
    /**
     * Optional. When it is null, taps on the empty panel are ignored.
     */
    public OnResearchReportClickListener listener;

    public ResearchReportCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void openReportList() {
        Intent intent = new Intent(context, ResearchReportActivity.class);
        // Starts the list screen from the card's context with a plain intent that carries no
        // extras.
        context.startActivity(intent);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_research_report_layout, viewGroup, false);
        listLayout = (LinearLayout) itemView.findViewById(R.id.home_research_report_list_ll);
        emptyLayout = (LinearLayout) itemView.findViewById(R.id.home_research_report_empty_ll);
        emptyText = (TextView) itemView.findViewById(R.id.home_research_report_empty_tv);
        emptyLayout.setOnClickListener(this);
        itemView.findViewById(R.id.home_title_research_report_more_iv).setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.home_title_research_report_more_iv == id) {
            openReportList();
        } else if (R.id.home_research_report_empty_ll == id) {
            if (listener != null) {
                listener.onEmptyClick();
            }
        }
    }

    public void setOnResearchReportClickListener(OnResearchReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(ResearchReportItemBean item) {
        emptyText.setText(R.string.empty_data_retry);
        ((TextView) getItemView().findViewById(R.id.home_title_research_report_tv)).setText(R.string.df_research_report);
        if (item != null) {
            List<ResearchReportBean> list = item.list;
            // A new list object triggers a full rebuild. Binding the same object again leaves the
            // rows as they are.
            if (this.reports != list) {
                renderReports(list);
            }
        }
    }

    private void renderReports(List<ResearchReportBean> list) {
        if (list != null && list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            listLayout.removeAllViews();
            // 最多显示4条
            int count = list.size();
            // For example, ten reports give a count of 4, so only four rows are added.
            if (count > 4) {
                count = 4;
            }
            for (int i = 0; i < count; i++) {
                ResearchReportViewHolder viewHolder = new ResearchReportViewHolder(context, listLayout);
                listLayout.addView(viewHolder.getItemView());
                viewHolder.setPosition(i);
                viewHolder.setItem(list.get(i));
            }
            this.reports = list;
        } else {
            // Old rows are cleared and the empty panel is shown, while listLayout keeps whatever
            // visibility it had. reports still records the list, so binding the same empty list
            // again does not re-render.
            listLayout.removeAllViews();
            emptyLayout.setVisibility(View.VISIBLE);
            this.reports = list;
        }
    }

    /**
     * Only taps on the empty panel are reported to the host.
     */
    public interface OnResearchReportClickListener {
        void onEmptyClick();
    }
}
