/*
 * Shows Hqxq news items in item_hqxq_xw rows, with the title and the date reformatted from its
 * first eight characters as four digits, dash, two, dash, two. A fresh row is inflated for every
 * position.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Hqxw;

import java.util.ArrayList;

public class HqXqxwListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    private ArrayList<Hqxw> arys = new ArrayList<>();

    public HqXqxwListAdapter(Context context, ArrayList<Hqxw> arys) {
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

    public ArrayList<Hqxw> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_hqxq_xw, null);
        TextView xw_item_title = (TextView) view.findViewById(R.id.xw_item_title);//标题
        TextView xw_item_date = (TextView) view.findViewById(R.id.xw_item_date);//日期

        try {
            xw_item_title.setText(arys.get(position).getTitle());

            // The date is used as returned, without concatenation, so a null date throws on the
            // next line and is caught.
            String time = arys.get(position).getDate();
            // For example 12345678 becomes 1234-56-78; shorter text is caught and leaves the date
            // blank with the title already set.
            xw_item_date.setText(""+time.subSequence(0,4)+"-"+time.subSequence(4,6)+"-"+time.subSequence(6,8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
