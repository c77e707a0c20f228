/*
 * Connects the six view fields of NearFragment to the views in its layout and releases them again.
 * bind looks up each view by its resource id in source, casts it to the field's type and assigns
 * it. unbind sets the same fields to null, so both methods must name the same set of fields.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.view.MyViewPager;

public class NearFragment$$ViewBinder<T extends NearFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is not found, instead
        // of leaving the field null.
        target.vpHTable = (MyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_h_table, "field 'vpHTable'"), R.id.vp_h_table, "field 'vpHTable'");
        target.siv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.siv, "field 'siv'"), R.id.siv, "field 'siv'");
        target.tsYouba = (TextSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.ts_youba, "field 'tsYouba'"), R.id.ts_youba, "field 'tsYouba'");
        target.rvView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvView, "field 'rvView'"), R.id.rvView, "field 'rvView'");
        target.relatEntity = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relat_entity, "field 'relatEntity'"), R.id.relat_entity, "field 'relatEntity'");
        target.srLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.sr_layout, "field 'srLayout'"), R.id.sr_layout, "field 'srLayout'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in onDestroyView, after which the fragment's view
        // fields must not be used.
        target.vpHTable = null;
        target.siv = null;
        target.tsYouba = null;
        target.rvView = null;
        target.relatEntity = null;
        target.srLayout = null;
    }
}
