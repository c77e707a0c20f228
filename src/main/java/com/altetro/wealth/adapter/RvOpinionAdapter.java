/*
 * Shows a paged list of opinion notes, each with a date, a title and a view icon, followed by one
 * footer row that offers to load more, spins while a page loads, or reports that nothing is left.
 * Note rows occupy positions 0 to lastIndex and the footer is lastIndex + 1; addFooterList and
 * updateList keep this in step with the list size. Taps on a row's view icon go to
 * onItemClickListener with the bound position, and footer taps go to onRvonFooterClick; both are
 * public fields set through their setters. The footer's spinner and end-of-data text change only
 * when the footer is rebound, which startFooterAnim and stopFooterAnim trigger.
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
import com.altetro.wealth.bean.OpinionInfo;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/**
 * 观点列表
 */
public class RvOpinionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OpinionInfo.Data> list;
    /**
     * Index of the last note row. With 10 notes it is 9, the footer is at 10 and the count is 11;
     * an empty list gives -1 with the footer at 0.
     */
    private int lastIndex;
    public onRvItemClickListener onItemClickListener;
    //底部布局item
    private static final int FOOTER_TYPE = 22;
    /**
     * While true, the next footer bind starts the rotation, or, when isShowAnim is false, clears
     * it once and resets this flag.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Read only during the footer bind; isGetAllDataOver sets it without a notify.
     */
    private boolean isAllDataOver = false;
    public onRvonFooterClick onRvonFooterClick;
    private static final int UN_ANSWER_TYPE = 23;

    public RvOpinionAdapter(Context context, List<OpinionInfo.Data> list) {
        this.context = context;
        this.list = list;
        // The caller's list is kept rather than copied, so later pages are appended into it.
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        // Note rows use the default type 0.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_option_silkbag, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer branch: sets the tap handler, applies the animation flags and then the
        // end-of-data state, and returns before any note binding.
        if (position == lastIndex + 1) {
            final MyFooterViewHolder footHolder = (MyFooterViewHolder) holder;
            View itemView = footHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation animation = Utils.createRotateAnim();
                    footHolder.iv_pb_footer.startAnimation(animation);
                } else {
                    footHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Reset because a recycled footer view may have been made invisible by an earlier
            // bind.
            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // With 8 notes and no more data, the footer stays invisible but keeps its space.
                // With 25 notes it hides the spinner and shows the no-more-data text.
                if (list.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    footHolder.iv_pb_footer.setVisibility(View.GONE);
                    footHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                footHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footHolder.tv_title.setText("点击加载更多");
            }
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Note rows show RegTime and NotesTitle exactly as received.
        OpinionInfo.Data data = list.get(position);
        myHolder.tv_date.setText(data.RegTime);
        myHolder.tv_title.setText(data.NotesTitle);
        // Attached only when a listener was registered before this bind; the reported position is
        // the one captured at bind time.
        if (onItemClickListener != null) {
            myHolder.iv_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onclick(position);
                }
            });
        }
    }

    /**
     * 设置FooterItem的精度条显示状态
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // isFooterAnim stays true, so each footer rebind restarts the rotation until
        // stopFooterAnim runs.
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 设置FooterItem的精度条消失
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        // The rebind clears the rotation once and also applies any end-of-data state set just
        // before.
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 设置FooterItem显示没有更多数据了
     */
    public void isGetAllDataOver(boolean isOver) {
        // Takes effect only on a following footer rebind, such as the one stopFooterAnim triggers.
        isAllDataOver = isOver;
    }

    /**
     * 更新下一页的数据到列表
     *
     * @param footerList
     */
    public void addFooterList(List<OpinionInfo.Data> footerList) {
        // With 10 notes, lastIndex is 9. Adding 4 inserts positions 10 to 13 and marks 10 to 14
        // changed, so the footer, now at 14, is rebound. lastIndex then becomes 13, and it must be
        // updated after the notifies, which use the old value.
        list.addAll(footerList);
        notifyItemRangeInserted(lastIndex + 1, footerList.size());
        notifyItemRangeChanged(lastIndex + 1, footerList.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void updateList(List<OpinionInfo.Data> list) {
        // Replaces the reference and recomputes lastIndex before the full rebind, so the footer
        // lands at the new end.
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is never below one.
        return list.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_title;
        ImageView iv_see;

        public MyViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_title = view.findViewById(R.id.tv_title);
            iv_see = view.findViewById(R.id.iv_see);
        }

    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setonRvItemClickListener(onRvItemClickListener onRvItemClickListener) {
        this.onItemClickListener = onRvItemClickListener;
    }

    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public void setOnRvonFooterClick(onRvonFooterClick onRvonFooterClick) {
        this.onRvonFooterClick = onRvonFooterClick;
    }

    public interface onRvItemClickListener {
        void onclick(int position);
    }
}
