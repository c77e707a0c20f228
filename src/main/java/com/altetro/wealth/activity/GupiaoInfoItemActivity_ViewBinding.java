/*
 * Binds the back icon, title, list and refresh layout of the item list screen to its fields, and
 * clears them in unbind. Each lookup throws, naming the field, if its id is missing from the
 * layout.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class GupiaoInfoItemActivity_ViewBinding implements Unbinder {
  private GupiaoInfoItemActivity target;

  public GupiaoInfoItemActivity_ViewBinding(GupiaoInfoItemActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GupiaoInfoItemActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same four fields set in the constructor, so the activity stops holding these
    // views.
    target.ivdLeft = null;
    target.tvTitle = null;
    target.rView = null;
    target.srLayout = null;
  }
}
