/*
 * Shows message-centre option rows in a RecyclerView. Each row holds the option's name and icon,
 * its latest content with a shortened date, and an unread badge. The badge is hidden for UserType
 * 3, which is read once from preferences in the constructor. refreshSingle rebinds a single row
 * with a payload, and that partial bind only hides the row's badge instead of doing a full bind.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MsgCenterOptionsInfo;
import com.altetro.wealth.listener.IndexItemClickListener;
import com.altetro.wealth.utils.SPUtil;

import java.util.List;

public class MyMsgOptionsAdapter extends RecyclerView.Adapter<MyMsgOptionsAdapter.MyViewHolder> {

    private Context context;
    private List<MsgCenterOptionsInfo> lists;
    private IndexItemClickListener onRvItemClickListener;
    private int userType;

    public MyMsgOptionsAdapter(Context context, List<MsgCenterOptionsInfo> lists) {
        this.context = context;
        this.lists = lists;
        // Read only once, so a later change to the stored UserType shows up only in a new adapter.
        userType = SPUtil.getInt(context, "UserType");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four, so lists must hold at least four entries or onBindViewHolder
        // throws.
        return 4;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        MsgCenterOptionsInfo item = lists.get(position);
        viewHolder.option.setText(item.optionName);
        viewHolder.ivPic.setImageResource(item.optionImg);
        if (TextUtils.isEmpty(item.content)) {
            viewHolder.content.setText("暂无最新内容");
            viewHolder.date.setText("");
        } else {
            viewHolder.content.setText(item.content);
            String date = item.date;
            // Longer dates keep characters 5 to 15, so a 19-character "yyyy-MM-dd HH:mm:ss" value
            // shows as "MM-dd HH:mm". A null date with non-empty content throws here.
            if (item.date.length() > 17) {
                date = item.date.substring(5, 16);
            }
            viewHolder.date.setText(date);
        }

        if (userType != 3 && item.tipNum >= 1) {
            viewHolder.tvTip.setVisibility(View.VISIBLE);
            // Counts of 100 or more show "99+", and counts of 10 to 99 show the number; both use
            // bg_news_tip2. Below 10 the number is shown on whatever background the badge already
            // has.
            if (item.tipNum >= 10) {
                if (item.tipNum >= 100) {
                    viewHolder.tvTip.setBackgroundResource(R.drawable.bg_news_tip2);
                    viewHolder.tvTip.setText("99+");
                } else {
                    viewHolder.tvTip.setBackgroundResource(R.drawable.bg_news_tip2);
                    viewHolder.tvTip.setText(String.valueOf(item.tipNum));
                }
            } else {
                viewHolder.tvTip.setText(String.valueOf(item.tipNum));
            }
        } else {
            viewHolder.tvTip.setVisibility(View.GONE);
        }

        //item的点击事件
        View itemView = viewHolder.itemView;
        // The position is captured at bind time, so the handler reports where the row was when it
        // was last bound. Rows bound before a listener is set get no handler.
        final int index = viewHolder.getLayoutPosition();
        if (onRvItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvItemClickListener.onItemClick(index);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        // Only a bind with no payload does the full bind. Any payload, such as the one
        // refreshSingle sends, just hides the badge.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //payloads不为空，就执行刷新某个条目的逻辑，或者说是某一个控件的逻辑
            holder.tvTip.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTip;
        TextView option;
        TextView content;
        TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_mci_pic);
            tvTip = (TextView) itemView.findViewById(R.id.tv_mci_tip);
            option = (TextView) itemView.findViewById(R.id.tv_mci_option);
            content = (TextView) itemView.findViewById(R.id.tv_mci_content);
            date = (TextView) itemView.findViewById(R.id.tv_mci_date);
        }
    }

    public void refreshSingle(int position) {
        // The true payload sends this rebind through the payload overload of onBindViewHolder.
        notifyItemChanged(position, true);
    }

    //item的点击事件
    public void setOnRvItemClickListener(IndexItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public void updateList(List<MsgCenterOptionsInfo> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }
}
