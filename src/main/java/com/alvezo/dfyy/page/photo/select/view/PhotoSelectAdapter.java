/*
 * A grid adapter for photo paths that tracks which paths are selected, up to maxCount. Each
 * PhotoItemHolder reports taps and select toggles back to this adapter. Taps are forwarded to
 * OnPhotoClickListener. Each select change, and each non-null setSelectedList call, reports the
 * new count to OnSelectChangeListener. Selection is matched by path, so a photo stays selected
 * when another folder shows the same path.
 */
package com.alvezo.dfyy.page.photo.select.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.photo.select.item.PhotoItemHolder;
import app.ui.pager.BaseItemView;

import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

import java.util.ArrayList;

public class PhotoSelectAdapter extends BaseRvAdapter<String> implements PhotoItemHolder.OnItemSelectListener {

    public static final String TAG = "PhotoSelectAdapter";


    public interface OnSelectChangeListener {
        void onSelectCountChanged(int count);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public OnSelectChangeListener selectChangeListener;
    public OnPhotoClickListener photoClickListener;
    public ArrayList<String> selectedList;
    /**
     * Defaults to 1; setMaxCount ignores values below 1.
     */
    public int maxCount = 1;
    public int itemSize;

    public PhotoSelectAdapter(Context context) {
        super(context);
        selectedList = new ArrayList<>();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener l) {
        photoClickListener = l;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener l) {
        selectChangeListener = l;
    }

    public void setMaxCount(int count) {
        if (count >= 1) {
            maxCount = count;
        }
    }

    public void setItemSize(int size) {
        itemSize = size;
    }

    /**
     * The given list is stored as is rather than copied, so later changes through either reference
     * are shared; null is ignored.
     */
    public void setSelectedList(ArrayList<String> list) {
        if (null != list) {
            selectedList = list;
            notifyDataSetChanged();
            if (null != selectChangeListener) {
                selectChangeListener.onSelectCountChanged(selectedList.size());
            }
        }
    }

    public ArrayList<String> getSelectedList() {
        return selectedList;
    }

    private boolean isSelected(String path) {
        // Null or empty paths never count as selected.
        return !TextUtils.isEmpty(path) && selectedList.contains(path);
    }

    @Override
    public void onBindItemHolder(BaseItemView baseItemView, Object item, int position) {
        PhotoItemHolder holder = (PhotoItemHolder) baseItemView;
        String s = (String) item;
        holder.setItem(s);
        // The select mark is shown only in multi-pick mode.
        holder.setSelectedIconVisible(maxCount > 1);
        holder.setSelected(isSelected(s));
        holder.setOnPhotoItemClickListener(this);
    }

    @Override
    public BaseItemView<String> onCreateItemHolder(ViewGroup viewGroup, int i) {
        PhotoItemHolder holder = new PhotoItemHolder(mContext, viewGroup);
        // Cells are square at itemSize, so setItemSize must be called before the first holders are
        // created.
        holder.getItemView().setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return holder;
    }


    @Override
    public void onPhotoItemClick(int position) {
        if (null != photoClickListener) {
            photoClickListener.onPhotoClick(position);
        }
    }

    @Override
    public void onItemSelectChanged(int position, boolean selected, PhotoItemHolder photoItemHolder) {
        String s = (String) getItem(position);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // A deselect request removes the path only if it is currently selected.
        if (!selected && isSelected(s)) {
            selectedList.remove(s);
            photoItemHolder.setSelected(false);
        }
        // A select request adds the path only while below the limit and if it is not already
        // present. At the limit, for example 9 of 9, the request is ignored, yet the listener
        // still receives the unchanged count.
        if (selected && selectedList.size() < maxCount && !isSelected(s)) {
            selectedList.add(s);
            photoItemHolder.setSelected(true);
        }
        if (null != selectChangeListener) {
            selectChangeListener.onSelectCountChanged(selectedList.size());
        }
    }

}
