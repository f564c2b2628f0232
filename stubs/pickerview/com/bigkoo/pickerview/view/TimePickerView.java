// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: wheels for the date and time fields chosen by
// the builder's type, starting at now; confirm hands the Date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    /**
     * The library uses the same default years, but its builder can change the range with
     * setRangDate; this stub has no way to change it.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    /**
     * The wheels start at the moment of construction; the library's builder can also start them at
     * a given date with setDate.
     */
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        this.type = type;
    }

    @Override
    void createColumns() {
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker p = addColumn(LABELS[i]);
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    p.setMinValue(START_YEAR);
                    p.setMaxValue(END_YEAR);
                    break;
                case Calendar.MONTH:
                    p.setMinValue(1);
                    p.setMaxValue(12);
                    break;
                case Calendar.DAY_OF_MONTH:
                    p.setMinValue(1);
                    p.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case Calendar.HOUR_OF_DAY:
                    p.setMinValue(0);
                    p.setMaxValue(23);
                    break;
                default:
                    p.setMinValue(0);
                    p.setMaxValue(59);
                    break;
            }
            p.setValue(FIELDS[i] == Calendar.MONTH ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[i]));
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            });
            pickers[i] = p;
        }
    }

    /** Keeps the day wheel within the chosen month. */
    private void updateDays() {
        if (pickers[2] == null) {
            return;
        }
        Calendar c = read();
        c.set(Calendar.DAY_OF_MONTH, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar read() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        if (pickers[2] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            c.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    @Override
    void returnData(View submit) {
        if (listener != null) {
            listener.onTimeSelect(read().getTime(), submit);
        }
    }
}
