/*
 * Adapter-facing click interface whose three inner callbacks are reached through default bridges.
 * An implementer only has to write onInnerViewClick, onInnerZanClick and onInnerMsgClick.
 */
package com.altetro.wealth.listener;

import android.view.View;

/**
 * 列表条目及其内部控件的点击。onInnerViewClick、onInnerZanClick、onInnerMsgClick 是
 * FooterItemListener 中 onPositionSelected、onItemLongPress、onPositionChanged 的另一种叫法，
 * 所以实现类可以直接交给接收 FooterItemListener 或 FooterIndexListener 的 adapter。
 */
public interface OnRvItemAllListener extends FooterItemListener, FooterIndexListener {
    void onInnerViewClick(int position);

    void onInnerZanClick(View v, int position, boolean isZan);

    void onInnerMsgClick(int position);

    /**
     * A class that overrides these defaults itself cuts the link to the matching inner method.
     */
    @Override
    default void onPositionSelected(int position) {
        onInnerViewClick(position);
    }

    @Override
    default void onItemLongPress(View v, int position, boolean longPressed) {
        // longPressed is passed on unchanged as isZan.
        onInnerZanClick(v, position, longPressed);
    }

    @Override
    default void onPositionChanged(int position) {
        onInnerMsgClick(position);
    }
}
