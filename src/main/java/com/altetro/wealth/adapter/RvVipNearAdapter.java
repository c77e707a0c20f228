/*
 * Binds VipPersonInfo.Data entries to a RecyclerView, one row each, and adds one footer row for
 * loading more. The footer is at position lastIndex + 1, and the constructor, addFooterList and
 * updateList recompute lastIndex whenever the list changes. One FooterItemEventListener receives
 * both footer taps and row taps. The footer's spinner and text come from flags set by
 * startFooterAnim, stopFooterAnim and isGetAllDataOver, which are read on the next footer bind.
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
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 俱乐部列表
 */
public class RvVipNearAdapter extends RecyclerView.Adapter {
    /**
     * 脚布局类型
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * 是否需要添加动画
     */
    private boolean isFooterAnim = false;
    /**
     * Works with isFooterAnim. When both are true, a footer bind starts the rotation. When this
     * one is false, that bind clears the rotation once and turns isFooterAnim off.
     */
    private boolean isShowAnim = false;
    /**
     * Receives footer taps and data row taps. A row's click listener is attached only if this is
     * already set when the row is bound.
     */
    private FooterItemEventListener onRvItemFiveListener;
    private Context context;
    /**
     * The caller's list object is kept as is, so addFooterList appends to the caller's list.
     */
    private List<VipPersonInfo.Data> list;
    //判断时候是全部加载完毕
    private boolean isAllDataOver = false;
    //记录集合最后一个item位置
    private int lastIndex;

    public RvVipNearAdapter(Context context, List<VipPersonInfo.Data> list) {
        this.context = context;
        this.list = list;
        // An empty list gives -1 here, which places the footer at position 0.
        lastIndex = list.size() - 1;
    }

    /**
     * 添加底部布局数据
     */
    public void addFooterList(List<VipPersonInfo.Data> addlist) {
        this.list.addAll(addlist);
        // Inserts at the old footer position. With 20 rows and 10 new ones, this inserts positions
        // 20 to 29. The next call marks 20 to 30 as changed, and 30 is where the footer now sits.
        notifyItemRangeInserted(lastIndex + 1, addlist.size());
        notifyItemRangeChanged(lastIndex + 1, addlist.size() + 1);
        // Set only after notifying, since both calls above rely on the old last index.
        lastIndex = this.list.size() - 1;
    }

    public void updateList(List<VipPersonInfo.Data> addlist) {
        // Replaces the list reference outright and rebinds every position, the footer included.
        this.list = addlist;
        lastIndex = this.list.size() - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot is always reserved for the footer, even when the list is empty.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        // Club rows use this default type 0. onCreateViewHolder builds a club row for any type
        // other than FOOTER_TYPE.
        return super.getItemViewType(position);
    }

    public void isGetAllDataOver(boolean isOver) {
        // Only stores the flag. Nothing is redrawn until the footer is bound again.
        this.isAllDataOver = isOver;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            //加载更多单击事件
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemFiveListener.onFooterClick();
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    // Reset so that later footer binds do not touch the animation until
                    // startFooterAnim or stopFooterAnim sets the flags again.
                    isFooterAnim = false;
                }
            }
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                if (list.size() <= 10) {
                    // Unlike the history adapter, the footer is set to GONE here for short
                    // finished lists, so it takes no space. Every bind first makes itemView
                    // visible, so the footer shows again once this branch no longer applies.
                    footerViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Only positions below list.size() reach this branch, since the footer holds position
            // list.size().
            VipPersonInfo.Data data = list.get(position);
            //设置头像
            DisplayImageOptions portraitOptions = ImageLoadCacheUtil.getPortraitOptions(360);
            // The member count below shows PartCountU over PartSum. For example, 12 and 50 give
            // "12/50".
            ImageLoadCacheUtil.displayPicture(data.Icon, myViewHolder.iv_head_vipnear, portraitOptions);
            //俱乐部成员
            myViewHolder.tv_count_people.setText(data.PartCountU + "/" + data.PartSum);
            //俱乐部名称
            myViewHolder.tv_name.setEms(data.CommName.length() > 7 ? 7 : data.CommName.length());
            // The width set just above is the name length in ems, capped at 7. A 4-character name
            // gets 4 ems and a 12-character name gets 7. CommName must be non-null because its
            // length is read.
            myViewHolder.tv_name.setText(data.CommName);
            //俱乐部简介
            myViewHolder.tv_desc.setText(data.CircleDesc);
            //权限   0：免费 1：热卖  2：火爆  3：超值 其他：推荐
            if (data.CommLevel.equals("0")) {
                // CommLevel must be non-null because equals is called on it. Every branch, the
                // fallback included, sets the icon VISIBLE, so a recycled row always shows one of
                // the five icons.
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
                myViewHolder.iv_icon.setImageResource(R.drawable.icon_mianfei);
            } else if (data.CommLevel.equals("1")) {
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
                myViewHolder.iv_icon.setImageResource(R.drawable.icon_remai);
            } else if (data.CommLevel.equals("2")) {
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
                myViewHolder.iv_icon.setImageResource(R.drawable.icon_huobao);
            } else if (data.CommLevel.equals("3")) {
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
                myViewHolder.iv_icon.setImageResource(R.drawable.icon_chaozhi);
            } else {
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
                myViewHolder.iv_icon.setImageResource(R.drawable.icon_recommend);
            }

            /**获取条目的位置*/
            final int posi = myViewHolder.getLayoutPosition();
            // posi is read when the row is bound and is later passed unchanged to onItemClick,
            // together with the tapped view.
            final View itemView = myViewHolder.itemView;
            //条目的的点击事件
            if (null != onRvItemFiveListener) {
                //内部点击设置
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvItemFiveListener.onItemClick(view, posi);
                    }
                });

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            // Footer and rows are inflated with parent supplying only layout parameters, not
            // attached to it, which is what RecyclerView expects.
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(footerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_near_list, parent, false);
        return new MyViewHolder(view);

    }


    //加载更多数据的刷新
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = (ImageView) view.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    //ViewHolder具体显示
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row view is looked up once when the holder is created, so binds only set values.
         */
        ImageView iv_head_vipnear;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_into;
        ImageView iv_icon;
        TextView tv_count_people;

        public MyViewHolder(View vview) {
            super(vview);
            iv_head_vipnear = (ImageView) vview.findViewById(R.id.iv_head_vipnear);
            tv_name = (TextView) vview.findViewById(R.id.tv_name);
            tv_desc = (TextView) vview.findViewById(R.id.tv_desc);
            tv_into = (TextView) vview.findViewById(R.id.tv_into);
            iv_icon = (ImageView) vview.findViewById(R.id.iv_icon);
            tv_count_people = (TextView) vview.findViewById(R.id.tv_count_people);
        }
    }

    //开始刷新loading界面
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer, so it reads the new flags.
        notifyItemChanged(lastIndex + 1);
    }

    //结束刷新loading界面
    public void stopFooterAnim() {
        // isFooterAnim stays true so the next bind reaches the branch that clears the rotation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /*监听接口*/
    public void setOnRvItemFiveListener(FooterItemEventListener listener) {
        // Setting this after rows are bound gives those rows no click listener until they are
        // bound again. The footer's handler reads this field at tap time.
        this.onRvItemFiveListener = listener;
    }

}
