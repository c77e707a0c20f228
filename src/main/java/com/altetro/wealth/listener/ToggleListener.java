/*
 * Single click callback carrying a boolean toggle state.
 */
package com.altetro.wealth.listener;

public interface ToggleListener {
    void onClickListener(boolean toggle);
}
