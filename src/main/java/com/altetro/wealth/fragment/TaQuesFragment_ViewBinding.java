/*
 * Looks up the fragment's spinner layout, empty-text view and list by id in the inflated root and
 * assigns them to its fields; unbind clears them again.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TaQuesFragment_ViewBinding implements Unbinder {
	private TaQuesFragment target;

	public TaQuesFragment_ViewBinding(TaQuesFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type,
		// naming the field in the message.
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fsr_empty, "field 'tvEmpty'", TextView.class);
		target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_fsr, "field 'rvView'", RecyclerView.class);
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl_fsr, "field 'srl'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		TaQuesFragment target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvEmpty = null;
		target.rvView = null;
		target.srl = null;
	}
}
