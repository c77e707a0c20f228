/*
 * Shows question-audit records in a RecyclerView with one extra footer row that acts as a
 * load-more control. lastIndex marks where the footer sits, and the constructor, updateList and
 * addFooterList keep it equal to list.size() - 1. A full bind picks, per row, the unaudited
 * buttons, the pass or miss state, or the answer block with its voice wave. Three kinds of partial
 * rebind arrive as notifyItemChanged payloads: startWaveAnim and stopWaveAnim send WAVE_PAYLOAD,
 * and refreshPass sends a Boolean. The flags and audioPosition they set are read later, when
 * RecyclerView runs the bind. Each clickable view reports to one ViewChildClickListener with its
 * own action code, 0 for the footer and 1 to 7 for row controls.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.QuesAuditBeen;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * @Description RecyclerView 笔记复述审核adapter
 */
public class RvQuesAuditAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QuesAuditBeen.Data> list;
    /**
     * isFooterAnim marks a pending footer animation change and isShowAnim says whether to start or
     * clear it. isAllDataOver hides the footer. isWaveAnim and isWaveStart describe the wave
     * change requested for audioPosition.
     */
    private boolean isFooterAnim = false, isShowAnim = false, isAllDataOver = false
            , isWaveAnim = false,isWaveStart = false;
    private ViewChildClickListener itemClickListener;
    /**
     * Differs from the default type 0 that getItemViewType returns for normal rows.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * Payload of the wave calls, kept apart from the Boolean sent by refreshPass.
     */
    private static final Object WAVE_PAYLOAD = new Object();
    /**
     * audioPosition -1 means no row is playing; lastIndex + 1 is always the footer's position.
     */
    private int lastIndex,audioPosition = -1;
    private String userId;

    public RvQuesAuditAdapter(Context context, List<QuesAuditBeen.Data> list) {
        this.context = context;
        this.list = list;
        // With an empty list lastIndex is -1, so the footer sits at position 0.
        lastIndex = list.size() - 1;
        userId = SPUtil.getString(context, "user_name");
    }

    public void setOnRvItemClickListener(ViewChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Since lastIndex is list.size() - 1, this matches the single extra position added by
        // getItemCount.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            final MyFooterViewHolder viewHolder = (MyFooterViewHolder) holder;
            final View itemView = viewHolder.itemView;
            final View iv_pb_footer = viewHolder.iv_pb_footer;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before the footer is tapped, because this click
                    // does not check for null.
                    itemClickListener.onChildClick(itemView, position, 0);//最后一个
                }
            });
            // When starting, isFooterAnim stays true, so every later footer bind restarts the
            // rotation. When stopping, the animation is cleared and the flag reset, so later binds
            // leave the footer alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    iv_pb_footer.startAnimation(Utils.createRotateAnim());
                } else {
                    iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Once all data is loaded the footer becomes invisible. Otherwise it is made visible
            // again.
            if (isAllDataOver) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

        } else {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            QuesAuditBeen.Data data = list.get(position);
            // AuditState 0 is unaudited, 1 is passed, and any other value is treated as missed.
            int state = data.AuditState;
            if (state == 0) {
                //未审核
                myHolder.llAuditNot.setVisibility(View.VISIBLE);
                myHolder.llAuditReply.setVisibility(View.GONE);
                myHolder.llReplyNot.setVisibility(View.GONE);
            } else {
                myHolder.llAuditNot.setVisibility(View.GONE);
                int IsAnswer = data.IsAnswer;
                // IsAnswer 0 means the record has not been answered yet, so only the state icon
                // and, for passed records, the reply button are shown.
                if (IsAnswer == 0) {
                    myHolder.llReplyNot.setVisibility(View.VISIBLE);
                    myHolder.llAuditReply.setVisibility(View.GONE);
                    if (state == 1) {
                        myHolder.ivState.setImageResource(R.drawable.icon_note_pass_state);
                        myHolder.tvReply.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.ivState.setImageResource(R.drawable.icon_note_miss_state);
                        myHolder.tvReply.setVisibility(View.GONE);
                    }
                } else {
                    myHolder.llReplyNot.setVisibility(View.GONE);
                    myHolder.llAuditReply.setVisibility(View.VISIBLE);
                    // The edit icon is shown only in the answered block.
                    myHolder.ivQedit.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(data.AnswerDesc)){
                        myHolder.tvTeaContent.setVisibility(View.GONE);
                    }else {
                        myHolder.tvTeaContent.setVisibility(View.VISIBLE);
                        myHolder.tvTeaContent.setText(data.AnswerDesc);
                    }

                    if (TextUtils.isEmpty(data.RecordTime)) {
                        myHolder.tvQlength.setText("0");
                    } else {
                        myHolder.tvQlength.setText(data.RecordTime);
                    }
                    if (TextUtils.isEmpty(data.AnswerRecord)){
                        myHolder.llVoice.setVisibility(View.GONE);
                    }else {
                        myHolder.llVoice.setVisibility(View.VISIBLE);
                    }
                    // viewQwave's background must be an AnimationDrawable for this cast. Rows
                    // other than the playing one are reset to frame 0, so a recycled holder does
                    // not keep animating.
                    AnimationDrawable waveAnim = (AnimationDrawable) myHolder.viewQwave.getBackground();
                    if (position == audioPosition && isWaveStart) {
                        waveAnim.start();
                    } else {
                        waveAnim.selectDrawable(0);
                        waveAnim.stop();
                    }
                    // Always this label, unlike the home adapter, which varies it by viewer.
                    myHolder.tvQaudio.setText("我的回答");
                    // IsListen 0 gets the chen background; any other value gets grey, the same
                    // background that stopping playback sets.
                    if (data.IsListen == 0) {
                        myHolder.llQaudio.setBackgroundResource(R.drawable.bg_chat_chen);
                    } else {
                        myHolder.llQaudio.setBackgroundResource(R.drawable.bg_chat_hui);
                    }

                    DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                    ImageLoadCacheUtil.displayPicture(data.TeaUserImage, myHolder.ivTeaHead, options);
                    myHolder.tvTeaName.setText(data.TeaTrueName);
                    myHolder.tvTeaTime.setText(data.TeaRegTime);
                }
            }
            // The title view is hidden for every normal row.
            myHolder.tvTitle.setVisibility(View.GONE);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, myHolder.ivHead, options);
            myHolder.tvName.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);
            myHolder.tvPlContent.setText(data.QuestionContent);
            myHolder.tvDate.setText(data.RegTime);
            final View itemView = ((MyViewHolder) holder).itemView;
            //条目点击监听
            if (itemClickListener != null) {
                // Each lambda captures this bind's position and forwards a fixed code: 1 miss, 2
                // pass, 3 state, 4 reply, 5 item, 6 audio, 7 edit.
                myHolder.llAuditMiss.setOnClickListener(view -> dispatchMissClick(position, view));
                myHolder.llAuditPass.setOnClickListener(view -> dispatchPassClick(position, view));
                myHolder.ivState.setOnClickListener(view -> dispatchStateClick(position, view));
                myHolder.tvReply.setOnClickListener(view -> dispatchReplyClick(position, view));
                itemView.setOnClickListener(view -> dispatchItemClick(position, view));
                myHolder.llQaudio.setOnClickListener(view -> dispatchAudioClick(position, view));
                myHolder.ivQedit.setOnClickListener(view -> dispatchEditClick(position, view));
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload means a full rebind. A non-empty payload is either a wave-animation
        // toggle or a pass/miss result from refreshPass.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only payloads.get(0) is inspected, even if several payloads were merged for this
            // row.
            final MyViewHolder myHolder = (MyViewHolder) holder;
            QuesAuditBeen.Data data = list.get(position);
            // Example: after startWaveAnim(3), audioPosition is 3 and both flags are true, so row
            // 3 starts the wave. After stopWaveAnim(3), it stops instead, audioPosition returns to
            // -1 and the row is marked listened.
            if (position == audioPosition){
                View view_wave = myHolder.viewQwave;
                if (isWaveAnim){
                    if (isWaveStart){
                        AnimationDrawable frameAnim = (AnimationDrawable) view_wave.getBackground();//获取动画

                        frameAnim.start();
                    }else {//获取动画
                        AnimationDrawable frameAnim = (AnimationDrawable) view_wave.getBackground();
                        frameAnim.selectDrawable(0);//回到第一帧
                        frameAnim.stop();
                        audioPosition = -1;
                        isWaveAnim = false;
                        myHolder.llQaudio.setBackgroundResource(R.drawable.bg_chat_hui);
                        // Written into the record so a later full bind uses the grey background
                        // too.
                        data.IsListen = 1;
                    }
                }

            }else if (payloads.get(0) == WAVE_PAYLOAD) {
                // A wave toggle for a row that is no longer audioPosition: that row stopped playing.
                AnimationDrawable frameAnim = (AnimationDrawable) myHolder.viewQwave.getBackground();
                frameAnim.selectDrawable(0);
                frameAnim.stop();
                // For example, startWaveAnim(3) then startWaveAnim(5) before the next layout
                // leaves audioPosition at 5, so row 3 lands here and is reset and marked listened.
                upask(myHolder, position);
            }else {
                // Here the payload is the Boolean from refreshPass. The result is also written
                // into data, so a later full bind shows the same state.
                boolean isPass = (boolean) payloads.get(0);
                if (isPass){
                    data.AuditState = 1;
                    myHolder.ivState.setImageResource(R.drawable.icon_note_pass_state);
                    myHolder.tvReply.setVisibility(View.VISIBLE);
                }else {
                    data.AuditState = 2;
                    myHolder.ivState.setImageResource(R.drawable.icon_note_miss_state);
                    myHolder.tvReply.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Each dispatcher forwards the clicked view and the row position with a fixed action code,
     * which the listener switches on.
     */
    private void dispatchMissClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 1);
    }

    private void dispatchPassClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 2);
    }

    private void dispatchStateClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 3);

    }

    private void dispatchReplyClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 4);
    }

    private void dispatchItemClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 5);
    }

    private void dispatchAudioClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 6);
    }
    private void dispatchEditClick(int position, View view) {
        itemClickListener.onChildClick(view, position, 7);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only the footer type gets item_footer; every other type gets the audit row layout.
        if (FOOTER_TYPE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_note_audit, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the list reference, recomputes the footer position and redraws everything,
     * including the footer.
     */
    public void updateList(List<QuesAuditBeen.Data> list) {
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();

    }

    /**
     * Sends the result as a boxed Boolean payload so only the state icon and reply button are
     * redrawn, not the whole row.
     */
    public void refreshPass(int position, boolean isPass) {
        notifyItemChanged(position,isPass);
    }

    /**
     * Appends to the existing list object and notifies with the old lastIndex before updating it.
     * Example: with 10 items the footer is at 10; adding 5 inserts 10–14, marks 6 rows from 10
     * changed (including the footer at 15), then sets lastIndex to 14.
     */
    public void addFooterList(List<QuesAuditBeen.Data> list) {
        this.list.addAll(list);
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    /**
     * Only stores the flag; the footer changes visibility the next time it is bound.
     */
    public void isGetAllDataOver(boolean state) {
        isAllDataOver = state;
    }

    /**
     * 开始FooterView的刷新动画
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds just the footer so it starts rotating.
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Records which row plays and rebinds only that row with WAVE_PAYLOAD, so the payload bind
     * starts its animation.
     */
    public void startWaveAnim(int audioPosition) {
        this.audioPosition = audioPosition;
        isWaveAnim = true;
        isWaveStart = true;
        notifyItemChanged(audioPosition,WAVE_PAYLOAD);
    }
    /**
     * Same payload as the start call; the bind stops the wave because isWaveStart is false.
     */
    public void stopWaveAnim(int audioPosition) {
        this.audioPosition = audioPosition;
        isWaveAnim = true;
        isWaveStart = false;
        notifyItemChanged(audioPosition,WAVE_PAYLOAD);
    }
    /**
     * 停止FooterView的刷新动画
     */
    public void stopFooterAnim() {
        // isFooterAnim is set true so the footer bind reaches the branch that clears the
        // animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Grey background plus IsListen = 1 keeps the row and its record in step after playback ends.
     */
    private void upask(MyViewHolder holder, int pos) {
        holder.llQaudio.setBackgroundResource(R.drawable.bg_chat_hui);
        list.get(pos).IsListen = 1;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvName, tvDate, tvPlContent, tvReply
                , tvTeaName, tvTeaTime, tvTeaContent,tvQaudio,tvQlength;
        ImageView ivHead,ivState, ivQedit,ivTeaHead;
        LinearLayout llAuditNot, llAuditMiss, llAuditPass, llAuditReply, llReplyNot,llVoice,llQaudio;
        View viewQwave;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_audit_title);
            ivHead = itemView.findViewById(R.id.item_iv_audit_head);
            tvName = itemView.findViewById(R.id.item_tv_audit_name);
            tvDate = itemView.findViewById(R.id.item_tv_audit_date);
            tvPlContent = itemView.findViewById(R.id.item_tv_audit_pl_content);
            llAuditNot = itemView.findViewById(R.id.ll_audit_not);
            llAuditMiss = itemView.findViewById(R.id.ll_audit_miss);
            llAuditPass = itemView.findViewById(R.id.ll_audit_pass);
            llAuditReply = itemView.findViewById(R.id.ll_audit_reply);
            ivTeaHead = itemView.findViewById(R.id.item_iv_audit_tea_head);
            tvTeaName = itemView.findViewById(R.id.item_tv_audit_tea_name);
            tvTeaTime = itemView.findViewById(R.id.item_tv_audit_tea_time);
            tvTeaContent = itemView.findViewById(R.id.item_tv_audit_tea_content);
            llReplyNot = itemView.findViewById(R.id.ll_audit_reply_not);
            ivState = itemView.findViewById(R.id.item_iv_audit_state);
            tvReply  = itemView.findViewById(R.id.item_tv_audit_reply);
            ivQedit = itemView.findViewById(R.id.item_iv_audit_qedit);
            llVoice = itemView.findViewById(R.id.ll_voice);
            llQaudio = itemView.findViewById(R.id.ll_qr_audio);
            viewQwave = itemView.findViewById(R.id.view_qr_wave);
            tvQaudio = itemView.findViewById(R.id.tv_qr_audio);
            tvQlength = itemView.findViewById(R.id.tv_qr_length);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
        }
    }
}
