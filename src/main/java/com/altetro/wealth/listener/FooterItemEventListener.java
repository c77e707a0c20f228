/*
 * Item and footer event callbacks, including a long press with its pressed flag, a position change
 * and a selection.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface FooterItemEventListener {
    void onItemClick(View v, int position);
    void onFooterClick();
    void onItemLongPress(View v, int position, boolean longPressed);
    void onPositionChanged(int endPosition);
    void onPositionSelected(int position);
}
