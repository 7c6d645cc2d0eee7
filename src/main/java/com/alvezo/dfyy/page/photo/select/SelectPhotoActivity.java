/*
 * Lets the user pick one or more photos from the device's folders and hands their paths back to
 * the caller. onCreate reads the maximum count and any preselected paths from the intent. On the
 * first resume, folders are scanned off the main thread, and the first folder fills the grid. A
 * PhotoFolderMenuItemClickEvent switches the grid to another folder. Selection changes reported by
 * PhotoSelectAdapter refresh the confirm and preview buttons. Confirming, a single-pick tap, or a
 * preview result of 2 ends the activity with the path list stored under RESULT_SELECT_LIST.
 */
package com.alvezo.dfyy.page.photo.select;

import app.photo.select.folder.FolderPopupWindow;
import app.util.DisplayUtil;
import app.util.PhotoUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.photo.select.bean.PhotoFolderBean;
import com.alvezo.dfyy.page.photo.select.event.PhotoFolderMenuItemClickEvent;
import com.alvezo.dfyy.page.photo.select.view.PhotoSelectAdapter;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ToolBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPhotoActivity extends AppBaseActivity implements PhotoSelectAdapter.OnSelectChangeListener, PhotoSelectAdapter.OnPhotoClickListener {

    public static final String TAG = "SelectPhotoActivity";
    public static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    public static final String EXTRA_SELECT_LIST = "EXTRA_SELECT_LIST";
    public static final String RESULT_SELECT_LIST = "RESULT_SELECT_LIST";
    /**
     * With a maximum of 1, updateButtons hides both the confirm and preview buttons, and
     * onPhotoClick returns the tapped photo at once.
     */
    public static final int DEFAULT_MAX_COUNT = 1;
    /**
     * Checked in onActivityResult, so results for any other request code are ignored.
     */
    public static final int REQUEST_CODE_PREVIEW = 100;

    /**
     * Tracks whether the folder popup is open; toggleFolderMenu flips it and onBackPressed reads
     * it.
     */
    public boolean folderMenuShown = false;
    public int maxCount = DEFAULT_MAX_COUNT;
    /**
     * Starts at 0 to match setFolders showing the first folder; a menu event for the same position
     * leaves the grid alone.
     */
    public int currentFolderPosition = 0;
    /**
     * Stays null if the intent lacks the extra; adapter.setSelectedList ignores null and keeps its
     * own empty list.
     */
    public ArrayList<String> selectedList;
    public FolderPopupWindow folderPopup;
    public PhotoSelectAdapter adapter;

    public TextView confirmTv;
    public ImageView folderArrowIv;
    public TextView folderNameTv;
    public TextView previewTv;
    public RecyclerView recyclerView;

    public View.OnClickListener clickListener;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getAnimType() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes instead of rebuilding, because no folder or selection
        // state is saved here to restore.
        if (null != savedInstanceState) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (null != intent) {
            maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
            selectedList = intent.getStringArrayListExtra(EXTRA_SELECT_LIST);
        }
        // A maximum of zero or less, for example 0 from the caller, closes the activity before any
        // layout is set.
        if (maxCount < 1) {
            finish();
            return;
        }
        setStatusBarDark(true);
        setContentView(R.layout.activity_select_photo);
    }

    @Override
    public void onResumed(boolean isFirst) {
        super.onResumed(isFirst);
        // Folders are loaded only once, so later resumes, such as returning from preview, keep the
        // current grid and folder.
        if (isFirst) {
            loadFolders();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder menu and only leaves the screen when the menu is
        // already closed.
        if (folderMenuShown) {
            toggleFolderMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // Sets the buttons from the preselected count, treating a null list as 0.
        updateButtons(null == selectedList ? 0 : selectedList.size());
        setupGrid();
    }

    @Override
    public void initViews() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        confirmTv = toolBar.getRightTv();
        confirmTv.setBackgroundResource(R.drawable.selector_round_rect_red_btn);
        toolBar.setOnRightTvClick(this::onConfirmClick);
        folderNameTv = (TextView) findViewById(R.id.select_photo_folder_tv);
        folderArrowIv = (ImageView) findViewById(R.id.select_photo_folder_iv);
        previewTv = (TextView) findViewById(R.id.select_photo_preview_tv);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.select_photo_content_fl);
        recyclerView = (RecyclerView) findViewById(R.id.select_photo_content_rv);
        initClickListener();
        previewTv.setOnClickListener(clickListener);
        findViewById(R.id.select_photo_folder_ll).setOnClickListener(clickListener);
        // The popup's view lives inside the content frame, starts hidden, and is shown or hidden
        // by toggleFolderMenu.
        folderPopup = new FolderPopupWindow(this, frameLayout);
        frameLayout.addView(folderPopup.getItemView());
        folderPopup.getItemView().setVisibility(View.GONE);
    }

    private void initClickListener() {
        clickListener = this::onBottomClick;
    }

    private void onBottomClick(View view) {
        if (R.id.select_photo_folder_ll == view.getId()) {
            toggleFolderMenu();
        } else if (R.id.select_photo_preview_tv == view.getId()) {
            // Preview starts at index 0 and pages through only the selected photos, not the whole
            // folder.
            openPreview(0, adapter.getSelectedList());
        }
    }

    private void onConfirmClick(View view) {
        finishWithResult(adapter.getSelectedList());
    }

    private void setupGrid() {
        // columns of roughly 90dp each, items are square
        int width = DisplayUtil.getScreenWidth(this);
        // For example, a 1080 px screen with dpToPx giving 270 px yields 4.0 + 0.05, so 4 columns
        // and 270 px cells. The 0.05 nudges values such as 3.96 up to 4.
        int column = (int) (1.0f * width / DisplayUtil.dpToPx(this, 90.0F) + 0.05);
        int w = (int) (1.0f * width / column + 0.05);
        recyclerView.setLayoutManager(new GridLayoutManager(this, column));
        adapter = new PhotoSelectAdapter(this);
        adapter.setItemSize(w);
        adapter.setMaxCount(maxCount);
        adapter.setSelectedList(selectedList);
        adapter.setOnSelectChangeListener(this);
        adapter.setOnPhotoClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The arrow points down while the menu is open and up while it is closed.
     */
    private void toggleFolderMenu() {
        folderMenuShown = !folderMenuShown;
        if (folderMenuShown) {
            folderArrowIv.setImageResource(R.drawable.arrow_down);
            folderPopup.showView();
        } else {
            folderArrowIv.setImageResource(R.drawable.arrow_up);
            folderPopup.hideView();
        }
    }

    private void openPreview(int position, ArrayList<String> photos) {
        // Sends the photos to page through, the current selection and the maximum, so the preview
        // screen can change the selection and report it back.
        Intent intent = PreviewSelectPhotoActivity.newIntent(this, photos, position, adapter.getSelectedList(), maxCount);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    private void updateButtons(int selectCount) {
        // In single-pick mode both buttons stay hidden, because a tap on a photo already returns
        // the result.
        if (1 == maxCount) {
            confirmTv.setVisibility(View.GONE);
            previewTv.setVisibility(View.GONE);
        } else {
            confirmTv.setVisibility(View.VISIBLE);
            // With nothing picked, both buttons are disabled and the preview label turns grey.
            // Otherwise the labels show the count, and confirm also shows the maximum, for example
            // 2 and 9.
            if (0 == selectCount) {
                confirmTv.setText(R.string.select_photo_confirm_text1);
                confirmTv.setEnabled(false);
                previewTv.setText(R.string.select_photo_preview_text1);
                previewTv.setTextColor(getResources().getColor(R.color.common_secondary_text_grey));
                previewTv.setEnabled(false);
            } else {
                confirmTv.setText(getString(R.string.select_photo_confirm_text2, selectCount, maxCount));
                confirmTv.setEnabled(true);
                previewTv.setText(getString(R.string.select_photo_preview_text2, selectCount));
                previewTv.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
                previewTv.setEnabled(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderMenuItemClickEvent(PhotoFolderMenuItemClickEvent item) {
        LogUtil.d(TAG, "onFolderMenuItemClickEvent " + item.position);
        // Forcing the flag to true first makes the following toggle always close the menu,
        // whatever its state was.
        folderMenuShown = true;
        toggleFolderMenu();
        if (currentFolderPosition != item.position) {
            currentFolderPosition = item.position;
            PhotoFolderBean folder = folderPopup.getFolder(currentFolderPosition);
            showFolder(folder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult " + requestCode + "," + resultCode + "," + data);
        if (REQUEST_CODE_PREVIEW != requestCode) {
            return;
        }
        if (null != data) {
            ArrayList<String> list = data.getStringArrayListExtra(RESULT_SELECT_LIST);
            // A preview result of 2 finishes with the preview's list. A result of 1 replaces the
            // grid selection, which also refreshes the buttons through onSelectCountChanged. Null
            // data or other codes keep the current selection.
            if (2 == resultCode) {
                finishWithResult(list);
            } else if (1 == resultCode) {
                adapter.setSelectedList(list);
            }
        }
    }

    private void loadFolders() {
        showProgress();
        // The single emitted value only triggers the photo scan on the io scheduler; the folders
        // are delivered on the main thread.
        Observable.just(1)
                .map(integer -> PhotoUtil.getExternalPhotos())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PhotoFolderBean>>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the activity's container when one
                        // exists; onError and onComplete remove it again.
                        disposable = d;
                        if (null != getDisposables()) {
                            getDisposables().add(disposable);
                        }
                    }

                    @Override
                    public void onNext(List<PhotoFolderBean> list) {
                        pushFolders(SelectPhotoActivity.this, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress indicator is hidden and no folders are set, so
                        // the grid stays empty.
                        hideProgress();
                        if (null != getDisposables()) {
                            getDisposables().remove(disposable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        if (null != getDisposables()) {
                            getDisposables().remove(disposable);
                        }
                    }
                });
    }

    public static Intent newIntent(Context context, int maxCount, ArrayList<String> selected) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_SELECT_LIST, selected);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void pushFolders(SelectPhotoActivity activity, List<PhotoFolderBean> list) {
        activity.setFolders(list);
    }

    private void setFolders(List<PhotoFolderBean> list) {
        // Only a non-empty list updates the title and grid, but the popup receives the list in
        // every case, even null or empty.
        if (null != list && list.size() > 0) {
            PhotoFolderBean folderBean = list.get(0);
            folderNameTv.setText(folderBean.title);
            showFolder(folderBean);
        }
        folderPopup.setItem(list);
    }

    @Override
    public void onSelectCountChanged(int count) {
        updateButtons(count);
    }

    @Override
    public void onPhotoClick(int position) {
        // In multi-pick mode preview pages through the whole current folder starting at the tapped
        // photo. In single-pick mode the tapped path alone is returned.
        if (maxCount > 1) {
            openPreview(position, adapter.getList());
        } else {
            String s = (String) adapter.getItem(position);
            ArrayList<String> list = new ArrayList<>();
            list.add(s);
            finishWithResult(list);
        }
    }

    private void showFolder(PhotoFolderBean folderBean) {
        // A null folder, for example from an unmatched position, is ignored; otherwise the grid is
        // replaced and scrolled back to the top.
        if (null != folderBean) {
            folderNameTv.setText(folderBean.title);
            adapter.setList(folderBean.list);
            recyclerView.scrollToPosition(0);
        }
    }

    private void finishWithResult(ArrayList<String> list) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_SELECT_LIST, list);
        // Always reports RESULT_OK, including when the list is empty.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
