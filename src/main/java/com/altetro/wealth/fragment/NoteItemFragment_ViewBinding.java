/*
 * Binds the two views that NoteItemFragment marks with @BindView by looking them up by ID in the
 * inflated layout, and clears them again on unbind.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NoteItemFragment_ViewBinding implements Unbinder {
  private NoteItemFragment target;

  @UiThread
  public NoteItemFragment_ViewBinding(NoteItemFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type; the quoted field name appears in that
    // error.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_nt_empty, "field 'tvEmpty'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_nt, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoteItemFragment t = this.target;
    // A second unbind throws, because the first one clears target.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.tvEmpty = null;
    t.rv = null;
  }
}
