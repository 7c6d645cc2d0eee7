/*
 * Full-screen pager that shows a list of photos, starting at a given index. Tapping a photo or
 * dragging it out closes the screen, and the drag ratio fades the black background. start() stores
 * the path list in the static pendingPhotoPaths and puts only the index in the intent. onCreate
 * copies that static list into the instance and validates the index, and onDestroy clears the
 * static field. The ViewPager shows the pages through PreviewPhotoAdapter.
 */
package com.alvezo.dfyy.page.photo.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.widget.DFViewPager;
import com.alvezo.dfyy.widget.photoview.OnDragOutListener;

import java.util.ArrayList;

public class PreviewPhotoActivity extends AppBaseActivity {
    public static final String TAG = "PreviewPhotoActivity";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Hand-off slot between start() and onCreate. The list is passed by reference here, not
     * through the intent.
     */
    public static ArrayList<String> pendingPhotoPaths;
    public ArrayList<String> photoPaths;
    public int position = 0;

    public View rootView;
    public DFViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes at once, because the photo list lives only in a static
        // field and is not saved in the instance state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra(EXTRA_POSITION, 0);
            photoPaths = pendingPhotoPaths;
        }

        // An empty list or an index outside 0..size-1 closes the screen before any layout is set.
        if (photoPaths == null || photoPaths.isEmpty() ||
                position < 0 || position >= photoPaths.size()) {
            finish();
        } else {
            //全屏
            setupFullScreen();
            setContentView(R.layout.activity_preview_photo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep the list after the screen is gone.
        pendingPhotoPaths = null;
    }

    @Override
    public void initData() {
        PreviewPhotoAdapter adapter = new PreviewPhotoAdapter(this);
        adapter.setPhotoPaths(photoPaths);
        // Any tap on a photo closes the preview.
        adapter.setOnPhotoClickListener(this::finish);
        adapter.setOnDragOutListener(new OnDragOutListener() {
            @Override
            public void onDragOut() {
                finish();
            }

            @Override
            public void onDragRatio(float ratio) {
                // The drag ratio drives the background fade: 1 is fully opaque and 0 is
                // transparent.
                setBackgroundAlpha(ratio);
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.preview_photo_root_fl);
        viewPager = findViewById(R.id.preview_photo_viewpager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the field in step with swipes.
                PreviewPhotoActivity.this.position = position;
            }
        });

        rootView.setBackgroundColor(getResources().getColor(R.color.common_black));
    }

    private void setBackgroundAlpha(float ratio) {
        Drawable drawable = rootView.getBackground();
        if (drawable != null) {
            // Converts the ratio to 0..255 and clamps it; for example 0.5 gives 127, and 1.3 gives
            // 331, which is clamped to 255.
            int alpha = (int) (ratio * 255);
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            drawable.setAlpha(alpha);
            rootView.setBackground(drawable);
        }

    }

    /**
     * 全屏
     */
    public void setupFullScreen() {
        // On API 28 and above, content extends into the short-edge display cutout and under hidden
        // system bars. Older versions only set the window's fullscreen flag.
        if (Build.VERSION.SDK_INT >= 28) {
            //延伸显示区域到刘海
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //全屏模式，内容将显示到刘海区域,“LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES”
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            //布局延伸到状态栏和导航栏，并隐藏状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            //半透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            //UI全屏模式的沉浸式状态栏实现
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public int getAnimType() {
        return 2;
    }

    /**
     * The list must be set in the static field before the activity starts, since onCreate reads it
     * from there.
     */
    public static void start(Context context, ArrayList<String> photos, int position) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        pendingPhotoPaths = photos;
        intent.putExtra(EXTRA_POSITION, position);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

}
