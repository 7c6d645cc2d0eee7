/*
 * A dismissible help dialog with a title, a description and an OK button. The caller sets type
 * before show, and onStart fills the texts from type on every show, so one instance can serve both
 * help topics.
 */
package ipo.subscribing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.dialog.BaseDialog;

public class IpoHelpDialog extends BaseDialog{
    public static final int TYPE_SUBSCRIBE = 0;
    public static final int TYPE_APPOINTMENT = 1;

    public int type;

    public TextView titleTv;
    public TextView descTv;
    public TextView okBtn;

    public IpoHelpDialog(Context context) {
        super(context);
    }

    private void onOkClick(View view){
        dismiss();
    }

    private void initView(){
        setContentView(R.layout.dialog_ipo_help);
        titleTv = findViewById(R.id.dialog_ipo_help_title_tv);
        descTv = findViewById(R.id.dialog_ipo_help_desc_tv);
        okBtn = findViewById(R.id.dialog_ipo_help_ok_btn);
        okBtn.setOnClickListener(this::onOkClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside closes the dialog, as the OK button does.
        setCanceledOnTouchOutside(true);
        // Views are bound here because onStart reads them, and onCreate runs before the first
        // onStart.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any value other than TYPE_SUBSCRIBE gets the appointment text, including unknown values
        // and not only TYPE_APPOINTMENT.
        if(type == TYPE_SUBSCRIBE){
            titleTv.setText(R.string.ipo_how_to_subscribe);
            descTv.setText(R.string.ipo_how_to_subscribe_desc);
        }else {
            titleTv.setText(R.string.ipo_how_to_appointment);
            descTv.setText(R.string.ipo_how_to_appointment_desc);
        }
        okBtn.setText(R.string.ipo_how_to_ok);
    }

    public void setType(int type) {
        this.type = type;
    }
}
