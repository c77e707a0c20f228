/*
 * Connects VideoPlayActivity's five annotated fields to views under the given root. Each lookup
 * checks that the id exists and has the stated type, and fails with the field name otherwise.
 * unbind nulls the stored target before clearing all five references, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.ivVdBack = Utils.findRequiredViewAsType(source, R.id.iv_vd_back, "field 'ivVdBack'", ImageView.class);
    target.tvVdTitle = Utils.findRequiredViewAsType(source, R.id.tv_vd_title, "field 'tvVdTitle'", TextView.class);
    target.ivVdShare = Utils.findRequiredViewAsType(source, R.id.iv_vd_share, "field 'ivVdShare'", ImageView.class);
    target.webVideo = Utils.findRequiredViewAsType(source, R.id.web_video, "field 'webVideo'", WebView.class);
    target.pbVideo = Utils.findRequiredViewAsType(source, R.id.pb_video, "field 'pbVideo'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVdBack = null;
    target.tvVdTitle = null;
    target.ivVdShare = null;
    target.webVideo = null;
    target.pbVideo = null;
  }
}
