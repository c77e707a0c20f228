/*
 * Fills MinePlayActivity's annotated view fields by looking up each id in the given source view
 * and checking it against the declared type. ButterKnife.bind(this) in onCreate reaches this
 * class, and unbind clears the same fields.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MinePlayActivity_ViewBinding implements Unbinder {
    private MinePlayActivity target;

    /**
     * Each required lookup throws, naming the field, if the id is missing from source or the view
     * has a different type, so the layout must contain all eight ids.
     */
    public MinePlayActivity_ViewBinding(MinePlayActivity target, View source) {
        this.target = target;

        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
        target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
        target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
        // rbtPointer is declared as a plain View, so only its presence is checked, not its type.
        target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
        target.vpMyques = Utils.findRequiredViewAsType(source, R.id.vp_myques, "field 'vpMyques'", ViewPager.class);
        target.ivAddThem = Utils.findRequiredViewAsType(source, R.id.iv_add_them, "field 'ivAddThem'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
    }

    /**
     * Can be called only once: a second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MinePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeated call fails at the check above.
        this.target = null;

        target.ivdLeft = null;
        target.rbOne = null;
        target.rbTwo = null;
        target.rgTc = null;
        target.rbtPointer = null;
        target.vpMyques = null;
        target.ivAddThem = null;
        target.rlLayout = null;
    }
}
