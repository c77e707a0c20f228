/*
 * Shows a ranking list in a RecyclerView, with one paging footer after the last row. The first
 * three rows use a podium layout with a rank icon, and later rows use a plain layout with the rank
 * number as text. The footer's position is lastIndex + 1, kept equal to list.size() by
 * addFooterList and updateList. Both getItemViewType and onBindViewHolder test for the footer
 * before the top-three check, so the holder casts agree. Paging state set by startFooterAnim,
 * stopFooterAnim and isGetAllDataOver is applied on the next footer bind, and footer clicks go to
 * the FooterItemEventListener set by setOnItemClickListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.RanKingRecord;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvRankingRecordAdapter extends RecyclerView.Adapter {
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Index of the last ranking row; an empty list gives -1, putting the footer at row 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    /**
     * View type for positions 0 to 2, which get the item_play_record_up layout.
     */
    private static final int UN_ANSWER_TYPE = 23;

    private List<RanKingRecord.Data> list;
    private Context context;

    public RvRankingRecordAdapter(Context context, List<RanKingRecord.Data> list) {
        this.context = context;
        this.list = list;
        this.lastIndex = list.size() - 1;
    }

    public void addFooterList(List<RanKingRecord.Data> addList) {
        list.addAll(addList);
        // With 20 rows plus 10 new, inserts are announced at 20..29, and the 11-item change range
        // also covers the footer now at 30.
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        // Must come after the notify calls, which use the old footer position.
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first: with only two rows the footer is at position 2 and gets
        // FOOTER_TYPE even though 2 < 3. Positions 3 and up fall to the base type 0, which gets
        // the down layout.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else if (position < 3) {
            return UN_ANSWER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Stores the flag only; the footer shows the change on its next bind.
     */
    public void isGetAllDataOver(boolean is) {
        isAllDataOver = is;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            final View itemView = footerViewHolder.itemView;
            // itemClickListener must be set before the footer is clicked, as this handler calls it
            // directly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            // Starting makes a new rotation on each footer bind. Stopping clears it and resets
            // isFooterAnim, so later binds skip this block.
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
            if (isAllDataOver) {
                // More than ten rows shows "no more data"; fewer hides the footer until it is
                // bound again.
                if (list.size() > 10) {
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Restores the spinner that the finished state may have hidden.
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            RanKingRecord.Data data = list.get(position);
            // Uses the same order of tests as getItemViewType, so rows 0 to 2 hold MyViewHolder
            // and later rows hold MyDownViewHolder.
            if (position < 3) {
                final MyViewHolder unAnswertViewHolder = (MyViewHolder) holder;
                // Falls back to the user ID when TrueName is null or empty.
                if (TextUtils.isEmpty(data.TrueName)){
                    unAnswertViewHolder.tvname_up.setText(data.UserID);
                }else{
                    unAnswertViewHolder.tvname_up.setText(data.TrueName);
                }
                ImageView iv_qru_pic = unAnswertViewHolder.ivhead_up;
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(data.UserImage, iv_qru_pic, options);
                // Money is shown as received, without formatting.
                unAnswertViewHolder.tvmoney_up.setText(data.Money);
                // Positions 0, 1 and 2 each get their own rank icon; these cover every position
                // that reaches this branch.
                if (position == 0) {
                    unAnswertViewHolder.icon_ranking.setImageResource(R.drawable.icon_frist);
                } else if (position == 1) {
                    unAnswertViewHolder.icon_ranking.setImageResource(R.drawable.icon_two);
                } else if (position == 2) {
                    unAnswertViewHolder.icon_ranking.setImageResource(R.drawable.icon_three);
                }
            } else {
                final MyDownViewHolder unAnswertViewHolder = (MyDownViewHolder) holder;
                // Falls back to the user ID when TrueName is null or empty.
                if (TextUtils.isEmpty(data.TrueName)){
                    unAnswertViewHolder.tvname_down.setText(data.UserID);
                }else{
                    unAnswertViewHolder.tvname_down.setText(data.TrueName);
                }
                ImageView iv_qru_pic = unAnswertViewHolder.ivhead_down;
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(data.UserImage, iv_qru_pic, options);
                unAnswertViewHolder.tvmoney_down.setText(data.Money);
                // The rank is the 1-based position; for example, position 3 shows "4".
                unAnswertViewHolder.tvranring.setText(String.valueOf(position+1));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks one of three layouts by view type. Inflating against parent without attaching
        // leaves adding the view to RecyclerView.
        RecyclerView.ViewHolder holder = null;
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder footerViewHolder = new MyFooterViewHolder(view);
            holder = footerViewHolder;
        } else if (UN_ANSWER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_play_record_up, parent, false);
            MyViewHolder unAnswerViewHolder = new MyViewHolder(view);
            holder = unAnswerViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_play_record_down, parent, false);
            MyDownViewHolder unAnswerViewHolder = new MyDownViewHolder(view);
            holder = unAnswerViewHolder;
        }
        return holder;
    }

    /**
     * Public, and also set by setOnItemClickListener; the footer click handler calls it without
     * checking it first.
     */
    public FooterItemEventListener itemClickListener;

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvname_up;
        TextView tvmoney_up;
        ImageView ivhead_up,icon_ranking;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvname_up = (TextView) itemView.findViewById(R.id.tv_name_up);
            tvmoney_up = (TextView) itemView.findViewById(R.id.tv_count_money_up);
            ivhead_up = (ImageView) itemView.findViewById(R.id.iv_head_up);
            icon_ranking = itemView.findViewById(R.id.icon_ranking);
        }
    }

    class MyDownViewHolder extends RecyclerView.ViewHolder {

        TextView tvname_down;
        TextView tvmoney_down,tvranring;
        ImageView ivhead_down;

        public MyDownViewHolder(View itemView) {
            super(itemView);
            tvname_down = (TextView) itemView.findViewById(R.id.tv_name_down);
            tvmoney_down = (TextView) itemView.findViewById(R.id.tv_count_money_down);
            ivhead_down = (ImageView) itemView.findViewById(R.id.iv_head_down);
            tvranring = itemView.findViewById(R.id.tv_ranking);
        }
    }

    /**
     * Replaces the list reference and recomputes lastIndex before the full refresh, so the footer
     * moves to the new end.
     */
    public void updateList(List<RanKingRecord.Data> data) {
        list = data;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the footer; each further footer rebind starts a new rotation while isShowAnim
     * is true.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Leaves isFooterAnim true so the next footer bind takes the stop branch, which clears it.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public void setOnItemClickListener(FooterItemEventListener itemEventListener) {
        itemClickListener = itemEventListener;
    }
}
