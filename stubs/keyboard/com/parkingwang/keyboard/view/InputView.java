// Stand-in for the parkingwang vehicle keyboard's InputView (com.parkingwang.keyboard.view): a row of one-character
// fields holding a plate number, 7 fields, or 8 for a new-energy plate; one field is selected for input at a time.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    private static final int MAX = 8;

    private final TextView[] fields = new TextView[MAX];
    private final List<OnFieldViewSelectedListener> selectedListeners = new ArrayList<>();
    private int selectedIndex = -1;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes are not read here, so fields get a fixed 44dp height, an 18sp black text
        // and fixed border colours, while the library's InputView takes its styling from
        // attributes.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int height = dp(44);
        for (int i = 0; i < MAX; i++) {
            final int index = i;
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(Math.min(index, firstPendingIndex()));
                }
            });
            LayoutParams lp = new LayoutParams(0, height, 1);
            lp.leftMargin = dp(2);
            lp.rightMargin = dp(2);
            addView(field, lp);
            fields[i] = field;
        }
        fields[MAX - 1].setVisibility(GONE);
        refreshFields();
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /** Puts the characters of number in the fields from the first one; 8 characters show the 8th field. */
    public void updateNumber(String number) {
        String n = number == null ? "" : number;
        if (n.length() >= MAX) {
            set8thVisibility(true);
        }
        for (int i = 0; i < MAX; i++) {
            fields[i].setText(i < n.length() ? String.valueOf(n.charAt(i)) : "");
        }
        if (selectedIndex >= fieldCount()) {
            selectedIndex = fieldCount() - 1;
        }
        refreshFields();
    }

    /** The characters of the shown fields, in order. */
    public String getNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fieldCount(); i++) {
            sb.append(fields[i].getText());
        }
        return sb.toString();
    }

    /** Selects (clicks) the first empty field, or the last field when all are filled. */
    public void performLastPendingFieldView() {
        fields[firstPendingIndex()].performClick();
    }

    public boolean isCompleted() {
        for (int i = 0; i < fieldCount(); i++) {
            if (fields[i].getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    public void set8thVisibility(boolean visible) {
        fields[MAX - 1].setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            fields[MAX - 1].setText("");
            if (selectedIndex == MAX - 1) {
                select(MAX - 2);
            }
        }
        refreshFields();
    }

    public boolean is8thVisible() {
        return fields[MAX - 1].getVisibility() == VISIBLE;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Writes text in the selected field and selects the next one. */
    public void updateSelectedCharAndSelectNext(String text) {
        if (selectedIndex < 0) {
            select(firstPendingIndex());
        }
        fields[selectedIndex].setText(text);
        if (selectedIndex < fieldCount() - 1) {
            select(selectedIndex + 1);
        } else {
            refreshFields();
        }
    }

    /** Clears the selected field, or the one before it when it is empty, and selects the cleared one. */
    public void removeLastCharOfNumber() {
        if (selectedIndex < 0) {
            select(firstPendingIndex());
        }
        // This stub clears the selected field, or the one before it when that field is empty. The
        // library's method clears the last filled field of the number, wherever the selection is.
        int index = selectedIndex;
        if (fields[index].getText().length() == 0 && index > 0) {
            index--;
        }
        fields[index].setText("");
        select(index);
    }

    private int fieldCount() {
        return is8thVisible() ? MAX : MAX - 1;
    }

    private int firstPendingIndex() {
        for (int i = 0; i < fieldCount(); i++) {
            if (fields[i].getText().length() == 0) {
                return i;
            }
        }
        return fieldCount() - 1;
    }

    private void select(int index) {
        selectedIndex = index;
        refreshFields();
        for (OnFieldViewSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onSelectedAt(index);
        }
    }

    private void refreshFields() {
        for (int i = 0; i < MAX; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(3));
            boolean selected = i == selectedIndex;
            bg.setStroke(dp(selected ? 2 : 1), selected ? Color.rgb(0x1E, 0x6F, 0xD9)
                    : i == MAX - 1 ? Color.rgb(0x3C, 0xB0, 0x4A) : Color.GRAY);
            fields[i].setBackground(bg);
            fields[i].setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
