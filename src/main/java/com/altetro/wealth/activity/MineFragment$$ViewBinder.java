/*
 * Connects the view fields of MineFragment to the views of an inflated layout and disconnects them
 * again. bind looks up one view per resource id in the given source, casts it to the field's type
 * and stores it in the target; unbind sets each of those fields back to null. The two methods
 * mirror each other: the 42 fields assigned in bind are the 42 cleared in unbind, so a new view
 * field needs a line in both. ButterKnife.bind in the fragment's onCreateView reaches this class,
 * and the fragment's later code reads these fields only after that call.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

/**
 * T is bounded by MineFragment so bind and unbind can write the fragment's fields directly. This
 * works because those fields have package access and this class sits in the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the root view inflated by the fragment, and
   * finder does the lookup by id on it. findRequiredView throws with the given description in its
   * message when an id is absent, so a layout without any of these ids fails binding outright
   * instead of leaving a null field. Lookups run in this order, and the first missing id stops the
   * rest.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type, a TextView here. The same
    // description string is passed again so that a wrong view type also names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.tv_unlogin, "field 'tvUnlogin'");
    target.tvUnlogin = finder.castView(view, R.id.tv_unlogin, "field 'tvUnlogin'");
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.tv_mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.iv_mine_role, "field 'ivMineRole'");
    target.ivMineRole = finder.castView(view, R.id.iv_mine_role, "field 'ivMineRole'");
    view = finder.findRequiredView(source, R.id.tv_mine_content, "field 'tvMineContent'");
    target.tvMineContent = finder.castView(view, R.id.tv_mine_content, "field 'tvMineContent'");
    view = finder.findRequiredView(source, R.id.ll_person, "field 'llPerson'");
    target.llPerson = finder.castView(view, R.id.ll_person, "field 'llPerson'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'tvFollowCount'");
    target.tvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'tvFollowCount'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'llFollow'");
    target.llFollow = finder.castView(view, R.id.ll_follow, "field 'llFollow'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view = finder.findRequiredView(source, R.id.rl_logined, "field 'rlLogined'");
    target.rlLogined = finder.castView(view, R.id.rl_logined, "field 'rlLogined'");
    view = finder.findRequiredView(source, R.id.mine_spec, "field 'mineSpec'");
    target.mineSpec = finder.castView(view, R.id.mine_spec, "field 'mineSpec'");
    view = finder.findRequiredView(source, R.id.mine_near, "field 'mineNear'");
    target.mineNear = finder.castView(view, R.id.mine_near, "field 'mineNear'");
    view = finder.findRequiredView(source, R.id.mine_ques, "field 'mineQues'");
    target.mineQues = finder.castView(view, R.id.mine_ques, "field 'mineQues'");
    view = finder.findRequiredView(source, R.id.mine_collect, "field 'mineCollect'");
    target.mineCollect = finder.castView(view, R.id.mine_collect, "field 'mineCollect'");
    view = finder.findRequiredView(source, R.id.mine_call, "field 'mineCall'");
    target.mineCall = finder.castView(view, R.id.mine_call, "field 'mineCall'");
    view = finder.findRequiredView(source, R.id.mine_setting, "field 'mineSetting'");
    target.mineSetting = finder.castView(view, R.id.mine_setting, "field 'mineSetting'");
    view = finder.findRequiredView(source, R.id.mine_exit, "field 'mineExit'");
    target.mineExit = finder.castView(view, R.id.mine_exit, "field 'mineExit'");
    // viewone is declared as a plain View, so the lookup result is stored as is, without castView.
    // The same holds for the divider lines vLine1 to vLine6, vLinep and viewCore below.
    view = finder.findRequiredView(source, R.id.viewone, "field 'viewone'");
    target.viewone = view;
    view = finder.findRequiredView(source, R.id.iv_head_mine, "field 'ivHeadMine'");
    target.ivHeadMine = finder.castView(view, R.id.iv_head_mine, "field 'ivHeadMine'");
    view = finder.findRequiredView(source, R.id.iv_mine_type, "field 'ivMineType'");
    target.ivMineType = finder.castView(view, R.id.iv_mine_type, "field 'ivMineType'");
    view = finder.findRequiredView(source, R.id.mine_c, "field 'mineC'");
    target.mineC = finder.castView(view, R.id.mine_c, "field 'mineC'");
    view = finder.findRequiredView(source, R.id.mine_u, "field 'mineU'");
    target.mineU = finder.castView(view, R.id.mine_u, "field 'mineU'");
    view = finder.findRequiredView(source, R.id.mine_d, "field 'mineD'");
    target.mineD = finder.castView(view, R.id.mine_d, "field 'mineD'");
    view = finder.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.vLine1 = view;
    view = finder.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.vLine2 = view;
    view = finder.findRequiredView(source, R.id.v_line3, "field 'vLine3'");
    target.vLine3 = view;
    view = finder.findRequiredView(source, R.id.v_line4, "field 'vLine4'");
    target.vLine4 = view;
    view = finder.findRequiredView(source, R.id.v_line5, "field 'vLine5'");
    target.vLine5 = view;
    view = finder.findRequiredView(source, R.id.v_line6, "field 'vLine6'");
    target.vLine6 = view;
    view = finder.findRequiredView(source, R.id.mine_play, "field 'minePlay'");
    target.minePlay = finder.castView(view, R.id.mine_play, "field 'minePlay'");
    view = finder.findRequiredView(source, R.id.v_linep, "field 'vLinep'");
    target.vLinep = view;
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
    view = finder.findRequiredView(source, R.id.iv_live, "field 'ivLive'");
    target.ivLive = finder.castView(view, R.id.iv_live, "field 'ivLive'");
    view = finder.findRequiredView(source, R.id.ll_live, "field 'llLive'");
    target.llLive = finder.castView(view, R.id.ll_live, "field 'llLive'");
    view = finder.findRequiredView(source, R.id.iv_core, "field 'ivCore'");
    target.ivCore = finder.castView(view, R.id.iv_core, "field 'ivCore'");
    view = finder.findRequiredView(source, R.id.tv_core, "field 'tvCore'");
    target.tvCore = finder.castView(view, R.id.tv_core, "field 'tvCore'");
    view = finder.findRequiredView(source, R.id.ll_open_core, "field 'llOpenCore'");
    target.llOpenCore = finder.castView(view, R.id.ll_open_core, "field 'llOpenCore'");
    view = finder.findRequiredView(source, R.id.ll_mine_core, "field 'llMineCore'");
    target.llMineCore = finder.castView(view, R.id.ll_mine_core, "field 'llMineCore'");
    view = finder.findRequiredView(source, R.id.ll_core, "field 'llCore'");
    target.llCore = finder.castView(view, R.id.ll_core, "field 'llCore'");
    view = finder.findRequiredView(source, R.id.view_core, "field 'viewCore'");
    target.viewCore = view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
  }

  /**
   * Reached through ButterKnife.unbind from the fragment's onDestroyView. Clearing each field
   * drops the references to the destroyed view hierarchy. Any fragment code that dereferences
   * these fields after this point without a null check would throw a NullPointerException.
   */
  public void unbind(T target) {
    target.tvUnlogin = null;
    target.tvMineName = null;
    target.ivMineRole = null;
    target.tvMineContent = null;
    target.llPerson = null;
    target.tvFollowCount = null;
    target.llFollow = null;
    target.tvFansCount = null;
    target.llFans = null;
    target.rlLogined = null;
    target.mineSpec = null;
    target.mineNear = null;
    target.mineQues = null;
    target.mineCollect = null;
    target.mineCall = null;
    target.mineSetting = null;
    target.mineExit = null;
    target.viewone = null;
    target.ivHeadMine = null;
    target.ivMineType = null;
    target.mineC = null;
    target.mineU = null;
    target.mineD = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.vLine4 = null;
    target.vLine5 = null;
    target.vLine6 = null;
    target.minePlay = null;
    target.vLinep = null;
    target.ivVideo = null;
    target.llVideo = null;
    target.ivLive = null;
    target.llLive = null;
    target.ivCore = null;
    target.tvCore = null;
    target.llOpenCore = null;
    target.llMineCore = null;
    target.llCore = null;
    target.viewCore = null;
    target.ivArrow = null;
  }
}
