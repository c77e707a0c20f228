/*
 * Shows each Jksj entry's content text, passed through HqUtils.getZFColorStr, in a single
 * hqjk_line row. A fresh row is inflated for every position, and a failure leaves the row's text
 * empty.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Jksj;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;

public class HqJkListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    private ArrayList<Jksj> arys = new ArrayList<>();

    public HqJkListAdapter(Context context, ArrayList<Jksj> arys) {
        this.context = context;
        this.arys = arys;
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

    public ArrayList<Jksj> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time.
        View view = layoutInflater.inflate(R.layout.hqjk_line, null);
        TextView nr = (TextView) view.findViewById(R.id.tx_jk_nr);//内容

        try {
            // The concatenation turns a null content into the text "null" before
            // HqUtils.getZFColorStr sees it. Any exception from it is printed and leaves the text
            // view empty.
            nr.setText(HqUtils.getZFColorStr(arys.get(position).getNr() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
