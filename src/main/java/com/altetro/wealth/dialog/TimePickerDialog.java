/*
 * Single-column wheel picker dialog that offers the strings in dataList and hands the chosen one
 * to an OnPickListener when the confirm button is tapped. The constructor only stores the data;
 * onCreate calls setupWindow. setupWindow adds a WheelView to the layout, copies dataList into
 * items and builds the adapter. It also registers listeners that track the current text in
 * selected and enlarge its label. The first entry is selected at the start, so dataList must hold
 * at least one item.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.wheel.OnWheelChangedListener;
import com.altetro.wealth.wheel.OnWheelScrollListener;
import com.altetro.wealth.wheel.WheelView;
import com.altetro.wealth.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog extends BaseDialog2 implements View.OnClickListener {

    private TextView titleView;
    private TextView sureButton;

    private WheelView wheelView;
    private ViewGroup pickerContainer;
    /**
     * Backing list for the adapter. fillItems appends dataList to it on every call, so calling
     * fillItems twice duplicates the entries.
     */
    private ArrayList<String> items = new ArrayList<>();
    private StringWheelAdapter adapter;
    /**
     * Starting wheel position, passed to both the adapter and the wheel. Nothing in this class
     * changes it from 0.
     */
    private int defaultIndex = 0; // 默认选择第一个，0为第一个

    /**
     * Text sizes used by the adapter and by setTextViewSize: 23 for the current item and 15 for
     * the others.
     */
    private int selectedSize = 23;
    private int normalSize = 15;

    /**
     * The text sent to the listener. It starts as dataList's first entry and then follows the
     * wheel after each change.
     */
    private String selected; // 当前选中item
    private boolean hasDefault = false;

    private List<String> dataList;
    private Context context2;

    private String title = "选择时间";

    public interface OnPickListener {
        void onPicked(String result); // 选中的内容
    }

    /**
     * Adapter over the copied string list. Each row uses the item_birth_year layout and writes its
     * text into the tempValue view.
     */
    private class StringWheelAdapter extends ArrayWheelAdapter {
        ArrayList<String> items;

        protected StringWheelAdapter(Context context, ArrayList<String> items, int aDefault, int selectedSize, int normalSize) {
            super(context, R.layout.item_birth_year, 0, aDefault, selectedSize, normalSize);
            this.items = items;
            this.setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns a null entry into the text "null" instead
            // of failing.
            return items.get(index) + "";
        }
    }

    private OnPickListener listener;

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    public TimePickerDialog(Context context, List<String> dataList) {
        super(context, R.layout.dialog_picker_center);
        this.context2 = context;

        this.dataList = dataList;
    }

    private void setupWindow() {
        pickerContainer = (ViewGroup) findViewById(R.id.ll_dpc_pick);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.BOTTOM;

        wheelView = new WheelView(context2);
        wheelView.setLayoutParams(params);

        pickerContainer.addView(wheelView);

        titleView = (TextView) findViewById(R.id.tv_dpc_title);
        sureButton = (TextView) findViewById(R.id.btn_dpc_sure);

        titleView.setText(title);

        sureButton.setOnClickListener(this);

        // On the first setup hasDefault is false, so selected becomes dataList's first entry.
        // dataList.get(0) throws if the list is empty.
        if (!hasDefault) {
            selectDefault();
        }

        fillItems();

        adapter = new StringWheelAdapter(context2, items, defaultIndex, selectedSize, normalSize);

        // Shows at most five rows: 12 entries show 5 rows, and 3 entries show 3.
        wheelView.setVisibleItems(items.size() > 5 ? 5 : items.size());
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultIndex);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The selection is read from the wheel's current item rather than from newValue.
                // The visible labels are then resized to match it.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                selected = currentText;
                setTextViewSize(currentText, adapter);
            }
        });
        // Labels are also resized when scrolling starts, so the enlarged label sits on the current
        // item as the wheel begins to move. Nothing happens when scrolling ends.
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(currentText, adapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }

    /**
     * The dialog width equals the screen width in pixels. The inherited context is cast to
     * Activity here, so the dialog must be built with an Activity context.
     */
    @Override
    protected int measureWidth() {
        // 设置dialog宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    public void fillItems() {
        for (int i = 0; i < dataList.size(); i++) {
            items.add(dataList.get(i));
        }
    }

    public void selectDefault() {
        selected = dataList.get(0);
        hasDefault = true;
    }

    /**
     * Alternative setup that applies the same layout, a bottom slide-in animation and bottom
     * gravity.
     */
    public void setupWindow2() {
        setContentLayout(R.layout.dialog_picker_center); // 可自定义布局
        setWindowAnimation(R.style.DialogAnimBottom); // 从底部弹出
        applyGravity(Gravity.BOTTOM); // 从底部弹出
    }

    /**
     * Matching is done by text, so if two entries have the same text, both are drawn at the large
     * size.
     */
    public void setTextViewSize(String curriteItemText, StringWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            if (curriteItemText.equals(textvew.getText().toString())) {
                textvew.setTextSize(selectedSize);
            } else {
                textvew.setTextSize(normalSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports a result, and it does not dismiss the dialog. If no
        // listener is set, the tap does nothing.
        if (v == sureButton) {
            if (listener != null) {
                listener.onPicked(selected);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
    }
}
