/*
 * Connects IntroduceActivity's view fields to its layout. The constructor looks up each view in
 * source by id, checks its type and assigns it, throwing and naming the field when a view is
 * missing or mistyped. unbind sets the fields back to null.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
    private IntroduceActivity target;

    public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
        this.target = target;

        target.ivInfoLeft = Utils.findRequiredViewAsType(source, R.id.iv_info_left, "field 'ivInfoLeft'", ImageView.class);
        target.edInduce = Utils.findRequiredViewAsType(source, R.id.ed_induce, "field 'edInduce'", EditText.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    }

    @Override
    public void unbind() {
        IntroduceActivity target = this.target;
        // Only one unbind is allowed, because target is cleared right after this check and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInfoLeft = null;
        target.edInduce = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.ivSend = null;

    }
}
