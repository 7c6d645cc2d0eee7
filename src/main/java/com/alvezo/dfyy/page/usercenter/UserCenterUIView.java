/*
 * Shows the user centre as a recycler list that refreshList rebuilds from scratch, reading the
 * login state from UserSession each time. Rebuilds happen when content is first shown, whenever
 * the page shows, on a language change and on three event-bus events. Menu clicks come back as
 * item ids and are dispatched in onMenuItemClick, where some actions are wrapped in a login check.
 */
package com.alvezo.dfyy.page.usercenter;

import app.account.UserSession;
import app.feedback.model.FeedbackLocalStore;
import app.feedback.model.FeedbackRepository;
import app.usercenter.empty.EmptyItem;
import app.util.IntentUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.feedback.FeedbackActivity;
import com.alvezo.dfyy.page.usercenter.bean.UserCommonItemBean;
import com.alvezo.dfyy.page.usercenter.bean.UserCommunityItemBean;
import com.alvezo.dfyy.page.usercenter.bean.UserInfoHeaderBean;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * "Me" tab: user header (login or profile), community shortcuts, then the menu (account safety,
 * feedback, customer service, settings). The list is rebuilt whenever the page shows or the login
 * state or profile changes.
 */
public class UserCenterUIView extends DFUIViewBase {
    /**
     * Item ids are passed to each menu bean and matched again in onMenuItemClick, so they must
     * stay distinct.
     */
    public static final int ITEM_ACCOUNT_SAFE = 1;
    public static final int ITEM_FEEDBACK = 2;
    public static final int ITEM_CUSTOMER_SERVICE = 3;
    public static final int ITEM_SETTING = 4;

    public RecyclerView recyclerView;
    public UserCenterAdapter adapter;

    public UserCenterUIView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler mHandler, Context mContext) {
        super.InitView(mHandler, mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_center, null, false);
        SetShowView(view);
        return view;
    }

    @Override
    public boolean needsEventBus() {
        // Returns true to opt this view in to event-bus delivery for the three handlers below.
        return true;
    }

    @Override
    public void onContentShown(View view) {
        super.onContentShown(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new UserCenterAdapter(view.getContext());
        // Clicks report an item id, which is matched against the ITEM_ constants.
        adapter.setCommonItemClickListener(this::onMenuItemClick);
        recyclerView.setAdapter(adapter);
        // The first build happens here, once the adapter exists.
        refreshList();
    }

    @Override
    public void showPage(boolean isFirst) {
        super.showPage(isFirst);
        refreshList();
    }

    @Override
    public void onLanguageChanged() {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(FeedbackLocalStore event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEditSuccessEvent(EmptyItem event) {
        refreshList();
    }

    public void refreshList() {
        // Events and showPage can arrive before onContentShown creates the adapter; those calls do
        // nothing.
        if (adapter == null) {
            return;
        }
        List<BaseViewItemBean> items = new ArrayList<>();
        boolean login = UserSession.isLoggedIn();
        // The user object is read only when logged in; otherwise the header gets null.
        items.add(new UserInfoHeaderBean(login, login ? UserSession.getUser() : null));
        items.add(new UserCommunityItemBean());
        items.add(new UserCommonItemBean(ITEM_ACCOUNT_SAFE, R.drawable.user_ic_menu_safe,
                R.string.setting_account_and_security, R.drawable.user_ic_arrow_right, true, false));
        items.add(new UserCommonItemBean(ITEM_FEEDBACK, R.drawable.user_ic_menu_feedback,
                R.string.user_center_menu_feedback, R.drawable.user_ic_arrow_right, false, true));
        items.add(new UserCommonItemBean(ITEM_CUSTOMER_SERVICE, R.drawable.user_ic_menu_service,
                R.string.user_center_menu_service, R.drawable.user_ic_arrow_right, false, true));
        items.add(new UserCommonItemBean(ITEM_SETTING, R.drawable.user_ic_menu_setting,
                R.string.setting_title, R.drawable.user_ic_arrow_right, true, false));
        // Every call builds new beans, so the header always reflects the current session.
        adapter.setList(items);
    }

    private void onMenuItemClick(int itemType) {
        Context context = recyclerView.getContext();
        // Account safety and feedback run only after login, through runAfterLogin; customer
        // service and settings open straight away.
        if (ITEM_ACCOUNT_SAFE == itemType) {
            // Opens a native module by its id string through TdxUtil.
            IntentUtil.runAfterLogin(context, () -> TdxUtil.openNativeModule("DF_ME_SAFE_ACC"));
        } else if (ITEM_FEEDBACK == itemType) {
            IntentUtil.runAfterLogin(context, () -> context.startActivity(new Intent(context, FeedbackActivity.class)));
        } else if (ITEM_CUSTOMER_SERVICE == itemType) {
            IntentUtil.openCustomerService(context);
        } else if (ITEM_SETTING == itemType) {
            TdxUtil.openNativeModule("DF_ME_SETTING");
        }
    }
}
