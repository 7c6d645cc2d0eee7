/*
 * Lets the user choose which menu the home page opens with. loadOptions asks tdxAppFuncs, through
 * tdxGetXTSet, for the option names and the current choice, appends a system-default entry, and
 * builds one row per name with a check icon on the chosen one. Each tap moves the check and saves
 * the choice through tdxSetXTSet. The system default is stored as -1 and shown as the last row.
 */
package com.alvezo.dfyy.page.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.tdx.XTSetBean;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>首页偏好设置页面<br>
 */
public class SettingHomePreferencesActicity extends AppBaseActivity {
    public static final String TAG = "SettingHomePreferencesActicity";

    public LinearLayout optionsLayout;

    /**
     * Position of the checked row in optionNames, system default included.
     */
    public int selectedIndex;
    public List<String> optionNames;
    public List<CommonSettingMenuItem> itemViews = new ArrayList<>();

    private void loadOptions() {
        try {
            JSONObject param = new JSONObject();
            param.put("SetType", "#GetFrameMenuName#");
            tdxAppFuncs.getInstance().tdxFuncCall("setHomePrefs", "tdxGetXTSet", param.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String s, String s1, int i, String s2) {
                    LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                    XTSetBean setBean = TdxUtil.parseSetBean(s2);
                    if (setBean != null && setBean.option != null) {
                        // Worked example: curNo -1 with options [A, B] gives selectedIndex 2,
                        // which after the append below is the system-default row; any other curNo
                        // is used directly as the row index.
                        selectedIndex = setBean.curNo;
                        optionNames = setBean.option;
                        // -1 stands for the system default, appended as the last option
                        if (selectedIndex == -1) {
                            selectedIndex = optionNames.size();
                        }
                        // This appends to setBean.option itself, which optionNames now refers to.
                        optionNames.add(getString(R.string.setting_home_preferences_sys));
                        buildOptions();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void buildOptions() {
        // Rebuilt from scratch so row positions match optionNames indexes, which selectedIndex and
        // OptionClickListener rely on.
        itemViews = new ArrayList<>();

        optionsLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.common_setting_item_height));

        int len = optionNames.size();
        for (int i = 0; i < len; i++) {
            CommonSettingMenuItem item = new CommonSettingMenuItem(this);
            item.setLeftIconVisible(false);
            item.setTitleText(optionNames.get(i));
            // Every row gets the check icon but starts with it hidden; selecting a row only
            // toggles its visibility.
            item.setRightIcon(R.drawable.body_mine_chosen);
            item.setRightIconVisible(false);
            item.setOnClickListener(new OptionClickListener(i));
            // No divider above the first row.
            item.setTopDividerVisible(i != 0);

            itemViews.add(item);
            optionsLayout.addView(item, layoutParams);
        }

        itemViews.get(selectedIndex).setRightIconVisible(true);
    }

    private void saveOptions() {
        // Maps back to the stored value: with [A, B, system], the last index 2 becomes -1 and
        // index 1 stays 1.
        int curNo = selectedIndex;
        if (curNo == optionNames.size() - 1) {
            curNo = -1;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("SetType", "#GetFrameMenuName#");
            param.put("CurNo", curNo);
            // The reply is only logged; the on-screen check has already moved.
            tdxAppFuncs.getInstance().tdxFuncCall("getHomePrefs", "tdxSetXTSet", param.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String s, String s1, int i, String s2) {
                    LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance closes itself instead of restoring state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_setting_home_preferences);
    }

    @Override
    public void initData() {
        loadOptions();
    }

    @Override
    public void initViews() {
        optionsLayout = (LinearLayout) findViewById(R.id.setting_home_preferences_ll);
    }

    public class OptionClickListener implements View.OnClickListener {
        public int position;

        public OptionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A tap on the row that is already checked still saves again.
            itemViews.get(selectedIndex).setRightIconVisible(false);

            itemViews.get(position).setRightIconVisible(true);

            selectedIndex = position;

            saveOptions();
        }
    }
}
