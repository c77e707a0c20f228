/*
 * Lists stock news items in a RecyclerView, followed by one footer row that can spin a loading
 * indicator and is hidden once all data is in. lastIndex tracks the last data position, and the
 * footer sits just after it, at list.size(). getItemViewType, onBindViewHolder and the footer
 * notifications all depend on lastIndex staying at list.size() - 1, which the constructor,
 * addFooterList and updateList maintain. startFooterAnim and stopFooterAnim set flags and rebind
 * only the footer, and binding the footer applies those flags.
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
import com.altetro.wealth.bean.StockInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class MyNearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StockInfo.StockDetail> list;
    /**
     * View type of the footer row; data rows use the default type from super.
     */
    private static final int FOOTER_TYPE = 22;
    private int lastIndex;
    private OnInnerItemClickListener onInnerItemClickListener;
    private OnRvItemClickListener onRvItemClickListener;
    private OnRvFooterClickListener onRvFooterClickListener;

    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public MyNearAdapter(Context context, List<StockInfo.StockDetail> list) {
        this.context = context;
        this.list = list;
        // An empty list gives -1, which puts the footer at position 0.
        lastIndex = list.size() - 1;
    }

    public void addFooterList(List<StockInfo.StockDetail> footerList) {
        this.list.addAll(footerList);
        // For example, 10 items (lastIndex 9) plus 5 more: rows 10 to 14 are inserted, rows 10 to
        // 15 are rebound including the moved footer, and lastIndex becomes 14.
        notifyItemRangeInserted(lastIndex + 1, footerList.size());
        notifyItemRangeChanged(lastIndex + 1, footerList.size() + 1);
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void isGetAllDataOver(boolean isAllDataOver) {
        // The value is only stored. It takes effect the next time the footer is bound, for example
        // after startFooterAnim or stopFooterAnim.
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            //Footer
            MyFooterView footerView = (MyFooterView) holder;
            View itemView = footerView.itemView;

            //Footer的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no null check here, so a footer listener must be set before the
                    // footer can be tapped.
                    onRvFooterClickListener.onFooterClick();
                }
            });

            //是否开始footer的圈圈转动的动画
            if (isFooterAnim) {
                //是否要显示圈圈
                if (isShowAnim) {
                    // isFooterAnim marks a pending start or stop. A start binds a new rotation
                    // each time it is applied. A stop clears the rotation and resets isFooterAnim,
                    // so later footer binds leave the indicator alone.
                    RotateAnimation rodateAnim = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(rodateAnim);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            //如果数据加载完毕，将没有更多数据的footer隐藏起来
            if (isAllDataOver) {
                // Once all data is loaded the footer is made invisible but still takes space;
                // otherwise it is shown again.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        } else {

            MyViewHolder viewHolder = (MyViewHolder) holder;

            StockInfo.StockDetail item = list.get(position);

            viewHolder.tv_date_near.setText(item.RegTime);
            viewHolder.tv_title_near.setText(item.MTitle);
            viewHolder.tv_content_near.setText(item.Abstract);
            setItemPicture(item.URL, viewHolder.iv_near);

            //item的点击事件
            View itemView = viewHolder.itemView;
            // Captured at bind time. The item listener must be set before binding, because rows
            // bound earlier get no click handler.
            final int pos = viewHolder.getLayoutPosition();
            if (onRvItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvItemClickListener.onItemClick(view, pos);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer gets its own layout and holder, and the MyFooterView cast in onBindViewHolder
        // relies on that.
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(footerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_near, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date_near;
        TextView tv_title_near;
        TextView tv_content_near;
        ImageView iv_near;

        TextView tv_name_near;
        ImageView ivhead_near;
        TextView tv_zan_near;
        TextView tv_reply_near;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date_near = (TextView) itemView.findViewById(R.id.tv_date_near);
            tv_title_near = (TextView) itemView.findViewById(R.id.tv_title_near);
            tv_content_near = (TextView) itemView.findViewById(R.id.tv_content_near);
            iv_near = (ImageView) itemView.findViewById(R.id.iv_near);

            tv_name_near = (TextView) itemView.findViewById(R.id.tv_name_near);
            ivhead_near = (ImageView) itemView.findViewById(R.id.ivhead_near);
            tv_zan_near = (TextView) itemView.findViewById(R.id.tv_zan_near);
            tv_reply_near = (TextView) itemView.findViewById(R.id.tv_reply_near);
        }
    }

    //FooterView
    class MyFooterView extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
        }
    }

    //Footer的点击事件
    public void setOnRvFooterClickListener(OnRvFooterClickListener onRvFooterClickListener) {
        this.onRvFooterClickListener = onRvFooterClickListener;
    }

    //Item的点击事件
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    //Item中小控件的点击事件
    public void setOnInnerItemClickListener(OnInnerItemClickListener onInnerItemClickListener) {
        this.onInnerItemClickListener = onInnerItemClickListener;
    }

    public void setItemPicture(String url, final ImageView pic) {
        // Loading and caching are handed to the ImageCacheUtil instance for this context.
        ImageCacheUtil.getInstance(context).setPicture(url, pic);
    }

    public interface OnRvItemClickListener {
        public void onItemClick(View v, int position);
    }

    public interface OnRvFooterClickListener {
        public void onFooterClick();
    }

    public interface OnInnerItemClickListener {
        public void onItemInnerClick();
    }

    //开始Footer的转动动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Only the footer is rebound, so the new flags take effect without redrawing the data
        // rows.
        notifyItemChanged(lastIndex + 1);
    }

    //停止Footer的转动动画
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public void updateList(List<StockInfo.StockDetail> list) {
        this.list = list;
        // Keeps the footer position in step with the new list before the full rebind.
        lastIndex = this.list.size() - 1;
        notifyDataSetChanged();
    }
}
