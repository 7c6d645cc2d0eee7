/*
 * Inflates one grid cell that shows a local image file with a selection icon. A tap on the image
 * asks the listener to open a preview at this position. A tap on the icon reports the opposite of
 * the current selection to the listener without changing it, and the listener applies the change
 * by calling setSelected on the holder it receives.
 */
package app.photo.select.item;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;

import java.io.File;

/**
 * 手机所有图片中其中一个
 */
public class PhotoItemHolder extends BaseItemView<String> implements View.OnClickListener {
    public ImageView photoIv;  // 图片显示
    public ImageView selectedIv;// 图片选中状态
    /**
     * Changed only through setSelected. bindItem never resets it, so callers set selection on each
     * bind.
     */
    public boolean selected;   // 图片是否选中

    /**
     * Both taps are ignored while this listener is null.
     */
    public OnItemSelectListener itemListener;

    public PhotoItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * 选中图片
     */
    private void onSelectClick() {
        if (itemListener != null) {
            // Only the requested state is reported here; selected stays unchanged until the
            // listener calls setSelected on the holder passed as the third argument.
            itemListener.onItemSelectChanged(position, !selected, this);
        }
    }

    /**
     * 查看大图
     */
    private void onPhotoClick() {
        if (itemListener != null) {
            itemListener.onPhotoItemClick(position);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_select_photo_item, parent, false);
        photoIv = v.findViewById(R.id.select_photo_item_photo_iv);
        selectedIv = v.findViewById(R.id.select_photo_item_selected_iv);
        photoIv.setOnClickListener(this);
        selectedIv.setOnClickListener(this);
        // Every new cell starts with the unchosen icon and selected set to false.
        setSelected(false);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Each of the two child views is routed by its id, and the rest of the cell has no click
        // handler.
        if (R.id.select_photo_item_photo_iv == v.getId()) {
            // 查看大图
            onPhotoClick();
        } else if (R.id.select_photo_item_selected_iv == v.getId()) {
            // 选中状态
            onSelectClick();
        }
    }

    /**
     * 设置图片选中监听器
     */
    public void setOnPhotoItemClickListener(OnItemSelectListener listener) {
        this.itemListener = listener;
    }

    /**
     * 设置右上角选中图标是否可见
     */
    public void setSelectedIconVisible(boolean visible) {
        // Hiding the icon also removes the only way to trigger onSelectClick.
        selectedIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindItem(String item) {
        // A null path hides the cell, while an empty path keeps it visible with no image.
        if (item == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // 图片 本地文件地址
            if (!TextUtils.isEmpty(item)) {
                // The string is treated as a local file path.
                GlideApp.with(context)
                        .load(new File(item))
                        .dontAnimate()
                        .into(photoIv);
            } else {
                // Clearing cancels any pending load, so a reused cell does not show the previous
                // photo.
                GlideApp.with(context).clear(photoIv);
            }
        }
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        // The flag and the icon are updated together, so both always agree after this call.
        selectedIv.setImageResource(isSelected ? R.drawable.img_chosen : R.drawable.img_unchosen);
    }

    /**
     * Implemented by the screen that owns the grid, which receives preview requests and selection
     * changes from each cell.
     */
    public interface OnItemSelectListener {
        /**
         * 预览大图
         *
         * @param position 点击图片位置
         */
        void onPhotoItemClick(int position);

        /**
         * 选中状态改变
         *
         * @param position     位置
         * @param isSelected   修改后选中状态
         * @param selectedView 子view
         */
        void onItemSelectChanged(int position, boolean isSelected, PhotoItemHolder selectedView);
    }
}
