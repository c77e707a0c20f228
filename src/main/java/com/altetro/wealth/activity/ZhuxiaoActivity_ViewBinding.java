/*
 * Assigns the seven views named by ZhuxiaoActivity's @BindView fields, looking up each one by id
 * in source and casting it to the field's type; unbind clears them again. No click listeners are
 * attached here, since the activity registers its own in onCreate.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ZhuxiaoActivity_ViewBinding implements Unbinder {
    private ZhuxiaoActivity target;

    /**
     * A missing id or a view of another class makes the lookup throw, and the error names the
     * field from the quoted description.
     */
    public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target, View source) {
        this.target = target;
        target.ivLeft = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_zx_left, "field 'ivLeft'", ImageView.class);
        target.tvUser = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_zx_user, "field 'tvUser'", TextView.class);
        target.etYijian = (EditText) Utils.findRequiredViewAsType(source, R.id.et_zx_yijian, "field 'etYijian'", EditText.class);
        target.etPhone = (EditText) Utils.findRequiredViewAsType(source, R.id.et_zx_phone, "field 'etPhone'", EditText.class);
        target.tvVerify = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_zx_verify, "field 'tvVerify'", TextView.class);
        target.etCode = (EditText) Utils.findRequiredViewAsType(source, R.id.et_zx_code, "field 'etCode'", EditText.class);
        target.tvOk = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_zx_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhuxiaoActivity target = this.target;
        // A second unbind finds target null and throws instead of repeating the clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivLeft = null;
        target.tvUser = null;
        target.etYijian = null;
        target.etPhone = null;
        target.tvVerify = null;
        target.etCode = null;
        target.tvOk = null;
    }
}
