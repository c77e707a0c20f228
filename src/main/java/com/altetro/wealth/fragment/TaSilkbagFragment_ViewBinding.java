package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

/**
 * Looks up the fragment's spinner layout, empty-text view and list by id in the inflated root and
 * assigns them to its fields; unbind clears them again.
 */
public class TaSilkbagFragment_ViewBinding implements Unbinder {
	private TaSilkbagFragment target;

	public TaSilkbagFragment_ViewBinding(TaSilkbagFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type,
		// naming the field in the message.
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl_fsr, "field 'srl'", SwipeRefreshLayout.class);
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fsr_empty, "field 'tvEmpty'", TextView.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv_fsr, "field 'rv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TaSilkbagFragment target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.srl = null;
		target.tvEmpty = null;
		target.rv = null;
	}
}
