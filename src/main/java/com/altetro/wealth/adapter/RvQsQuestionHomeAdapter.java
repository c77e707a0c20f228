/*
 * Turns a list of question-and-answer records into RecyclerView rows, all built from one layout.
 * Each bind fills a row with the question text behind a leading icon, the asker and answerer names
 * and avatars, and the optional written answer. It also shows the audio length, counts, date and
 * role badges. The audio button's colour and label depend on comparing the stored "user_name"
 * preference with the asker and answerer IDs. Item and avatar clicks go to listeners that the host
 * sets through the setters. A listener only reaches a row when that row is bound after it was set.
 * updateList swaps in a new list and redraws every row.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvQsQuestionHomeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AskQuestionInfo.Data> list;
    /**
     * Public and read at bind time, so assigning it directly or through the setter has the same
     * effect on rows bound afterwards.
     */
    public OnRvitemClickListener itemClickListener;
    public OnRvImageClickListener imageClickListener;
    private String userId;

    /**
     * imageType is 0 when the asker's avatar is tapped and 1 when the answerer's avatar is tapped.
     */
    public interface OnRvImageClickListener {
        void onImageClick(int position,int imageType);
    }

    public RvQsQuestionHomeAdapter(Context context, List<AskQuestionInfo.Data> list) {
        this.context = context;
        this.list = list;
        userId = SPUtil.getString(context, "user_name", "");
    }

    @Override
    public int getItemCount() {
        // There is no header or footer here, so the count is exactly the list size, and the list
        // must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row has the same default type and onCreateViewHolder
        // never branches.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured when the row is bound: the item click reports this layout position, while the
        // avatar clicks report the position argument.
        final int index = holder.getLayoutPosition();
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final AskQuestionInfo.Data data = list.get(position);
        // Edit icon and iv_view are hidden on every bind, so this list never shows them.
        myViewHolder.iv_edit.setVisibility(View.GONE);

        // The one-character "1" is a placeholder that the image span covers at range [0,1), so the
        // question icon is drawn in its place.
        SpannableStringBuilder builder  = new SpannableStringBuilder ("1");
        CenteredImageSpan span1 = new CenteredImageSpan(context, R.drawable.icon_question);
        builder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text outside the icon span, and the leading
        // space separates the icon from the question.
        builder.append(" " + data.QuestionContent);
        myViewHolder.tv_qq_title.setText(builder);
        myViewHolder.iv_view.setVisibility(View.GONE);
        // Shows the real name when present and falls back to the raw user ID, e.g. an empty
        // QueTrueName with QueUserID "u1" shows "u1".
        myViewHolder.tv_qq_name.setText(TextUtils.isEmpty(data.QueTrueName) ? data.QueUserID : data.QueTrueName);
        myViewHolder.tv_laoshi_name.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);
        if (TextUtils.isEmpty(data.AnswerDesc)){
            myViewHolder.tv_qq_info.setVisibility(View.GONE);
        }else {
            myViewHolder.tv_qq_info.setVisibility(View.VISIBLE);
            myViewHolder.tv_qq_info.setText(data.AnswerDesc);
        }
        // A missing duration is shown as "0" rather than left blank.
        if (TextUtils.isEmpty(data.RecordTime)) {
            myViewHolder.tv_qr_length.setText("0");
        } else {
            myViewHolder.tv_qr_length.setText(data.RecordTime);
        }
        myViewHolder.tv_qr_hear.setText(data.HeardCount);
        myViewHolder.tv_qq_zan.setText(data.ClickCount);
        // RegTime is reformatted through Utils.simpleDateStyle before display.
        String date = Utils.simpleDateStyle(data.RegTime);
        myViewHolder.tv_qr_date.setText(date);

        // One options object, built with 360, serves both avatar loads below.
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);

        ImageLoadCacheUtil.displayPicture(data.UserImage, myViewHolder.iv_anwer_pic, options);
        ImageLoadCacheUtil.displayPicture(data.QueUserImage, myViewHolder.iv_ques_pic, options);

        final View itemView = ((MyViewHolder) holder).itemView;
        final LinearLayout ll_qr_audio = ((MyViewHolder) holder).ll_qr_audio;
        final TextView tv_qq_zan = ((MyViewHolder) holder).tv_qq_zan;
        // The voice block appears only when the answer has a recording.
        if (TextUtils.isEmpty(data.AnswerRecord)) {
            myViewHolder.ll_voice.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_voice.setVisibility(View.VISIBLE);
        }
        myViewHolder.ll_hear.setVisibility(View.GONE);
        // QueRoleID must not be null: "0" hides the asker badge, "1" shows one badge, and any
        // other value shows the other badge.
        if (data.QueRoleID.equals("0")){
            myViewHolder.iv_ques_rold.setVisibility(View.GONE);
        }else if (data.QueRoleID.equals("1")){
            myViewHolder.iv_ques_rold.setVisibility(View.VISIBLE);
            myViewHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_zhuanshi);
        }else {
            myViewHolder.iv_ques_rold.setVisibility(View.VISIBLE);
            myViewHolder.iv_ques_rold.setImageResource(R.drawable.icon_role_huangguan);

        }
        // UserType must not be null; "1" and "2" each pick a visible answerer badge.
        if (data.UserType.equals("1")){
            myViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
            myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_d_s);
        }else if (data.UserType.equals("2")){
            myViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
            myViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_stype_t_s);
        }
        // Read again on every bind from the same preference key the constructor used, then
        // compared with the asker and answerer IDs.
        String userName = SPUtil.getString(context, "user_name", "");
        // When unlistened ("0"), the background follows the viewer's role: blue for the asker,
        // chen for the answerer, yellow for anyone else. For example, a user_name equal to
        // AnsUserID but not to QueUserID gives the chen background.
        if (data.IsListen.equals("0")){
            if (!userName.equals(data.QueUserID)){
                if (userName.equals(data.AnsUserID)){
                    myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_chen);
                    myViewHolder.tv_qr_audio.setText("我的回答");
                }else {
                    myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_yellow);
                    myViewHolder.tv_qr_audio.setText("我要偷偷听");
                }

            }else {
                myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_blue);
                myViewHolder.tv_qr_audio.setText("免费收听");
            }
        }else {
            // Any IsListen other than "0" uses the grey background for every viewer; only the
            // label still depends on the viewer's role.
            myViewHolder.ll_qr_audio.setBackgroundResource(R.drawable.bg_chat_hui);;
            if (!userName.equals(data.QueUserID)){
                if (userName.equals(data.AnsUserID)){
                    myViewHolder.tv_qr_audio.setText("我的回答");
                }else {
                    myViewHolder.tv_qr_audio.setText("我要偷偷听");
                }
            }else {
                myViewHolder.tv_qr_audio.setText("免费收听");
            }
        }
        // IsClick must parse as an int, otherwise NumberFormatException is thrown; "2" selects the
        // like view and "0" clears it.
        if (Integer.parseInt(data.IsClick) > 0){
            tv_qq_zan.setSelected(true);
        }else {
            tv_qq_zan.setSelected(false);
        }

        // Listeners are attached only if they were set before this bind, so rows already on screen
        // pick up a newly set listener only after they are rebound.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(index);
                }
            });
        }
        if (imageClickListener != null) {
            myViewHolder.iv_ques_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(position,0);
                }
            });
            myViewHolder.iv_anwer_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(position,1);
                }
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // viewType is ignored because every row uses item_list_ques.
        view = LayoutInflater.from(context).inflate(R.layout.item_list_ques, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnRvitemClickListener(OnRvitemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnRvImageClickListener(OnRvImageClickListener imageClickListener){
        this.imageClickListener = imageClickListener;
    }

    /**
     * Keeps the caller's list object itself and redraws all rows.
     */
    public void updateList(List<AskQuestionInfo.Data> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public interface OnRvitemClickListener {
        void onItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qq_title,tv_qq_name,tv_qq_info,tv_laoshi_name,tv_qq_zan,tv_qr_audio
                ,tv_qr_length,tv_qr_hear,tv_qr_date;
        ImageView iv_ques_pic,iv_anwer_pic,iv_edit,iv_qru_rold,iv_ques_rold,iv_assess;
        LinearLayout ll_qr_audio,ll_hear,ll_voice;
        View view_qr_wave,iv_view;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_ques_pic = itemView.findViewById(R.id.iv_ques_pic);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            ll_hear = itemView.findViewById(R.id.ll_hear);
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
            iv_view = itemView.findViewById(R.id.iv_view);
        }
    }
}
