/*
 * Shows a row of four community shortcuts; a tap opens the matching web page, and only after
 * login. createView keeps the four labels and registers this holder as the click handler on four
 * container views. onClick matches the tapped id and calls one open method. Each open method hands
 * IntentUtil.runAfterLogin a lambda that builds a full URL from a relative path with
 * WebViewHelper.buildH5Url and opens it with TdxUtil. bindItem ignores its data and only resets
 * the fixed label strings.
 */
package app.usercenter.adapter;

import app.util.IntentUtil;
import app.web.WebViewHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;
import app.ui.pager.BaseItemView;

public class CommunityNavHolder extends BaseItemView<BaseViewItemBean> implements View.OnClickListener {

    public TextView collectTv;
    public TextView commentTv;
    public TextView likeTv;
    public TextView historyTv;

    public CommunityNavHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * The page launch sits inside the lambda, so it is deferred until runAfterLogin decides to run
     * it with this holder's context.
     */
    private void openCollections() {
        IntentUtil.runAfterLogin(context,() ->
                TdxUtil.openSqWebPageDefault(WebViewHelper.buildH5Url("advisor-h5/#/business-mine/page-collections")));
    }


    private void openCommentary() {
        IntentUtil.runAfterLogin(context,() ->
                TdxUtil.openSqWebPageDefault(WebViewHelper.buildH5Url("advisor-h5/#/business-mine/page-my-commentary")));
    }

    private void openRead() {
        IntentUtil.runAfterLogin(context,() ->
                TdxUtil.openSqWebPageDefault(WebViewHelper.buildH5Url("advisor-h5/#/business-mine/page-my-read")));
    }

    private void openPraised() {
        IntentUtil.runAfterLogin(context,() ->
                TdxUtil.openSqWebPageDefault(WebViewHelper.buildH5Url("advisor-h5/#/business-mine/page-my-praised")));
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_usercenter_community_nav_item, parent, false);

        collectTv = view.findViewById(R.id.user_center_sq_collect_tv);
        commentTv = view.findViewById(R.id.user_center_sq_comment_tv);
        likeTv = view.findViewById(R.id.user_center_sq_like_tv);
        historyTv = view.findViewById(R.id.user_center_sq_history_tv);


        // Click listeners go on the four _ll views, not on the TextViews stored above; onClick
        // compares against these same ids.
        View v = view.findViewById(R.id.user_center_sq_collect_ll);
        v.setOnClickListener(this);

        v = view.findViewById(R.id.user_center_sq_comment_ll);
        v.setOnClickListener(this);

        v = view.findViewById(R.id.user_center_sq_like_ll);
        v.setOnClickListener(this);

        v = view.findViewById(R.id.user_center_sq_history_ll);
        v.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The like container opens the praised page and the history container opens the read page;
        // ids matching none of the four do nothing.
        if (R.id.user_center_sq_collect_ll == v.getId()) {
            openCollections();
        } else if (R.id.user_center_sq_comment_ll == v.getId()) {
            openCommentary();
        } else if (R.id.user_center_sq_like_ll == v.getId()) {
            openPraised();
        } else if (R.id.user_center_sq_history_ll == v.getId()) {
            openRead();
        }
    }

    /**
     * data is never read, so a null bean is fine here.
     */
    @Override
    public void bindItem(BaseViewItemBean data) {
        collectTv.setText(R.string.user_center_sq_collect);
        commentTv.setText(R.string.user_center_sq_comment);
        likeTv.setText(R.string.user_center_sq_like);
        historyTv.setText(R.string.user_center_sq_history);
    }

}
