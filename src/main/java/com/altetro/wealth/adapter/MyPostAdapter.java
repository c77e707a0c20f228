/*
 * Binds PostInfo entries into a RecyclerView as numbered posts, followed by one extra footer row
 * that acts as a load-more control. The footer always sits at lastIndex + 1, which equals the list
 * size, so lastIndex must change with every list change for getItemViewType and onBindViewHolder
 * to find the footer. addFooterList appends a page of posts and updateList replaces the list.
 * startFooterAnim, stopFooterAnim and isGetAllDataOver set flags that the footer reads when it is
 * next bound.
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
import com.altetro.wealth.bean.PostInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

@Deprecated
public class MyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<PostInfo> list;
    /**
     * Index of the last post, -1 for an empty list; the footer position is always lastIndex + 1.
     */
    private int lastIndex;
    private OnInnerItemClickListener onInnerItemClickListener;
    private OnRvFooterClickListener onRvFooterClickListener;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public MyPostAdapter(Context context, List<PostInfo> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    public void setOnRvFooterClickListener(OnRvFooterClickListener l) {
        onRvFooterClickListener = l;
    }

    public void setOnInnerItemClickListener(OnInnerItemClickListener l) {
        onInnerItemClickListener = l;
    }

    /**
     * 上拉加载
     */
    public void addFooterList(List<PostInfo> data) {
        // Appends to the list passed to the constructor or to updateList, not to a copy.
        list.addAll(data);
        // Example: with 10 posts lastIndex is 9, so adding 5 inserts rows 10 to 14 and marks rows
        // 10 to 15 changed so the footer, now at 15, is rebound; lastIndex then becomes 14.
        notifyItemRangeInserted(lastIndex + 1, data.size());
        notifyItemRangeChanged(lastIndex + 1, data.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 下拉刷新
     */
    public void updateList(List<PostInfo> data) {
        // Swaps in the new list reference and redraws every row, the footer included.
        list = data;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    // 设置FooterView 的显隐动画
    public void startFooterAnim() {
        // With both flags set, the next footer bind starts the rotation; notifyItemChanged on the
        // footer position forces that bind.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim stays true so the next footer bind runs the stop branch, which clears the
        // animation and then resets isFooterAnim, leaving later binds alone.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    // 标识出所有数据已经加载完毕
    public void isGetAllDataOver(boolean isOver) {
        // Only stores the flag; nothing is redrawn until the footer is next bound, for example
        // through startFooterAnim or stopFooterAnim.
        isAllDataOver = isOver;
    }

    @Override
    public int getItemCount() {
        // One more than the post count for the footer, so an empty list still shows the footer at
        // position 0.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer gets its own type 22; every other row falls back to the default type 0.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new MyFooterView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {    //最后一项
            final MyFooterView footerHolder = (MyFooterView) holder;
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so setOnRvFooterClickListener must
                    // be called before the footer can be tapped.
                    onRvFooterClickListener.onFooterClick();
                }
            });

            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation anim = Utils.createRotateAnim();
                    footerHolder.iv_pb_footer.startAnimation(anim);
                } else {
                    footerHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            if (isAllDataOver) {
                // The footer is hidden once all data is loaded and shown again otherwise.
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            PostInfo postInfo = list.get(position);
            viewHolder.tv_content.setText(postInfo.Content);
            viewHolder.tv_date.setText(postInfo.Date);
            viewHolder.tv_name.setText(postInfo.Name);
            viewHolder.tv_zan.setText(postInfo.ZanCount);

            String order;
            // Position 0 is labelled 沙发; each later post shows its 1-based floor number, for
            // example position 2 becomes 3楼.
            if (position == 0) {
                order = "沙发";
            } else {
                order = (position + 1) + "楼";
            }
            viewHolder.tv_order.setText(order);

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_order;
        TextView tv_date;
        TextView tv_zan;
        TextView tv_content;

        public MyViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head_item);
            tv_name = view.findViewById(R.id.tv_name_item);
            tv_order = view.findViewById(R.id.tv_order_item);
            tv_date = view.findViewById(R.id.tv_date_item);
            tv_zan = view.findViewById(R.id.tv_zan_item);
            tv_content = view.findViewById(R.id.tv_content_item);
        }
    }

    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterView(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
        }
    }

    public interface OnRvFooterClickListener {
        void onFooterClick();
    }

    public interface OnInnerItemClickListener {
        void onItemInnerClick();
    }
}
