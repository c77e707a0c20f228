/*
 * Builds a plain white popup of text rows stacked vertically in code. Tapping a row closes the
 * popup and passes that row's index in items to the listener.
 */
package com.altetro.wealth.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down menu of text entries; a tap closes it and reports the entry's position to the
 * listener.
 */
public class PopMenu extends PopupWindow {
    public PopMenu(Context context, String[] items, final PopMenuItemListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The base padding is 12 dp in pixels. At density 2 that is 24 px top and bottom and 48 px
        // left and right on each row.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // A copy of i captured by the click listener, so each row reports its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so it is already closed
                    // when the listener is called.
                    dismiss();
                    if (listener != null) listener.onItemClick(PopMenu.this, position);
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);
    }
}
