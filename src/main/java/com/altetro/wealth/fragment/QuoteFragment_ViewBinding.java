/*
 * Fills the eight view fields of a QuoteFragment from its inflated layout, then nulls them on
 * unbind. Each lookup goes through ButterKnife's Utils by id, which checks the type for all fields
 * except rbqPointer. unbind throws IllegalStateException when no target is stored and otherwise
 * clears every field it set.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuoteFragment_ViewBinding implements Unbinder {
  private QuoteFragment target;

  /**
   * target is stored here so that unbind can clear the bound fields.
   */
  public QuoteFragment_ViewBinding(QuoteFragment target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.ivQSearch = Utils.findRequiredViewAsType(source, R.id.iv_q_search, "field 'ivQSearch'", ImageView.class);
    target.qbOne = Utils.findRequiredViewAsType(source, R.id.qb_one, "field 'qbOne'", RadioButton.class);
    target.qbTwo = Utils.findRequiredViewAsType(source, R.id.qb_two, "field 'qbTwo'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    // findRequiredView is used without a type because the field is a plain View.
    target.rbqPointer = Utils.findRequiredView(source, R.id.rbq_pointer, "field 'rbqPointer'");
    target.vpQuote = Utils.findRequiredViewAsType(source, R.id.vp_quote, "field 'vpQuote'", ViewPager.class);
    target.reQuote = Utils.findRequiredViewAsType(source, R.id.re_quote, "field 'reQuote'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuoteFragment target = this.target;
    // Without a stored target this check fails, so the fields below are not nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same eight fields the constructor set, in the same order.
    target.ivdLeft = null;
    target.ivQSearch = null;
    target.qbOne = null;
    target.qbTwo = null;
    target.rgTc = null;
    target.rbqPointer = null;
    target.vpQuote = null;
    target.reQuote = null;
  }
}
