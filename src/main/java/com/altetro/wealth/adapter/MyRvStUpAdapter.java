/*
 * Lists stocks with name, code, a two-decimal price and a change percent. A row with istingpai
 * equal to 1 shows a gray price and the 停牌 label in place of the percent. Otherwise the percent
 * gets a sign and a color chosen from its string. A click reports the bound position to the
 * listener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.StockItemBean;
import com.altetro.wealth.listener.IndexItemClickListener;

import java.util.List;
import java.util.Locale;

public class MyRvStUpAdapter extends RecyclerView.Adapter<MyRvStUpAdapter.MyViewHolder> {

    private Context context;
    private List<StockItemBean> list;
    private IndexItemClickListener itemClickLis;

    public MyRvStUpAdapter(Context context, List<StockItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //数据
        StockItemBean itemBean = list.get(position);
        //控件
        TextView tvq_up_price = holder.tvq_up_price;
        TextView tvq_up_percent = holder.tvq_up_percent;

        holder.tvq_up_company.setText(itemBean.secname);//公司
        holder.tvq_up_code.setText(itemBean.seccode);//代码
        double price = Double.parseDouble(itemBean.price);
        // Locale.CHINA fixes the decimal separator as a dot, so a price of 12.3 shows "12.30".
        tvq_up_price.setText(String.format(Locale.CHINA, "%.2f", price));

        // Only the value 1 takes this branch; any other value shows the percent.
        if (itemBean.istingpai == 1) {
            tvq_up_price.setTextColor(Color.parseColor("#999999"));
            tvq_up_percent.setText("停牌");

            tvq_up_percent.setTextColor(Color.parseColor("#999999"));
        } else {
            // Both branches set the price color again, because a recycled holder may still carry
            // another row's gray.
            tvq_up_price.setTextColor(Color.parseColor("#393939"));
            double percent = Double.parseDouble(itemBean.zhangdiefu);
            // "-1.234" formats to "-1.23" and gets no extra sign, while "2.5" becomes "+2.50%".
            String zhangdiefu = String.format(Locale.CHINA, "%.2f", percent);
            String color = "#ff4e56";

            // The sign test is on the raw string, so "0" counts as a rise and gets a "+".
            if (itemBean.zhangdiefu.contains("-")) {
                tvq_up_percent.setText(zhangdiefu + "%");
                color = "#20b678";
            } else {
                tvq_up_percent.setText("+" + zhangdiefu + "%");
            }

            tvq_up_percent.setTextColor(Color.parseColor(color));
        }
        // The position is fixed at bind time. A click calls itemClickLis directly, so
        // setOnRvItemInnerClickListener must be called before any row is clicked.
        final int posi = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickLis.onItemClick(posi);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_q_up, parent, false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvq_up_company, tvq_up_code, tvq_up_price, tvq_up_percent;

        public MyViewHolder(View view) {
            super(view);
            tvq_up_company = (TextView) view.findViewById(R.id.tvq_up_company);
            tvq_up_code = (TextView) view.findViewById(R.id.tvq_up_code);
            tvq_up_price = (TextView) view.findViewById(R.id.tvq_up_price);
            tvq_up_percent = (TextView) view.findViewById(R.id.tvq_up_percent);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<StockItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnRvItemInnerClickListener(IndexItemClickListener itemClickLis) {
        this.itemClickLis = itemClickLis;
    }
}
