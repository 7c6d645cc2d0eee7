/*
 * Renders one research report row with a title, a publish time and a cover image, and opens the
 * report's PDF in a titled web viewer when tapped. bindItem hides the row for a null item. onClick
 * does nothing unless the current item has both a PDF URL and a title.
 */
package app.research.item;

import app.ui.pager.BaseItemView;
import app.util.IntentUtil;
import app.util.StringUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.ResearchReportBean;

/**
 * 研报数据项
 */

public class ResearchReportViewHolder extends BaseItemView<ResearchReportBean> implements View.OnClickListener {

    public TextView titleTv;
    public TextView timeTv;
    public ImageView imageView;
    public View dividerView;

    public ResearchReportViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_research_report_item, parent, false);
        titleTv = itemView.findViewById(R.id.research_report_title_tv);
        timeTv = itemView.findViewById(R.id.research_report_time_tv);
        imageView = itemView.findViewById(R.id.research_report_img_iv);
        dividerView = itemView.findViewById(R.id.research_report_divider);
        // The holder itself is the click listener, so every tap reaches onClick below.
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        // Both fields are required because the viewer URL and the page title are built from them.
        if (item != null && !TextUtils.isEmpty(item.pdfUrl) && !TextUtils.isEmpty(item.title)) {
            // Both values are URI-encoded, so characters such as '&' or '#' in them stay inside
            // their own query parameters.
            String reportUrl = "app/pdfshare/web/viewer.html?pdf=" + Uri.encode(item.pdfUrl) + "&title=" + Uri.encode(item.title);
            IntentUtil.openWebTitled(context, WebViewHelper.appendClientParams(reportUrl), item.title);
        }
    }

    @Override
    public void bindItem(ResearchReportBean item) {
        // A null item hides the whole row instead of leaving stale content visible.
        if (item == null) {
            itemView.setVisibility(View.GONE);
        } else {
            // Shown again explicitly because a reused row may have been hidden by an earlier null
            // bind.
            itemView.setVisibility(View.VISIBLE);
            titleTv.setText(StringUtil.nullToEmpty(item.title));
            timeTv.setText(StringUtil.nullToEmpty(item.publishTime));
            // The placeholder shows while the image loads, which also replaces any image left from
            // an earlier report.
            GlideApp.with(context)
                    .load(item.img)
                    .placeholder(R.drawable.placeholder_def_img)
                    .into(imageView);
        }
    }

    /** 设置分割线是否可见 */
    public void setDividerVisible(boolean visible) {
        // GONE, so the hidden divider takes no space.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
