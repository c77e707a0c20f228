/*
 * Shows a list of home-page activity rows, each with a badge icon and a title, using one row
 * layout. The host supplies the list in the constructor and may replace it later with updataList,
 * which redraws every row. Taps are passed to an optional OnRvClickListener as the row's adapter
 * position.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.HomeActInfo;

import java.util.List;

/**
 * Description:首页活动Adapter
 */
public class RvHomeActAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used only to get a LayoutInflater for row views.
     */
    private Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up only after a
     * notify call.
     */
    private List<HomeActInfo.Data> lists;
    public RvHomeActAdatper.OnRvClickListener onRvClickListener;

    public RvHomeActAdatper(Context context, List<HomeActInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Always returns the default type 0, so every row shares one layout and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_act, parent, false);
        return new RvHomeActAdatper.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        HomeActInfo.Data data = lists.get(position);
        // ActTag picks the badge: "0", "1" and "2" each have their own drawable, and any other
        // value falls through to the last one. ActTag must not be null, because equals is called
        // on it.
        if (data.ActTag.equals("0")){
            holder.iv_hot.setImageResource(R.drawable.icon_home_lijian);
        } else if (data.ActTag.equals("1")){
            holder.iv_hot.setImageResource(R.drawable.icon_home_guanzhu);
        } else if (data.ActTag.equals("2")){
            holder.iv_hot.setImageResource(R.drawable.icon_home_remen);
        }else {
            holder.iv_hot.setImageResource(R.drawable.icon_home_zuire);
        }
        holder.tv_hot_info.setText(data.ActTitle);
        View itemView = viewHolder.itemView;
        // The click handler is attached only if a listener is already set when the row binds, so
        // setOnRvClicLisener should be called before the list first shows.
        if (onRvClickListener!=null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, which stays correct because
                    // updataList rebinds every row.
                    onRvClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_hot;
        TextView tv_hot_info;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_hot = itemView.findViewById(R.id.iv_hot);
            tv_hot_info = itemView.findViewById(R.id.tv_hot_info);
        }
    }

    public void setOnRvClicLisener(RvHomeActAdatper.OnRvClickListener onRvClickListener){
        this.onRvClickListener = onRvClickListener;
    }

    public interface OnRvClickListener{
        void onItemClick(int position);
    }

    /**
     * Swaps in the new list reference and rebinds everything, which also picks up a listener set
     * after the first bind.
     */
    public void updataList(List<HomeActInfo.Data> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
}
