/*
 * Links AboutUsActivity's annotated fields to views under a given root. The constructor looks up
 * each view id and casts it to the field's type. unbind later nulls those fields and drops the
 * target.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;
        target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvGongshi = Utils.findRequiredViewAsType(source, R.id.tv_gongshi, "field 'tvGongshi'", TextView.class);
    }

    /**
     * A second call finds the target already null and throws, so unbind can run at most once per
     * binding.
     */
    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivFLeft = null;
        target.title = null;
        target.tvVersion = null;
        target.tvGongshi = null;
    }
}
