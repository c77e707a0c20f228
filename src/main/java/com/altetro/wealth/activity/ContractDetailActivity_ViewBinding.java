/*
 * Binds the three views of ContractDetailActivity by id into its fields and clears them again on
 * unbind. A view that is missing or of the wrong type fails in findRequiredViewAsType, and the
 * field name string goes into that error message.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  public ContractDetailActivity_ViewBinding(ContractDetailActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvXwxqEmpty = Utils.findRequiredViewAsType(source, R.id.tv_xwxq_empty, "field 'tvXwxqEmpty'", TextView.class);
    target.flPdf = Utils.findRequiredViewAsType(source, R.id.fl_pdf, "field 'flPdf'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContractDetailActivity target = this.target;
    // A second unbind finds target null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvXwxqEmpty = null;
    target.flPdf = null;
  }
}
