/*
 * Connects QuesAuditActivity's view fields to views found by id under the given source view, and
 * routes clicks on the back icon and both tabs to onViewClicked. Each required lookup fails at
 * once if the id is absent or the view has the wrong type, so layout mismatches show up at bind
 * time. The three clickable views are also kept here so that unbind can detach their listeners.
 * unbind works only once: it clears the target reference first, so a second call throws.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesAuditActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private QuesAuditActivity target;

    /**
     * Held only so unbind can remove the click listener; the activity's own field is nulled
     * separately.
     */
    private View viewIvLeft;
    private View viewRbN1;
    private View viewRbN2;

    public QuesAuditActivity_ViewBinding(final QuesAuditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not call finish or selectPage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_n1, "field 'rbN1' and method 'onViewClicked'");
        target.rbN1 = Utils.castView(view, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
        viewRbN1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_n2, "field 'rbN2' and method 'onViewClicked'");
        target.rbN2 = Utils.castView(view, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
        viewRbN2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no listener, so no extra reference is kept for them.
        target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
        target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
        target.vpAdNote = Utils.findRequiredViewAsType(source, R.id.vp_ad_note, "field 'vpAdNote'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before any other work, so the
        // guard above also catches a call made while cleanup is running.
        QuesAuditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.rbN1 = null;
        target.rbN2 = null;
        target.rgNear = null;
        target.rbtPointer = null;
        target.vpAdNote = null;

        // Detaching listeners drops their captured reference to the activity as well as the view
        // references.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewRbN1.setOnClickListener(null);
        viewRbN1 = null;
        viewRbN2.setOnClickListener(null);
        viewRbN2 = null;
    }
}
