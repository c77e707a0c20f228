/*
 * Assigns LiveGratuityActivity's annotated view fields from a root view, and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, so a mismatched
 * layout fails at bind time. No click listeners are attached here; the activity registers its own
 * in initData.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveGratuityActivity_ViewBinding implements Unbinder {
    private LiveGratuityActivity target;

    public LiveGratuityActivity_ViewBinding(LiveGratuityActivity target, View source) {
        this.target = target;

        // Only fields are assigned here, so unbind has no listeners to detach.
        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.tvPlayName = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'tvPlayName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGMoney = Utils.findRequiredViewAsType(source, R.id.tv_g_money, "field 'tvGMoney'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
        target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveGratuityActivity target = this.target;
        // A second call to unbind fails here. target is nulled before the fields are cleared, so
        // the binder can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivdLeft = null;
        target.tvPlayName = null;
        target.tvName = null;
        target.tvGMoney = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.edMoney = null;
        target.tvSure = null;
    }
}
