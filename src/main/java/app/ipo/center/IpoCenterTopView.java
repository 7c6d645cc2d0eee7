/*
 * Builds the IPO center header: a banner sized from the screen width, plus four tappable rows that
 * open the subscription record, the appointment record, a help article and a video course.
 * createView inflates the layout and keeps the row text views. It registers this object as the
 * click listener on each row container, and onClick dispatches by view id. Row labels are set in
 * setPosition rather than at inflation, so they are reapplied whenever the pager positions this
 * item. Banner entries arrive through setBannerList, and taps on them are routed by onBannerClick.
 */
package app.ipo.center;

import app.util.DisplayUtil;
import app.util.IntentUtil;
import app.ui.pager.BaseItemView;
import app.web.WebViewHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.common.bean.BannerBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.alvezo.dfyy.widget.banner.Banner;
import com.alvezo.dfyy.widget.banner.BannerAdapter;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class IpoCenterTopView extends BaseItemView implements View.OnClickListener {
    public Banner<BannerBean> banner;
    public TextView subscribeRecordTv;
    public TextView appointmentRecordTv;
    public TextView knowledgeTv;
    public TextView classTv;

    public IpoCenterTopView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public View createView(Context context, ViewGroup rootView) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_ipo_center_top_layout, rootView, false);

        banner = root.findViewById(R.id.ipo_banner);
        // Must follow the banner lookup, because initBanner reads and resizes the banner's layout
        // params.
        initBanner(context);

        subscribeRecordTv = root.findViewById(R.id.ipo_center_subscribe_record_tv);
        root.findViewById(R.id.ipo_center_subscribe_record_ll).setOnClickListener(this);

        appointmentRecordTv = root.findViewById(R.id.ipo_center_appointment_record_tv);
        root.findViewById(R.id.ipo_center_appointment_record_ll).setOnClickListener(this);

        knowledgeTv = root.findViewById(R.id.ipo_center_knowledge_tv);
        root.findViewById(R.id.ipo_center_knowledge_ll).setOnClickListener(this);

        classTv = root.findViewById(R.id.ipo_center_class_tv);
        root.findViewById(R.id.ipo_center_class_ll).setOnClickListener(this);

        return root;
    }

    @Override
    public void bindItem(Object data) {

    }

    /**
     * Relies on createView having assigned banner already; calling it earlier would dereference
     * null.
     */
    public void setBannerList( ArrayList<BannerBean> list){
        banner.setList(list);
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        subscribeRecordTv.setText(R.string.ipo_subscribe_record);
        appointmentRecordTv.setText(R.string.ipo_appointment_record);
        knowledgeTv.setText(R.string.ipo_knowledge);
        classTv.setText(R.string.ipo_class);
    }

    @Override
    public void onClick(View view) {
        if (R.id.ipo_center_subscribe_record_ll == view.getId()) {
            openSubscribeRecord();
        } else if (R.id.ipo_center_appointment_record_ll == view.getId()) {
            openAppointmentRecord();
        } else if (R.id.ipo_center_knowledge_ll == view.getId()) {
            openHelpCenter();
        } else if (R.id.ipo_center_class_ll == view.getId()) {
            openVideoCourse();
        }
    }

    private void openSubscribeRecord() {
        // Hands IntentUtil.openTdxWithCallback a callback that opens the native module GG.wdsq
        // under the key "subscribeRecord".
        IntentUtil.openTdxWithCallback(context, "subscribeRecord", () -> TdxUtil.openNativeModule("GG.wdsq"));
    }

    private void openAppointmentRecord() {
        // After openTdxAfterCheck's check, asks tdxAppFuncs for tdxEnumTradeAcc. The callback logs
        // its four arguments and takes zjzh from the last one with TdxUtil.parseZjzh. It then
        // opens the record page with that value as the account query parameter, with a token added
        // by buildUrlWithToken. If parsing yields an empty or null zjzh, nothing opens.
        IntentUtil.openTdxAfterCheck(context, "appointmentRecord",
                () -> tdxAppFuncs.getInstance().tdxFuncCall("appointmentRecord", "tdxEnumTradeAcc", null,
                        (s, s1, i, s2) -> {
                            LogUtil.i("IpoCenter", "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
                            String zjzh = TdxUtil.parseZjzh(s2);
                            if (!TextUtils.isEmpty(zjzh)) {
                                TdxUtil.openWebPage(WebViewHelper.buildUrlWithToken("app/ipo/index.html#/ipo/record?account=" + zjzh));
                            }
                        }));
    }

    private void openHelpCenter() {
        // The help and course pages are fixed addresses passed only through buildFullUrl and
        // opened directly, with no runAfterLogin step and no token, unlike banner links.
        TdxUtil.openWebPage(WebViewHelper.buildFullUrl("https://app.broker.example/app/help/templates/details.html?hId=97"));
    }

    private void openVideoCourse() {
        TdxUtil.openWebPage(WebViewHelper.buildFullUrl("https://app.broker.example/app/school-app/index.html#/video?cId=35&sId=3"));
    }

    private void initBanner(Context context) {
        // Banner height follows the 375:82 design ratio of the screen width
        float screenWidth = DisplayUtil.getScreenWidth(context);
        // For example, a 1080 px wide screen gives 1080 * 82 / 375 = 236.16, which the int cast
        // truncates to 236.
        int height = (int) (screenWidth * 82 / 375);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = height;
        BannerAdapter adapter = new BannerAdapter(context);
        // Banner taps arrive at onBannerClick with the tapped position and entry.
        adapter.setOnItemClickListener(this::onBannerClick);
        banner.setAdapter(adapter);
    }

    private void onBannerClick(int position, BannerBean item) {
        LogUtil.d("IpoCenter", "ipo banner onClick " + item);
        // A null entry is ignored. A url that is non-empty and starts with "http" (which also
        // matches "https") opens after login with a token appended. Anything else, including an
        // empty or null url, goes to RouterUtil.handleUrl.
        if (item != null) {
            String url = item.url;
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                IntentUtil.runAfterLogin(context, () -> TdxUtil.openWebPage(WebViewHelper.appendToken(url)));
            } else {
                RouterUtil.handleUrl(context, url);
            }
        }
    }
}
