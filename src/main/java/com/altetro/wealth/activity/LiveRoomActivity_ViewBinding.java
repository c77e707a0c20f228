/*
 * Fills LiveRoomActivity's view fields with the views found by id in a source view, and clears
 * them again on unbind. Each lookup is a required one, so a missing view or a view of the wrong
 * type fails while binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LiveRoomActivity target;

  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
    // Looked up without a type, since the field is a plain View.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpNear = Utils.findRequiredViewAsType(source, R.id.vp_near, "field 'vpNear'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivGratuity = Utils.findRequiredViewAsType(source, R.id.iv_gratuity, "field 'ivGratuity'", ImageView.class);
    target.ivPopu = Utils.findRequiredViewAsType(source, R.id.iv_popu, "field 'ivPopu'", ImageView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivSfk = Utils.findRequiredViewAsType(source, R.id.iv_sfk, "field 'ivSfk'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    // A second unbind throws, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.rbN1 = null;
    target.rbN2 = null;
    target.rgNear = null;
    target.rbtPointer = null;
    target.vpNear = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.ivGratuity = null;
    target.ivPopu = null;
    target.ivRanking = null;
    target.ivSfk = null;
  }
}
