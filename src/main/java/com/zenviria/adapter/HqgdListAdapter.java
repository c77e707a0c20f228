/*
 * Binds a list of Top10shareholder records to rows of the hqgd_line layout, filling four text
 * fields per row: a name, a change value, and two values shown as percentages rounded to two
 * decimals.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Top10shareholder;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HqgdListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<Top10shareholder> arys = new ArrayList<Top10shareholder>();

    public HqgdListAdapter(Context context, ArrayList<Top10shareholder> arys) {

        this.context = context;
        // Keeps the caller's list by reference, so getList returns this same object; a null list
        // fails on the size call below with a NullPointerException.
        this.arys = arys;
        System.out.println("arys:" + arys.size());
        layoutInflater = LayoutInflater.from(context);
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

    public ArrayList<Top10shareholder> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View playview = layoutInflater.inflate(R.layout.hqgd_line, null);//playview是一个组合布局
        TextView gdmc = (TextView) playview.findViewById(R.id.gdmc);
        TextView zb = (TextView) playview.findViewById(R.id.zb);
        TextView bd = (TextView) playview.findViewById(R.id.bd);
        TextView zjf = (TextView) playview.findViewById(R.id.zjf);
        // Fields are set in this order. If a later conversion throws, for instance on a rate whose
        // string form is not a number, the exception is only printed and the fields after it keep
        // their layout text.
        try {
            gdmc.setText("" + arys.get(position).getName());
            bd.setText("" + arys.get(position).getChange());
            zb.setText((new BigDecimal("" + arys.get(position).getRate())).setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            // Half-up rounding turns a value of 3.456 into 3.46%, while a value whose string form
            // is exactly 0.0 is shown as --.
            zjf.setText(("0.0").equals("" + arys.get(position).getValue()) ? "--" : (new BigDecimal("" + arys.get(position).getValue())).setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playview;
    }


}
