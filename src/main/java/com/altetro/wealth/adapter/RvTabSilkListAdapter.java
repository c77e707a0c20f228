/*
 * Shows a list of silk bag items followed by one footer row that loads more when tapped. lastIndex
 * always equals list.size() - 1, so the footer sits at lastIndex + 1 and getItemCount is one more
 * than the data size. Callers append pages with addFooterList or replace the data with updateList.
 * They drive the footer spinner with startFooterAnim and stopFooterAnim, and mark the end of the
 * data with isGetAllDataOver. Row clicks and footer clicks both go to one ViewChildClickListener,
 * whose third argument is 1 for a row and 0 for the footer.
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
import com.altetro.wealth.bean.SilkBagListInfo;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvTabSilkListAdapter extends RecyclerView.Adapter {

    private final static int FOOTER_TYPE = 22;
    private Context context;
    private List<SilkBagListInfo.Data> list;
    /**
     * Index of the last data row, with the footer one past it; -1 when the list is empty, so the
     * footer is then position 0.
     */
    private int lastIndex;
    /**
     * Stays true from a start or stop call until a bind with isShowAnim false clears the animation
     * and resets it.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public RvTabSilkListAdapter(Context context, List<SilkBagListInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    private ViewChildClickListener onRvItemWhichClickListener;

    public void setOnRvItemWhichClickListener(ViewChildClickListener onRvItemWhichClickListener) {
        this.onRvItemWhichClickListener = onRvItemWhichClickListener;
    }

    private void dispatchItemClick(int position, View view) {
        // The listener is dereferenced directly, so it must be set before rows can be clicked.
        onRvItemWhichClickListener.onChildClick(view,position,1);
    }

    public void addFooterList(List<SilkBagListInfo.Data> addList) {
        // Notifications use the old lastIndex, which is updated last. Example: with 10 items
        // (lastIndex 9), adding 10 inserts 10..19 and rebinds 10..20, including the footer now at
        // 20; lastIndex then becomes 19.
        list.addAll(addList);
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        lastIndex = list.size() - 1;
    }

    public void updateList(List<SilkBagListInfo.Data> updateList) {
        list = updateList;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag without notifying, so it takes effect the next time the footer is
     * bound.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows fall through to the base type, 0.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer so onBindViewHolder can start the rotation.
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_silkbag_list, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is captured by the click listeners below, so a listener reports the index
        // the row had when it was last bound.
        if (position == lastIndex + 1) {
            MyFooterViewHolder myHolder = (MyFooterViewHolder) holder;
            View itemView = myHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemWhichClickListener.onChildClick(v,position,0);// 点击底部
                }
            });
            // A rebind while isShowAnim is true starts a fresh rotation. The first rebind after a
            // stop clears it once and then leaves the image alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            myHolder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // INVISIBLE hides the footer but keeps its space. Example: 8 items fully loaded
                // hides the footer, while 25 items shows the end-of-data text with the spinner
                // gone.
                if (list.size() <= 10) {
                    myHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    myHolder.iv_pb_footer.setVisibility(View.GONE);
                    myHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                // Visibility is restored before the all-loaded check, so a footer hidden earlier
                // shows again on later binds.
                myHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;
            SilkBagListInfo.Data data = list.get(position);
            // With no image URL the default drawable is set as the background; otherwise the
            // loader shows the URL with options built from the same default.
            if (TextUtils.isEmpty(data.TipImg)) {
                myHolder.ivBg.setBackgroundResource(R.drawable.icon_silk_default);
            } else {
                DisplayImageOptions options = ImageLoadCacheUtil.getBgOptions(R.drawable.icon_silk_default);
                ImageLoadCacheUtil.displayPicture(data.TipImg, myHolder.ivBg, options);
            }
            myHolder.tvTitle.setText(data.GuideTitle);
            myHolder.tvDate.setText(data.RegTime);
            myHolder.tvCount.setText("阅读：" + data.ReadCount);
            myHolder.itemView.setOnClickListener(v -> dispatchItemClick(position,v));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        TextView tvTitle,tvDate,tvCount;

        /**
         * Looks up the child views once per inflated row, so binds only set their content.
         */
        public MyViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.iv_sk_img);
            tvTitle = view.findViewById(R.id.tv_sk_title);
            tvDate = view.findViewById(R.id.tv_sk_date);
            tvCount = view.findViewById(R.id.tv_sk_count);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

}
