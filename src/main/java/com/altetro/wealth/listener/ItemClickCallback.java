/*
 * Single callback for a click on a view at a given position.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface ItemClickCallback {
     void onItemClick(View view, int position);
}
