/*
 * Assigns each of QuesCreateQuesActivity's twelve view fields from the source view by id, checking
 * that each view has the declared type, and clears them again in unbind. A missing id or wrong
 * type fails at bind time rather than on first use. No listeners are attached here, because the
 * activity registers its own click handlers in initFromIntent, so unbind only has to null the
 * fields.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesCreateQuesActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. Its being null is the signal that the
     * bindings are already gone.
     */
    private QuesCreateQuesActivity target;

    /**
     * The source view must already contain the whole layout, since every lookup is required; the
     * activity calls bind after setContentView.
     */
    public QuesCreateQuesActivity_ViewBinding(QuesCreateQuesActivity target, View source) {
        this.target = target;

        target.ivCtLeft = Utils.findRequiredViewAsType(source, R.id.iv_ct_left, "field 'ivCtLeft'", ImageView.class);
        target.tvCtTitle = Utils.findRequiredViewAsType(source, R.id.tv_ct_title, "field 'tvCtTitle'", TextView.class);
        target.ivCtHead = Utils.findRequiredViewAsType(source, R.id.iv_ct_head, "field 'ivCtHead'", ImageView.class);
        target.tvCtName = Utils.findRequiredViewAsType(source, R.id.tv_ct_name, "field 'tvCtName'", TextView.class);
        target.tvCtCode = Utils.findRequiredViewAsType(source, R.id.tv_ct_code, "field 'tvCtCode'", TextView.class);
        target.tvCtStyle = Utils.findRequiredViewAsType(source, R.id.tv_ct_style, "field 'tvCtStyle'", TextView.class);
        target.tvCtSuccess = Utils.findRequiredViewAsType(source, R.id.tv_ct_success, "field 'tvCtSuccess'", TextView.class);
        target.etCt = Utils.findRequiredViewAsType(source, R.id.et_ct, "field 'etCt'", EditText.class);
        target.tvCtNum = Utils.findRequiredViewAsType(source, R.id.tv_ct_num, "field 'tvCtNum'", TextView.class);
        target.tvCtCharge = Utils.findRequiredViewAsType(source, R.id.tv_ct_charge, "field 'tvCtCharge'", TextView.class);
        target.tvCtCommit = Utils.findRequiredViewAsType(source, R.id.tv_ct_commit, "field 'tvCtCommit'", TextView.class);
        target.tvCtQcount = Utils.findRequiredViewAsType(source, R.id.tv_ct_qcount, "field 'tvCtQcount'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call throws instead of doing nothing, because the target reference was cleared
        // on the first call.
        QuesCreateQuesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so any late network callback that
        // touches them would fail.
        target.ivCtLeft = null;
        target.tvCtTitle = null;
        target.ivCtHead = null;
        target.tvCtName = null;
        target.tvCtCode = null;
        target.tvCtStyle = null;
        target.tvCtSuccess = null;
        target.etCt = null;
        target.tvCtNum = null;
        target.tvCtCharge = null;
        target.tvCtCommit = null;
        target.tvCtQcount = null;
    }
}
