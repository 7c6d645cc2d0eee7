/*
 * Builds one centered TextView in code rather than from a layout, and fills it with the string
 * resource carried by the bound item, or with empty text when the item has none.
 */
package app.ipo.waitlisting.view;

import app.ui.pager.BaseItemView;
import app.util.DisplayUtil;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.ipo.waitlisting.bean.IpoGreyTimeItemBean;

/**
 * 暗盘交易时间段布局样式
 */
public class IpoGreyTimeViewHolder extends BaseItemView<IpoGreyTimeItemBean> {
    public TextView timeTv;

    public IpoGreyTimeViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        TextView textView = new TextView(context);
        // The fixed row height of 72 dp is converted to pixels, because layout params take pixel
        // sizes.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 72.0f)));
        textView.setGravity(Gravity.CENTER);
        // The unit is pixels because getDimensionPixelSize already returns pixels, and the default
        // scaled unit would convert the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size_tiny));
        textView.setTextColor(context.getResources().getColor(R.color.ipo_grey_time_text));
        this.timeTv = textView;
        return textView;
    }

    @Override
    public void bindItem(IpoGreyTimeItemBean item) {
        // A zero id is treated as no resource, and clearing the text keeps a reused view from
        // showing the previous item's time.
        if (item != null && item.timeResId != 0) {
            timeTv.setText(item.timeResId);
        } else {
            timeTv.setText("");
        }
    }
}
