/*
 * Fills the view fields of PostAuditReplyActivity from the source view and wires the back icon and
 * submit button to onViewClicked through debouncing listeners that drop rapid repeat taps. The two
 * clickable views are kept in fields so unbind can detach their listeners after clearing the
 * activity's fields. unbind can run only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class PostAuditReplyActivity_ViewBinding implements Unbinder {
  private PostAuditReplyActivity target;

  private View ivdLeftView;
  private View submitView;

  public PostAuditReplyActivity_ViewBinding(PostAuditReplyActivity target, View source) {
    this.target = target;

    // The description string names both the field and the click method so a missing-view error
    // points at each use.
    View iVdLeft = Utils.findRequiredView(source, R.id.ivd_left, "field 'ivdLeft' and method 'onViewClicked'");
    target.ivdLeft = Utils.castView(iVdLeft, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    ivdLeftView = iVdLeft;
    // Each tap is forwarded with the clicked view, whose id onViewClicked switches on.
    iVdLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReplyHead = Utils.findRequiredViewAsType(source, R.id.tv_reply_head, "field 'tvReplyHead'", ImageView.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
    target.tvReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'tvReplyDate'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.edReplyContent = Utils.findRequiredViewAsType(source, R.id.ed_reply_content, "field 'edReplyContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_reply_submit, "field 'tvReplySubmit' and method 'onViewClicked'");
    target.tvReplySubmit = Utils.castView(view, R.id.tv_reply_submit, "field 'tvReplySubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PostAuditReplyActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvReplyHead = null;
    target.tvReplyName = null;
    target.tvReplyDate = null;
    target.tvReplyContent = null;
    target.edReplyContent = null;
    target.tvReplySubmit = null;
    target.title = null;

    // Detaching the listeners stops these views from holding the callbacks that point back at the
    // activity.
    ivdLeftView.setOnClickListener(null);
    ivdLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
