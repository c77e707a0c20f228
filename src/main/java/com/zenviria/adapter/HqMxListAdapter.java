/*
 * Shows Deal trade records in mx_item rows. The time is shown as hours:minutes, the price is
 * passed through HqUtils.decimal and colored against the reference price zsj, and the volume has
 * its last two characters dropped. The B/S column is taken from bs. One outer try covers the row,
 * so a failure at any step leaves the later columns blank.
 */
package com.zenviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.R;
import com.zenviria.net.Deal;
import com.zenviria.utils.HqUtils;

import java.util.ArrayList;

public class HqMxListAdapter extends BaseAdapter {

    private ArrayList<Deal> arys = new ArrayList<>();
    private Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Reference price, kept as text and parsed with Double.valueOf on every row; if it cannot be
     * parsed, the row's price and B/S colors are not set.
     */
    private String zsj;

    public HqMxListAdapter(Context context, ArrayList<Deal> arys, String zsj) {
        this.context = context;
        this.arys = arys;
        this.zsj=zsj;
        layoutInflater = LayoutInflater.from(context);
    }

    private int RedColor = 0xFFF34E42;//数据大于0 为红色
    private int GreenColor = 0xFF0B982C;//数据小于0 为绿色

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

    public ArrayList<Deal> getList() {
        return arys;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.mx_item, null);
        //时间
        TextView tx_sj = (TextView) view.findViewById(R.id.mx_sj);
        //价格
        TextView tx_price = (TextView) view.findViewById(R.id.mx_price);
        //Vol
        TextView tx_vol = (TextView) view.findViewById(R.id.mx_vol);
        //BS
        TextView tx_bs = (TextView) view.findViewById(R.id.mx_bs);

        try {

            // The time is treated as text only to test its first digit; the numeric value is
            // formatted again below.
            String tx = "" + arys.get(position).getTime();
            String a = "9";
            String d = "0";

            // A time whose first digit is 9 is taken as a three-digit morning time. For example,
            // 930 is formatted as 930, its three digits are used, and a leading 0 is
            // added to give 09:30. Note that this path reads the first three characters of the
            // formatted string, which begins with the 9.
            String items = tx.substring(0, 1);
            String stritems = "" + a;
            if (stritems.equals(items)) {
                String timeStr = String.format("%03d", arys.get(position).getTime());
                String t = timeStr.substring(0, 1);
                String t1 = timeStr.substring(1, 2);
                String t2 = timeStr.substring(2, 3);
                tx_sj.setText("" + d + t + ":" + t1 + t2);
            } else {
                // Other times are padded to four digits and split as two plus two. For example
                // 1305 gives "13:05", 45 gives "0045" and so "00:45", and 0 gives "00:00".
                String timeStr = String.format("%04d", arys.get(position).getTime());
                String t = timeStr.substring(0, 1);
                String t1 = timeStr.substring(1, 2);
                String t2 = timeStr.substring(2, 3);
                String t3 = timeStr.substring(3, 4);
                tx_sj.setText("" + t + t1 + ":" + t2 + t3);
            }

            String pricestr = arys.get(position).getPrice() + "";
            String PRICE = "" + HqUtils.decimal("" + pricestr, "2");
            tx_price.setText("" + PRICE);
            try {
                // A price below zsj colors price and B/S with GreenColor, while an equal or higher
                // price uses RedColor. For example zsj "10.00" and price "9.98" give green.
                if (Double.valueOf(zsj) > Double.valueOf(PRICE)) {
                    tx_price.setTextColor(GreenColor);
                    tx_bs.setTextColor(GreenColor);
                } else {
                    tx_price.setTextColor(RedColor);
                    tx_bs.setTextColor(RedColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String t_vol = arys.get(position).getVol()+"";
            // Drops the last two characters of the volume text; for example "1500.0" shows "1500".
            // Text shorter than two characters throws, and the exception is caught before the B/S
            // text is set.
            String t_vol2 = t_vol.substring(0, t_vol.length() - 2);
            tx_vol.setText("" + t_vol2);

            String t_bs = arys.get(position).getBs() + "";
            // Only "0" is shown as B; any other value, including a null bs turned into "null", is
            // shown as S.
            if("0".equals(t_bs)){
                tx_bs.setText("B");
            }else{
                tx_bs.setText("S");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
