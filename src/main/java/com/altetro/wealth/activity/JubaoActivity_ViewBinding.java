/*
 * Connects JubaoActivity's annotated fields to views found under the given root, and forwards taps
 * on the back, commit and five reason views to the activity's onClick. The constructor looks up
 * each view by id and casts it. For each clickable view it also keeps a reference and installs a
 * debouncing click listener. unbind later uses those references to detach the listeners, and it
 * clears the activity's fields. One binder serves one view tree and can be unbound only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class JubaoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private JubaoActivity target;

    /**
     * References are kept only for views that get a click listener, so unbind can remove it. The
     * two EditText fields need no such reference.
     */
    private View backView;
    private View ly0View;
    private View ly1View;
    private View ly2View;
    private View commitView;
    private View ly3View;
    private View ly4View;

    public JubaoActivity_ViewBinding(final JubaoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout missing any of
        // these views fails at bind time rather than later with a null field. The description
        // string names the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_jb_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_jb_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing wrapper drops repeat taps that arrive in quick succession, then passes
        // the view to JubaoActivity.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text fields are bound by type alone and get no listener.
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_jb_reason, "field 'etReason'", EditText.class);
        target.etLianxi = Utils.findRequiredViewAsType(source, R.id.et_jb_lianxi, "field 'etLianxi'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_jb_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_jb_commit, "field 'tvCommit'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jb_ly0, "field 'tvLy0' and method 'onClick'");
        target.tvLy0 = Utils.castView(view, R.id.tv_jb_ly0, "field 'tvLy0'", TextView.class);
        ly0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jb_ly1, "field 'tvLy1' and method 'onClick'");
        target.tvLy1 = Utils.castView(view, R.id.tv_jb_ly1, "field 'tvLy1'", TextView.class);
        ly1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jb_ly2, "field 'tvLy2' and method 'onClick'");
        target.tvLy2 = Utils.castView(view, R.id.tv_jb_ly2, "field 'tvLy2'", TextView.class);
        ly2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jb_ly3, "field 'tvLy3' and method 'onClick'");
        target.tvLy3 = Utils.castView(view, R.id.tv_jb_ly3, "field 'tvLy3'", TextView.class);
        ly3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jb_ly4, "field 'tvLy4' and method 'onClick'");
        target.tvLy4 = Utils.castView(view, R.id.tv_jb_ly4, "field 'tvLy4'", TextView.class);
        ly4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JubaoActivity target = this.target;
        // A second call to unbind fails here instead of working on references that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; the remaining steps use the local copy.
        this.target = null;

        target.ivBack = null;
        target.etReason = null;
        target.etLianxi = null;
        target.tvCommit = null;
        target.tvLy0 = null;
        target.tvLy1 = null;
        target.tvLy2 = null;
        target.tvLy3 = null;
        target.tvLy4 = null;

        // Removing each listener before dropping the reference stops the view from keeping the
        // anonymous listener, which holds the activity.
        backView.setOnClickListener(null);
        backView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        ly0View.setOnClickListener(null);
        ly0View = null;
        ly1View.setOnClickListener(null);
        ly1View = null;
        ly2View.setOnClickListener(null);
        ly2View = null;
        ly3View.setOnClickListener(null);
        ly3View = null;
        ly4View.setOnClickListener(null);
        ly4View = null;
    }
}
