/*
 * A placeholder row for an empty list. It inflates one text view and fills it from the item's text
 * resource or, failing that, a default message.
 */
package ipo.subscribing.item;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoEmptyDataItemBean;

public class IpoEmptyViewHolder extends BaseItemView<IpoEmptyDataItemBean> {
    public TextView emptyTextTv;

    public IpoEmptyViewHolder(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }

    @Override
    public View createView(Context context, ViewGroup parentViewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_empty_data_layout, parentViewGroup, false);
        emptyTextTv = view.findViewById(R.id.list_empty_data_tv);
        return view;
    }

    @Override
    public void bindItem(IpoEmptyDataItemBean itemBean) {
        // A null item and a textResId of 0 both fall back to text_list_empty_data; Android never
        // assigns resource id 0.
        if(itemBean != null && itemBean.textResId != 0){
            emptyTextTv.setText(itemBean.textResId);
        } else {
            emptyTextTv.setText(R.string.text_list_empty_data);
        }
    }
}
