/*
 * Feeds a RecyclerView with question-and-answer rows followed by one footer row. Questions whose
 * AnswerID is "0" use a simpler unanswered layout, and the rest use a full answered layout with
 * audio, like and rating controls. The row count is list.size() plus one, and the footer sits at
 * lastIndex + 1, which the constructor, updateList and addFooterList keep equal to list.size().
 * Owning code requests a targeted update by calling a public method that stores a row position in
 * a pending field and posts notifyItemChanged with a payload. The payload overload of
 * onBindViewHolder then matches the position against those fields, edits only the affected views
 * and the row's data object, and resets the field to its negative sentinel.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Holders are typed as the base RecyclerView.ViewHolder, so each bind casts to the concrete holder
 * chosen by getItemViewType for that position.
 */
public class RvQsRemindAdapter extends RecyclerView.Adapter {

    /**
     * Both custom view types differ from 0, the value super.getItemViewType returns, so answered
     * rows, unanswered rows and the footer get three distinct view types and separate recycling
     * pools.
     */
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;

    /**
     * Footer clicks, row clicks, audio clicks and like clicks are all dispatched through this
     * listener without a null check, so setOnItemClickListener must be called before any of those
     * views can be clicked.
     */
    private FooterItemEventListener itemClickListener;
    /**
     * Optional; when null, the avatar click listeners are not attached during binding.
     */
    public OnPickClcikListener onPickClcikListener;
    private Context context;
    private List<AskQuestionInfo.Data> list;
    //最后一条索引
    private int lastIndex;
    /**
     * audioPosition marks the row whose voice wave is animating, and zanPosition marks a row
     * awaiting a like toggle. Both start at negative values that no adapter position can equal, so
     * no partial bind matches them until a public method stores a real position.
     */
    private int audioPosition = -1, zanPosition = -2;
    /**
     * isFooterAnim says the footer's animation state must be applied on its next bind; isShowAnim
     * then chooses between starting the rotation and clearing it.
     */
    private boolean isFooterAnim = false;
    /**
     * Set by startFooterAnim and cleared by stopFooterAnim.
     */
    private boolean isShowAnim = false;
    /**
     * Set only through isGetAllDataOver, and read when the footer is bound.
     */
    private boolean isAllDataOver = false;
    /**
     * isWaveAnim gates the wave branch of the partial bind, isWaveStart chooses start or stop, and
     * queszan tells the audio-plus-like refresh whether to toggle the like as well.
     */
    private boolean isWaveAnim = false, isWaveStart = false, queszan = false;
    /**
     * Each holds a pending row position for one kind of partial refresh and starts at its own
     * negative sentinel. The payload bind writes that same sentinel back once the refresh has run.
     */
    private int zan_and_audio = -3, levelposition = -5, assessAudio = -6, positionthree = -7, ZanAssess = -8;
    /**
     * When true, the next wave-stop refresh adds one to the row's HeardCount and then clears this
     * flag, so the count goes up at most once for each refreshHear(true).
     */
    private boolean hearcount;

    public onRvAssessListener onRvAssessListener;

    /**
     * Keeps the caller's list reference itself, so later changes made through addFooterList also
     * show in the caller's list.
     */
    public RvQsRemindAdapter(Context context, List<AskQuestionInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    /**
     * Inflates one of three layouts by view type; attachToRoot is false because RecyclerView
     * attaches the item view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer,
                    parent, false);
            return new MyFooterViewHolder(view);
        } else if (UN_ANSWER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ques_remind_un, parent, false);
            return new MyUnAnswerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, parent, false);
            return new MyViewHolder(view);
        }

    }

    /**
     * Full bind. It fills the footer at lastIndex + 1, or the unanswered or answered layout
     * according to the row's AnswerID, then attaches click listeners that report positions
     * captured at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //判断是否为底布局
        if (position == (lastIndex + 1)) {
            // Only this position is typed FOOTER_TYPE by getItemViewType, so the cast matches the
            // holder created for it.
            final MyFooterViewHolder myViewHolder = (MyFooterViewHolder) holder;
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            //设置动画效果
            if (isFooterAnim) {
                // When the stop branch clears the animation it also resets isFooterAnim, so later
                // binds leave the footer icon alone until startFooterAnim or stopFooterAnim is
                // called again.
                if (isShowAnim) {
                    RotateAnimation operatingAnim = Utils.createRotateAnim();
                    myViewHolder.iv_pb_footer.startAnimation(operatingAnim);
                } else {
                    myViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            //根据全部数据是否加载完成进行显示
            myViewHolder.itemView.setVisibility(View.VISIBLE);
            // With all data loaded and more than 10 items, the spinner is hidden and the
            // end-of-data text is shown. With 10 or fewer, the footer is made INVISIBLE, so it
            // keeps its space but shows nothing. Otherwise the spinner and the load-more text are
            // shown.
            if (isAllDataOver) {
                if (list.size() > 10) {
                    myViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    myViewHolder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                myViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            //根据位置得到对应的数据
            final AskQuestionInfo.Data data = list.get(position);
            //设置各个控件数据
            System.out.println("id " + data.AnswerID);
            // Uses the same AnswerID test as getItemViewType, so this cast gets the holder
            // inflated from the unanswered layout.
            if (data.AnswerID.equals("0")) {
                MyUnAnswerViewHolder unAnswerViewHolder = (MyUnAnswerViewHolder) holder;
                unAnswerViewHolder.iv_state.setVisibility(View.VISIBLE);
                unAnswerViewHolder.iv_state.setImageResource(R.drawable.icon_wait_answer);
                // The builder starts with one placeholder character, and an image span over range
                // 0 to 1 draws the question icon in its place, followed by a space and the
                // question text.
                SpannableStringBuilder builder = new SpannableStringBuilder("1");
                CenteredImageSpan span_q = new CenteredImageSpan(context, R.drawable.icon_question);
                builder.setSpan(span_q, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" " + data.QuestionContent);
                unAnswerViewHolder.tv_qru_title.setText(builder);

                unAnswerViewHolder.tv_userid.setVisibility(View.VISIBLE);
                unAnswerViewHolder.tv_userid.setText("ID:" + data.QueUserID);
                // Shows the asker's ID when QueTrueName is null or empty.
                if (TextUtils.isEmpty(data.QueTrueName)) {
                    unAnswerViewHolder.tv_qru_name.setText(data.QueUserID);
                } else {
                    unAnswerViewHolder.tv_qru_name.setText(data.QueTrueName);
                }
                // Keeps characters 5 through 15 of RegTime. A RegTime shorter than 16 characters
                // throws StringIndexOutOfBoundsException here.
                String time = data.RegTime.substring(5, 16);

                unAnswerViewHolder.tv_qru_date.setText(time);

                // QueRoleID "0" hides the asker badge, while "1" and "2" show one of two badge
                // images.
                if (data.QueRoleID.equals("0")) {
                    unAnswerViewHolder.iv_qru_rold.setVisibility(View.GONE);
                } else if (data.QueRoleID.equals("1")) {
                    unAnswerViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                    unAnswerViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_role_zhuanshi);
                } else if (data.QueRoleID.equals("2")) {
                    unAnswerViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                    unAnswerViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_role_huangguan);
                }

                //头像相关
                int size = 360;
                // The same 360-pixel portrait options are used for every avatar this adapter
                // loads.
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(size);
                ImageLoadCacheUtil.displayPicture(data.QueUserImage,
                        unAnswerViewHolder.iv_qru_pic, options);

                // The layout position is captured now, so the click reports where the row sat when
                // it was bound, not where it sits when tapped.
                final int index = holder.getLayoutPosition();
                unAnswerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(unAnswerViewHolder.itemView, index);
                    }
                });

                // Returning here skips only the avatar listener below; everything else for this
                // row has already been set.
                if (onPickClcikListener == null) {
                    return;
                }
                unAnswerViewHolder.iv_qru_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 tells the listener that the asker's avatar was tapped.
                        onPickClcikListener.OnPickClick(position, 0);
                    }
                });

            } else {
                // Any AnswerID other than "0" gets the default view type, so this is the
                // answered-layout holder.
                final MyViewHolder myViewHolder = (MyViewHolder) holder;

                // The logged-in name comes from "t_user_name" first and falls back to "user_name".
                // The edit icon shows only when the answerer's ID equals that name; with both keys
                // empty it matches only an empty AnsUserID.
                String userId = SPUtil.getString(context, "t_user_name", "");
                if (TextUtils.isEmpty(userId)) {
                    userId = SPUtil.getString(context, "user_name", "");
                }
                if (data.AnsUserID.equals(userId)) {
                    myViewHolder.iv_edit.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.iv_edit.setVisibility(View.GONE);
                }

                SpannableStringBuilder builder = new SpannableStringBuilder("1");
                CenteredImageSpan imgSpan = new CenteredImageSpan(context, R.drawable.icon_question);
                builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" " + data.QuestionContent);
                myViewHolder.tv_qq_title.setText(builder);

                // RecordTime, HeardCount and ClickCount are Strings and are shown as stored; the
                // partial refreshes later rewrite HeardCount and ClickCount in place.
                myViewHolder.tv_qr_length.setText(data.RecordTime);
                myViewHolder.tv_qr_hear.setText(data.HeardCount);
                myViewHolder.tv_qq_zan.setText(data.ClickCount);
                //时间格式转换，去掉年份秒
                String date = data.RegTime.substring(5, 16);
                myViewHolder.tv_qr_date.setText(date);
                if (TextUtils.isEmpty(data.TrueName)) {
                    myViewHolder.tv_laoshi_name.setText(data.UserID);
                } else {
                    myViewHolder.tv_laoshi_name.setText(data.TrueName);
                }

                // A stored UserType greater than 0 reveals the asker ID line, and 0 or less hides
                // it.
                int role = SPUtil.getInt(context, "UserType");
                if (role > 0) {
                    myViewHolder.tv_userid.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_userid.setVisibility(View.GONE);
                }
                myViewHolder.tv_userid.setText("ID:" + data.QueUserID);

                if (TextUtils.isEmpty(data.QueTrueName)) {
                    myViewHolder.tv_qq_name.setText(data.QueUserID);
                } else {
                    if (data.QueTrueName.length() > 5) {
                        data.QueTrueName.substring(0, 5);
                    }
                    myViewHolder.tv_qq_name.setText(data.QueTrueName);
                }

                if (TextUtils.isEmpty(data.AnswerDesc)) {
                    myViewHolder.tv_qq_info.setVisibility(View.GONE);
                } else {
                    myViewHolder.tv_qq_info.setVisibility(View.VISIBLE);
                    myViewHolder.tv_qq_info.setText(data.AnswerDesc);
                }

                // A full rebind brings the wave back into line with the pending state: only the
                // row at audioPosition, while isWaveStart is set, keeps animating. Any other
                // recycled row is reset to frame 0 and stopped.
                AnimationDrawable waveAnim = (AnimationDrawable) myViewHolder.view_qr_wave.getBackground();
                if (position == audioPosition && isWaveStart) {
                    waveAnim.start();
                } else {
                    waveAnim.selectDrawable(0);
                    waveAnim.stop();
                }
                // In both branches below, a stored type of 1 or 2 gets one audio label and other
                // types get the other. The branches differ in background and in how the rating
                // icon is chosen.
                int type = SPUtil.getInt(context, "UserType");
                // IsListen "0" takes one of two backgrounds by stored type. Evaluation levels 1, 2
                // and 3 map to good, satisfied and not-good icons, and any other level hides the
                // rating icon.
                if (data.IsListen.equals("0")) {
                    if (type == 2 || type == 1) {
                        myViewHolder.tv_qr_audio.setText("我的回答");
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                    } else {
                        myViewHolder.tv_qr_audio.setText("免费收听");
                        myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_blue);
                    }

                    myViewHolder.iv_assess.setVisibility(View.VISIBLE);
                    if (data.EvalLevel == 1) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.good_pressed);
                    } else if (data.EvalLevel == 2) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
                    } else if (data.EvalLevel == 3) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.notgood_pressed);
                    } else {
                        myViewHolder.iv_assess.setVisibility(View.GONE);
                    }
                } else {
                    // Listened rows take the grey background. For stored types 1 and 2 the rating
                    // icon shows only when EvalLevel is non-zero. For other types it always shows,
                    // using the rate-me icon at level 0, before the level images below are
                    // applied.
                    myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                    myViewHolder.iv_assess.setVisibility(View.GONE);
                    if (type == 2 || type == 1) {
                        myViewHolder.tv_qr_audio.setText("我的回答");
                        if (data.EvalLevel == 0) {
                            myViewHolder.iv_assess.setVisibility(View.GONE);
                        } else {
                            myViewHolder.iv_assess.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myViewHolder.tv_qr_audio.setText("免费收听");
                        myViewHolder.iv_assess.setVisibility(View.VISIBLE);
                        if (data.EvalLevel == 0) {
                            myViewHolder.iv_assess.setImageResource(R.drawable.icon_assess);
                        }
                    }
                    if (data.EvalLevel == 1) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.good_pressed);
                    } else if (data.EvalLevel == 2) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
                    } else if (data.EvalLevel == 3) {
                        myViewHolder.iv_assess.setImageResource(R.drawable.notgood_pressed);
                    }
                }

                myViewHolder.tv_qr_hear.setText(data.HeardCount);
                // QueRoleID "0" hides the asker badge, "1" picks one badge, and any other value
                // picks the second badge.
                if (data.QueRoleID.equals("0")) {
                    myViewHolder.iv_ques_rold.setVisibility(View.GONE);
                } else if (data.QueRoleID.equals("1")) {
                    myViewHolder.iv_ques_rold.setVisibility(View.VISIBLE);
                    myViewHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_zhuanshi);
                } else {
                    myViewHolder.iv_ques_rold.setVisibility(View.VISIBLE);
                    myViewHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_huangguan);
                }

                // The answerer badge image depends on the row's own UserType; values other than
                // "1" and "2" keep whatever image the view already had.
                if (data.UserType.equals("1")) {
                    myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
                } else if (data.UserType.equals("2")) {
                    myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
                }
                // Runs after the QueRoleID block, so for a stored type of 2 the asker badge is
                // always shown and the answerer badge hidden, and other types get the reverse,
                // whatever was set above.
                if (type == 2) {
                    myViewHolder.iv_qru_rold.setVisibility(View.GONE);
                    myViewHolder.iv_ques_rold.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
                    myViewHolder.iv_ques_rold.setVisibility(View.GONE);
                }

                //头像相关
                int size = 360;
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(size);
                ImageLoadCacheUtil.displayPicture(data.UserImage,
                        myViewHolder.iv_anwer_pic, options);
                ImageLoadCacheUtil.displayPicture(data.QueUserImage,
                        myViewHolder.iv_ques_pic, options);

                // The voice area is shown only when the row has a non-empty AnswerRecord.
                if (TextUtils.isEmpty(data.AnswerRecord)) {
                    myViewHolder.ll_voice.setVisibility(View.GONE);
                } else {
                    myViewHolder.ll_voice.setVisibility(View.VISIBLE);
                }
                myViewHolder.ll_hear.setVisibility(View.GONE);

                final int index = holder.getLayoutPosition();
                final LinearLayout tv_audio = myViewHolder.ll_qr_audio;
                final TextView tvZan = myViewHolder.tv_qq_zan;

                // IsClick must parse as an integer, otherwise NumberFormatException is thrown. Any
                // value above 0 marks the like view as selected, and upzan later reads that flag
                // to decide whether to add or subtract.
                if (Integer.parseInt(data.IsClick) > 0) {
                    tvZan.setSelected(true);
                } else {
                    tvZan.setSelected(false);
                }
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(myViewHolder.itemView, index);

                    }
                });
                tv_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(index);
                    }
                });
                // Passes the like view's current selected state to the listener, which can then
                // request the toggle through refreshZan, refreshSingle or another refresh.
                tvZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelect = tvZan.isSelected();
                        itemClickListener.onItemLongPress(tvZan, index, isSelect);
                    }
                });

                // Re-enables the rating icon on every full bind, undoing the setEnabled(false)
                // that upassess applies during a partial refresh.
                myViewHolder.iv_assess.setEnabled(true);
                if (onRvAssessListener != null) {
                    myViewHolder.iv_assess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // EvalLevel is read from the shared data object at click time, so a
                            // rating stored into it after this bind stops further forwarding.
                            if (data.EvalLevel == 0) {
                                onRvAssessListener.onItemClick(position);
                            }
                        }
                    });
                }

                if (onEditClickListener != null) {
                    myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEditClickListener.onEditClick(v, position);
                        }
                    });
                }

                // Skips only the two avatar listeners; the rest of the row is already bound.
                if (onPickClcikListener == null) {
                    return;
                }
                myViewHolder.iv_ques_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPickClcikListener.OnPickClick(position, 0);
                    }
                });
                myViewHolder.iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 tells the listener that the answerer's avatar was tapped, and
                        // type 0 above that the asker's avatar was tapped.
                        onPickClcikListener.OnPickClick(position, 1);
                    }
                });
            }

        }
    }

    /**
     * Only stores the flag; the footer shows the change the next time it is bound.
     */
    public void isGetAllDataOver(boolean isOver) {
        isAllDataOver = isOver;
    }

    /**
     * Checks the footer position first so list.get is never called with index list.size().
     */
    @Override
    public int getItemViewType(int position) {
        if (position == (lastIndex + 1)) {
            return FOOTER_TYPE;
        } else if (list.get(position).AnswerID.equals("0")) {
            return UN_ANSWER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Partial bind. Every refresh method in this class posts the payload true, and an empty or
     * null payload list falls back to the full bind. The position is tested against the pending
     * fields as an else-if chain, so if one position sits in several fields only the first
     * matching branch runs and the other fields stay pending.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Casts without checking the view type, so payload refreshes must only target answered
            // rows.
            MyViewHolder q_holder = (MyViewHolder) holder;
            final View wave_view = q_holder.view_qr_wave;
            final TextView tv_zan = q_holder.tv_qq_zan;

            if (position == audioPosition) {
                if (isWaveAnim) {
                    final AskQuestionInfo.Data data = list.get(position);
                    // stopWaveAnim leads to the else branch. It stops the wave at frame 0, clears
                    // audioPosition and isWaveAnim, and marks the row listened. It shows the
                    // rate-me icon only when the row is unrated and its UserType is "0", and adds
                    // one listen only when refreshHear(true) was called beforehand, so a
                    // HeardCount of "12" becomes "13".
                    if (isWaveStart) {
                        AnimationDrawable mAnimationDrawable = (AnimationDrawable) wave_view.getBackground();
                        mAnimationDrawable.start();
                    } else {
                        AnimationDrawable mAnimationDrawable = (AnimationDrawable) wave_view.getBackground();
                        mAnimationDrawable.selectDrawable(0);
                        mAnimationDrawable.stop();

                        audioPosition = -1;
                        isWaveAnim = false;
                        //设置内容
                        q_holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
                        data.IsListen = "1";
                        if (data.EvalLevel == 0 && data.UserType.equals("0")) {
                            q_holder.iv_assess.setVisibility(View.VISIBLE);
                            q_holder.iv_assess.setImageResource(R.drawable.icon_assess);
                        }

                        if (hearcount) {
                            data.HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
                            q_holder.tv_qr_hear.setText(data.HeardCount);
                            hearcount = false;
                        }
                    }
                }
            } else if (position == zanPosition) {
                // The like toggle runs once, and the field is then reset so later payload binds of
                // this row do not toggle it again.
                upzan(q_holder, position);
                zanPosition = -2;
            } else if (position == levelposition) {
                upassess(q_holder, position);
                levelposition = -5;
            } else if (position == ZanAssess) {
                upzan(q_holder, position);
                upassess(q_holder, position);
                ZanAssess = -8;
            } else if (position == positionthree) {
                // Applies the listened state, the like toggle and the rating refresh together,
                // then clears the pending position.
                upask(q_holder, position);
                upzan(q_holder, position);
                upassess(q_holder, position);
                positionthree = -7;
            } else if (position == assessAudio) {
                upask(q_holder, position);
                upassess(q_holder, position);
                assessAudio = -6;
            } else if (position == zan_and_audio) {
                // Marks the row listened and adds a listen; when queszan is true it also toggles
                // the like. In both cases the rate-me icon is shown for stored user type 0 on an
                // unrated row, and both pending fields are then reset.
                final AskQuestionInfo.Data data = list.get(position);
                if (queszan) {
                    upzan(q_holder, position);
                    upask(q_holder, position);
                    int role = SPUtil.getInt(context, "UserType");
                    if (role == 0 && data.EvalLevel == 0) {
                        q_holder.iv_assess.setVisibility(View.VISIBLE);
                        q_holder.iv_assess.setImageResource(R.drawable.icon_assess);
                    }
                } else {
                    upask(q_holder, position);
                    int role = SPUtil.getInt(context, "UserType");
                    if (role == 0 && data.EvalLevel == 0) {
                        q_holder.iv_assess.setVisibility(View.VISIBLE);
                        q_holder.iv_assess.setImageResource(R.drawable.icon_assess);
                    }
                }
                zan_and_audio = -3;
                queszan = false;
            }
        }
    }

    /**
     * Toggles the like from the view's selected flag, not from IsClick. A selected view with
     * ClickCount "5" shows and stores "4" and becomes unselected; an unselected one goes from "5"
     * to "6" and becomes selected. The updated count is written back to the data object so a later
     * full bind shows it.
     */
    private void upzan(MyViewHolder holder, int position) {
        TextView tv_zan = holder.tv_qq_zan;
        AskQuestionInfo.Data data = list.get(position);
        Animation zanAnim = Utils.createScaleAnim();
        tv_zan.startAnimation(zanAnim);
        boolean isSelect = tv_zan.isSelected();
        int tempInt;
        if (isSelect) {
            tempInt = Integer.parseInt(data.ClickCount) - 1;
            tv_zan.setText(String.valueOf(tempInt));
            isSelect = false;
        } else {
            tempInt = Integer.parseInt(data.ClickCount) + 1;
            tv_zan.setText(String.valueOf(tempInt));
            isSelect = true;
        }
        tv_zan.setSelected(isSelect);
        data.ClickCount = Integer.toString(tempInt);
    }

    /**
     * Marks the row listened in both the view and the data object and adds one to HeardCount, so
     * "0" becomes "1". A non-numeric HeardCount throws NumberFormatException.
     */
    private void upask(MyViewHolder holder, int position) {
        AskQuestionInfo.Data data = list.get(position);
        holder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);
        data.IsListen = "1";
        data.HeardCount = Integer.toString(Integer.parseInt(data.HeardCount) + 1);
        holder.tv_qr_hear.setText(data.HeardCount);

    }

    /**
     * Shows the rating icon for the row's EvalLevel, with levels 0 to 3 each getting their own
     * image, then disables it so taps are ignored until the next full bind re-enables it. It also
     * clears levelposition.
     */
    private void upassess(MyViewHolder holder, int position) {
        AskQuestionInfo.Data data = list.get(position);
        holder.iv_assess.setVisibility(View.VISIBLE);
        if (data.EvalLevel == 0) {
            holder.iv_assess.setImageResource(R.drawable.icon_assess);
        } else if (data.EvalLevel == 1) {
            holder.iv_assess.setImageResource(R.drawable.good_pressed);
        } else if (data.EvalLevel == 2) {
            holder.iv_assess.setImageResource(R.drawable.satisfied_pressed);
        } else if (data.EvalLevel == 3) {
            holder.iv_assess.setImageResource(R.drawable.notgood_pressed);
        }
        holder.iv_assess.setEnabled(false);
        levelposition = -5;
    }

    /**
     * One extra row for the footer, so an empty list still yields a count of 1 and position 0 is
     * the footer.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Holder for the answered layout; its fields are read by both bind paths and by the up*
     * helpers.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qq_title, tv_qr_audio, tv_qr_length, tv_qr_date, tv_laoshi_name, tv_qq_name, tv_qq_info, tv_qq_zan, tv_qr_hear, tv_userid;
        ImageView iv_anwer_pic, iv_qru_rold, iv_ques_rold, iv_assess, iv_edit, iv_ques_pic;
        LinearLayout ll_qr_audio, ll_voice, ll_hear, ll_vis, ll_get;
        View view_qr_wave;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_hear = (LinearLayout) itemView.findViewById(R.id.ll_hear);
            ll_get = (LinearLayout) itemView.findViewById(R.id.ll_ques_get);
            ll_vis = (LinearLayout) itemView.findViewById(R.id.ll_vis);
            iv_ques_pic = itemView.findViewById(R.id.iv_ques_pic);
            iv_edit = itemView.findViewById(R.id.iv_edit);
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
            tv_userid = itemView.findViewById(R.id.tv_userid);
        }
    }

    /**
     * Holder for the footer, which has a spinner icon and one text line.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for the unanswered layout, which has no audio, like or rating views.
     */
    class MyUnAnswerViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qru_title;
        TextView tv_qru_name;
        TextView tv_qru_date;
        TextView tv_userid;
        ImageView iv_qru_pic;
        ImageView iv_state;
        ImageView iv_qru_rold;

        public MyUnAnswerViewHolder(View itemView) {
            super(itemView);

            tv_qru_title = itemView.findViewById(R.id.tv_qru_title);
            tv_qru_name = itemView.findViewById(R.id.tv_qru_name);
            tv_qru_date = itemView.findViewById(R.id.tv_qru_date);
            iv_qru_pic = itemView.findViewById(R.id.iv_qru_pic);
            iv_qru_rold = itemView.findViewById(R.id.iv_qru_rold);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_userid = itemView.findViewById(R.id.tv_userid);
        }
    }

    /**
     * Replaces the list reference and recomputes lastIndex before notifyDataSetChanged, so the
     * footer position matches the new size.
     */
    public void updateList(List<AskQuestionInfo.Data> datas) {
        list = datas;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Inserts the new items where the footer used to be, then marks the new items and the footer
     * after them as changed. For 10 items, lastIndex 9 and 5 added, the insert covers 10 to 14,
     * the change covers 10 to 15, and lastIndex becomes 14. Both notify calls use the old
     * lastIndex, so the reassignment must come after them.
     */
    public void addFooterList(List<AskQuestionInfo.Data> datas) {
        list.addAll(datas);
        notifyItemRangeInserted(lastIndex + 1, datas.size());

        notifyItemRangeChanged(lastIndex + 1, datas.size() + 1);
        //刷新最后一个索引
        lastIndex = list.size() - 1;
    }

    public void setOnItemClickListener(FooterItemEventListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 开始底部动画
     */
    public void startFooterAnim() {
        // Setting both flags makes the next footer bind start the rotation.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 关闭底部动画
     */
    public void stopFooterAnim() {
        // isFooterAnim is also set here so that the footer bind enters the branch that clears the
        // rotation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Records the playing row and requests a payload bind that starts its wave animation.
     */
    public void startWaveAnim(int pos) {
        //记录本次正在执行波动动画的有效position
        audioPosition = pos;
        isWaveAnim = true;
        isWaveStart = true;
        notifyItemChanged(pos, true);
    }

    /**
     * Leaves audioPosition set so the payload bind at pos can match it, stop the wave and then
     * clear it.
     */
    public void stopWaveAnim(int pos) {
        isWaveAnim = true;
        isWaveStart = false;
        notifyItemChanged(pos, true);
    }

    /**
     * Queues a like toggle for the row, which the payload bind applies via upzan.
     */
    public void refreshSingle(int position) {
        zanPosition = position;
        notifyItemChanged(position, true);
    }

    /**
     * isSelect chooses whether the payload bind toggles the like in addition to marking the row
     * listened.
     */
    public void refreshAudioandZan(int position, boolean isSelect) {
        zan_and_audio = position;
        queszan = isSelect;
        notifyItemChanged(position, true);
    }

    /**
     * Queues the combined listened-state and rating refresh for the row.
     */
    public void refreshAudoandAssess(int position) {
        assessAudio = position;
        notifyItemChanged(position, true);
    }

    /**
     * Queues a rating refresh; upassess then shows the level stored in the row's data.
     */
    public void upLevel(int position) {
        levelposition = position;
        notifyItemChanged(levelposition, true);
    }

    /**
     * Only stores the flag; the next wave-stop payload bind uses it and clears it.
     */
    public void refreshHear(boolean isHearcount) {
        hearcount = isHearcount;
    }

    /**
     * zanPosition is set before the asynchronous call; the success callback refreshes the position
     * it was created with, so another call made before the result arrives does not redirect it.
     */
    public void refreshZan(int position, boolean isZan) {
        zanPosition = position;
        AskQuestionInfo.Data data = list.get(position);
        // Sends the like request with the row's AnswerID and the fixed type "2", and passes a
        // listener bound to this position.
        ZanUtil.toClickZan(context, data.AnswerID, "2",
                isZan, new MyOnUploadListener(position));
    }

    /**
     * Receives the like result for one row; success queues the toggle through refreshSingle, and
     * failure only shows a toast.
     */
    private class MyOnUploadListener implements ResultCallback {
        private final int position;

        MyOnUploadListener(int position) {
            this.position = position;
        }

        @Override
        public void onFailed(String errorMsg) {
            Utils.showToast(context, "点赞失败");
        }

        @Override
        public void onSucceed() {
            refreshSingle(position);
        }
    }

    /**
     * Queues the listened-state, like and rating refreshes together for one row.
     */
    public void refreshthree(int position) {
        positionthree = position;
        notifyItemChanged(position, true);
    }

    /**
     * Queues the like toggle and rating refresh together for one row.
     */
    public void refreshZanAssess(int position) {
        ZanAssess = position;
        notifyItemChanged(position, true);
    }

    /**
     * Receives avatar taps as the row position plus 0 for the asker or 1 for the answerer.
     */
    public interface OnPickClcikListener {
        void OnPickClick(int position, int type);
    }

    public void setOnPickClcikListener(OnPickClcikListener onPickClcikListener) {
        this.onPickClcikListener = onPickClcikListener;
    }

    /**
     * Optional; when null, the edit icon gets no click listener during binding.
     */
    public onEditClickListener onEditClickListener;

    public void setOnEditClickListener(onEditClickListener listener) {
        onEditClickListener = listener;
    }

    /**
     * Receives taps on the edit icon, which is visible only on rows answered by the logged-in
     * user.
     */
    public interface onEditClickListener {
        void onEditClick(View view, int position);
    }

    /**
     * Receives taps on the rating icon, forwarded only while the row's EvalLevel is 0.
     */
    public interface onRvAssessListener {
        void onItemClick(int position);
    }

    public void setOnRvAssessListener(onRvAssessListener listener) {
        onRvAssessListener = listener;
    }
}
