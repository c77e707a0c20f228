/*
 * Binds TeleInfo.TeleDetail entries into a RecyclerView with three kinds of row: a highlighted top
 * row for the first entry, ordinary rows for the rest, and one load-more footer at lastIndex + 1.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all test the footer position before
 * position 0, so they must keep the same order for each holder cast to succeed. Read state comes
 * from the string under key_read_teach in SPUtil, cached at construction and reloaded by
 * refreshSingleItem, and it colours the titles of ordinary rows only. addFooterList and updateList
 * keep lastIndex equal to list.size() - 1, and the footer spinner and visibility follow flags set
 * by the footer methods.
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
import com.altetro.wealth.bean.TeleInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class MyRecyclerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the row at position 0, distinct from FOOTER_TYPE and from the default type 0
     * used by ordinary rows.
     */
    private static final int TOP_TYPE = 21;
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<TeleInfo.TeleDetail> list;
    private int lastIndex;
    private OnRvItemClickListener mOnItemClickListener;
    private OnRvFooterClickListener mOnFooterClickListener;
    private boolean isFooterAnim = false;   //footerViewition是否显隐动画
    private boolean isShowAnim = false; //footerView是否显示动画
    private boolean isAllDataOver = false;  //数据全部加载完毕后不显示footerView底部
    private int fmIndex;
    /**
     * Read-state string tested with String.contains against each ordinary row's RID; it goes stale
     * until refreshSingleItem reloads it.
     */
    private String isRead;

    public MyRecyclerGridAdapter(Context context, List<TeleInfo.TeleDetail> list, int fmIndex) {
        this.context = context;
        this.list = list;
        this.fmIndex = fmIndex;
        // -1 for an empty list, so the footer alone fills position 0.
        lastIndex = list.size() - 1;
        isRead = SPUtil.getString(context, "key_read_teach", "");
    }

    public void setOnRvItemClickListener(OnRvItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnRvFooterClickListener(OnRvFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    /**
     * 上拉加载
     */
    public void addFooterList(List<TeleInfo.TeleDetail> data) {
        list.addAll(data);
        // Example: 8 items and 6 added inserts rows 8 to 13 and marks rows 8 to 14 changed so the
        // footer at 14 rebinds, then lastIndex becomes 13; row 0 stays the top row.
        notifyItemRangeInserted(lastIndex + 1, data.size());
        notifyItemRangeChanged(lastIndex + 1, data.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 下拉刷新
     */
    public void updateList(List<TeleInfo.TeleDetail> data) {
        list = data;
        // A new list may bring a new first entry, so the full redraw also rebinds the top row.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 刷新单项
     */
    public void refreshSingleItem(int pos) {
        // Reloads before rebinding so the row sees any RID saved since the last read.
        isRead = SPUtil.getString(context, "key_read_teach", "");
        notifyItemChanged(pos);
    }

    // 设置FooterView 的显隐动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim stays true so the next footer bind clears the spinner and then clears the
        // flag itself.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    // 标识出所有数据已经加载完毕
    public void isGetAllDataOver(boolean isOver) {
        // Takes effect only when the footer is next bound.
        isAllDataOver = isOver;
    }

    /*************
     * implements Rewrite method
     *******************/

    @Override
    public int getItemCount() {
        // List size plus the footer; the top row is list entry 0, not an extra row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first: with an empty list lastIndex is -1, so position 0 is the
        // footer rather than a top row with no data behind it.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else if (position == 0) {
            return TOP_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer here inflates item_footer_vadio, not the item_footer layout used by the other
        // two list adapters.
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(context)
                    .inflate(R.layout.item_footer_vadio, parent, false);
            holder = new MyFooterViewHolder(footerView);
        } else if (TOP_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_teach_top, parent, false);
            holder = new MyTopItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_teach, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Same order of checks as getItemViewType, so the holder at each position is of the class
        // cast to here.
        if (position == lastIndex + 1) {    //最后一项
            final MyFooterViewHolder footerHolder = (MyFooterViewHolder) holder;
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so setOnRvFooterClickListener must be called before the
                    // footer can be tapped.
                    mOnFooterClickListener.onFooterClick();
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
                // Hidden while all data is loaded, shown again once the flag is cleared.
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else if (position == 0) {
            final MyTopItemViewHolder topHolder = (MyTopItemViewHolder) holder;
            final TeleInfo.TeleDetail teleDetail = list.get(0);

            // RegTime must hold at least 11 characters or substring throws; the top row shows
            // those raw characters instead of the simpleDateStyle format used for ordinary rows.
            String date = teleDetail.RegTime.substring(0, 11);
            topHolder.tv_itt_date.setText(date);
            topHolder.tv_itt_title.setText(teleDetail.MTitle);

            setItemPicture(teleDetail.URL, topHolder.iv_itt_pic);

            // The top row's list label is fixed text, not taken from the entry.
            topHolder.tv_itt_list.setText("每日视点");

            // Unlike ordinary rows, the top row attaches its click on every bind and always
            // reports position 0, so an item listener must be set before the top row is tapped.
            topHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, 0);
                }
            });
        } else {    //非底部条目
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            TeleInfo.TeleDetail teleDetail = list.get(position);

            String date = Utils.simpleDateStyle(teleDetail.RegTime);
            viewHolder.tv_it_date.setText(date);
            viewHolder.tv_it_title.setText(teleDetail.MTitle);
            setItemPicture(teleDetail.URL, viewHolder.iv_it_pic);

            // Only ordinary rows check read state; the top row's title keeps its layout colour.
            final String rid = teleDetail.RID;
            // Read items get the read colour; others get the layout's original title colour back.
            if (isRead.contains(rid)) {
                viewHolder.tv_it_title.setTextColor(ContextCompat.getColor(context, R.color.black_gray));
            } else {
                viewHolder.tv_it_title.setTextColor(viewHolder.defaultTitleColors);
            }

            final View itemView = viewHolder.itemView;
            // Captured at bind time; the handler reports this value, not the row's position when
            // it is tapped.
            final int posit = viewHolder.getLayoutPosition();
            // Rows bound before a listener is set stay without a click handler until they are
            // rebound.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(itemView, posit);
                    }
                });
            }
        }
    }

    /*********
     * RecyclerView绑定holder
     ***************/

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_it_date;
        TextView tv_it_title;
        ImageView iv_it_pic;
        ColorStateList defaultTitleColors;

        public MyViewHolder(View view) {
            super(view);
            tv_it_date = view.findViewById(R.id.tv_it_date);
            tv_it_title = view.findViewById(R.id.tv_it_title);
            iv_it_pic = view.findViewById(R.id.iv_it_pic);
            // Captured from the fresh layout so a recycled holder can drop the black_gray read
            // colour.
            defaultTitleColors = tv_it_title.getTextColors();
        }
    }

    class MyTopItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_itt_date;
        TextView tv_itt_title;
        TextView tv_itt_list;
        ImageView iv_itt_pic;

        public MyTopItemViewHolder(View view) {
            super(view);
            tv_itt_date = view.findViewById(R.id.tv_itt_date);
            tv_itt_title = view.findViewById(R.id.tv_itt_title);
            tv_itt_list = view.findViewById(R.id.tv_itt_list);
            iv_itt_pic = view.findViewById(R.id.iv_itt_pic);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
        }
    }

    /*********
     * RecyclerView条目点击事件监听
     ***************/

    public interface OnRvItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnRvFooterClickListener {
        void onFooterClick();
    }

    /**
     * Every picture in this adapter, in the top row and in ordinary rows, is loaded through this
     * call.
     */
    public void setItemPicture(String url, ImageView iv) {
        ImageCacheUtil.getInstance(context).setPicture(url, iv);
    }
}
