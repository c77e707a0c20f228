/*
 * Looks up the views of QuesQuestionDetailActivity in a source view, stores them in the activity's
 * fields, and sends clicks on nine of them to the activity's onClick through debouncing listeners.
 * Each clickable view is also kept in a private field of its own, so that unbind can detach its
 * listener after the activity fields are set to null. unbind clears everything and throws on a
 * second call.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesQuestionDetailActivity_ViewBinding implements Unbinder {
  private QuesQuestionDetailActivity target;

  /**
   * These nine fields hold the clickable views apart from the activity's fields, which unbind
   * nulls first, so the listeners can still be removed afterwards.
   */
  private View viewIvfLeft;

  private View viewIvEdit;

  private View viewIvAnwerPic;

  private View viewLlQrAudio;

  private View viewIvAssess;

  private View viewTvQqZan;

  private View viewIvQuesPicDetail;

  private View viewIvShare;

  private View viewTvQuesJubao;

  /**
   * target is final because each anonymous listener captures it and calls its onClick.
   */
  public QuesQuestionDetailActivity_ViewBinding(final QuesQuestionDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, holding the untyped lookup result before it is cast.
    View view;
    // A clickable view is found once as a plain View, cast for the typed field and stored in
    // viewIvfLeft, so one object carries the field, the stored reference and the listener. The
    // message names both the field and onClick for the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.ivf_left, "field 'ivfLeft' and method 'onClick'");
    target.ivfLeft = Utils.castView(view, R.id.ivf_left, "field 'ivfLeft'", ImageView.class);
    viewIvfLeft = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the main thread
    // re-enables clicking, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call the same target.onClick, passing the clicked view as the only
        // argument.
        target.onClick(clicked);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvQuesName = Utils.findRequiredViewAsType(source, R.id.tv_ques_name, "field 'tvQuesName'", TextView.class);
    target.tvQuesInfo = Utils.findRequiredViewAsType(source, R.id.tv_ques_info, "field 'tvQuesInfo'", TextView.class);
    target.tvQuesContent = Utils.findRequiredViewAsType(source, R.id.tv_ques_content, "field 'tvQuesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llQuesGet = Utils.findRequiredViewAsType(source, R.id.ll_ques_get, "field 'llQuesGet'", LinearLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvTitleQues = Utils.findRequiredViewAsType(source, R.id.tv_title_ques, "field 'tvTitleQues'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_anwer_pic, "field 'ivAnwerPic' and method 'onClick'");
    target.ivAnwerPic = Utils.castView(view, R.id.iv_anwer_pic, "field 'ivAnwerPic'", ImageView.class);
    viewIvAnwerPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvLaoshiName = Utils.findRequiredViewAsType(source, R.id.tv_laoshi_name, "field 'tvLaoshiName'", TextView.class);
    target.ivQruRold = Utils.findRequiredViewAsType(source, R.id.iv_qru_rold, "field 'ivQruRold'", ImageView.class);
    // Bound as a plain View, so a view of any type with this id is accepted.
    target.viewQrWave = Utils.findRequiredView(source, R.id.view_qr_wave, "field 'viewQrWave'");
    target.tvQrAudio = Utils.findRequiredViewAsType(source, R.id.tv_qr_audio, "field 'tvQrAudio'", TextView.class);
    // A LinearLayout takes clicks like any other view; this row is kept in viewLlQrAudio for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_qr_audio, "field 'llQrAudio' and method 'onClick'");
    target.llQrAudio = Utils.castView(view, R.id.ll_qr_audio, "field 'llQrAudio'", LinearLayout.class);
    viewLlQrAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQrLength = Utils.findRequiredViewAsType(source, R.id.tv_qr_length, "field 'tvQrLength'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.tvQqInfo = Utils.findRequiredViewAsType(source, R.id.tv_qq_info, "field 'tvQqInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_assess, "field 'ivAssess' and method 'onClick'");
    target.ivAssess = Utils.castView(view, R.id.iv_assess, "field 'ivAssess'", ImageView.class);
    viewIvAssess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQrDate = Utils.findRequiredViewAsType(source, R.id.tv_qr_date, "field 'tvQrDate'", TextView.class);
    target.tvQrHear = Utils.findRequiredViewAsType(source, R.id.tv_qr_hear, "field 'tvQrHear'", TextView.class);
    // This TextView takes clicks; castView checks that the view found really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_qq_zan, "field 'tvQqZan' and method 'onClick'");
    target.tvQqZan = Utils.castView(view, R.id.tv_qq_zan, "field 'tvQqZan'", TextView.class);
    viewTvQqZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ques_pic_detail, "field 'ivQuesPicDetail' and method 'onClick'");
    target.ivQuesPicDetail = Utils.castView(view, R.id.iv_ques_pic_detail, "field 'ivQuesPicDetail'", ImageView.class);
    viewIvQuesPicDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivQuesRoldDetail = Utils.findRequiredViewAsType(source, R.id.iv_ques_rold_detail, "field 'ivQuesRoldDetail'", ImageView.class);
    target.llVis = Utils.findRequiredViewAsType(source, R.id.ll_vis, "field 'llVis'", LinearLayout.class);
    target.llHear = Utils.findRequiredViewAsType(source, R.id.ll_hear, "field 'llHear'", LinearLayout.class);
    // Also taken as a plain View, with no cast.
    target.vWeight = Utils.findRequiredView(source, R.id.v_weight, "field 'vWeight'");
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQuesRisk = Utils.findRequiredViewAsType(source, R.id.tv_ques_risk, "field 'tvQuesRisk'", TextView.class);
    target.tvQdTitle = Utils.findRequiredViewAsType(source, R.id.tv_qd_title, "field 'tvQdTitle'", TextView.class);
    target.ivQdTcHead = Utils.findRequiredViewAsType(source, R.id.iv_qd_tc_head, "field 'ivQdTcHead'", ImageView.class);
    target.tvQdTcName = Utils.findRequiredViewAsType(source, R.id.tv_qd_tc_name, "field 'tvQdTcName'", TextView.class);
    target.ivQdTcRole = Utils.findRequiredViewAsType(source, R.id.iv_qd_tc_role, "field 'ivQdTcRole'", ImageView.class);
    target.tvQdTcCode = Utils.findRequiredViewAsType(source, R.id.tv_qd_tc_code, "field 'tvQdTcCode'", TextView.class);
    target.tvQdTcCount = Utils.findRequiredViewAsType(source, R.id.tv_qd_tc_count, "field 'tvQdTcCount'", TextView.class);
    target.tvQdTcFengge = Utils.findRequiredViewAsType(source, R.id.tv_qd_tc_fengge, "field 'tvQdTcFengge'", TextView.class);
    target.tvQdTcChengjiu = Utils.findRequiredViewAsType(source, R.id.tv_qd_tc_chengjiu, "field 'tvQdTcChengjiu'", TextView.class);
    // The id tv_ques_jubao feeds the field tvJubao, while the private reference viewTvQuesJubao
    // follows the id; a rename must keep the id, the field and the message text in step.
    view = Utils.findRequiredView(source, R.id.tv_ques_jubao, "field 'tvJubao' and method 'onClick'");
    target.tvJubao = Utils.castView(view, R.id.tv_ques_jubao, "field 'tvJubao'", TextView.class);
    viewTvQuesJubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Order matters: target is cleared first so a repeat call throws, then the activity's view
   * fields are nulled, then the listeners are detached through the private references, which still
   * point at the views.
   */
  @Override
  public void unbind() {
    // The local copy lets the activity fields be nulled after this.target is cleared.
    QuesQuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivfLeft = null;
    target.tvQuesName = null;
    target.tvQuesInfo = null;
    target.tvQuesContent = null;
    target.ivEdit = null;
    target.llQuesGet = null;
    target.ivState = null;
    target.tvTitleQues = null;
    target.ivAnwerPic = null;
    target.tvLaoshiName = null;
    target.ivQruRold = null;
    target.viewQrWave = null;
    target.tvQrAudio = null;
    target.llQrAudio = null;
    target.tvQrLength = null;
    target.llVoice = null;
    target.tvQqInfo = null;
    target.ivAssess = null;
    target.tvQrDate = null;
    target.tvQrHear = null;
    target.tvQqZan = null;
    target.tvColEmpty = null;
    target.ivQuesPicDetail = null;
    target.ivQuesRoldDetail = null;
    target.llVis = null;
    target.llHear = null;
    target.vWeight = null;
    target.ivShare = null;
    target.tvQuesRisk = null;
    target.tvQdTitle = null;
    target.ivQdTcHead = null;
    target.tvQdTcName = null;
    target.ivQdTcRole = null;
    target.tvQdTcCode = null;
    target.tvQdTcCount = null;
    target.tvQdTcFengge = null;
    target.tvQdTcChengjiu = null;
    target.tvJubao = null;

    // Setting the listener to null removes the anonymous listener, and the activity it captured,
    // from the view; the reference is then dropped.
    viewIvfLeft.setOnClickListener(null);
    viewIvfLeft = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvAnwerPic.setOnClickListener(null);
    viewIvAnwerPic = null;
    viewLlQrAudio.setOnClickListener(null);
    viewLlQrAudio = null;
    viewIvAssess.setOnClickListener(null);
    viewIvAssess = null;
    viewTvQqZan.setOnClickListener(null);
    viewTvQqZan = null;
    viewIvQuesPicDetail.setOnClickListener(null);
    viewIvQuesPicDetail = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvQuesJubao.setOnClickListener(null);
    viewTvQuesJubao = null;
  }
}
