/*
 * Fills the thirteen view fields of DetailActivity from a root view and empties them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has a different type and names the field in its message. unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * The progressBar field is bound to pb_detail, not to an id matching its name, so renaming
   * either the field or the id must keep this pair together.
   */
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.ivdShare = Utils.findRequiredViewAsType(source, R.id.ivd_share, "field 'ivdShare'", ImageView.class);
    target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
    target.tvdTitle = Utils.findRequiredViewAsType(source, R.id.tvd_title, "field 'tvdTitle'", TextView.class);
    target.tvdFrom = Utils.findRequiredViewAsType(source, R.id.tvd_from, "field 'tvdFrom'", TextView.class);
    target.tvdDate = Utils.findRequiredViewAsType(source, R.id.tvd_date, "field 'tvdDate'", TextView.class);
    target.ivDeErr = Utils.findRequiredViewAsType(source, R.id.iv_de_err, "field 'ivDeErr'", ImageView.class);
    target.flDe = Utils.findRequiredViewAsType(source, R.id.fl_de, "field 'flDe'", FrameLayout.class);
    target.tvdCollect = Utils.findRequiredViewAsType(source, R.id.tvd_collect, "field 'tvdCollect'", TextView.class);
    target.tvdShare = Utils.findRequiredViewAsType(source, R.id.tvd_share, "field 'tvdShare'", TextView.class);
    target.lldBottom = Utils.findRequiredViewAsType(source, R.id.lld_bottom, "field 'lldBottom'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_detail, "field 'progressBar'", ProgressBar.class);
    target.tvDeCount = Utils.findRequiredViewAsType(source, R.id.tv_de_count, "field 'tvDeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.ivdShare = null;
    target.tvdTopTitle = null;
    target.tvdTitle = null;
    target.tvdFrom = null;
    target.tvdDate = null;
    target.ivDeErr = null;
    target.flDe = null;
    target.tvdCollect = null;
    target.tvdShare = null;
    target.lldBottom = null;
    target.progressBar = null;
    target.tvDeCount = null;
  }
}
