/*
 * Binds the answers to one question into a RecyclerView, plus one footer row after the last answer
 * that offers to load more or reports the end. A full bind fills the whole row. The audio button's
 * colour and label depend on three things: whether the answer was heard, whether the signed-in
 * user posted the topic, and whether they wrote the answer. Partial binds, started by
 * notifyItemChanged with a payload, only start or stop the wave animation or apply a like toggle,
 * so the portrait is not reloaded. Public methods set shared flags (audioPosition, isWaveAnim,
 * isWaveStart, zanPosition, hearcount) before they notify, and the next bind reads those flags.
 * lastIndex must follow the list size, because the footer sits at lastIndex + 1.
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
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 功能：单问题回复列表
 */
public class RvQsDiscAnswerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuesDiscAnswerInfo.Data> list;
    /**
     * Index of the last answer, list.size() - 1. For example, with 5 answers it is 4 and the
     * footer is at position 5. Every method that changes the list must update it.
     */
    private int lastIndex;
    /**
     * Row whose wave animation is running. -2 matches no row.
     */
    private int audioPosition = -2;
    /**
     * Row whose next payload bind applies a like toggle. It is reset to -2 once that toggle is
     * applied.
     */
    private int zanPosition = -2;
    /**
     * Marks a pending change to the footer's spinner. isShowAnim then picks start or stop.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    private boolean isWaveAnim = false;//播放动画
    private boolean isWaveStart = false;//开始动画还是停止动画
    /**
     * Whether the footer is shown at all. Together with isAllDataOver it picks the footer's text.
     */
    private boolean isSee = false;
    /**
     * When true, the next bind that stops the wave animation marks that answer as heard and raises
     * its heard count.
     */
    private boolean hearcount = false;
    private String muserid;
    private int musertype;

    /**
     * 底部加载布局
     */
    private static final int FOOTER_TYPE = 22;

    private FooterItemListener itemClickListener;
    public onEditClickListener onEditClickListener;


    /**
     * Keeps the list reference it is given, so later appends in addFooterList change the caller's
     * list too. The user name and user type are read from preferences only here, and every bind
     * compares answers against these stored values.
     */
    public RvQsDiscAnswerAdapter(Context context, List<QuesDiscAnswerInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        muserid = SPUtil.getString(context,"user_name","");
        musertype = SPUtil.getInt(context,"UserType");
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. An empty list still gives a count of 1, the footer alone.
        return list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the slot after the last answer is the footer. Every other row gets the default view
        // type.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Only sets the flag. The footer changes the next time it is bound.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    public void isSeeFooter(boolean isSee) {
        this.isSee = isSee;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer branch sets the click handler, the spinner and the text.
        if (position == lastIndex + 1) {// 底部布局
            MyFooterViewHolder viewHolder = (MyFooterViewHolder) holder;
            final View itemView = viewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onFooterClick();
                }
            });

            // The spinner is changed only after startFooterAnim or stopFooterAnim. While the
            // spinner is started, each rebind restarts the rotation. Applying a stop clears
            // isFooterAnim, so later binds leave the spinner alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation roundAnim = Utils.createRotateAnim();
                    viewHolder.iv_pb_footer.startAnimation(roundAnim);
                } else {
                    viewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Footer states: if isSee is false the footer is hidden. If more data remains it shows
            // the spinner and "load more". If all data is loaded, it shows "no more" only when
            // there are more than 10 answers. For example, 8 answers that are all loaded leave it
            // invisible. INVISIBLE keeps the row's space.
            if (isSee) {
                itemView.setVisibility(View.VISIBLE);
                if (!isAllDataOver) {
                    viewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                    viewHolder.tv_title.setText("点击加载更多");
                } else {
                    if (list.size() > 10) {
                        viewHolder.iv_pb_footer.setVisibility(View.GONE);
                        viewHolder.tv_title.setText("没有更多数据了");
                    } else {
                        // The footer is made visible again whenever it is bound with isSee set and
                        // more to show.
                        itemView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final QuesDiscAnswerInfo.Data data = list.get(position);
            //讲师名称
            if (TextUtils.isEmpty(data.TrueName)){
                myViewHolder.tv_laoshi_name.setText(data.UserID);
            }else {
                myViewHolder.tv_laoshi_name.setText(data.TrueName);
            }
            myViewHolder.tv_qq_title.setVisibility(View.GONE);
            // The wave view's background must be an AnimationDrawable.
            AnimationDrawable waveAnim = (AnimationDrawable) myViewHolder.view_qr_wave.getBackground();
            // Only the row at audioPosition animates, and only while playing. Any other row,
            // recycled ones included, is stopped and reset to frame 0, so a reused view never
            // keeps another row's animation.
            if (position == audioPosition && isWaveStart) {
                waveAnim.start();
            } else {
                waveAnim.selectDrawable(0);
                waveAnim.stop();
            }

            // A UserType of "1" or "2" picks a role icon.
            if (data.UserType.equals("1")){
                myViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
            }else if (data.UserType.equals("2")){
                myViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
            }else {
                    // Only the "else" branch hides the role icon; the other branches show it
                    // again, so a recycled view that was hidden gets its icon back.
                    myViewHolder.iv_qru_rold.setVisibility(View.GONE);
            }

            // HeardCount and ClickCount are strings and are shown as they are.
            myViewHolder.tv_qr_hear.setText(data.HeardCount);
            myViewHolder.tv_qq_zan.setText(data.ClickCount);
            //发布时间

            String date = Utils.simpleDateStyle(data.RegTime);
            myViewHolder.tv_qr_date.setText(date);
            //音频时长
            if (TextUtils.isEmpty(data.RecordTime)) {
                myViewHolder.tv_qr_length.setText("0");
            } else {
                myViewHolder.tv_qr_length.setText(data.RecordTime);
            }

            // Unheard answers: if the viewer posted the topic, the button is blue ("free listen"),
            // or the "chen" style with "my answer" when the viewer wrote the answer. Otherwise an
            // ordinary user's answer is red and any other role's is yellow. Both switch to "my
            // answer" when the viewer wrote it. Example: the viewer is not the topic owner,
            // UserType is "0", and the viewer is not the author, so the button is red with
            // "limited free listen".
            if (data.IsListen.equals("0")) {//未听过
                if (muserid.equals(data.TopicUserID)){  //话题发布人身份查看
                    if (!muserid.equals(data.UserID)) {
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_blue);
                        myViewHolder.tv_qr_audio.setText("免费收听");
                    } else {
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                        myViewHolder.tv_qr_audio.setText("我的回答");
                    }
                } else { //普通查看

                    if (data.UserType.equals("0")){//普通用户
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_red);
                        myViewHolder.tv_qr_audio.setText("限时免费听");
                        if (muserid.equals(data.UserID)){   //用户自己
                            myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                            myViewHolder.tv_qr_audio.setText("我的回答");
                        }
                    }else {  //话题以外的讲师回复
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_yellow);
                        myViewHolder.tv_qr_audio.setText("我要偷偷听");
                        if (muserid.equals(data.UserID)){  //讲师看自己的信息
                            myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                            myViewHolder.tv_qr_audio.setText("我的回答");
                        }
                    }

                }
            } else { //该语音读过
                // Heard answers always get the grey background. Their labels follow the same rules
                // as unheard ones.
                myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);

                if (!muserid.equals(data.TopicUserID)){     //话题不是当前用户发布
                    if (data.UserType.equals("0")){
                        myViewHolder.tv_qr_audio.setText("限时免费听");
                        if (muserid.equals(data.UserID)){
                            myViewHolder.tv_qr_audio.setText("我的回答");
                        }
                    }else {
                        myViewHolder.tv_qr_audio.setText("我要偷偷听");
                        if (muserid.equals(data.UserID)){
                            myViewHolder.tv_qr_audio.setText("我的回答");
                        }
                    }
                }else {         // 话题是当前用户发布
                    if (muserid.equals(data.UserID)) {
                        myViewHolder.tv_qr_audio.setText("我的回答");
                    } else {
                        myViewHolder.tv_qr_audio.setText("免费收听");
                    }
                }
            }

            //内容部分
            if(TextUtils.isEmpty(data.DiscussionDesc)){
                myViewHolder.tv_qq_info.setVisibility(View.GONE);
            }else {
                myViewHolder.tv_qq_info.setVisibility(View.VISIBLE);
                myViewHolder.tv_qq_info.setText(data.DiscussionDesc);
            }

            //讲师头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, myViewHolder.iv_anwer_pic, options);

            if(TextUtils.isEmpty(data.DiscussionRecord)){
                myViewHolder.ll_voice.setVisibility(View.GONE);
            }else {
                myViewHolder.ll_voice.setVisibility(View.VISIBLE);
            }

            myViewHolder.ll_hear.setVisibility(View.GONE);
            myViewHolder.ll_vis.setVisibility(View.GONE);
            // The ll_get block is shown only when the viewer wrote this answer and their stored
            // user type is 2.
            if (data.UserID.equals(muserid)&& musertype==2) {
                myViewHolder.ll_get.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.ll_get.setVisibility(View.GONE);
            }

            //监听
            final int index = myViewHolder.getLayoutPosition();
            final View view = myViewHolder.itemView;
            final LinearLayout ll_qr_audio = myViewHolder.ll_qr_audio;
            final TextView tvZan = myViewHolder.tv_qq_zan;
            // IsClick must be a decimal integer string, because parseInt throws otherwise. A value
            // above 0 means the viewer already liked the answer. This selected state decides
            // whether a like toggle adds or removes one.
            if(Integer.parseInt(data.IsClick)>0){
                tvZan.setSelected(true);
            }else {
                tvZan.setSelected(false);
            }
            // The avatar, audio and like handlers are attached only if a listener is set.
            if (itemClickListener != null) {
                myViewHolder.iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(view, index);
                    }
                });
                ll_qr_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onPositionSelected(index);
                    }
                });

                //点赞
                tvZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the like view, the row and its current liked state. The count
                        // changes only after refreshZan succeeds.
                        boolean isSelected = tvZan.isSelected();
                        itemClickListener.onItemLongPress(tvZan,index,isSelected);
                    }
                });

            }

            if (onEditClickListener!=null){
                myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position given to this bind, not the layout position.
                        onEditClickListener.onEditClick(view,position);
                    }
                });
            }

        }
    }

    /**
     * An empty or null payload falls back to a full bind. Any other payload runs only the wave or
     * like update, and the holder must be an answer row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {// 局部刷新，不执行图片重新加载
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            View view_giv_wave = myViewHolder.view_qr_wave;
            TextView ivZan = myViewHolder.tv_qq_zan;
            // The audio check comes first. A row that matches both audioPosition and zanPosition
            // gets only the wave handling in this bind.
            if (audioPosition == position) {
                if (isWaveAnim) {
                    QuesDiscAnswerInfo.Data data = list.get(position);
                    if (isWaveStart) {//播放动画
                        AnimationDrawable animation = (AnimationDrawable) view_giv_wave.getBackground();
                        animation.start();
                    } else {//关闭动画
                        // Stopping resets the wave to frame 0. It also clears audioPosition and
                        // isWaveAnim, so this row no longer counts as playing, and turns the
                        // button grey.
                        AnimationDrawable animation = (AnimationDrawable) view_giv_wave.getBackground();
                        animation.selectDrawable(0);
                        animation.stop();
                        audioPosition = -2;
                        isWaveAnim = false;
                        myViewHolder.tv_qr_hear.setText(data.HeardCount);
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                        // Set by refreshHear(true) before this bind runs. If the answer was
                        // unheard, HeardCount goes up by one, for example "12" becomes "13", and
                        // IsListen becomes "1". An answer already heard keeps its count. Either
                        // way the flag is cleared.
                        if (hearcount) {
                            myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                            if (data.IsListen.equals("0")) {
                                data.HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
                            }
                            data.IsListen = "1";
                            myViewHolder.tv_qr_hear.setText(data.HeardCount);
                            hearcount = false;
                        }
                    }
                }
            } else if (position == zanPosition) {//点赞
                ivZan.startAnimation(Utils.createScaleAnim());
                QuesDiscAnswerInfo.Data data = list.get(position);
                int zanCount;
                // The toggle direction comes from the view's selected state. Example: ClickCount
                // "5" while selected shows 4 and unselects. While unselected it shows 6 and
                // selects. The new count is written back to the data, so full binds show it.
                if (ivZan.isSelected()) {
                    zanCount = Integer.parseInt(data.ClickCount)- 1;
                    ivZan.setText(String.valueOf(zanCount));
                    ivZan.setSelected(false);
                } else {
                    zanCount = Integer.parseInt(data.ClickCount)+ 1;
                    ivZan.setText(String.valueOf(zanCount));
                    ivZan.setSelected(true);
                }
                data.ClickCount = Integer.toString(zanCount);
                // Cleared so that a later payload bind of this row does not toggle the like again.
                zanPosition = -2;
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type gets the footer layout. Every other type gets the answer layout.
        if (FOOTER_TYPE == viewType) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(bottomView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, parent, false);
            return new MyViewHolder(view);
        }
    }


    /**
     * item视图
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_hear,ll_get,ll_vis,ll_voice;
        TextView tv_qq_title;
        ImageView iv_anwer_pic,iv_assess,iv_qru_rold,iv_edit;
        TextView tv_laoshi_name;
        LinearLayout ll_qr_audio;
        View view_qr_wave;
        TextView tv_qr_audio,tv_qr_length,tv_qq_zan,tv_qr_date,tv_qr_hear,tv_qq_info;

        /**
         * Looks up each child view once, so binds reuse the references.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            ll_hear = (LinearLayout) itemView.findViewById(R.id.ll_hear);
            ll_get = (LinearLayout) itemView.findViewById(R.id.ll_ques_get);
            tv_qq_title = (TextView) itemView.findViewById(R.id.tv_title_ques);
            ll_vis = (LinearLayout) itemView.findViewById(R.id.ll_vis);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);

            iv_anwer_pic = (ImageView) itemView.findViewById(R.id.iv_anwer_pic);
            tv_laoshi_name = (TextView) itemView.findViewById(R.id.tv_laoshi_name);
            ll_qr_audio = (LinearLayout) itemView.findViewById(R.id.ll_qr_audio);
            view_qr_wave = itemView.findViewById(R.id.view_qr_wave);
            tv_qr_audio = (TextView) itemView.findViewById(R.id.tv_qr_audio);
            tv_qr_length = (TextView) itemView.findViewById(R.id.tv_qr_length);
            tv_qq_info = (TextView) itemView.findViewById(R.id.tv_qq_info);
            iv_assess = (ImageView) itemView.findViewById(R.id.iv_assess);
            iv_qru_rold = (ImageView) itemView.findViewById(R.id.iv_qru_rold);
            tv_qr_date= (TextView) itemView.findViewById(R.id.tv_qr_date);
            tv_qq_zan = (TextView) itemView.findViewById(R.id.tv_qq_zan);
            tv_qr_hear = (TextView) itemView.findViewById(R.id.tv_qr_hear);
        }
    }

    /**
     * 刷新底部
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        /**
         * Holds the footer's spinner and text views.
         */
        public MyFooterViewHolder(View itemView) {
            super(itemView);

            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 更新list
     *
     * @param listGrid
     */
    public void updateList(List<QuesDiscAnswerInfo.Data> listGrid) {
        // Replaces the list reference and recomputes lastIndex before the full redraw, so the
        // footer slot is correct.
        this.list = listGrid;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void addFooterList(List<QuesDiscAnswerInfo.Data> listGrid) {
        // Appends to the current list object. Example: 10 answers plus 5 new ones are inserted at
        // positions 10 to 14. The changed range 10 to 15 includes the footer, now at 15. Then
        // lastIndex becomes 14. Both notifications use the old lastIndex, so it must be updated
        // after them.
        list.addAll(listGrid);
        notifyItemRangeInserted(lastIndex + 1, listGrid.size());
        notifyItemRangeChanged(lastIndex + 1, listGrid.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 开启底部动画
     */
    public void startFooterAnim() {
        // Both this method and stopFooterAnim set isFooterAnim. The footer's next bind then starts
        // or stops the spinner, and only the footer row is rebound.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 关闭底部动画
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 播放音频，开启动画
     *
     * @param position
     */
    public void startWaveAnim(int position) {
        // Records the playing row and rebinds only that row with a payload, which starts the wave
        // there without reloading the portrait.
        this.audioPosition = position;
        this.isWaveAnim = true;
        this.isWaveStart = true;
        notifyItemChanged(position, Boolean.TRUE);
    }

    /**
     * 音频播放完成或者切换，停止动画
     *
     * @param position
     */
    public void stopWaveAnim(int position) {
        // Leaves audioPosition as it is. The payload bind stops the animation only if position
        // equals audioPosition, and that bind clears audioPosition itself.
        this.isWaveAnim = true;
        this.isWaveStart = false;
        notifyItemChanged(position, Boolean.TRUE);
    }

    /**
     * 点赞
     *
     * @param position
     */
    public void refreshZan(int position, boolean zan) {
        // zanPosition is set before the request; onSucceed refreshes the row given to its own
        // listener, so a second like started before the first one returns does not affect it.
        this.zanPosition = position;
        QuesDiscAnswerInfo.Data data = list.get(position);
        // Sends the like request for this answer's DiscussionID. The row's count and state change
        // only when the callback reports success.
        ZanUtil.toClickZan(context, data.DiscussionID, "3", zan, new MyOnUploadListener(position));
    }

    /**
     * Holds the row index from the time of the request, so the callback refreshes that row.
     */
    private class MyOnUploadListener implements ResultCallback {
        private final int position;

        MyOnUploadListener(int position) {
            this.position = position;
        }

        @Override
        public void onSucceed() {
            refreshSingle(position);
        }

        @Override
        public void onFailed(String msg) {
            // On failure it only shows a toast, and the count and liked state stay as they were.
            Utils.showToast(context, "点赞失败");
        }
    }


    /**
     * 类比之原来的item刷新
     */
    public void refreshSingle(int position) {
        // Marks the row for a like toggle and rebinds it with a payload. Calling it directly also
        // toggles the like.
        this.zanPosition = position;
        notifyItemChanged(position, Boolean.TRUE);
    }

    public void refreshHear(boolean heart) {
        // Must be called before the stopping bind of stopWaveAnim runs, so that the heard count is
        // updated.
        this.hearcount = heart;
    }

    /**
     * 添加监听
     */
    public void setOnItemClickListener(FooterItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 添加监听
     */
    public void setOnEditClickListener(onEditClickListener OnEditClickListener) {
        this.onEditClickListener = OnEditClickListener;
    }
    public interface onEditClickListener {
        void onEditClick(View view, int position);
    }
}
