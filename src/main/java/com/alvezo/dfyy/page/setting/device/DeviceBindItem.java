/*
 * Builds a settings row that shows a device title, an optional bound or unbound label, a bind or
 * unbind action and an arrow. setBindStatus and setShowLabel both go through updateLabel, so the
 * label follows the latest pair of flags. setBindStatus also defers adjustTitleWidth to the next
 * global layout, when the child widths are known, and caps the title width there. Taps on the
 * action are reported to an OnBindClickListener with the requested new state; the row does not
 * change its own state.
 */
package com.alvezo.dfyy.page.setting.device;

import app.util.DisplayUtil;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;

/**
 * 设备绑定状态的界面元素
 */
public class DeviceBindItem extends ConstraintLayout {
    public TextView titleView;
    public TextView labelView;
    public TextView bindView;
    public ImageView arrowView;
    public View dividerView;
    public boolean bindStatus = false;
    public boolean showLabel = false;
    public OnBindClickListener bindClickListener;

    public DeviceBindItem(Context context) {
        this(context, null);
    }

    public DeviceBindItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceBindItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_bind_item, this, true);
        titleView = view.findViewById(R.id.device_item_title_tv);
        labelView = view.findViewById(R.id.device_item_label_tv);
        bindView = view.findViewById(R.id.device_item_bind_tv);
        arrowView = view.findViewById(R.id.device_item_arrow_iv);
        dividerView = view.findViewById(R.id.device_item_divider);

        // Arrow and divider start hidden; setBindStatus(false) shows the arrow, and
        // setDividerVisible shows the divider.
        setBackgroundResource(R.drawable.bg_common_item);
        arrowView.setVisibility(GONE);
        dividerView.setVisibility(GONE);
        bindView.setOnClickListener(this::onBindClick);
    }

    public void setBindStatus(boolean bound) {
        bindStatus = bound;
        if (bindStatus) {
            bindView.setText(R.string.device_action_unbind);
            arrowView.setVisibility(GONE);
        } else {
            bindView.setText(R.string.device_action_bind);
            arrowView.setVisibility(VISIBLE);
        }
        updateLabel();
        // The widths read in adjustTitleWidth are only valid after layout, so the calculation
        // waits for the next layout pass. The listener removes itself, so it runs once per
        // setBindStatus call.
        ViewTreeObserver vto = titleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 调整标题宽度
                adjustTitleWidth();
            }
        });
    }

    public void setOnBindClickListener(OnBindClickListener listener) {
        bindClickListener = listener;
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowLabel(boolean show) {
        showLabel = show;
        updateLabel();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 按绑定按钮、标签和箭头的占用宽度限制标题的最大宽度
     */
    private void adjustTitleWidth() {
        int width = getWidth();
        // Before the first layout getWidth is 0, and the title is left uncapped.
        if (width <= 0) {
            return;
        }

        // Example: a width of 1080, padding 40, a bind view of 200, a visible label of 150 plus 10
        // dp (30 px at density 3) and a visible arrow of 48 give 1080-40-200-150-30-48-40 = 572 px
        // as the title's maximum.
        int maxWidth = width;
        int paddingSize = getContext().getResources().getDimensionPixelSize(R.dimen.common_item_padding_horizontal);
        // 减去边距
        maxWidth = maxWidth - paddingSize;

        // 绑定按钮占用空间
        maxWidth = maxWidth - bindView.getWidth();

        // 标签占用空间
        if (labelView.getVisibility() == VISIBLE) {
            maxWidth = maxWidth - labelView.getWidth() - DisplayUtil.dpToPx(getContext(), 10);
        }

        // 箭头占用空间
        if (arrowView.getVisibility() == VISIBLE) {
            maxWidth = maxWidth - arrowView.getWidth() - paddingSize;
        }

        // When the other parts fill the row and the result is not positive, the previous max width
        // is kept.
        if (maxWidth > 0 && titleView.getText() != null) {
            titleView.setMaxWidth(maxWidth);
        }
    }

    /**
     * With showLabel false the label is hidden whatever bindStatus is. Otherwise its text, colour
     * and background all follow bindStatus.
     */
    private void updateLabel() {
        if (showLabel) {
            if (bindStatus) {
                labelView.setText(R.string.device_status_binded);
                labelView.setTextColor(getContext().getResources().getColor(R.color.common_primary_text_dark_grey));
                labelView.setBackgroundResource(R.drawable.bg_binded_label);
            } else {
                labelView.setText(R.string.device_status_unbind);
                labelView.setTextColor(getContext().getResources().getColor(R.color.common_tertiary_text_dark_grey));
                labelView.setBackgroundResource(R.drawable.bg_unbind_label);
            }
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    private void onBindClick(View v) {
        notifyBindClick();
    }

    /**
     * With no listener set the tap does nothing. The row's own state changes only when the caller
     * calls setBindStatus.
     */
    private void notifyBindClick() {
        if (bindClickListener != null) {
            // 允许调用方处理绑定操作，这里通知状态反转
            bindClickListener.onBindToggled(!bindStatus);
        }
    }

    public interface OnBindClickListener {
        /**
         * 绑定状态切换
         * @param bindStatus true: 绑定，false: 解绑
         */
        void onBindToggled(boolean bindStatus);
    }
}
