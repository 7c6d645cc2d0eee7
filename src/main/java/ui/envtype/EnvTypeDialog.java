/*
 * Shows a centered dialog, 300dp wide, that lists the environment names from
 * AppInitHelper.getTestEnvs(), with the row equal to BuildConfigBean.ENV_TYPE already marked.
 * onCreate sizes the window, then initView builds the list and buttons, and then loadEnvTypes
 * fills the list. loadEnvTypes needs the adapter that initView creates, so the order matters. A
 * tapped row reaches onEnvTypeSelected through the adapter, which moves the single selected flag
 * and records selectedType. Confirm passes the listener whether the choice differs from the
 * current environment, along with the chosen name; onConfirmClick does not dismiss the dialog
 * itself.
 */
package ui.envtype;

import app.account.AppInitHelper;
import app.util.DisplayUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.page.setting.env.EnvTypeAdapter;
import com.alvezo.dfyy.page.setting.env.EnvTypeBean;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境类型选择弹窗
 */
public class EnvTypeDialog extends BaseDialog {

    /**
     * One bean per name from getTestEnvs, in the same order, so a position from the adapter
     * indexes this list directly; its selected flags are what the adapter draws.
     */
    private List<EnvTypeBean> envTypes;

    private EnvTypeAdapter adapter;

    /**
     * Index into envTypes of the row flagged selected, or -1 when no row is. Only loadEnvTypes
     * and onEnvTypeSelected move it, so at most one flag is true at a time.
     */
    private int selectedIndex = -1;
    /**
     * Name of the marked row; it stays null when ENV_TYPE is not in the list and no row has been
     * tapped.
     */
    private String selectedType;
    /**
     * Filled from BuildConfigBean.ENV_TYPE in loadEnvTypes, so it is unset until onCreate has run.
     */
    private String currentType;

    private OnEnvTypeSelectedListener listener;

    public EnvTypeDialog(Context context) {
        super(context);
    }

    /**
     * 取消
     */
    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * 确认
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            // Example: with current "dev", tapping "test" then confirming gives onSelected(true,
            // "test"), and confirming without a tap gives (false, "dev"); if nothing was ever
            // marked, selectedType is null and isChanged is true.
            listener.onSelected(!currentType.equals(selectedType), selectedType);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_env_type);

        // RecyclerView
        RecyclerView envTypeRv = findViewById(R.id.env_type_rv);
        envTypeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EnvTypeAdapter(getContext());
        // The adapter reports the tapped row's position, which onEnvTypeSelected uses as an index
        // into envTypes.
        adapter.setEnvItemClickListener((position, envType) -> onEnvTypeSelected(position, envType));
        envTypeRv.setAdapter(adapter);

        // 按钮
        findViewById(R.id.env_type_cancel_tv).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.env_type_confirm_tv).setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置窗口属性
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 300dp is converted to pixels for the screen density.
        lp.width = DisplayUtil.dpToPx(getContext(), 300f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        initView();

        // Must follow initView, because loadEnvTypes hands the beans to the adapter it creates.
        loadEnvTypes();
    }

    /**
     * 设置选择结果监听
     */
    public void setOnSelectedListener(OnEnvTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 加载环境类型数据
     */
    private void loadEnvTypes() {
        // 获取环境类型
        List<String> envTypeList = AppInitHelper.getTestEnvs();
        envTypes = new ArrayList<>();

        // 当前环境类型
        currentType = BuildConfigBean.ENV_TYPE;

        // If no name equals currentType, no row is flagged and selectedIndex keeps -1.
        for (int i = 0; i < envTypeList.size(); i++) {
            String envType = envTypeList.get(i);

            EnvTypeBean envTypeBean = new EnvTypeBean();
            envTypeBean.envType = envType;

            // 当前环境类型处于选择状态
            if (currentType.equals(envType)) {
                selectedIndex = i;
                selectedType = envType;
                envTypeBean.selected = true;
            }

            envTypes.add(envTypeBean);
        }

        adapter.setList(envTypes);
    }

    /**
     * 环境类型选择状态变化
     */
    private void onEnvTypeSelected(int position, String envType) {
        // 当前选中的变了
        if (selectedIndex != position) {
            // Skipped when no row started out marked. Example: moving from 2 to 0 clears flag 2,
            // sets flag 0 and redraws the whole list.
            if (selectedIndex >= 0) {
                envTypes.get(selectedIndex).selected = false;
            }
            envTypes.get(position).selected = true;
            adapter.notifyDataSetChanged();

            selectedIndex = position;
            selectedType = envType;
        }
    }

    public interface OnEnvTypeSelectedListener {
        /**
         * 选择完毕
         *
         * @param isChanged true表示前后环境类型不同，即环境有变化
         * @param envType   当前选中的环境类型
         */
        void onSelected(boolean isChanged, String envType);
    }
}
