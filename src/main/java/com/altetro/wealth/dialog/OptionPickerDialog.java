/*
 * A title-less Dialog built entirely in code: a vertical LinearLayout with a white background, a
 * centred title TextView and a ListView of the given strings. The styling setters only change
 * fields. The adapter reads the colour and text size in getView, and show reads the width scale.
 * So colour and size apply to rows drawn after the change, and width applies at the next show.
 * Item selection is passed on to an AdapterItemSelectedListener through an item click listener.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.wealth.listener.AdapterItemSelectedListener;

import java.util.List;

/**
 * 单选列表对话框：可选标题，点选一项回调其序号
 */
public class OptionPickerDialog extends Dialog {

    private Activity activity;
    private TextView tvTitle;
    private ListView listView;
    /**
     * Kept as a field so that setCornerRadius can reshape the same background after creation.
     */
    private GradientDrawable background = new GradientDrawable();
    private int itemTextColor = Color.BLACK;
    private float itemTextSize = 16f;
    private float widthScale = 0.8f;

    public OptionPickerDialog(Activity activity, final List<String> options) {
        super(activity);
        this.activity = activity;
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        background.setColor(Color.WHITE);
        root.setBackground(background);
        tvTitle = new TextView(activity);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setPadding(0, 24, 0, 24);
        root.addView(tvTitle);
        // Stored in the field below, so setOnItemSelectedListener can attach to it later.
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Reads the fields at bind time, which is why later setter calls affect rows drawn
                // afterwards.
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                return tv;
            }
        });
        root.addView(listView);
        this.listView = listView;
        setContentView(root);
        // A transparent window lets the rounded panel background show its corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBackgroundColor(int color) {
        tvTitle.setBackgroundColor(color);
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    public void setItemTextSize(float size) {
        itemTextSize = size;
    }

    public void setCornerRadius(float radius) {
        // Converts dp to pixels. For example, a radius of 8 on a density of 2 gives 16 px.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                activity.getResources().getDisplayMetrics()));
    }

    public void setWidthScale(float scale) {
        widthScale = scale;
    }

    public void setOnItemSelectedListener(final AdapterItemSelectedListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the parent, view, position and id through unchanged, with no null check
                // on the listener.
                listener.onItemSelected(parent, view, position, id);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Sized after super.show so the window already exists. For example, a 1080 px wide screen
        // at the default 0.8 gives 864 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
