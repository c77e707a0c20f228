/*
 * Single callback that receives a selected index.
 */
package com.altetro.wealth.listener;

public interface IndexListener {
    void onIndexSelected(int index);
}
