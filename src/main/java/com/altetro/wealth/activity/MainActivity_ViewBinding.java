/*
 * Binds MainActivity's bottom-bar labels, middle image and fragment frame by id, sends clicks on
 * the five clickable views to MainActivity.onClick, and unbind reverses all of it.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private MainActivity target;

    private View viewTvM1;
    private View viewTvM2;
    private View viewTvM3;
    private View viewTvM4;
    private View viewIvMid;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_m1, "field 'tvM1' and method 'onClick'");
        target.tvM1 = Utils.castView(view, R.id.tv_m1, "field 'tvM1'", TextView.class);
        viewTvM1 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_m2, "field 'tvM2' and method 'onClick'");
        target.tvM2 = Utils.castView(view, R.id.tv_m2, "field 'tvM2'", TextView.class);
        viewTvM2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_m3, "field 'tvM3' and method 'onClick'");
        target.tvM3 = Utils.castView(view, R.id.tv_m3, "field 'tvM3'", TextView.class);
        viewTvM3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_m4, "field 'tvM4' and method 'onClick'");
        target.tvM4 = Utils.castView(view, R.id.tv_m4, "field 'tvM4'", TextView.class);
        viewTvM4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mid, "field 'ivMid' and method 'onClick'");
        target.ivMid = Utils.castView(view, R.id.iv_mid, "field 'ivMid'", ImageView.class);
        viewIvMid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only cast and assigned; the frame gets no click listener.
        target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvM1 = null;
        target.tvM2 = null;
        target.tvM3 = null;
        target.tvM4 = null;
        target.ivMid = null;
        target.flBase = null;

        viewTvM1.setOnClickListener(null);
        viewTvM1 = null;
        viewTvM2.setOnClickListener(null);
        viewTvM2 = null;
        viewTvM3.setOnClickListener(null);
        viewTvM3 = null;
        viewTvM4.setOnClickListener(null);
        viewTvM4 = null;
        viewIvMid.setOnClickListener(null);
        viewIvMid = null;
    }
}
