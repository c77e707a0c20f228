/*
 * Shows investment-strategy rows with date, stock code, position, stock name and decision text,
 * and adds one footer row after the data for paged loading. lastIndex holds the last data
 * position, so the footer sits at lastIndex + 1. The constructor, addFooterList and updateList
 * each recompute it. The host starts and stops the footer spinner around each load, appends pages
 * with addFooterList, and marks the end with isGetAllDataOver. A footer tap goes to the
 * onRvonFooterClick callback, which must be set beforehand.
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
import com.altetro.wealth.bean.InvesStrategyInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/**
 * Description:投资策略Adapter
 */
public class RvInvesStrateAdapter extends RecyclerView.Adapter {

    /**
     * Public and set through setOnRvonFooterClick; the footer click calls it without a null check.
     */
    public onRvonFooterClick onRvonFooterClick;
    private Context context;
    private List<InvesStrategyInfo.Data> list;
    /**
     * Equals list.size() - 1, so with no data it is -1 and the footer sits at position 0.
     */
    private int lastIndex;
    /**
     * isFooterAnim marks a pending spinner change, and isShowAnim says whether that change starts
     * or stops the spinner.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;

    private boolean isAllDataOver = false;

    //底部刷新条
    private static final int FOOTER_TYPE = 22;

    //未回答
    private static final int UN_ANSWER_TYPE = 23;

    /**
     *
     * @param context
     * @param list 当前需要加载的itemList
     */
    public RvInvesStrateAdapter(Context context, List<InvesStrategyInfo.Data> list) {
        this.context = context;
        this.list = list;

        //当前数据itemList的最后一项位置
        lastIndex = list.size()-1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加载底部条
        if (FOOTER_TYPE == viewType ){
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(footerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_inves_strategy, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is found by position, not by holder class, so lastIndex must match the
        // current list size.
        if (position == lastIndex + 1) {
            final MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) viewHolder;
            final View itemView = footerViewHolder.itemView;
            //底部条点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            // While started, every footer rebind begins a new rotation. Stopping clears it once
            // and resets isFooterAnim, so further rebinds do nothing to the spinner.
            if (isFooterAnim){
                if (isShowAnim){
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            //判断数据是否全部加载完成了
            if (isAllDataOver){
                if (list.size() <= 10){
                    itemView.setVisibility(View.GONE);
                } else {
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                }

            } else {
                // The footer is made visible again only on this branch, so a footer hidden with
                // GONE returns only while more data is expected.
                itemView.setVisibility(View.VISIBLE);
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            // Any non-footer position binds a data row; all five fields are shown as given,
            // without formatting.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            InvesStrategyInfo.Data data = list.get(position);
            holder.tv_date.setText(data.InDate);
            holder.tv_code.setText(data.StockCode);
            holder.tv_number.setText(data.Positions);
            holder.tv_stock.setText(data.StockName);
            holder.tv_tuning.setText(data.DecisionDesc);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer, so an empty list still shows a footer row.
        return list.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_code;
        TextView tv_number;
        TextView tv_stock;
        TextView tv_tuning;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_tuning = itemView.findViewById(R.id.tv_tuning);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Appends into the list held since the constructor or updateList, so that list must support
     * addAll.
     */
    public void addFooterList(List<InvesStrategyInfo.Data> lists){
        //将list全部数据添加到当前lists中
        this.list.addAll(lists);

        // Example: with 20 rows, lastIndex is 19; appending 10 inserts positions 20 to 29, and the
        // footer moves to 30.
        notifyItemRangeInserted(lastIndex+1,lists.size());

        //刷新起点Index为 lastIndex+1，进行刷新个数为 lists.size()+1（后面+1的是刷新底部条）
        notifyItemRangeChanged(lastIndex+1,lists.size()+1);

        //重新计算最后一项位置
        lastIndex = this.list.size()-1;
    }

    //判断是否加载完所有数据
    public void isGetAllDataOver(boolean isAllDataOver){
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * Takes the new list reference, recomputes lastIndex from it and then rebinds all rows, the
     * footer included.
     */
    public void updateList(List<InvesStrategyInfo.Data> list){
        this.list = list;

        //重新计算最后一项位置
        lastIndex = list.size()-1;
        notifyDataSetChanged();
    }

    /**
     * Only lastIndex + 1 is special; all other positions return the default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        //判断底部条
        if (position == lastIndex + 1 ){
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    //开启动画方法
    public void startFooterAnim(){
        // Both flags are set so that the next footer bind starts the spinner, and only the footer
        // is rebound.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex+1);
    }

    //停止动画方法
    public void stopFooterAnim(){
        // isFooterAnim is set to true as well, so the next footer bind runs clearAnimation once
        // and then resets the flag.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex+1);
    }

    public void setOnRvonFooterClick(RvInvesStrateAdapter.onRvonFooterClick onRvonFooterClick){
        this.onRvonFooterClick = onRvonFooterClick;
    }

    public interface onRvonFooterClick{
        void onFooterClick();
    }


}
