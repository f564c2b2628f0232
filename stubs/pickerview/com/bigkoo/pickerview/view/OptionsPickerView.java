// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OptionsPickerView: up to three independent wheels of items
// (setNPicker), with labels, cyclic flags and preselected indexes; confirm hands the indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final boolean[] cyclic;
    private final List<?>[] items = new List<?>[3];
    private final int[] selected = new int[3];
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String[] labels, boolean[] cyclic,
                             int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        this.labels = labels;
        this.cyclic = cyclic;
    }

    /** Three independent (not linked) columns; a null list leaves its column out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items[0] = options1Items;
        items[1] = options2Items;
        items[2] = options3Items;
    }

    /**
     * These indexes are only stored for the wheels built on the first show, so a later call does
     * not move them; the library also moves wheels already shown.
     */
    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    @Override
    void createColumns() {
        for (int i = 0; i < 3; i++) {
            List<?> list = items[i];
            if (list == null || list.isEmpty()) {
                continue;
            }
            String[] shown = new String[list.size()];
            for (int j = 0; j < shown.length; j++) {
                // Items are shown by toString here, whereas the library shows an IPickerViewData
                // item by its getPickerViewText().
                shown[j] = String.valueOf(list.get(j));
            }
            NumberPicker p = addColumn(labels[i]);
            p.setMinValue(0);
            p.setMaxValue(shown.length - 1);
            p.setDisplayedValues(shown);
            p.setWrapSelectorWheel(cyclic[i]);
            p.setValue(Math.max(0, Math.min(selected[i], shown.length - 1)));
            pickers[i] = p;
        }
    }

    @Override
    void returnData(View submit) {
        if (listener != null) {
            listener.onOptionsSelect(value(0), value(1), value(2), submit);
        }
    }

    private int value(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }
}
