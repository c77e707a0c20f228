/*
 * Shows discussion replies awaiting or having gone through audit as rows, with one extra footer
 * row after the last reply that offers loading more or says there is no more data. Row views are
 * bound in full by onBindViewHolder, while the audio wave animation and the listened count are
 * updated through partial payload binds started by startWaveAnim and stopWaveAnim. The footer's
 * position is tracked by lastIndex, which updateList and addFooterList keep at list.size() - 1.
 * Which action buttons and state icons a row shows depends on mwhere, set once in the constructor.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.altetro.wealth.bean.QuesDiscAnswerInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * The item count is the reply count plus one, and the footer sits at lastIndex + 1. For example,
 * 10 replies give 11 items, with the footer at position 10; an empty list puts the footer alone at
 * position 0.
 */
public class RvDisReplyAuditAdapter extends RecyclerView.Adapter {
    private Context context;
    public OnRvAudioListener onRvAudioListener;
    private List<QuesDiscAnswerInfo.Data> list;

    /**
     * This view type is returned for the footer position only; reply rows get the default type
     * from the base class.
     */
    private static final int FOOTER_TYPE = 22;
    private FooterItemListener itemClickListener;
    private int lastIndex;
    /**
     * Set to the row whose wave is playing, or to -2 at start and -1 after a stop; neither is a
     * valid position, so no row matches until startWaveAnim sets it.
     */
    private int audioPosition = -2;
    private int zanPosition = -2;
    /**
     * When set, the next footer bind starts or clears the spinner according to isShowAnim; a
     * clearing bind resets this flag so later binds leave the spinner untouched.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    private int mwhere;
    public interface OnRvAudioListener {
        void onInnerAudioClick(int position);
    }
    private boolean isWaveAnim = false;
    private boolean isWaveStart = false;
    private boolean isSee = false;
    private boolean hearcount = false;
    /**
     * The list is held by reference, so lastIndex is computed from it here and must be recomputed
     * whenever its size changes.
     */
    public RvDisReplyAuditAdapter(Context context, List<QuesDiscAnswerInfo.Data> list, int mwhere) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        this.mwhere = mwhere;
    }

    /**
     * Swaps in a new list and rebinds everything; lastIndex is reset first so the footer moves to
     * the new end.
     */
    public void updateList(List<QuesDiscAnswerInfo.Data> list) {
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }


    /**
     * Appends to the held list object itself, then reports the insert starting where the footer
     * was. For example, with 10 replies (lastIndex 9) and 5 new ones, positions 10 to 14 are
     * inserted and 10 to 15 changed, which includes the footer now at 15. lastIndex is updated
     * last because both notifications need the old value.
     */
    public void addFooterList(List<QuesDiscAnswerInfo.Data> FooterList) {
        list.addAll(FooterList);
        notifyItemRangeInserted(lastIndex + 1, FooterList.size());
        notifyItemRangeChanged(lastIndex + 1, FooterList.size() + 1);

        lastIndex = list.size() - 1;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qq_title,tv_qq_name,tv_qq_sign,tv_qq_info,tv_qq_date,tv_qq_hear;
        TextView tv_qq_zan,tv_qq_length,tv_qq_audio;
        ImageView view_qq_wave,iv_qq_pic,iv_role_ques,iv_state;
        LinearLayout ll_qq_audio,ll_reply_cancel,ll_reply_audit,ll_refuse,ll_pass,ll_ques_dis;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_qq_title = itemView.findViewById(R.id.tv_title_ques);
            tv_qq_name = itemView.findViewById(R.id.tv_name_ques);
            tv_qq_sign = itemView.findViewById(R.id.tv_qq_sign);
            tv_qq_info = itemView.findViewById(R.id.tv_qq_info);
            tv_qq_date = itemView.findViewById(R.id.tv_qq_date);
            tv_qq_hear = itemView.findViewById(R.id.tv_qq_hear);
            tv_qq_zan = itemView.findViewById(R.id.tv_qq_zan);
            tv_qq_length = itemView.findViewById(R.id.tv_qq_length);
            tv_qq_audio = itemView.findViewById(R.id.tv_qq_audio);
            view_qq_wave = itemView.findViewById(R.id.view_qq_wave);
            iv_qq_pic = itemView.findViewById(R.id.iv_qq_pic);

            ll_qq_audio = itemView.findViewById(R.id.ll_qq_audio);
            iv_role_ques = itemView.findViewById(R.id.iv_role_ques);
            ll_reply_cancel = itemView.findViewById(R.id.ll_reply_cancel);
            ll_reply_audit = itemView.findViewById(R.id.ll_reply_audit);

            ll_refuse = itemView.findViewById(R.id.ll_refuse);
            ll_pass = itemView.findViewById(R.id.ll_pass);
            ll_ques_dis = itemView.findViewById(R.id.ll_ques_dis);
            iv_state = itemView.findViewById(R.id.iv_state);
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
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer gets its own layout; every other position uses the reply row layout.
        if (RvDisReplyAuditAdapter.FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.dis_reply_audio, parent, false);
            return new MyViewHolder(view);
        }

    }
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return RvDisReplyAuditAdapter.FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by position rather than by holder type, so lastIndex must match
        // the list for the cast below to succeed.
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            if(isFooterAnim){
                if(isShowAnim){
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnimation);
                }else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            // When all data is loaded, the "no more data" text appears only for lists of more than
            // 10 replies; shorter lists keep the footer's space but hide it. While more data
            // remains, the spinner and the load-more prompt are shown.
            if (isAllDataOver) {
                if (list.size() > 10) { //至少大于10条才能提示  已加载完全部数据
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    footerViewHolder.itemView.setVisibility(View.INVISIBLE);//至少大于10条才能提示  已加载完全部数据
                }
            } else {
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        }else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            QuesDiscAnswerInfo.Data data = list.get(position);
            // Falls back to the user ID when no real name is set.
            if(TextUtils.isEmpty(data.TrueName)){
                holder1.tv_qq_name.setText(data.UserID);
            }else{
                holder1.tv_qq_name.setText(data.TrueName);
            }
            // User type "1" and "2" each get their own badge; any other value hides the badge so a
            // recycled row does not keep an old one.
            if(data.UserType.equals("1")){
                holder1.iv_role_ques.setVisibility(View.VISIBLE);
                holder1.iv_role_ques.setImageResource(R.drawable.icon_stype_d_s);
            }else if(data.UserType.equals("2")){
                holder1.iv_role_ques.setVisibility(View.VISIBLE);
                holder1.iv_role_ques.setImageResource(R.drawable.icon_stype_t_s);
            }else {
                holder1.iv_role_ques.setVisibility(View.GONE);
            }
            holder1.tv_qq_hear.setText(data.HeardCount);
            holder1.tv_qq_zan.setText(data.ClickCount);

            String regTime = data.RegTime;
            // Keeps characters at indices 5 through 15 (11 characters) of RegTime, so RegTime must
            // be at least 16 characters long.
            String showTime = regTime.substring(5, 16);
            holder1.tv_qq_date.setText(showTime);

            holder1.tv_qq_title.setText(data.TopicContent);
            if(TextUtils.isEmpty(data.RecordTime)){
                holder1.tv_qq_length.setText("0");
            }else{
                holder1.tv_qq_length.setText(data.RecordTime);
            }
            if (TextUtils.isEmpty(data.DiscussionDesc)) {
                holder1.tv_qq_info.setVisibility(View.GONE);
            } else {
                holder1.tv_qq_info.setVisibility(View.VISIBLE);
                holder1.tv_qq_info.setText(data.DiscussionDesc);
            }
            if(TextUtils.isEmpty(data.UserDesc)){
                holder1.tv_qq_sign.setVisibility(View.GONE);
            }else{
                holder1.tv_qq_sign.setVisibility(View.VISIBLE);
                holder1.tv_qq_sign.setText(data.UserDesc);
            }
           //头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, holder1.iv_qq_pic, options);
            // mwhere 0 shows the audit buttons (pass and refuse); any other value shows the cancel
            // button instead.
            if(mwhere == 0){
                holder1.ll_reply_cancel.setVisibility(View.GONE);
                holder1.ll_reply_audit.setVisibility(View.VISIBLE);
            }else{
                holder1.ll_reply_cancel.setVisibility(View.VISIBLE);
                holder1.ll_reply_audit.setVisibility(View.GONE);
            }
            // State icons are shown only when mwhere is 1: AuditState 0 and 1 have their own
            // icons, and every other value shares a third one.
            if(mwhere == 1){
                int auditState = data.AuditState;
                if(auditState == 0){
                    holder1.iv_state.setVisibility(View.VISIBLE);
                    holder1.iv_state.setImageResource(R.drawable.icon_state_in);
                }else if(auditState == 1){
                    holder1.iv_state.setVisibility(View.VISIBLE);
                    holder1.iv_state.setImageResource(R.drawable.icon_state_pass);
                }else{
                    holder1.iv_state.setVisibility(View.VISIBLE);
                    holder1.iv_state.setImageResource(R.drawable.icon_state_not);
                }
            }else{
                holder1.iv_state.setVisibility(View.GONE);
            }
            holder1.ll_ques_dis.setVisibility(View.GONE);

            // The position is captured at bind time, and every listener below reports this
            // captured value rather than looking it up at click time.
            int posit = holder.getLayoutPosition();
            // Listeners are attached only if they were set before this bind; rows bound earlier
            // get them on their next bind.
            if (onRvAudioListener != null) {
                holder1.ll_qq_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvAudioListener.onInnerAudioClick(posit);
                    }
                });
            }

            // Each control maps to one callback: cancel goes to onItemClick, pass to
            // onPositionChanged, refuse to onItemLongPress with false, and the listened count to
            // onPositionSelected.
            if (itemClickListener != null) {
                holder1.ll_reply_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, posit);
                    }
                });
                holder1.ll_pass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionChanged(posit);
                    }
                });

                holder1.ll_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemLongPress(v, posit, false);
                    }
                });
                holder1.tv_qq_hear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(posit);

                    }
                });
            }

        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A plain rebind goes through the full bind; payload binds come from startWaveAnim and
        // stopWaveAnim and touch only the wave and the listened count.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MyViewHolder holder1 = (MyViewHolder)holder;
            // Only the row recorded by startWaveAnim reacts, so stopWaveAnim has an effect only
            // when given that same position.
            if (position == audioPosition) {
                ImageView ivWace = holder1.view_qq_wave;
                if (isWaveAnim) {
                    QuesDiscAnswerInfo.Data data = list.get(position);
                    if (isWaveStart) {
                        // The wave image's drawable must be an AnimationDrawable for this cast to
                        // work.
                        AnimationDrawable animationDrawable = (AnimationDrawable)ivWace.getDrawable();
                        animationDrawable.start();
                    } else {
                        // On stop, the wave returns to its first frame and the playing row is
                        // cleared, so a further payload bind does nothing until startWaveAnim runs
                        // again.
                        AnimationDrawable animationDrawable = (AnimationDrawable)ivWace.getDrawable();
                        animationDrawable.selectDrawable(0);
                        animationDrawable.stop();
                        audioPosition = -1;
                        isWaveAnim = false;

                    // When hearcount is set, the reply is marked as listened and its count goes up
                    // by one: a HeardCount of "7" becomes "8" in both the data and the view. The
                    // flag is then cleared, so each set adds only one.
                    if(hearcount){
                            holder1.ll_qq_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                            data.IsListen = "1";
                            int hear = Integer.parseInt(data.HeardCount);
                            int hear_count = hear+1;
                            String hear_zn = Integer.toString(hear_count);
                            data.HeardCount = hear_zn;
                            holder1.tv_qq_hear.setText(hear_zn);
                            hearcount = false;
                        }
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(FooterItemListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnRvAudioListener(OnRvAudioListener onRvAudioListener) {
        this.onRvAudioListener = onRvAudioListener;
    }
    /**
     * Rebinds only the footer so its spinner starts rotating.
     */
    public void startFooterAnim(){
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex+1);
    }
    /**
     * isFooterAnim stays true so that the footer bind clears the spinner and then resets the flag.
     */
    public void stopFooterAnim(){
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex+1);
    }
    /**
     * The true payload makes onBindViewHolder take the partial path instead of a full rebind.
     */
    public void startWaveAnim(int position) {
        audioPosition = position;
        isWaveAnim = true;
        isWaveStart = true;
        notifyItemChanged(position, true);
    }
    public void stopWaveAnim(int position) {
        isWaveAnim = true;
        isWaveStart = false;
        notifyItemChanged(position, true);
    }
}
