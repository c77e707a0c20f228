/*
 * Shows a list of teaching videos, each with date, title, play count and a thumbnail loaded
 * through Universal Image Loader. Items whose RID appears in the stored string under
 * key_read_teach get a gray title. That string is read once in the constructor and again by
 * refreshSingleItem, which then rebinds only the given row. Taps go to an optional
 * OnRvItemClickListener with the row's position.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 教学视频列表
 */
public class RvMyTeleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeachInfo.Data> list;
    private OnRvItemClickListener mOnItemClickListener;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Cached copy of the stored read-state string. A plain substring test checks each RID against
     * it, and it defaults to empty, so nothing shows as read until something is stored.
     */
    private String isRead;

    public RvMyTeleItemAdapter(Context context, List<TeachInfo.Data> list, int type) {
        this.context = context;
        this.list = list;
        isRead = SPUtil.getString(context, "key_read_teach", "");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teleitemgv, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        TeachInfo.Data data = list.get(position);
        // RegTime must have at least 11 characters; only the first 11 are shown.
        String date = data.RegTime.substring(0, 11);
        mHolder.tv_date.setText(date);
        mHolder.tv_title.setText(data.MTitle);
        mHolder.tv_count.setText(data.SeeCount + " 播放");
        DisplayImageOptions options = ImageLoadCacheUtil.getVideoOptions();
        imageLoader.displayImage(data.URL, mHolder.iv_pic, options);
        String curID = data.RID;
        // Read items get the gray color; unread items get the title's original colors back.
        if (isRead.contains(curID)) {
            mHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.black_gray));
        } else {
            mHolder.tv_title.setTextColor(mHolder.titleColors);
        }
        final View itemView = mHolder.itemView;
        // Position taken at bind time. The click handler reports it even if the row later moves
        // without a rebind.
        final int posit = mHolder.getLayoutPosition();
        if (mOnItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(itemView, posit);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_title, tv_count;
        ImageView iv_pic;
        android.content.res.ColorStateList titleColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_it_date);
            tv_title = itemView.findViewById(R.id.tv_it_title);
            // Captured when the holder is created, before any gray is applied, so a recycled
            // holder can get the layout's own title colors back.
            titleColors = tv_title.getTextColors();
            iv_pic = itemView.findViewById(R.id.iv_it_pic);
            tv_count = itemView.findViewById(R.id.tv_it_count);
        }
    }

    //点击条目回调的方法
    public interface OnRvItemClickListener {
        void onItemClick(View v, int position);
    }

    //点击Item回调的方法
    public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void updateList(List<TeachInfo.Data> list) {
        // Replaces the list reference without copying and rebinds every row.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 刷新Item的阅读状态
     */
    public void refreshSingleItem(int position) {
        // Re-read first so the rebind of this position sees the newly stored state. Call it after
        // the read state has been saved.
        isRead = SPUtil.getString(context, "key_read_teach", "");
        notifyItemChanged(position);
    }
}
