/*
 * A focusable PopupWindow that lists the packages, one inflated TextView per row in list order.
 * Tapping a row reports that row's index in the given list and closes the popup. The listener may
 * be set after construction, because each row reads the field only when it is clicked.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TypeMInfo;

import java.util.List;

/**
 * 研报套餐选择：每行一个套餐（名称、价格/时长），点选后回调其序号
 */
public class MoneyTypePopup extends PopupWindow {

    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void OnClick(int position);
    }

    public MoneyTypePopup(Activity activity, List<TypeMInfo.Result> packages) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pop_select_list, null);
        LinearLayout llTypes = view.findViewById(R.id.ll_pop_list);
        for (int i = 0; i < packages.size(); i++) {
            TypeMInfo.Result result = packages.get(i);
            TextView item = (TextView) inflater.inflate(R.layout.item_pop_select, llTypes, false);
            // A row reads as the name, two spaces, ¥ and the price, a slash, then the unit time.
            // For example, name A, price 99 and unit M give "A  ¥99/M".
            item.setText(result.Pay_Name + "  ¥" + result.Pay_NewNum + "/" + result.Pc_unitTime);
            // A final copy of the loop index, used by the anonymous listener.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the tap still closes the popup.
                    if (selectListener != null) selectListener.OnClick(position);
                    dismiss();
                }
            });
            llTypes.addView(item);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable together let the back key or a tap outside close the
        // popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
