/*
 * Single-method callback reporting an adapter view's selected item, its position and its row id.
 */
package com.altetro.wealth.listener;

import android.view.View;
import android.widget.AdapterView;

public interface AdapterItemSelectedListener {

    void onItemSelected(AdapterView<?> adapterView, View view, int position, long id);

}
