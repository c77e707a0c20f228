/*
 * Same callback set as FooterItemEventListener: item click, footer click, long press, position
 * change and selection.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface FooterItemListener {
    void onItemClick(View v,int position);
    void onFooterClick();
    void onItemLongPress(View v, int position,boolean longPressed);
    void onPositionChanged(int endPosition);
    void onPositionSelected(int position);
}
