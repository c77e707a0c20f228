/*
 * Connects AccessCoreActivity's twenty annotated view fields to the inflated layout and later
 * disconnects them. The constructor stores the target and assigns each field from its view id
 * through ButterKnife's required lookup. That lookup checks that the view exists and matches the
 * declared class, and names the quoted field when it reports a failure. unbind is the counterpart:
 * it clears the stored target first, then nulls the same fields so the activity stops referencing
 * its views.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class AccessCoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; its null state is how a repeated unbind is
     * detected.
     */
    private AccessCoreActivity target;

    /**
     * If any id is missing from source or has a different view type, the lookup throws. Binding
     * then stops partway, leaving later fields unset.
     */
    public AccessCoreActivity_ViewBinding(AccessCoreActivity target, View source) {
        this.target = target;
        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.ivCountRule = Utils.findRequiredViewAsType(source, R.id.iv_count_rule, "field 'ivCountRule'", ImageView.class);
        target.tvQuesCount = Utils.findRequiredViewAsType(source, R.id.tv_ques_count, "field 'tvQuesCount'", TextView.class);
        target.tvListenCount = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'tvListenCount'", TextView.class);
        // Each module contributes an image, an open-date label, an expiry-date label and the row
        // holding the dates. These are the views that onResponse switches together.
        target.ivZgfxg = Utils.findRequiredViewAsType(source, R.id.iv_zgfxg, "field 'ivZgfxg'", ImageView.class);
        target.tvFxgOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_fxg_open_date, "field 'tvFxgOpenDate'", TextView.class);
        target.tvFxgOverDate = Utils.findRequiredViewAsType(source, R.id.tv_fxg_over_date, "field 'tvFxgOverDate'", TextView.class);
        target.llZgfxgDate = Utils.findRequiredViewAsType(source, R.id.ll_zgfxg_date, "field 'llZgfxgDate'", LinearLayout.class);
        target.ivPklz = Utils.findRequiredViewAsType(source, R.id.iv_pklz, "field 'ivPklz'", ImageView.class);
        target.tvPklzOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_pklz_open_date, "field 'tvPklzOpenDate'", TextView.class);
        target.tvPklzOverDate = Utils.findRequiredViewAsType(source, R.id.tv_pklz_over_date, "field 'tvPklzOverDate'", TextView.class);
        target.llPklzDate = Utils.findRequiredViewAsType(source, R.id.ll_pklz_date, "field 'llPklzDate'", LinearLayout.class);
        target.ivZgzw = Utils.findRequiredViewAsType(source, R.id.iv_zgzw, "field 'ivZgzw'", ImageView.class);
        target.tvZgzwOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_zgzw_open_date, "field 'tvZgzwOpenDate'", TextView.class);
        target.tvZgzwOverDate = Utils.findRequiredViewAsType(source, R.id.tv_zgzw_over_date, "field 'tvZgzwOverDate'", TextView.class);
        target.llZgzwDate = Utils.findRequiredViewAsType(source, R.id.ll_zgzw_date, "field 'llZgzwDate'", LinearLayout.class);
        target.ivXlsx = Utils.findRequiredViewAsType(source, R.id.iv_xlsx, "field 'ivXlsx'", ImageView.class);
        target.tvXlsxOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_xlsx_open_date, "field 'tvXlsxOpenDate'", TextView.class);
        target.tvXlsxOverDate = Utils.findRequiredViewAsType(source, R.id.tv_xlsx_over_date, "field 'tvXlsxOverDate'", TextView.class);
        target.llXlsxDate = Utils.findRequiredViewAsType(source, R.id.ll_xlsx_date, "field 'llXlsxDate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AccessCoreActivity target = this.target;
        // A repeated unbind is rejected here rather than nulling fields of an activity that was
        // already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field set in the constructor is nulled here, so a field added to one list must
        // also be added to the other.
        target.ivdLeft = null;
        target.ivCountRule = null;
        target.tvQuesCount = null;
        target.tvListenCount = null;
        target.ivZgfxg = null;
        target.tvFxgOpenDate = null;
        target.tvFxgOverDate = null;
        target.llZgfxgDate = null;
        target.ivPklz = null;
        target.tvPklzOpenDate = null;
        target.tvPklzOverDate = null;
        target.llPklzDate = null;
        target.ivZgzw = null;
        target.tvZgzwOpenDate = null;
        target.tvZgzwOverDate = null;
        target.llZgzwDate = null;
        target.ivXlsx = null;
        target.tvXlsxOpenDate = null;
        target.tvXlsxOverDate = null;
        target.llXlsxDate = null;
    }
}
