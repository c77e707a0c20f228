/*
 * Connects NearFragment's view fields to views in an inflated hierarchy and later disconnects
 * them. The constructor looks up each id under the given source view, checks its type and stores
 * it in the matching field. unbind then sets the same eleven fields to null so the fragment no
 * longer references those views. A binding can be cleared once: a second unbind call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NearFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null means the bindings were already
     * cleared.
     */
    private NearFragment target;

    public NearFragment_ViewBinding(NearFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error if the id is absent or the view is not of the
        // given class; the quoted field name identifies the field in that message.
        target.nearLlLayout = Utils.findRequiredViewAsType(source, R.id.near_ll_layout, "field 'nearLlLayout'", LinearLayout.class);
        target.dynamicBa = Utils.findRequiredViewAsType(source, R.id.dynamic_ba, "field 'dynamicBa'", TextView.class);
        target.beautyBa = Utils.findRequiredViewAsType(source, R.id.beauty_ba, "field 'beautyBa'", TextView.class);
        target.talkBa = Utils.findRequiredViewAsType(source, R.id.talk_ba, "field 'talkBa'", TextView.class);
        target.fruitBa = Utils.findRequiredViewAsType(source, R.id.fruit_ba, "field 'fruitBa'", TextView.class);
        target.siv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'siv'", ImageView.class);
        target.tsYouba = Utils.findRequiredViewAsType(source, R.id.ts_youba, "field 'tsYouba'", TextSwitcher.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
        target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'srLayout'", SwipeRefreshLayout.class);
        target.llVipNear = Utils.findRequiredViewAsType(source, R.id.ll_vip_near, "field 'llVipNear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NearFragment target = this.target;
        // A repeated unbind finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding also drops its own reference to the fragment.
        this.target = null;

        // Every field set in the constructor is nulled here, so any code reading a view after
        // unbind must check for null.
        target.nearLlLayout = null;
        target.dynamicBa = null;
        target.beautyBa = null;
        target.talkBa = null;
        target.fruitBa = null;
        target.siv = null;
        target.tsYouba = null;
        target.rvView = null;
        target.relatEntity = null;
        target.srLayout = null;
        target.llVipNear = null;
    }
}
