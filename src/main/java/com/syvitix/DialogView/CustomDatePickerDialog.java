/*
 * Subclasses DatePickerDialog so that, on API 24 and above, the picker is forced into spinner mode
 * through reflection, and the title is rewritten on each date change. The constructor finds the
 * picker field and the picker's delegate with findField. If the delegate is not the spinner
 * delegate, it swaps in a newly built spinner delegate. If building that fails, it restores the
 * previous children and delegate. onDateChanged formats the chosen date into the title, or uses a
 * year-and-month form once setHasNoDay(true) is set. setHasNoDay hides the day column by finding
 * the system "day" id under the picker's first two child levels.
 */
package com.syvitix.DialogView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Calendar;

public class CustomDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {
    final Context context;
    /**
     * Reused scratch calendar; onDateChanged overwrites year, month and day on each call before
     * formatting.
     */
    private final Calendar mCalendar;
    boolean hasNoDay;
    DatePicker datePicker;

    public CustomDatePickerDialog(Context context, OnDateSetListener onDateSetListener, int year, int monthOfYear, int dayOfMonth) {
        super(context, onDateSetListener, year, monthOfYear, dayOfMonth);
        this.context = context;
        mCalendar = Calendar.getInstance();
        // The theme switch and reflection run only on API 24 (N) and up. Below that, datePicker
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.context.setTheme(android.R.style.Theme_Material_Light_Dialog_Alert);
            try {
                Field pickerField = findField(DatePickerDialog.class, DatePicker.class, "mDatePicker");
                datePicker = (DatePicker) pickerField.get(this);

                Class<?> delegateClass = Class.forName("android.widget.DatePicker$DatePickerDelegate");
                Field delegateField = findField(DatePicker.class, delegateClass, "mDelegate");

                Object delegate = delegateField.get(datePicker);
                Class<?> oldName = Class.forName("android.widget.DatePickerSpinnerDelegate");
                // 非滚轮样式时替换为滚轮样式的代理
                if (delegate.getClass() != oldName) {
                    // The current children are saved before removeAllViews so the inner catch can
                    // reattach them if the spinner delegate cannot be built.
                    View[] oldViews = new View[datePicker.getChildCount()];
                    for (int i = 0; i < oldViews.length; i++) {
                        oldViews[i] = datePicker.getChildAt(i);
                    }
                    delegateField.set(datePicker, null);
                    datePicker.removeAllViews();

                    try {
                        Constructor<?> spinnerDelegateConstructor = oldName
                                .getDeclaredConstructor(DatePicker.class, Context.class,
                                        AttributeSet.class, int.class, int.class);
                        spinnerDelegateConstructor.setAccessible(true);

                        // Builds the spinner delegate with no attribute set and the default
                        // datePickerStyle. It then re-inits the picker with the original date and
                        // this class as listener, so date changes reach onDateChanged.
                        Object spinnerDelegate = spinnerDelegateConstructor.newInstance(datePicker, context,
                                null, android.R.attr.datePickerStyle, 0);

                        delegateField.set(datePicker, spinnerDelegate);
                        datePicker.init(year, monthOfYear, dayOfMonth, this);
                        datePicker.setCalendarViewShown(false);
                        datePicker.setSpinnersShown(true);
                    } catch (Exception e) {
                        // Puts the old views and delegate back, then rethrows. The outer catch
                        // swallows the error, so the dialog keeps its platform picker.
                        datePicker.removeAllViews();
                        for (View v : oldViews) {
                            datePicker.addView(v);
                        }
                        delegateField.set(datePicker, delegate);
                        throw e;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override//此函数在 月/日/年 发生变化的时候会被调用
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The super call keeps DatePickerDialog's own handling of the change before the title is
        // replaced here.
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        mCalendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, matching monthOfYear. Only the year-and-month title below
        // adds 1, so month index 11 is shown as 12.
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DATE, dayOfMonth);
        String title = DateUtils.formatDateTime(context,
                mCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH
                        | DateUtils.FORMAT_ABBREV_WEEKDAY);
        title = hasNoDay ? year + "\u951f\u65a4\u62f7" + (monthOfYear+1) + "\u951f\u65a4\u62f7" : title;
        setTitle(title);
    }

    /**
     * 如果反射时指定的字段名称失败,系统尝试查找所需类型的第一个字段
     *
     * @param objectClass 我们想要对其进行内省的类
     * @param fieldClass  我们想要找的字段的类型
     * @param expectedName 我们期望的字段名称
     * @return 找到的字段,找不到时为 null
     */
    private Field findField(Class objectClass, Class fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // ignore
        }

        // 搜索类成员变量以查看是否有此字段
        Field[] fields = objectClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType() == fieldClass) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    //隐藏日期
    public void setHasNoDay(boolean hasNoDay) {
        this.hasNoDay = hasNoDay;
        if (hasNoDay) {
            try {
                ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
                ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
                View view = viewGroup1.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                view.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isHasNoDay() {
        return hasNoDay;
    }
}
