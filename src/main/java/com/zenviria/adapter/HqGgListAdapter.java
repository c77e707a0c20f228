/*
 * Shows NListxw entries in item_hqxq_xw rows, with the title and the release date reformatted from
 * its first eight characters as four digits, dash, two, dash, two. A fresh row is inflated for
 * every position.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.NListxw;

import java.util.ArrayList;

public class HqGgListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    private ArrayList<NListxw> arys = new ArrayList<>();

    public HqGgListAdapter(Context context, ArrayList<NListxw> arys) {
        this.context = context;
        this.arys = arys;
        // Prints the list size to standard output; a null list makes this line throw before the
        // inflater is set up.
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

    public ArrayList<NListxw> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_hqxq_xw, null);
        TextView xw_item_title = (TextView) view.findViewById(R.id.xw_item_title);//标题
        TextView xw_item_date = (TextView) view.findViewById(R.id.xw_item_date);//日期
        try {
            xw_item_title.setText(arys.get(position).getTitle());

            String time = arys.get(position).getReleasedate() + "";
            // For example 12345678 is shown as 1234-56-78. Text shorter than eight characters
            // throws and is caught, leaving the title set and the date blank.
            xw_item_date.setText("" + time.subSequence(0, 4) + "-" + time.subSequence(4, 6) + "-" + time.subSequence(6, 8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
