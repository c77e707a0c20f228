/*
 * Binds the live-play activity's eleven annotated view fields to views found by id, and clears
 * them again on unbind. Each field goes through the same two steps: the finder looks up the
 * required view under its resource id in the source, then casts it to the field's declared type.
 * The quoted field description is what the finder reports if the view is absent or of the wrong
 * type.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.live.UniversalMediaController;
import com.altetro.wealth.live.UniversalVideoView;

/**
 * The type bound T lets this binder serve LivePlayActivity or any subclass, writing straight into
 * its package-visible fields.
 */
public class LivePlayActivity$$ViewBinder<T extends LivePlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.videoView = (UniversalVideoView) finder.castView((View) finder.findRequiredView(source, R.id.videoView,
        "field 'videoView'"), R.id.videoView, "field 'videoView'");
    // mediaController and videoView point at the same views that onCreate later looks up again
    // into controllerView and videoPlayer.
    target.mediaController = (UniversalMediaController) finder.castView((View) finder.findRequiredView(source,
        R.id.media_controller, "field 'mediaController'"), R.id.media_controller, "field 'mediaController'");
    target.backBtnV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_btn_v,
        "field 'backBtnV'"), R.id.back_btn_v, "field 'backBtnV'");
    target.llBackV = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back_v,
        "field 'llBackV'"), R.id.ll_back_v, "field 'llBackV'");
    target.videoLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_layout,
        "field 'videoLayout'"), R.id.video_layout, "field 'videoLayout'");
    target.tvLiveQues = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_ques,
        "field 'tvLiveQues'"), R.id.tv_live_ques, "field 'tvLiveQues'");
    target.tvChat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'"),
        R.id.tv_chat, "field 'tvChat'");
    target.tvPlan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan'"),
        R.id.tv_plan, "field 'tvPlan'");
    target.tvLiveZan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_zan,
        "field 'tvLiveZan'"), R.id.tv_live_zan, "field 'tvLiveZan'");
    target.bottomLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout,
        "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.flLive = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_live,
        "field 'flLive'"), R.id.fl_live, "field 'flLive'");
  }

  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.mediaController = null;
    target.backBtnV = null;
    target.llBackV = null;
    target.videoLayout = null;
    target.tvLiveQues = null;
    target.tvChat = null;
    target.tvPlan = null;
    target.tvLiveZan = null;
    target.bottomLayout = null;
    target.flLive = null;
  }
}
