/*
 * Shows review entries followed by one footer row that asks for more data when tapped.
 * getItemViewType and onBindViewHolder both treat position lastIndex + 1 as the footer. lastIndex
 * must therefore equal list.size() - 1 after every list change, which the constructor,
 * addFooterList and updateList maintain. startFooterAnim and stopFooterAnim set spinner flags and
 * rebind just the footer, and a row's title turns grey when its RID occurs in the read string
 * stored under key_read_zhanfa.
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
import com.altetro.wealth.bean.ReviewInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReviewInfo.Data> list;
    /**
     * Index of the last data row, so the footer is at lastIndex + 1, which equals list.size(); for
     * an empty list it is -1 and the footer is position 0.
     */
    private int lastIndex;
    public OnFooterClick onFooterClick;
    private static final int FOOTER_TYPE = 22;
    /**
     * All read ids as one string; a row counts as read when isRead.contains finds its RID text
     * anywhere in it.
     */
    private String isRead;
    public OnRvItemClickListener onRvItemClickListener;
    /**
     * True after either footer-animation call; onBindViewHolder resets it only after clearing a
     * stopped animation, so a started spinner is restarted on every footer bind.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Only stored by isGetAllDataOver, so the footer shows a change only at its next bind, for
     * example after stopFooterAnim or addFooterList.
     */
    private boolean isAllDataOver = false;

    public RvReviewAdapter(Context context, List<ReviewInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        // Read here and again only in refreshSingleItem, so rows are coloured from the string as
        // it was at one of those calls.
        isRead = SPUtil.getString(context, "key_read_zhanfa", "");
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty list yields one row.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_review, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            final View itemView = myFooterViewHolder.itemView;
            // A fresh listener is set on each bind and calls onFooterClick without a null check,
            // so setOnFooterClick must be called before the footer can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterClick.onFooter();
                }
            });
            // After a stop the flag is cleared, so later footer binds, such as those from
            // addFooterList, leave the spinner alone.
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
            if (isAllDataOver) {
                // With 10 or fewer rows the footer is hidden instead of saying there is no more
                // data. A reused footer view is made visible again above.
                if (list.size() > 10) {
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ReviewInfo.Data datasBean = list.get(position);
            myViewHolder.tv_title.setText(datasBean.MTitle);
            myViewHolder.tv_date.setText(datasBean.RegTime);
            myViewHolder.tv_count.setText(datasBean.SeeCount + "阅读");
            myViewHolder.tv_info.setText(datasBean.Abstract);
            String newRid = String.valueOf(datasBean.RID);
            // The title colour is reset to the layout default for unread rows.
            if (isRead.contains(newRid)) {
                myViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.black_mid2));
            } else {
                myViewHolder.tv_title.setTextColor(myViewHolder.defaultTitleColor);
            }
            final View itemView = holder.itemView;
            if (onRvItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemClickListener.OnItemClick(itemView, position);
                    }
                });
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
     * Holds one review row; the title colours are captured from the inflated layout before any
     * bind recolours them, so unread rows can get them back after the view is recycled.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_info;
        TextView tv_date;
        TextView tv_count;
        ColorStateList defaultTitleColor;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            defaultTitleColor = tv_title.getTextColors();
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_count = (TextView) itemView.findViewById(R.id.tv_read_count);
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

    /**
     * Appends a page after the current rows. Both notify calls use the old lastIndex, so they must
     * run before it is advanced: with 10 rows and 5 new ones, positions 10 to 14 are reported
     * inserted and 10 to 15 changed, covering the footer now at 15, and lastIndex then becomes 14.
     */
    public void addFooterList(List<ReviewInfo.Data> datas) {
        list.addAll(datas);
        notifyItemRangeInserted(lastIndex + 1, datas.size());
        notifyItemRangeChanged(lastIndex + 1, datas.size() + 1);
        lastIndex = list.size() - 1;

    }

    public interface OnFooterClick {
        void onFooter();
    }

    public void setOnFooterClick(OnFooterClick onFooterClick) {
        this.onFooterClick = onFooterClick;
    }

    public interface OnRvItemClickListener {
        void OnItemClick(View v, int position);
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim stays true so the next footer bind takes the clearing branch, which then resets
     * it.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public void isGetAllDataOver(boolean isOver) {
        isAllDataOver = isOver;
    }

    /**
     * Swaps in the given list without copying, so later addFooterList calls append to it;
     * lastIndex is recomputed before the full refresh so the footer is found at the new
     * list.size().
     */
    public void updateList(List<ReviewInfo.Data> lists) {
        this.list = lists;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * position must be a data row; list.get on the footer position is out of range.
     */
    public void refreshSingleItem(int position) {
        // This reloads the read ids from the same preference key the constructor uses.
        isRead = SPUtil.getString(context, "key_read_zhanfa", "");
        ReviewInfo.Data data = list.get(position);
        // With SeeCount "41" this stores "42"; a non-integer value makes Integer.parseInt throw
        // NumberFormatException before the row is rebound.
        data.SeeCount = String.valueOf(Integer.parseInt(data.SeeCount) + 1);
        notifyItemChanged(position);
    }

}
