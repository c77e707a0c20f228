/*
 * Connects LiveRoomAuditActivity's annotated fields and click handler to views in its inflated
 * layout. The constructor looks up each view by id, casts it into the matching field, and wires
 * click listeners on three of them that forward to onViewClicked. unbind reverses this by nulling
 * every field and detaching the listeners, and it may run only once.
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

public class LiveRoomAuditActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private LiveRoomAuditActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View viewIvLeft;
    private View viewRbN1;
    private View viewRbN2;

    public LiveRoomAuditActivity_ViewBinding(final LiveRoomAuditActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is absent from the layout, and the description string names
        // the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener ignores a repeat click until the main thread re-enables clicks,
        // which prevents a double finish or a double page jump.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_n1, "field 'rbN1' and method 'onViewClicked'");
        target.rbN1 = Utils.castView(view, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
        viewRbN1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_n2, "field 'rbN2' and method 'onViewClicked'");
        target.rbN2 = Utils.castView(view, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
        viewRbN2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three views have no click handler, so no view reference is kept for unbinding.
        target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
        target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
        target.vpAdNote = Utils.findRequiredViewAsType(source, R.id.vp_ad_note, "field 'vpAdNote'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LiveRoomAuditActivity t = target;
        // A second unbind throws instead of silently succeeding.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.ivLeft = null;
        t.rbN1 = null;
        t.rbN2 = null;
        t.rgNear = null;
        t.rbtPointer = null;
        t.vpAdNote = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewRbN1.setOnClickListener(null);
        viewRbN1 = null;
        viewRbN2.setOnClickListener(null);
        viewRbN2 = null;
    }
}
