/*
 * Binds QuoteSearchActivity's views: the constructor looks up each required view in the root,
 * casts it, assigns it to the matching activity field, and sends clicks on the back image to
 * onClick. unbind clears those fields and the click listener. A second unbind throws because the
 * target is already null.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuoteSearchActivity_ViewBinding implements Unbinder {
    private View ivHqsLeftView;
    private QuoteSearchActivity target;

    public QuoteSearchActivity_ViewBinding(QuoteSearchActivity quoteSearchActivity, View view) {
        this.target = quoteSearchActivity;
        // A required lookup throws if the id is not found in the layout, so a layout change that
        // drops this view fails at bind time.
        View view2 = Utils.findRequiredView(view, R.id.iv_hqs_left, "field 'ivHqsLeft' and method 'onClick'");
        quoteSearchActivity.ivHqsLeft = Utils.castView(view2, R.id.iv_hqs_left, "field 'ivHqsLeft'", ImageView.class);
        this.ivHqsLeftView = view2;
        // ButterKnife's debouncing listener ignores repeat clicks that come in too close together,
        // so finish is not triggered twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                quoteSearchActivity.onClick();
            }
        });
        quoteSearchActivity.edGpmc = Utils.findRequiredViewAsType(view, R.id.ed_gpmc, "field 'edGpmc'", EditText.class);
        quoteSearchActivity.lvSearch = Utils.findRequiredViewAsType(view, R.id.lv_hqs, "field 'lvSearch'", ListView.class);
        quoteSearchActivity.lvSearchHis = Utils.findRequiredViewAsType(view, R.id.lv_hqs_his, "field 'lvSearchHis'", ListView.class);
        quoteSearchActivity.tvHqsEmpty = Utils.findRequiredViewAsType(view, R.id.tv_hqs_empty, "field 'tvHqsEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        QuoteSearchActivity quoteSearchActivity = this.target;
        if (quoteSearchActivity != null) {
            this.target = null;
            quoteSearchActivity.ivHqsLeft = null;
            quoteSearchActivity.edGpmc = null;
            quoteSearchActivity.lvSearch = null;
            quoteSearchActivity.lvSearchHis = null;
            quoteSearchActivity.tvHqsEmpty = null;
            // The stored view is kept only so this listener can be removed here.
            this.ivHqsLeftView.setOnClickListener(null);
            this.ivHqsLeftView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
