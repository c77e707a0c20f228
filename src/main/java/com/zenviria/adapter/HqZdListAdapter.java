/*
 * Shows Plate items in hqlzld_item rows: name, symbol, price and percent change, the last two
 * passed through HqUtils.decimal with "2". The change and price are colored by the sign of the
 * formatted change. That color is then replaced with BColor when HqUtils.DealAmount turns the
 * volume into "0.00". A fresh row is inflated for every position.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Plate;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;

/**
 * 行情涨跌列表
 */
public class HqZdListAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater layoutInflater;

    private ArrayList<Plate> arys = new ArrayList<>();

    private int RedColor = 0xFFF34E42;//数据大于0 为红色
    private int GreegColor = 0xFF0B982C;//数据小于0 为绿色
    /**
     * Applied only when the formatted volume text equals "0.00", after the sign color has already
     * been chosen.
     */
    private int BColor = 0xFF333333;//数据等于0 为黑色

    public HqZdListAdapter(Context context, ArrayList<Plate> arys) {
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

    public ArrayList<Plate> getList() {
        return arys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.hqlzld_item, null);
        TextView tx_name_hqzd = (TextView) view.findViewById(R.id.name_lzld);//名称
        TextView tx_gpdm_hqzd = (TextView) view.findViewById(R.id.gpdm_lzld);//股票代码
        TextView tx_xj_hqzd = (TextView) view.findViewById(R.id.xj_lzld);//现价
        TextView tx_zdf_hqzd = (TextView) view.findViewById(R.id.zdf_lzld);//涨跌幅

        try {
            // Concatenation makes a null name or symbol show as the text "null".
            String name = (arys.get(position).getName() + "");
            String symbol = (arys.get(position).getSymbol() + "");
            tx_name_hqzd.setText("" + name);
            tx_gpdm_hqzd.setText("" + symbol);

            String pricestr = arys.get(position).getPrice() + "";
            String PRICE = "" + HqUtils.decimal("" + pricestr, "2");
            tx_xj_hqzd.setText("" + PRICE);

            String increase = arys.get(position).getIncrease() + "";
            String INCREASE = "" + HqUtils.decimal("" + increase, "2");
            tx_zdf_hqzd.setText("" + INCREASE + "%");

            // The formatted volume is used only for the color check below and is never displayed.
            final String vol_str = "" + HqUtils.DealAmount(arys.get(position).getVol(), false);

            try {
                // Tests the first character of the formatted change, not the raw value. An empty
                // string throws here, is caught, and leaves the layout's default color.
                String items = INCREASE.substring(0, 1);//获取首端第一个字符
                String fu = "-";
                if (fu.equals(items)) {
                    tx_zdf_hqzd.setTextColor(GreegColor);
                    tx_xj_hqzd.setTextColor(GreegColor);

                } else {
                    tx_zdf_hqzd.setTextColor(RedColor);
                    tx_xj_hqzd.setTextColor(RedColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the sign check, so a zero volume overrides it; for example a change of
            // "-1.20" with vol_str "0.00" ends in BColor rather than GreegColor.
            try {
                //成交量为0时显示为黑色
                if ("0.00".equals(vol_str)) {
                    tx_zdf_hqzd.setTextColor(BColor);
                    tx_xj_hqzd.setTextColor(BColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
