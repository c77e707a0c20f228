/*
 * Shows HqZdListInfo.Data items in hqlzld_item rows: security name, code, price and percent
 * change, with price and change colored by the sign of the change. Numbers are parsed from the
 * item's text fields and formatted to two decimals with one shared DecimalFormat. A fresh row is
 * inflated for every position, and a parse failure stops filling that row where it happened.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.HqZdListInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情领涨列表
 */
public class HqLzldListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    private List<HqZdListInfo.Data> arys = new ArrayList<>();

    private int redColor = 0xFFF34E42;//数据大于0 为红色
    private int greegColor = 0xFF0B982C;//数据小于0 为绿色
    private int blackColor = 0xFF333333;//数据等于0 为黑色
    /**
     * Pattern "0.00" always gives two decimals and at least one integer digit, with
     * DecimalFormat's default half-even rounding; for example 12.3456 becomes "12.35" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat decimalT;

    public HqLzldListAdapter(Context context, List<HqZdListInfo.Data> arys) {
        this.context = context;
        this.arys = arys;
        layoutInflater = LayoutInflater.from(context);
        decimalT = new DecimalFormat("0.00");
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

    public List<HqZdListInfo.Data> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.hqlzld_item, null);
        TextView tx_name_lzld = (TextView) view.findViewById(R.id.name_lzld);//名称
        TextView tx_gpdm_lzld = (TextView) view.findViewById(R.id.gpdm_lzld);//股票代码
        TextView tx_xj_lzld = (TextView) view.findViewById(R.id.xj_lzld);//现价
        TextView tx_zdf_lzld = (TextView) view.findViewById(R.id.zdf_lzld);//涨跌幅

        try {
            HqZdListInfo.Data data = arys.get(position);
            tx_name_lzld.setText(data.secname);
            tx_gpdm_lzld.setText(data.seccode);
            // A null or non-numeric price throws here, is caught, and leaves the name and code
            // already set while price and change stay blank.
            tx_xj_lzld.setText(decimalT.format(Double.parseDouble(data.price)));

            // The sign is taken from whether the raw text contains "-". For example "-1.234" shows
            // "-1.23%" in greegColor, while "0" shows "+0.00%" in redColor, because zero takes the
            // non-negative branch.
            if (data.zhangdiefu.contains("-")) {
                tx_zdf_lzld.setText(decimalT.format(Double.parseDouble(data.zhangdiefu)) + "%");
                tx_zdf_lzld.setTextColor(greegColor);
                tx_xj_lzld
                        .setTextColor(greegColor);
            } else {
                tx_zdf_lzld.setText("+" + decimalT.format(Double.parseDouble(data.zhangdiefu)) + "%");
                tx_zdf_lzld.setTextColor(redColor);
                tx_xj_lzld
                        .setTextColor(redColor);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
