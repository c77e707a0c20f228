/*
 * Binds StockInfo.StockDetail entries into a RecyclerView as article rows with date, title,
 * abstract and picture, followed by one load-more footer row at lastIndex + 1. Read state comes
 * from the string stored under key_read_stock in SPUtil. It is cached in isRead at construction
 * and reloaded only by refreshSingleItem, and titles whose RID appears in it are drawn in the
 * black_mid2 colour. addFooterList and updateList keep lastIndex in step with the list, and the
 * footer's spinner and visibility follow flags set by startFooterAnim, stopFooterAnim and
 * isGetAllDataOver.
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
import com.altetro.wealth.bean.StockInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<StockInfo.StockDetail> list;
    private int lastIndex;
    private OnRvItemClickListener mOnItemClickListener;
    private OnRvFooterClickListener mOnFooterClickListener;
    private boolean isFooterAnim = false;   //footerViewition是否显隐动画
    private boolean isShowAnim = false; //footerView是否显示动画
    private boolean isAllDataOver = false;  //数据全部加载完毕后不显示footerView底部
    /**
     * Given by the caller; a value of 1 makes each new row holder show pic_is_def2 before its
     * picture is set.
     */
    private int fmIndex;
    /**
     * Cached read-state string, tested with String.contains against each row's RID; titles keep
     * their old colour until refreshSingleItem reloads it.
     */
    private String isRead;

    public MyRecyclerAdapter(Context context, List<StockInfo.StockDetail> list, int fmIndex) {
        this.context = context;
        this.list = list;
        this.fmIndex = fmIndex;
        // -1 for an empty list, which puts the footer at position 0.
        lastIndex = list.size() - 1;
        isRead = SPUtil.getString(context, "key_read_stock", "");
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
    public void addFooterList(List<StockInfo.StockDetail> data) {
        list.addAll(data);
        notifyItemRangeInserted(lastIndex + 1, data.size());
        // Marks the new rows plus the footer as changed; for example, 20 items and 10 added gives
        // inserts at 20 to 29 and changes at 20 to 30, then lastIndex 29.
        notifyItemRangeChanged(lastIndex + 1, data.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 下拉刷新
     */
    public void updateList(List<StockInfo.StockDetail> data) {
        list = data;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 刷新单项
     */
    public void refreshSingleItem(int pos) {
        // Reloads the read-state string before rebinding, so it should be called after a newly
        // read RID has been saved for the row at pos.
        isRead = SPUtil.getString(context, "key_read_stock", "");
        notifyItemChanged(pos);
    }

    // 设置FooterView 的显隐动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // Keeps isFooterAnim true so the next footer bind clears the spinner and then resets the
        // flag.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    // 标识出所有数据已经加载完毕
    public void isGetAllDataOver(boolean isOver) {
        // No redraw here; the footer reads this flag on its next bind.
        isAllDataOver = isOver;
    }

    /*************
     * implements Rewrite method
     *******************/

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check relies on lastIndex, so it holds only while lastIndex equals
        // list.size() - 1.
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
            View footerView = LayoutInflater.from(context)
                    .inflate(R.layout.item_footer, parent, false);
            holder = new MyFooterViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_gupiao_info, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == lastIndex + 1) {    //最后一项
            final MyFooterViewHolder footerHolder = (MyFooterViewHolder) holder;
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a footer listener must be set before the footer can be
                    // tapped.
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
                // The footer is hidden while all data is loaded and shown again otherwise.
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {    //非底部条目
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            StockInfo.StockDetail stockDetail = list.get(position);

            String date = Utils.simpleDateStyle(stockDetail.RegTime);
            viewHolder.tv_is_date.setText(date);
            viewHolder.tv_is_title.setText(stockDetail.MTitle);
            viewHolder.tv_is_content.setText(stockDetail.Abstract);
            setItemPicture(stockDetail.URL, viewHolder.iv_is_pic);

            final String rid = stockDetail.RID;
            // Read items take the read colour; others get the layout's default title colour back.
            if (isRead.contains(rid)) {
                viewHolder.tv_is_title.setTextColor(ContextCompat.getColor(context, R.color.black_mid2));
            } else {
                viewHolder.tv_is_title.setTextColor(viewHolder.defaultTitleColors);
            }

            final View itemView = viewHolder.itemView;
            // Captured when the row is bound, so the click reports this value rather than the
            // row's position at the moment of the tap.
            final int pos = viewHolder.getLayoutPosition();
            // The handler is attached only if a listener was set before this row was bound; rows
            // bound earlier get no handler until they are rebound.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(itemView, pos);
                    }
                });
            }
        }
    }

    /*********
     * RecyclerView绑定holder
     ***************/

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_is_date;
        TextView tv_is_title;
        TextView tv_is_content;
        ImageView iv_is_pic;
        /**
         * Title colours taken from the freshly inflated layout, before any bind changes them, so a
         * recycled holder can drop the read colour.
         */
        ColorStateList defaultTitleColors;

        public MyViewHolder(View view) {
            super(view);
            tv_is_date = view.findViewById(R.id.tv_is_date);
            tv_is_title = view.findViewById(R.id.tv_is_title);
            tv_is_content = view.findViewById(R.id.tv_is_content);
            iv_is_pic = view.findViewById(R.id.iv_is_pic);
            defaultTitleColors = tv_is_title.getTextColors();
            // fmIndex comes from the enclosing adapter, so the placeholder depends on how the
            // adapter was constructed.
            if (fmIndex == 1) {
                iv_is_pic.setImageResource(R.drawable.pic_is_def2);
            }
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

    public void setItemPicture(String url, ImageView iv) {
        ImageCacheUtil.getInstance(context).setPicture(url, iv);
    }
}
