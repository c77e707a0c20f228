/*
 * Shows a list of question entries in a RecyclerView, followed by one footer row used for paging.
 * The footer sits at position lastIndex + 1. Every list change must therefore update lastIndex, as
 * addFooterList and updateList do, because getItemViewType, onBindViewHolder and the footer
 * animation calls all rely on it. Callers run startFooterAnim and stopFooterAnim around a load,
 * pass the results to addFooterList or updateList, and call isGetAllDataOver once no pages remain.
 * The footer's spinner, text and visibility are then worked out on its next bind, and clicks go
 * out through FooterItemEventListener for rows and footer and through OnPickClcikListener for the
 * portrait.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.CenteredImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvQuesMessageUnAdapter extends RecyclerView.Adapter {

    private int audioPosition = -1;
    private int zanPosition = -2;
    /**
     * Index of the last data row; the footer is at lastIndex + 1, which equals list.size() while
     * the two are kept in step. An empty list gives -1, so the footer becomes row 0.
     */
    private int lastIndex;
    /**
     * Holds the caller's list itself, not a copy, so rows appended by addFooterList also appear in
     * the caller's list.
     */
    private List<AskQuestionInfo.Data> list;
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;
    private Context context;
    private FooterItemEventListener itemClickListener;
    /**
     * isFooterAnim decides whether a footer bind touches the animation at all, and isShowAnim
     * decides start or stop; the two footer animation methods set both, and the stop branch of the
     * footer bind clears isFooterAnim.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Set by isGetAllDataOver and read only when the footer is bound.
     */
    private boolean isAllDataOver = false;
    private boolean isWaveAnim = false;
    private boolean isWaveStart = false;
    private boolean hearcount;
    private boolean queszan = false;
    private int zan_and_audio = -3;
    private int levelposition = -5;
    private int assessAudio = -6;
    private int positionthree = -7;
    private int ZanAssess = -8;

    public interface OnPickClcikListener {
        void OnPickClick(int i);
    }

    public OnPickClcikListener onPickClcikListener;

    public RvQuesMessageUnAdapter(Context context, List<AskQuestionInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    public void addFooterList(List<AskQuestionInfo.Data> addList) {
        list.addAll(addList);
        // Example: 20 rows (lastIndex 19) plus 10 new ones announces inserts at 20..29, then a
        // change from 20 covering 11 items, so the footer, now at 30, is rebound too.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        // Updated last because both notify calls above need the old footer position.
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-footer row gets the base type 0, which onCreateViewHolder treats as a question
        // row.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the flag without notifying, so the footer reflects it the next time it is bound,
     * such as after a footer animation call or a list update.
     */
    public void isGetAllDataOver(boolean is) {
        isAllDataOver = is;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer is recognised by position, the same test getItemViewType uses, so the cast
        // matches the holder onCreateViewHolder created.
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            final View itemView = footerViewHolder.itemView;
            // itemClickListener must be set through setOnRvItemFiveListener before the footer is
            // clicked, since this handler calls it directly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            // While loading, each footer bind starts a new RotateAnimation. Stopping clears it
            // once and resets isFooterAnim so later binds leave the spinner alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation anim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(anim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            itemView.setVisibility(View.VISIBLE);
            // With all data loaded, 11 or more rows keep the footer visible with the spinner GONE
            // and the no-more-data text.
            if (isAllDataOver) {
                if (list.size() > 10) {
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    // This visibility is reset before the check on every bind, so a recycled
                    // footer view shows again when the other branches apply.
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Makes the spinner VISIBLE again, undoing the GONE set in the finished state.
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
            return;
        }

        final AskQuestionInfo.Data data = list.get(position);
        final MyUnAnswerViewHolder unAnswerViewHolder = (MyUnAnswerViewHolder) holder;
        // The single placeholder character is drawn as the question icon by CenteredImageSpan. The
        // span is exclusive at both ends, so the appended text does not take the image.
        SpannableStringBuilder ssb = new SpannableStringBuilder("1");
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.icon_question);
        ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(" " + data.QuestionContent);
        unAnswerViewHolder.tv_qru_title.setText(ssb);
        unAnswerViewHolder.tv_userid.setVisibility(View.VISIBLE);
        unAnswerViewHolder.tv_userid.setText("ID:" + data.QueUserID);

        // Falls back to the user ID when QueTrueName is null or empty.
        if (TextUtils.isEmpty(data.QueTrueName)) {
            unAnswerViewHolder.tv_qru_name.setText(data.QueUserID);
        } else {
            unAnswerViewHolder.tv_qru_name.setText(data.QueTrueName);
        }

        // Keeps the characters at indexes 5 to 15 of RegTime, 11 in all; a RegTime shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        String date = data.RegTime.substring(5, 16);
        unAnswerViewHolder.tv_qru_date.setText(date);

        // QueRoleID must not be null because equals is called on it. Any value other than "0", "1"
        // or "2" leaves the icon as this reused view last had it.
        if (data.QueRoleID.equals("0")) {
            unAnswerViewHolder.iv_qru_rold.setVisibility(View.GONE);
        } else if (data.QueRoleID.equals("1")) {
            unAnswerViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
            unAnswerViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_role_zhuanshi);
        } else if (data.QueRoleID.equals("2")) {
            unAnswerViewHolder.iv_qru_rold.setVisibility(View.VISIBLE);
            unAnswerViewHolder.iv_qru_rold.setImageResource(R.drawable.icon_role_huangguan);
        }
        ImageView iv_qru_pic = unAnswerViewHolder.iv_qru_pic;
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.QueUserImage, iv_qru_pic, options);
        // The layout position is read once at bind time and captured, so the click reports that
        // value until the row is bound again.
        final int index = unAnswerViewHolder.getLayoutPosition();
        final View itemView = unAnswerViewHolder.itemView;
        // The row handler is attached only if a listener was set before this bind.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemView, index);
                }
            });
        }
        // Reports the position passed to this bind rather than the layout position used for the
        // row click.
        if (onPickClcikListener != null) {
            ((MyUnAnswerViewHolder) holder).iv_qru_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickClcikListener.OnPickClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than FOOTER_TYPE gets the question layout. Inflating against parent
        // without attaching gives the view the parent's layout params and leaves adding it to
        // RecyclerView.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder footerViewHolder = new MyFooterViewHolder(view);
            return footerViewHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_ques_remind_un, parent, false);
        MyUnAnswerViewHolder unAnswerViewHolder = new MyUnAnswerViewHolder(view);
        return unAnswerViewHolder;
    }

    public void setOnPickClcikListener(OnPickClcikListener onPickClcikListener) {
        this.onPickClcikListener = onPickClcikListener;
    }

    public void setOnRvItemFiveListener(FooterItemEventListener itemEventListener) {
        itemClickListener = itemEventListener;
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

    class MyUnAnswerViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qru_title;//未回答
        TextView tv_qru_name;
        TextView tv_qru_date;
        ImageView iv_qru_pic;
        ImageView iv_qru_rold;
        TextView tv_userid;

        public MyUnAnswerViewHolder(View itemView) {
            super(itemView);
            tv_qru_title = (TextView) itemView.findViewById(R.id.tv_qru_title);
            tv_qru_name = (TextView) itemView.findViewById(R.id.tv_qru_name);
            tv_qru_date = (TextView) itemView.findViewById(R.id.tv_qru_date);
            iv_qru_pic = (ImageView) itemView.findViewById(R.id.iv_qru_pic);
            iv_qru_rold = (ImageView) itemView.findViewById(R.id.iv_qru_rold);
            tv_userid = (TextView) itemView.findViewById(R.id.tv_userid);
        }
    }

    /**
     * Swaps in the new list by reference and recomputes lastIndex before the full refresh, so the
     * footer moves to the new end.
     */
    public void updateList(List<AskQuestionInfo.Data> data) {
        list = data;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the footer; while isShowAnim stays true, every further footer rebind starts a
     * fresh rotation.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim is set true so the next footer bind takes the stop branch, which clears the
     * animation and sets it false again.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }
}
