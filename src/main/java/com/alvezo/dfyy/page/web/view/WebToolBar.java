/*
 * Web page toolbar that inflates its own layout and holds a status bar spacer, a title, back and
 * close buttons and two optional right-hand action slots. Every click on back, close or a right
 * slot goes through onClick, which picks a private handler by view id and forwards to the single
 * OnToolBarEventListener when one is set. setRightEvents stores the two NavRightEventBean objects
 * and redraws both slots from them. The stored beans are what the listener later receives when a
 * slot is tapped.
 */
package com.alvezo.dfyy.page.web.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.web.object.NavRightEventBean;
import com.alvezo.dfyy.widget.StatusBar;

public class WebToolBar extends LinearLayout implements View.OnClickListener {

    public TextView titleView;
    public ImageView closeButton;
    /**
     * May be null; each click handler checks it first, so taps before setOnToolBarEventListener
     * are dropped.
     */
    public OnToolBarEventListener listener;
    public StatusBar statusBar;

    /**
     * Bean last passed to setRightEvents for the first slot; handed unchanged, possibly null, to
     * onRight1Event.
     */
    public NavRightEventBean right1Bean;
    public NavRightEventBean right2Bean;

    public FrameLayout right1Layout;
    public ImageView right1Icon;
    public TextView right1Text;

    public FrameLayout right2Layout;
    public ImageView right2Icon;
    public TextView right2Text;

    public WebToolBar(Context context) {
        this(context, null);
    }

    public WebToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public WebToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true returns this toolbar itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_web_toolbar, this, true);

        // Vertical orientation stacks the inflated children one below another.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.common_red));

        statusBar = view.findViewById(R.id.statusbar);
        titleView = view.findViewById(R.id.toolbar_title_tv);
        closeButton = view.findViewById(R.id.toolbar_close_iv);

        right1Layout = view.findViewById(R.id.toolbar_right1_fl);
        right1Icon = view.findViewById(R.id.toolbar_right1_iv);
        right1Text = view.findViewById(R.id.toolbar_right1_tv);

        right2Layout = view.findViewById(R.id.toolbar_right2_fl);
        right2Icon = view.findViewById(R.id.toolbar_right2_iv);
        right2Text = view.findViewById(R.id.toolbar_right2_tv);

        // The back button is not kept in a field; only its id is needed, for matching in onClick.
        view.findViewById(R.id.toolbar_back_iv).setOnClickListener(this);
        closeButton.setOnClickListener(this);

        right1Layout.setOnClickListener(this);
        right2Layout.setOnClickListener(this);
    }

    private void onBackClick() {
        if (listener != null) {
            listener.onBack();
        }
    }

    private void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onRight1Click() {
        if (listener != null) {
            listener.onRight1Event(right1Bean);
        }
    }

    private void onRight2Click() {
        if (listener != null) {
            listener.onRight2Event(right2Bean);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a view with any other id is ignored.
        if (R.id.toolbar_back_iv == v.getId()) {
            onBackClick();
        } else if (R.id.toolbar_close_iv == v.getId()) {
            onCloseClick();
        } else if (R.id.toolbar_right1_fl == v.getId()) {
            onRight1Click();
        } else if (R.id.toolbar_right2_fl == v.getId()) {
            onRight2Click();
        }
    }

    public boolean getStatusBarVisible(){
        return (statusBar.getVisibility() == View.VISIBLE);
    }

    public void setStatusBarVisible(boolean visible){
        // Shown only when requested and the API level is KITKAT (19) or higher; otherwise GONE, so
        // it takes no space.
        if(visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            statusBar.setVisibility(View.VISIBLE);
        }else{
            statusBar.setVisibility(View.GONE);
        }
    }

    public void setWebTitle(String title) {
        // Null or empty titles are ignored, so the previous title stays on screen.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * @param visible 关闭按钮的可见性
     */
    public void setCloseBtnVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setOnToolBarEventListener(OnToolBarEventListener listener) {
        this.listener = listener;
    }

    public interface OnToolBarEventListener {

        void onBack();

        void onClose();

        void onRight1Event(NavRightEventBean bean);

        void onRight2Event(NavRightEventBean bean);
    }

    public void setRightEvents(NavRightEventBean right1, NavRightEventBean right2) {
        right1Bean = right1;
        right2Bean = right2;

        // Both slots are rebound on every call; passing null for one hides that slot.
        bindRightEvent(right1Layout, right1Icon, right1Text, right1Bean);
        bindRightEvent(right2Layout, right2Icon, right2Text, right2Bean);
    }


    private void bindRightEvent(FrameLayout layout, ImageView icon, TextView text, NavRightEventBean right) {
        // Everything is reset first so a slot that showed an icon or text keeps none of it when
        // rebound to another bean or to null.
        layout.setVisibility(View.GONE);
        icon.setImageResource(0);
        icon.setVisibility(View.GONE);
        text.setText("");
        text.setVisibility(View.GONE);
        if (right == null) {
            return;
        }

        // The constant is compared first, so a null or unknown eventType matches no branch and the
        // slot stays hidden; for example "share_event" shows the share icon, "save_pdf" shows the
        // save string as text.
        if ("open_event".equals(right.eventType)) {
            showRightText(layout, text, right.eventTitle);
        } else if ("share_event".equals(right.eventType)) {//分享
            showRightIcon(layout, icon, R.drawable.head_share);
        } else if ("fund_more".equals(right.eventType)) {
            showRightIcon(layout, icon, R.drawable.body_more_white);
        } else if ("search_event".equals(right.eventType)) {
            showRightIcon(layout, icon, R.drawable.head_search);
        } else if ("save_pdf".equals(right.eventType)) {
            showRightText(layout, text, getContext().getString(R.string.action_save));
        }

    }

    private void showRightText(FrameLayout layout, TextView text, String title) {
        // An "open_event" bean with an empty eventTitle leaves the slot hidden, since there is
        // nothing to display.
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
            text.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void showRightIcon(FrameLayout layout, ImageView icon, int resId) {
        // Icon slots become visible regardless of the bean's title.
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }
}
