/*
 * Connects a TeleItemFragment to its inflated layout. The constructor finds each required view by
 * id, casts it and stores it in the fragment's fields, and wires six clickable views to the
 * fragment's single onViewClicked handler. unbind reverses this once: it nulls the fragment's
 * fields and detaches the listeners. The binding must be built from the fragment's root view
 * before any field is used, and unbind may run only one time.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyListView;

public class TeleItemFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so it also serves as the already-unbound flag.
   */
  private TeleItemFragment target;

  /**
   * Views that got click listeners, kept so unbind can remove those listeners after the fragment's
   * own fields are cleared.
   */
  private View ivTeTopView;
  private View llTopTrailerView;
  private View llTePrView;
  private View llSfkView;
  private View reTeView;
  private View reLessonView;

  /**
   * source is the root view searched for every id. A missing id, or a view of the wrong class,
   * makes ButterKnife throw, and the quoted field text names the culprit in the message.
   */
  public TeleItemFragment_ViewBinding(final TeleItemFragment target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view, so one lookup can be both cast into the
    // fragment field and remembered here.
    View view;
    target.ivAccLeft = Utils.findRequiredViewAsType(source, R.id.iv_acc_left, "field 'ivAccLeft'", ImageView.class);
    target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", RelativeLayout.class);
    // Clickable views are fetched untyped first and then cast, because the same view object also
    // needs a listener.
    view = Utils.findRequiredView(source, R.id.iv_te_top, "field 'ivTeTop' and method 'onViewClicked'");
    target.ivTeTop = Utils.castView(view, R.id.iv_te_top, "field 'ivTeTop'", ImageView.class);
    ivTeTopView = view;
    // The debouncing listener drops a second tap that arrives before the first has been
    // dispatched. All six clicks reach the same target method with the tapped view as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listviewTe = Utils.findRequiredViewAsType(source, R.id.listview_te, "field 'listviewTe'", MyListView.class);
    target.tvTopTariler = Utils.findRequiredViewAsType(source, R.id.tv_top_tariler, "field 'tvTopTariler'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_trailer, "field 'llTopTrailer' and method 'onViewClicked'");
    target.llTopTrailer = Utils.castView(view, R.id.ll_top_trailer, "field 'llTopTrailer'", LinearLayout.class);
    llTopTrailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeTime = Utils.findRequiredViewAsType(source, R.id.tv_te_time, "field 'tvTeTime'", TextView.class);
    target.tvTeTitle = Utils.findRequiredViewAsType(source, R.id.tv_te_title, "field 'tvTeTitle'", TextView.class);
    target.tvTeTeach = Utils.findRequiredViewAsType(source, R.id.tv_te_teach, "field 'tvTeTeach'", TextView.class);
    target.tvTeOpen = Utils.findRequiredViewAsType(source, R.id.tv_te_open, "field 'tvTeOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_te_pr, "field 'llTePr' and method 'onViewClicked'");
    target.llTePr = Utils.castView(view, R.id.ll_te_pr, "field 'llTePr'", LinearLayout.class);
    llTePrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sfk, "field 'llSfk' and method 'onViewClicked'");
    target.llSfk = Utils.castView(view, R.id.ll_sfk, "field 'llSfk'", LinearLayout.class);
    llSfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vpLive is cast to the project's JazzyViewPager, so the layout must declare that type at this
    // id.
    target.vpLive = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'vpLive'", JazzyViewPager.class);
    target.llPointLive = Utils.findRequiredViewAsType(source, R.id.ll_point_live, "field 'llPointLive'", LinearLayout.class);
    target.rePlaySfkBg = Utils.findRequiredViewAsType(source, R.id.re_play_sfk_bg, "field 'rePlaySfkBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_te, "field 'reTe' and method 'onViewClicked'");
    target.reTe = Utils.castView(view, R.id.re_te, "field 'reTe'", RelativeLayout.class);
    reTeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding only assigns references; no adapter or layout manager is set on the RecyclerViews
    // here.
    target.rvTe = Utils.findRequiredViewAsType(source, R.id.rv_te, "field 'rvTe'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.re_lesson, "field 'reLesson' and method 'onViewClicked'");
    target.reLesson = Utils.castView(view, R.id.re_lesson, "field 'reLesson'", RelativeLayout.class);
    reLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLesson = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'rvLesson'", RecyclerView.class);
    target.llFxLesson = Utils.findRequiredViewAsType(source, R.id.ll_fx_lesson, "field 'llFxLesson'", LinearLayout.class);
    // Non-clickable views are stored only in the fragment, so unbind has nothing extra to release
    // for them.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.tvTeToTitle = Utils.findRequiredViewAsType(source, R.id.tv_te_to_title, "field 'tvTeToTitle'", TextView.class);
    target.tvTeToState = Utils.findRequiredViewAsType(source, R.id.tv_te_to_state, "field 'tvTeToState'", TextView.class);
  }

  /**
   * Cleanup runs in a fixed order: take the target, mark this binding empty, null every bound
   * field, then strip the listeners.
   */
  @Override
  public void unbind() {
    TeleItemFragment target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAccLeft = null;
    target.tvdTopTitle = null;
    target.reLayout = null;
    target.ivTeTop = null;
    target.listviewTe = null;
    target.tvTopTariler = null;
    target.llTopTrailer = null;
    target.tvTeTime = null;
    target.tvTeTitle = null;
    target.tvTeTeach = null;
    target.tvTeOpen = null;
    target.llTePr = null;
    target.llSfk = null;
    target.vpLive = null;
    target.llPointLive = null;
    target.rePlaySfkBg = null;
    target.reTe = null;
    target.rvTe = null;
    target.reLesson = null;
    target.rvLesson = null;
    target.llFxLesson = null;
    target.srLayout = null;
    target.tvTeToTitle = null;
    target.tvTeToState = null;

    // After this the views no longer reach the fragment through the anonymous listeners, which
    // capture target.
    ivTeTopView.setOnClickListener(null);
    ivTeTopView = null;
    llTopTrailerView.setOnClickListener(null);
    llTopTrailerView = null;
    llTePrView.setOnClickListener(null);
    llTePrView = null;
    llSfkView.setOnClickListener(null);
    llSfkView = null;
    reTeView.setOnClickListener(null);
    reTeView = null;
    reLessonView.setOnClickListener(null);
    reLessonView = null;
  }
}
