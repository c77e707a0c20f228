/*
 * Assigns MsgActivity's five bound view fields from the views with matching ids in the given
 * layout and clears them on unbind. Each lookup requires the id to exist with the stated type and
 * names the field in the error otherwise. unbind nulls target first, so calling it a second time
 * throws.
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

public class MsgActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled once unbind has run.
   */
  private MsgActivity target;

  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    target.ivMsgLeft = Utils.findRequiredViewAsType(source, R.id.iv_msg_left, "field 'ivMsgLeft'", ImageView.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.srlMsg = Utils.findRequiredViewAsType(source, R.id.srl_msg, "field 'srlMsg'", SwipeRefreshLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgLeft = null;
    target.rvMsg = null;
    target.srlMsg = null;
    target.ivRefresh = null;
    target.tvColEmpty = null;
  }
}
