/*
 * Binds PhotoFolderBean items to PhotoFolderHolder rows in the folder menu list. The base adapter
 * calls onCreateItemHolder to build a row and onBindItemHolder to fill it.
 */
package com.alvezo.dfyy.page.photo.select.menu;

import android.content.Context;
import android.view.ViewGroup;

import app.photo.select.folder.PhotoFolderHolder;
import app.ui.pager.BaseItemView;

import com.alvezo.dfyy.page.photo.select.bean.PhotoFolderBean;
import com.alvezo.dfyy.view.adapter.BaseRvAdapter;

public class PhotoFolderMenuAdapter extends BaseRvAdapter<PhotoFolderBean> {

    public PhotoFolderMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(BaseItemView baseItemView, Object photoFolderBean, int position) {
        PhotoFolderHolder photoFolderHolder = (PhotoFolderHolder) baseItemView;
        // The divider is hidden on the first row only, so dividers appear between rows and never
        // above the top one.
        photoFolderHolder.setDividerVisible(0 != position);
        photoFolderHolder.setItem((PhotoFolderBean) photoFolderBean);
    }

    @Override
    public BaseItemView<PhotoFolderBean> onCreateItemHolder(ViewGroup viewGroup, int i) {
        return new PhotoFolderHolder(mContext, viewGroup);
    }
}
