/*
 * Shows a list of live-room rows with an avatar, a display name, a short self-description and a
 * title. The caller owns the list, and updataList swaps it for another and redraws all rows. Two
 * optional callbacks report taps by adapter position: one for the whole row and one for just the
 * avatar. Each is attached only when it is already set at the time a row binds.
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
import com.altetro.wealth.bean.MeLiveInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Description:直播间的Adapter
 */
public class RvHomeLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Kept by reference; changes the caller makes to it show only after a notify call such as the
     * one in updataList.
     */
    private List<MeLiveInfo.Data> lists;
    public OnRvClickListener onRvClickListener;
    public OnRvImageClick onRvImageClick;

    public RvHomeLiveAdapter(Context context, List<MeLiveInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Returns the default type 0 for every position, so one layout serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_live_list ,parent, false);
        return new RvHomeLiveAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final MeLiveInfo.Data data = lists.get(position);
        // TextUtils.isEmpty covers both null and "", so a row with no TrueName shows UserID
        // instead, for example TrueName "" with UserID "u1" shows "u1".
        if(TextUtils.isEmpty(data.TrueName)) {
            holder.tv_name.setText(data.UserID);
        } else {
            holder.tv_name.setText(data.TrueName);
        }
        // An empty or null UserDesc is replaced by a fixed placeholder sentence, so the
        // description line is never blank.
        if (TextUtils.isEmpty(data.UserDesc)){
            holder.tv_desc.setText("这个人很懒，什么都没说。");
        } else {
            holder.tv_desc.setText(data.UserDesc);
        }
        // Builds fresh display options on every bind and hands the avatar URL to
        // ImageLoadCacheUtil, which loads it into iv_head.
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.UserImage, holder.iv_head, options);
        holder.tv_info.setText(data.Title);

        View itemView = viewHolder.itemView;
        // The row listener is attached only if it is set before binding; rows bound earlier stay
        // unclickable until they are rebound.
        if (onRvClickListener!=null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvClickListener.onItemClick(position);
                }
            });
        }
        // The avatar gets its own listener, so a tap on the head image reports through
        // onRvImageClick with the same bind-time position.
        if (onRvImageClick!=null){
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvImageClick.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_head;
        ImageView iv_play;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_info;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Affects only rows bound after this call; call it before the list first shows, or follow it
     * with updataList.
     */
    public void setOnRvClicLisener(RvHomeLiveAdapter.OnRvClickListener onRvClickListener){
        this.onRvClickListener = onRvClickListener;
    }
    public void setOnRvImageClick(RvHomeLiveAdapter.OnRvImageClick onRvImageClick){
        this.onRvImageClick = onRvImageClick;
    }


    public interface OnRvClickListener{
        void onItemClick(int position);
    }

    public interface OnRvImageClick{
        void onClick(int position);
    }

    /**
     * Replaces the list reference and triggers a full rebind, which also refreshes the captured
     * click positions.
     */
    public void updataList(List<MeLiveInfo.Data> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
}
