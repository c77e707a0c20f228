/*
 * Offers a popup of count choices and reports the chosen number to an OnCountSelectedListener. The
 * constructor inflates the layout, looks up seven row layouts and an "other" text view, and
 * configures the popup window. bindClicks then routes every one of those views to the single
 * onClick, which maps the view id to a count. The listener can be set through setListener or the
 * public field, and it must be non-null before any tap, because onClick calls it unchecked.
 * Picking a count never dismisses the popup; that is left to the listener.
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

public class GiftCountPopupWindow extends PopupWindow implements View.OnClickListener{
    private View contentView;
    LayoutInflater inflater;
    public OnCountSelectedListener listener;

    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour;
    private LinearLayout layoutFive;
    private LinearLayout layoutSix;
    private LinearLayout layoutSeven;
    private TextView otherView;

    /**
     * Receives the picked count: 1 to 7 for the rows, or 0 for the "other" choice.
     */
    public interface OnCountSelectedListener{
        void OnClick(int count);
    }

    public GiftCountPopupWindow(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_pop_gift_dialog_count, null);
        setContentView(contentView);
        otherView = (TextView) contentView.findViewById(R.id.tv_other);
        layoutOne = (LinearLayout) contentView
                .findViewById(R.id.ll_one_layout);
        layoutTwo = (LinearLayout) contentView
                .findViewById(R.id.ll_two_layout);
        layoutThree = (LinearLayout) contentView
                .findViewById(R.id.ll_three_layout);
        layoutFour = (LinearLayout) contentView
                .findViewById(R.id.ll_four_layout);
        layoutFive = (LinearLayout) contentView
                .findViewById(R.id.ll_five_layout);
        layoutSix = (LinearLayout) contentView
                .findViewById(R.id.ll_six_layout);
        layoutSeven = (LinearLayout) contentView
                .findViewById(R.id.ll_seven_layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A BitmapDrawable with no bitmap gives the popup a non-null but empty background, which
        // outside-touch and back-key dismissal depend on.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        update();
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        // Listeners are bound last, after every view field has been assigned by findViewById.
        bindClicks();
    }

    private void bindClicks(){
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
        layoutFive.setOnClickListener(this);
        layoutSix.setOnClickListener(this);
        layoutSeven.setOnClickListener(this);
        otherView.setOnClickListener(this);
    }

    public void setListener(OnCountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Ids map one to one, so a tap on ll_three_layout calls OnClick(3). A click from any other
     * view falls through without calling the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_one_layout:
                listener.OnClick(1);
                break;
            case R.id.ll_two_layout:
                listener.OnClick(2);
                break;
            case R.id.ll_three_layout:
                listener.OnClick(3);
                break;
            case R.id.ll_four_layout:
                listener.OnClick(4);
                break;
            case R.id.ll_five_layout:
                listener.OnClick(5);
                break;
            case R.id.ll_six_layout:
                listener.OnClick(6);
                break;
            case R.id.ll_seven_layout:
                listener.OnClick(7);
                break;
            case R.id.tv_other:
                listener.OnClick(0);
                break;
        }
    }
}
