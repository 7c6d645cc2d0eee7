/*
 * Inflates a folder menu holding a vertical RecyclerView and hands the bound folder list to its
 * adapter. It shows and hides the menu by toggling the root view's visibility, and reads folders
 * back by position through the adapter.
 */
package app.photo.select.folder;

import app.ui.pager.BaseItemView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.photo.select.bean.PhotoFolderBean;
import com.alvezo.dfyy.page.photo.select.menu.PhotoFolderMenuAdapter;

import java.util.List;

/**
 * 图片目录选框窗口
 */
public class FolderPopupWindow extends BaseItemView<List<PhotoFolderBean>> {

    public PhotoFolderMenuAdapter folderAdapter;

    public FolderPopupWindow(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_select_photo_folder_menu, parent, false);
        RecyclerView rv = v.findViewById(R.id.select_photo_menu_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // folderAdapter is assigned only here, so getFolder and bindItem need createView to have
        // run first.
        folderAdapter = new PhotoFolderMenuAdapter(context);
        rv.setAdapter(folderAdapter);
        return v;
    }

    public PhotoFolderBean getFolder(int position) {
        // The adapter's getItem result is cast, so the adapter must hold PhotoFolderBean entries
        // at this position.
        return (PhotoFolderBean) folderAdapter.getItem(position);
    }

    /**
     * 隐藏目录窗口
     */
    public void hideView() {
        // Only visibility changes here; the adapter keeps its list, so showing the menu again
        // needs no rebind.
        itemView.setVisibility(View.GONE);
    }

    public void showView() {
        itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindItem(List<PhotoFolderBean> item) {
        // The list is replaced wholesale on each bind, and the adapter handles null or empty lists
        // however it chooses.
        folderAdapter.setList(item);
    }
}
