/*
 * Reports a child view click along with an integer tag and an index.
 */
package com.altetro.wealth.listener;

import android.view.View;

public interface ViewChildClickListener {
    void onChildClick(View v, int tag, int index);
}
