/*
 * Pager adapter that makes one zoomable PhotoView per path and loads it with Glide. It passes on
 * the click and drag-out callbacks set by the hosting activity. Each instantiated page is the view
 * itself, so isViewFromObject compares identity. destroyItem cancels the page's Glide load and
 * removes the view.
 */
package com.alvezo.dfyy.page.photo.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.widget.photoview.OnDragOutListener;
import com.alvezo.dfyy.widget.photoview.PhotoView;

import java.util.List;

public class PreviewPhotoAdapter extends PagerAdapter {
    public Context context;
    /**
     * Shared with the caller's list, not copied; a null list gives zero pages.
     */
    public List<String> photoPaths;

    public OnDragOutListener dragOutListener;
    public OnPhotoClickListener photoClickListener;

    public PreviewPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        /*
         * 销毁页面时清除 Glide 对该视图的加载
         */
        GlideApp.with(context).clear((View) object);
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String photoPath = getPhotoPath(position);
        // A new view is built for every page; pages are not reused.
        PhotoView photoView = new PhotoView(context);
        photoView.setOnClickListener(this::onItemClick);
        // The listener is passed on as it stands, null included, so pages created before
        // setOnDragOutListener do not get it.
        photoView.setOnDragOutListener(dragOutListener);
        if (!TextUtils.isEmpty(photoPath) && photoPath.startsWith("/")) {
            photoPath = "file://" + photoPath;
        }
        GlideApp.with(context).load(photoPath).dontAnimate().into(photoView);
        container.addView(photoView);
        return photoView;
    }

    public void setOnDragOutListener(OnDragOutListener dragOutListener) {
        this.dragOutListener = dragOutListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    private String getPhotoPath(int position) {
        String photoPath = null;
        // An out-of-range index yields null, which Glide is then given as the model.
        if (position >= 0 && position < photoPaths.size()) {
            photoPath = photoPaths.get(position);
        }
        return photoPath;
    }

    private void onItemClick(View v) {
        // Tolerates no listener being set; the tap is then ignored.
        if (photoClickListener != null) {
            photoClickListener.onPhotoClick();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPhotoClickListener {
        /**
         * 图片被点击
         */
        void onPhotoClick();
    }

}
