/*
 * Drives the RecyclerView of a comment-audit list, with one footer row at the end that loads more.
 * Each comment row shows one of three layouts: still pending, judged but unanswered, or answered.
 * Every tap goes to a single ViewChildClickListener as (view, position, code), where code 0 is the
 * footer, 1 reject, 2 pass, 3 the state icon, 4 reply and 5 the whole row. Data rows fill
 * positions 0 to lastIndex and the footer sits at lastIndex + 1. After a comment is judged,
 * refreshPass triggers a payload bind that updates only the state icon and reply link.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.RoomAuditBeen;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Rv适配器(评论审核)
 */

public class RvLiveRoomAuditAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RoomAuditBeen.Data> list;
    private static final int FOOTER_TYPE = 22;
    /**
     * Set by both startFooterAnim and stopFooterAnim so the next footer bind acts on the spinner.
     * It is cleared after a stop has been applied.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Always list.size() - 1 after any list change, and the footer position lastIndex + 1 depends
     * on it. An empty list gives -1, with the footer at position 0.
     */
    private int lastIndex;
    private ViewChildClickListener itemClickListener;
    private String userId;//用户标识

    public RvLiveRoomAuditAdapter(Context mContext, List<RoomAuditBeen.Data> list) {
        this.context = mContext;
        this.list = list;
        this.lastIndex = list.size() - 1;
        // The user identifier is read once, at construction, from SPUtil under the key
        // "user_name".
        userId = SPUtil.getString(mContext, "user_name");
    }

    //设置子控件接口
    public void setOnRvItemClickListener(ViewChildClickListener listener) {
        this.itemClickListener = listener;
    }

    //改变列表数据
    public void updateList(List<RoomAuditBeen.Data> l) {
        this.list = l;
        lastIndex = list.size() - 1;
        // A full refresh is needed because the row count and the footer position both change.
        notifyDataSetChanged();
    }

    //底部增加数据
    public void addFooterList(List<RoomAuditBeen.Data> addList) {
        this.list.addAll(addList);
        // Example: 5 rows plus 3 new ones gives an insert at 5 for 3 rows, then a change over 5..8
        // that includes the footer now at 8. lastIndex becomes 7 only afterwards, because both
        // notices need the old value.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);

        lastIndex = list.size() - 1;
    }

    //设置尾部开始动画
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinding the footer is what applies the new flags.
        notifyItemChanged(lastIndex + 1);
    }

    //设置尾部停止动画
    public void stopFooterAnim() {
        // isFooterAnim must be true so the bind reaches the branch that clears the animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    @Override
    public int getItemCount() {
        // Counts the footer as one extra row, so an empty list still has one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    //是否全部数据加载完毕
    public void isGetAllDataOver(boolean isOver) {
        this.isAllDataOver = isOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            View v = footerViewHolder.itemView;
            //点击事件
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer reports code 0, with the footer's own view and the position it
                    // was bound at.
                    itemClickListener.onChildClick(v, position, 0);
                }
            });
            ImageView iv_pb_footer = footerViewHolder.iv_pb_footer;
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation pbAnim = Utils.createRotateAnim();
                    // Each bind while isShowAnim holds starts a new rotation.
                    iv_pb_footer.startAnimation(pbAnim);
                } else {
                    iv_pb_footer.clearAnimation();
                    // Resetting here means only the first bind after a stop clears the animation.
                    isFooterAnim = false;
                }
            }
            //如果所有数据加载完毕
            if (isAllDataOver) {
                // Once all data is loaded the footer is hidden at any row count. INVISIBLE keeps
                // the space it takes in the list.
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }

        } else {
            MyViewHolder rvViewHolder = (MyViewHolder) holder;
            RoomAuditBeen.Data item = list.get(position);
            //待审核状态
            if (item.AuditState == 0) {
                rvViewHolder.llAuditNot.setVisibility(View.VISIBLE);
                rvViewHolder.llAuditReply.setVisibility(View.GONE);
                rvViewHolder.llReplyNot.setVisibility(View.GONE);
            } else {
                rvViewHolder.llAuditNot.setVisibility(View.GONE);
                // Judged comments with IsAnswer 0 get the reply-pending layout. AuditState 1 shows
                // the pass icon and the reply link; any other nonzero state shows the reject icon
                // and no reply link.
                if (item.IsAnswer == 0) {
                    rvViewHolder.llReplyNot.setVisibility(View.VISIBLE);
                    rvViewHolder.llAuditReply.setVisibility(View.GONE);
                    if (item.AuditState == 1) {
                        rvViewHolder.ivState.setImageResource(R.drawable.icon_note_pass_state);
                        rvViewHolder.tvReply.setVisibility(View.VISIBLE);
                    } else {
                        rvViewHolder.ivState.setImageResource(R.drawable.icon_note_miss_state);
                        rvViewHolder.tvReply.setVisibility(View.GONE);
                    }
                } else {
                    // Any nonzero IsAnswer shows the teacher's avatar, name, time and reply text
                    // instead.
                    rvViewHolder.llReplyNot.setVisibility(View.GONE);
                    rvViewHolder.llAuditReply.setVisibility(View.VISIBLE);
                    DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                    ImageLoadCacheUtil.displayPicture(item.TeaUserImage, rvViewHolder.ivTeaHead, options);
                    rvViewHolder.tvTeaName.setText(item.TeaTrueName);
                    rvViewHolder.tvTeaTime.setText(item.TeaRegTime);
                    rvViewHolder.tvTeaContent.setText(item.ReplyContent);
                }
            }

            rvViewHolder.tvTitle.setText(item.Title);
            DisplayImageOptions optionsHead = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(item.UserImage, rvViewHolder.ivHead, optionsHead);
            // TextUtils.isEmpty is true for both null and "", so either case falls back to UserID.
            if (!TextUtils.isEmpty(item.TrueName)){
                rvViewHolder.tvName.setText(item.TrueName);
            }else {
                rvViewHolder.tvName.setText(item.UserID);
            }
            rvViewHolder.tvPlContent.setText(item.InterContent);
            rvViewHolder.tvDate.setText(item.RegTime);
            View itemView = rvViewHolder.itemView;
            //子控件点击
            if (itemClickListener != null) {
                // Each lambda captures this bind's position and forwards the tapped view through
                // the helpers below with a fixed code from 1 to 5. The handlers are set only if a
                // listener exists when the row binds.
                rvViewHolder.llAuditMiss.setOnClickListener(v -> onMissClick(position, v));
                rvViewHolder.llAuditPass.setOnClickListener(v -> onPassClick(position, v));
                rvViewHolder.ivState.setOnClickListener(v -> onStateClick(position, v));
                rvViewHolder.tvReply.setOnClickListener(v -> onReplyClick(position, v));
                itemView.setOnClickListener(v -> onItemClick(position, v));
            }
        }
    }

    //驳回
    private void onMissClick(int position, View v) {
        itemClickListener.onChildClick(v, position, 1);
    }

    //通过
    private void onPassClick(int position, View v) {
        itemClickListener.onChildClick(v, position, 2);
    }

    //状态
    private void onStateClick(int position, View v) {
        itemClickListener.onChildClick(v, position, 3);
    }

    //回复点击
    private void onReplyClick(int position, View v) {
        itemClickListener.onChildClick(v, position, 4);
    }

    //整个条目控件点击
    private void onItemClick(int position, View v) {
        itemClickListener.onChildClick(v, position, 5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOOTER_TYPE inflates item_footer; any other type inflates item_note_audit.
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(footerView);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_note_audit, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * RecyclerView calls this overload with the payloads passed to notifyItemChanged. An empty
     * list, from a plain notify or when no partial bind is possible, falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        //无更新值时完整绑定，否则只刷新审核状态
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to boolean. The position must be a
            // data row, because the holder is cast to MyViewHolder.
            RoomAuditBeen.Data item = list.get(position);
            boolean isPass = (boolean) payloads.get(0);
            MyViewHolder rvViewHolder = (MyViewHolder) holder;
            if (isPass){
                // Writing AuditState into the item keeps later full binds consistent with this
                // one. The value is 1 for pass and 2 for reject, the same values the full bind
                // uses to pick the icon. The three layouts keep the visibility the last full bind
                // gave them.
                item.AuditState=1;
                rvViewHolder.ivState.setImageResource(R.drawable.icon_note_pass_state);
                rvViewHolder.tvReply.setVisibility(View.VISIBLE);
            }else {
                item.AuditState=2;
                rvViewHolder.ivState.setImageResource(R.drawable.icon_note_miss_state);
                rvViewHolder.tvReply.setVisibility(View.GONE);
            }
        }
    }

    //刷新当前通过状态
    public void refreshPass(int position,boolean isPass){
        // isPass is passed as the payload so that the partial bind above runs. Example:
        // refreshPass(3, false) sets row 3 to AuditState 2, shows the reject icon and hides the
        // reply link.
        notifyItemChanged(position,isPass);
    }

    /**
     * 正文
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;//标题
        ImageView ivHead;//头像
        TextView tvName;//名称
        TextView tvDate;//回复日期
        TextView tvPlContent;//发表评论
        LinearLayout llAuditNot;//审核布局缺省
        LinearLayout llAuditMiss;//驳回
        LinearLayout llAuditPass;//通过

        LinearLayout llAuditReply;//已审核，已回复
        ImageView ivTeaHead;//老师头像
        TextView tvTeaName;//老师姓名
        TextView tvTeaTime;//回复日期
        TextView tvTeaContent;//回复内容
        LinearLayout llReplyNot;//回复缺省
        ImageView ivState;//审核状态
        TextView tvReply;//回复

        public MyViewHolder(View itemView) {
            // All views of both status sets are looked up once per holder from item_note_audit.
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_tv_audit_title);
            ivHead = (ImageView) itemView.findViewById(R.id.item_iv_audit_head);
            tvName = (TextView) itemView.findViewById(R.id.item_tv_audit_name);
            tvDate = (TextView) itemView.findViewById(R.id.item_tv_audit_date);
            tvPlContent = (TextView) itemView.findViewById(R.id.item_tv_audit_pl_content);
            llAuditNot = (LinearLayout) itemView.findViewById(R.id.ll_audit_not);
            llAuditMiss = (LinearLayout) itemView.findViewById(R.id.ll_audit_miss);
            llAuditPass = (LinearLayout) itemView.findViewById(R.id.ll_audit_pass);

            llAuditReply = (LinearLayout) itemView.findViewById(R.id.ll_audit_reply);
            ivTeaHead = (ImageView) itemView.findViewById(R.id.item_iv_audit_tea_head);
            tvTeaName = (TextView) itemView.findViewById(R.id.item_tv_audit_tea_name);
            tvTeaTime = (TextView) itemView.findViewById(R.id.item_tv_audit_tea_time);
            tvTeaContent = (TextView) itemView.findViewById(R.id.item_tv_audit_tea_content);
            llReplyNot = (LinearLayout) itemView.findViewById(R.id.ll_audit_reply_not);
            ivState = (ImageView) itemView.findViewById(R.id.item_iv_audit_state);
            tvReply = (TextView) itemView.findViewById(R.id.item_tv_audit_reply);
        }
    }

    /**
     * 尾部加载View
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
        }
    }
}
