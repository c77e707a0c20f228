/*
 * Copies each required view of QuesMessageActivity from the given source view into the activity's
 * matching field, and on unbind sets those fields back to null.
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

public class QuesMessageActivity_ViewBinding implements Unbinder {
  private QuesMessageActivity target;

  public QuesMessageActivity_ViewBinding(QuesMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing. The typed calls also throw if the view has another
    // type, while rbtPointer is taken as a plain View.
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpQies = Utils.findRequiredViewAsType(source, R.id.vp_qies, "field 'vpQies'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QuesMessageActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rgTc = null;
    target.rbtPointer = null;
    target.vpQies = null;
    target.tvTitle = null;
  }
}
