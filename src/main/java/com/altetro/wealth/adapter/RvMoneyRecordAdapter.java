/*
 * Shows a paged list of money records with one extra footer row at lastIndex + 1. Each record
 * shows an avatar, a name that falls back to TeaID, an amount with a ￥ prefix, and a time. A tap
 * on the footer calls FooterItemListener.onFooterClick. The footer's spinner and text depend on
 * the animation flags set by startFooterAnim/stopFooterAnim and the end flag set by
 * isGetAllDataOver. Any method that changes lists must keep lastIndex equal to lists.size() - 1.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MyRecordInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvMoneyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * footer
     */
    private final static int FOOTER_TYPE = 22;
    /**
     * 上下文
     */
    private Context context;
    /**
     * Appended to in place by addFooterList, so it must be a mutable list.
     */
    private List<MyRecordInfo.Data> lists;
    /**
     * isFooterAnim marks a pending animation change for the next footer bind, and isShowAnim picks
     * start or clear; only the clear path resets isFooterAnim.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Index of the last record, lists.size() - 1; the footer sits one past it, at position 0 for
     * an empty list.
     */
    private int lastIndex;
    //是否全部数据加载完毕(没有更多)
    private boolean isAllDataOver = false;

    public RvMoneyRecordAdapter(Context context, List<MyRecordInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
        this.lastIndex = lists.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        //最后一项之后的位置为footer
        if (position == lastIndex + 1) {
            // The footer type is 22, distinct from the default 0 used for record rows.
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_money_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The footer is detected through lastIndex, so lastIndex must match lists after every
        // change.
        if (position == lastIndex + 1) {
            final MyFooterView myFooterView = (MyFooterView) viewHolder;
            final View view = myFooterView.itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each footer tap is passed on as onFooterClick, with no position.
                    onRvItemAllListener.onFooterClick();
                }
            });

            // Example: after stopFooterAnim the bind clears the rotation and resets isFooterAnim,
            // so later rebinds leave the spinner alone; after startFooterAnim every footer rebind
            // restarts it.
            if (isFooterAnim) {
                if (isShowAnim) {
                    //开启旋转动画
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    myFooterView.iv_pb_footer.startAnimation(rotateAnimation);
                } else {
                    //清除旋转动画
                    myFooterView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            //数据已经加载完毕
            if (isAllDataOver) {
                // With 10 or fewer records the finished footer is hidden, e.g. 8 records become
                // invisible. With more records, e.g. 25, the footer stays visible without the
                // spinner and shows the no-more-data text.
                if (lists.size() <= 10) {
                    //数据较少时隐藏footer
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    myFooterView.iv_pb_footer.setVisibility(View.GONE);
                    myFooterView.tv_title.setText("没有更多数据了");
                }
            } else {
                // Visibility and text are reset here because a recycled footer may still show the
                // end state. The INVISIBLE item view set above is reset to visible as well.
                view.setVisibility(View.VISIBLE);
                myFooterView.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterView.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder my = (MyViewHolder) viewHolder;
            MyRecordInfo.Data data = lists.get(position);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, my.iv_head, options);
            // The name falls back to TeaID when TrueName is null or empty.
            if (TextUtils.isEmpty(data.TrueName)) {
                my.tv_name.setText(data.TeaID);
            } else {
                my.tv_name.setText(data.TrueName);
            }

            // Money is concatenated as it is, with no number formatting, e.g. "20" shows as "￥20".
            my.tv_money.setText("￥" + data.Money);
            my.tv_time.setText(data.RegTime);
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, counted even when lists is empty.
        return lists.size() + 1;
    }

    private FooterItemListener onRvItemAllListener;

    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

    /**
     * 刷新数据
     */
    public void updateList(List<MyRecordInfo.Data> newHomeBeen) {
        // Replaces the list that later pages are appended to and resets the footer position.
        this.lists = newHomeBeen;
        this.lastIndex = newHomeBeen.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 加载更多刷新数据
     */
    public void addFooterList(final List<MyRecordInfo.Data> newHomeBeen) {
        // Example: 10 records (lastIndex 9) plus 5 gives an insert at 10 for 5 rows and a change
        // over 10..15 that includes the footer now at 15. lastIndex then becomes 14, updated last
        // because the notifications use the old footer position.
        lists.addAll(newHomeBeen);
        notifyItemRangeInserted(lastIndex + 1, newHomeBeen.size());
        notifyItemRangeChanged(lastIndex + 1, newHomeBeen.size() + 1);
        this.lastIndex = lists.size() - 1;
    }

    /**
     * 全部加载完毕
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Only stores the flag; the footer shows it at its next bind, for instance after
        // stopFooterAnim.
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * 开启footer加载动画
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer so its rotation starts.
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 关闭footer加载动画
     */
    public void stopFooterAnim() {
        // isFooterAnim is set so that the footer bind actually runs the clear branch.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    //底部视图布局
    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
            super(itemView);
            // Spinner and caption that the footer bind switches between the loading and end
            // states.
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_money;
        TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            // Views are found once per holder and reused on every bind.
            iv_head = view.findViewById(R.id.iv_head_item);
            tv_name = view.findViewById(R.id.tv_name_item);
            tv_money = view.findViewById(R.id.tv_money_item);
            tv_time = view.findViewById(R.id.tv_time_item);
        }
    }
}
