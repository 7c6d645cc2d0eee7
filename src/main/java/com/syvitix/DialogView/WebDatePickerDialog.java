/*
 * Turns the stored eight-digit texts into Calendars and opens a date picker at the initial date.
 * When a current date is set, it caps the latest selectable day. The chosen date is reported
 * through the listener as eight digits.
 */
package com.syvitix.DialogView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/** 日期选择：初始日期和最晚可选日期为yyyyMMdd，选定后以yyyyMMdd回调 */
public class WebDatePickerDialog {
	public interface OnDialogDismissListener {
		void OnDismiss(String date);
	}

	private final Context mContext;
	private String mszInitDate = "", mszCurDate = "";
	private OnDialogDismissListener mListener;

	public WebDatePickerDialog(Context context) {
		mContext = context;
	}

	public void SetInitDate(String date) { mszInitDate = date == null ? "" : date; }

	public void SetCurDate(String date) { mszCurDate = date == null ? "" : date; }

	public void SetOnDialogDismissClickListener(OnDialogDismissListener listener) { mListener = listener; }

	private static Calendar Parse(String date) {
		Calendar c = Calendar.getInstance();
		try {
			int n = Integer.parseInt(date);
			// Only numbers above 19000000 are split: n / 10000 is the year, the middle two digits
			// minus one give the zero-based month, and the last two are the day. Smaller or
			// non-numeric input leaves today, and the time of day always stays the current one.
			if (n > 19000000) c.set(n / 10000, (n % 10000) / 100 - 1, n % 100);
		} catch (NumberFormatException e) {
			// 非日期文本时用今天
		}
		return c;
	}

	public void ShowDialog() {
		Calendar init = Parse(mszInitDate);
		// the framework's spinner-style picker
		DatePickerDialog dlg = new CustomDatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker's month is zero-based, hence +1. The format zero-pads to four, two
				// and two digits.
				if (mListener != null) mListener.OnDismiss(String.format("%04d%02d%02d", year, month + 1, day));
			}
		}, init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
		// An empty current date leaves no upper limit.
		if (!mszCurDate.isEmpty()) dlg.getDatePicker().setMaxDate(Parse(mszCurDate).getTimeInMillis());
		dlg.show();
	}
}
