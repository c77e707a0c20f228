/*
 * Callbacks for an item click on a view and for an index selection.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface ViewItemListener {
    void onItemClick(View view, int index);
    void onSelected(int index);
}
