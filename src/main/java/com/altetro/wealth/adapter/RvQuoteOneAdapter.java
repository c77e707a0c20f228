/*
 * Lists stock quotes in a RecyclerView with one paging footer after the last row. The footer's
 * position is lastIndex + 1, and addFooterList and updateList keep lastIndex equal to lists.size()
 * - 1. Each stock row shows name, code and a price with two decimals. It also shows either a
 * suspended label or a signed percentage change, with a background colour chosen by the sign.
 * startFooterAnim, stopFooterAnim and isGetAllDataOver set footer state that the next footer bind
 * applies, and footer and row clicks go to the onRvonFooterClick and onRvItemClick callbacks.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.QuotesCenter;
import com.altetro.wealth.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class RvQuoteOneAdapter extends RecyclerView.Adapter {
    /**
     * Index of the last stock row; an empty list gives -1, putting the footer at row 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    private List<QuotesCenter.Data> lists;
    private Context context;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public RvQuoteOneAdapter(Context context, List<QuotesCenter.Data> lists) {
        this.context = context;
        this.lists = lists;
        this.lastIndex = lists.size() - 1;
    }

    public void addFooterList(List<QuotesCenter.Data> addList) {
        lists.addAll(addList);
        // With 20 rows plus 10 new, inserts are announced at 20..29, and the 11-item change range
        // also covers the footer now at 30.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        // Must come after the notify calls, which use the old footer position.
        lastIndex = lists.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return lists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Stock rows get the base type 0, which onCreateViewHolder maps to item_quote_one.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Stores the flag only; the footer shows the change on its next bind.
     */
    public void isGetAllDataOver(boolean is) {
        isAllDataOver = is;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterView view = (MyFooterView) holder;
            final View itemView = view.itemView;
            // onRvonFooterClick must be set through setOnRvonFooterClick before the footer is
            // clicked, as this handler calls it directly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            // Starting makes a new rotation on each footer bind. Stopping clears it and resets
            // isFooterAnim, so later binds skip this block.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation anim = Utils.createRotateAnim();
                    view.iv_pb_footer.startAnimation(anim);
                } else {
                    view.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // With ten or fewer rows the footer is made INVISIBLE; otherwise it is shown again.
            itemView.setVisibility(View.VISIBLE);
            // With all data loaded and 11 or more rows, the spinner is GONE and the no-more-data
            // text shows.
            if (isAllDataOver) {
                if (lists.size() > 10) {
                    view.iv_pb_footer.setVisibility(View.GONE);
                    view.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Restores the spinner that the finished state may have hidden.
                view.iv_pb_footer.setVisibility(View.VISIBLE);
                view.tv_title.setText("点击加载更多");
            }
        } else {
            // The "0.00" pattern always prints two decimals; for example, a price of "12.3" is
            // shown as "12.30".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            MyViewHolder holder1 = (MyViewHolder) holder;
            QuotesCenter.Data data = lists.get(position);
            holder1.tv_stock_name.setText(data.secname);
            holder1.tv_stock_code.setText(data.seccode);
            // Double.parseDouble throws NumberFormatException if price is not a number.
            holder1.tv_stock_price.setText(decimalFormat.format(Double.parseDouble(data.price)));
            // istingpai == 1 shows the 停牌 label with a grey price and badge; any other value shows
            // the change.
            if (data.istingpai == 1) {
                holder1.tv_stock_price.setTextColor(Color.parseColor("#999999"));
                holder1.tv_stock_fall.setText("停牌");
                holder1.tv_stock_fall.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                holder1.tv_stock_price.setTextColor(Color.parseColor("#393939"));
                // The sign comes from the text. A "-" keeps the value as formatted, so "-1.5"
                // gives "-1.50%"; otherwise a "+" is added, so "0.5" gives "+0.50%" and "0" gives
                // "+0.00%".
                if (data.zhangdiefu.contains("-")) {
                    holder1.tv_stock_fall.setText(decimalFormat.format(Double.parseDouble(data.zhangdiefu)) + "%");
                    holder1.tv_stock_fall.setBackgroundColor(Color.parseColor("#2eba80"));
                } else {
                    holder1.tv_stock_fall.setText("+" + decimalFormat.format(Double.parseDouble(data.zhangdiefu)) + "%");
                    holder1.tv_stock_fall.setBackgroundColor(Color.parseColor("#ff4e56"));
                }
            }
            View itemView = holder1.itemView;
            // The handler is attached only if a listener was set before this bind, and it reports
            // the position passed to the bind.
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view the parent's layout params and
        // leaves adding it to RecyclerView.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterView footerView = new MyFooterView(view);
            return footerView;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_quote_one, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    class MyFooterView extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code;
        TextView tv_stock_price;
        TextView tv_stock_fall;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
            tv_stock_code = itemView.findViewById(R.id.tv_stock_code);
            tv_stock_price = itemView.findViewById(R.id.tv_stock_price);
            tv_stock_fall = itemView.findViewById(R.id.tv_stock_fall);
        }
    }

    /**
     * Replaces the list reference and recomputes lastIndex before the full refresh, so the footer
     * moves to the new end.
     */
    public void updateList(List<QuotesCenter.Data> data) {
        lists = data;
        lastIndex = lists.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the footer; each further footer rebind starts a new rotation while isShowAnim
     * is true.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Leaves isFooterAnim true so the next footer bind takes the stop branch, which clears it.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * The interface and the field below share a name; in expressions such as
     * onRvonFooterClick.onFooterClick() Java resolves the name to the field.
     */
    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public onRvonFooterClick onRvonFooterClick;

    public void setOnRvonFooterClick(RvQuoteOneAdapter.onRvonFooterClick onRvItemClick) {
        this.onRvonFooterClick = onRvItemClick;
    }

    public interface onRvItemClick {
        void onItemClick(int position);
    }

    public onRvItemClick onRvItemClick;

    /**
     * Takes effect for rows bound after this call, because onBindViewHolder attaches the handler
     * only when this field is non-null.
     */
    public void setonRvItenClickListener(onRvItemClick onRvItemClick) {
        this.onRvItemClick = onRvItemClick;
    }
}
