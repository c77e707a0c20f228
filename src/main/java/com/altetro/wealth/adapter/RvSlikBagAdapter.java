/*
 * Binds a paged list of silk-bag items, each showing a guide title, tag badge, author avatar and
 * name, a purchase-state icon and a feature text, and adds one footer row after the data for
 * loading more. The footer's position is tracked by lastIndex, which updateList and addFooterList
 * recompute whenever the list changes. startFooterAnim and stopFooterAnim drive a spinner on the
 * footer through two flags read in onBindViewHolder. isGetAllDataOver decides whether the footer
 * offers more data, says there is none, or is hidden. Clicks are forwarded to a
 * FooterItemEventListener set through setOnRvItemFiveListener.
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
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvSlikBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type returned for the footer row; any other position falls back to the default type, so
     * onCreateViewHolder tells the two layouts apart by this value alone.
     */
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<LiveSilkInfo.Data> list;
    /**
     * Set to true by startFooterAnim and stopFooterAnim; it tells the next footer bind to touch
     * the spinner, and is reset once the animation has been cleared.
     */
    private boolean isFooterAnim = false;
    /**
     * True means the footer bind starts the rotation, false means it clears it.
     */
    private boolean isShowAnim = false;
    /**
     * Index of the last data row, always list.size() - 1, so the footer sits at lastIndex + 1; an
     * empty list gives -1 and puts the footer at position 0.
     */
    private int lastIndex;
    /**
     * Set only through isGetAllDataOver and read when the footer is bound.
     */
    private boolean isAllDataOver = false;
    public FooterItemEventListener onRvItemFiveListener;

    public RvSlikBagAdapter(Context context,List<LiveSilkInfo.Data> List){
        this.context=context;
        this.list=List;
        // The list must be non-null here, because its size fixes the footer position.
        lastIndex = list.size() - 1;
    }

    /**
     * 更新数据
     * @param List
     */
    public void updateList(List<LiveSilkInfo.Data> List) {
        // Keeps the caller's list object itself, so later addFooterList calls append into that
        // same list.
        this.list = List;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     * @param List
     */
    public void addFooterList(List<LiveSilkInfo.Data> List) {
        // Appends into the list already held, which is the caller's own list object, so the caller
        // sees the new rows too.
        list.addAll(List);
        // Example: 10 rows (lastIndex 9) plus 10 new ones inserts 10 rows from position 10; the
        // next line marks positions 10 to 20 as changed, which takes in the footer now at 20.
        notifyItemRangeInserted(lastIndex + 1, List.size());
        notifyItemRangeChanged(lastIndex + 1, List.size() + 1);
        // Must run after both notify calls, because they need the old footer position as the start
        // of the inserted range.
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
        // One extra slot for the footer after the data rows.
        return list.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(itemView);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_silkbag, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer binds here and returns early, so the code below only ever sees MyViewHolder
        // rows.
        if(position==lastIndex + 1){
            final MyFooterViewHolder footerHolder = (MyFooterViewHolder) holder;
            final View itemview=footerHolder.itemView;

            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvItemFiveListener.onFooterClick();
                }
            });

            // The spinner is only touched after a start or stop call; plain rebinds of the footer
            // leave any running animation as it is.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerHolder.iv_pb_footer.clearAnimation();
                    // Reset so that later footer binds no longer clear the spinner until start or
                    // stop is called again.
                    isFooterAnim = false;
                }
            }
            // Holders are recycled, so visibility is restored on every bind before the end-of-data
            // rules may hide it.
            itemview.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                //没有更多数据时
                if(list.size()<=10) {
                    itemview.setVisibility(View.INVISIBLE);
                }else{
                    footerHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerHolder.tv_title.setText("没有更多数据了");
                }
            }else{
                //有更多数据时
                footerHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerHolder.tv_title.setText("点击加载更多");
            }
            return;
        }

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final LiveSilkInfo.Data data = list.get(position);

        viewHolder.tv_title_page_silk.setText(data.GuideName);
        // The badge is always shown, but only tags 0 to 3 set an image on it in the switch below.
        viewHolder.iv_state.setVisibility(View.VISIBLE);
        switch (data.ActTag){
            case 0:
                viewHolder.iv_state.setImageResource(R.drawable.icon_remai);
                break;
            case 1:
                viewHolder.iv_state.setImageResource(R.drawable.icon_huobao);
                break;
            case 2:
                viewHolder.iv_state.setImageResource(R.drawable.icon_chaozhi);
                break;
            case 3:
                viewHolder.iv_state.setImageResource(R.drawable.icon_recommend);
                break;
        }
        DisplayImageOptions headOptions= ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.UserImage, viewHolder.iv_silk_head,headOptions);
        viewHolder.tv_silk_name.setText(data.TrueName);

        // PurID and IsSale are compared by calling equals on the field, so both must be non-null;
        // PurID "0" counts as not bought, and then IsSale "0" picks the stop-selling icon.
        if(data.PurID.equals("0")){
            //未购买
            if(data.IsSale.equals("0")){
                viewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_buy_silk);
            }else{
                viewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_page_silk);
            }
        }else{
            //已购买
            viewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_buy_silk);
        }

        viewHolder.tv_info_page_silk.setText(data.Feature);

        final View itemview=viewHolder.itemView;
        // The position is captured when the row is bound and handed to the listener when it is
        // clicked.
        final int pos=position;

        // Click handlers are only attached when a listener is already set at bind time, so a
        // listener set later takes effect only on rows bound afterwards.
        if(onRvItemFiveListener!=null){
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemFiveListener.onItemClick(itemview, pos);
                }
            });
            viewHolder.iv_silk_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the avatar reports the position through onPositionChanged rather
                    // than onItemClick.
                    onRvItemFiveListener.onPositionChanged(pos);
                }
            });
        }
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer row, so the flags just set are applied to its spinner.
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim stays true so that the next footer bind reaches the branch that clears the
        // animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Does not notify the adapter; the new value shows on the next footer bind, for example after
     * stopFooterAnim or a list update.
     */
    public void isGetAllDataOver(boolean b) {
        isAllDataOver = b;
    }

    //设置条目点击监听
    public void setOnRvItemFiveListener(FooterItemEventListener listener){
        this.onRvItemFiveListener=listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_state;//标签
        ImageView iv_silk_head;//用户头像
        TextView tv_silk_name;//用户名字
        TextView tv_title_page_silk;//标题
        ImageView iv_icon_page_silk;//购买状态icon
        TextView tv_info_page_silk;//描述

        /**
         * Looked up here but never set in onBindViewHolder.
         */
        TextView tv_date_page_silk;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title_page_silk=itemView.findViewById(R.id.tv_title_page_silk);
            iv_icon_page_silk=itemView.findViewById(R.id.iv_icon_page_silk);
            tv_info_page_silk=itemView.findViewById(R.id.tv_info_page_silk);
            tv_date_page_silk=itemView.findViewById(R.id.tv_date_page_silk);

            iv_state=itemView.findViewById(R.id.iv_state);
            iv_silk_head=itemView.findViewById(R.id.iv_silk_head);
            tv_silk_name=itemView.findViewById(R.id.tv_silk_name);

        }
    }
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);

            iv_pb_footer=(ImageView)itemView.findViewById(R.id.iv_pb_footer);
            tv_title=(TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
