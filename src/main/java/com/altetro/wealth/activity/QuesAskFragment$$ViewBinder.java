/*
 * Connects the fragment's bound view fields to the views in its inflated layout and releases them
 * again. bind looks up each required view by resource ID and casts it to the field's type; unbind
 * sets the same five fields back to null. Both methods must stay in step with the @Bind fields
 * declared in QuesAskFragment.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class QuesAskFragment$$ViewBinder<T extends QuesAskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, naming the quoted field, when the layout lacks that ID, so a
   * missing view shows up at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qa_more, "field 'tvQaMore'");
    target.tvQaMore = finder.castView(view, R.id.tv_qa_more, "field 'tvQaMore'");
    view = finder.findRequiredView(source, R.id.rv_qa_gv, "field 'rvQaGv'");
    target.rvQaGv = finder.castView(view, R.id.rv_qa_gv, "field 'rvQaGv'");
    view = finder.findRequiredView(source, R.id.rv_qa_ques, "field 'rvQaQues'");
    target.rvQaQues = finder.castView(view, R.id.rv_qa_ques, "field 'rvQaQues'");
    view = finder.findRequiredView(source, R.id.srl_ask, "field 'srlAsk'");
    target.srlAsk = finder.castView(view, R.id.srl_ask, "field 'srlAsk'");
    view = finder.findRequiredView(source, R.id.ll_ask, "field 'llAsk'");
    target.llAsk = finder.castView(view, R.id.ll_ask, "field 'llAsk'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; after it runs, the five
   * fields are null.
   */
  @Override public void unbind(T target) {
    target.tvQaMore = null;
    target.rvQaGv = null;
    target.rvQaQues = null;
    target.srlAsk = null;
    target.llAsk = null;
  }
}
