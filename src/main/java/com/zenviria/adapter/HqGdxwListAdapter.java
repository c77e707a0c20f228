/*
 * Shows NListxw entries in item_hqxq_xw rows, with a title and a release date shortened by its
 * last three characters. A fresh row is inflated for every position.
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

public class HqGdxwListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    /**
     * Holds the caller's list by reference; getList returns that same object.
     */
    private ArrayList<NListxw> arys = new ArrayList<>();

    public HqGdxwListAdapter(Context context, ArrayList<NListxw> arys) {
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

    public ArrayList<NListxw> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time.
        View view = layoutInflater.inflate(R.layout.item_hqxq_xw, null);
        TextView xw_item_title = (TextView) view.findViewById(R.id.xw_item_title);//标题
        TextView xw_item_date = (TextView) view.findViewById(R.id.xw_item_date);//日期

        try {
            xw_item_title.setText(arys.get(position).getTitle());

            String time = arys.get(position).getReleasedate() + "";
            // Drops the last three characters of the release date text; for example "1234567890"
            // shows as "1234567". Text shorter than three characters throws and is caught, so the
            // title stays set and the date stays blank.
            xw_item_date.setText("" + time.subSequence(0, time.length() - 3));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }
}
