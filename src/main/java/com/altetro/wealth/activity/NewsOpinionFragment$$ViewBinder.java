/*
 * Copies six views from an inflated layout into the fields of a NewsOpinionFragment, and clears
 * them again. bind looks up each view by its resource id through the Finder, which requires that
 * the view exist, then casts it to the field's type. unbind sets the same six fields to null so
 * the fragment no longer holds the old view tree.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class NewsOpinionFragment$$ViewBinder<T extends NewsOpinionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair uses the same id, and the quoted field name goes into the message if
   * the view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_page, "field 'ivHeadPage'");
    target.ivHeadPage = finder.castView(view, R.id.iv_head_page, "field 'ivHeadPage'");
    view = finder.findRequiredView(source, R.id.tv_name_page, "field 'tvNamePage'");
    target.tvNamePage = finder.castView(view, R.id.tv_name_page, "field 'tvNamePage'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
  }

  /**
   * The fragment's response callbacks test these fields for null after this runs.
   */
  @Override public void unbind(T target) {
    target.ivHeadPage = null;
    target.tvNamePage = null;
    target.tvIntroduce = null;
    target.rvView = null;
    target.swLayout = null;
    target.tvColEmpty = null;
  }
}
