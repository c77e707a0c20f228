/*
 * Binds the back image and the two switches of VipCirclePushActivity and sends every click on them
 * to its onViewClicked. Each view is found once, cast into the activity's field, kept in a private
 * field of its own, and given a DebouncingOnClickListener. unbind clears the target reference and
 * the activity's fields, then uses the kept views to detach the listeners.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VipCirclePushActivity_ViewBinding implements Unbinder {
  private VipCirclePushActivity target;

  /**
   * The clicked views are kept separately because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewIvdLeft;

  private View viewBtSwitVip;

  private View viewBtSwitCelv;

  public VipCirclePushActivity_ViewBinding(final VipCirclePushActivity target, View source) {
    this.target = target;

    View view;
    // The view is found and cast in two steps because the same view both fills a field and carries
    // the click handler; the description names both in any binding failure.
    view = Utils.findRequiredView(source, R.id.ivd_left, "field 'ivdLeft' and method 'onViewClicked'");
    target.ivdLeft = Utils.castView(view, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    viewIvdLeft = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so one
    // rapid double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_swit_vip, "field 'btSwitVip' and method 'onViewClicked'");
    target.btSwitVip = Utils.castView(view, R.id.bt_swit_vip, "field 'btSwitVip'", SwitchCompat.class);
    viewBtSwitVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_swit_celv, "field 'btSwitCelv' and method 'onViewClicked'");
    target.btSwitCelv = Utils.castView(view, R.id.bt_swit_celv, "field 'btSwitCelv'", SwitchCompat.class);
    viewBtSwitCelv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipCirclePushActivity target = this.target;
    // A second unbind throws instead of clearing listeners on views that may belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.btSwitVip = null;
    target.btSwitCelv = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer hold it.
    viewIvdLeft.setOnClickListener(null);
    viewIvdLeft = null;
    viewBtSwitVip.setOnClickListener(null);
    viewBtSwitVip = null;
    viewBtSwitCelv.setOnClickListener(null);
    viewBtSwitCelv = null;
  }
}
