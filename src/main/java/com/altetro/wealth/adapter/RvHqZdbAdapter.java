/*
 * Shows quote rows, each with a security name, a code, a two-decimal price and a signed, coloured
 * change percentage. Values arrive as strings in HQInfo.Data and are parsed and reformatted at
 * bind time. A tap reports the row's layout position to an IndexItemClickListener. That listener
 * is required before any tap, because the click handler calls it without checking for null.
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
import com.altetro.wealth.bean.HQInfo;
import com.altetro.wealth.listener.IndexItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Uses one layout (item_q_up) and one holder type for every row.
 */
public class RvHqZdbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HQInfo.Data> list;
    private IndexItemClickListener itemClickLis;

    public RvHqZdbAdapter(Context context, List<HQInfo.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_q_up, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // The pattern "0.00" always gives two decimals, for example "12.3456" becomes "12.35" and
        // "3" becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        HQInfo.Data data = list.get(position);
        holder.tvq_up_company.setText(data.secname);
        holder.tvq_up_code.setText(data.seccode);
        // price must parse as a number, or Double.parseDouble throws NumberFormatException during
        // binding.
        holder.tvq_up_price.setText(df.format(Double.parseDouble(data.price)));
        // Any "-" in zhangdiefu counts as a fall. It shows as parsed, so "-1.5" becomes "-1.50%",
        // in the first colour.
        if (data.zhangdiefu.contains("-")) {
            holder.tvq_up_percent.setText(df.format(Double.parseDouble(data.zhangdiefu)) + "%");
            holder.tvq_up_percent.setTextColor(Color.parseColor("#20b678"));
        } else {
            // Everything else gets an explicit plus sign, so "2" becomes "+2.00%", in the second
            // colour. A value of "0" also takes this branch and shows "+0.00%".
            holder.tvq_up_percent.setText("+" + df.format(Double.parseDouble(data.zhangdiefu)) + "%");
            holder.tvq_up_percent.setTextColor(Color.parseColor("#ff4e56"));
        }
        // The layout position is read at bind time and captured for the click, so it reflects the
        // row's place when it was last bound.
        final  int posi = viewHolder.getLayoutPosition();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickLis.onItemClick(posi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvq_up_company;
        TextView tvq_up_code;
        TextView tvq_up_price;
        TextView tvq_up_percent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvq_up_company = itemView.findViewById(R.id.tvq_up_company);
            tvq_up_code = itemView.findViewById(R.id.tvq_up_code);
            tvq_up_price = itemView.findViewById(R.id.tvq_up_price);
            tvq_up_percent = itemView.findViewById(R.id.tvq_up_percent);
        }
    }

    public void setOnRvItemClickListener(IndexItemClickListener itemClickLis){
        this.itemClickLis = itemClickLis;
    }

    /**
     * Replaces the list reference and redraws all rows, which also refreshes every captured click
     * position.
     */
    public void updateList(List<HQInfo.Data> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
