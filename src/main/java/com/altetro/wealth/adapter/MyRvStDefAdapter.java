/*
 * Lists quote entries as colored tiles showing name, price, change and change percent, each number
 * formatted with two decimals. The tile background follows the sign of the percent string, and a
 * click reports the row's position to the listener.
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
import com.altetro.wealth.bean.QuotesCenter;
import com.altetro.wealth.listener.IndexItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class MyRvStDefAdapter extends RecyclerView.Adapter<MyRvStDefAdapter.MyViewHolder> {

    //上下文
    private Context context;

    //数据源
    private List<QuotesCenter.Data> dataList;
    private IndexItemClickListener itemClickListener;

    public MyRvStDefAdapter(Context context, List<QuotesCenter.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // "0.00" always gives two decimals: price "3.456" shows "3.46" and "5" shows "5.00". Every
        // numeric field must parse as a double.
        DecimalFormat df = new DecimalFormat("0.00");
        QuotesCenter.Data data = dataList.get(position);
        View itemView = holder.itemView;
        holder.tvq_def_name.setText(data.secname);       //名称
        holder.tvq_def_price.setText(df.format(Double.parseDouble(data.price)));    //price
        /*涨跌*/
        if (data.zhangdie.contains("-")) {
            holder.tvq_def_change.setText(df.format(Double.parseDouble(data.zhangdie)));
        } else {
            holder.tvq_def_change.setText("+" + df.format(Double.parseDouble(data.zhangdie)));
        }

        /*涨跌幅*/
        String color = "#20b678";
        if (data.zhangdiefu.contains("-")) {
            holder.tvq_def_percent.setText(df.format(Double.parseDouble(data.zhangdiefu)) + "%");
        } else {
            holder.tvq_def_percent.setText("+" + df.format(Double.parseDouble(data.zhangdiefu)) + "%");
            color = "#ff4e56";
        }
        // Set on every bind, so a recycled tile never keeps a previous row's color.
        itemView.setBackgroundColor(Color.parseColor(color));
        // The position is fixed at bind time, so a row moved without a rebind reports its old
        // position.
        final int posi = holder.getLayoutPosition();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnRvItemClickListener must run before any
                // tile is clicked.
                itemClickListener.onItemClick(posi);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_q_def, parent, false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvq_def_name, tvq_def_price, tvq_def_change, tvq_def_percent;

        public MyViewHolder(View view) {
            super(view);
            tvq_def_name = (TextView) view.findViewById(R.id.tvq_def_name);
            tvq_def_price = (TextView) view.findViewById(R.id.tvq_def_price);
            tvq_def_change = (TextView) view.findViewById(R.id.tvq_def_change);
            tvq_def_percent = (TextView) view.findViewById(R.id.tvq_def_percent);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<QuotesCenter.Data> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    public void setOnRvItemClickListener(IndexItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
