/*
 * Binds ServerActivity's three @BindView fields through findRequiredViewAsType, which throws if a
 * view is missing or has another class, and sets them back to null in unbind.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  public ServerActivity_ViewBinding(ServerActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.frameTitle = Utils.findRequiredViewAsType(source, R.id.frame_title, "field 'frameTitle'", RelativeLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared before the fields.
   */
  @Override
  public void unbind() {
    ServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.frameTitle = null;
    target.tvtitle = null;
  }
}
