/*
 * ViewHolder that looks up the row's image and three text views once, so binding code can fill
 * them without searching the row again.
 */
package com.altetro.wealth.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;

/**
 * Row of the VIP history list (item_vip_near_history).
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_head_his;
    public TextView tv_name_his;
    public TextView tv_time_his;
    public TextView tv_reply_his;

    public MyViewHolder(View view) {
        super(view);
        // Each id must be in the row layout with the cast view type; a missing id leaves its field
        // null.
        iv_head_his = (ImageView) view.findViewById(R.id.iv_head_his);
        tv_name_his = (TextView) view.findViewById(R.id.tv_name_his);
        tv_time_his = (TextView) view.findViewById(R.id.tv_time_his);
        tv_reply_his = (TextView) view.findViewById(R.id.tv_reply_his);
    }
}
