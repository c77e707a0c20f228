/*
 * Assigns each bound view field of QuesAnswerActivity from a source view by id, and sets all of
 * them back to null on unbind.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.audio.AudioRecordButton;

public class QuesAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private QuesAnswerActivity target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws and names the
   * field in its message when the id is absent or the view has a different type. Every field that
   * QuesAnswerActivity touches in onCreate is therefore set before initData runs.
   */
  public QuesAnswerActivity_ViewBinding(QuesAnswerActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.ivQuesPic = Utils.findRequiredViewAsType(source, R.id.iv_ques_pic, "field 'ivQuesPic'", ImageView.class);
    target.tvQuesName = Utils.findRequiredViewAsType(source, R.id.tv_ques_name, "field 'tvQuesName'", TextView.class);
    target.ivQuesRold = Utils.findRequiredViewAsType(source, R.id.iv_ques_rold, "field 'ivQuesRold'", ImageView.class);
    target.tvDisInfo = Utils.findRequiredViewAsType(source, R.id.tv_dis_info, "field 'tvDisInfo'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.tvAnswerDate = Utils.findRequiredViewAsType(source, R.id.tv_answer_date, "field 'tvAnswerDate'", TextView.class);
    target.etQda = Utils.findRequiredViewAsType(source, R.id.et_qda, "field 'etQda'", EditText.class);
    // The record button is looked up as the custom AudioRecordButton type, not as a plain view.
    target.btQdaAudio = Utils.findRequiredViewAsType(source, R.id.bt_qda_audio, "field 'btQdaAudio'", AudioRecordButton.class);
    target.tvQdaAgain = Utils.findRequiredViewAsType(source, R.id.tv_qda_again, "field 'tvQdaAgain'", TextView.class);
    target.ivQdaPlay = Utils.findRequiredViewAsType(source, R.id.iv_qda_play, "field 'ivQdaPlay'", ImageView.class);
    target.tvQdaCommit = Utils.findRequiredViewAsType(source, R.id.tv_qda_commit, "field 'tvQdaCommit'", TextView.class);
    target.llQdaPlay = Utils.findRequiredViewAsType(source, R.id.ll_qda_play, "field 'llQdaPlay'", LinearLayout.class);
    target.linerAnswer = Utils.findRequiredViewAsType(source, R.id.liner_answer, "field 'linerAnswer'", LinearLayout.class);
    target.tvQdaTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_qda_time_two, "field 'tvQdaTimeTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated call throws IllegalStateException and
    // the views are never released twice.
    QuesAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the activity no longer holds references to its views
    // after unbinding.
    target.ivdLeft = null;
    target.ivQuesPic = null;
    target.tvQuesName = null;
    target.ivQuesRold = null;
    target.tvDisInfo = null;
    target.tvAnswerCount = null;
    target.tvAnswerContent = null;
    target.tvAnswerDate = null;
    target.etQda = null;
    target.btQdaAudio = null;
    target.tvQdaAgain = null;
    target.ivQdaPlay = null;
    target.tvQdaCommit = null;
    target.llQdaPlay = null;
    target.linerAnswer = null;
    target.tvQdaTimeTwo = null;
  }
}
