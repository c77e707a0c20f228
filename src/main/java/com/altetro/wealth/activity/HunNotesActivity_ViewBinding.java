/*
 * Fills the activity's annotated view fields by looking up each id in the source view, and clears
 * them again on unbind. ButterKnife's findRequiredView helpers throw if a view is missing or
 * cannot be cast to the expected type, so the layout must contain every id listed here.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class HunNotesActivity_ViewBinding implements Unbinder {
  private HunNotesActivity target;

  public HunNotesActivity_ViewBinding(HunNotesActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rbN3 = Utils.findRequiredViewAsType(source, R.id.rb_n3, "field 'rbN3'", RadioButton.class);
    target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
    // The pointer is bound as a plain View, with no type cast.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpNotes = Utils.findRequiredViewAsType(source, R.id.vp_notes, "field 'vpNotes'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HunNotesActivity target = this.target;
    // Unbinding is allowed only once. A second call throws, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds on to the activity.
    this.target = null;

    target.ivLeft = null;
    target.rbN1 = null;
    target.rbN2 = null;
    target.rbN3 = null;
    target.rgNear = null;
    target.rbtPointer = null;
    target.vpNotes = null;
  }
}
