/*
 * Shows a list of VipPersonInfo.Data rows followed by one footer row that asks for more data on
 * tap. The footer sits at position lastIndex+1, one past the last data row, so getItemCount,
 * getItemViewType and onBindViewHolder all depend on lastIndex. addFooterList and updateList must
 * keep lastIndex equal to list.size()-1. The caller drives paging: it registers a
 * FooterItemEventListener, calls startFooterAnim while loading, then addFooterList, stopFooterAnim
 * and, when no pages remain, isGetAllDataOver. The footer's spinner and text change only when the
 * footer is rebound.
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
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvTeachVipNearAdapter extends RecyclerView.Adapter{
    /**
     * View type for the footer; data rows keep the default type 0 returned by
     * super.getItemViewType.
     */
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<VipPersonInfo.Data> list;

    private boolean isFooterAnim=false;//底部是否开启旋转动画
    private boolean isShowAnim =false;//底部动画是否开启
    private boolean isAllDataOver=false;//是否全部加载完毕
    /**
     * Index of the last data row; an empty list gives -1, which puts the footer at position 0.
     */
    private int lastIndex;

    public FooterItemEventListener onRvItemFiveListener;

    public RvTeachVipNearAdapter(Context context, List<VipPersonInfo.Data> list) {
        this.context = context;
        // The list is kept by reference, so addFooterList appends into the caller's own list.
        this.list = list;
        lastIndex=list.size()-1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(FOOTER_TYPE==viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent,false);
            return new MyFooterViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_teach_vip_near, parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(position==lastIndex+1){
            final MyFooterViewHolder footer=(MyFooterViewHolder)holder;
            View view=footer.itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemFiveListener.onFooterClick();
                }
            });
            // While isShowAnim is set, every rebind of the footer starts a fresh rotation. After
            // stopFooterAnim, one bind clears the animation and drops isFooterAnim, so later binds
            // leave the spinner alone.
            if(isFooterAnim){//底部图标显示动画
                if(isShowAnim){
                    RotateAnimation animation = Utils.createRotateAnim();
                    footer.iv_pb_footer.startAnimation(animation);
                }else{
                    footer.iv_pb_footer.clearAnimation();
                    isFooterAnim=false;
                }
            }
            view.setVisibility(View.VISIBLE);
            if(isAllDataOver){//判断是否获取所有数据
                // With everything loaded, a list of at most 10 rows hides the footer but keeps its
                // space (INVISIBLE). For example, 8 rows hide it, while 25 rows show the
                // no-more-data text without the spinner.
                if(list.size()<=10){//数据少那么不显示
                    view.setVisibility(View.INVISIBLE);
                }else{
                    footer.iv_pb_footer.setVisibility(View.GONE);
                    footer.tv_title.setText("没有更多数据了");
                }
            }else{
                footer.iv_pb_footer.setVisibility(View.VISIBLE);
                footer.tv_title.setText("点击加载更多");
            }
        }else{
            MyViewHolder holder1=(MyViewHolder)holder;
            final VipPersonInfo.Data data=list.get(position);
            holder1.tv_name.setText(data.CommName);
            holder1.tv_info.setText(data.CircleServices);
            holder1.tv_count.setText("圈友:"+data.PartCountU+"/"+data.PartSum);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.Icon, holder1.iv_head,options);

            View view=holder1.itemView;
            if(null!=onRvItemFiveListener){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemFiveListener.onItemClick(view,position);
                    }
                });
            }
        }

    }

    /**
     * Appends a page after the current rows. With 10 rows (lastIndex 9) and 5 new ones, rows 10 to
     * 14 are reported inserted, then 10 to 15 changed so the footer, now at 15, is rebound too.
     * lastIndex becomes 14 only after both calls, because they start at the old footer position.
     */
    public void addFooterList(List<VipPersonInfo.Data> newList){
        list.addAll(newList);
        notifyItemRangeInserted(lastIndex+1,newList.size());
        notifyItemRangeChanged(lastIndex+1,newList.size()+1);
        lastIndex=list.size()-1;
    }

    public void updateList(List<VipPersonInfo.Data> newList){
        list=newList;
        lastIndex=list.size()-1;
        // A full refresh is used because the new list may differ from the old one in any row.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        if(position == lastIndex+1){
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        return list.size()+1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_head;
        TextView tv_name;
        TextView tv_info;
        TextView tv_count;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head=itemView.findViewById(R.id.iv_head_vip_item);
            tv_name=itemView.findViewById(R.id.tv_name_vip_item);
            tv_info=itemView.findViewById(R.id.tv_info_vip_item);
            tv_count=itemView.findViewById(R.id.tv_count_vip_item);
        }
    }
    class MyFooterViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer=itemView.findViewById(R.id.iv_pb_footer);
            tv_title=itemView.findViewById(R.id.tv_title);
        }
    }

    public void startFooterAnim(){
        isFooterAnim=true;
        isShowAnim =true;
        // Rebinding only the footer position runs the animation branch in onBindViewHolder.
        notifyItemChanged(lastIndex+1);
    }

    public void stopFooterAnim(){
        // isFooterAnim stays true so that the next footer bind reaches the clearAnimation branch.
        isFooterAnim=true;
        isShowAnim =false;
        notifyItemChanged(lastIndex+1);
    }

    /**
     * Only stores the flag. The footer shows it on its next bind, so call this before
     * addFooterList or stopFooterAnim.
     */
    public void isGetAllDataOver(boolean isGetAllDataOver){
        this.isAllDataOver =isGetAllDataOver;
    }

    public void setOnRvItemFiveListener(FooterItemEventListener onRvItemFiveListener) {
        this.onRvItemFiveListener = onRvItemFiveListener;
    }
}
