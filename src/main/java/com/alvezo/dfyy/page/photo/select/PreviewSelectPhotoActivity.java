/*
 * Pages through a list of photos and lets the user mark up to maxCount of them, then returns the
 * selected paths. Like PreviewPhotoActivity, newIntent passes the photo list through the static
 * pendingPhotoPaths, while the index, the current selection and the limit travel as extras.
 * toggleSelect edits selectedPaths for the current page and refreshes the tick icon and confirm
 * button. Back, the toolbar's left icon and the confirm button all finish with the current
 * selection. RESULT_BACK and RESULT_CONFIRM tell the caller which way the user left.
 */
package com.alvezo.dfyy.page.photo.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.photo.preview.PreviewPhotoAdapter;
import com.alvezo.dfyy.widget.DFViewPager;
import com.alvezo.dfyy.widget.ToolBar;

import java.util.ArrayList;

/**
 * description：预览选择图片界面
 */
public class PreviewSelectPhotoActivity extends AppBaseActivity {
    public static final String TAG = "PreviewSelectPhotoActivity";

    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_SELECT_LIST = "EXTRA_SELECT_LIST";
    public static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";

    /**
     * result parameters
     */
    public static final String RESULT_SELECT_LIST = "RESULT_SELECT_LIST";

    /**
     * Equal to Activity.RESULT_FIRST_USER, and distinct from RESULT_OK and RESULT_CANCELED, so
     * callers can tell leaving with back from confirming.
     */
    public static final int RESULT_BACK = 1;
    public static final int RESULT_CONFIRM = 2;

    public static final int DEFAULT_MAX_COUNT = 1;

    /**
     * Static hand-off from newIntent to onCreate, cleared again in onDestroy.
     */
    public static ArrayList<String> pendingPhotoPaths;

    public ArrayList<String> photoPaths;
    public int maxCount = DEFAULT_MAX_COUNT;
    public int position = 0;
    /**
     * Paths chosen so far; each entry is matched by string equality against photoPaths.
     */
    public ArrayList<String> selectedPaths;

    public TextView confirmTv;
    public ImageView selectStateIv;
    public DFViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to index 1 when the extra is absent.
            position = intent.getIntExtra(EXTRA_POSITION, 1);
            photoPaths = pendingPhotoPaths;

            selectedPaths = intent.getStringArrayListExtra(EXTRA_SELECT_LIST);
            maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        }

        // Besides a valid list and index, this requires a selection list, even an empty one, and a
        // limit of at least 1.
        if (photoPaths == null || photoPaths.isEmpty() ||
                position < 0 || position >= photoPaths.size() ||
                selectedPaths == null || maxCount < DEFAULT_MAX_COUNT) {
            finish();
        } else {
            setStatusBarDark(true);
            setContentView(R.layout.activity_preview_select_photo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingPhotoPaths = null;
    }

    @Override
    public void initData() {
        PreviewPhotoAdapter adapter = new PreviewPhotoAdapter(this);
        adapter.setPhotoPaths(photoPaths);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The confirm button and the tick icon must be set from the initial selection, since the
        // page listener only fires on later page changes.
        updateConfirmView(selectedPaths.size());
        updateSelectIcon(isSelectedAt(position));
    }

    @Override
    public void initViews() {
        ToolBar toolbar = findViewById(R.id.toolbar);
        confirmTv = toolbar.getRightTv();
        confirmTv.setBackgroundResource(R.drawable.selector_round_rect_red_btn);
        toolbar.setOnRightTvClick(this::onRightClick);
        toolbar.setOnLeftIvClick(this::onLeftClick);

        selectStateIv = findViewById(R.id.preview_photo_select_state_iv);
        findViewById(R.id.preview_photo_select_state_ll).setOnClickListener(this::onSelectStateClick);

        viewPager = findViewById(R.id.preview_photo_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PreviewSelectPhotoActivity.this.position = position;
                // Re-reads the selection for each page so that the tick icon matches the photo
                // shown.
                updateSelectIcon(isSelectedAt(position));
            }
        });
    }

    private void onSelectStateClick(View v) {
        toggleSelect();
    }

    private void toggleSelect() {
        if (position >= 0 && position < photoPaths.size()) {
            String photoPath = photoPaths.get(position);
            if (!TextUtils.isEmpty(photoPath)) {
                // An already selected photo is removed even when the limit is reached. An
                // unselected photo is added only while the count is below maxCount; for example,
                // with maxCount 3 and 3 selected, the tap changes nothing.
                if (selectedPaths.contains(photoPath)) {
                    selectedPaths.remove(photoPath);
                    updateSelectIcon(false);
                } else if (selectedPaths.size() < maxCount) {
                    selectedPaths.add(photoPath);
                    updateSelectIcon(true);
                }
                // Runs on every tap with a non-empty path, including a refused add.
                updateConfirmView(selectedPaths.size());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key returns the selection just like the toolbar's left icon, instead of
        // canceling.
        finishWithBack();
    }

    private void onLeftClick(View v) {
        finishWithBack();
    }

    private void finishWithBack() {
        setResult(RESULT_BACK, buildResultIntent());
        finish();
    }

    private void updateConfirmView(int selectCount) {
        confirmTv.setVisibility(View.VISIBLE);
        // With nothing selected the button shows the first text and is disabled. Otherwise it
        // shows the count and the limit, for example 2 and 9, and is enabled.
        if (selectCount == 0) {
            confirmTv.setText(R.string.select_photo_confirm_text1);
            confirmTv.setEnabled(false);
        } else {
            String content = getString(R.string.select_photo_confirm_text2, selectCount, maxCount);
            confirmTv.setText(content);
            confirmTv.setEnabled(true);
        }
    }

    private void onRightClick(View v) {
        finishWithConfirm();
    }

    private void finishWithConfirm() {
        setResult(RESULT_CONFIRM, buildResultIntent());
        finish();
    }

    private Intent buildResultIntent() {
        Intent data = new Intent();
        // The caller receives the same list this screen has been editing.
        data.putStringArrayListExtra(RESULT_SELECT_LIST, selectedPaths);
        return data;
    }

    private void updateSelectIcon(boolean isSelect) {
        selectStateIv.setImageResource(isSelect ? R.drawable.img_chosen : R.drawable.img_unchosen);
    }

    private boolean isSelectedAt(int position) {
        // Out-of-range indexes and empty paths count as not selected.
        if (position >= 0 && position < photoPaths.size()) {
            String path = photoPaths.get(position);
            if (!TextUtils.isEmpty(path)) {
                return selectedPaths.contains(path);
            }
        }
        return false;
    }

    /**
     * @param context      context
     * @param photoPaths   预览的图片路径集合
     * @param position     初始位置
     * @param selectedList 已选图片的集合
     * @param maxCount     最多可选图片数量
     */
    public static Intent newIntent(Context context, ArrayList<String> photoPaths, int position, ArrayList<String> selectedList, int maxCount) {
        Intent intent = new Intent(context, PreviewSelectPhotoActivity.class);
        // Setting this static field is a side effect of building the intent, so the intent should
        // be started before another call replaces the list.
        pendingPhotoPaths = photoPaths;
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_SELECT_LIST, selectedList);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public int getAnimType() {
        return 2;
    }
}
