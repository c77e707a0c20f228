/*
 * Feeds a RecyclerView with ToReviewInfo.Data rows, each showing a title and a time, followed by
 * one footer row that asks for more data when tapped. lastIndex is kept at list.size() - 1 by the
 * constructor, addFooterList and updateList, which puts the footer at position list.size().
 * getItemViewType and onBindViewHolder test that same position, so the footer always gets its own
 * holder. startFooterAnim and stopFooterAnim drive the footer spinner, and isGetAllDataOver
 * switches the footer to an end message or hides it when it is next bound.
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
import com.altetro.wealth.bean.ToReviewInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/**
 * 介绍
 *
 */
public class RvLiveIntrodAdapter extends RecyclerView.Adapter  {
    private Context context;
    private List<ToReviewInfo.Data> list;

    /**
     * View type for the footer; data rows keep the superclass default type.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * An empty list gives -1, which puts the footer at position 0.
     */
    private int lastIndex;//最後一項的位置
    private boolean isFooterAnim =false;//是否開啟底部更多動畫
    private boolean isShowAnim =false;//是否顯示底部動畫
    private boolean isAllDataOver=false;//是否所有數據已獲取完

    public interface onRvonItemClick{
        public void  onClick(int position);
    }
    /**
     * If this is null when a row is bound, that row gets no click handler.
     */
    public onRvonItemClick onRvonItemClick;

    public interface onRvonFooterClick{
        public void  onFooterClick();
    }
    /**
     * The footer click handler calls this without a null check, so it must be set before the
     * footer can be tapped.
     */
    public onRvonFooterClick onRvonFooterClick;

    /**
     * Keeps the caller's list by reference, so addFooterList appends to that same object.
     */
    public RvLiveIntrodAdapter(Context context,List<ToReviewInfo.Data> list) {
        this.context = context;
        this.list = list;//數據
        lastIndex = list.size()-1;//最後一項
    }
    /**
     * Both notify calls use the old lastIndex as the insertion point, so the field is updated only
     * after them.
     */
    public void addFooterList(List<ToReviewInfo.Data> list) {
        this.list.addAll(list);//把集合中的所有元素添加到已有的集合中
        // list is the new batch here; with 8 rows and 5 added, positions 8-12 are inserted and the
        // footer moves to 13.
        notifyItemRangeInserted(lastIndex+1,list.size());//通知指定位置插入指定長度條目
        // Rebinds the 5 new rows and the moved footer, 6 positions from 8 in that example.
        notifyItemRangeChanged(lastIndex+1,list.size()+1);//通知指定範圍刷新數據

        //重置最後一項的位置
        lastIndex = this.list.size()-1;
    }



    @Override
    public int getItemCount() {//recycleview條目总數（數據集合大小加底部）
        // One extra position for the footer, so an empty list still shows the footer alone.
        return list.size()+1;
    }
    @Override
    public int getItemViewType(int position) {//不同条目有不同的类型
        // Matches the footer test in onBindViewHolder, so the cast to MyFooterViewHolder there
        // holds.
        if(position==lastIndex+1) return FOOTER_TYPE;
        return super.getItemViewType(position);
    }
    /*是否獲取到所有數據了*/
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Read only when the footer is next bound; nothing is refreshed here.
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * 绑定数据，设置布局控件及监听器回调等等
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(position==lastIndex+1){//底部
            MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            //底部点击监听
            myFooterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            // start sets both flags, so the spinner rotates; stop leaves isShowAnim false, so this
            // bind clears it and resets isFooterAnim, and later binds skip the animation.
            if(isFooterAnim){//旋轉動畫
                if(isShowAnim){
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnimation);;
                }else{
                    myFooterViewHolder.iv_pb_footer.clearAnimation();//清除動畫
                    isFooterAnim=false;
                }
            }
            if(isAllDataOver){//獲取所有數據完畢
                // With more than 10 rows the spinner is hidden and the no-more message is shown;
                // with 10 or fewer the footer is removed from the layout.
                if (list.size()>10){
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                }else
                    myFooterViewHolder.itemView.setVisibility(View.GONE);

            } else {
                // Restores the footer, spinner and load-more text, which a reused footer holder
                // may have lost in the branch above.
                myFooterViewHolder.itemView.setVisibility(View.VISIBLE);
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }

        }else{
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            //根據數據集合下標獲取數據集合的數據
            ToReviewInfo.Data data = list.get(position);
            myViewHolder.item_name_introd.setText(data.Title);
            myViewHolder.item_time_introd.setText(data.RegTime);
            View itemView = myViewHolder.itemView;
            //设置监听器回调
            if(onRvonItemClick!=null) {
                // The listener receives the position captured at bind time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvonItemClick.onClick(position);//adapter中暴露的方法
                    }
                });
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Any type other than FOOTER_TYPE gets a row holder.
        if(FOOTER_TYPE==viewType){//底部
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new MyFooterViewHolder(view);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_live_introd, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView item_name_introd;
        TextView item_time_introd;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_time_introd = itemView.findViewById(R.id.item_time_introd);
            item_name_introd = itemView.findViewById(R.id.item_name_introd);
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
    public void setOnRvonItemClick(RvLiveIntrodAdapter.onRvonItemClick listener) {
        this.onRvonItemClick = listener;
    }

    public void setOnRvonFooterClick(RvLiveIntrodAdapter.onRvonFooterClick listener) {
        this.onRvonFooterClick = listener;
    }

    /*開啟底部更多*/
    public void startFooterAnim(){
        this.isFooterAnim = true;
        this.isShowAnim=true;
        // Rebinds only the footer, at position list.size(), where onBindViewHolder starts the
        // spinner.
        notifyItemChanged(lastIndex+1);//某一條改變了
    }
    /*停止底部更多*/
    public void stopFooterAnim(){
        // isFooterAnim stays true so the next footer bind enters the animation branch and clears
        // the spinner.
        this.isFooterAnim = true;
        this.isShowAnim=false;
        notifyItemChanged(lastIndex+1);//某一條改變了
    }

    /*更新數據*/
    public void updateList(List<ToReviewInfo.Data> data ) {
        // Swaps the reference rather than copying; lastIndex is reset before the full refresh so
        // the footer lands at the new list.size().
        list = data;
        lastIndex = list.size()-1;
        notifyDataSetChanged();
    }


}
