/*
 * Fills TaPageItemFragment's two view fields by id from a source view, and nulls them again on
 * unbind.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TaPageItemFragment_ViewBinding implements Unbinder {
  private TaPageItemFragment target;

  public TaPageItemFragment_ViewBinding(TaPageItemFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong type.
    target.rvPage = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'rvPage'", RecyclerView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TaPageItemFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPage = null;
    target.tvColEmpty = null;
  }
}
