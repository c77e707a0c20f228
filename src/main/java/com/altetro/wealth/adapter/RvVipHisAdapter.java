/*
 * Feeds a RecyclerView with one row per VIPNearHisInfo.Data entry, followed by a single footer row
 * for loading more. The footer sits at position lastIndex + 1, so each method that changes the
 * list recomputes lastIndex afterwards. The footer's spinner, text and visibility come from flags
 * that callers set through startFooterAnim, stopFooterAnim and isGetAllDataOver. onBindViewHolder
 * reads those flags the next time the footer is bound.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.VIPNearHisInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.MyViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvVipHisAdapter extends RecyclerView.Adapter {
    /**脚布局类型*/
    private static final int FOOTER_TYPE = 22;
    /**是否需要添加动画*/
    private boolean isFooterAnim = false;
    /**
     * Works with isFooterAnim. When both are true, the next footer bind starts the spinner
     * rotation. When isFooterAnim is true and this is false, that bind clears the rotation once.
     */
    private boolean isShowAnim = false;

    private FooterItemEventListener itemClickListener;

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list object itself, so addFooterList and removeItem change the caller's
     * list too.
     */
    private List<VIPNearHisInfo.Data> list;
    //判断时候是全部加载完毕
    private boolean isAllDataOver = false;
    //记录集合最后一个item位置
    private int lastIndex;

    public RvVipHisAdapter(Context context, List<VIPNearHisInfo.Data> list) {
        this.context = context;
        this.list = list;
        // An empty list gives -1 here, which puts the footer at position 0 and matches
        // getItemCount of 1.
        lastIndex = list.size() - 1;
        mInflater=LayoutInflater.from(context);
    }
    /**添加底部布局数据*/
    public void addFooterList(List<VIPNearHisInfo.Data> addlist) {
        this.list.addAll(addlist);
        // The new rows go where the footer was. With 10 rows (lastIndex 9) and 5 added, this
        // inserts at 10 with count 5. The next call marks positions 10 through 15 as changed, and
        // 15 is the footer's new place.
        notifyItemRangeInserted(lastIndex + 1, addlist.size());
        notifyItemRangeChanged(lastIndex + 1, addlist.size() + 1);
        // This is updated only after notifying, because both calls above use the old footer
        // position.
        lastIndex = this.list.size() - 1;
    }

    public void updateList(List<VIPNearHisInfo.Data> addlist) {
        // Swaps in the given list object instead of copying it, so later appends and removals act
        // on that list.
        this.list = addlist;
        lastIndex = this.list.size() - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex  + 1) {
            return FOOTER_TYPE;
        }
        // Data rows get the base adapter's default type 0. onCreateViewHolder builds a data row
        // for any type other than FOOTER_TYPE.
        return super.getItemViewType(position);
    }

    public void isGetAllDataOver(boolean isOver) {
        // This only stores the flag. The footer shows the change the next time it is bound, for
        // example after startFooterAnim or stopFooterAnim.
        this.isAllDataOver = isOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            //加载更多单击事件
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    // Reset so that later footer binds leave the animation alone until
                    // startFooterAnim or stopFooterAnim runs again.
                    isFooterAnim = false;
                }
            }
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // A finished list of 10 or fewer rows hides the footer but keeps its space.
                // Every bind first makes it visible again, so it reappears if the list grows.
                if (list.size()<=10){
                    footerViewHolder.itemView.setVisibility(View.INVISIBLE);
                }else {
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            // The footer takes position list.size(), so any other position is a valid list index.
            VIPNearHisInfo.Data item = list.get(position);
            MyViewHolder holder1 = (MyViewHolder) holder;
            DisplayImageOptions portraitOptions = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(item.UserImage, holder1.iv_head_his, portraitOptions);
            // TextUtils.isEmpty also treats null as empty, so rows with a null or empty TrueName
            // show UserID instead.
            if (TextUtils.isEmpty(item.TrueName)) {
                holder1.tv_name_his.setText(item.UserID);
            } else {
                holder1.tv_name_his.setText(item.TrueName);
            }
            holder1.tv_time_his.setText(item.RegTime);
            holder1.tv_reply_his.setText(item.Contents);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(footerView);
        }
        View view=mInflater.inflate(R.layout.item_vip_near_history,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }


    //刷新所在项的数据
    public void refreshSingleItem(int indexId){
        // The argument is an adapter position. Because the footer comes last, it equals the list
        // index for data rows.
        notifyItemChanged(indexId);
    }

    //加载更多数据的刷新
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title ;
        public MyFooterViewHolder(View view){
            super(view);
            iv_pb_footer = (ImageView) view.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    //开始刷新loading界面
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer, so onBindViewHolder applies the new flags.
        notifyItemChanged(lastIndex + 1);
    }

    //结束刷新loading界面
    public void stopFooterAnim() {
        isFooterAnim =true ;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }
    public void removeItem(int i){
        // lastIndex is refreshed here, so the footer position stays one past the new end after
        // the removal.
        list.remove(i);
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /*监听接口*/
    public void setOnItemClickListener(FooterItemEventListener listener) {
        this.itemClickListener = listener;
    }
}
