/*
 * Supplies a RecyclerView with WayInfo.WayDetail rows, followed by a single footer row at position
 * list.size(). The field lastIndex holds the last data index, and getItemViewType,
 * onBindViewHolder and the footer notifications all find the footer at lastIndex + 1, so each
 * method that replaces or grows the list resets it. Data rows show a formatted date, a title and a
 * picture. The title is recolored when the row's RID occurs in the read string loaded from SPUtil
 * under "key_read_stock". The footer's spinner is driven by flags that startFooterAnim and
 * stopFooterAnim set and that the next footer bind consumes.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class MyWayZhuangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by both start and stop calls, and cleared only once a bind has applied a stop, so later
     * footer rebinds leave the spinner alone.
     */
    private boolean isFooterAnim = false;
    /**
     * While isFooterAnim is set, this chooses between starting the rotation and clearing it.
     */
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Index of the last data row; it is -1 for an empty list, which puts the footer at position 0.
     */
    private int lastIndex;
    /**
     * Any value other than the default type 0 that super.getItemViewType returns would tell the
     * footer apart.
     */
    private static final int FOOTER_TYPE = 22;

    private Context context;
    private List<WayInfo.WayDetail> list;
    /**
     * Snapshot of the stored read string, reloaded only here and in refreshSingleItem.
     */
    private String isRead;
    private OnRvItemClickListener mOnItemClickListener;
    private OnRvFooterClickListener mOnFooterClickListener;
    private int fmIndex;

    public MyWayZhuangAdapter(Context context, List<WayInfo.WayDetail> list, int fmIndex) {
        this.context = context;
        // The caller's list is held, not copied, so addFooterList appends into that same list.
        this.list = list;
        this.fmIndex = fmIndex;
        lastIndex = list.size() - 1;
        isRead = SPUtil.getString(context, "key_read_stock", "");
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_way_title;
        TextView tv_way_date;
        ImageView iv_way_bitmap;
        /**
         * Captured before any setTextColor call, so a recycled holder can go back to the layout's
         * own colors when its row is unread.
         */
        ColorStateList titleColors;

        public MyViewHolder(View view) {
            super(view);
            iv_way_bitmap = view.findViewById(R.id.iv_item_stock);
            tv_way_title = view.findViewById(R.id.tv_content);
            titleColors = tv_way_title.getTextColors();
            tv_way_date = view.findViewById(R.id.tv_date);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
        }
    }

    public void updateList(List<WayInfo.WayDetail> list) {
        this.list = list;
        // Must change before notifyDataSetChanged so the rebind finds the footer at the new size.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    public void addFooterList(List<WayInfo.WayDetail> list) {
        this.list.addAll(list);
        // Example: with 10 rows lastIndex is 9; adding 5 reports 5 insertions at 10 and a change
        // over 6 positions, 10 to 15, which covers the new rows and the footer now at 15. Both
        // notices use the old lastIndex, so it is updated last, to 14.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one item.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else
            return super.getItemViewType(position);
    }

    /**
     * The argument is stored as isAllDataOver and nothing is notified, so the footer changes only
     * on its next bind.
     */
    public void isGetAllDataOver(boolean hasMore) {
        isAllDataOver = hasMore;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder foodHolder = (MyFooterViewHolder) holder;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // There is no null check, so a footer listener must be set before the footer
                   // can be tapped.
                   mOnFooterClickListener.onFooterClick();
                }
            });

            // Trace: startFooterAnim sets both flags, so this bind starts a new rotation;
            // stopFooterAnim leaves isShowAnim false, so the bind clears it and drops
            // isFooterAnim.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    foodHolder.iv_pb_footer.startAnimation(ra);
                } else {
                    foodHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            // Visibility follows isAllDataOver on every bind, so the footer shows again once the
            // flag is cleared.
            if (isAllDataOver) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

        } else {

            MyViewHolder vh = (MyViewHolder) holder;
            // The footer was handled above, so position here is at most lastIndex and indexes a
            // real row.
            WayInfo.WayDetail wayDetail = this.list.get(position);

            String time = Utils.simpleDateStyle(wayDetail.RegTime);
            vh.tv_way_date.setText(time);
            vh.tv_way_title.setText(wayDetail.MTitle);
            setItemPicture(wayDetail.URL, vh.iv_way_bitmap);

            String id = wayDetail.RID;
            // Substring match on the stored string: an id contained inside another id also counts
            // as read. Unread rows get the layout's default title color back.
            if (isRead.contains(id)) {
                vh.tv_way_title.setTextColor(ContextCompat.getColor(context, R.color.black_mid2));
            } else {
                vh.tv_way_title.setTextColor(vh.titleColors);
            }

            final View view = vh.itemView;
            // The position is read at bind time and captured in the listener, so a click reports
            // the position this holder had when bound.
            final int pos = vh.getLayoutPosition();
            // Item clicks are wired only when a listener was set before this row was bound.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(view, pos);
                    }
                });
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer positions get item_footer; every other type gets the item_zhuang_stock row
        // layout.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder holder = new MyFooterViewHolder(view);
            return holder;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuang_stock, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Loading is delegated to the ImageCacheUtil instance for this context.
     */
    public void setItemPicture(String url, ImageView iv_way_bitmap) {
        //使用图片加载类重新赋值
        ImageCacheUtil.getInstance(context).setPicture(url, iv_way_bitmap);

    }

    /**
     * 单独刷新单个view
     */
    public void refreshSingleItem(int position) {
        // Rereading the stored string lets a row that was just marked read pick up the darker
        // title color; only the given position is rebound.
        isRead = SPUtil.getString(context, "key_read_stock", "");
        notifyItemChanged(position);
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim is set here too, so the next footer bind enters the branch that clears the
        // spinner.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }


    public void setOnRvItemClickListener(OnRvItemClickListener listen) {
        this.mOnItemClickListener = listen;
    }

    public void setOnRvFooterClickListener(OnRvFooterClickListener listen) {
        this.mOnFooterClickListener = listen;
    }

    public interface OnRvItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnRvFooterClickListener {
        void onFooterClick();
    }

}
