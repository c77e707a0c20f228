/*
 * Shows content entries, each with a time, a text line and an optional image, followed by one
 * footer row that asks for more data when tapped. Position lastIndex + 1 is the footer in both
 * getItemViewType and onBindViewHolder. lastIndex must therefore stay at list.size() - 1, which
 * the constructor, addFooterList and updateList maintain. startFooterAnim and stopFooterAnim set
 * spinner flags and rebind just the footer, while isGetAllDataOver only stores a flag that the
 * next footer bind reads.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TContentInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvRoomPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TContentInfo.Data> list;
    /**
     * Footer sits at lastIndex + 1, equal to list.size(); an empty list gives -1, putting the
     * footer at position 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;
    /**
     * Set by both footer-animation calls; the footer bind clears it only after removing a stopped
     * animation, so a started spinner restarts on each bind.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public onRvonFooterClick onRvonFooterClick;

    /**
     * The list is stored by reference, so addFooterList appends to the caller's list.
     */
    public RvRoomPlayAdapter(Context context, List<TContentInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_room_play, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            final View itemView = myFooterViewHolder.itemView;
            // A new listener is set on every footer bind and calls onRvonFooterClick without a
            // null check, so setOnRvonFooterClick must run before the footer can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            if (isAllDataOver) {
                // For 10 rows or fewer the footer is made invisible rather than showing the end
                // text. It is made visible again once more data can be loaded.
                if (list.size() > 10) {
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            TContentInfo.Data content = list.get(position);
            myViewHolder.tv_live_date.setText(content.RegTime);
            myViewHolder.tv_live_title.setText(content.LiveContent);
            // IsHLight is text parsed as an int; any value other than 1 takes the second colour,
            // and a non-numeric value makes parseInt throw NumberFormatException.
            if (Integer.parseInt(content.IsHLight) == 1) {
                myViewHolder.tv_live_title.setTextColor(Color.parseColor("#ff2233"));
            } else {
                myViewHolder.tv_live_title.setTextColor(Color.parseColor("#535353"));
            }
            // TextUtils.isEmpty covers both null and an empty string; the non-empty branch makes
            // the image visible again because a recycled holder may have hidden it.
            if (TextUtils.isEmpty(content.ImageUrl)) {
                myViewHolder.iv_live.setVisibility(View.GONE);
            } else {
                myViewHolder.iv_live.setVisibility(View.VISIBLE);
                ImageLoadCacheUtil.displayFixedPicture(content.ImageUrl, content.ImageW, content.ImageH, myViewHolder.iv_live);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds one content row; views are looked up once here so binds only set text, colour and
     * image.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_live_date;
        TextView tv_live_title;
        ImageView iv_live;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_live_date = (TextView) itemView.findViewById(R.id.tv_live_date);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
            iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public void setOnRvonFooterClick(onRvonFooterClick onRvonFooterClick) {
        this.onRvonFooterClick = onRvonFooterClick;
    }

    /**
     * Appends a page after the current rows, using the old lastIndex in both notify calls: with 20
     * rows and 10 new ones, 20 to 29 are reported inserted and 20 to 30 changed, covering the
     * footer now at 30; lastIndex then becomes 29.
     */
    public void addFooterList(List<TContentInfo.Data> datas) {
        list.addAll(datas);
        notifyItemRangeInserted(lastIndex + 1, datas.size());
        notifyItemRangeChanged(lastIndex + 1, datas.size() + 1);
        lastIndex = list.size() - 1;
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim stays true so the next footer bind clears the animation and then resets the
     * flag.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Only stores the flag; nothing is rebound here, so the footer changes at its next bind.
     */
    public void isGetAllDataOver(boolean isOver) {
        isAllDataOver = isOver;
    }

    /**
     * Replaces the list reference without copying and recomputes lastIndex before the full
     * refresh, so the footer is looked for at the new list.size().
     */
    public void updateList(List<TContentInfo.Data> lists) {
        this.list = lists;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }
}
