// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OptionsPickerBuilder: only the setters this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String[] labels = new String[3];
    private boolean[] cyclic = new boolean[3];
    /**
     * Submit and cancel colours are fixed here and have no setters, while the library's builder
     * lets a caller set both.
     */
    private final int submitColor = Color.rgb(0x05, 0x7d, 0xff);
    private final int cancelColor = Color.rgb(0x05, 0x7d, 0xff);

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.labels = new String[]{label1, label2, label3};
        return this;
    }

    /** Raw, so that a Kotlin caller can take the view before naming its item type. */
    @SuppressWarnings("rawtypes")
    public OptionsPickerView build() {
        return new OptionsPickerView<>(context, listener, labels, cyclic, submitColor, cancelColor);
    }
}
