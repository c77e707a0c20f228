/*
 * Lists stock search results as rows showing a stock name and a six-character code cut from the
 * item's symbol. The caller's list is held by reference, and getList exposes it.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.NListgp;

import java.util.ArrayList;

/**
 * 搜索页面的适配器
 * 
 */
public class GpSearchAdapter extends BaseAdapter {
	/**保存股票信息*/
	private ArrayList<NListgp> arys = new ArrayList<NListgp>();
	private Context context;
	private final LayoutInflater layoutInflater;
	
	public GpSearchAdapter(Context context,ArrayList<NListgp> arys) {
		this.context = context;
		this.arys = arys;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arys.size();//得到数据的长度
	}

	@Override
	public Object getItem(int position) {
		/*  获得集合内的第position个数据*/
		return arys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public ArrayList<NListgp> getList() {
		return arys;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		/*为listview添加item布局*/
		View resView = layoutInflater.inflate(R.layout.item_search_stock, null);
		TextView gpmc = (TextView) resView.findViewById(R.id.gpmc_se);
		TextView gpdm = (TextView) resView.findViewById(R.id.gpdm_se);
		/*为每个item中添加具体内容*/
		gpmc.setText(arys.get(i).getName());//得到每个item上股票的名称
						
		String code = (arys.get(i).getSymbol());
		String subStr = "";
		try{
			// Keeps the first six characters, e.g. "600000.SH" shows "600000". A shorter symbol
			// throws; the exception is caught and the code view shows "".
			subStr = code.substring(0, 6);
		}catch(Exception e ){
			e.printStackTrace();
		}
		
		gpdm.setText(subStr);//得到每个item上股票的代码
		
		String.valueOf(arys.get(i).getIsChecked());
		return resView;
	}
}
