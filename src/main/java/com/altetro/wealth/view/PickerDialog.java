/*
 * Dialog with one WheelView listing the Date strings of the HunTimes.Data list passed to the
 * constructor. onCreate runs init, which builds the wheel, preselects the first date, fills the
 * text adapter and attaches listeners that track selectDate and enlarge the centred item's text.
 * The sure button hands selectDate to the OnTimePickListener, and clicks outside the dialog body
 * close it.
 */
package com.altetro.wealth.view;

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
import com.altetro.wealth.bean.HunTimes;
import com.altetro.wealth.wheel.OnWheelChangedListener;
import com.altetro.wealth.wheel.OnWheelScrollListener;
import com.altetro.wealth.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends BaseDialog implements View.OnClickListener {
    private CalendarTextAdapter mDateAdapter;
    private ArrayList<String> arry_Dates = new ArrayList<>();
    private List<HunTimes.Data> dataList = new ArrayList<HunTimes.Data>();
    /**
     * Wheel index selected at start; it always stays 0, which matches the first date chosen by
     * initTime.
     */
    private int currentDate = 0;
    /**
     * Text sizes for the centred and the other items; TextView.setTextSize(float) reads them as
     * sp.
     */
    private int maxTextSize = 24;
    private int minTextSize = 14;
    /**
     * Keeps initTime from running more than once, so a selection already recorded is not reset.
     */
    private boolean issetdata = false;
    private WheelView wvDates;
    private View vDialog;
    private ViewGroup VDialogPicker;
    private View vDialogChild;
    private TextView tvTitle;
    private TextView btnCancel;
    private TextView btnSure;
    private String strTitle = "选择时间";
    private OnTimePickListener onTimePickListener;
    private String selectDate;
    private Context context;

    public interface OnTimePickListener {
        void onClick(String type);
    }

    /**
     * Renders each string of list into the tempValue TextView of item_birth_year.
     */
    private class CalendarTextAdapter extends com.altetro.wealth.wheel.adapters.AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns a null date into the text null rather than failing.
            return list.get(index) + "";
        }

        @Override
        protected void notifyDataChangedEvent() {
            super.notifyDataChangedEvent();
        }
    }

    /**
     * dataList must be non-empty before the dialog is shown, because initTime reads its first
     * element.
     */
    public PickerDialog(Context context, List<HunTimes.Data> dataList) {
        super(context, R.layout.dialog_picker_center);
        this.context = context;
        this.dataList = dataList;
    }

    private void init() {
        VDialogPicker = (ViewGroup) findViewById(R.id.ly_dialog_picker);
        // Width weight 1 lets the wheel fill the picker row, and bottom gravity aligns it in that
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        lp.gravity = Gravity.BOTTOM;
        wvDates = new WheelView(context);
        wvDates.setLayoutParams(lp);
        VDialogPicker.addView(wvDates);
        vDialog = findViewById(R.id.ly_dialog);
        vDialogChild = findViewById(R.id.ly_dialog_child);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        btnSure = (TextView) findViewById(R.id.btn_dialog_sure);
        tvTitle.setText(strTitle);
        vDialog.setOnClickListener(this);
        vDialogChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // Preselects the first date, so pressing sure without scrolling returns
        // dataList.get(0).Date.
        if (!issetdata) {
            initTime();
        }
        // initdatas appends without clearing, so calling it again would list each date twice.
        initdatas();
        mDateAdapter = new CalendarTextAdapter(context, arry_Dates, currentDate, maxTextSize, minTextSize);
        // Caps the visible rows at 5; for example 3 dates show 3 rows and 8 dates show 5.
        if (arry_Dates.size() > 5) {
            wvDates.setVisibleItems(5);
        } else {
            wvDates.setVisibleItems(arry_Dates.size());
        }
        wvDates.setViewAdapter(mDateAdapter);
        wvDates.setCurrentItem(currentDate);
        wvDates.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // getItemText is protected, but the enclosing class may call it because the
                // adapter is its inner class.
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                selectDate = currentText;
                setTextviewSize(currentText, mDateAdapter);
            }
        });
        wvDates.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reapplies the text sizes when scrolling settles, using the item under the
                // centre.
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mDateAdapter);
            }
        });
    }

    @Override
    protected int dialogWidth() {
        // Returns the full screen width in pixels; mContext must be an Activity or the cast fails.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void initTime() {
        selectDate = dataList.get(0).Date;
        issetdata = true;
    }

    public void initdatas() {
        for (int i = 0; i < dataList.size(); i++) {
            arry_Dates.add(dataList.get(i).Date);
        }
    }

    @Override
    public void onClick(View v) {
        // The sure button reports selectDate and then the dialog closes. A click on the body
        // returns early so the dialog stays open, and any other click, such as on the outer
        // ly_dialog, closes it.
        if (v == btnSure) {
            if (onTimePickListener != null) {
                onTimePickListener.onClick(selectDate);
            }
        } else if (v == vDialogChild) {
            // clicks inside the dialog body keep it open
            return;
        } else {
            dismiss();
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Switches the dialog to bottom placement with the bottom slide animation.
     */
    public void setDialogMode() {
        resetContent(R.layout.dialog_picker_center);
        setAnimation(R.style.DialogAnimBottom);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Matches views by their text rather than by index. If two dates have the same string, both
     * views get maxTextSize; for example two views showing the same date are both enlarged.
     */
    public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();

            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }

    /**
     * The listener is optional; without one the sure button only closes the dialog.
     */
    public void setTimePickListener(OnTimePickListener onTimePickListener) {
        this.onTimePickListener = onTimePickListener;
    }
}
