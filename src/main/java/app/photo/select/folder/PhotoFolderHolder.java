/*
 * Inflates one album folder row that shows the folder title with its photo count and a cover taken
 * from the folder's first photo. A tap posts a PhotoFolderMenuItemClickEvent on the default
 * EventBus carrying only the row position, so subscribers must map that position back to a folder
 * themselves.
 */
package app.photo.select.folder;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.photo.select.bean.PhotoFolderBean;
import com.alvezo.dfyy.page.photo.select.event.PhotoFolderMenuItemClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册目录样式
 */
public class PhotoFolderHolder extends BaseItemView<PhotoFolderBean> implements View.OnClickListener {

    public ImageView coverIv;
    public TextView titleTv;
    public View dividerView;

    public PhotoFolderHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_select_photo_folder_item, parent, false);
        coverIv = v.findViewById(R.id.photo_folder_item_iv);
        titleTv = v.findViewById(R.id.photo_folder_item_title_tv);
        dividerView = v.findViewById(R.id.photo_folder_item_divider);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Taps on a row with no bound item post nothing.
        if (item != null) {
            PhotoFolderMenuItemClickEvent event = new PhotoFolderMenuItemClickEvent();
            // Only the position travels with the event; the folder bean itself is not attached.
            event.position = position;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void bindItem(PhotoFolderBean item) {
        if (item == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // The title and count form the label, for example a title "Camera" with 12 photos
            // gives "Camera(12)".
            String name = item.title + "(" + item.getCount() + ")";
            titleTv.setText(name);
            // A positive count is taken to mean the list has a first entry, which becomes the
            // cover.
            if (item.getCount() > 0) {
                String path = item.list.get(0);
                if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                    path = "file://" + path;
                }
                GlideApp.with(context)
                        .load(path)
                        .dontAnimate()
                        .into(coverIv);
            } else {
                // Clearing first cancels any load still pending for a reused view, which could
                // otherwise overwrite the placeholder frame set next.
                GlideApp.with(context).clear(coverIv);
                coverIv.setImageResource(R.drawable.bg_pick_photo_frame);
            }
        }
    }

    /**
     * 设置分割线是否可见
     */
    public void setDividerVisible(boolean visible) {
        // The divider can be hidden per row.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
