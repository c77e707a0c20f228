/*
 * Callback for a tap on a PopMenu item, given the tapped position.
 */
package com.altetro.wealth.popmenu;

public interface PopMenuItemListener {
    void onItemClick(PopMenu popMenu, int position);
}
