/*
 * Lists records with a date, stock name and stock code in rows whose background alternates between
 * two dark colours, and keeps the state for a paging footer at position lastIndex + 1. updataList
 * replaces the data and addFooterList appends to it, and both recompute lastIndex. startFooterAnim
 * and stopFooterAnim set flags and rebind that footer position so its spinner rotates or stops,
 * while isGetAllDataOver chooses whether the footer is visible. Row and footer clicks go to a
 * FooterIndexListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.CjddBean;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvSuperShortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the footer position; getItemViewType returns it only for lastIndex + 1.
     */
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<CjddBean.Data> list;

    private FooterIndexListener onItemClickListener;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Always list.size() - 1 after construction, updataList or addFooterList; an empty list gives
     * -1.
     */
    private int lastIndex;
    private boolean isAllDataOver = false;

    public RvSuperShortAdapter(Context context,List<CjddBean.Data> list){
        this.context=context;
        this.list=list;
        // The list must be non-null, because its size sets lastIndex.
        lastIndex = list.size() - 1;
    }

    public void updataList(List<CjddBean.Data> newList){
        // Keeps the caller's list object, which later addFooterList calls then append into.
        list=newList;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     * @param List
     */
    public void addFooterList(List<CjddBean.Data> List) {
        list.addAll(List);
        // Example: with 20 rows (lastIndex 19), adding 5 inserts positions 20 to 24, and the next
        // line marks 20 to 25 as changed, one past the new rows.
        notifyItemRangeInserted(lastIndex + 1, List.size());
        notifyItemRangeChanged(lastIndex + 1, List.size() + 1);
        // Must come after the two notify calls, which depend on the old lastIndex as their
        // starting point.
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterView view = new MyFooterView(itemView);
            return view;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_super_short, parent,false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Handles the footer position and returns, so the row binding below only receives
        // MyViewHolder.
        if (position == lastIndex + 1) {
            final MyFooterView footerViewHolder = (MyFooterView) holder;
            final View itemview=footerViewHolder.itemView;
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onFooterClick();
                }
            });

            // Only a start or stop call changes the spinner; other binds of this position leave it
            // alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    // Cleared so that later binds stop clearing the animation until the next start
                    // or stop call.
                    isFooterAnim = false;
                }
            }
            // Only visibility changes here; INVISIBLE still keeps the footer's space.
            if (isAllDataOver) {
                itemview.setVisibility(View.INVISIBLE);
            } else {
                itemview.setVisibility(View.VISIBLE);
            }
            return;
        }


        final MyViewHolder viewHolder = (MyViewHolder) holder;
        CjddBean.Data data = list.get(position);

        viewHolder.tv_iss_date.setText(data.CreateDate);//操作日期
        viewHolder.tv_iss_name.setText(data.StockName);//股票名称
        viewHolder.tv_iss_code.setText(data.StockCode);//股票号码

        final View itemview = viewHolder.itemView;

        // The position is read when the row is bound and captured for the click handler.
        final int pos = viewHolder.getLayoutPosition();
        // Even positions get 0xFF1E2128 and odd positions 0xFF272B35, both fully opaque; it is set
        // on every bind because holders are recycled.
        itemview.setBackgroundColor(position % 2 == 0 ? 0xFF1E2128 : 0xFF272B35);//设置背景色
        //给Item添加单击事件
        if (onItemClickListener != null) {
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(itemview, pos);
                }
            });
        }
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Asks the adapter to rebind position lastIndex + 1 so the flags just set are read there.
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim stays true so the next bind takes the branch that clears the animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public void isGetAllDataOver(boolean b) {
        // Nothing is redrawn here; the value is read the next time the footer position is bound.
        isAllDataOver = b;
    }



    private class MyViewHolder extends  RecyclerView.ViewHolder{

        private TextView tv_iss_date;//日期
        private TextView tv_iss_code;//代码
        private TextView tv_iss_name;//名称

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_iss_code=itemView.findViewById(R.id.tv_iss_code);
            tv_iss_date=itemView.findViewById(R.id.tv_iss_date);
            tv_iss_name=itemView.findViewById(R.id.tv_iss_name);
        }
    }

    private class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterView(View itemView) {
            super(itemView);

            iv_pb_footer=(ImageView)itemView.findViewById(R.id.iv_pb_footer);
        }
    }

    public void setOnRvItemClickListener(FooterIndexListener listener){
        this.onItemClickListener=listener;
    }
}
