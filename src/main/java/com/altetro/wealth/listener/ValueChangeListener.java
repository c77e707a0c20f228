/*
 * Callbacks for a changed string value, progress updates with an index and a float, and a selected
 * index.
 */
package com.altetro.wealth.listener;

public interface ValueChangeListener {
    void onValueChanged(String bottomValue);
    void onProgressChanged(int bestSelectIndex,float leftY);
    void onSelected(int index);
}
