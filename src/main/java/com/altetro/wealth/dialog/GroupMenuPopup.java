/*
 * Shows a drop-down menu popup for MyAllGroupActivity with one of two option groups, and forwards
 * a choice back to that activity. The constructor stores the mode and both indices, then builds
 * the views at once. collectMode shows the collect group, highlighted by selectedIndex; otherwise
 * the question group is shown, highlighted by typeIndex. Tapping an option calls the activity's
 * selectTab with a tab code and the updated pair of indices, then dismisses. Tapping the outer
 * layout only dismisses.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.MyAllGroupActivity;

/**
 *    自定义对话框
 * 弹出类型状态菜单
 */
@SuppressWarnings("unused")
public class GroupMenuPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Cast from the constructor argument, so any other Activity type throws ClassCastException.
	 */
	private MyAllGroupActivity activity;
	/**
	 * true shows the collect options; false shows the question options.
	 */
	private boolean collectMode = false;
	/**
	 * Highlighted option in the question group; 0 and 1 pick the first two options, and any other
	 * value picks the third.
	 */
	private int typeIndex;
	/**
	 * Highlighted option in the collect group, mapped the same way: 0, 1, or anything else.
	 */
	private int selectedIndex;

	public GroupMenuPopup(Activity activity, boolean collectMode, int typeIndex, int selectedIndex) {
        super(activity, null, R.style.dialog);
		this.activity = (MyAllGroupActivity)activity;
		this.collectMode = collectMode;
		this.typeIndex = typeIndex;
		this.selectedIndex = selectedIndex;
        setupViews();
    }
    
    private void setupViews() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pop_all_group_menu, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true); //设置外部可点击
        setFocusable(true);
        
        // A non-null background lets the popup receive outside touches, which close it together
        // with setOutsideTouchable(true).
        setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        
        LinearLayout rl = (LinearLayout)popupView.findViewById(R.id.ll_gp_pop);
        rl.setOnClickListener(v -> onGroupLayoutClick(v));
        
        LinearLayout ql = popupView.findViewById(R.id.ll_pop_ques);
        LinearLayout cl = popupView.findViewById(R.id.ll_pop_collect);
        TextView all = popupView.findViewById(R.id.tv_pop_all);
        TextView tongdao = popupView.findViewById(R.id.tv_pop_tongdao);
        TextView fourth;
        TextView fifth;
        if (collectMode) {
        	ql.setVisibility(View.GONE);
        	cl.setVisibility(View.VISIBLE);
        	
        	tongdao.setSelected(true);
        	fourth = popupView.findViewById(R.id.tv_pop_note);
            fifth = popupView.findViewById(R.id.tv_pop_res);
            tongdao.setOnClickListener(this);
            fourth.setOnClickListener(this);
            fifth.setOnClickListener(this);
            // 0 highlights tongdao, 1 highlights the note option, and anything else highlights the
            // resource option.
            switch (selectedIndex) {
			case 0:
	        	tongdao.setSelected(true);
	        	fourth.setSelected(false);
	        	fifth.setSelected(false);
				break;
			case 1:
	        	fourth.setSelected(true);
	        	tongdao.setSelected(false);
	        	fifth.setSelected(false);
				break;
			default:
	        	fifth.setSelected(true);
		        tongdao.setSelected(false);
				fourth.setSelected(false);
				break;
			}
        } else {
        	ql.setVisibility(View.VISIBLE);
        	cl.setVisibility(View.GONE);
        	
        	all.setSelected(true);
        	fourth = popupView.findViewById(R.id.tv_pop_no_as);
            fifth = popupView.findViewById(R.id.tv_pop_yes_as);
            all.setOnClickListener(this);
            fifth.setOnClickListener(this);
            fourth.setOnClickListener(this);
            // 0 highlights all, 1 highlights the no_as option, and anything else highlights the
            // yes_as option.
            switch (typeIndex) {
			case 0:
	        	all.setSelected(true);
	        	fourth.setSelected(false);
	        	fifth.setSelected(false);
				break;
			case 1:
	        	all.setSelected(false);
	        	fourth.setSelected(true);
	        	fifth.setSelected(false);
				break;
			default:
	        	all.setSelected(false);
				fourth.setSelected(false);
	        	fifth.setSelected(true);
				break;
			}
        }
    }
    
    private void onGroupLayoutClick(View v) {
        dismiss();
    }
    
    @Override
    public void onClick(View v) {
        // Each option sets its own group's index and keeps the other's. For example, tongdao sends
        // selectTab(3, typeIndex, 0), keeping the question index and setting the collect index to
        // 0.
        switch (v.getId()) {
            case R.id.tv_pop_all: // 全部
            	activity.selectTab(0, 0, selectedIndex);
                break;
            case R.id.tv_pop_tongdao: // 通道
            	activity.selectTab(3, typeIndex, 0);
                break;
            case R.id.tv_pop_yes_as:
            	activity.selectTab(2, 2, selectedIndex);
                break;
            case R.id.tv_pop_no_as:
            	activity.selectTab(1, 1, selectedIndex);
                break;
            case R.id.tv_pop_note: // 笔记
            	activity.selectTab(4, typeIndex, 1);
                break;
            case R.id.tv_pop_res: // 资源
            	activity.selectTab(5, typeIndex, 2);
                break;
            // Clicks from unlisted views return without dismissing.
            default:
                return;
        }
        dismiss();
    }
}
