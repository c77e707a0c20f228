/*
 * Copies the five views of the two-tab layout into the fragment's bound fields and clears them all
 * in unbind. Four are cast to their declared types; the pointer is stored as a plain View.
 */
package com.altetro.wealth.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class TeleFragment$$ViewBinder<T extends TeleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rb_t1, "field 'rbT1'");
    target.rbT1 = finder.castView(view, R.id.rb_t1, "field 'rbT1'");
    view = finder.findRequiredView(source, R.id.rb_t2, "field 'rbT2'");
    target.rbT2 = finder.castView(view, R.id.rb_t2, "field 'rbT2'");
    view = finder.findRequiredView(source, R.id.rg_tc, "field 'rgTc'");
    target.rgTc = finder.castView(view, R.id.rg_tc, "field 'rgTc'");
    view = finder.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.rbtPointer = view;
    view = finder.findRequiredView(source, R.id.vp_tc, "field 'vpTc'");
    target.vpTc = finder.castView(view, R.id.vp_tc, "field 'vpTc'");
  }

  @Override
  public void unbind(T target) {
    target.rbT1 = null;
    target.rbT2 = null;
    target.rgTc = null;
    target.rbtPointer = null;
    target.vpTc = null;
  }
}
