/*
 * Fills the fragment's annotated view fields from the inflated root and nulls them again in
 * unbind, which may run only once per instance.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveSilkbagFragment_ViewBinding implements Unbinder {
    private LiveSilkbagFragment fragment;

    /**
     * Each lookup finds the view by id and casts it to the given class. The quoted field name is
     * used in the error raised when a required view is missing.
     */
    public LiveSilkbagFragment_ViewBinding(LiveSilkbagFragment fragment, View source) {
        this.fragment = fragment;

        fragment.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
        fragment.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        fragment.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        fragment.tvEmTitle = Utils.findRequiredViewAsType(source, R.id.tv_em_title, "field 'tvEmTitle'", TextView.class);
        fragment.tvEmContent = Utils.findRequiredViewAsType(source, R.id.tv_em_content, "field 'tvEmContent'", TextView.class);
        fragment.tvEmServer = Utils.findRequiredViewAsType(source, R.id.tv_em_server, "field 'tvEmServer'", TextView.class);
        fragment.tvEmSeContent = Utils.findRequiredViewAsType(source, R.id.tv_em_se_content, "field 'tvEmSeContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second unbind call throws
        // instead of running again.
        LiveSilkbagFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.tvColEmpty = null;
        target.rvView = null;
        target.swLayout = null;
        target.tvEmTitle = null;
        target.tvEmContent = null;
        target.tvEmServer = null;
        target.tvEmSeContent = null;
    }
}
