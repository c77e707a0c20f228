/*
 * Binds the fragment's annotated fields to views in its inflated layout and sends clicks on the
 * two bulk buttons to onViewClicked. The constructor looks up each id in source and assigns it to
 * the fragment; unbind clears those fields and listeners.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NoteAuditFragmentOne_ViewBinding implements Unbinder {
  private NoteAuditFragmentOne target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View viewTvAdMiss;

  private View viewTvAdPass;

  public NoteAuditFragmentOne_ViewBinding(final NoteAuditFragmentOne target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the text names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_ad_miss, "field 'tvAdMiss' and method 'onViewClicked'");
    target.tvAdMiss = Utils.castView(view, R.id.tv_ad_miss, "field 'tvAdMiss'", TextView.class);
    viewTvAdMiss = view;
    // The debouncing listener ignores fast repeat clicks, so one tap sends one audit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_pass, "field 'tvAdPass' and method 'onViewClicked'");
    target.tvAdPass = Utils.castView(view, R.id.tv_ad_pass, "field 'tvAdPass'", TextView.class);
    viewTvAdPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoteEmpty = Utils.findRequiredViewAsType(source, R.id.tv_note_empty, "field 'tvNoteEmpty'", TextView.class);
    target.rvNoteAd = Utils.findRequiredViewAsType(source, R.id.rv_note_ad, "field 'rvNoteAd'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoteAuditFragmentOne target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdMiss = null;
    target.tvAdPass = null;
    target.tvNoteEmpty = null;
    target.rvNoteAd = null;
    target.swLayout = null;

    viewTvAdMiss.setOnClickListener(null);
    viewTvAdMiss = null;
    viewTvAdPass.setOnClickListener(null);
    viewTvAdPass = null;
  }
}
