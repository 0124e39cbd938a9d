// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls. A bottom
// dialog showing the custom layout with year, month and day wheels (platform NumberPickers) placed in
// its view with id "timepicker", or at the end of its root when it has none; returnData() hands the
// chosen day to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;
    private final boolean cyclic;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          Calendar startDate, Calendar endDate, boolean cyclic, int textColor, int bgColor,
                          boolean outSideCancelable) {
        this.listener = listener;
        this.cyclic = cyclic;
        Calendar now = Calendar.getInstance();
        // Without a range the wheels span a hundred years either side of today; the library's
        // default range is the years 1900 to 2100.
        start = startDate != null ? startDate : yearsFrom(now, -100);
        end = endDate != null ? endDate : yearsFrom(now, 100);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setBackgroundColor(bgColor);
        year = wheel(context, wheels, textColor);
        month = wheel(context, wheels, textColor);
        day = wheel(context, wheels, textColor);

        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        int holderId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View holder = holderId != 0 ? root.findViewById(holderId) : null;
        ((ViewGroup) (holder instanceof ViewGroup ? holder : root)).addView(wheels,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (customListener != null) {
            customListener.customLayout(root);
        }

        Calendar initial = now.before(start) ? start : now.after(end) ? end : now;
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(initial.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(initial.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(initial.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener bound = (picker, oldVal, newVal) -> applyBounds();
        year.setOnValueChangedListener(bound);
        month.setOnValueChangedListener(bound);
        applyBounds();

        // The picker always sits in a bottom Dialog here; the library by default adds it to the
        // activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Calendar yearsFrom(Calendar from, int years) {
        Calendar c = (Calendar) from.clone();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, int textColor) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 the wheels keep the platform text colour, since NumberPicker.setTextColor
        // only exists from API 29; the library colours its wheels on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Keeps the month and day wheels inside the range and the chosen month's length. */
    private void applyBounds() {
        int y = year.getValue();
        boolean first = y == start.get(Calendar.YEAR);
        boolean last = y == end.get(Calendar.YEAR);
        month.setMinValue(first ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(last ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        day.setMinValue(first && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(last && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the day on the wheels (at midnight) to the listener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        // The view is always null and a null listener throws here; the library skips a null
        // listener and passes the view given to show(View), which this class lacks.
        listener.onTimeSelect(c.getTime(), null);
    }
}
