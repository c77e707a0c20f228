/*
 * A fragment that declares three radio buttons in a group, a ViewPager and a pointer view bound by
 * id, with an empty click handler.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.altetro.wealth.R;

public class TeleAndLiveFragment extends SavedHiddenFragment implements View.OnClickListener {
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.vp_ques)
    ViewPager vpQues;
    /**
     * Declared as a plain View, so any view type with this id can be bound.
     */
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.rb_three)
    RadioButton rbThree;

    @Override
    public void onClick(View v) {
    }

}
