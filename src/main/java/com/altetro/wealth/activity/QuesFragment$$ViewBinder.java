/*
 * Binds the rb_ask and rb_discuss radio buttons and the vp_ques pager from an inflated view into a
 * QuesFragment's fields, and clears them again on unbind.
 */
package com.altetro.wealth.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class QuesFragment$$ViewBinder<T extends QuesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so all three fields are non-null
   * once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_ask, "field 'rbAsk'");
    target.rbAsk = finder.castView(view, R.id.rb_ask, "field 'rbAsk'");
    view = finder.findRequiredView(source, R.id.rb_discuss, "field 'rbDiscuss'");
    target.rbDiscuss = finder.castView(view, R.id.rb_discuss, "field 'rbDiscuss'");
    view = finder.findRequiredView(source, R.id.vp_ques, "field 'vpQues'");
    target.vpQues = finder.castView(view, R.id.vp_ques, "field 'vpQues'");
  }

  /**
   * Drops the view references when ButterKnife.unbind is called from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.rbAsk = null;
    target.rbDiscuss = null;
    target.vpQues = null;
  }
}
