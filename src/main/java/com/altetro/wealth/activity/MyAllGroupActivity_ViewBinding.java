/*
 * Binds MyAllGroupActivity's views from the given root view. Each of the five ids must exist and
 * have the expected type, or the lookup helpers fail at bind time. The four clickable views also
 * get a debouncing click listener that forwards to onViewClicked. Their View references are kept
 * so unbind can detach those listeners, and unbind nulls the activity's fields and may run only
 * once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MyAllGroupActivity_ViewBinding implements Unbinder {
  private MyAllGroupActivity target;

  /**
   * Held only so unbind can remove this view's listener; the other three view fields serve the
   * same purpose.
   */
  private View viewAllBack;

  private View viewAllQues;

  private View viewAllCollect;

  private View viewAllMoney;

  public MyAllGroupActivity_ViewBinding(final MyAllGroupActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_all_back, "field 'ivAllBack' and method 'onViewClicked'");
    target.ivAllBack = Utils.castView(view, R.id.iv_all_back, "field 'ivAllBack'", ImageView.class);
    viewAllBack = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_ques, "field 'tvAllQues' and method 'onViewClicked'");
    target.tvAllQues = Utils.castView(view, R.id.tv_all_ques, "field 'tvAllQues'", TextView.class);
    viewAllQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_collect, "field 'tvAllCollect' and method 'onViewClicked'");
    target.tvAllCollect = Utils.castView(view, R.id.tv_all_collect, "field 'tvAllCollect'", TextView.class);
    viewAllCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney' and method 'onViewClicked'");
    target.tvAllMoney = Utils.castView(view, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    viewAllMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container gets no click handling, so it is looked up and cast in a single step.
    target.flAll = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'flAll'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyAllGroupActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAllBack = null;
    target.tvAllQues = null;
    target.tvAllCollect = null;
    target.tvAllMoney = null;
    target.flAll = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewAllBack.setOnClickListener(null);
    viewAllBack = null;
    viewAllQues.setOnClickListener(null);
    viewAllQues = null;
    viewAllCollect.setOnClickListener(null);
    viewAllCollect = null;
    viewAllMoney.setOnClickListener(null);
    viewAllMoney = null;
  }
}
