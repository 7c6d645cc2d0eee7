/*
 * Shows a single dismissible notice and hides itself when there is no notice or when the user has
 * already closed that notice id. bindItem decides visibility by comparing the notice id with one
 * stored in shared preferences. closeNotice writes that id and drops the notice from the bound
 * item, so later taps and rebinds of the same item find nothing. The detail link opens web URLs
 * after login with a token appended, and passes any other value to RouterUtil.
 */
package app.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.NoticeBean;
import com.alvezo.dfyy.page.home.bean.NoticeItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;

import app.web.WebViewHelper;
import app.ui.pager.BaseItemView;
import app.util.IntentUtil;
import app.util.SpUtil;

/**
 * 信息公告卡片
 */

public class NoticeCard extends BaseItemView<NoticeItemBean> implements View.OnClickListener {

    public RelativeLayout root;
    public TextView contentText;
    public TextView detailText;

    public NoticeCard(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Needs the inherited item to still carry a notice. Since the first close sets it to null,
     * repeated taps on close do nothing.
     */
    private void closeNotice() {
        if (item != null && item.noticeBean != null) {
            NoticeBean noticeBean = item.noticeBean;
            root.setVisibility(View.GONE);
            LogUtil.i("Notice", "close notice " + noticeBean.id);
            // 记录已关闭的公告id，相同公告不再显示
            SpUtil.putInt("dfyy_client_info", "notice_close_id", noticeBean.id);
            // Clearing the notice makes openDetail do nothing and sends a rebind of this same item
            // down the hidden path.
            item.noticeBean = null;
        }
    }

    private void openDetail() {
        if (item != null && item.noticeBean != null) {
            String url = item.noticeBean.url;
            if (!TextUtils.isEmpty(url)) {
                // The prefix test matches both http and https. Such links require login and get a
                // token, while other values go to the router unchanged.
                if (url.startsWith("http")) {
                    IntentUtil.runAfterLogin(context, () -> {
                        TdxUtil.openWebPage(WebViewHelper.appendToken(url));
                    });
                } else {
                    RouterUtil.handleUrl(context, url);
                }
            }
        }
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_home_notice_layout, viewGroup, false);
        root = (RelativeLayout) itemView.findViewById(R.id.home_notice_rl);
        contentText = (TextView) itemView.findViewById(R.id.home_notice_content_tv);
        detailText = (TextView) itemView.findViewById(R.id.home_notice_detail_tv);
        detailText.setOnClickListener(this);
        itemView.findViewById(R.id.home_notice_close_iv).setOnClickListener(this);
        // Starts hidden until bindItem finds a notice to show.
        root.setVisibility(View.GONE);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.home_notice_detail_tv == id) {
            openDetail();
        } else if (R.id.home_notice_close_iv == id) {
            closeNotice();
        }
    }

    @Override
    public void bindItem(NoticeItemBean item) {
        detailText.setText(R.string.action_detail);
        if (item == null || item.noticeBean == null) {
            root.setVisibility(View.GONE);
            return;
        }

        NoticeBean noticeBean = item.noticeBean;
        // Only one key is used, so only the most recently closed id is remembered. Closing a newer
        // notice lets an older one with a different id appear again.
        int noticeCloseId = SpUtil.getInt2("dfyy_client_info", "notice_close_id", 0);
        if (noticeBean.id == noticeCloseId) {
            root.setVisibility(View.GONE);
            return;
        }

        root.setVisibility(View.VISIBLE);
        contentText.setText(noticeBean.text);
        // The detail link is hidden when the notice has no URL, because openDetail would do
        // nothing for it.
        detailText.setVisibility(TextUtils.isEmpty(noticeBean.url) ? View.GONE : View.VISIBLE);
    }
}
