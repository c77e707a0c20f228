/*
 * Lists live entries with avatar, status icon, title, name and follower count, followed by a
 * footer row that asks for more data and sits at lastIndex + 1, which is list.size(). updateList
 * replaces the data and addFooterList appends a page, and both keep lastIndex in step so the
 * footer is found. startFooterAnim and stopFooterAnim rebind only the footer, and isGetAllDataOver
 * sets how it is drawn on its next bind. Taps go to three separate public listeners: one for the
 * enter icon, one for the avatar and one for the footer.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvMineLiveAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference. addFooterList appends to it in place.
     */
    private List<MeLiveInfo.Data> list;

    //尾部状态变量
    private boolean isFooterAnim = false;
    /**
     * isShowAnim picks between starting and stopping the spinner, and takes effect only while
     * isFooterAnim is true.
     */
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Kept at list.size() - 1, so the footer's position is lastIndex + 1. An empty list gives -1,
     * which puts the footer at 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;

    public RvMineLiveAdapter(Context context, List<MeLiveInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer. Example: 4 entries give 5 items.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 4 entries give lastIndex 3, so position 4 gets FOOTER_TYPE.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            final MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            View itemView = myFooterViewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onRvonFooterClick must be set before the footer is tapped, since it is
                    // called with no null check and receives no position.
                    onRvonFooterClick.onFooterClick();
                }
            });

            // After a stop has been applied, isFooterAnim is cleared so later footer binds leave
            // the animation alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            itemView.setVisibility(View.VISIBLE);
            // With more than 10 entries the spinner is hidden and the end-of-data text is shown.
            // With 10 or fewer the footer turns INVISIBLE but keeps its space.
            if (isAllDataOver) { //不够10条无需底部加载
                if (this.list.size() > 10) {
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            MeLiveInfo.Data bean = list.get(position);
            //设置头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(bean.UserImage, myViewHolder.iv_head, options);

            //设置状态
            if (bean.IsLive == 0) { //直播
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                myViewHolder.iv_into.setImageResource(R.drawable.icon_live_open);
            } else { //回播
                myViewHolder.iv_state.setVisibility(View.GONE);
                myViewHolder.iv_into.setImageResource(R.drawable.icon_live_past);
            }

            myViewHolder.tv_title.setText(bean.LiveName);
            myViewHolder.tv_name.setText(bean.Title);
            // The follower-count text is built by appending a fixed suffix to PartCount.
            myViewHolder.tv_count.setText(bean.PartCount + "人关注");

            final View itemview = myViewHolder.itemView;
            // Captured at bind time, and reported by both the enter icon and the avatar.
            final int pos = myViewHolder.getLayoutPosition();

            // Attached only when a listener is set at bind time, so the setters must be called
            // before rows are bound.
            if (onRvInnerClickListener != null) {
                myViewHolder.iv_into.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvInnerClickListener.onItemClick(pos);
                    }
                });
            }
            if (onRvHeadClickListener != null) {
                myViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvHeadClickListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    public void updateList(List<MeLiveInfo.Data> data) {
        this.list = data;
        this.lastIndex = this.list.size() - 1;
        notifyDataSetChanged();
    }

    public void addFooterList(List<MeLiveInfo.Data> data) {
        this.list.addAll(data);
        // New entries are inserted where the footer was, and the range change covers them plus the
        // footer. Example: 10 entries plus 5 inserts at 10 with count 5, then changes 10..15 (6
        // items).
        notifyItemRangeInserted(this.lastIndex + 1, data.size());
        notifyItemRangeChanged(this.lastIndex + 1, data.size() + 1);
        // Updated only after both notify calls, which need the old lastIndex as their start
        // position.
        lastIndex = this.list.size() - 1;
    }

    /**
     * Only sets the flag. The footer shows it on its next bind, for example after stopFooterAnim.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // FOOTER_TYPE from getItemViewType picks the footer layout, and every other type gets the
        // live row layout.
        if (FOOTER_TYPE == viewType) {
            View rView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_footer, viewGroup, false);
            return new MyFooterViewHolder(rView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_live, viewGroup, false);
            return new MyViewHolder(view);
        }
    }

    public void startFooterAnim() {
        this.isFooterAnim = true;
        this.isShowAnim = true;
        // Rebinds only the footer, so its bind starts the rotate animation.
        this.notifyItemChanged(lastIndex + 1);
    }


    public void stopFooterAnim() {
        // isFooterAnim is set so the footer bind runs the clear branch, which then resets it.
        this.isFooterAnim = true;
        this.isShowAnim = false;
        this.notifyItemChanged(lastIndex + 1);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_name, tv_count;
        ImageView iv_head, iv_state, iv_into;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_into = itemView.findViewById(R.id.iv_into);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    // 点击头像 头像可以进入 进入直播间
    public RvMineLiveAdapter.OnRvInnerClickListener onRvInnerClickListener;
    /**
     * Public fields that are also set through the setters below. Each may be null.
     */
    public RvMineLiveAdapter.OnRvHeadClickListener onRvHeadClickListener;
    public RvMineLiveAdapter.onRvonFooterClick onRvonFooterClick;

    /**
     * Called with the row position when the enter icon is tapped.
     */
    public interface OnRvInnerClickListener {
        void onItemClick(int pos);
    }

    /**
     * Called with the row position when the avatar is tapped.
     */
    public interface OnRvHeadClickListener {
        void onItemClick(int pos);
    }

    /**
     * Called when the footer is tapped, with no position.
     */
    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public void setOnRvInnerClickListener(RvMineLiveAdapter.OnRvInnerClickListener onRvInnerClickListener) {
        this.onRvInnerClickListener = onRvInnerClickListener;
    }

    public void setOnRvHeadClickListener(RvMineLiveAdapter.OnRvHeadClickListener onRvHeadClickListener) {
        this.onRvHeadClickListener = onRvHeadClickListener;
    }

    public void setOnRvonFooterClick(RvMineLiveAdapter.onRvonFooterClick onRvonFooterClick) {
        this.onRvonFooterClick = onRvonFooterClick;
    }
}
