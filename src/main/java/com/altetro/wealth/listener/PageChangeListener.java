/*
 * Callbacks for the selected page index and the scrolled page index.
 */
package com.altetro.wealth.listener;

public interface PageChangeListener {
    void onPageSelected(int index);
    void onPageScrolled(int index);
}
