/*
 * Fills a ListView with stock rows, one StockLvInfo.StockLvDetail per row, and reuses row views
 * through a ViewHolder held in each view's tag. updateList swaps in a new list reference and
 * redraws the list. Even rows get a grey background only on binds made after the row at the last
 * position has been bound once.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.StockLvInfo;

import java.util.List;

public class MyVsLvAdapter extends BaseAdapter {
	private Context context;
	private List<StockLvInfo.StockLvDetail> list;
	/**
	 * Starts true and turns false the first time the last position is bound; nothing sets it back,
	 * updateList included.
	 */
	private boolean isFirstInit = true;

	public MyVsLvAdapter(Context context, List<StockLvInfo.StockLvDetail> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so row IDs do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A row is inflated only when there is no view to reuse; the holder is stored as the tag
		// so that reused rows skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_vs_row, null);
			holder.tv_vslv_date = (TextView) view.findViewById(R.id.tv_vslv_date);
			holder.tv_vslv_name = (TextView) view.findViewById(R.id.tv_vslv_name);
			holder.tv_vslv_space = (TextView) view.findViewById(R.id.tv_vslv_space);
			holder.tv_vslv_state = (TextView) view.findViewById(R.id.tv_vslv_state);
			holder.tv_vslv_store = (TextView) view.findViewById(R.id.tv_vslv_store);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		StockLvInfo.StockLvDetail detail = list.get(position);
		holder.tv_vslv_date.setText(detail.GpcDate);
		holder.tv_vslv_name.setText(detail.GpcName + "\n(" + detail.GpcCode + ")");
		holder.tv_vslv_space.setText(detail.GpcRefer);
		holder.tv_vslv_state.setText(detail.GpcState);
		holder.tv_vslv_store.setText(detail.GpcPosition);
		// Example: with 5 rows, the first pass through positions 0-4 sets no colour; once position
		// 4 has bound, later binds of positions 0, 2 and 4 set the grey background.
		if (!isFirstInit && (position%2==0)) {
			view.setBackgroundColor(Color.parseColor("#efefef")); // 交叉颜色
		}
		if (position == list.size() - 1) {
			isFirstInit = false;
		}
		return view;
	}

	class ViewHolder {
		TextView tv_vslv_date;
		TextView tv_vslv_name;
		TextView tv_vslv_space;
		TextView tv_vslv_state;
		TextView tv_vslv_store;
	}

	public void updateList(List<StockLvInfo.StockLvDetail> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
}
