/*
 * Connects NewsOpinionFragment's six view fields to views found by id under an inflated root, and
 * later disconnects them. The constructor checks each view's type and stores it; unbind sets the
 * same six fields to null, after which the fragment's swLayout null check skips late responses.
 * unbind works once and throws on a repeat call.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NewsOpinionFragment_ViewBinding implements Unbinder {
    private NewsOpinionFragment target;

    public NewsOpinionFragment_ViewBinding(NewsOpinionFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup fail, naming the quoted field.
        target.ivHeadPage = Utils.findRequiredViewAsType(source, R.id.iv_head_page, "field 'ivHeadPage'", ImageView.class);
        target.tvNamePage = Utils.findRequiredViewAsType(source, R.id.tv_name_page, "field 'tvNamePage'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsOpinionFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared so the binding stops referencing the fragment.
        this.target = null;

        target.ivHeadPage = null;
        target.tvNamePage = null;
        target.tvIntroduce = null;
        target.rvView = null;
        target.swLayout = null;
        target.tvColEmpty = null;
    }
}
