/*
 * Callbacks for an item click, a footer click and a position selection.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface FooterIndexListener {
    void onItemClick(View v,int position);
    void onFooterClick();
    void onPositionSelected(int position);
}
