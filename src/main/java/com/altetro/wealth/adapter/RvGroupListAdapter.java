/*
 * Shows group names as a single-choice list in which only the row at mpos has its check mark
 * selected. A click only reports the row's position through OnItemClickListener, and the check
 * mark moves only when the caller passes the new position to updata, which rebinds every row.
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
import com.altetro.wealth.bean.GroupListBeen;

import java.util.List;

public class RvGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<GroupListBeen.Data> lists;
    /**
     * Index of the selected group; a value outside the list range leaves every row unselected.
     */
    private int mpos;
    public RvGroupListAdapter(Context context, List<GroupListBeen.Data> lists,int mpos) {
        this.context = context;
        this.lists = lists;
        this.mpos = mpos;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvLabel;
        ImageView ivGou;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_gp_lable);
            ivGou = itemView.findViewById(R.id.iv_gp_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        GroupListBeen.Data data = lists.get(position);
        holder1.tvLabel.setText(data.GroupName);
        // Selection is set on each bind, both ways, so a recycled row never keeps another row's
        // check mark.
        if(mpos == position){
            holder1.ivGou.setSelected(true);
        }else{
            holder1.ivGou.setSelected(false);
        }
        holder1.itemView.setOnClickListener(v->dispatchItemClick(position,v));
    }

    /**
     * onItemClickListener must be set before the first click, since it is called here without a
     * null check.
     */
    private void dispatchItemClick(int position,View view){
        onItemClickListener.onClick(position);
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
    /**
     * Every row is rebound so the old selection is cleared as well as the new one set.
     */
    public void updata(int mpos){
        this.mpos = mpos;
        notifyDataSetChanged();
    }
}
