// Stand-in for the parkingwang vehicle keyboard's KeyboardView (com.parkingwang.keyboard.view): keys for the plate
// field being typed (province abbreviations for the first, letters for the second, letters and digits after),
// plus delete and confirm keys.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyboardView extends LinearLayout {

    public interface OnKeyListener {
        void onTextKey(String text);

        void onDeleteKey();

        void onConfirmKey();
    }

    static final String PROVINCES = "京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    static final String DIGITS = "0123456789";
    private static final int KEYS_A_ROW = 10;

    private OnKeyListener onKeyListener;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xD8, 0xDB, 0xE0));
        int pad = dp(4);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        update(0);
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.onKeyListener = listener;
    }

    /** Shows the keys for the field at index. */
    public void update(int index) {
        removeAllViews();
        // Keys are chosen from the field index alone; the library's keyboard also weighs the
        // number typed so far and the plate type when it picks which keys to show.
        String keys = index <= 0 ? PROVINCES : index == 1 ? LETTERS : DIGITS + LETTERS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % KEYS_A_ROW == 0) {
                row = newRow();
            }
            final String text = String.valueOf(keys.charAt(i));
            row.addView(key(text, Color.WHITE, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onKeyListener != null) {
                        onKeyListener.onTextKey(text);
                    }
                }
            }), keyParams(1));
        }
        LinearLayout functions = newRow();
        functions.addView(key("删除", Color.rgb(0xB0, 0xB5, 0xBE), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyListener != null) {
                    onKeyListener.onDeleteKey();
                }
            }
        }), keyParams(3));
        functions.addView(new View(getContext()), keyParams(4));
        TextView confirm = key("确定", Color.rgb(0x1E, 0x6F, 0xD9), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyListener != null) {
                    onKeyListener.onConfirmKey();
                }
            }
        });
        confirm.setTextColor(Color.WHITE);
        functions.addView(confirm, keyParams(3));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(KEYS_A_ROW);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView key(String text, int color, OnClickListener listener) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(color);
        key.setOnClickListener(listener);
        return key;
    }

    private LayoutParams keyParams(float weight) {
        LayoutParams lp = new LayoutParams(0, dp(40), weight);
        int m = dp(2);
        lp.setMargins(m, m, m, m);
        return lp;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
