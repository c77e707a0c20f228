/*
 * Fills the nineteen annotated view fields of PostDetailActivity with the views found by id in the
 * source view, checking each one's type as it goes. No click listeners are attached here, so
 * unbind only nulls the same nineteen fields and drops its reference to the activity. A missing id
 * or a view of the wrong class fails right away in the constructor instead of surfacing later as a
 * null field. Each description string names its field so such a failure points to the field that
 * could not be bound.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  /**
   * Each lookup is checked for presence and type in turn, so the first missing or mismatched view
   * stops the rest from being bound.
   */
  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    this.target = target;

    target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
    target.tvTitlePost = Utils.findRequiredViewAsType(source, R.id.tv_title_post, "field 'tvTitlePost'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvDatePost = Utils.findRequiredViewAsType(source, R.id.tv_date_post, "field 'tvDatePost'", TextView.class);
    target.tvContentPost = Utils.findRequiredViewAsType(source, R.id.tv_content_post, "field 'tvContentPost'", TextView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'ivPost'", ImageView.class);
    // This id is written in camel case, unlike the others, and must match the layout exactly.
    target.rvPost = Utils.findRequiredViewAsType(source, R.id.rvPost, "field 'rvPost'", RecyclerView.class);
    target.swLayoutDis = Utils.findRequiredViewAsType(source, R.id.swLayout_dis, "field 'swLayoutDis'", SwipeRefreshLayout.class);
    // The field is typed as TextView, so any view of that class or a subclass under this id passes
    // the check.
    target.edPost = Utils.findRequiredViewAsType(source, R.id.ed_post, "field 'edPost'", TextView.class);
    target.tvCollectPost = Utils.findRequiredViewAsType(source, R.id.tv_collect_post, "field 'tvCollectPost'", TextView.class);
    target.tvSharePost = Utils.findRequiredViewAsType(source, R.id.tv_share_post, "field 'tvSharePost'", TextView.class);
    target.tvNamePost = Utils.findRequiredViewAsType(source, R.id.tv_name_post, "field 'tvNamePost'", TextView.class);
    target.tvZanPost = Utils.findRequiredViewAsType(source, R.id.tv_zan_post, "field 'tvZanPost'", TextView.class);
    target.tvCommentPost = Utils.findRequiredViewAsType(source, R.id.tv_comment_post, "field 'tvCommentPost'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
    target.ivDeletePost = Utils.findRequiredViewAsType(source, R.id.iv_delete_post, "field 'ivDeletePost'", ImageView.class);
    target.ivEditPost = Utils.findRequiredViewAsType(source, R.id.iv_edit_post, "field 'ivEditPost'", ImageView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no views
    // after unbinding.
    target.ivFLeft = null;
    target.tvTitlePost = null;
    target.ivHead = null;
    target.tvDatePost = null;
    target.tvContentPost = null;
    target.ivPost = null;
    target.rvPost = null;
    target.swLayoutDis = null;
    target.edPost = null;
    target.tvCollectPost = null;
    target.tvSharePost = null;
    target.tvNamePost = null;
    target.tvZanPost = null;
    target.tvCommentPost = null;
    target.tvTitle = null;
    target.relatEntity = null;
    target.ivDeletePost = null;
    target.ivEditPost = null;
    target.llLayout = null;
  }
}
