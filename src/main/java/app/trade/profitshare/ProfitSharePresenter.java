/*
 * Turns one profit bean into screen state and a shareable image. onProfitBean stores the bean,
 * derives profit, breakeven or loss from the sign of profZdf, and pushes the status, ratio,
 * description, value text and stock to the view while styling the off-screen poster view and
 * setting the background colour. The tab callbacks only swap the value text between percentage and
 * currency amount. onShare draws the captured view plus the poster view into a bitmap, saves it,
 * caches its path per tab and hands it to a lazily created ShareHelper. The tab callbacks and
 * onShare read profitBean and backgroundColor, so onProfitBean has to run first.
 */
package app.trade.profitshare;

import app.util.DisplayUtil;
import app.util.FileUtils;
import app.util.NumberUtil;
import app.util.PhotoUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.trade.share.TradeProfitSharePosterBottomView;
import com.alvezo.dfyy.page.trade.share.bean.TradeProfitShareBean;
import com.alvezo.dfyy.page.trade.share.bean.TradeStockBean;
import com.alvezo.dfyy.share.ShareHelper;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.share.bean.ShareParamsBean;
import com.alvezo.dfyy.util.LogUtil;

public class ProfitSharePresenter implements ProfitShareContract.Presenter {

    public static final String TAG = "TradeProfitSharePresenter";

    /**
     * Tab ids stored in tabType; they pick both the value text and which cached image path onShare
     * uses.
     */
    public static final int TAB_RATIO = 0;

    public static final int TAB_AMOUNT = 1;

    /**
     * Status ids chosen in updateProfitView from the sign of profZdf and dispatched by
     * applyStatus.
     */
    public static final int STATUS_PROFIT = 0;

    public static final int STATUS_BREAKEVEN = 1;

    public static final int STATUS_LOSS = 2;

    public ProfitShareContract.View2 view;

    public Activity activity;

    /**
     * Starts on the ratio tab, so the first onProfitBean shows percentage text.
     */
    public int tabType = TAB_RATIO;

    //分享底部View
    public TradeProfitSharePosterBottomView posterView;

    /**
     * Set by applyStatus and painted first in renderPoster; it stays 0 if applyStatus never ran.
     */
    public int backgroundColor;

    /**
     * Once non-empty, getPosterPath returns it without re-rendering; nothing in this class clears
     * it, including a later onProfitBean.
     */
    public String ratioImagePath;

    public String amountImagePath;

    public TradeProfitShareBean profitBean;

    /**
     * Created together with shareBean on the first successful onShare; later shares reuse both.
     */
    public ShareHelper shareHelper;
    public ShareBean shareBean;

    public ProfitSharePresenter(ProfitShareContract.View2 view, Activity activity) {
        this.view = view;
        this.activity = activity;

        // Built here so applyStatus and onProfitBean can style it before any share.
        posterView = new TradeProfitSharePosterBottomView(activity);
    }

    /**
     * Accepts an optional leading sign and drops the last character as a unit, returning the
     * unsigned value; e.g. "+12.34%" gives substring "12.34" and 12.34. Parse failures, including
     * a lone "+" whose substring(1, 0) throws, are logged and yield 0.
     */
    private double parseRatio(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        double ratio = 0;

        if (str.startsWith("+") || str.startsWith("-")) {
            try {
                ratio = Double.parseDouble(str.substring(1, str.length() - 1));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        } else {
            try {
                ratio = Double.parseDouble(str.substring(0, str.length() - 1));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        return ratio;
    }

    /**
     * Unsigned text gets a "+" prefix, so an empty input shows "+0.00%".
     */
    private void showRatioText(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0.00%";
        }

        if (str.startsWith("+") || str.startsWith("-")) {
            view.showProfitValue(str);
        } else {
            view.showProfitValue("+" + str);
        }
    }

    private ShareBean createShareBean() {
        ShareBean shareBean = new ShareBean();
        // filePath is left unset here and filled in on each onShare.
        shareBean.platforms = ShareHelper.getDefaultPlatforms();

        ShareParamsBean paramsBean = new ShareParamsBean();
        paramsBean.type = 1;
        shareBean.params = paramsBean;

        return shareBean;
    }

    private Bitmap renderPoster() {
        View shotView = view.getShareView();

        // Width is forced to the screen width and height capped at screen height, so the poster's
        // measured size is known before its height feeds realHeight.
        posterView.measure(
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(activity), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenHeight(activity), View.MeasureSpec.AT_MOST)
        );
        posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());

        //真实宽度
        int realWidth = shotView.getWidth();
        //真实高度，减掉shotView底部的圆角
        int realHeight = shotView.getHeight() + posterView.getHeight() -
                activity.getResources().getDimensionPixelSize(R.dimen.trade_profit_share_frame_radius);
        Bitmap bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //绘制背景色
        canvas.drawColor(backgroundColor);

        //绘制中间截图部分
        shotView.draw(canvas);

        //canvas不从头部开始绘制
        int offsetY = realHeight - posterView.getHeight();
        canvas.translate(0, offsetY);

        //绘制底部
        posterView.draw(canvas);

        return bitmap;
    }

    //获取需要分享的文件
    private String getPosterPath() {
        if (tabType == TAB_RATIO) {
            if (TextUtils.isEmpty(ratioImagePath)) {
                ratioImagePath = savePosterFile();
            }
            return ratioImagePath;
        } else {
            if (TextUtils.isEmpty(amountImagePath)) {
                amountImagePath = savePosterFile();
            }
            return amountImagePath;
        }
    }

    //保存分享文件并返回路径
    private String savePosterFile() {
        Bitmap bitmap = renderPoster();
        if (bitmap == null) {
            return null;
        }
        String photo = PhotoUtil.newImagePath();
        // Saved with quality 90; the bitmap is recycled right after, so it must not be used once
        // this returns.
        FileUtils.saveBitmap(bitmap, photo, 90);
        bitmap.recycle();
        // A missing file yields null, which makes onShare stop without sharing.
        return FileUtils.fileExists(photo) ? photo : null;
    }

    //更新收益和展示
    private void updateProfitView() {
        String profZdf = profitBean.profZdf;

        // profZdf must be non-null; an empty value returns early and leaves status, description
        // and text as they were.
        if (profZdf.isEmpty()) {
            return;
        }

        double ratio = parseRatio(profZdf);

        int status = STATUS_PROFIT;
        // Only the leading character decides the status, so any unsigned string such as "0.00%"
        // counts as breakeven.
        if (profZdf.startsWith("+")) {
            //盈利
            status = STATUS_PROFIT;
        } else if (profZdf.startsWith("-")) {
            //亏损
            status = STATUS_LOSS;
        } else {
            //打平
            status = STATUS_BREAKEVEN;
        }

        // Must run before sharing since it sets backgroundColor and the poster style that
        // renderPoster uses.
        applyStatus(status, ratio);

        //设置盈利描述
        showProfitDescription(profitBean.profType, status);

        // Follows the current tab, so a new bean keeps a tab the user already picked.
        if (tabType == TAB_RATIO) {
            showRatioText(profitBean.profZdf);
        } else {
            setProfitText(profitBean.prof, getCurrencyName(profitBean.profType));
        }
    }

    @Override
    public void onProfitBean(TradeProfitShareBean tradeProfitShareBean) {
        profitBean = tradeProfitShareBean;

        updateProfitView();

        updateStock(profitBean.stock, profitBean.profType);

        // The share content is shown and sharing enabled only after the text is set; the QR data
        // is only needed once the poster is drawn in renderPoster.
        view.showShareContent();
        view.enableShare();
        posterView.setQrCodeUrl(profitBean.url);
        posterView.setQrTips(profitBean.qrTips);
    }

    @Override
    public void onShare() {
        // Rendering and saving run synchronously on the calling thread between showProgress and
        // hideProgress.
        view.showProgress();
        String posterPath = getPosterPath();
        view.hideProgress();
        LogUtil.i(TAG, "onShare file=" + posterPath);

        if (TextUtils.isEmpty(posterPath)) {
            return;
        }

        // The first share creates helper and bean; later shares only overwrite filePath on the
        // same bean.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(activity);
            shareBean = createShareBean();
        }

        shareBean.params.filePath = posterPath;

        shareHelper.share2(shareBean);

    }

    /**
     * Releases the helper only if a share ever created it.
     */
    @Override
    public void onDestroy() {
        if (shareHelper != null) {
            shareHelper.release2();
        }
    }

    /**
     * Only the text changes; status, colour and poster style from applyStatus stay the same.
     */
    @Override
    public void onTabRatioChoose() {
        LogUtil.i(TAG, "onTabRatioChoese");
        tabType = TAB_RATIO;

        view.showRatioTab();

        showRatioText(profitBean.profZdf);
    }

    @Override
    public void onTabAmountChoose() {
        LogUtil.i(TAG, "onTabAmountChoose");
        tabType = TAB_AMOUNT;

        view.showAmountTab();

        setProfitText(profitBean.prof, getCurrencyName(profitBean.profType));
    }

    /**
     * Strips a leading sign and returns the magnitude, e.g. "-1234.5" gives 1234.5; an unparsable
     * value is logged and gives 0.
     */
    private double parseAmount(String prof) {
        if (TextUtils.isEmpty(prof)) {
            return 0;
        }

        double amount = 0;
        if (prof.startsWith("+") || prof.startsWith("-")) {
            try {
                amount = Double.parseDouble(prof.substring(1));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        } else {
            try {
                amount = Double.parseDouble(prof);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        return amount;

    }

    /**
     * profType picks the asset label: 0, 7 and 8 use total assets, 2 HKD assets, 3 USD assets, 1
     * RMB assets, any other value positions. Loss uses the lose template; profit and breakeven
     * share the profit template.
     */
    private void showProfitDescription(int profType, int profStatus) {
        //总资产
        if (0 == profType || 8 == profType || 7 == profType) {
            if (profStatus == STATUS_LOSS) {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_lose_text, activity.getString(R.string.stock_account_asset_total)));
            } else {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_profit_text, activity.getString(R.string.stock_account_asset_total)));
            }
        } else if (2 == profType) {
            if (profStatus == STATUS_LOSS) {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_lose_text, activity.getString(R.string.stock_account_asset_hkd)));
            } else {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_profit_text, activity.getString(R.string.stock_account_asset_hkd)));
            }
        } else if (3 == profType) {
            if (profStatus == STATUS_LOSS) {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_lose_text, activity.getString(R.string.stock_account_asset_usd)));
            } else {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_profit_text, activity.getString(R.string.stock_account_asset_usd)));
            }
        } else if (1 == profType) {
            if (profStatus == STATUS_LOSS) {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_lose_text, activity.getString(R.string.stock_account_asset_rmb)));
            } else {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_profit_text, activity.getString(R.string.stock_account_asset_rmb)));
            }
        } else { //持仓合计
            if (profStatus == STATUS_LOSS) {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_lose_text, activity.getString(R.string.stock_position)));
            } else {
                view.showDescription(activity.getString(R.string.trade_profit_share_desc_profit_text, activity.getString(R.string.stock_position)));
            }
        }
    }

    /**
     * The sign is copied from prof, or "+" when unsigned. Magnitudes of 1,000,000 or more are
     * divided by 10000 and followed by the ten-thousand label, e.g. "+2500000" becomes "+",
     * formatNumber(250), a space, the label, then the currency.
     */
    private void setProfitText(String prof, String currency) {
        if (TextUtils.isEmpty(prof)) {
            prof = "0.00";
        }
        SpannableStringBuilder tv_money_ssb = new SpannableStringBuilder();
        // True makes 20 a dp size rather than pixels.
        AbsoluteSizeSpan tv_money_span = new AbsoluteSizeSpan(20, true);

        double amount = parseAmount(prof);

        if (prof.startsWith("+") || prof.startsWith("-")) {
            tv_money_ssb.append(prof.charAt(0));
        } else {
            tv_money_ssb.append("+");
        }

        if (Double.compare(amount, 1000000) >= 0) {
            //需要换为万
            double wanAmount = amount / 10000;
            String value = NumberUtil.formatNumber(wanAmount);
            tv_money_ssb.append(value);
            tv_money_ssb.append(" ");
            tv_money_ssb.append(activity.getString(R.string.ten_thousand));
        } else {
            tv_money_ssb.append(NumberUtil.formatNumber(amount));
            tv_money_ssb.append(" ");
        }

        tv_money_ssb.append(currency);
        // The 20dp span runs from the first "." to the end, so fractional digits, unit and
        // currency take that size; this relies on the text containing a ".".
        tv_money_ssb.setSpan(tv_money_span, tv_money_ssb.toString().indexOf("."), tv_money_ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        view.showProfitValue(tv_money_ssb);
    }

    private String getCurrencyName(int profType) {
        String currency = null;
        // 3, 6 and 7 map to USD, 1, 4 and 8 to RMB, and every other type, including 0, 2 and 5, to
        // HKD.
        if (3 == profType || 6 == profType || 7 == profType) {
            currency = activity.getString(R.string.currency_usd);
        } else if (1 == profType || 4 == profType || 8 == profType) {
            currency = activity.getString(R.string.currency_rmb);
        } else {
            currency = activity.getString(R.string.currency_hkd);
        }
        return currency;
    }

    private void updateStock(TradeStockBean stockBean, int profType) {
        // Only types 4, 5 and 6 show a stock; others pass null to the view.
        if (5 == profType || 6 == profType || 4 == profType) {
            view.showStock(stockBean);
        } else {
            view.showStock((TradeStockBean) null);
        }
    }


    /**
     * value is the unsigned ratio from parseRatio. Each branch updates the view's status and
     * ratio, the backgroundColor renderPoster paints and the poster style, keeping the screen and
     * the shared image consistent.
     */
    private void applyStatus(int status, double value) {
        if (status == STATUS_PROFIT) {
            //盈利
            view.showProfitStatus();
            view.showProfitRatio(value);
            backgroundColor = activity.getResources().getColor(R.color.trade_profit_share_status_profit_bg);
            posterView.setProfitStyle();
        } else if (status == STATUS_BREAKEVEN) {
            //打平
            view.showBreakevenStatus();
            view.showBreakevenRatio(value);
            backgroundColor = activity.getResources().getColor(R.color.trade_profit_share_status_breakeven_bg);
            posterView.setBreakevenStyle();
        } else if (status == STATUS_LOSS) {
            //亏损
            view.showLossStatus();
            view.showLossRatio(value);
            backgroundColor = activity.getResources().getColor(R.color.trade_profit_share_status_loss_bg);
            posterView.setLossStyle();
        }
    }

    /**
     * Results are forwarded only once a share has created the helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult2(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing before the first share.
     */
    @Override
    public void dismissShare() {
        if (shareHelper != null) {
            shareHelper.dismissAll();
        }
    }
}
