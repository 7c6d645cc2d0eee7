/*
 * Fills each banner page with a center-cropped ImageView that Glide loads from the item's img URL,
 * showing the placeholder drawable as a thumbnail while loading. Taps go through
 * dispatchItemClick, which turns the pager position into a real list index before calling the
 * listener set by setOnItemClickListener.
 */
package com.alvezo.dfyy.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.BannerBean;

public class BannerAdapter extends BannerBaseAdapter<BannerBean> {

    public OnBannerItemClickListener mItemClickListener;
    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancels the Glide load or image bound to the page before the base class removes it from
        // the container.
        GlideApp.with(mContext).clear((View)object);
        super.destroyItem(container, position, object);
    }


    @Override
    public View onCreateItem(ViewGroup container, int position) {
        BannerBean data = getItem(position);
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null item loads an empty string, so only the placeholder thumbnail is shown.
        String url = data != null ? data.img : "";
        GlideApp.with(mContext)
                .load(url)
                .thumbnail(GlideApp.with(mContext).load(Integer.valueOf(R.drawable.placeholder_def_img)))
                .dontAnimate()
                .into(iv);
        iv.setOnClickListener(v -> {
            // Captures the pager position, not the list index; both extra end pages map to their
            // real item in dispatchItemClick.
            dispatchItemClick(position, data, v);
        });
        return iv;
    }

    /**
     * item点击监听
     */
    private void dispatchItemClick(int position, BannerBean data, View view) {
        if(mItemClickListener != null){
            mItemClickListener.onItemClick(getRealPosition(position), data);
        }
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener){
        mItemClickListener = listener;
    }

    public interface OnBannerItemClickListener{
        void onItemClick(int position, BannerBean data);
    }
}
