/*
 * Turns a list of texts into wheel item views. Subclasses supply the count and each text; getItem
 * inflates or reuses a view, fills and sizes its TextView, and records it. Observers registered
 * here are called in the order they were registered whenever a subclass calls
 * notifyDataChangedEvent.
 */
package com.altetro.wealth.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of a WheelView whose items are texts. Each item is inflated from itemResource and its
 * text goes into the TextView itemTextResource (or the item itself when that is 0). The item at
 * currentIndex is drawn in maxsize sp, the others in minsize sp; getItemViews returns every
 * TextView made so far, so the pickers can resize them while the wheel turns.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * This is final and has no setter, so the enlarged item is always the index given at
     * construction.
     */
    private final int currentIndex;
    private final int maxsize;
    private final int minsize;
    /**
     * Grows whenever getItem meets a TextView it has not seen before. This class never removes
     * entries, and each contains() check scans the whole list.
     */
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final ArrayList<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The item view for index (reusing cachedView if given), or null outside the items. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
        // When itemTextResourceId is 0, the inflated view must itself be a TextView, or this cast
        // throws ClassCastException.
        TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        // The contains() check keeps a reused cachedView from being listed twice.
        if (!itemViews.contains(text)) itemViews.add(text);
        text.setText(getItemText(index));
        // setTextSize takes sp. With maxsize 24 and minsize 14, the item at currentIndex shows at
        // 24sp and every other item at 14sp.
        text.setTextSize(index == currentIndex ? maxsize : minsize);
        return view;
    }

    /**
     * Returns the live list, not a copy, so callers see views added later.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * Affects only views filled after this call; TextViews already listed stay listed.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Calls onChanged synchronously, in registration order. An observer registered twice is called
     * twice.
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
