/*
 * Drives the RecyclerView of tips in a live room, followed by a footer that loads more. Each row
 * shows date, title, points and description, plus an eye icon whose selected state follows IsRead.
 * Tapping the icon reports the view and row index to a FooterItemListener, which also receives
 * footer taps. Data rows take positions 0 to lastIndex with the footer at lastIndex + 1.
 * updateList, addFooterList, refreshSingleItem and the footer animation methods change state and
 * then notify, so the next bind shows the change.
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
import com.altetro.wealth.bean.LiveTipInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/**
 * Rv适配器(直播间锦囊)
 */

public class RvLiveSlikAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LiveTipInfo.Data> list;
    private static final int FOOTER_TYPE = 22;
    /**
     * Set by both start and stop so that the next footer bind touches the spinner, and cleared
     * once a stop is applied.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Kept at list.size() - 1. An empty list gives -1, with the footer at position 0.
     */
    private int lastIndex;
    public FooterItemListener onRvItemAllListener;

    public void setOnRvItemAllListener(FooterItemListener listener) {
        this.onRvItemAllListener = listener;
    }

    public RvLiveSlikAdapter(Context mContext, List<LiveTipInfo.Data> list) {
        this.context = mContext;
        this.list = list;
        this.lastIndex = list.size() - 1;
    }

    //改变列表数据(下拉刷新)
    public void updateList(List<LiveTipInfo.Data> l) {
        this.list = l;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    //改变列表数据(上拉加载)
    public void addFooterList(List<LiveTipInfo.Data> addList) {
        this.list.addAll(addList);
        // Example: 10 rows plus 10 new ones inserts 10 rows at 10, then changes 10..20, covering
        // the footer now at 20. lastIndex becomes 19 only afterwards, because both notices use the
        // old value.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        lastIndex = list.size() - 1;
    }

    //刷新单条
    public void refreshSingleItem(int pos) {
        // The row is marked read in the data itself before rebinding, so the eye icon stays
        // selected on later binds. pos must be a data row index.
        list.get(pos).IsRead = 1;
        notifyItemChanged(pos);
    }

    //设置尾部开始动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    //设置尾部停止动画
    public void stopFooterAnim() {
        isFooterAnim = true;
        // isFooterAnim is set so that the bind reaches the branch that clears the animation.
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    //是否全部数据加载完毕
    public void isGetAllDataOver(boolean isOver) {
        this.isAllDataOver = isOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            View v = footerViewHolder.itemView;
            //点击事件
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer tap goes to the same listener as the eye icon, through its
                    // onFooterClick.
                    onRvItemAllListener.onFooterClick();
                }
            });

            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation pbAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(pbAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    // Only the first bind after a stop clears the animation.
                    isFooterAnim = false;
                }
            }

            //如果所有数据加载完毕
            if (isAllDataOver) {
                // More than 10 rows shows an end message; otherwise the footer is hidden until a
                // bind with the flag cleared shows it again.
                if (list.size() > 10) {
                    footerViewHolder.tv_title.setText("没有更多数据了");
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            } else {
                // Restores what the end-of-data branch may have hidden or relabelled on this
                // reused footer holder.
                v.setVisibility(View.VISIBLE);
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }

        } else {
            MyViewHolder rvViewHolder = (MyViewHolder) holder;
            LiveTipInfo.Data item = list.get(position);
            rvViewHolder.tv_date.setText(item.RegTime);
            rvViewHolder.tv_title.setText(item.TipTitle);
            rvViewHolder.tv_num_jifen.setText(item.IntegNum+"积分");
            // Five full-width spaces indent the first line of the description.
            rvViewHolder.tv_content.setText("　　　　　"+item.TipDesc);

            // IsRead 0 leaves the icon unselected and any other value selects it. Both cases are
            // set, so a recycled holder keeps nothing from its previous row.
            if (item.IsRead == 0) {
                rvViewHolder.iv_see.setSelected(false);
            } else {
                rvViewHolder.iv_see.setSelected(true);
            }
            // The index sent to the listener is the layout position read at bind time.
            int index = rvViewHolder.getLayoutPosition();

            // The icon gets a handler only if the listener is set when the row binds.
            if (onRvItemAllListener != null) {
                rvViewHolder.iv_see.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemAllListener.onItemClick(v, index);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOOTER_TYPE inflates item_footer; every other type inflates item_live_silkbag.
        if (FOOTER_TYPE == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_live_silkbag, parent, false);
        return new MyViewHolder(v);
    }


    /**
     * 正文
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;//日期
        TextView tv_title;//标题
        TextView tv_content;//内容
        ImageView iv_see;//阅读
        TextView tv_num_jifen;//积分

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_see = (ImageView) itemView.findViewById(R.id.iv_see);
            tv_num_jifen = (TextView) itemView.findViewById(R.id.tv_num_jifen);
        }
    }

    /**
     * 尾部加载View
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;//进度
        TextView tv_title;//提示文字

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
