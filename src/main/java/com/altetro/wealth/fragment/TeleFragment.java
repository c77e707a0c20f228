/*
 * Marked deprecated; declares two radio buttons in a group, a pointer view and a ViewPager bound
 * by id, with an empty click handler.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.altetro.wealth.R;

@Deprecated
public class TeleFragment extends SavedHiddenFragment implements View.OnClickListener {
    @BindView(R.id.rb_t1)
    RadioButton rbT1;
    @BindView(R.id.rb_t2)
    RadioButton rbT2;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_tc)
    ViewPager vpTc;

    @Override
    public void onClick(View v) {
    }

}
