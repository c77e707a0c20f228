/*
 * Lists stock search results by name, with one trailing footer row that asks for more results when
 * tapped. getItemViewType and onBindViewHolder both take position lastIndex + 1 as the footer, and
 * the constructor and addFooterList keep lastIndex at lists.size() - 1. startFooterAnim and
 * stopFooterAnim set the spinner flags and rebind just the footer; isGetAllDataOver stores a flag
 * the next footer bind reads. A tapped result reports only its position, not the data object.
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
import com.altetro.wealth.bean.SearchStockInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvSearchStockAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchStockInfo.Data> lists;
    /**
     * Footer sits at lastIndex + 1, equal to lists.size(); an empty list gives -1, putting the
     * footer at position 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    /**
     * Stays true after a start, so each footer bind restarts the spinner, and is reset by the bind
     * that clears a stopped animation.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    public onRvonFooterClick onRvonFooterClick;
    public onRvItemClick onRvItemClick;


    public RvSearchStockAdapter(Context context, List<SearchStockInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
        lastIndex = lists.size() - 1;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, present even when there are no results.
        return lists.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View viewFooter = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(viewFooter);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_stock, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterView myFooterView = (MyFooterView) holder;
            final View itemView = myFooterView.itemView;
            // The footer callback is invoked without a null check, so setOnRvonFooterClick must be
            // called before the footer can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            // After a stop the flag is cleared, so later footer binds leave the spinner untouched
            // until the next start.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterView.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // With 10 or fewer results the footer is hidden instead of saying there is no more
                // data. A later bind restores its visibility.
                if (lists.size() > 10) {
                    myFooterView.iv_pb_footer.setVisibility(View.GONE);
                    myFooterView.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                myFooterView.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterView.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            final SearchStockInfo.Data data = lists.get(position);
            holder1.tv_stock.setText(data.SName);
            final View itemView = holder.itemView;
            // A listener is attached only when one has been set through setonRvItenClickListener;
            // it passes the position captured at bind time.
            if (onRvItemClick != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemClick.onItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the footer test in onBindViewHolder, so the holder cast there always receives
        // the matching holder type.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
        }
    }

    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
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
     * Appends a page of results; the notify calls use the old lastIndex and must run before it is
     * updated. An empty page inserts nothing, and the changed range of length 1 just rebinds the
     * footer, while 12 rows plus 3 new ones report 12 to 14 inserted and 12 to 15 changed.
     */
    public void addFooterList(List<SearchStockInfo.Data> datas) {
        lists.addAll(datas);
        notifyItemRangeInserted(lastIndex + 1, datas.size());
        notifyItemRangeChanged(lastIndex + 1, datas.size() + 1);
        lastIndex = lists.size() - 1;
    }

    /**
     * Only stores the flag; the footer shows the end state or hides itself at its next bind.
     */
    public void isGetAllDataOver(boolean isOver) {
        isAllDataOver = isOver;
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim stays true so the rebind triggered here clears the animation and then resets
     * the flag.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public interface onRvItemClick {
        void onItemClick(int position);
    }

    public void setonRvItenClickListener(onRvItemClick onRvItemClick) {
        this.onRvItemClick = onRvItemClick;
    }
}
