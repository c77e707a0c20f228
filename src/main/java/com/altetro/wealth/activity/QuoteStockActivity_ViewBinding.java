/*
 * Binds QuoteStockActivity's five layout views into its fields by id; each lookup is required and
 * throws if the view is missing. Unlike the search binding it wires no clicks, because the
 * activity sets its listeners itself. unbind nulls the fields and throws if called again after the
 * target is cleared.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuoteStockActivity_ViewBinding implements Unbinder {
    private QuoteStockActivity target;

    public QuoteStockActivity_ViewBinding(QuoteStockActivity quoteStockActivity, View view) {
        this.target = quoteStockActivity;
        quoteStockActivity.ivX5Left = Utils.findRequiredViewAsType(view, R.id.iv_x5_left, "field 'ivX5Left'", ImageView.class);
        quoteStockActivity.tvCodeName = Utils.findRequiredViewAsType(view, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
        quoteStockActivity.tvCode = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        quoteStockActivity.flX5 = Utils.findRequiredViewAsType(view, R.id.fl_x5, "field 'flX5'", FrameLayout.class);
        quoteStockActivity.tvChooseState = Utils.findRequiredViewAsType(view, R.id.tv_choose_state, "field 'tvChooseState'", TextView.class);
    }

    @Override
    public void unbind() {
        QuoteStockActivity quoteStockActivity = this.target;
        if (quoteStockActivity != null) {
            this.target = null;
            quoteStockActivity.ivX5Left = null;
            quoteStockActivity.tvCodeName = null;
            quoteStockActivity.tvCode = null;
            quoteStockActivity.flX5 = null;
            quoteStockActivity.tvChooseState = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
