/*
 * Shows a list of stocks, each row with name, price and percentage change, reusing the
 * item_stock_area_list layout with its three text views holding those three fields. A suspended
 * stock shows a grey suspended label; otherwise the change text gets a sign and a colour chosen
 * from whether it holds a minus sign. Taps are passed out as positions through the nested
 * OnRvItemClickListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.Data;

import java.util.List;

public class RvStockBanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Data> list;
    private OnRvItemClickListener itemClickLis;

    public RvStockBanItemAdapter(Context context, List<Data> list){
        this.context=context;
        this.list=list;
    }



    /**
     * Callback for row taps; it receives the row position captured when the row was bound.
     */
    public static interface OnRvItemClickListener{
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so the list must not be null.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_area_list, parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder=(MyViewHolder)holder;
        Data data = list.get(position);
        viewHolder.tv_name.setText(data.secname);//名称
        // The price string is shown as it arrives, without formatting.
        viewHolder.tv_price.setText(data.price);//价格

        viewHolder.tv_per.setTypeface(Typeface.DEFAULT_BOLD);
        //涨跌幅
        TextView per = viewHolder.tv_per;
        String percent = data.zhangdiefu;
        //是否停牌，1为停牌
        int istingpai = data.istingpai;
        // istingpai equal to 1 wins over the change value, which is then not read at all.
        if (istingpai==1){
            per.setText("停牌");
            per.setTextColor(Color.parseColor("#999999"));
        }else {
            // The sign comes from the text itself: "-1.20" shows "-1.20%" in the loss colour, and
            // "1.20" shows "+1.20%" in the gain colour; zhangdiefu must be non-null on this path.
            if (percent.contains("-")){
                per.setText(percent+"%");
                per.setTextColor(Color.parseColor("#2eba80"));
            }else {
                per.setText("+"+percent+"%");
                per.setTextColor(Color.parseColor("#ff444d"));
            }

        }
        per.setTypeface(Typeface.DEFAULT_BOLD);

        // Captured at bind time and handed to the listener when the row is clicked.
        final int pos = viewHolder.getLayoutPosition();
        final View itemview=viewHolder.itemView;
        //给Item添加单击事件
        if(itemClickLis!=null){
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickLis.onItemClick(pos);
                }
            });
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_price;//价格
        TextView tv_per;//涨跌幅

        public MyViewHolder(View itemView) {
            super(itemView);

            // Name, price and change are written into the layout's views with the ids
            // tv_stock_name, tv_stock_zdf and tv_stock_lzg, in that order.
            tv_name=itemView.findViewById(R.id.tv_stock_name);
            tv_price=itemView.findViewById(R.id.tv_stock_zdf);
            tv_per=itemView.findViewById(R.id.tv_stock_lzg);
        }
    }

    /**
     * 更新数据
     * @param List
     */
    public void updateList(List<Data> List) {
        // Replaces the list reference and redraws every row.
        this.list = List;
        notifyDataSetChanged();
    }

    public void setOnRvItemClickListener(OnRvItemClickListener listener){
        this.itemClickLis=listener;
    }
}
