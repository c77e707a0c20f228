/*
 * Fills a home grid with text cells, each drawing an icon above its label. ivs holds drawable
 * resource ids in step with the tvs labels, and each cell gets the same click listener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altetro.wealth.R;

/**
 *
 * @Description gridView中装载数据的adapter
 */
@Deprecated
public class MyGvHomeAdapter extends BaseAdapter {

	private Context context;
	private View.OnClickListener listener;
	private int[] ivs;
	private String[] tvs;

	public MyGvHomeAdapter(Context context, View.OnClickListener listener, int[] ivs, String[] tvs) {
		this.context = context;
		this.listener = listener;
		this.ivs = ivs;
		this.tvs = tvs;
		System.out.println(tvs);
	}

	@Override
	public int getCount() {
		// The cell count follows tvs, so ivs needs at least that many entries.
		return tvs.length;
	}

	@Override
	public Object getItem(int position) {
		return tvs[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_gridview_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_h_gv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(tvs[position]);
		// The icon goes in the top slot at its intrinsic size, with the other three slots left
		// empty.
		holder.tv.setCompoundDrawablesWithIntrinsicBounds(0, ivs[position], 0, 0);
		// One listener is shared by all cells, so it has to tell cells apart by the view it
		// receives.
		convertView.setOnClickListener(listener);
		return convertView;
	}
	
	class ViewHolder{
		TextView tv;
	}

}
