/*
 * Builds a full-width drop-down with one text row per teacher and marks rows whose tag is true as
 * selected. Tapping a row passes that row's index in the given list to the activity's
 * onTeacherSelected and closes the popup. The activity must therefore read the index against the
 * same list it passed in.
 */
package com.altetro.wealth.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.LivePrivateListActivity;
import com.altetro.wealth.bean.JpkTeachBeen;

import java.util.List;

/**
 * 课程列表按老师筛选：点选一位老师后交给 LivePrivateListActivity
 */
public class TeacherPopup extends PopupWindow {

    public TeacherPopup(final LivePrivateListActivity activity, List<JpkTeachBeen> teachers) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pop_select_list, null);
        LinearLayout llList = view.findViewById(R.id.ll_pop_list);
        for (int i = 0; i < teachers.size(); i++) {
            // Inflating against llList without attaching gives the row the list's layout params,
            // and addView below attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.item_pop_select, llList, false);
            item.setText(teachers.get(i).teachname);
            item.setSelected(teachers.get(i).tag);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onTeacherSelected(position);
                    dismiss();
                }
            });
            llList.addView(item);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }
}
