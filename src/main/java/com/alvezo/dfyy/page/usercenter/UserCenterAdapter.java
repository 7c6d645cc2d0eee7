/*
 * Adapter for the user-center list. It picks a row holder from each item's viewType field: 1 gives
 * a user-info header, 2 a community nav, 3 a spacer, and any other value a common menu item.
 * Binding covers only types 1, 2 and 0, so spacer rows and rows of other unknown types get a
 * holder but no data. The click listener is stored on the adapter and handed to a menu holder each
 * time it binds. A listener set later therefore reaches only rows bound after that.
 */
package com.alvezo.dfyy.page.usercenter;

import app.ui.pager.BaseItemView;
import app.usercenter.adapter.CommonMenuItemHolder;
import app.usercenter.adapter.CommunityNavHolder;
import app.usercenter.adapter.SpacerHolder;
import app.usercenter.adapter.UserInfoHeaderHolder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvezo.dfyy.page.usercenter.bean.UserCommonItemBean;
import com.alvezo.dfyy.page.usercenter.bean.UserInfoHeaderBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class UserCenterAdapter extends BaseRvAdapter<BaseViewItemBean> {
    public CommonMenuItemHolder.ItemClickListener commonItemClickListener;

    public UserCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are not BaseViewItemBean fall back to the base adapter's view type.
        Object object = getItem(position);
        if (object instanceof BaseViewItemBean) {
            return ((BaseViewItemBean) object).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseItemView onCreateItemHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new UserInfoHeaderHolder(mContext, parent);
        }
        else if (2 == viewType) {
            return new CommunityNavHolder(mContext, parent);

        }
        else if (3 == viewType) {
            return new SpacerHolder(mContext, parent);
        }
        else {
            // The final else also catches type 0, which is the value onBindItemHolder casts to
            // CommonMenuItemHolder.
            return new CommonMenuItemHolder(mContext, parent);
        }
    }

    @Override
    public void onBindItemHolder(BaseItemView holder, Object t, int position) {
        // The type is recomputed from the item at this position, so the holder's class must match
        // what onCreateItemHolder built for that same type, or the casts below fail.
        int viewType = getItemViewType(position);
        if (1 == viewType) {
            ((UserInfoHeaderHolder) holder).setItem((UserInfoHeaderBean) t);
        }
        else if (2 == viewType) {
            ((CommunityNavHolder) holder).setItem((BaseViewItemBean) t);
        }
        else if (0 == viewType) {
            CommonMenuItemHolder commonMenuItemHolder = (CommonMenuItemHolder) holder;
            // The listener is set again on every bind because recycled holders may have been bound
            // when a different listener was in place.
            commonMenuItemHolder.setOnCommonItemClickListener(commonItemClickListener);
            commonMenuItemHolder.setItem((UserCommonItemBean) t);
        }
    }

    public void setCommonItemClickListener(CommonMenuItemHolder.ItemClickListener listener) {
        commonItemClickListener = listener;
    }
}
