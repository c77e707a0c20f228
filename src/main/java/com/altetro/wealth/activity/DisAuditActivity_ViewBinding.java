/*
 * Assigns DisAuditActivity's six bound fields from a source view, casting each to the field's
 * type; the lookup fails with the quoted field name when an id is absent. It attaches no click
 * listeners, because the activity wires its own in initViews. unbind sets target to null first, so
 * a second call throws, and then clears every field.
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

public class DisAuditActivity_ViewBinding implements Unbinder {

    private DisAuditActivity target;

    public DisAuditActivity_ViewBinding(DisAuditActivity target, View source) {
        this.target = target;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
        target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
        target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
        target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
        target.vpReply = Utils.findRequiredViewAsType(source, R.id.vp_reply, "field 'vpReply'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DisAuditActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.rbN1 = null;
        target.rbN2 = null;
        target.rgNear = null;
        target.rbtPointer = null;
        target.vpReply = null;
    }
}
