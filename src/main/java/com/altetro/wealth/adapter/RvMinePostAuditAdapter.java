/*
 * Shows a list of audit entries with one extra footer row after the last entry, which the caller
 * uses to load more pages. Each entry shows its title, author, comment text and time, plus one of
 * three panels chosen from AuditState and IsAnswer: a pending panel with pass/miss buttons, a
 * state icon with an optional reply button, or the posted reply. The footer sits at lastIndex + 1,
 * so every method that changes the list must keep lastIndex equal to list.size() - 1. Its spinner
 * is driven by startFooterAnim/stopFooterAnim, and it is hidden after isGetAllDataOver(true). Taps
 * go to the ViewChildClickListener with a child code from 0 to 5, and refreshPass redraws only the
 * audit state of one row through a Boolean payload.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PostAuditBeen;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * describe: 审核adapter
 */
public class RvMinePostAuditAdapter extends RecyclerView.Adapter {

    /**
     * View type for the footer position; it has to differ from the default 0 that
     * super.getItemViewType returns for every entry row.
     */
    private final static int FOOTER_TYPE = 22;
    /**
     * 上下文
     */
    private Context context;
    private List<PostAuditBeen.Data> list;
    private String userId;
    /**
     * isFooterAnim marks that the next footer bind must apply an animation change, and isShowAnim
     * picks start or clear. The stop path resets isFooterAnim once applied, but the start path
     * leaves it set, so each footer rebind restarts the rotation until stopFooterAnim is called.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Index of the last entry, kept equal to list.size() - 1; an empty list gives -1, which puts
     * the footer at position 0.
     */
    private int lastIndex;
    //是否全部数据加载完毕(没有更多)
    private boolean isAllDataOver = false;

    /**
     * The list must be non-null because its size is read at once to place the footer.
     */
    public RvMinePostAuditAdapter(Context context, List<PostAuditBeen.Data> list) {
        this.context = context;
        this.list = list;
        this.lastIndex = list.size() - 1;
        this.userId = SPUtil.getString(context, "user_name");
    }

    @Override
    public int getItemViewType(int position) {
        //最后一项之后的位置为footer
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        // Every entry row shares RecyclerView's default view type.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout, so the footer and entry holders
        // never mix.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_audit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The footer is found through lastIndex, not list.size(), so a stale lastIndex would cast
        // the wrong holder type.
        if (position == lastIndex + 1) {
            MyFooterViewHolder myFooter = (MyFooterViewHolder) viewHolder;
            final View view = myFooter.itemView;
            final View iv_pb_footer = myFooter.iv_pb_footer;
            //footer点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps are reported with child code 0 and the position captured when
                    // this row was bound.
                    itemClickListener.onChildClick(view, position, 0);
                }
            });
            //设置动画
            if (isFooterAnim) {
                // Example: startFooterAnim sets both flags and the rotation starts. stopFooterAnim
                // then sets isShowAnim to false, so this bind clears the animation and resets
                // isFooterAnim. Later binds skip this block.
                if (isShowAnim) {
                    //开启旋转动画
                    iv_pb_footer.startAnimation(Utils.createRotateAnim());
                } else {
                    //清除旋转动画
                    iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            //数据已经加载完毕
            if (isAllDataOver) {
                // The footer is hidden while all data is loaded and shown again once
                // isAllDataOver is reset.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            MyViewHolder my = (MyViewHolder) viewHolder;
            // Only positions below list.size() reach here, so get(position) stays in range.
            PostAuditBeen.Data data = list.get(position);
            //0-等待后台处理，1-审核通过，2-审核未通过
            if (data.AuditState == 0) {
                // A pending entry shows only the pass/miss panel and hides both reviewed panels.
                my.llAuditNot.setVisibility(View.VISIBLE);
                my.llAuditReply.setVisibility(View.GONE);
                my.llReplyNot.setVisibility(View.GONE);
            } else {
                my.llAuditNot.setVisibility(View.GONE);
                // Reviewed but not yet answered: the state icon shows pass for state 1 and the
                // miss icon for any other non-zero state, and the reply button is offered only
                // when passed.
                if (data.IsAnswer == 0) {
                    my.llReplyNot.setVisibility(View.VISIBLE);
                    my.llAuditReply.setVisibility(View.GONE);
                    if (data.AuditState == 1) {
                        my.ivState.setImageResource(R.drawable.icon_note_pass_state);
                        my.tvReply.setVisibility(View.VISIBLE);
                    } else {
                        my.ivState.setImageResource(R.drawable.icon_note_miss_state);
                        my.tvReply.setVisibility(View.GONE);
                    }
                } else {
                    // Answered entries show the reply panel filled from the Tea* fields and
                    // Contents, in place of the state icon.
                    my.llReplyNot.setVisibility(View.GONE);
                    my.llAuditReply.setVisibility(View.VISIBLE);
                    DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                    ImageLoadCacheUtil.displayPicture(data.TeaUserImage, my.ivTeaHead, options);
                    my.tvTeaName.setText(data.TeaTrueName);
                    my.tvTeaTime.setText(data.TeaRegTime);
                    my.tvTeaContent.setText(data.Contents);
                }
            }
            //标题
            my.tvTitle.setText(data.PostTitle);
            //作者头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, my.ivHead, options);
            // The name falls back to UserID when TrueName is null or empty.
            if (!TextUtils.isEmpty(data.TrueName)) {
                my.tvName.setText(data.TrueName);
            } else {
                my.tvName.setText(data.UserID);
            }
            //评论内容
            my.tvPlContent.setText(data.ReplyPostContent);
            //审核时间
            my.tvDate.setText(data.RegTime);

            // Click handlers are attached only if a listener is already set, so rows bound before
            // setOnRvItemClickListener get no handlers until they are rebound.
            final View view = viewHolder.itemView;
            // 设置监听set事件
            if (itemClickListener != null) {
                // Child codes tell the listener which control was tapped: 1 miss, 2 pass, 3 state
                // icon, 4 reply, 5 whole row.
                my.llAuditMiss.setOnClickListener(v -> clickAuditMiss(position, v));
                my.llAuditPass.setOnClickListener(v -> clickAuditPass(position, v));
                my.ivState.setOnClickListener(v -> clickState(position, v));
                my.tvReply.setOnClickListener(v -> clickReply(position, v));
                view.setOnClickListener(v -> clickItem(position, v));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PostAuditBeen.Data data = list.get(position);
            // Only the first payload is read, and it must be the Boolean sent by refreshPass.
            boolean isPass = (boolean) payloads.get(0);
            MyViewHolder my = (MyViewHolder) holder;
            // The partial update switches from the pending panel to the reviewed-but-unanswered
            // panel and leaves the reply panel as it is.
            my.llAuditNot.setVisibility(View.GONE);
            my.llReplyNot.setVisibility(View.VISIBLE);
            if (isPass) {
                // The new state is written back into the data item, so a later full bind draws the
                // same state.
                data.AuditState = 1;
                my.ivState.setImageResource(R.drawable.icon_note_pass_state);
                my.tvReply.setVisibility(View.VISIBLE);
            } else {
                data.AuditState = 2;
                my.ivState.setImageResource(R.drawable.icon_note_miss_state);
                my.tvReply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 审核不通过
     */
    private void clickAuditMiss(int pos, View v) {
        // Child code 1, the audit-miss button.
        itemClickListener.onChildClick(v, pos, 1);
    }

    /**
     * 审核通过
     */
    private void clickAuditPass(int pos, View v) {
        // Child code 2, the audit-pass button.
        itemClickListener.onChildClick(v, pos, 2);
    }

    /**
     * 审核状态
     */
    private void clickState(int pos, View v) {
        // Child code 3, the state icon.
        itemClickListener.onChildClick(v, pos, 3);
    }

    /**
     * 回复
     */
    private void clickReply(int pos, View v) {
        // Child code 4, the reply button.
        itemClickListener.onChildClick(v, pos, 4);
    }

    /**
     * item
     */
    private void clickItem(int pos, View v) {
        // Child code 5, a tap on the row itself.
        itemClickListener.onChildClick(v, pos, 5);
    }

    /**
     * item点击事件
     */
    private ViewChildClickListener itemClickListener;

    /**
     * Set this before rows are bound, because onBindViewHolder only attaches handlers when a
     * listener exists.
     */
    public void setOnRvItemClickListener(ViewChildClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 刷新数据
     */
    public void updateList(List<PostAuditBeen.Data> list) {
        // The new list becomes the one that addFooterList appends to later, so it must accept
        // addAll.
        this.list = list;
        this.lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 加载更多刷新数据
     */
    public void addFooterList(final List<PostAuditBeen.Data> list) {
        // Example: 10 entries (lastIndex 9) plus 5 more gives an insert at 10 for 5 rows, then a
        // change over 10..15 that covers the footer now at 15, and lastIndex becomes 14. lastIndex
        // is updated last because both notifications need the old footer position.
        this.list.addAll(list);
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        this.lastIndex = this.list.size() - 1;
    }

    /**
     * 全部加载完毕(隐藏)
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Only the flag is stored, with no notify, so the footer changes on its next bind.
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * 开启footer加载动画
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds just the footer so the block in onBindViewHolder starts the rotation.
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 关闭footer加载动画
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        // isFooterAnim must be true here as well, or the footer bind would skip clearing the
        // animation.
        notifyItemChanged(lastIndex + 1);
    }

    @Override
    public int getItemCount() {
        // The extra count is the footer, which is present even when the list is empty.
        return list.size() + 1;
    }

    /**
     * 审核不通过，通过刷新
     */
    public void refreshPass(int position, boolean pass) {
        // The Boolean goes as a payload to the three-argument onBindViewHolder, which updates only
        // the audit state.
        notifyItemChanged(position, pass);
    }

    /**
     * footer底部视图布局
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            // Spinner image whose rotation is started and cleared by the footer bind.
            this.iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
        }
    }

    /**
     * 普通item视图
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on each bind.
         */
        TextView tvTitle;
        ImageView ivHead;
        TextView tvName;
        TextView tvDate;
        TextView tvPlContent;
        LinearLayout llAuditNot;
        LinearLayout llAuditMiss;
        LinearLayout llAuditPass;
        LinearLayout llAuditReply;
        ImageView ivTeaHead;
        TextView tvTeaName;
        TextView tvTeaTime;
        TextView tvTeaContent;
        LinearLayout llReplyNot;
        ImageView ivState;
        TextView tvReply;


        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_tv_audit_title);
            ivHead = view.findViewById(R.id.item_iv_audit_head);
            tvName = view.findViewById(R.id.item_tv_audit_name);
            tvDate = view.findViewById(R.id.item_tv_audit_date);
            tvPlContent = view.findViewById(R.id.item_tv_audit_pl_content);
            llAuditNot = view.findViewById(R.id.ll_audit_not);
            llAuditMiss = view.findViewById(R.id.ll_audit_miss);
            llAuditPass = view.findViewById(R.id.ll_audit_pass);
            llAuditReply = view.findViewById(R.id.ll_audit_reply);
            ivTeaHead = view.findViewById(R.id.item_iv_audit_tea_head);
            tvTeaName = view.findViewById(R.id.item_tv_audit_tea_name);
            tvTeaTime = view.findViewById(R.id.item_tv_audit_tea_time);
            tvTeaContent = view.findViewById(R.id.item_tv_audit_tea_content);
            llReplyNot = view.findViewById(R.id.ll_audit_reply_not);
            ivState = view.findViewById(R.id.item_iv_audit_state);
            tvReply = view.findViewById(R.id.item_tv_audit_reply);
        }
    }
}
