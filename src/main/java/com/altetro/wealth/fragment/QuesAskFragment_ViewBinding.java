/*
 * Fills the six view fields of QuesAskFragment from its inflated layout through ButterKnife, then
 * clears them again on unbind. The constructor looks up each required id under source and casts it
 * to the field's type; a missing view or a view of another type makes the lookup throw. unbind
 * works once per binding: it nulls target first, so a second call throws IllegalStateException.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesAskFragment_ViewBinding implements Unbinder {
  private QuesAskFragment target;

  public QuesAskFragment_ViewBinding(QuesAskFragment target, View source) {
    this.target = target;

    target.rvQaGv = Utils.findRequiredViewAsType(source, R.id.rv_qa_gv, "field 'rvQaGv'", RecyclerView.class);
    target.rvQaQues = Utils.findRequiredViewAsType(source, R.id.rv_qa_ques, "field 'rvQaQues'", RecyclerView.class);
    target.srlAsk = Utils.findRequiredViewAsType(source, R.id.srl_ask, "field 'srlAsk'", SwipeRefreshLayout.class);
    target.llAsk = Utils.findRequiredViewAsType(source, R.id.ll_ask, "field 'llAsk'", LinearLayout.class);
    // The view behind tv_qa_more is looked up as an ImageView, so the layout must declare an
    // ImageView there even though the field name suggests text.
    target.tvQaMore = Utils.findRequiredViewAsType(source, R.id.tv_qa_more, "field 'tvQaMore'", ImageView.class);
    target.llQaMore = Utils.findRequiredViewAsType(source, R.id.ll_qa_more, "field 'llQaMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuesAskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQaGv = null;
    target.rvQaQues = null;
    target.srlAsk = null;
    target.llAsk = null;
    target.tvQaMore = null;
    target.llQaMore = null;
  }
}
