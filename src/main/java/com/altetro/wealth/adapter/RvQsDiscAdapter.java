/*
 * Shows a list of question-discussion entries in a RecyclerView with one extra footer row after
 * the last entry. lastIndex holds the last data position, so the footer always sits at lastIndex +
 * 1, and it is recomputed whenever the list grows or is replaced. The footer shows a load-more
 * prompt, a rotating image driven by startFooterAnim and stopFooterAnim, or an end message once
 * isGetAllDataOver(true) is called. Clicks on rows, avatars and the footer go to the
 * FooterIndexListener passed to setOnItemClickListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvQsDiscAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuesDiscInfo.Data> list;
    private FooterIndexListener itemClickListener;
    /**
     * After startFooterAnim this stays true, so every footer bind restarts the rotation until
     * stopFooterAnim lets one bind clear it and reset this flag.
     */
    private boolean isFooterAnim = false;                  //底部是否开始动画偏移
    private boolean isShowAnim = false;        //底部图片是否正在播放动画
    private boolean isAllDataOver = false;
    /**
     * Data rows use the default type 0 from super.getItemViewType, so any other value keeps the
     * two kinds apart.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * Is -1 for an empty list, which puts the footer at position 0.
     */
    private int lastIndex;
    /**
     * Only the value 1 turns on the audit-state icon for each row.
     */
    private int mwhere;
    private String isRead;
    public RvQsDiscAdapter(Context context, List<QuesDiscInfo.Data> list,int where) {
        this.context = context;
        this.list = list;
        this.mwhere=where;
        // The list is kept by reference, so lastIndex only stays right if the list changes through
        // addFooterList or updateList.
        lastIndex = list.size() - 1;
    }

    /**
     * 获取更多数据后更新数据
     */
    public void addFooterList(List<QuesDiscInfo.Data> moreList) {
        // The rows go into the same list instance the adapter was given, so the caller's list
        // grows too.
        list.addAll(moreList);
        // The inserted range starts at the old footer position; with 10 rows (lastIndex 9) and 5
        // more, positions 10 to 14 are inserted and the footer moves to 15.
        notifyItemRangeInserted(lastIndex + 1, moreList.size());
        // One more than the new rows, so the footer at its new position rebinds too (positions 10
        // to 15 in the example above).
        notifyItemRangeChanged(lastIndex + 1, moreList.size() + 1);
        // Updated only after both notifications, because they need the old footer position.
        lastIndex=list.size()-1;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses lastIndex instead of list.size(), so the two must stay in step.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 当所有数据获取完毕
     */
    public void isGetAllDataOver(boolean over) {
        isAllDataOver = over;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            //加载更多
            MyFooterViewHolder footerHolder = (MyFooterViewHolder) holder;
            final View itemView = footerHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            //开始播放底部加载数据的动画
            if (isFooterAnim) {
                if (isShowAnim) {
                    // A new rotation is built and started on each bind while isShowAnim is set.
                    RotateAnimation animation = Utils.createRotateAnim();
                    footerHolder.iv_pb_footer.startAnimation(animation);
                } else {
                    footerHolder.iv_pb_footer.clearAnimation();
                    // Resetting the flag makes later binds leave the image alone.
                    isFooterAnim = false;
                }

            }
            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // When everything has loaded and there are at most 10 rows, the whole footer is
                // hidden. It is made visible again above on every bind, so a recycled footer is
                // shown when the list grows.
                if (list.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    // More than 10 rows: the footer stays, but the progress image is hidden and an
                    // end message is shown.
                    footerHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                // The image and text are set again on each bind because a recycled footer may
                // still hold the end-of-data state.
                footerHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerHolder.tv_title.setText("点击加载更多");
            }
        } else {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            QuesDiscInfo.Data data = list.get(position);
            myHolder.tv_qd_title.setText(data.TopicContent);
            // Falls back to the user ID when there is no display name.
            if (TextUtils.isEmpty(data.TrueName)){
                myHolder.tv_qd_name.setText(data.UserID);
            }else {
                myHolder.tv_qd_name.setText(data.TrueName);
            }

            myHolder.tv_qd_answer.setText(data.ReplyCount);
            String time = Utils.simpleDateStyle(data.RegTime);
            myHolder.tv_qd_date.setText(time);

            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage,myHolder.iv_qd_head, options);

            // UserType "1" and "2" pick a badge; any other value hides it, so a recycled row does
            // not keep an old badge.
            if (data.UserType.equals("1")) {
                myHolder.iv_qd_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qd_rold.setImageResource(R.drawable.icon_stype_d_s);
            }else if (data.UserType.equals("2")){
                myHolder.iv_qd_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qd_rold.setImageResource(R.drawable.icon_stype_t_s);
            }else {
                myHolder.iv_qd_rold.setVisibility(View.GONE);
            }
            // AuditState 0, 1 and any other value each pick an icon; for other mwhere values
            // iv_state is never touched and keeps its layout state.
            if(mwhere==1){
                if(data.AuditState==0){
                    myHolder.iv_state.setVisibility(View.VISIBLE);
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                }else if (data.AuditState==1){
                    myHolder.iv_state.setVisibility(View.VISIBLE);
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                }else {
                    myHolder.iv_state.setVisibility(View.VISIBLE);
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                }
            }

            //设置点击事件
            final View view = myHolder.itemView;
            // The position is read at bind time, not at click time, so a row that moves without a
            // rebind reports its old position.
            final int posit = holder.getLayoutPosition();  //这里得到的position有可能是-1
            // Rows bound before a listener is set get no click handlers until they are bound
            // again.
            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(view, posit);
                    }
                });
                myHolder.iv_qd_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(posit);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only FOOTER_TYPE gets the footer layout; every other type is treated as a data row.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ques_discuss, parent, false);
            return new MyViewHolder(view);
        }
    }

    /**
     * Should be set before the footer can be clicked, because the footer's handler calls it
     * without a null check.
     */
    public void setOnItemClickListener(FooterIndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 底部动画播放了
     */
    public void startFooterAnim() {
        // Only the footer row is rebound, and onBindViewHolder starts the rotation there.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 底部动画播放结束了
     */
    public void stopFooterAnim() {
        // isFooterAnim is set true as well, so the next footer bind takes the branch that clears
        // the animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qd_title;
        TextView tv_qd_name;
        TextView tv_qd_date;
        TextView tv_qd_answer;
        ImageView iv_qd_head;
        ImageView iv_qd_rold;
        ImageView iv_state;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_qd_title = itemView.findViewById(R.id.tv_qd_title);
            tv_qd_name = itemView.findViewById(R.id.tv_qd_name);
            tv_qd_date = itemView.findViewById(R.id.tv_qd_date);
            tv_qd_answer = itemView.findViewById(R.id.tv_qd_answer);
            iv_qd_head = itemView.findViewById(R.id.iv_qd_head);
            iv_qd_rold = itemView.findViewById(R.id.iv_qd_rold);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 刷新页面
     */
    public void updateList(List<QuesDiscInfo.Data> newlist) {
        // lastIndex is recomputed before the full refresh so the footer lands right after the new
        // last row.
        this.list = newlist;
        lastIndex = list.size() - 1;
        this.notifyDataSetChanged();
    }
}
