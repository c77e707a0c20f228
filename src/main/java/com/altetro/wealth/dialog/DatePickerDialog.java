/*
 * Shows a dialog with three wheels for year, month and day, and reports the chosen date as
 * strings. setDate, or setDefaultDate which uses today, must run before the dialog is created.
 * onCreate then calls setupWindow, which builds the wheels, fills the shared year, month and day
 * lists, and positions each wheel from currentYear, currentMonth and currentDay. Change listeners
 * on the year and month wheels rebuild the wheel below with a new adapter and reset it to its
 * first item. The confirm button passes the selected* fields to the DateSelectListener and closes
 * the dialog.
 */
package com.altetro.wealth.dialog;

import android.annotation.SuppressLint;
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
import java.util.Calendar;

/**
 *    自定义对话框
 * 精度到日期的日历控件
 */
@SuppressWarnings("unused")
@SuppressLint("InflateParams")
public class DatePickerDialog extends BaseDialog2 implements View.OnClickListener {
	/**
	 * Inner panel; onClick returns early for it, so taps inside the dialog body do not close the
	 * dialog.
	 */
	private View dialogChild;
	/**
	 * Outer layout; a click on it reaches onClick's last branch and closes the dialog.
	 */
	private View dialogRoot;
	private WheelView dayWheel;
	private WheelView monthWheel;
	private WheelView yearWheel;
	private DateWheelAdapter dayAdapter;
	private DateWheelAdapter monthAdapter;
	private DateWheelAdapter yearAdapter;
	/**
	 * A value of 1 selects the expiry-date title; any other value selects the birth-date title.
	 */
	private int pickerType;
	/**
	 * Context given to the constructor, used to create the wheels and every adapter.
	 */
	private Context context3;

	/**
	 * Backing lists handed to the adapters by reference; fillDays and fillMonths clear and refill
	 * them in place before each new adapter is built.
	 */
	private ArrayList<String> days = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> years = new ArrayList<String>();
	private DateSelectListener listener;

	/**
	 * Date the wheels are positioned to when setupWindow runs; month and day are 1-based, so day d
	 * becomes wheel index d - 1.
	 */
	private int currentDay;
	private int currentMonth;
	private int currentYear;
	/**
	 * Days in the month last passed to updateDayCount; setDate fixes monthCount at 12.
	 */
	private int dayCount;
	private int monthCount;

	/**
	 * Text of the item last chosen on each wheel, passed unchanged to the listener; setDate sets
	 * the first values.
	 */
	private String selectedDay;
	private String selectedMonth;
	private String selectedYear;
	/**
	 * Set by setDate so setupWindow keeps a caller's date instead of replacing it with today.
	 */
	private boolean hasDefaultDate = false;
	TextView sureButton;
	TextView cancelButton;
	private TextView titleView;

	/**
	 * Maps a 1-based month to its wheel index by counting up from 1: 3 gives 2, and 12 gives 11
	 * after the loop runs out. As a side effect it recomputes dayCount for currentYear and that
	 * month, which setupWindow relies on before fillDays.
	 */
	private int indexOfMonth(int month) {
		updateDayCount(currentYear, month);
		int index = 0;
		for (int i = 1; i < monthCount; i++) {
			if (month == i)
				return index;
			index++;
		}
		return index;
	}
	
	/**
	 * Text sizes for the item matching the selection and for all other items; highlightSelected
	 * passes them to setTextSize, which reads them as sp.
	 */
	private int selectedTextSize = 24;
	private int normalTextSize = 18;

	public int getCurrentDay() {
		// A fresh Calendar reads the current date in the default time zone on every call.
		Calendar ca = Calendar.getInstance();
		int mCurrentDay = ca.get(Calendar.DAY_OF_MONTH);// 获取日
		return mCurrentDay;
	}

	public int getCurrentMonth() {
		Calendar ca = Calendar.getInstance();
		// Calendar months start at 0, so 1 is added to make January 1.
		int mCurrentMonth = ca.get(Calendar.MONTH) + 1;// 获取月
		return mCurrentMonth;
	}

	public int getCurrentYear() {
		Calendar ca = Calendar.getInstance();
		int mCurrentYear = ca.get(Calendar.YEAR);// 获取年
		return mCurrentYear;
	}

	/**
	 * Index of a year in the list fillYears builds, counted from 1950: 2024 gives 74. A year
	 * outside 1950 to 2029 gives 80, the length of that list.
	 */
	private int indexOfYear(int year) {
		int index = 0;
		for (int y = 1950; y < 2030; y++) {
			if (y == year)
				return index;
			index++;
		}
		return index;
	}

	/**
	 * Only stores its arguments; views are looked up later in setupWindow.
	 */
	public DatePickerDialog(Context context, int pickerType) {
		super(context, R.layout.dialog_date_picker);

		this.context3 = context;
		this.pickerType = pickerType;
	}

	/**
	 * Confirm notifies the listener, if one is set, and then reaches the final dismiss. Cancel
	 * does nothing before that dismiss. A click on the inner panel returns early, so the dialog
	 * stays open.
	 */
	public void onClick(View v) {
		if (v == sureButton) {
			if (listener != null)
				listener.onDateSelected(selectedYear, selectedMonth,
						selectedDay);
		} else if (v == cancelButton) {// 取消
		} else if (v == dialogChild) {
			return;
		} else {
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base onCreate, since setupWindow looks its views up with findViewById.
		setupWindow();
	}

	private void setupWindow() {
		ViewGroup dialogLayout = (ViewGroup) findViewById(R.id.ly_dialog_picker);
		// All three wheels share these weighted params and are added in year, month, day order, so
		// they split the spare width equally.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		ll.gravity = Gravity.CENTER_VERTICAL;
		yearWheel = new WheelView(context3);
		yearWheel.setLayoutParams(ll);
		dialogLayout.addView(yearWheel);
		monthWheel = new WheelView(context3);
		monthWheel.setLayoutParams(ll);
		dialogLayout.addView(monthWheel);
		dayWheel = new WheelView(context3);
		dayWheel.setLayoutParams(ll);
		dialogLayout.addView(dayWheel);

		dialogRoot = findViewById(R.id.ly_dialog);
		dialogChild = findViewById(R.id.ly_dialog_child);
		sureButton = (TextView) findViewById(R.id.btn_dialog_sure);
		cancelButton = (TextView) findViewById(R.id.btn_dialog_cancel);
		titleView = (TextView) findViewById(R.id.tv_title);

		dialogRoot.setOnClickListener(this);
		dialogChild.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		// The title text depends on pickerType and is set each time the window is built.
		if (pickerType == 1) {
			titleView.setText("证件到期日");
		} else {
			titleView.setText("出身日期");
		}
		// The cancel button is null-checked before wiring, unlike the other views.
		if (cancelButton != null)
			cancelButton.setOnClickListener(this);

		// Falls back to today only when setDate was not called earlier.
		if (!hasDefaultDate)
			setDefaultDate();

		fillYears();

		// The adapter's current item and the wheel position both come from indexOfYear; for
		// example, 2024 gives item 74.
		yearAdapter = new DateWheelAdapter(context3, years, indexOfYear(currentYear), selectedTextSize, normalTextSize);
		yearWheel.setVisibleItems(5);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(indexOfYear(currentYear));

		// monthCount is 12 after setDate, so the month list runs from 1 to 12. indexOfMonth also
		// updates dayCount for the day list filled below.
		fillMonths(monthCount);
		monthAdapter = new DateWheelAdapter(context3, months, indexOfMonth(currentMonth), selectedTextSize, normalTextSize);
		monthWheel.setVisibleItems(5);
		monthWheel.setCyclic(true);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(indexOfMonth(currentMonth));

		fillDays(dayCount);
		// Days are listed from 1, so day d sits at index d - 1.
		dayAdapter = new DateWheelAdapter(context3, days, currentDay - 1, selectedTextSize, normalTextSize);
		dayWheel.setVisibleItems(5);
		dayWheel.setCyclic(true);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(currentDay - 1);

		// Picking a year rebuilds the month wheel with a new adapter and moves it to index 0,
		// month 1.
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String year = yearAdapter.getItemText(wheel.getCurrentItem()).toString();
				selectedYear = year;
				highlightSelected(year, yearAdapter);

				currentYear = Integer.parseInt(year);
				fillMonths(monthCount);
				monthAdapter = new DateWheelAdapter(context3, months, 0, selectedTextSize, normalTextSize);
				monthWheel.setVisibleItems(5);
				monthWheel.setViewAdapter(monthAdapter);
				monthWheel.setCurrentItem(0);
			}
		});

		// Picking a month rebuilds the day wheel for that month's length and moves it to index 0,
		// day 1.
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String month = monthAdapter.getItemText(wheel.getCurrentItem()).toString();
				selectedMonth = month;
				highlightSelected(month, monthAdapter);

				// dayCount is recomputed from the month just chosen and the current year, so the
				// day list length follows that.
				updateDayCount(currentYear, Integer.parseInt(month));
				fillDays(dayCount);
				dayAdapter = new DateWheelAdapter(context3, days, 0, selectedTextSize, normalTextSize);
				dayWheel.setVisibleItems(5);
				dayWheel.setViewAdapter(dayAdapter);
				dayWheel.setCurrentItem(0);
			}
		});

		// When a fling on the month wheel ends, sizes are reapplied to the month adapter's item
		// views.
		monthWheel.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingFinished(WheelView wheel) {
						String month = monthAdapter.getItemText(wheel.getCurrentItem()).toString();
						highlightSelected(month, monthAdapter);
					}

					public void onScrollingStarted(WheelView wheel) {
					}
				});

		dayWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String day = dayAdapter.getItemText(wheel.getCurrentItem()).toString();
				highlightSelected(day, dayAdapter);
				selectedDay = day;
			}
		});

		dayWheel.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingFinished(WheelView wheel) {
						String day = dayAdapter.getItemText(wheel.getCurrentItem()).toString();
						highlightSelected(day, dayAdapter);
					}

					public void onScrollingStarted(WheelView wheel) {
					}
				});
	}

	/**
	 * Sets dayCount from the month: 31 or 30 days, and for February 29 in leap years, else 28. A
	 * leap year is divisible by 4 but not by 100, or divisible by 400, so 2000 and 2024 qualify
	 * and 1900 does not. A month outside 1 to 12 leaves dayCount unchanged.
	 */
	public void updateDayCount(int year, int month) {
		boolean isLearYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dayCount = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				dayCount = 30;
				break;
			case 2:
				dayCount = isLearYear ? 29 : 28;
				break;
			}
		}
	}

	/**
	 * Copies today's date into the fields through setDate, which also sets hasDefaultDate.
	 */
	public void setDefaultDate() {
		int currentYear = getCurrentYear();
		int currentMonth = getCurrentMonth();
		int currentDay = getCurrentDay();
		setDate(currentYear, currentMonth, currentDay);
	}

	/**
	 * Clears and refills the shared day list with "1" up to the given count. The parameter shadows
	 * the field, hence this.days.
	 */
	public void fillDays(int days) {
		this.days.clear();
		for (int i = 1; i <= days; i++)
			this.days.add("" + i);
	}

	public void fillMonths(int months) {
		this.months.clear();
		for (int i = 1; i <= months; i++)
			this.months.add("" + i);
	}

	/**
	 * Appends the years 1950 to 2029, 80 entries in the order indexOfYear counts, without clearing
	 * the list first.
	 */
	public void fillYears() {
		for (int i = 1950; i < 2030; i++)
			years.add("" + i);
	}

	/**
	 * Affects the wheels only if called before the dialog is created. It primes the selected
	 * strings, so confirming without scrolling still returns this date.
	 */
	public void setDate(int year, int month, int day) {
		selectedYear = ("" + year);
		selectedMonth = ("" + month);
		selectedDay = ("" + day);
		hasDefaultDate = true;

		currentYear = year;
		currentMonth = month;
		currentDay = day;

		monthCount = 12;
		updateDayCount(year, month);
	}

	public void setOnDateSelectListener(DateSelectListener dateSelectListener) {
		listener = dateSelectListener;
	}

	/**
	 * Only gravity value 1 changes anything: it sets the layout, the bottom slide animation and
	 * bottom gravity through the base class.
	 */
	public void initWindow(int gravity) {
		if (gravity == 1) {
			setContentLayout(R.layout.dialog_date_picker);
			setWindowAnimation(R.style.DialogAnimBottom);
			applyGravity(Gravity.BOTTOM);
		}
	}

	/**
	 * Walks the adapter's item views and casts each to TextView. Each view gets selectedTextSize
	 * when its text equals the selected string, else normalTextSize.
	 */
	public void highlightSelected(String selected, DateWheelAdapter adapter) {
        final ArrayList<View> list = adapter.getItemViews();
        final int size = list.size();
        int i;
        for (i = 0; i < size; ++i) {
            TextView text = (TextView) list.get(i);
            int textSize = normalTextSize;
            if (selected.equals(text.getText().toString())) {
            	textSize = selectedTextSize;
            }
            text.setTextSize(textSize);
        }
    }

	/**
	 * Receives year, month and day as the unpadded strings shown on the wheels, for example
	 * "2024", "3" and "7".
	 */
	public interface DateSelectListener {
		public void onDateSelected(String year, String month, String day);
	}

	/**
	 * Reads its count and item text straight from the list it holds, which is the same object as
	 * one of the dialog's list fields.
	 */
	private class DateWheelAdapter extends ArrayWheelAdapter {
		ArrayList<String> items;

		protected DateWheelAdapter(Context context, ArrayList<String> list, int currentItem, int selectedSize, int normalSize) {
			super(context, R.layout.item_birth_year, 0, currentItem, selectedSize, normalSize);

			this.items = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public View getItem(final int index, View cachedView, ViewGroup parent) {
			View vea = super.getItem(index, cachedView, parent);
			return vea;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index) + "";
		}
	}

	@Override
	protected int measureWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
