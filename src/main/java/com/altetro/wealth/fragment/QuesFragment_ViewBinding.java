/*
 * Fills QuesFragment's view fields from an inflated layout when it is constructed, and clears them
 * again in unbind. Each lookup goes through ButterKnife's Utils, which throws when the id is
 * missing or the view has the wrong type. The quoted field name is used in that error message.
 * unbind works only once: it nulls its target before clearing the fields, so a second call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesFragment_ViewBinding implements Unbinder {
  private QuesFragment target;

  public QuesFragment_ViewBinding(QuesFragment target, View source) {
    this.target = target;

    target.vpQues = Utils.findRequiredViewAsType(source, R.id.vp_ques, "field 'vpQues'", ViewPager.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rbN3 = Utils.findRequiredViewAsType(source, R.id.rb_n3, "field 'rbN3'", RadioButton.class);
    target.rbN4 = Utils.findRequiredViewAsType(source, R.id.rb_n4, "field 'rbN4'", RadioButton.class);
    target.rbN5 = Utils.findRequiredViewAsType(source, R.id.rb_n5, "field 'rbN5'", RadioButton.class);
    target.rbN6 = Utils.findRequiredViewAsType(source, R.id.rb_n6, "field 'rbN6'", RadioButton.class);
    target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
    // The pointer is bound as a plain View, so its lookup checks no type.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.reQues = Utils.findRequiredViewAsType(source, R.id.re_ques, "field 'reQues'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuesFragment target = this.target;
    // A second unbind call ends here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpQues = null;
    target.rbN2 = null;
    target.rbN3 = null;
    target.rbN4 = null;
    target.rbN5 = null;
    target.rbN6 = null;
    target.rgNear = null;
    target.rbtPointer = null;
    target.reQues = null;
  }
}
