/*
 * Shows one row per StockWordD with its search key, its security name and a change figure
 * formatted by HqUtils.decimal with "%" added. The figure is green when it starts with "-" and red
 * otherwise. A formatting failure shows "- -". The row fill sits inside an outer try, so an error
 * leaves a partly filled row instead of reaching the list view.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.StockWordD;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;

public class HqBiaoqianAdapter extends BaseAdapter {
	private ArrayList<StockWordD> arys;
	private Context context;
	private final LayoutInflater layoutInflater;
	
	private int RedColor = 0xfff34e42;//红色
	private int GreegColor = 0xff0b982c;//绿色

	public HqBiaoqianAdapter(Context context, ArrayList<StockWordD> arys) {
		this.context = context;
		this.arys = arys;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arys.size();
	}

	@Override
	public Object getItem(int position) {
		return arys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<StockWordD> getList() {
		return arys;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new hqbq_item row is inflated per call; the view argument is ignored.
		View resView = layoutInflater.inflate(R.layout.hqbq_item, null);
		
		TextView bq_Name = (TextView) resView.findViewById(R.id.bq_name);
		TextView bq_gpmc = (TextView) resView.findViewById(R.id.bq_gdmc);
		TextView bq_zjf = (TextView) resView.findViewById(R.id.bq_zjf);
		
		try {
			StockWordD sword = arys.get(i);
			
			String searchkey = sword.getSearchkey();
			String secname = sword.getSecname();
			
			bq_Name.setText(searchkey);
			bq_gpmc.setText(secname);
			
			String zff = "";
			try{
				// If decimal throws, zff stays "" and the text becomes "- -". The colour step then
				// throws on the empty string, so the colour stays as laid out.
				zff = ""+HqUtils.decimal(sword.getZdf(), "2");
				bq_zjf.setText(zff+"%");
			}catch(Exception e){
				bq_zjf.setText("- -");
				e.printStackTrace();
			}
			
			try{
				int  colorUp = RedColor;//红色
				int  colorDown = GreegColor;//绿色
				// The sign check uses the formatted text, e.g. "-0.53" is shown green and "1.20"
				// red.
				bq_zjf.setTextColor("-".equals(zff.substring(0, 1)) 
				                ? colorDown:colorUp);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resView;
	}
}
