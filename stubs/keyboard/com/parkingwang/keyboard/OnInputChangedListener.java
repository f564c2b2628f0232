// Stand-in for the parkingwang vehicle keyboard's (com.parkingwang.keyboard) OnInputChangedListener: told of each change
// of the plate being typed and of its completion.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: true when the last field was filled, false when the keyboard's confirm key was pressed. */
    void onCompleted(String number, boolean isAutoCompleted);
}
