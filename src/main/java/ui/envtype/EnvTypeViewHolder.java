/*
 * Shows one environment row as a CommonSettingMenuItem whose right checkmark follows the bean's
 * selected flag, and reports taps with a row position and environment name. createView inflates
 * the layout and attaches one click listener; bindItem only updates the title and checkmark
 * afterwards. A click therefore reads whatever position and item the inherited fields hold at that
 * moment. Binding a null bean hides the row.
 */
package ui.envtype;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.setting.env.EnvTypeBean;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;

public class EnvTypeViewHolder extends BaseItemView<EnvTypeBean> {

    private CommonSettingMenuItem menuItem;

    private OnEnvTypeClickListener clickListener;

    public EnvTypeViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_env_type_item, parent, false);

        // The left icon is never used, and the checkmark starts hidden until bindItem shows it for
        // a selected bean.
        menuItem = view.findViewById(R.id.env_type_content_item);
        menuItem.setLeftIconVisible(false);
        menuItem.setRightIcon(R.drawable.body_mine_chosen);
        menuItem.setRightIconVisible(false);
        menuItem.setOnClickListener(v -> onItemClick(v));

        return view;
    }

    public void setItemClickListener(OnEnvTypeClickListener listener) {
        clickListener = listener;
    }

    private void onItemClick(View v) {
        if (clickListener != null) {
            // position and item are the inherited fields, not bindItem's parameter, so the values
            // are those of the most recent bind.
            clickListener.onEnvTypeClick(position, item.envType);
        }
    }

    @Override
    public void bindItem(EnvTypeBean item) {
        // The row is hidden rather than removed, so it keeps its slot in the list.
        if (item == null) {
            // item为空时什么都不显示
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            menuItem.setTitleText(item.envType);

            // item状态
            menuItem.setRightIconVisible(item.selected);
        }
    }

    /**
     * 设置项首部分割线显隐
     */
    public void setTopDividerVisible(boolean visible) {
        menuItem.setTopDividerVisible(visible);
    }

    public interface OnEnvTypeClickListener {
        void onEnvTypeClick(int position, String envType);
    }
}
