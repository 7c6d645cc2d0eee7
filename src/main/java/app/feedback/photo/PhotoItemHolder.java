/*
 * Renders one cell of a photo-picker grid, either as a thumbnail of a chosen file with a delete
 * button or as an add placeholder. createView inflates the layout and sends taps on both image
 * views through one click listener. bindItem switches the cell between the two states and records
 * the empty flag that the click handler later reads. Taps go to a PhotoItemListener along with the
 * holder's position, so the adapter must set the position and the listener for events to arrive.
 */
package app.feedback.photo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvezo.dfyy.GlideApp;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.feedback.PhotoItemBean;

import java.io.File;

import app.ui.pager.BaseItemView;

public class PhotoItemHolder extends BaseItemView<PhotoItemBean> {
    public static final String TAG = "SelectedPhotoItemHolder";

    public ImageView thumbView;
    public ImageView deleteView;

    public View.OnClickListener clickListener;
    public PhotoItemListener itemClickListener;
    /**
     * Copies the bound item's isEmpty flag so that a thumbnail tap can tell an add request from a
     * photo tap.
     */
    public boolean empty = false;

    public PhotoItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_selected_photo_item, viewGroup, false);
        thumbView = convertView.findViewById(R.id.view_pick_photo_iv);
        deleteView = convertView.findViewById(R.id.view_pick_photo_delete_iv);
        // Stays hidden until loadImage shows it for a real photo, so the add placeholder never
        // offers delete.
        deleteView.setVisibility(View.GONE);

        initClickListener();
        thumbView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);

        return convertView;
    }

    public void setOnItemClickListener(PhotoItemListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void bindItem(PhotoItemBean item) {
        // A null item hides the whole cell instead of showing a blank one.
        if (item == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        empty = item.isEmpty;

        // Cancels any Glide load still aimed at this recycled view, so an older photo cannot land
        // in a cell that now shows the add state or another file.
        GlideApp.with(context).clear(thumbView);
        if (item.isEmpty) {
            showAddState();
            return;
        }

        loadImage(item.filePath);
    }

    private void initClickListener() {
        this.clickListener = v -> {
            onItemClick(v);
        };
    }

    private void showAddState() {
        deleteView.setVisibility(View.GONE);
        thumbView.setImageDrawable(null);
        thumbView.setBackgroundResource(R.drawable.img_add);
    }

    private void onItemClick(View v) {
        if (R.id.view_pick_photo_iv == v.getId()) {
            if (itemClickListener != null) {
                if (empty) {
                    itemClickListener.onAddClick();
                } else {
                    itemClickListener.onPhotoClick(position);
                }
            }
        } else if (R.id.view_pick_photo_delete_iv == v.getId()) {
            if (itemClickListener != null) {
                itemClickListener.onPhotoDelete(position);
            }
        }
    }

    private void loadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Decodes only the bounds, which reads the dimensions without allocating pixels. A
        // 1920x1080 image is wider than tall and fits whole; 1080x1920 or a square image is
        // cropped to fill the cell.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > options.outHeight) {
            thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        thumbView.setImageDrawable(null);
        // The frame background replaces the add drawable that showAddState may have set on this
        // reused view.
        thumbView.setBackgroundResource(R.drawable.bg_pick_photo_frame);
        deleteView.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(new File(path)).dontAnimate().into(thumbView);
    }

    public interface PhotoItemListener {
        void onPhotoClick(int position);
        void onPhotoDelete(int position);
        void onAddClick();
    }
}
