/*
 * Supplies a RecyclerView with BeenLiveInfo.Data rows, each showing a date, a title and content,
 * followed by one footer row at lastIndex + 1. The field lastIndex is the last data index, kept
 * current by updateList and addFooterList. The footer shows a rotating icon while loading, driven
 * by startFooterAnim and stopFooterAnim. Its label and visibility depend on isAllDataOver and on
 * how many rows are loaded. Footer taps go to the onRvonFooterClick listener; data rows have no
 * click handling.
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
import com.altetro.wealth.bean.BeenLiveInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvBeenLiveAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BeenLiveInfo.Data> list;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * It is -1 for an empty list, which puts the footer at position 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;
    /**
     * Public, so it can be assigned directly as well as through setOnRvonFooterClick.
     */
    public onRvonFooterClick onRvonFooterClick;

    public RvBeenLiveAdapter(Context context, List<BeenLiveInfo.Data> list) {
        this.context = context;
        this.list = list;
        // Held by reference, so addFooterList appends into the caller's list.
        lastIndex = list.size() - 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_live_title, tv_live_content, tv_live_date;

        public MyViewHolder(View view) {
            super(view);
            tv_live_date = view.findViewById(R.id.tv_live_date);
            tv_live_title = view.findViewById(R.id.tv_live_title);
            tv_live_content = view.findViewById(R.id.tv_live_content);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    public void updateList(List<BeenLiveInfo.Data> list) {
        this.list = list;
        // Reset before notifyDataSetChanged so the rebind finds the footer at the new end.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    public void addFooterList(List<BeenLiveInfo.Data> list) {
        this.list.addAll(list);
        // Example: 8 rows plus 4 added gives an insertion of 4 at 8 and a change over 8 to 12,
        // which includes the footer that moved to 12. Then lastIndex becomes 11, after the notices
        // that need the old value.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One more than the data count, for the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void isGetAllDataOver(boolean hasMore) {
        // Stored as isAllDataOver without a notify; it takes effect the next time the footer is
        // bound.
        isAllDataOver = hasMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setOnRvonFooterClick must come before any footer
                    // tap.
                    onRvonFooterClick.onFooterClick();
                }
            });
            // The bind after stopFooterAnim clears the rotation and drops isFooterAnim; after
            // that, footer rebinds leave the icon alone until startFooterAnim.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(ra);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            if (isAllDataOver) {
                // With ten rows or fewer the footer is hidden entirely; above that it says no more
                // data. INVISIBLE is reversed in the other branch, which makes the footer view
                // visible again.
                if (list.size() > 10) {
                    // GONE removes only the icon; the footer row stays and shows the text.
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    holder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Undoes whatever an end-of-data bind hid or relabelled, since the same holder may
                // be rebound after isAllDataOver is cleared.
                holder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Position is below lastIndex + 1 here, so it indexes a real row.
            BeenLiveInfo.Data data = list.get(position);
            // RegTime is shown as stored, without Utils.simpleDateStyle.
            viewHolder.tv_live_date.setText(data.RegTime);
            viewHolder.tv_live_content.setText(data.LiveContent);
            viewHolder.tv_live_title.setText(data.LiveTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder footerViewHolder = new MyFooterViewHolder(view);
            return footerViewHolder;
        } else {
            // Every non-footer type uses item_beenlive.
            View view = LayoutInflater.from(context).inflate(R.layout.item_beenlive, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // Setting isFooterAnim lets the next footer bind reach the clearAnimation branch.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public void setOnRvonFooterClick(onRvonFooterClick onRvonFooterClick) {
        this.onRvonFooterClick = onRvonFooterClick;
    }
}
