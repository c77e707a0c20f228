/*
 * Only forwards its six constructor arguments unchanged to AbstractWheelTextAdapter; the item
 * count and texts stay abstract for concrete subclasses.
 */
package com.altetro.wealth.wheel.adapters;

import android.content.Context;

/**
 * Text wheel adapter over a list the subclass holds: it gives getItemsCount and getItemText.
 */
public abstract class ArrayWheelAdapter extends AbstractWheelTextAdapter {
    protected ArrayWheelAdapter(Context context, int itemResource, int itemTextResource,
                                int currentIndex, int maxsize, int minsize) {
        super(context, itemResource, itemTextResource, currentIndex, maxsize, minsize);
    }
}
