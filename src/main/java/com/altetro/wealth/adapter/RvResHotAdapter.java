/*
 * Shows each item's TipTitle on a background that cycles through three drawables. A tap passes the
 * row position to an IndexItemClickListener, but only for rows bound after that listener was set.
 * updateList swaps in a new list and rebinds every row.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.IdeaBuyBeen;
import com.altetro.wealth.listener.IndexItemClickListener;

import java.util.List;

/**
 *   热点点击
 */
public class RvResHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IdeaBuyBeen.Data> list;
    private IndexItemClickListener mOnItemClickListener;

    public RvResHotAdapter(Context context, List<IdeaBuyBeen.Data> list) {
        this.context = context;
        this.list = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        LinearLayout ll_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_res_hot_content);
            ll_bg = itemView.findViewById(R.id.ll_res_hot_bg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_res_hot_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        IdeaBuyBeen.Data data = list.get(position);

        int[] bgs = {R.drawable.icon_res_hot_one, R.drawable.icon_res_hot_two, R.drawable.icon_res_hot_three};
        // position % 3 cycles the backgrounds, so positions 0, 1, 2 and 3 get one, two, three and
        // then one again.
        myViewHolder.ll_bg.setBackgroundResource(bgs[position % 3]);
        myViewHolder.tv_content.setText(data.TipTitle);

        // Captured at bind time and reused by the click lambda.
        final int pos = myViewHolder.getLayoutPosition();
        // With no listener set, no click listener is attached to the row; setting one later
        // affects only rows bound afterwards.
        if (mOnItemClickListener != null) {
            myViewHolder.itemView.setOnClickListener(v -> dispatchItemClick(pos, v));
        }
    }

    private void dispatchItemClick(int pos, View v) {
        // Only the position is forwarded; the clicked view is not passed on.
        mOnItemClickListener.onItemClick(pos);
    }

    /**
     * Replaces the list reference instead of copying it, then rebinds every row.
     */
    public void updateList(List<IdeaBuyBeen.Data> newDatas) {
        this.list = newDatas;
        notifyDataSetChanged();
    }

    public void setOnRvItemClickListener(IndexItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
