/*
 * Builds one list row per Analyse item, showing an optional name label and a value text coloured
 * by keywords found in the item's name. getView inflates a row, picks a label, joins the item's
 * values into one string under a rule chosen by the name, trims the last newline and applies one
 * colour to both views. The list is held by reference: getList returns it, and setList swaps it.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Analyse;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyseListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so counts and items come
	 * from that list.
	 */
	private List<Analyse> arys = new ArrayList<Analyse>();
	private Context context;
	private final LayoutInflater layoutInflater;
	
	/**
	 * ARGB colours. getView picks one by which keyword the item name contains.
	 */
	private int BftxsColor = 0xff6B56A8;
	private int RzzbColor = 0xff0694BD;
	private int BetaColor = 0xffBD9006;
	private int DxzfColor = 0xff06B7BD;
	private int JcjhColor = 0xff5167EE;
	private int YssjcColor = 0xff3692E7;
	private int XsjjColor = 0xff7668B2;
	private int YjbjColor = 0xffBC29A2;
	private int NbColor = 0xffB77341;
	private int GreegColor = 0xff316CAA;

	public AnalyseListAdapter(Context context,List<Analyse> arys) {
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
	
	/**
	 * Returns the live list, not a copy, so edits through it change what the adapter shows.
	 */
	public List<Analyse> getList() {
		return arys;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A fresh analyse_item row is inflated on every call; the recycled view argument is not
		// reused.
		View resView = layoutInflater.inflate(R.layout.analyse_item, null);
		TextView name = (TextView) resView.findViewById(R.id.name);
		TextView value = (TextView) resView.findViewById(R.id.value);
		
		String nam = arys.get(i).getName();
		String label;
		String vl = "";
		name.setVisibility(View.VISIBLE);
		
		// Only these five exact names get a visible "name : " label. Any other name hides the
		// label (GONE), and its value text carries the name instead.
		if ("定向增发".equals(nam)) {
			label = nam + " : ";
		} else if ("减持计划".equals(nam)) {
			label = nam + " : ";
		} else if ("已实施减持".equals(nam)) {
			label = nam + " : ";
		} else if ("限售解禁".equals(nam)) {
			label = nam + " : ";
		} else if ("业绩比较".equals(nam)) {
			label = nam + " : ";
		}else{
			name.setVisibility(View.GONE);
			label = "";
		}
		name.setText(label);
		
		
		// The name tests are repeated for each value, so all values of one item follow the same
		// formatting rule.
		for (String val : arys.get(i).getValue()) {
			// Names containing "融资占比" are tested before "系数", so such a name gets the percent form
			// even if it also contains "系数".
			int index3 = nam.indexOf("融资占比");
			if (index3 != -1) {
				vl += (nam + " : " + HqUtils.decimal(val + "", "2") + "%");
			} else {
				int index = nam.indexOf("系数"); 
				if (index != -1) {
					vl += (nam + " : " + HqUtils.decimal(val + "", "2"));
				} else {
					// For the five labelled names each value is followed by a newline, giving one
					// line per value. In the other branches values are joined with no separator.
					if ("定向增发".equals(nam)) {
						vl += (val+"\n");
					} else if ("减持计划".equals(nam)) {
						vl += (val + "\n");
					} else if ("已实施减持".equals(nam)) {
						vl += (val + "\n");
					} else if ("限售解禁".equals(nam)) {
						vl += (val + "\n");
					} else if ("业绩比较".equals(nam)) {
						vl += (val + "\n");
					} else{
						// 含“0.00”的值不显示
						if (val.indexOf("0.00") == -1) {
							vl += (nam + " : " + val);
						}
					}
				}
			}
		}
		// Trims the tail added by the newline loop; with no values vl is empty and stays empty.
		if ("定向增发".equals(nam)) {
			// Example: "a\nb\n" has length 4, so end is 3 and the result is "a\nb". Math.max keeps
			// end at 0 for an empty string.
			int end = Math.max(vl.length() - 1, 0);
			vl = vl.substring(0, end);
		} else if ("减持计划".equals(nam)) {
			int end = Math.max(vl.length() - 1, 0);
			vl = vl.substring(0, end);
		} else if ("已实施减持".equals(nam)) {
			int end = Math.max(vl.length() - 1, 0);
			vl = vl.substring(0, end);
		} else if ("限售解禁".equals(nam)) {
			int end = Math.max(vl.length() - 1, 0);
			vl = vl.substring(0, end);
		} else if ("业绩比较".equals(nam)) {
			int end = Math.max(vl.length() - 1, 0);
			vl = vl.substring(0, end);
		}
		value.setText(""+vl);
		
		int color = 0;
		// Order matters: "融资占比" wins first, and "本福特系数" is tested before the broader "系数" so it
		// keeps its own colour. Names matching no test fall through to GreegColor.
		if (nam.indexOf("融资占比") != -1) {
			name.setTextColor(RzzbColor);
			color = RzzbColor;
		}else if (nam.indexOf("本福特系数")!= -1 ) {
			name.setTextColor(BftxsColor);
			color = BftxsColor;
		}else if (nam.indexOf("系数")!= -1 ) {
			name.setTextColor(BetaColor);
			color = BetaColor;
		}else if (nam.indexOf("定向增发")!= -1 ) {
			name.setTextColor(DxzfColor);
			color = DxzfColor;
		}else if (nam.indexOf("减持计划")!= -1 ) {
			name.setTextColor(JcjhColor);
			color = JcjhColor;
		}else if (nam.indexOf("已实施减持")!= -1 ) {
			name.setTextColor(YssjcColor);
			color = YssjcColor;
		}else if (nam.indexOf("限售解禁")!= -1 ) {
			name.setTextColor(XsjjColor);
			color = XsjjColor;
		}else if (nam.indexOf("业绩比较")!= -1 ) {
			name.setTextColor(YjbjColor);
			color = YjbjColor;
		}else if (nam.indexOf("定期报告")!= -1 ) {
			name.setTextColor(NbColor);
			color = NbColor;
		}else{
			name.setTextColor(GreegColor);
			color = GreegColor;
		}
		// The value text takes the label's colour even when the label view is hidden.
		value.setTextColor(color);
		return resView;
	}

	/**
	 * Only the reference is replaced; this method sends no change notification to the list view.
	 */
	public void setList(List<Analyse> arys) {
		this.arys = arys;
	}
}
