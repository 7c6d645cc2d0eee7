/*
 * Backs a photo grid and keeps two lists in step. photoItems holds the chosen photos in order,
 * followed by one trailing placeholder whose isEmpty is true; filePaths holds the same paths
 * without the placeholder. reset, setPhotos and addPhoto keep that shape, and getView reuses
 * PhotoItemHolder cells through the view tag. setMaxCount and setItemSize should be called before
 * setPhotos and the first layout: with maxCount at zero no photo is added and getCount is zero.
 */
package app.feedback.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alvezo.dfyy.page.feedback.PhotoItemBean;

import java.util.ArrayList;

public class SelectedPhotoAdapter extends BaseAdapter {
    public static final String TAG = "SelectedPhotoAdapter";

    public Context context;

    public ArrayList<PhotoItemBean> photoItems;
    public ArrayList<String> filePaths;
    public int itemSize;
    public int maxCount;

    public PhotoItemHolder.PhotoItemListener itemClickListener;

    public SelectedPhotoAdapter(Context context) {
        this.context = context;
        photoItems = new ArrayList<>();
        filePaths = new ArrayList<>();

        reset();
    }

    public void setPhotos(ArrayList<String> selected) {
        // A null or empty list returns early and leaves the current selection untouched, so it
        // cannot clear photos.
        if (selected == null || selected.size() < 1) {
            return;
        }

        reset();

        // With maxCount 3 and five paths, adding stops at four items: three photos plus the
        // placeholder.
        for (int i = 0; i < selected.size() && !isFull(); i++) {
            addPhoto(selected.get(i));
        }

        notifyDataSetChanged();
    }

    public void setItemSize(int size) {
        itemSize = size;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    @Override
    public int getCount() {
        // With maxCount 3, three photos give four items and a count of 3, so the add placeholder
        // drops out of view at the limit. Two photos give a count of 3 with the placeholder as the
        // last cell.
        return Math.min(photoItems.size(), maxCount);
    }

    @Override
    public PhotoItemBean getItem(int position) {
        if (position >= 0 && position < photoItems.size()) {
            return photoItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemHolder itemHolder;

        View itemView;
        // Only newly created cells get square itemSize params, so a recycled cell keeps the size
        // it was created with.
        if (convertView == null) {
            itemHolder = new PhotoItemHolder(context, parent);
            itemView = itemHolder.getItemView();
            itemView.setTag(itemHolder);
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            itemView = convertView;
            itemHolder = (PhotoItemHolder) itemView.getTag();
        }

        final PhotoItemBean item = getItem(position);
        itemHolder.setPosition(position);
        itemHolder.setItem(item);
        itemHolder.setOnItemClickListener(itemClickListener);

        return itemView;
    }

    public void setItemClickListener(PhotoItemHolder.PhotoItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // The trailing "add" placeholder is not counted towards the limit
    private boolean isFull() {
        // With maxCount 3 this is true from four items on, that is, three photos plus the
        // placeholder.
        return photoItems.size() >= maxCount + 1;
    }

    private void reset() {
        photoItems.clear();
        filePaths.clear();
        PhotoItemBean item = new PhotoItemBean();
        item.isEmpty = true;
        photoItems.add(item);
    }

    private void addPhoto(String filePath) {
        if (isFull()) {
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Skips duplicate paths so filePaths stays distinct and the same file is never shown
        // twice.
        if (filePaths.contains(filePath)) {
            return;
        }

        PhotoItemBean item = new PhotoItemBean();
        item.isEmpty = false;
        item.filePath = filePath;
        // Inserts before the placeholder so it stays last and index i points to the same photo in
        // both lists.
        photoItems.add(photoItems.size() - 1, item);

        filePaths.add(filePath);
    }

    public void removePhoto(int position) {
        // The upper bound excludes the placeholder index. Because the lists are aligned, the same
        // index is removed from both.
        if (position >= 0 && position < photoItems.size() - 1) {
            photoItems.remove(position);
            filePaths.remove(position);
            notifyDataSetChanged();
        }
    }

    public ArrayList<String> getFilePaths() {
        // Returns the same list the adapter edits, so changes made by the caller change the
        // adapter's state.
        return filePaths;
    }
}
