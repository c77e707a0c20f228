/*
 * Looks up the views of an AccessShopActivity layout by id, writes them into the activity's fields
 * and sends clicks on four of them to the activity's one onViewClicked method. All binding happens
 * in the constructor. unbind undoes it by nulling those fields and removing the listeners through
 * view references this object kept. The click listeners are ButterKnife DebouncingOnClickListener
 * instances, which drop a rapid repeat click before it reaches the activity. unbind works once per
 * instance, and a second call throws.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class AccessShopActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private AccessShopActivity target;

    /**
     * The clickable views are kept here as plain View so unbind can still detach their listeners
     * after it has nulled the activity's typed fields; the same holds for the three fields below.
     */
    private View viewIvShopLeft;

    private View viewIvShopMore;

    private View viewTvShopLook;

    private View viewLlOtherPay;

    /**
     * Each lookup throws IllegalStateException naming the field when source has no view with that
     * id or the view has another type, so a layout missing one of these ids fails here at bind
     * time rather than later.
     */
    public AccessShopActivity_ViewBinding(final AccessShopActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and onViewClicked, so a missing-id error tells
        // which binding needed this id.
        view = Utils.findRequiredView(source, R.id.iv_shop_left, "field 'ivShopLeft' and method 'onViewClicked'");
        target.ivShopLeft = Utils.castView(view, R.id.iv_shop_left, "field 'ivShopLeft'", ImageView.class);
        viewIvShopLeft = view;
        // Every clickable view passes itself as p0, so telling the four apart by id is left to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_more, "field 'ivShopMore' and method 'onViewClicked'");
        target.ivShopMore = Utils.castView(view, R.id.iv_shop_more, "field 'ivShopMore'", ImageView.class);
        viewIvShopMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field is srl but the id is srl_as; because the names differ, a rename must change
        // both the id and the message string.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_as, "field 'srl'", SwipeRefreshLayout.class);
        target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_look, "field 'tvShopLook' and method 'onViewClicked'");
        target.tvShopLook = Utils.castView(view, R.id.tv_shop_look, "field 'tvShopLook'", TextView.class);
        viewTvShopLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llShopShop is cast to RelativeLayout, not LinearLayout; the class passed must match the
        // view in the layout or the bind throws.
        target.llShopShop = Utils.findRequiredViewAsType(source, R.id.ll_shop_shop, "field 'llShopShop'", RelativeLayout.class);
        target.llShopEmpty = Utils.findRequiredViewAsType(source, R.id.ll_shop_empty, "field 'llShopEmpty'", LinearLayout.class);
        target.llShopSp = Utils.findRequiredViewAsType(source, R.id.ll_shop_sp, "field 'llShopSp'", LinearLayout.class);
        target.tvShopSp = Utils.findRequiredViewAsType(source, R.id.tv_shop_sp, "field 'tvShopSp'", TextView.class);
        target.rvShopSp = Utils.findRequiredViewAsType(source, R.id.rv_shop_sp, "field 'rvShopSp'", RecyclerView.class);
        // Each of the four lab groups maps the ids ll_shop_labN, rv_shop_labN and tv_shop_labN to
        // the fields llLabN, rvLabN and tvLabN.
        target.llLab1 = Utils.findRequiredViewAsType(source, R.id.ll_shop_lab1, "field 'llLab1'", LinearLayout.class);
        target.rvLab1 = Utils.findRequiredViewAsType(source, R.id.rv_shop_lab1, "field 'rvLab1'", RecyclerView.class);
        target.tvLab1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_lab1, "field 'tvLab1'", TextView.class);
        target.llLab2 = Utils.findRequiredViewAsType(source, R.id.ll_shop_lab2, "field 'llLab2'", LinearLayout.class);
        target.rvLab2 = Utils.findRequiredViewAsType(source, R.id.rv_shop_lab2, "field 'rvLab2'", RecyclerView.class);
        target.tvLab2 = Utils.findRequiredViewAsType(source, R.id.tv_shop_lab2, "field 'tvLab2'", TextView.class);
        target.llLab3 = Utils.findRequiredViewAsType(source, R.id.ll_shop_lab3, "field 'llLab3'", LinearLayout.class);
        target.rvLab3 = Utils.findRequiredViewAsType(source, R.id.rv_shop_lab3, "field 'rvLab3'", RecyclerView.class);
        target.tvLab3 = Utils.findRequiredViewAsType(source, R.id.tv_shop_lab3, "field 'tvLab3'", TextView.class);
        target.llLab4 = Utils.findRequiredViewAsType(source, R.id.ll_shop_lab4, "field 'llLab4'", LinearLayout.class);
        target.rvLab4 = Utils.findRequiredViewAsType(source, R.id.rv_shop_lab4, "field 'rvLab4'", RecyclerView.class);
        target.tvLab4 = Utils.findRequiredViewAsType(source, R.id.tv_shop_lab4, "field 'tvLab4'", TextView.class);
        target.llShopOther = Utils.findRequiredViewAsType(source, R.id.ll_shop_other, "field 'llShopOther'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_other_pay, "field 'llOtherPay' and method 'onViewClicked'");
        target.llOtherPay = Utils.castView(view, R.id.ll_other_pay, "field 'llOtherPay'", LinearLayout.class);
        viewLlOtherPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field set in the constructor and then the listeners, leaving the activity with
     * no view references through this binding.
     */
    @Override
    public void unbind() {
        AccessShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so a second call fails at the check above.
        this.target = null;

        target.ivShopLeft = null;
        target.ivShopMore = null;
        target.srl = null;
        target.tvShopTitle = null;
        target.tvShopLook = null;
        target.llShopShop = null;
        target.llShopEmpty = null;
        target.llShopSp = null;
        target.tvShopSp = null;
        target.rvShopSp = null;
        target.llLab1 = null;
        target.rvLab1 = null;
        target.tvLab1 = null;
        target.llLab2 = null;
        target.rvLab2 = null;
        target.tvLab2 = null;
        target.llLab3 = null;
        target.rvLab3 = null;
        target.tvLab3 = null;
        target.llLab4 = null;
        target.rvLab4 = null;
        target.tvLab4 = null;
        target.llShopOther = null;
        target.llOtherPay = null;

        // Detached through the saved views because the activity's fields are already null at this
        // point.
        viewIvShopLeft.setOnClickListener(null);
        viewIvShopLeft = null;
        viewIvShopMore.setOnClickListener(null);
        viewIvShopMore = null;
        viewTvShopLook.setOnClickListener(null);
        viewTvShopLook = null;
        viewLlOtherPay.setOnClickListener(null);
        viewLlOtherPay = null;
    }
}
