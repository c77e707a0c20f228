/*
 * Shows stock rows with name, code and price, followed by one extra footer row used to load more
 * data page by page. lastIndex tracks the last data position, so the footer always sits at
 * lastIndex + 1, and every method that changes the list must recompute it. The host drives the
 * footer from outside. It calls startFooterAnim and stopFooterAnim around a load, calls
 * addFooterList to append a page and calls isGetAllDataOver when nothing is left. Footer taps go
 * to a FooterItemListener, which must be set before the footer can be tapped.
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
import com.altetro.wealth.bean.HuningInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvHunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HuningInfo.Data> lists;
    private FooterItemListener onRvItemAllListener;
    /**
     * Equals lists.size() - 1, so an empty list gives -1 and the footer then sits at position 0.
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

    /**
     *
     * @param context
     * @param lists 当前需要加载的itemList
     */
    public RvHunAdapter(Context context, List<HuningInfo.Data> lists) {
        this.context = context;
        this.lists = lists;

        //当前数据itemList的最后一项位置
        lastIndex = lists.size()-1;
    }

    /**
     * The one position past the data is the footer; every other position gets the default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        //判断底部条
        if (position == lastIndex +1 ){
            return FOOTER_TYPE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加载底部条
        if (FOOTER_TYPE == viewType ){
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(footerView);
        }

        //加载普通条目
        View view = LayoutInflater.from(context).inflate(R.layout.item_huning, parent, false);
        return new RvHunAdapter.MyViewHolder(view);
    }

    /**
     * Checks the position against lastIndex rather than the holder class, so lastIndex must match
     * the list before any rebind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //绑定底部条信息
        if (position == lastIndex +1){
            final MyFooterView footerView = (MyFooterView) viewHolder;
            final View itemView = footerView.itemView;

            //更多的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so setOnRvItemAllListener must run before the
                    // footer can be tapped.
                    onRvItemAllListener.onFooterClick();
                }
            });
            //处理底部条动画
            if (isFooterAnim){
                // While the spinner is started, each footer rebind starts a new rotation. A stop
                // clears it once and resets isFooterAnim, so later rebinds leave the spinner
                // alone.
                if (isShowAnim){
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            //判断数据是否全部加载完成了
            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver){

                // When everything is loaded, a short list of 10 rows or fewer hides the footer but
                // keeps its space. A longer list hides only the spinner and shows an end-of-data
                // message.
                if (lists.size() <= 10){
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    footerView.iv_pb_footer.setVisibility(View.GONE);
                    footerView.tv_title.setText("没有更多数据了");
                }

            } else {
                // More data may come, so the spinner and the tap-to-load text are restored in case
                // an earlier bind hid them.
                footerView.iv_pb_footer.setVisibility(View.VISIBLE);
                footerView.tv_title.setText("点击加载更多");
            }
        } else {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            final HuningInfo.Data data = lists.get(position);
            holder.tvName.setText(data.SecName);
            holder.tvCode.setText(data.SecCode);
            holder.tvPrice.setText(data.Price);
        }
    }

    @Override
    public int getItemCount() {
        //当前数据的itemCount + 底部条一项
        return lists.size()+1;
    }

    /**
     * Appends into the existing list object, so the list given to the constructor or to updateList
     * must support addAll.
     */
    public void addFooterList(List<HuningInfo.Data> lists){

        //将list全部数据添加到当前lists中
        this.lists.addAll(lists);

        // Example: with 10 rows, lastIndex is 9; adding 5 inserts positions 10 to 14, and the
        // footer moves to 15.
        notifyItemRangeInserted(lastIndex+1,lists.size());

        //刷新起点Index为 lastIndex+1，进行刷新个数为 lists.size()+1（后面+1的是刷新底部条）
        notifyItemRangeChanged(lastIndex+1,lists.size()+1);

        //重新计算最后一项位置
        lastIndex = this.lists.size()-1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvCode;
        TextView tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_hi_name);
            tvCode = itemView.findViewById(R.id.tv_hi_code);
            tvPrice = itemView.findViewById(R.id.tv_hi_price);
        }
    }

    class MyFooterView extends RecyclerView.ViewHolder{

        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    //判断是否加载完所有数据
    public void isGetAllDataOver(boolean isAllDataOver){
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * Unlike addFooterList, this swaps the list reference, recomputes lastIndex and then redraws
     * everything.
     */
    public void updateList(List<HuningInfo.Data> lists){
        this.lists = lists;

        //重新计算最后一项位置
        lastIndex = this.lists.size()-1;
        notifyDataSetChanged();
    }

    //开启动画方法
    public void startFooterAnim(){
        // Only the footer is rebound, and the spinner is started there on its next bind.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex+1);
    }

    //停止动画方法
    public void stopFooterAnim(){
        // isFooterAnim is set to true here as well, so the footer bind does the clearAnimation
        // step once.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex+1);
    }

    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener){
        this.onRvItemAllListener = onRvItemAllListener;
    }
}
