/*
 * Shows ThemeLive rows, each with its title led by an inline icon and a live-now or waiting state,
 * followed by a footer row that loads more. lastIndex tracks list.size() - 1, and the footer sits
 * one past it. addFooterList appends a page and updateList replaces the data. startFooterAnim and
 * stopFooterAnim rebind the footer to spin or stop its progress image, and isGetAllDataOver
 * switches it to the end-of-data state. Row clicks report the bound position through
 * OnRvOnItemClickListener, and footer taps go through onRvonFooterClick.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.ThemeLive;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.CenteredImageSpan;

import java.util.List;

public class RvTeachLiveAdapter extends RecyclerView.Adapter {

    private final static int FOOTER_TYPE = 22;
    private final static int UN_ANSWER_TYPE = 23;
    private Context context;
    private List<ThemeLive.Data> list;
    /**
     * Always list.size() - 1, so the footer is at list.size().
     */
    private int lastIndex;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public RvTeachLiveAdapter(Context context, List<ThemeLive.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    //item点击接口监听
    public interface OnRvOnItemClickListener {
        void onItemClick(int pos);
    }
    public OnRvOnItemClickListener onRvOnItemClickListener;
    public void setOnRvOnItemClickListener(OnRvOnItemClickListener loOnRemListener) {
        onRvOnItemClickListener = loOnRemListener;
    }

    //FooterView点击接口监听
    public interface onRvonFooterClick {
        void onFooterClick();
    }
    public onRvonFooterClick onRvonFooterClick;
    public void setOnRvonFooterClick(onRvonFooterClick loOnRemListener) {
        onRvonFooterClick = loOnRemListener;
    }

    public void addFooterList(List<ThemeLive.Data> addList) {
        list.addAll(addList);
        // Notifies with the pre-append lastIndex. Example: 5 items plus 3 added inserts 5..7 and
        // rebinds 5..8, the last being the footer; lastIndex becomes 7.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        lastIndex = list.size() - 1;
    }

    public void updateList(List<ThemeLive.Data> updateList) {
        list = updateList;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Stored without a notify; the footer picks it up on its next bind.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every other position returns the base type 0, so UN_ANSWER_TYPE is never produced here.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Only the footer row is rebound.
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_teach_live, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder myHolder = (MyFooterViewHolder) holder;
            View itemView = myHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the footer listener must be set before the
                    // footer can be tapped.
                    onRvonFooterClick.onFooterClick();// 点击底部
                }
            });
            // After a stop, the first rebind clears the rotation and resets isFooterAnim; later
            // rebinds leave the image as it is.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            myHolder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // Up to 10 items with everything loaded leaves the footer INVISIBLE but still
                // taking space; above 10 it shows the end-of-data text with the spinner hidden.
                if (list.size() <= 10) {
                    myHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    myHolder.iv_pb_footer.setVisibility(View.GONE);
                    myHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                // Restores the spinner and prompt that an earlier end-of-data bind may have hidden
                // on this recycled holder.
                myHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;
            ThemeLive.Data data = list.get(position);
            // The one-character placeholder is covered by the image span on range 0..1, so the
            // icon shows in its place before a space and the title.
            SpannableStringBuilder sb = new SpannableStringBuilder("1");
            CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_live_theme);
            sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(" "+ data.Title);
            myHolder.tv_theme.setText(sb);
            // IsLive 0 shows the live icon with red text; any other value shows RegTime in grey
            // with the waiting icon.
            if (data.IsLive == 0) {
                myHolder.iv_live_state.setImageResource(R.drawable.icon_live_now);
                myHolder.tv_live_state.setText("正在直播");
                myHolder.tv_live_state.setTextColor(Color.parseColor("#f23209"));
            } else {
                myHolder.tv_live_state.setText(data.RegTime);
                myHolder.tv_live_state.setTextColor(Color.parseColor("#999999"));
                myHolder.iv_live_state.setImageResource(R.drawable.icon_live_wait);
            }
            myHolder.tv_number_p.setText("已参与人数" + data.PartCount);

            View itemView = myHolder.itemView;
            // Captured at bind time; the click listener is attached only when a row listener was
            // already set.
            int pos = myHolder.getLayoutPosition();
            if (onRvOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvOnItemClickListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_live_state;// 直播状态
        TextView tv_live_state;// 直播状态
        TextView tv_number_p;// 参与人数
        TextView tv_theme;// 主题

        /**
         * Looks up the four child views once per inflated row.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_live_state = view.findViewById(R.id.iv_live_state);
            tv_live_state = view.findViewById(R.id.tv_live_state);
            tv_number_p = view.findViewById(R.id.tv_number_p);
            tv_theme = view.findViewById(R.id.tv_theme);

        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        /**
         * Caches the spinner image and prompt text that the footer bind toggles.
         */
        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

}
