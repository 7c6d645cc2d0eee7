/*
 * Binds one IPO row from the ipoInfo key-value map plus optional appointment data, formats fee and
 * margin figures, and routes the row's two buttons to an ItemClickListener. bindItem resets the
 * labels, fills every field, and then picks a state from which records exist: ipoRecord wins over
 * appointmentRecord, and with neither record both actions are open. onClick reads that stored
 * state, so clicks only make sense after bindItem. Each state leaves visible only the buttons
 * whose clicks it handles. The stock name is applied by a posted task guarded by pendingStockName,
 * so a late task from an earlier bind cannot overwrite a newer name.
 */
package ipo.subscribing.item;

import ipo.subscribing.IpoConstants;
import app.ui.pager.BaseItemView;
import app.util.NumberUtil;
import app.util.StockUtil;
import app.util.ViewUtil;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.ipo.subscribing.bean.IpoSubscribingItemBean;
import com.alvezo.dfyy.tdx.TdxUtil;

public class IpoSubscribingItemView extends BaseItemView<IpoSubscribingItemBean> implements View.OnClickListener {
    public TextView stockNameTv;
    public TextView stockCodeTv;
    public TextView boardLotTv;
    public TextView admissionFeeTv;

    public TextView subscribeTitleTv;
    public ImageView subscribeStateIv;
    public TextView subscribeStateTv;
    public TextView subscribeBtn;
    public TextView issuePriceTitleTv;
    public TextView issuePriceTv;
    public TextView dateToMarketTitleTv;
    public TextView dateToMarketTv;
    public TextView deadlineSubscribeTitleTv;
    public TextView deadlineSubscribeTv;
    public TextView refundDateTitleTv;
    public TextView refundDateTv;
    public TextView maxMarginRatioTitleTv;
    public TextView maxMarginRatioTv;
    public TextView minMarginAmountTitleTv;
    public TextView minMarginAmountTv;

    public ConstraintLayout marginAppointLayout;
    public TextView marginAppointTitleTv;
    public ImageView marginAppointStateIv;
    public TextView marginAppointStateTv;
    public TextView marginAppointBtn;
    public TextView appointDeadlineTitleTv;
    public TextView appointDeadlineTv;

    public TextView marginSupportTypeTitleTv;
    public TextView marginSupportTypeTv;

    /**
     * Set only at the end of bindItem. It defaults to 0, which is STATE_SUBSCRIBE, and a bind that
     * hides the row leaves the previous value in place.
     */
    public int state;// IpoConstants.SubscribeState

    /**
     * Holds the name from the latest bind. A posted stock-name task applies its name only if it
     * still equals this value.
     */
    private String pendingStockName;

    public ItemClickListener itemClickListener;

    /**
     * The help callbacks pass only a position; the action callbacks also pass the bound item.
     */
    public interface ItemClickListener {
        void onAppointHelpClick(int position);
        void onAppointClick(int position, IpoSubscribingItemBean itemBean);
        void onSubscribeHelpClick(int position);
        void onSubscribeClick(int position, IpoSubscribingItemBean itemBean);
    }

    public IpoSubscribingItemView(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }

    @Override
    public View createView(Context context, ViewGroup parentViewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ipo_subscribing_item, parentViewGroup, false);
        stockNameTv = (TextView) view.findViewById(R.id.ipo_stock_name_tv);
        stockCodeTv = (TextView) view.findViewById(R.id.ipo_stock_code_tv);
        boardLotTv = view.findViewById(R.id.ipo_stock_board_lot_tv);
        admissionFeeTv = view.findViewById(R.id.ipo_stock_admission_fee_tv);
        subscribeTitleTv = view.findViewById(R.id.ipo_ordinary_subscribe_title_tv);
        subscribeStateIv = view.findViewById(R.id.ipo_ordinary_subscribe_state_iv);
        subscribeStateTv = view.findViewById(R.id.ipo_ordinary_subscribe_state_tv);
        subscribeBtn = view.findViewById(R.id.ipo_ordinary_subscribe_btn);
        // Only the two action buttons get this view as listener, and onClick tells them apart by
        // id.
        subscribeBtn.setOnClickListener(this);
        issuePriceTitleTv = view.findViewById(R.id.ipo_info_issue_price_title_tv);
        issuePriceTv = view.findViewById(R.id.ipo_info_issue_price_value_tv);
        dateToMarketTitleTv = view.findViewById(R.id.ipo_info_date_to_market_title_tv);
        dateToMarketTv = view.findViewById(R.id.ipo_info_date_to_market_value_tv);
        deadlineSubscribeTitleTv = view.findViewById(R.id.ipo_info_deadline_for_subscribe_title_tv);
        deadlineSubscribeTv = view.findViewById(R.id.ipo_info_deadline_for_subscribe_value_tv);
        refundDateTitleTv = view.findViewById(R.id.ipo_info_expected_refund_date_title_tv);
        refundDateTv = view.findViewById(R.id.ipo_info_expected_refund_date_value_tv);
        maxMarginRatioTitleTv = view.findViewById(R.id.ipo_info_max_margin_ratio_title_tv);
        maxMarginRatioTv = view.findViewById(R.id.ipo_info_max_margin_ratio_value_tv);
        minMarginAmountTitleTv = view.findViewById(R.id.ipo_info_min_margin_amount_title_tv);
        minMarginAmountTv = view.findViewById(R.id.ipo_info_min_margin_amount_value_tv);

        marginAppointLayout = view.findViewById(R.id.ipo_margin_appointment_cl);
        marginAppointTitleTv = view.findViewById(R.id.ipo_margin_appointment_title_tv);
        marginAppointStateIv = view.findViewById(R.id.ipo_margin_appointment_state_iv);
        marginAppointStateTv = view.findViewById(R.id.ipo_margin_appointment_state_tv);
        marginAppointBtn = view.findViewById(R.id.ipo_margin_appointment_btn);
        marginAppointBtn.setOnClickListener(this);
        appointDeadlineTitleTv = view.findViewById(R.id.ipo_info_deadline_for_appointment_title_tv);
        appointDeadlineTv = view.findViewById(R.id.ipo_info_deadline_for_appointment_value_tv);

        marginSupportTypeTitleTv = view.findViewById(R.id.ipo_info_margin_support_type_title_tv);
        marginSupportTypeTv = view.findViewById(R.id.ipo_info_margin_support_type_value_tv);
        return view;
    }

    @Override
    public void onClick(View view) {
        // For the subscribe button, STATE_SUBSCRIBE starts a subscription, STATE_ENDED opens
        // subscribe help, and STATE_APPOINTMENT does nothing, since the button is hidden in that
        // state. Clicks made with no listener set are dropped.
        if(R.id.ipo_ordinary_subscribe_btn == view.getId() ){
            if(itemClickListener != null){
                if(state == IpoConstants.SubscribeState.STATE_SUBSCRIBE){
                    itemClickListener.onSubscribeClick(position, item);
                }else if(state == IpoConstants.SubscribeState.STATE_ENDED){
                    itemClickListener.onSubscribeHelpClick(position);
                }
            }
        }else if(R.id.ipo_margin_appointment_btn == view.getId()){
            // For the appointment button, STATE_SUBSCRIBE requests an appointment,
            // STATE_APPOINTMENT opens appointment help, and STATE_ENDED does nothing, since
            // bindItem hides this button in that state.
            if(itemClickListener != null){
                if(state == IpoConstants.SubscribeState.STATE_SUBSCRIBE){
                    itemClickListener.onAppointClick(position, item);
                }else if(state == IpoConstants.SubscribeState.STATE_APPOINTMENT){
                    // 帮助提示
                    itemClickListener.onAppointHelpClick(position);
                }
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void bindLabels(){
        subscribeTitleTv.setText(R.string.ipo_ordinary_subscribe_title);
        issuePriceTitleTv.setText(R.string.ipo_info_issue_price);
        dateToMarketTitleTv.setText(R.string.ipo_info_date_to_market);
        deadlineSubscribeTitleTv.setText(R.string.ipo_info_deadline_for_subscribe);
        refundDateTitleTv.setText(R.string.ipo_info_expected_refund_date);
        maxMarginRatioTitleTv.setText(R.string.ipo_info_max_margin_radio);
        minMarginAmountTitleTv.setText(R.string.ipo_info_min_margin_amount);

        marginAppointTitleTv.setText(R.string.ipo_margin_appointment_title);
        appointDeadlineTitleTv.setText(R.string.ipo_info_deadline_for_appointment);

        marginSupportTypeTitleTv.setText(R.string.ipo_info_margin_support_type);
    }

    @Override
    public void bindItem(IpoSubscribingItemBean itemBean) {
        // Labels are re-applied on each bind. pendingStockName is reset so a still-queued name
        // task from the previous bind no longer matches.
        bindLabels();
        pendingStockName = null;
        if(itemBean != null){
            itemView.setVisibility(View.VISIBLE);

            // With no ipoInfo, the row is hidden like a null item.
            if(itemBean.ipoInfo != null && !itemBean.ipoInfo.isEmpty()){
                // The F141 value, after toTraditional, is the name this row shows.
                String stockName = TdxUtil.toTraditional(itemBean.ipoInfo.get("F141"));
                pendingStockName = stockName;
                // An empty name is applied at once. pendingStockName then no longer matches any
                // older posted name, so such a task cannot overwrite it.
                if(TextUtils.isEmpty(stockName)){
                    stockNameTv.setText("");
                }else {
                    String currText = stockNameTv.getText().toString();
                    // When the text already matches, nothing is posted, so the current auto-sized
                    // text stays as it is.
                    if(!stockName.equals(currText)){
                        // set stock name
                        stockNameTv.post(() -> {
                            if(stockName.equals(pendingStockName)){
                                setStockName(stockName);
                            }
                        });
                    }
                }

                String stockCode = itemBean.ipoInfo.get("F140");
                // The code is padded for display only; openIpoWebPage sends the raw F140 value.
                stockCodeTv.setText(StockUtil.padStockCode(stockCode));

                String boardLot = itemBean.ipoInfo.get("F962");
                double boardLotDouble = NumberUtil.parseDouble(boardLot);

                // The F962 quantity is rounded to a whole number before it goes into the
                // ipo_board_lot_value format.
                boardLotTv.setText(context.getString(R.string.ipo_board_lot_value, NumberUtil.roundTo(boardLotDouble, 0)));

                String admissionFee = itemBean.ipoInfo.get("F418");
                double admissionFeeDouble = NumberUtil.parseDouble(admissionFee);
                // The fee per lot is the F962 quantity times the F418 price. For example, 500 ×
                // 3.20 = 1600, shown through formatAmount. issuePriceTv shows the raw F418 text.
                double amount = boardLotDouble * admissionFeeDouble;

                admissionFeeTv.setText(NumberUtil.formatAmount(amount));
                issuePriceTv.setText(admissionFee);

                // 上市日期
                String dateToMarket = itemBean.ipoInfo.get("F5532");
                dateToMarketTv.setText(dateToMarket);

                // 认购截止日
                String deadlineSubscribe = itemBean.ipoInfo.get("F5531");
                deadlineSubscribeTv.setText(deadlineSubscribe);

                // 退款日期
                String refundDate = itemBean.ipoInfo.get("F5535");
                refundDateTv.setText(refundDate);

                // 最高孖展比率
                String maxMarginRatio = itemBean.ipoInfo.get("F5534");
                double maxMarginRatioDouble = NumberUtil.parseDouble(maxMarginRatio);
                // A ratio of zero or less shows a fixed 0.00% with no multiple.
                if(NumberUtil.compare(maxMarginRatioDouble, 0.0) <= 0){
                    maxMarginRatioTv.setText("0.00%");
                }else {
                    // F5534 is read as a fraction r, and the multiple is 1/(1 − r). For example, r
                    // = 0.9 gives 10, so if formatDecimal yields 10.00 and 90.00, the text reads
                    // 90.00%（…10…）; the .00 is stripped only from the multiple.
                    double maxMarginRatioValue = 1 / (1 - maxMarginRatioDouble);
                    String maxMarginRatioValueStr = NumberUtil.formatDecimal(maxMarginRatioValue).replace(".00","");
                    String maxMarginRatioPercent = NumberUtil.formatDecimal(maxMarginRatioDouble * 100);
                    String value = context.getString(R.string.ipo_info_margin_support_type_value, maxMarginRatioValueStr);
                    maxMarginRatioTv.setText(maxMarginRatioPercent + "%（" + value + "）");
                }


                // 最低孖展金额
                String minMarginAmount = itemBean.ipoInfo.get("F5533");
                double minMarginAmountDouble = NumberUtil.parseDouble(minMarginAmount);
                minMarginAmountTv.setText(NumberUtil.formatAmount(minMarginAmountDouble));

                if(itemBean.appointmentBean != null){
                    // 孖展预约
                    appointDeadlineTv.setText(itemBean.appointmentBean.orderEndTime);
                    if(!TextUtils.isEmpty(itemBean.appointmentBean.financingRatio)){
                        try {
                            // financingRatio holds comma-separated percentages, and each p becomes
                            // 100/(100 − p). For example, 50,80 gives 2 and 5, each formatted with
                            // ipo_info_margin_support_type_value and joined with a full-width
                            // comma. Any exception blanks the whole field rather than showing a
                            // partial list.
                            String[] split = itemBean.appointmentBean.financingRatio.split(",");
                            int length = split.length;
                            StringBuilder builder = new StringBuilder();
                            for(int i=0; i< length; i++){
                                double ratio = NumberUtil.parseDouble(split[i]);
                                ratio = 100 / (100 - ratio);
                                String s = NumberUtil.formatDecimal(ratio).replace(".00", "");
                                if(i > 0){
                                    builder.append("，");
                                }
                                builder.append(context.getString(R.string.ipo_info_margin_support_type_value, s));
                            }
                            marginSupportTypeTv.setText(builder.toString());
                        }catch (Exception e){
                            marginSupportTypeTv.setText("");
                        }
                    }else {
                        marginSupportTypeTv.setText("");
                    }
                    // The appointment block is shown only when appointmentBean exists.
                    marginAppointLayout.setVisibility(View.VISIBLE);
                }else {
                    marginAppointLayout.setVisibility(View.GONE);
                }

                // 判断状态
                if(itemBean.ipoRecord != null){
                    // 已认购
                    state = IpoConstants.SubscribeState.STATE_APPOINTMENT;
                    // ipoRecord is checked first, so a row with both records counts as subscribed.
                    // The subscribe button gives way to the state icon and the
                    // ipo_subscribe_state_ok text. The appointment button switches to the how-to
                    // text, which onClick maps to appointment help.
                    subscribeBtn.setVisibility(View.GONE);
                    subscribeStateIv.setVisibility(View.VISIBLE);
                    subscribeStateTv.setText(R.string.ipo_subscribe_state_ok);
                    subscribeStateTv.setVisibility(View.VISIBLE);

                    // 已认购, 预约按钮显示预约说明
                    marginAppointBtn.setText(R.string.ipo_how_to_appointment);
                    marginAppointBtn.setVisibility(View.VISIBLE);
                    marginAppointStateIv.setVisibility(View.GONE);
                    marginAppointStateTv.setVisibility(View.GONE);
                }else if(itemBean.appointmentRecord != null){
                    // 已有预约记录
                    state = IpoConstants.SubscribeState.STATE_ENDED;
                    // With only an appointment record, the subscribe button acts as subscribe help
                    // through STATE_ENDED, and the appointment button is hidden.
                    subscribeBtn.setText(R.string.ipo_how_to_subscribe);
                    subscribeBtn.setVisibility(View.VISIBLE);
                    subscribeStateIv.setVisibility(View.GONE);
                    subscribeStateTv.setVisibility(View.GONE);

                    // All appointment state views are hidden first, so a status outside the switch
                    // leaves nothing from an earlier bind visible.
                    marginAppointBtn.setVisibility(View.GONE);
                    marginAppointStateIv.setVisibility(View.GONE);
                    marginAppointStateTv.setVisibility(View.GONE);
                    // Statuses 0 and 1 show the wait icon with their own strings, 2 and 9 share
                    // the ok icon and the status2 text, and any other value shows no status.
                    switch (itemBean.appointmentRecord.status){
                        case 0:
                            marginAppointStateIv.setImageResource(R.drawable.apply_wait);
                            marginAppointStateTv.setText(R.string.ipo_appointment_status0);
                            marginAppointStateIv.setVisibility(View.VISIBLE);
                            marginAppointStateTv.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            marginAppointStateIv.setImageResource(R.drawable.apply_wait);
                            marginAppointStateTv.setText(R.string.ipo_appointment_status1);
                            marginAppointStateIv.setVisibility(View.VISIBLE);
                            marginAppointStateTv.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 9:
                            marginAppointStateIv.setImageResource(R.drawable.apply_ok);
                            marginAppointStateTv.setText(R.string.ipo_appointment_status2);
                            marginAppointStateIv.setVisibility(View.VISIBLE);
                            marginAppointStateTv.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }else {
                    // 可认购
                    state = IpoConstants.SubscribeState.STATE_SUBSCRIBE;
                    // With neither record, both buttons are live and every state indicator is
                    // hidden.
                    subscribeBtn.setText(R.string.ipo_subscibe_now);
                    subscribeBtn.setVisibility(View.VISIBLE);
                    subscribeStateIv.setVisibility(View.GONE);
                    subscribeStateTv.setVisibility(View.GONE);
                    marginAppointBtn.setText(R.string.ipo_appointment_now);
                    marginAppointBtn.setVisibility(View.VISIBLE);
                    marginAppointStateIv.setVisibility(View.GONE);
                    marginAppointStateTv.setVisibility(View.GONE);
                }
            }else {
                itemView.setVisibility(View.GONE);
            }
        }else {
            // A null item hides the row, leaving state and all field texts from the previous bind
            // in place.
            itemView.setVisibility(View.GONE);
        }
    }

    private void setStockName(String stockName){
        // Fits the name to the view's width at call time through ViewUtil, which is why bindItem
        // defers this call.
        ViewUtil.setAutoSizeText(stockName, stockNameTv, stockNameTv.getWidth(), 15, 10, 1);
    }
}
