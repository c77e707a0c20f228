/*
 * Shows a list of question entries in a RecyclerView with one footer row after the last entry,
 * using three row layouts: unanswered questions (AnswerID "0"), answered questions with audio,
 * avatars and rating icons, and a footer that loads more entries when tapped. A full bind rebuilds
 * a row from its AskQuestionInfo.Data entry. The public refresh methods store the target position
 * in one of several marker fields and post a payload notification. The payload bind then finds
 * which marker matches the row, patches only the affected views and counters, and resets that
 * marker. Taps are passed to the FooterItemEventListener, edit and assess listeners along with the
 * row position captured at bind time.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.altetro.wealth.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Row positions 0..lastIndex map to list entries and position lastIndex + 1 is the footer, so
 * lastIndex must be recomputed every time the list changes.
 */
public class RvMeQeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FooterItemEventListener itemClickListener;
    public RvMeQeryAdapter.onEditClickListener onEditClickListener;
    public RvMeQeryAdapter.onRvAssessListener onRvAssessListener;
    private Context context;
    private List<AskQuestionInfo.Data> list;
    /**
     * The marker fields start at distinct negative values so no real adapter position can match
     * them until a refresh method stores one; audioPosition goes back to -1 when playback stops.
     */
    private int zanPosition = -2, audioPosition = -1;

    /**
     * View type codes returned by getItemViewType; answered rows use the default type from the
     * superclass.
     */
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;
    /**
     * isFooterAnim tells the footer bind to touch the spinner at all, and isShowAnim chooses
     * between starting and clearing its rotation.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    private int lastIndex;
    /**
     * isWaveAnim arms the payload audio branch and isWaveStart chooses between starting and
     * stopping the wave drawable.
     */
    private boolean isWaveAnim = false;
    private boolean isWaveStart = false;
    /**
     * Set by refreshHear and read once, when playback stops, to add one to the heard count.
     */
    private boolean hearcount = false;
    /**
     * Chooses whether the zan_and_audio payload also updates the zan counter along with the listen
     * count.
     */
    private boolean queszan = false;
    private int zan_and_audio = -3;
    /**
     * Current user id read once in the constructor; it is compared with AnsUserID and QueUserID to
     * decide edit and assess visibility.
     */
    private String userid;
    private int levelposition = -5;
    private int assessAudio = -6;
    private int positionthree = -7;
    private int ZanAssess = -8;


    /**
     * The list reference is kept as given, not copied, so addFooterList later appends into the
     * caller's list.
     */
    public RvMeQeryAdapter(Context context, List<AskQuestionInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        // The default is "", so with no stored user the comparisons against it match only entries
        // whose user ids are empty.
        userid = SPUtil.getString(context, "user_name", "");
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows the footer at position 0
        // (lastIndex is -1).
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the list lookup, because position list.size() has no entry.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        // AnswerID is dereferenced here, so every entry needs a non-null AnswerID; the same "0"
        // test in onBindViewHolder picks the matching holder class.
        if (list.get(position).AnswerID.equals("0")) {
            return UN_ANSWER_TYPE;
        }

        return super.getItemViewType(position);
    }

    /**
     * Only stores the flag; the footer shows the new state on its next bind.
     */
    public void isGetAllDataOver(boolean isAllData) {
        this.isAllDataOver = isAllData;
    }

    /**
     * Full bind; every view a recycled holder may carry from another entry is set again here, so
     * the order of the role and assess steps below matters.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {

        if (position == lastIndex + 1) {
            final MyFooterViewHolder holder = (MyFooterViewHolder) viewHolder;
            View itemView = holder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer click listener is called without a null check, so
                    // setOnItemClickListener must run before the footer can be tapped.
                    itemClickListener.onFooterClick();
                }
            });
            // After stopFooterAnim, the next bind clears the rotation and resets isFooterAnim, so
            // later binds leave the spinner alone until startFooterAnim runs again.
            if (isFooterAnim) {
                if (isShowAnim) {
                    //开启刷新动画
                    RotateAnimation animation = Utils.createRotateAnim();
                    holder.iv_pb_footer.startAnimation(animation);

                } else {
                    holder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Made visible first so a footer hidden by an earlier bind shows again once the list
            // is longer or not fully loaded.
            itemView.setVisibility(View.VISIBLE);
            // With everything loaded and at most 10 entries the footer is hidden: 8 entries leaves
            // an invisible footer, while 25 entries hides the spinner and shows the end-of-data
            // text.
            if (isAllDataOver) {
                if (list.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                holder.iv_pb_footer.setVisibility(View.GONE);
                holder.tv_title.setText("没有更多数据了");

            } else {
                holder.iv_pb_footer.setVisibility(View.VISIBLE);
                holder.tv_title.setText("点击加载更多");
            }
        } else {
            final AskQuestionInfo.Data detail = list.get(position);
            System.out.println("id " + detail.AnswerID);
            if (detail.AnswerID.equals("0")) {
                final MyUnAnswerViewHolder holder = (MyUnAnswerViewHolder) viewHolder;

                holder.tv_qru_title.setText(detail.QuestionContent);
                // An empty TrueName falls back to the raw user id.
                if (TextUtils.isEmpty(detail.TrueName)) {
                    holder.tv_qru_name.setText(detail.AnsUserID);
                } else {
                    holder.tv_qru_name.setText(detail.TrueName);
                }
                // Keeps characters 5 through 15; for a value shaped like "yyyy-MM-dd HH:mm:ss"
                // this gives "MM-dd HH:mm", and any RegTime shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                String time = detail.RegTime.substring(5, 16);
                holder.tv_qru_date.setText(time);
                if (detail.UserType.equals("1")) {
                    holder.iv_qru_rold.setVisibility(View.VISIBLE);
                    holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
                } else if (detail.UserType.equals("2")) {
                    holder.iv_qru_rold.setVisibility(View.VISIBLE);
                    holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
                } else {
                    // Hidden here and shown again by the other branches, so a recycled holder
                    // gets its icon back for UserType "1" or "2" after it showed an "other" row.
                    holder.iv_qru_rold.setVisibility(View.GONE);
                }
                holder.iv_state.setVisibility(View.VISIBLE);
                // AuditState 0 and 1 share the waiting icon; every other value gets the second
                // icon.
                if (detail.AuditState == 0 || detail.AuditState == 1)
                    holder.iv_state.setImageResource(R.drawable.icon_wait_answer);
                else
                    holder.iv_state.setImageResource(R.drawable.icon_not_answer);
                ImageView iv_qru_pic = holder.iv_qru_pic;
                //原头像
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(detail.UserImage, iv_qru_pic, options);
                holder.getLayoutPosition();
                View itemView = holder.itemView;
            } else {
                final MyViewHolder holder = (MyViewHolder) viewHolder;
                // The wave background is cast to AnimationDrawable, so the layout must give
                // view_qr_wave an animation-list background.
                AnimationDrawable waveAnim = (AnimationDrawable) holder.view_qr_wave.getBackground();
                // A recycled holder may still be animating for another row, so every row that is
                // not the playing one is reset to frame 0 and stopped.
                if (position == audioPosition && isWaveStart) {
                    waveAnim.start();
                } else {
                    waveAnim.selectDrawable(0);
                    waveAnim.stop();
                }
                // The single "1" is a placeholder character that the image span covers, which puts
                // the question icon in front of the text.
                SpannableStringBuilder builder = new SpannableStringBuilder("1");
                ImageSpan imgsaapn = new CenteredImageSpan(context, R.drawable.icon_question);
                // EXCLUSIVE_EXCLUSIVE keeps the appended question text out of the image span.
                builder.setSpan(imgsaapn, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" " + detail.QuestionContent);
                holder.tv_qq_title.setText(builder);

                holder.tv_qr_length.setText(detail.RecordTime);
                holder.tv_qr_hear.setText(detail.HeardCount);
                String zanCount = detail.ClickCount;
                holder.tv_qq_zan.setText(zanCount);

                String time = detail.RegTime.substring(5, 16);
                holder.tv_qr_date.setText(time);
                // The edit button is shown only to the user who wrote the answer.
                if (detail.AnsUserID.equals(userid)) {
                    holder.iv_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_edit.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(detail.TrueName)) {
                    holder.tv_laoshi_name.setText(detail.AnsUserID);
                } else {
                    // Names longer than 5 characters get a width of 5 ems.
                    if (detail.TrueName.length() > 5) {
                        holder.tv_laoshi_name.setEms(5);
                    }
                    holder.tv_laoshi_name.setText(detail.TrueName);
                }

                if (TextUtils.isEmpty(detail.QueTrueName)) {
                    holder.tv_qq_name.setText(detail.QueUserID);
                } else {
                    holder.tv_qq_name.setText(detail.QueTrueName);
                }
                if (TextUtils.isEmpty(detail.AnswerDesc)) {
                    holder.tv_qq_info.setVisibility(View.GONE);
                } else {
                    holder.tv_qq_info.setVisibility(View.VISIBLE);
                    holder.tv_qq_info.setText(detail.AnswerDesc);
                }

                // Role icons are set in three passes, and each later pass overrides the earlier
                // one: stored UserType sets the defaults, the entry's UserType overrides the
                // answerer icon, and QueRoleID overrides the questioner icon.
                if (SPUtil.getInt(context, "UserType") > 0) {
                    holder.iv_qru_rold.setVisibility(View.GONE);
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_qru_rold.setVisibility(View.VISIBLE);
                    holder.iv_ques_rold.setVisibility(View.GONE);
                }

                // Example: stored type 0, entry UserType "3", QueRoleID "1" gives iv_qru_rold
                // visible then gone, and iv_ques_rold gone then visible with the zhuanshi icon.
                if (detail.UserType.equals("1")) {
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
                } else if (detail.UserType.equals("2")) {
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
                } else {
                    holder.iv_qru_rold.setVisibility(View.GONE);
                }

                // A QueRoleID other than "0", "1" or "2" keeps the visibility left by the passes
                // above.
                if (detail.QueRoleID.equals("0")) {
                    holder.iv_ques_rold.setVisibility(View.GONE);
                } else if (detail.QueRoleID.equals("1")) {
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_ques_rold.setImageResource(R.drawable.icon_role_zhuanshi);
                } else if (detail.QueRoleID.equals("2")) {
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_ques_rold.setImageResource(R.drawable.icon_role_huangguan);
                }

                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.drawable.icon_alery_answer);
                // Enabled again on every full bind, because upassess disables the button after a
                // payload refresh.
                holder.iv_assess.setEnabled(true);
                int type = SPUtil.getInt(context, "UserType");
                // IsListen "0" means not yet heard: the bubble is colored by the stored user type
                // and no assess button is shown; upask later sets IsListen to "1".
                if (detail.IsListen.equals("0")) {
                    LinearLayout audio = holder.ll_qr_audio;
                    if (type == 0) {
                        audio.setBackgroundResource(R.drawable.bg_chat_blue);
                        holder.tv_qr_audio.setText("免费收听");
                    } else {
                        audio.setBackgroundResource(R.drawable.bg_chat_chen);
                        holder.tv_qr_audio.setText("我的回答");
                    }
                    holder.iv_assess.setVisibility(View.GONE);
                } else {
                    // Heard rows get the grey bubble, the same background upask and the
                    // stop-playback payload apply.
                    holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                    if (type == 0) {
                        holder.tv_qr_audio.setText("免费收听");
                    } else {
                        holder.tv_qr_audio.setText("我的回答");
                    }
                    // Nobody rates an entry where the asker and the answerer are the same user.
                    if (!detail.QueUserID.equals(detail.AnsUserID)){
                        holder.iv_assess.setVisibility(View.GONE);
                        // The rate prompt is shown only while EvalLevel is 0 and the current user
                        // is not the answerer; levels 1 to 3 show their result icon, and any other
                        // level leaves the button hidden from the line above.
                        if (detail.EvalLevel == 0&&!detail.AnsUserID.equals(userid)) {
                            holder.iv_assess.setImageResource(R.drawable.icon_assess);
                            holder.iv_assess.setVisibility(View.VISIBLE);
                        } else{
                            if (detail.EvalLevel == 1){
                                holder.iv_assess.setImageResource(R.drawable.good_pressed);
                                holder.iv_assess.setVisibility(View.VISIBLE);
                            }
                            else if (detail.EvalLevel == 2){
                                holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
                                holder.iv_assess.setVisibility(View.VISIBLE);
                            }
                            else if (detail.EvalLevel == 3){
                                holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
                                holder.iv_assess.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        holder.iv_assess.setVisibility(View.GONE);
                    }
                }
                //原头像
                ImageView iv_anwer_pic = holder.iv_anwer_pic;
                ImageView iv_ques_pic = holder.iv_ques_pic;
                // One options object serves both avatars; it comes from
                // ImageLoadCacheUtil.getPortraitOptions with 360.
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(detail.UserImage, iv_anwer_pic, options);
                ImageLoadCacheUtil.displayPicture(detail.QueUserImage,iv_ques_pic,options);
                // The voice block is shown only when the entry has an AnswerRecord.
                if (TextUtils.isEmpty(detail.AnswerRecord)) {
                    holder.ll_voice.setVisibility(View.GONE);
                } else {
                    holder.ll_voice.setVisibility(View.VISIBLE);
                }
                holder.ll_hear.setVisibility(View.GONE);

                // Listeners below capture this layout position and the bind parameter position at
                // bind time, and keep them until the row is bound again.
                final int index = holder.getLayoutPosition();
                final View itemView = holder.itemView;
                LinearLayout ll_qr_audio = holder.ll_qr_audio;
                final TextView tvZan = holder.tv_qq_zan;
                // IsClick must hold an integer string, or parseInt throws NumberFormatException;
                // the selected state set here is what upzan later reads to decide between minus
                // one and plus one.
                int isClick = Integer.parseInt(detail.IsClick);
                if (isClick > 0)
                    tvZan.setSelected(true);
                else
                    tvZan.setSelected(false);

                // Listeners are attached only if they were set before this bind; setting one later
                // needs a rebind before rows respond.
                if (itemClickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(itemView, index);
                        }
                    });

                    ll_qr_audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onPositionSelected(index);
                        }
                    });
                    // The current selected state is passed along so the listener knows which way
                    // the toggle goes; this zan tap is reported through onItemLongPress.
                    tvZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            boolean isZan = tvZan.isSelected();
                            itemClickListener.onItemLongPress(tvZan, index, isZan);
                        }
                    });
                    iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onPositionChanged(index);
                        }
                    });
                }
                if (onRvAssessListener != null) {
                    holder.iv_assess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // EvalLevel is read on the captured entry at tap time, so once that
                            // entry's level is nonzero taps stop reaching the listener without a
                            // rebind.
                            if(detail.EvalLevel == 0){
                                onRvAssessListener.onItemClick(position);
                            }
                        }
                    });
                }
                if (onEditClickListener != null) {
                    holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEditClickListener.onEditClick(v, position);
                        }
                    });
                }
            }

        }
    }

    /**
     * Partial bind used by all refresh methods, since each posts the payload true; an empty
     * payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            // Casts without checking the type, so payload refreshes may only target answered rows,
            // never the footer or an unanswered row.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            final View view_qr_wave = holder.view_qr_wave;
            final TextView tv_qq_zan = holder.tv_qq_zan;
            // The branches are checked in this order and only the first matching marker runs, so
            // if two markers hold the same position the later ones stay set until another payload
            // bind of that row.
            if (position == audioPosition) {
                if (isWaveAnim) {
                    AskQuestionInfo.Data data = list.get(position);
                    // Starting leaves audioPosition and isWaveAnim set, so full binds of this row
                    // keep the wave running until stopWaveAnim.
                    if (isWaveStart) {
                        AnimationDrawable animation = (AnimationDrawable) view_qr_wave.getBackground();
                        animation.start();
                    } else {
                        AnimationDrawable animationDrawable = (AnimationDrawable) view_qr_wave.getBackground();
                        //show first image
                        animationDrawable.selectDrawable(0);
                        animationDrawable.stop();
                        // Clearing audioPosition and isWaveAnim here makes later payload binds of
                        // this row skip the audio branch.
                        audioPosition = -1;
                        isWaveAnim = false;
                        holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                        holder.tv_qr_hear.setText(data.HeardCount);
                        // After playback ends the rate prompt appears if the entry is unrated and
                        // the current user is not its answerer.
                        if (data.EvalLevel==0&&!userid.equals(data.AnsUserID)){
                            holder.iv_assess.setVisibility(View.VISIBLE);
                            holder.iv_assess.setImageResource(R.drawable.icon_assess);
                        }

                        // Adds one only when refreshHear(true) ran first; HeardCount "4" becomes
                        // "5" in both the entry and the view, and the flag is cleared so the count
                        // moves once per playback.
                        if (hearcount) {
                            String HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
                            data.HeardCount = HeardCount;
                            holder.tv_qr_hear.setText(HeardCount);
                            hearcount = false;
                        }
                    }
                }
            } else if (position == levelposition) {
                // upassess resets levelposition itself.
                upassess(holder,position);
            } else if (position == positionthree) {
                // upask and upzan each parse counters from the entry and write the new value back,
                // so a second refresh of the same row adds again.
                upask(holder,position);
                upzan(holder,position);
                upassess(holder,position);
                positionthree = -7;
            } else if (position == ZanAssess) {
                upzan(holder,position);
                upassess(holder,position);
                ZanAssess = -8;
            } else if (position == zanPosition) {
               upzan(holder,position);
                zanPosition = -2;
            } else if (position == assessAudio){
                upask(holder,position);
                upassess(holder,position);
                assessAudio = -6;

            }else if (position == zan_and_audio) {
                AskQuestionInfo.Data data = list.get(position);
                if (queszan) {
                    //zan++
                    upzan(holder,position);
                    //sound++
                    upask(holder,position);
                    String queather = SPUtil.getString(context, "user_name", "");
                    if (data.QueUserID.equals(queather) && data.EvalLevel == 0) {
                        holder.iv_assess.setVisibility(View.VISIBLE);
                        holder.iv_assess.setImageResource(R.drawable.icon_assess);
                    }
               } else {
                    //听后者
                    upask(holder,position);
                    String queather = SPUtil.getString(context, "user_name", "");
                    if (data.QueUserID.equals(queather) && data.EvalLevel == 0) {
                        holder.iv_assess.setVisibility(View.VISIBLE);
                        holder.iv_assess.setImageResource(R.drawable.icon_assess);
                    }
                }
                // Both markers are reset so a later full or payload bind does not repeat the
                // update.
                zan_and_audio = -3;
                queszan = false;
            }
        }
    }
    /**
     * Marks the entry as heard and adds one to HeardCount, so a later full bind shows the grey
     * bubble and the new count; HeardCount must parse as an integer.
     */
    private void upask(MyViewHolder holder,int position){
        AskQuestionInfo.Data data = list.get(position);
        holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
        data.IsListen = "1";
        String HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);   //+1
        data.HeardCount = HeardCount;
        holder.tv_qr_hear.setText(HeardCount);
    }
    /**
     * Shows the icon for the entry's current EvalLevel and disables the button so the row cannot
     * be rated again until a full bind enables it.
     */
    private void upassess(MyViewHolder holder,int position){
        AskQuestionInfo.Data data = list.get(position);
        holder.iv_assess.setVisibility(View.VISIBLE);
        int level = data.EvalLevel;
        if (level==0){
            holder.iv_assess.setImageResource(R.drawable.icon_assess);
        }else if (level==1){
            holder.iv_assess.setImageResource(R.drawable.good_pressed);
        }else if (level==2){
            holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
        }else if (level==3){
            holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
        }
        holder.iv_assess.setEnabled(false);
        // Reset on every call, including calls from the positionthree, ZanAssess and assessAudio
        // branches.
        levelposition = -5;
    }
    /**
     * Toggles the zan state from the view's selected flag, not from IsClick: with ClickCount "7"
     * and the view selected, the result is unselected and "6"; unselected gives selected and "8".
     */
    private void upzan(MyViewHolder holder,int position){
        final TextView tv_qq_zan = holder.tv_qq_zan;
        AskQuestionInfo.Data data = list.get(position);
        tv_qq_zan.startAnimation(Utils.createScaleAnim());
        boolean isZan = tv_qq_zan.isSelected();
        String res;
        if (isZan) {
            tv_qq_zan.setSelected(false);
            res = (Integer.parseInt(data.ClickCount) - 1) + "";
            tv_qq_zan.setText(res);
        } else {
            tv_qq_zan.setSelected(true);
            res = (Integer.parseInt(data.ClickCount) + 1) + "";
            tv_qq_zan.setText(res);
        }
        data.ClickCount = res;
    }

    /**
     * Picks the layout from the code returned by getItemViewType; any other code gets the
     * answered-question layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder mHolder = null;
        View view = null;
        if (FOOTER_TYPE == type) {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, viewGroup, false);
            mHolder = new MyFooterViewHolder(view);
        } else if (UN_ANSWER_TYPE == type) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ques_remind_un, viewGroup, false);
            mHolder = new MyUnAnswerViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, viewGroup, false);
            mHolder = new MyViewHolder(view);
        }
        return mHolder;
    }
    /**
     * Redraws only the footer row; its full bind starts the rotation.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim stays true so the next footer bind clears the rotation.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Only the given row animates; the stored audioPosition also lets full binds of that row keep
     * the wave running.
     */
    public void startWaveAnim(int positon) {
        this.audioPosition = positon;
        isWaveAnim = true;
        isWaveStart = true;
        notifyItemChanged(positon, true);
    }

    /**
     * audioPosition is not changed here, so this must get the position passed to startWaveAnim for
     * the payload bind to reach the stop branch.
     */
    public void stopWaveAnim(int positon) {
        isWaveAnim = true;
        isWaveStart = false;
        notifyItemChanged(positon, true);
    }

    /**
     * Sets the flag without notifying; call it before stopWaveAnim for the stop to count one more
     * listen.
     */
    public void refreshHear(boolean hear) {
        this.hearcount = hear;
    }

    /**
     * Consumed by the zan_and_audio payload branch, which resets both fields.
     */
    public void refreshAudioandZan(int positon, boolean zan) {
        this.zan_and_audio = positon;
        this.queszan = zan;
        notifyItemChanged(positon, true);
    }
    /**
     * Drives the assessAudio branch: listen count plus one and the rating icon.
     */
    public void refreshAudoandAssess(int position){
        this.assessAudio = position;
        notifyItemChanged(position,true);
    }
    /**
     * Drives the ZanAssess branch: zan toggle plus the rating icon.
     */
    public void refreshZanAssess(int positon) {
        this.ZanAssess = positon;
        notifyItemChanged(positon, true);
    }

    /**
     * Drives the zanPosition branch, a zan toggle alone; also called from the request callback.
     */
    public void refreshSingle(int positon) {
        this.zanPosition = positon;
        notifyItemChanged(positon, true);
    }

    /**
     * Drives the positionthree branch: listen count, zan toggle and rating icon together.
     */
    public void refreshthree(int positon) {
        this.positionthree = positon;
        notifyItemChanged(positon, true);
    }
    /**
     * zanPosition is stored before the request. On success, refreshSingle animates the row given
     * to the request's own listener, so a second like started before the first one returns does
     * not affect it.
     */
    public void refreshZan(int postion, boolean isZan) {
        zanPosition = postion;
        // The row counter changes only through the callback; on failure a toast is shown and the
        // entry keeps its old ClickCount.
        ZanUtil.toClickZan(context, list.get(postion).AnswerID, "2", isZan, new MyOnUploadListener(postion));

    }


    /**
     * Holder for unanswered questions; its views are filled only by the full bind, never by
     * payload refreshes.
     */
    class MyUnAnswerViewHolder extends RecyclerView.ViewHolder {
        //标题
        TextView tv_qru_title;
        TextView tv_qru_name;
        TextView tv_qru_date;
        ImageView iv_qru_rold;
        LinearLayout ll_qr_audio;
        /**
         * state
         */
        ImageView iv_state;
        //图片
        ImageView iv_qru_pic;

        public MyUnAnswerViewHolder(View itemView) {
            super(itemView);
            tv_qru_title = itemView.findViewById(R.id.tv_qru_title);
            tv_qru_name = itemView.findViewById(R.id.tv_qru_name);
            tv_qru_date = itemView.findViewById(R.id.tv_qru_date);
            iv_qru_pic = itemView.findViewById(R.id.iv_qru_pic);
            iv_qru_rold = itemView.findViewById(R.id.iv_qru_rold);
            ll_qr_audio = itemView.findViewById(R.id.ll_qr_audio);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }

    /**
     * Footer holder: a spinner image and a status text.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for answered questions; both the full bind and the payload bind write into these
     * views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //标题Question
        TextView tv_qq_title;
        ImageView iv_ques_pic;
        TextView tv_qq_name;
        ImageView iv_edit;
        //语音
        LinearLayout ll_voice;
        ImageView iv_anwer_pic;
        TextView tv_laoshi_name;
        LinearLayout ll_qr_audio;
        View view_qr_wave;
        TextView tv_qr_audio;
        TextView tv_qr_length;
        TextView tv_qq_info;
        ImageView iv_assess;
        ImageView iv_qru_rold;
        TextView tv_qr_date;
        TextView tv_qq_zan;
        TextView tv_qr_hear;

        LinearLayout ll_hear;
        ImageView iv_ques_rold;
        /**
         * state
         */
        ImageView iv_state;



        public MyViewHolder(View itemView) {
            super(itemView);
            ll_hear = itemView.findViewById(R.id.ll_hear);
            iv_ques_pic = itemView.findViewById(R.id.iv_ques_pic);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            // The title and asker name fields are looked up by the ids tv_title_ques and
            // tv_name_ques.
            tv_qq_title = itemView.findViewById(R.id.tv_title_ques);
            tv_qq_name = itemView.findViewById(R.id.tv_name_ques);
            ll_voice = itemView.findViewById(R.id.ll_voice);
            iv_anwer_pic = itemView.findViewById(R.id.iv_anwer_pic);
            tv_laoshi_name = itemView.findViewById(R.id.tv_laoshi_name);
            ll_qr_audio = itemView.findViewById(R.id.ll_qr_audio);
            view_qr_wave = itemView.findViewById(R.id.view_qr_wave);
            tv_qr_audio = itemView.findViewById(R.id.tv_qr_audio);
            tv_qr_length = itemView.findViewById(R.id.tv_qr_length);
            tv_qq_info = itemView.findViewById(R.id.tv_qq_info);
            iv_assess = itemView.findViewById(R.id.iv_assess);
            iv_qru_rold = itemView.findViewById(R.id.iv_qru_rold);
            tv_qr_date = itemView.findViewById(R.id.tv_qr_date);
            tv_qq_zan = itemView.findViewById(R.id.tv_qq_zan);
            tv_qr_hear = itemView.findViewById(R.id.tv_qr_hear);
            iv_ques_rold = itemView.findViewById(R.id.iv_ques_rold);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }

    /**
     * The same listener handles footer taps and the answered-row taps on the row, audio bubble,
     * zan counter and answerer avatar.
     */
    public void setOnItemClickListener(FooterItemEventListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    /**
     * Callback for one zan request, tied to the row position given when the request was sent.
     */
    private class MyOnUploadListener implements ResultCallback {
        private final int position;

        MyOnUploadListener(int position) {
            this.position = position;
        }

        /**
         * Runs the zan toggle animation and counter update on the stored row.
         */
        @Override
        public void onSucceed() {
            refreshSingle(position);
        }

        @Override
        public void onFailed(String msg) {
            Utils.showToast(context, "点赞失败");
        }
    }


    /**
     * Replaces the list reference, recomputes the footer index and rebinds everything.
     */
    public void updateList(List<AskQuestionInfo.Data> listSize) {
        this.list = listSize;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Called with the bind position of the row whose edit button was tapped.
     */
    public interface onEditClickListener {
        void onEditClick(View v, int position);
    }

    public void setOnEditClickListener(onEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }


    /**
     * Called with the bind position of a row whose rate button was tapped while it was still
     * unrated.
     */
    public interface onRvAssessListener {
        void onItemClick(int position);
    }

    public void setOnRvAssessListener(onRvAssessListener OnRvAssessListener) {
        this.onRvAssessListener = OnRvAssessListener;
    }

    /**
     * The notifications use the old lastIndex: with 10 entries (lastIndex 9), adding 5 inserts at
     * 10 with count 5 and marks 10..15 changed, the last being the footer's new position.
     */
    public void addFooterList(List<AskQuestionInfo.Data> listSize) {
        this.list.addAll(listSize);
        notifyItemRangeInserted(lastIndex + 1, listSize.size());
        notifyItemRangeChanged(lastIndex + 1, listSize.size() + 1);
        // Updated last because the two notifications above need the old footer position.
        lastIndex = list.size() - 1;
    }

    /**
     * Drives the levelposition branch, which redraws only the rating icon and disables it.
     */
    public void upLevel(int positon) {
        this.levelposition = positon;
        notifyItemChanged(positon, true);
    }

}
