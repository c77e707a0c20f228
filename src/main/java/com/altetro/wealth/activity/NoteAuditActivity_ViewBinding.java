/*
 * Looks up the six NoteAuditActivity views by id under the source view and assigns them to its
 * fields; unbind nulls them all. Each lookup is a required one, so a missing id throws while the
 * activity is being created instead of leaving a null field.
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

public class NoteAuditActivity_ViewBinding implements Unbinder {
  private NoteAuditActivity target;

  public NoteAuditActivity_ViewBinding(NoteAuditActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
    // The field is declared as a plain View, so it is found without a type cast or type check.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpAdNote = Utils.findRequiredViewAsType(source, R.id.vp_ad_note, "field 'vpAdNote'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoteAuditActivity target = this.target;
    // The target is nulled right after this check, so calling unbind a second time throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.rbN1 = null;
    target.rbN2 = null;
    target.rgNear = null;
    target.rbtPointer = null;
    target.vpAdNote = null;
  }
}
