/*
 * Binds six view fields of MinePriLessonActivity to views looked up by id in the given source
 * view, and clears them again in unbind. Each lookup uses findRequiredViewAsType, which fails when
 * a view is missing or has the wrong type and names the field in its message. The target reference
 * is shared state: unbind may run only once for each binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MinePriLessonActivity_ViewBinding implements Unbinder {
  private MinePriLessonActivity target;

  public MinePriLessonActivity_ViewBinding(MinePriLessonActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.tvLessonRecommend = Utils.findRequiredViewAsType(source, R.id.tv_lesson_recommend, "field 'tvLessonRecommend'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinePriLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields means a second unbind call hits the check
    // above and throws instead of silently passing.
    this.target = null;

    target.ivLeft = null;
    target.tvColEmpty = null;
    target.tvLessonRecommend = null;
    target.llEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
