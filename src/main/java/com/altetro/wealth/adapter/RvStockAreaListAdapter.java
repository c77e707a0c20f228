/*
 * Shows a list of stock sectors, one row per StockConceptInfo.Data, with the sector name, its
 * percentage change and the name of its leading stock. The change is parsed as a number, formatted
 * to two decimals with a sign, and coloured one way for gains and another for losses. updateList
 * swaps the whole list in, and row taps are forwarded as positions to an IndexItemClickListener.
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

import java.text.DecimalFormat;
import java.util.List;

public class RvStockAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; updateList replaces it and calls notifyDataSetChanged.
     */
    private List<StockConceptInfo.Data> list;
    private IndexItemClickListener itemClickListener;

    public RvStockAreaListAdapter(Context context,List<StockConceptInfo.Data> list){
        this.context=context;
        this.list=list;
    }


    @Override
    public int getItemCount() {
        // No footer or header, so the row count equals the list size, and the list must not be
        // null.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_area_list, parent,false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockConceptInfo.Data data = list.get(position);

        // Pattern "0.00" always prints two decimals, for example 1.5 becomes "1.50".
        DecimalFormat format=new DecimalFormat("0.00");
        final MyViewHolder viewHolder=(MyViewHolder)holder;

        viewHolder.tv_stock_name.setText(data.secname);
        TextView tvChange=viewHolder.tv_stock_zdf;
        TextView tvLeader=viewHolder.tv_stock_lzg;
        // zhangdiefu must be a numeric string; null or text that is not a number makes parseDouble
        // throw.
        double dou = Double.parseDouble(data.zhangdiefu);
        // Zero counts as a gain: "0" shows "+0.00%" in the gain colour, while "-0.234" shows
        // "-0.23%" in the loss colour, the minus sign coming from format itself.
        if (dou>=0){
            tvChange.setText("+"+format.format(dou)+"%");
            tvChange.setTextColor(Color.parseColor("#ff4e56"));
        }else {
            tvChange.setText(format.format(dou)+"%");
            tvChange.setTextColor(Color.parseColor("#20b678"));
        }
        LingZhang lingzhangmodel = data.lingzhangmodel;
        // A sector with no leading stock shows "--" in place of a name.
        if(lingzhangmodel!=null){
            tvLeader.setText(lingzhangmodel.secname);
        }else{
            tvLeader.setText("--");
        }

        // The position is read when the row is bound and captured for the click handler below.
        int pos = viewHolder.getLayoutPosition();
        View itemview=viewHolder.itemView;
        //给Item添加单击事件
        if(itemClickListener!=null){
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(pos);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_stock_name;
        TextView tv_stock_zdf;
        TextView tv_stock_lzg;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_stock_name=itemView.findViewById(R.id.tv_stock_name);
            tv_stock_zdf=itemView.findViewById(R.id.tv_stock_zdf);
            tv_stock_lzg=itemView.findViewById(R.id.tv_stock_lzg);
        }
    }

    /**
     * 更新数据
     * @param newList
     */
    public void updateList(List<StockConceptInfo.Data> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public void setOnRvItemClickListener(IndexItemClickListener listener){
        this.itemClickListener=listener;
    }
}
