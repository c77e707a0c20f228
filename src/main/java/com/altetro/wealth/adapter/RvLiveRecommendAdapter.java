/*
 * Drives a RecyclerView of live-stream entries followed by one footer row that loads more data
 * when tapped. Data rows fill positions 0 to lastIndex and the footer always sits at lastIndex +
 * 1, so getItemCount, getItemViewType and onBindViewHolder all depend on lastIndex equalling
 * list.size() - 1. The caller replaces data with updateList, appends with addFooterList, switches
 * the footer spinner with startFooterAnim and stopFooterAnim, and marks the end of data with
 * isGetAllDataOver. These calls only set state or send notifications, and the footer shows the
 * change on its next bind. Taps go to the three listener interfaces.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Rv适配器(直播推荐页面)
 */

public class RvLiveRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MeLiveInfo.Data> list;
    private static final int FOOTER_TYPE = 22;
    /**
     * Set by both startFooterAnim and stopFooterAnim so that the next footer bind acts on the
     * spinner at all. It is cleared once a stop has been applied, so later binds leave the spinner
     * alone.
     */
    private boolean isFooterAnim = false;
    /**
     * Chooses between starting and clearing the spinner, and is read only while isFooterAnim is
     * set.
     */
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    public onRvonFooterClick onRvonFooterClick;
    /**
     * Index of the last data row, always list.size() - 1 after any list change. An empty list
     * gives -1, which puts the footer at position 0.
     */
    private int lastIndex;
    public OnRvInnerClickListener onRvInnerClickListener;//条目
    public onRvHeadClickListener onRvHeadClickListener;//头像

    public void setOnRvInnerClickListener(OnRvInnerClickListener listener) {
        this.onRvInnerClickListener = listener;
    }

    public void setonRvHeadClickListener(onRvHeadClickListener listener) {
        this.onRvHeadClickListener = listener;
    }

    public void setOnRvonFooterClick(onRvonFooterClick listener) {
        this.onRvonFooterClick = listener;
    }

    //尾部点击接口
    public interface onRvonFooterClick {
        void onFooterClick();
    }

    //直播条目点击接口
    public interface OnRvInnerClickListener {
        void onItemClick(int position);
    }

    //头像点击
    public interface onRvHeadClickListener {
        void onItemClick(int position);
    }

    public RvLiveRecommendAdapter(Context mContext, List<MeLiveInfo.Data> list) {
        this.context = mContext;
        this.list = list;
        // Holds the passed list object itself, and addFooterList later appends into that same
        // object.
        this.lastIndex = list.size() - 1;
    }

    //改变列表数据
    public void updateList(List<MeLiveInfo.Data> l) {
        this.list = l;
        lastIndex = list.size() - 1;
        // A full refresh is needed because both the row count and the footer position can change.
        notifyDataSetChanged();
    }

    //底部增加数据
    public void addFooterList(List<MeLiveInfo.Data> addList) {
        this.list.addAll(addList);
        // Example: with 5 rows (lastIndex 4) and 3 added, the new rows are 5..7. The insert notice
        // starts at the old footer position 5, and the change notice covers 4 positions, 5..8, so
        // the footer, now at 8, is rebound too. lastIndex is updated last because both notices use
        // its old value.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);

        lastIndex = list.size() - 1;
    }

    //设置尾部开始动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinding the footer position is what applies the flags; nothing else reads them.
        notifyItemChanged(lastIndex + 1);
    }

    //设置尾部停止动画
    public void stopFooterAnim() {
        // isFooterAnim is set here too, otherwise the bind would skip the branch that clears the
        // running animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list shows one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        // Data rows get the adapter's default view type, 0.
        return super.getItemViewType(position);
    }

    //是否全部数据加载完毕
    public void isGetAllDataOver(boolean isOver) {
        // Only stored. It takes effect the next time the footer is bound, for example after
        // stopFooterAnim or a list update.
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
                    onRvonFooterClick.onFooterClick();
                }
            });

            if (isFooterAnim) {
                if (isShowAnim) {
                    // Each bind while isShowAnim holds starts a new rotation from
                    // Utils.createRotateAnim.
                    RotateAnimation pbAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(pbAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    // Resetting here means only the first footer bind after a stop clears the
                    // animation.
                    isFooterAnim = false;
                }
            }

            //如果所有数据加载完毕
            if (isAllDataOver) {
                // With more than 10 rows an end-of-data message stays visible. With 10 or fewer
                // the footer is hidden. The not-over branch below sets it VISIBLE again.
                if (list.size() > 10) {
                    footerViewHolder.tv_title.setText("没有更多数据了");
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            } else {
                // Footer holders are reused, so this restores the visibility, spinner and label
                // that the end-of-data branch may have changed.
                v.setVisibility(View.VISIBLE);
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }

        } else {
            MyViewHolder rvViewHolder = (MyViewHolder) holder;
            MeLiveInfo.Data item = list.get(position);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(item.UserImage, rvViewHolder.iv_head, options);
            // IsLive 0 gets the orange-bordered "今日主题" badge and the open icon; any other value
            // gets the grey "往期主题" badge and the past icon. Both branches set background, colour,
            // text and icon, so a recycled holder keeps nothing from the other state.
            if (item.IsLive == 0) {
                rvViewHolder.tv_state.setBackgroundResource(R.drawable.bg_stroke_yellow);
                rvViewHolder.tv_state.setTextColor(Color.parseColor("#ff6600"));
                rvViewHolder.tv_state.setText("今日主题");
                rvViewHolder.iv_into.setImageResource(R.drawable.icon_live_open);
            } else {
                rvViewHolder.tv_state.setBackgroundColor(Color.parseColor("#b9b9b9"));
                rvViewHolder.tv_state.setTextColor(Color.parseColor("#fffefe"));
                rvViewHolder.tv_state.setText("往期主题");
                rvViewHolder.iv_into.setImageResource(R.drawable.icon_live_past);
            }
            rvViewHolder.tv_title.setText(item.LiveName);
            rvViewHolder.tv_name.setText(item.Title);

            // Both listeners receive this layout position, read once at bind time and not re-read
            // when the tap happens.
            int pos = rvViewHolder.getLayoutPosition();
            View itemView = rvViewHolder.itemView;

            //条目点击
            if (onRvInnerClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvInnerClickListener.onItemClick(pos);
                    }
                });
            }
            //头像点击
            if (onRvHeadClickListener != null) {
                rvViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvHeadClickListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOOTER_TYPE (22) inflates item_footer; every other type inflates item_live_recommend.
        if (FOOTER_TYPE == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_live_recommend, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * 正文
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;//标题
        TextView tv_name;//名称
        ImageView iv_head;//头像
        ImageView iv_into;//进入标识
        TextView tv_state;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            iv_into = (ImageView) itemView.findViewById(R.id.iv_into);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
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
