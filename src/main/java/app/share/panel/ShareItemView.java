/*
 * Binds one share-panel key to an icon and a title inside an inflated item view, and passes taps
 * on that view to a listener as the bound key. ShareMenuDialog creates one instance per key, sets
 * its item and listener, then adds its root view to a row. A key not covered by ShareConstants
 * hides the view instead of showing a blank cell.
 */
package app.share.panel;

import app.share.ShareConstants;
import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;

/**
 * 分享面板Item
 */
public class ShareItemView extends BaseItemView<String> implements View.OnClickListener {
    public ImageView icon;
    public TextView title;

    /**
     * May be null, in which case taps are ignored. It receives the raw key string, not a resource
     * id.
     */
    public ShareItemClickListener clickListener;

    public ShareItemView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Inflated with attachToRoot set to false, so the caller decides the layout params when it
        // adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_item, parent, false);
        icon = (ImageView) view.findViewById(R.id.share_item_icon_iv);
        title = (TextView) view.findViewById(R.id.share_item_title_tv);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes the current item to the listener, so one listener can serve every entry and
            // tell them apart by key.
            clickListener.onItemClick(getItem());
        }
    }

    public void setOnShareItemClickListener(ShareItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void bindItem(String item) {
        // Clears the icon, title and visibility first, so a view rebound to a different key keeps
        // nothing from its previous key.
        icon.setImageResource(0);
        title.setText("");
        itemView.setVisibility(View.VISIBLE);

        // The constant is on the left of equals, so a null item falls through to the hidden branch
        // instead of throwing.
        if (ShareConstants.SharePlatform.PLATFORM_WECHAT.equals(item)) {
            icon.setImageResource(R.drawable.share_wechat);
            title.setText(R.string.share_weixin);
        } else if (ShareConstants.SharePlatform.PLATFORM_WECHAT_MOMENTS.equals(item)) {
            icon.setImageResource(R.drawable.share_wechat_circle);
            title.setText(R.string.share_weixin_circle);
        } else if (ShareConstants.SharePlatform.PLATFORM_QQ.equals(item)) {
            icon.setImageResource(R.drawable.share_qq);
            title.setText(R.string.share_qq);
        } else if (ShareConstants.SharePlatform.PLATFORM_QZONE.equals(item)) {
            icon.setImageResource(R.drawable.share_qqzone);
            title.setText(R.string.share_qzone);
        } else if (ShareConstants.SharePlatform.PLATFORM_SINA.equals(item)) {
            icon.setImageResource(R.drawable.share_weibo);
            title.setText(R.string.share_sina);
        } else if (ShareConstants.ShareFunc.FUNC_REFRESH.equals(item)) {
            icon.setImageResource(R.drawable.share_refresh);
            title.setText(R.string.share_func_refresh);
        } else if (ShareConstants.ShareFunc.FUNC_LINK.equals(item)) {
            icon.setImageResource(R.drawable.share_copy_link);
            title.setText(R.string.share_func_copy_link);
        } else if (ShareConstants.ShareFunc.FUNC_SYSTEM.equals(item)) {
            icon.setImageResource(R.drawable.share_system_share);
            title.setText(R.string.share_func_system_share);
        } else if (ShareConstants.ShareFunc.FUNC_COPY.equals(item)) {
            icon.setImageResource(R.drawable.share_copy_content);
            title.setText(R.string.share_func_copy_content);
        } else if (ShareConstants.ShareFunc.FUNC_FONT.equals(item)) {
            icon.setImageResource(R.drawable.share_font);
            title.setText(R.string.share_func_adjust_font);
        } else if (ShareConstants.ShareFunc.FUNC_QRCODE.equals(item)) {
            icon.setImageResource(R.drawable.share_qrcode);
            title.setText(R.string.share_func_qrcode);
        } else if (ShareConstants.ShareFunc.FUNC_COLLECTION.equals(item)) {
            icon.setImageResource(R.drawable.share_collect);
            title.setText(R.string.share_func_collect);
        } else if (ShareConstants.ShareFunc.FUNC_SCREENSHOT.equals(item)) {
            icon.setImageResource(R.drawable.share_screenshot);
            title.setText(R.string.share_func_screenshot);
        } else {
            // Unknown or null keys are hidden with GONE, so they take up no room in the row.
            itemView.setVisibility(View.GONE);
        }
    }


    /**
     * ShareMenuDialog hands one instance of this listener to every item it creates.
     */
    public interface ShareItemClickListener {
        void onItemClick(String item);
    }
}
