/*
 * A deprecated fragment that declares eight ButterKnife-bound views: a header with two icons, a
 * radio group with two buttons and a pointer view, a ViewPager and a container. Its onClick has an
 * empty body, so clicks routed to it do nothing.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.altetro.wealth.R;

@Deprecated
public class QuoteFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.iv_q_search)
    ImageView ivQSearch;
    @BindView(R.id.qb_one)
    RadioButton qbOne;
    @BindView(R.id.qb_two)
    RadioButton qbTwo;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    /**
     * Bound as a plain View, so no type check applies to it.
     */
    @BindView(R.id.rbq_pointer)
    View rbqPointer;
    @BindView(R.id.vp_quote)
    ViewPager vpQuote;
    @BindView(R.id.re_quote)
    RelativeLayout reQuote;

    @Override
    public void onClick(View view) {
    }

}
