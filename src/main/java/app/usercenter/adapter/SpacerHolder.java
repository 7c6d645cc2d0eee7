/*
 * Supplies a blank full-width view as tall as the common_item_margin_vertical dimension, used as a
 * gap between list items; binding does nothing.
 */
package app.usercenter.adapter;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class SpacerHolder extends BaseItemView<BaseViewItemBean> {
    public SpacerHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Built in code rather than inflated, with plain ViewGroup.LayoutParams that set only
        // width and height.
        View view = new View(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.common_item_margin_vertical)
        );
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * The view has no content, so nothing depends on data.
     */
    @Override
    public void bindItem(BaseViewItemBean data) {
        // EMPTY
    }
}
