/*
 * Lists concept sectors, each with its change percent and its leading stock's name, price and
 * percent. The list is held by reference and replaced through updateList. A click on a row reports
 * its position to the listener set with setOnRvItemInnerClickListener.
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
import com.altetro.wealth.bean.LingZhang;
import com.altetro.wealth.bean.StockConceptInfo;
import com.altetro.wealth.listener.IndexItemClickListener;

import java.util.List;

public class MyRvStConceptAdapter extends RecyclerView.Adapter<MyRvStConceptAdapter.MyViewHolder> {

    //上下文
    private Context context;
    //数据源
    private List<StockConceptInfo.Data> list;
    private IndexItemClickListener itemClickListener;

    public MyRvStConceptAdapter(Context context, List<StockConceptInfo.Data> dataList) {
        this.context = context;
        this.list = dataList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StockConceptInfo.Data data = list.get(position);
        holder.tvq_con_industry.setText(data.secname);
        // zhangdiefu must parse as a double, and zero counts as a rise. "1.50" prints as "+1.5%"
        // and "-0.8" as "-0.8%", because the parsed double is printed, not the original string.
        double percent = Double.parseDouble(data.zhangdiefu);
        if (percent >= 0) {
            holder.tvq_con_percent.setText("+" + percent + "%");
            // Rises and falls get different text colors. Both branches set a color because holders
            // are recycled.
            holder.tvq_con_percent.setTextColor(Color.parseColor("#ff4e56"));
        } else {
            holder.tvq_con_percent.setText(percent + "%");
            holder.tvq_con_percent.setTextColor(Color.parseColor("#20b678"));
        }

        //领涨数据
        LingZhang lingzhangmodel = data.lingzhangmodel;
        // Without lingzhangmodel the three leader fields are cleared.
        if (lingzhangmodel != null) {
            // The leader's percent is shown as the raw string plus "%", with no sign added and no
            // number formatting.
            holder.tvq_con_company.setText(lingzhangmodel.secname);
            holder.tvq_con_change.setText(data.lingzhangmodel.price);
            holder.tvq_con_percent2.setText(data.lingzhangmodel.zhangdiefu + "%");
        } else {
            holder.tvq_con_company.setText("");
            holder.tvq_con_change.setText("");
            holder.tvq_con_percent2.setText("");
        }

        // The position is taken at bind time, so a row moved without a rebind reports its old
        // position.
        final int pos = holder.getLayoutPosition();
        View itemView = holder.itemView;
        // Only rows bound after the listener is set get a click handler.
        if (null != itemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(pos);
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_q_concept, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the five text views of one concept row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvq_con_industry, tvq_con_percent, tvq_con_company, tvq_con_change, tvq_con_percent2;

        public MyViewHolder(View view) {
            super(view);
            tvq_con_industry = (TextView) view.findViewById(R.id.tvq_con_industry);
            tvq_con_percent = (TextView) view.findViewById(R.id.tvq_con_percent);
            tvq_con_company = (TextView) view.findViewById(R.id.tvq_con_company);
            tvq_con_change = (TextView) view.findViewById(R.id.tvq_con_change);
            tvq_con_percent2 = (TextView) view.findViewById(R.id.tvq_con_percent2);
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<StockConceptInfo.Data> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }
    public void setOnRvItemInnerClickListener(IndexItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
