/*
 * Links DialogActivity's annotated fields to the views found in a source view and sends clicks on
 * the close icon and the open button to onViewClicked. The constructor looks up each id and casts
 * it to the field's type; the text after the id names the field and method in the error raised
 * when a required view is absent. Clicks go through DebouncingOnClickListener, which drops rapid
 * repeat taps. unbind may run only once: it clears the fields and removes both listeners so the
 * views stop referring to the activity.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class DialogActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DialogActivity target;
    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View           ivActXView;
    private View           tvActOpenView;

    public DialogActivity_ViewBinding(final DialogActivity target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click listener for the close icon.
        view = Utils.findRequiredView(source, R.id.iv_act_x, "field 'ivActX' and method 'onViewClicked'");
        target.ivActX = Utils.castView(view, R.id.iv_act_x, "field 'ivActX'", ImageView.class);
        ivActXView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
        target.tvActDate = Utils.findRequiredViewAsType(source, R.id.tv_act_date, "field 'tvActDate'", TextView.class);
        target.tvActContent = Utils.findRequiredViewAsType(source, R.id.tv_act_content, "field 'tvActContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_act_open, "field 'tvActOpen' and method 'onViewClicked'");
        target.tvActOpen = Utils.castView(view, R.id.tv_act_open, "field 'tvActOpen'", TextView.class);
        tvActOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DialogActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind throws at once.
        this.target = null;

        target.ivActX = null;
        target.tvActTitle = null;
        target.tvActDate = null;
        target.tvActContent = null;
        target.tvActOpen = null;

        // Removing the listeners drops the anonymous classes that hold the activity as target.
        ivActXView.setOnClickListener(null);
        ivActXView = null;
        tvActOpenView.setOnClickListener(null);
        tvActOpenView = null;
    }
}
