// Stand-in for com.bigkoo.alertview's OnItemClickListener: told which AlertView button was pressed.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position counts the destructive then the other buttons from 0, and the cancel button is -1. */
    void onItemClick(Object o, int position);
}
