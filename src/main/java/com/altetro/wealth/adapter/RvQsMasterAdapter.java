/*
 * Shows instructors in a RecyclerView, each with a name, answer count and portrait. A click on a
 * row or on its ask label goes to one listener with the position from the time of the bind.
 * updateList swaps in a new list and redraws every row.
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
import com.altetro.wealth.bean.MasterRecInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 *
 * 功能：问题界面中的讲师列表展示controller层
 */

public class RvQsMasterAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MasterRecInfo.Data> list;
    private OnRvItemClickListener mOnItemClickListener;

    /**
     * Keeps the list reference as given.
     */
    public RvQsMasterAdapter(Context context, List<MasterRecInfo.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // No footer here: one row per entry, and none for an empty list.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MasterRecInfo.Data data = list.get(position);
        // An empty TrueName falls back to UserID.
        if (TextUtils.isEmpty(data.TrueName)){
            myViewHolder.tv_qm_name.setText(data.UserID);
        }else {
            myViewHolder.tv_qm_name.setText(data.TrueName);
        }
        // Concatenating with "" passes a string. If AnswerCount is an int, passing it alone would
        // pick the setText overload that takes a string resource id.
        myViewHolder.tv_qm_count.setText(""+data.AnswerCount);
        //头像
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.UserImage,myViewHolder.iv_qm_pic,options);

        //监听
        final int index = myViewHolder.getLayoutPosition();
        final View view = myViewHolder.itemView;
        final TextView tv_qm_ask = myViewHolder.tv_qm_ask;
        // Handlers are attached only if a listener was set before this bind.
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(view, index);
                }
            });
            tv_qm_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ask label has its own callback, separate from a click on the whole row.
                    mOnItemClickListener.onItemInnerClick(index);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ques_master, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * item视图
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qm_name,tv_qm_ask,tv_qm_count;
        ImageView iv_qm_pic;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_qm_name = (TextView) itemView.findViewById(R.id.tv_qm_name);
            tv_qm_ask = (TextView) itemView.findViewById(R.id.tv_qm_ask);
            tv_qm_count = (TextView) itemView.findViewById(R.id.tv_qm_count);
            iv_qm_pic = (ImageView) itemView.findViewById(R.id.iv_qm_pic);

        }
    }


    /**
     * 更新list
     *
     * @param listGrid
     */
    public void updateList(List<MasterRecInfo.Data> listGrid) {
        // Replaces the list reference and redraws every row.
        this.list = listGrid;
        notifyDataSetChanged();
    }

    /**
     * item点击监听
     */
    public interface OnRvItemClickListener {
        void onItemClick(View view, int position);

        void onItemInnerClick(int index);
    }

    /**
     * 给item添加监听
     */
    public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
