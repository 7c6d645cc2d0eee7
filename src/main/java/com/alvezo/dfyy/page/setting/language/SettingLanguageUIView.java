/*
 * Shows a language picker screen: the layout is inflated in InitView, the list and adapter are
 * built once the content is shown, and rows are filled from UserSession when the view is bound.
 * Tapping a different row moves the check icon, stores the chosen code, applies the mapped app
 * language to the application and to this context when it changed, then returns to the previous
 * screen.
 */
package com.alvezo.dfyy.page.setting.language;

import app.account.UserSession;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.setting.language.bean.LanguageBean;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LanguageUtil;
import com.alvezo.dfyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingLanguageUIView extends DFUIViewBase {
    public static final String TAG = "SettingLanguageUIView";

    public RecyclerView           recyclerView;
    public SettingLanguageAdapter adapter;

    public SettingLanguageUIView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View v = LayoutInflater.from(context).inflate(
                R.layout.view_setting_language, null, false);
        SetShowView(v);
        return v;
    }

    @Override
    public void onContentShown(View view) {
        super.onContentShown(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        // onShowViewBound dereferences the adapter created here, so it relies on this having run
        // first.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(null);
        adapter = new SettingLanguageAdapter(mContext);
        recyclerView.setAdapter(adapter);

        adapter.setOnLanguageItemClickListener((position, language) -> {
            onLanguageItemSelected(position, language);
        });
    }

    private void onLanguageItemSelected(int position, String language) {
        // Tapping the row already selected does nothing, so no language update or navigation
        // happens.
        if (position != adapter.getSelectedPosition()) {
            adapter.setSelectedPosition(position);
            // A full refresh rebinds every row so the icon moves from the old row to the new one.
            adapter.notifyDataSetChanged();
            updateLanguage(language);
        }
    }

    private void updateLanguage(String language) {
        String appBeforeLanguage = UserSession.getAppLanguage();
        String appLang = LanguageUtil.toAppLanguage(language);
        LogUtil.i(TAG, "updateLanguage language=" + language + ", appLanguage=" + appLang);

        // The locale is reapplied only when the mapped app language differs from the saved one;
        // the raw setting code below is stored either way.
        if (!appLang.equals(appBeforeLanguage)) {
            // app改变语言的根源
            LanguageUtil.applyLanguage(DFApp.getInstance().getApplication(), appLang);
            LanguageUtil.applyLanguage(mContext, appLang);
            UserSession.setUserLanguage(appLang);
        }
        UserSession.setLanguage(language);
        TdxUtil.returnToSuperior();
    }

    @Override
    public void onShowViewBound() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean(R.string.language_system, ""));
        list.add(new LanguageBean(R.string.language_zh, "simple"));
        list.add(new LanguageBean(R.string.language_zh_hk, "traditional"));
        // Maps the stored code to a row: "simple" gives 1, "traditional" gives 2, and any other
        // value, including null or the empty code of the first entry, gives 0.
        String language = UserSession.getLanguage();
        if ("simple".equals(language)) {
            adapter.setSelectedPosition(1);
        } else if ("traditional".equals(language)) {
            adapter.setSelectedPosition(2);
        } else{
            adapter.setSelectedPosition(0);
        }
        // Selection is set before the list so the first bind already shows the icon on the right
        // row.
        adapter.setList(list);
    }
}
