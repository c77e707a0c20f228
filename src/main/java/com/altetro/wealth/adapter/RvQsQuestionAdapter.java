/*
 * Binds a list of question-and-answer rows plus one trailing footer row into a RecyclerView, where
 * the footer doubles as a "load more" control. Data rows occupy positions 0 to lastIndex and the
 * footer always sits at lastIndex + 1, so every method that adds or replaces rows must keep
 * lastIndex in step with the list. Small row updates (wave animation, likes, listen counts, rating
 * icons) work in two steps: a public method stores the row position in one of several marker
 * fields, then calls notifyItemChanged with a payload. The payload overload of onBindViewHolder
 * then applies only the matching partial update and resets that marker. Clicks are passed on to
 * the footer, assess, edit and picture listeners that the host registers.
 */
package com.altetro.wealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.altetro.wealth.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Extends the raw Adapter type, so both bind methods receive a plain ViewHolder and cast it to the
 * footer or row holder based on the position.
 */
public class RvQsQuestionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so addFooterList appends into the same List object the caller passed in.
     * Must not be null, because the constructor reads its size right away.
     */
    private List<AskQuestionInfo.Data> list;
    private Context context;
    private FooterItemEventListener itemClickListener;
    /**
     * Index of the last data row; the footer position is always lastIndex + 1. For an empty list
     * this is -1, which puts the footer at position 0.
     */
    private int lastIndex;
    /**
     * Any value works here as long as it differs from the default type that super.getItemViewType
     * returns for data rows.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * Marker positions for partial refreshes. Each starts at its own negative value, so an idle
     * marker never equals a real position or another idle marker. Each one is reset to that same
     * value once its update has been applied.
     */
    private int audioPosition = -1;
    private int zanPosition = -2;
    private int zan_and_audio = -3;
    private int firstAudioPosition = -4;
    private int levelposition = -5;
    private int assessAudio = -6;
    private int positionthree = -7;
    private int ZanAssess = -8;
    /**
     * Read only when the wave stops. If it is true at that moment, the row is marked as heard, its
     * count goes up by one, and loadyin sends the listen request.
     */
    private boolean isFirstHear = false;
    /**
     * isFooterAnim tells the footer bind that it must act on its animation at all; isShowAnim then
     * picks between starting the rotation and clearing it.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Only read during the footer bind, so a change here shows up on the next rebind of the
     * footer.
     */
    private boolean isAllDataOver = false;
    /**
     * isWaveAnim lets the payload bind act on the wave. isWaveStart picks between starting and
     * stopping it, and the full bind also reads it to restore the animation on a recycled holder.
     */
    private boolean isWaveAnim = false;
    private boolean isWaveStart = false;
    /**
     * Compared with each row's QueUserID and AnsUserID to choose labels, the edit icon and the
     * assess prompt. It is never null, because the SPUtil lookups default to an empty string.
     */
    private String userId;
    private int usertype;
    /**
     * Tells the zan_and_audio branch whether to toggle the like as well as the listen count. That
     * branch clears it after use.
     */
    private boolean queszan = false;

    public onRvAssessListener onRvAssessListener;
    public onEditClickListener onEditClickListener;
    public onQuesPicClickListener onpicClickListener;

    public void setOnItemClickListener(FooterItemEventListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRvAssessListener(RvQsQuestionAdapter.onRvAssessListener onRvAssessListener) {
        this.onRvAssessListener = onRvAssessListener;
    }

    public void setOnEditClickListener(RvQsQuestionAdapter.onEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public void setOnQuesPicClickListene(RvQsQuestionAdapter.onQuesPicClickListener onpicClickListener) {
        this.onpicClickListener = onpicClickListener;
    }

    /**
     * The user id prefers the stored "t_user_name" value and falls back to "user_name" only when
     * the first one is empty.
     */
    public RvQsQuestionAdapter(Context context, List<AskQuestionInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        String trueUserName = SPUtil.getString(context, "t_user_name", "");
        userId = TextUtils.isEmpty(trueUserName) ?
                SPUtil.getString(context, "user_name", "")
                : trueUserName;
        usertype = SPUtil.getInt(context, "UserType");
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so even an empty list shows one item.
        return list.size() + 1;
    }

    /**
     * Swaps in a new list and rebinds everything. lastIndex must be recalculated before the notify
     * call so that the footer lands after the new rows.
     */
    public void updateList(List<AskQuestionInfo.Data> infoList) {
        list = infoList;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * The new rows are inserted where the footer used to be, and the changed range covers them
     * plus the footer that moved down. For example, with 10 rows (lastIndex 9, footer at 10),
     * adding 5 inserts 10–14 and marks 10–15 changed. lastIndex becomes 14, which puts the footer
     * at 15. The notify calls have to run before lastIndex is updated, because they rely on the
     * old value.
     */
    public void addFooterList(List<AskQuestionInfo.Data> listFooter) {
        list.addAll(listFooter);
        notifyItemRangeInserted(lastIndex + 1, listFooter.size());
        notifyItemRangeChanged(lastIndex + 1, listFooter.size() + 1);
        lastIndex = list.size() - 1;
    }

    public void isGetAllDataOver(boolean isOver) {
        isAllDataOver = isOver;
    }

    /**
     * Sends no payload, so the footer goes through the full bind, which starts the rotation.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim is set to true here as well, so the footer bind still acts; it clears the
     * rotation and then resets isFooterAnim itself.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * The payload true routes this to the partial bind. audioPosition records the row so that both
     * bind paths can recognise it.
     */
    public void startWaveAnim(int position) {
        audioPosition = position;
        isWaveAnim = true;
        isWaveStart = true;
        notifyItemChanged(position, true);
    }

    /**
     * Leaves audioPosition unchanged. The payload bind stops the wave only when the given position
     * matches the row stored by startWaveAnim, and then it resets audioPosition to -1.
     */
    public void stopWaveAnim(int position) {
        isWaveAnim = true;
        isWaveStart = false;
        notifyItemChanged(position, true);
    }

    /**
     * upassess resets levelposition once the icon has been redrawn.
     */
    public void upLevel(int position) {
        levelposition = position;
        notifyItemChanged(position, true);
    }

    public void refreshAudoandAssess(int position) {
        assessAudio = position;
        notifyItemChanged(position, true);
    }

    /**
     * With isZan set to true, the partial bind also toggles the like and clears zanPosition.
     */
    public void refreshAudioandZan(int position,boolean isZan) {
        zan_and_audio = position;
        queszan = isZan;
        notifyItemChanged(position, true);
    }

    /**
     * Also called from the like request's success callback. The zanPosition branch of the payload
     * bind toggles the like and resets the marker.
     */
    public void refreshSingle(int position) {
        zanPosition = position;
        notifyItemChanged(position, true);
    }

    public void refreshthree(int position) {
        positionthree = position;
        notifyItemChanged(position, true);
    }

    public void refreshZanAssess(int position) {
        ZanAssess = position;
        notifyItemChanged(position, true);
    }

    /**
     * The position is stored before the request and handed to the callback, which only receives
     * success or failure. The callback uses its own position to rebind the row.
     */
    public void refreshZan(int position, boolean isClick) {

        // The marker is set before the request is sent, so a payload bind of this row that runs
        // before the callback would already toggle the like.
        zanPosition = position;

        // list.get throws for the footer position or any index past the last row, so only data row
        // positions should be passed here.
        AskQuestionInfo.Data data = list.get(position);
        // 点赞
        ZanUtil.toClickZan(context, data.AnswerID, "2", isClick, new RvQsQuestionAdapter.MyOnUploadListener(position));
    }

    /**
     * Keeps the position from when the request was made. On failure, zanPosition is reset so no
     * later payload bind toggles the like. On success, refreshSingle sets the marker again and
     * asks for the rebind.
     */
    private class MyOnUploadListener implements ResultCallback {
        private final int position;

        MyOnUploadListener(int position) {
            this.position = position;
        }

        @Override
        public void onFailed(String errorMsg) {
            zanPosition = -2;
            Utils.showToast(context, "点赞失败");
        }

        @Override
        public void onSucceed() {
            refreshSingle(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised purely by position, so this depends on lastIndex being current
        // whenever the RecyclerView asks.
        if (position == lastIndex + 1)
            return FOOTER_TYPE;
        return super.getItemViewType(position);
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View coachFooter = LayoutInflater.from(context).inflate
                    (R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(coachFooter);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, parent, false);
            return new MyViewHolder(view);
        }
    }

    /**
     * Only the row refresh methods send payloads, and the footer is always refreshed without one,
     * so the cast to MyViewHolder below expects a data row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;

            // The markers are checked in a fixed order, and only the first match is applied on
            // each bind. For example, if audioPosition and zanPosition both point at row 3, only
            // the wave branch runs and zanPosition stays set for a later bind.
            if (position == audioPosition) {
                final View wave = myHolder.view_qr_wave;
                // If isWaveAnim is false, a payload bind for the audio row does nothing.
                if (isWaveAnim) {

                    final AskQuestionInfo.Data data = list.get(position);
                    if (isWaveStart) {

                        // The wave view's background must be an AnimationDrawable; any other
                        // drawable makes this cast throw.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) wave.getBackground();
                        animationDrawable.start();
                    } else {
                        final AnimationDrawable animationDrawable = (AnimationDrawable) wave.getBackground();
                        // Going back to frame 0 before stopping makes the stopped wave show its
                        // first frame.
                        animationDrawable.selectDrawable(0);
                        animationDrawable.stop();
                        // Clearing the marker and the flag stops later payload binds for this row
                        // from landing in the wave branch again.
                        audioPosition = -1;
                        isWaveAnim = false;
                        myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                        myHolder.tv_qr_hear.setText(data.HeardCount);
                        // The rating prompt appears only for the user who asked the question and
                        // only while the answer has not been rated (EvalLevel 0).
                        if (data.QueUserID.equals(userId) && data.EvalLevel==0){
                            myHolder.iv_assess.setVisibility(View.VISIBLE);
                            myHolder.iv_assess.setImageResource(R.drawable.icon_assess);
                        }

                        if (isFirstHear) {
                            myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                            data.IsListen="1";

                            // HeardCount must hold an integer string, or parseInt throws. For
                            // example, "7" becomes "8", and the new value is written back into the
                            // row data.
                            data.HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
                            myHolder.tv_qr_hear.setText(data.HeardCount);
                            isFirstHear = false;
                            loadyin();
                            firstAudioPosition = -4;
                        }
                    }
                }
            } else if (position == levelposition) {
                upassess(myHolder,position);
            } else if (position == assessAudio) {
                // The same row gets both the listen update and the rating icon redraw, and then
                // this marker is cleared.
                upask(myHolder, position);
                upassess(myHolder, position);
                assessAudio = -6;
            } else if (position == positionthree) {
                upask(myHolder, position);
                upzan(myHolder, position);
                upassess(myHolder, position);
                positionthree = -7;
            } else if (position == ZanAssess) {
                upzan(myHolder, position);
                upassess(myHolder, position);
                ZanAssess = -8;
            } else if (position == zanPosition) {
                // Toggles the like based on the view's current selected state rather than the row
                // data. For example, if it is selected and ClickCount is "12", it shows 11 and
                // becomes unselected. If it is unselected with "12", it shows 13 and becomes
                // selected.
                final TextView tv_qq_zan = myHolder.tv_qq_zan;

                tv_qq_zan.startAnimation(Utils.createScaleAnim());
                AskQuestionInfo.Data data = list.get(position);
                int nowCount = 0;
                if (tv_qq_zan.isSelected()) {
                    nowCount = Integer.parseInt(data.ClickCount) - 1;
                    tv_qq_zan.setText(String.valueOf(nowCount));
                    tv_qq_zan.setSelected(false);
                } else {
                    nowCount = Integer.parseInt(data.ClickCount) + 1;
                    tv_qq_zan.setText(String.valueOf(nowCount));
                    tv_qq_zan.setSelected(true);
                }
                // Writing the count back lets a later full bind show the same number.
                data.ClickCount = Integer.toString(nowCount);
                zanPosition = -2;
            } else if (position == zan_and_audio) {

                AskQuestionInfo.Data data = list.get(position);
               // Both sub-branches update the listen count and may show the rating prompt; only
               // the queszan branch also toggles the like.
               if (queszan){
                    upzan(myHolder, position);
                    upask(myHolder,position);
                   if (data.QueUserID.equals(userId) && data.EvalLevel==0){
                       myHolder.iv_assess.setVisibility(View.VISIBLE);
                       myHolder.iv_assess.setImageResource(R.drawable.icon_assess);
                   }
                    zanPosition = -2;
               }else {
                        upask(myHolder,position);
                   if (data.QueUserID.equals(userId) && data.EvalLevel==0){
                       myHolder.iv_assess.setVisibility(View.VISIBLE);
                       myHolder.iv_assess.setImageResource(R.drawable.icon_assess);
                   }
                }

                // Both the marker and the like flag are cleared, so the next refreshAudioandZan
                // call starts from a fresh state.
                zan_and_audio = -3;
               queszan = false;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Same position test as getItemViewType, so the holder here is always the footer holder.
        if (position == lastIndex + 1) {
            final MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;

            View itemView = myFooterViewHolder.itemView;
            // The listener is used here without a null check, so setOnItemClickListener must be
            // called before the footer can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });

            // After a start, isFooterAnim stays true, so any later footer rebind starts the
            // rotation again. Only the stop path clears the flag.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            // Visibility is set again on every bind, because an earlier bind may have hidden this
            // holder.
            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // Once all data is loaded, a list shorter than 10 hides the footer but keeps its
                // space (INVISIBLE), and the method returns without setting the text. For example,
                // 6 rows hide the footer, while 25 rows hide the spinner and show the end-of-data
                // text.
                if (list.size() < 10) {
                    itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                myFooterViewHolder.tv_title.setText("没有更多数据了");
            } else {
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final AskQuestionInfo.Data data = list.get(position);

            // The one-character string "1" is only a placeholder. The image span covers character
            // 0 to 1, so the icon is drawn in its place before the question text.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text outside the span.
            final SpannableStringBuilder builder = new SpannableStringBuilder(1 + "");
            CenteredImageSpan span = new CenteredImageSpan(context, R.drawable.icon_question);
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" " + data.QuestionContent);

            myHolder.tv_qq_title.setText(builder);

            // If the asker's display name is empty, the raw asker user id is shown instead.
            if (TextUtils.isEmpty(data.QueTrueName)) {
                myHolder.tv_qq_name.setText(data.QueUserID);
            } else {
                myHolder.tv_qq_name.setText(data.QueTrueName);
            }

            // "0" hides the role icon, "1" shows one image, and any other value shows the other.
            // The field must not be null, because equals is called on it.
            if (data.QueRoleID.equals("0")) {
                myHolder.iv_ques_rold.setVisibility(View.GONE);
            } else if (data.QueRoleID.equals("1")) {
                myHolder.iv_ques_rold.setVisibility(View.VISIBLE);
                myHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_zhuanshi);
            } else {
                myHolder.iv_ques_rold.setVisibility(View.VISIBLE);
                myHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_huangguan);
            }

            if (data.UserType.equals("1")) {
                myHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
            } else if (data.UserType.equals("2")) {
                myHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
            }
            myHolder.iv_qru_rold.setVisibility(View.VISIBLE);

            // The answerer's name falls back to the id when empty and is cut to its first five
            // characters when longer. For example, a seven-character name shows only its first
            // five.
            if (TextUtils.isEmpty(data.TrueName)) {
                myHolder.tv_laoshi_name.setText(data.AnsUserID);
            } else if(data.TrueName.length()>5) {
                String datatName = data.TrueName.substring(0, 5);
                myHolder.tv_laoshi_name.setText(datatName);
            }else {
                myHolder.tv_laoshi_name.setText(data.TrueName);
            }

            // The edit icon is shown only when the current user wrote the answer.
            if (data.AnsUserID.equals(userId)){
                myHolder.iv_edit.setVisibility(View.VISIBLE);
            }else {
                myHolder.iv_edit.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(data.AnswerDesc)) {
                myHolder.tv_qq_info.setVisibility(View.GONE);
            } else {
                myHolder.tv_qq_info.setVisibility(View.VISIBLE);
                myHolder.tv_qq_info.setText(data.AnswerDesc);
            }
            if (TextUtils.isEmpty(data.RecordTime)) {
                myHolder.tv_qr_length.setText("0");
            } else {
                myHolder.tv_qr_length.setText(data.RecordTime);
            }

            myHolder.tv_qr_hear.setText(data.HeardCount);
            myHolder.tv_qq_zan.setText(data.ClickCount);

            String time = Utils.simpleDateStyle(data.RegTime);
            myHolder.tv_qr_date.setText(time);

            // Both portraits use the same options object; the argument passed is the one
            // ImageLoadCacheUtil takes for portrait options.
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, myHolder.iv_anwer_pic, options);
            ImageLoadCacheUtil.displayPicture(data.QueUserImage, myHolder.iv_ques_pic, options);

            // The voice section appears only when the row has an answer recording.
            if (TextUtils.isEmpty(data.AnswerRecord)) {
                myHolder.ll_voice.setVisibility(View.GONE);
            } else {
                myHolder.ll_voice.setVisibility(View.VISIBLE);
            }

            myHolder.ll_hear.setVisibility(View.GONE);

            final View view = myHolder.itemView;
            final LinearLayout ll_audio = myHolder.ll_qr_audio;
            final TextView tvZan = myHolder.tv_qq_zan;
            // A recycled holder may still be running another row's wave. The wave starts only when
            // this row is the active audio row with playback started; otherwise it is reset to
            // frame 0 and stopped.
            AnimationDrawable waveAnim = (AnimationDrawable) myHolder.view_qr_wave.getBackground();
            if (position == audioPosition && isWaveStart) {
                waveAnim.start();
            } else {
                waveAnim.selectDrawable(0);
                waveAnim.stop();
            }
            // Turns the rating button back on, because upassess disables it during partial
            // updates.
            myHolder.iv_assess.setEnabled(true);
            // A row that has not been heard ("0") gets a coloured background that depends on the
            // user: asker, answerer or anyone else. A heard row always gets the grey background.
            // The asker check runs first, so a user who is both asker and answerer sees the asker
            // label.
            if (data.IsListen.equals("0")) {
                if(userId.equals(data.QueUserID)){
                    myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_blue);
                    myHolder.tv_qr_audio.setText("免费收听");
                }else if(userId.equals(data.AnsUserID)){
                    myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                    myHolder.tv_qr_audio.setText("我的回答");
                }else{
                    myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_yellow);
                    myHolder.tv_qr_audio.setText("我要偷偷听");
                } if (data.EvalLevel==1){
                    myHolder.iv_assess.setImageResource(R.drawable.good_pressed);
                    myHolder.iv_assess.setVisibility(View.VISIBLE);
                }else if (data.EvalLevel==2){
                    myHolder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
                    myHolder.iv_assess.setVisibility(View.VISIBLE);
                }else if (data.EvalLevel==3){
                    myHolder.iv_assess.setImageResource(R.drawable.notgood_pressed);
                    myHolder.iv_assess.setVisibility(View.VISIBLE);
                }else {
                    myHolder.iv_assess.setVisibility(View.GONE);
                }
            } else {
                myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                if(userId.equals(data.QueUserID)){
                    myHolder.tv_qr_audio.setText("免费收听");
                }else if(userId.equals(data.AnsUserID)){
                    myHolder.tv_qr_audio.setText("我的回答");
                }else{
                    myHolder.tv_qr_audio.setText("我要偷偷听");
                }

                // Hidden first, so that once the row is heard, a non-asker with level 0, or any
                // level outside 1 to 3, ends up with no icon.
                myHolder.iv_assess.setVisibility(View.GONE);
                if (data.EvalLevel==0 && data.QueUserID.equals(userId)){
                    myHolder.iv_assess.setImageResource(R.drawable.icon_assess);
                    myHolder.iv_assess.setVisibility(View.VISIBLE);
                }else {
                    if (data.EvalLevel==1){
                        myHolder.iv_assess.setImageResource(R.drawable.good_pressed);
                        myHolder.iv_assess.setVisibility(View.VISIBLE);
                    }else if (data.EvalLevel==2){
                        myHolder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
                        myHolder.iv_assess.setVisibility(View.VISIBLE);
                    }else if (data.EvalLevel==3){
                        myHolder.iv_assess.setImageResource(R.drawable.notgood_pressed);
                        myHolder.iv_assess.setVisibility(View.VISIBLE);
                    }
                }

            }

            // IsClick must be an integer string; any positive value marks the like as already
            // given.
            if (Integer.parseInt(data.IsClick) > 0) {
                tvZan.setSelected(true);
            } else {
                tvZan.setSelected(false);
            }

            // The position is captured once, at bind time. The item, audio, like and portrait
            // listeners use this value, while the assess, edit and picture listeners use the bound
            // position.
            final int index = myHolder.getLayoutPosition();
            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(view, index);
                    }
                });

                ll_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(index);
                    }
                });

                // Passes the view's current selected state, which tells the host whether the like
                // is currently set.
                tvZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isClick = tvZan.isSelected();
                        itemClickListener.onItemLongPress(tvZan, index, isClick);
                    }
                });

                myHolder.iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onPositionChanged(index);

                    }
                });
            }

            // The click is passed on only while the captured row's EvalLevel is 0. Because the row
            // object is captured, a rating written into it later stops further clicks without a
            // rebind.
            if (onRvAssessListener != null) {
                myHolder.iv_assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.EvalLevel==0){
                            onRvAssessListener.onItemClick(position);
                        }
                    }
                });
            }
            if (onEditClickListener != null) {
                myHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEditClickListener.onEditClick(view,position);
                    }
                });
            }

            if (onpicClickListener != null) {
                myHolder.iv_ques_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onpicClickListener.onPicClick(view,position);
                    }
                });
            }
        }
    }

    /**
     * Always makes the rating icon visible: level 0 shows the prompt, and levels 1 to 3 show their
     * images. It then disables the button and clears levelposition, whichever branch called it.
     */
    private void upassess(final MyViewHolder myHolder, int position) {
        final AskQuestionInfo.Data data = list.get(position);
        myHolder.iv_assess.setVisibility(View.VISIBLE);
        if (data.EvalLevel == 0) {
            myHolder.iv_assess.setImageResource(R.drawable.icon_assess);
        } else if (data.EvalLevel == 1) {
            myHolder.iv_assess.setImageResource(R.drawable.good_pressed);
        } else if (data.EvalLevel == 2) {
            myHolder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
        } else if (data.EvalLevel == 3) {
            myHolder.iv_assess.setImageResource(R.drawable.notgood_pressed);
        }
        // The button stays disabled until the next full bind of this holder enables it again.
        myHolder.iv_assess.setEnabled(false);
        levelposition = -5;
    }


    /**
     * Uses the same toggle rule as the zanPosition branch, but leaves every marker untouched; the
     * callers clear their own marker.
     */
    private void upzan(final MyViewHolder myHolder, int position) {
        int nowCount = 0;
        AskQuestionInfo.Data data = list.get(position);
        final TextView tv_qq_zan = myHolder.tv_qq_zan;
        if (tv_qq_zan.isSelected()) {
            nowCount = Integer.parseInt(data.ClickCount) - 1;
            tv_qq_zan.setText(String.valueOf(nowCount));
            tv_qq_zan.setSelected(false);
        } else {
            nowCount = Integer.parseInt(data.ClickCount) + 1;
            tv_qq_zan.setText(String.valueOf(nowCount));
            tv_qq_zan.setSelected(true);
        }
        data.ClickCount = Integer.toString(nowCount);
    }

    /**
     * Each call marks the row as heard and raises HeardCount by one, for example "3" to "4".
     * Calling it twice for one listen counts that listen twice.
     */
    private void upask(MyViewHolder myHolder, int position) {
        myHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
        AskQuestionInfo.Data data = list.get(position);
        data.IsListen="1";
        data.HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
        myHolder.tv_qr_hear.setText(data.HeardCount);

    }

    /**
     * Picks the row at firstAudioPosition, which must be a valid data index when this runs. The
     * request is sent as a GET, because this StringRequest constructor takes only a URL. The
     * response body is ignored; a network error only shows a toast.
     */
    private void loadyin() {
        AskQuestionInfo.Data data = list.get(firstAudioPosition);
        // The query carries the row's AnswerID, the current user id and the answerer's id, joined
        // into the URL as they are.
        String addr ="https://api.example/cctv/AppInterface/SecretlyListen?RecordID=" + data.AnswerID + "&Type=0&SLUserID="+userId+"&UserID="+data.AnsUserID;
        StringRequest postRequest = new StringRequest(addr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(context, "网络繁忙，请稍后再试");
            }
        });
        VolleyQueueHolder.getRequestQueue(context).add(postRequest);
    }

    /**
     * Looks up every child view once per holder, so binds only set values and listeners. The
     * fields are named differently from some of the layout ids they hold, for example tv_qq_title
     * holds tv_title_ques.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ques_pic, iv_anwer_pic,iv_assess,iv_qru_rold,iv_ques_rold,iv_edit;
        View view_qr_wave;
        TextView tv_qq_title, tv_qq_name, tv_laoshi_name, tv_qr_audio, tv_qr_length, tv_qq_info,
                tv_qr_hear, tv_qr_date, tv_qq_zan;
        LinearLayout ll_voice, ll_hear, ll_qr_audio ;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_ques_pic = (ImageView) itemView.findViewById(R.id.iv_ques_pic);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ll_hear = (LinearLayout) itemView.findViewById(R.id.ll_hear);
            tv_qq_title = (TextView) itemView.findViewById(R.id.tv_title_ques);
            tv_qq_name = (TextView) itemView.findViewById(R.id.tv_name_ques);
            ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);
            iv_anwer_pic = (ImageView) itemView.findViewById(R.id.iv_anwer_pic);
            tv_laoshi_name = (TextView) itemView.findViewById(R.id.tv_laoshi_name);
            ll_qr_audio = (LinearLayout) itemView.findViewById(R.id.ll_qr_audio);
            view_qr_wave = (View)  itemView.findViewById(R.id.view_qr_wave);
            tv_qr_audio = (TextView) itemView.findViewById(R.id.tv_qr_audio);
            tv_qr_length = (TextView) itemView.findViewById(R.id.tv_qr_length);
            tv_qq_info = (TextView) itemView.findViewById(R.id.tv_qq_info);
            iv_assess = (ImageView) itemView.findViewById(R.id.iv_assess);
            iv_qru_rold = (ImageView) itemView.findViewById(R.id.iv_qru_rold);
            tv_qr_date = (TextView) itemView.findViewById(R.id.tv_qr_date);
            tv_qq_zan = (TextView) itemView.findViewById(R.id.tv_qq_zan);
            tv_qr_hear = (TextView) itemView.findViewById(R.id.tv_qr_hear);
            iv_ques_rold = (ImageView) itemView.findViewById(R.id.iv_ques_rold);
        }
    }

    /**
     * Receives the row position when the rating button is tapped on a row that has not been rated.
     */
    public interface onRvAssessListener{
        void onItemClick(int position);
    }

    public interface onEditClickListener{
        void onEditClick(View view, int position);
    }

    public interface onQuesPicClickListener{
        void onPicClick(View view, int position);
    }

}
