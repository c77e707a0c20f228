/*
 * Shows a list of course entries as RecyclerView rows, one row per TrailerInfo.Data, each inflated
 * from item_play_trailer. onCreateViewHolder inflates the row and caches its views in
 * MyViewHolder. onBindViewHolder fills those views from the entry at that position and styles the
 * row by its live state. updateList swaps in a new list and redraws every row.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TrailerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RvPlayTrailerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so item count and binding read it live; changes the caller
     * makes appear only after a notify call such as updateList.
     */
    private List<TrailerInfo.Data> lists;

    public RvPlayTrailerAdapter(Context context, List<TrailerInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row shares the single MyViewHolder layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TrailerInfo.Data data = lists.get(position);
        myViewHolder.tv_item_title.setText(data.CourseName);
        myViewHolder.tv_item_time.setText(data.StartTime);
        // TextUtils.isEmpty treats null and "" alike, so a missing name falls back to the user ID;
        // for example, UserName null and UserID 42 gives "主讲：42".
        myViewHolder.tv_item_teach.setText(TextUtils.isEmpty(data.UserName) ? "主讲："+data.UserID : "主讲："+data.UserName);
        // Only the first row shows the date header, and the else branch must reset it to GONE
        // because a holder recycled from row 0 may still have it visible.
        if(position == 0){
            myViewHolder.ll_item_date.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.ll_item_date.setVisibility(View.GONE);
        }
        // The header shows the device's current date, not the entry's StartTime: month and day in
        // the MM月dd日 pattern, then the full weekday name in the default locale.
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        String s1 = new SimpleDateFormat("MM月dd日").format(date);
        String s2 = new SimpleDateFormat("EEEE").format(date);
        myViewHolder.tv_item_date.setText(s1+" "+s2);

        //颜色
        if (data.IsLive.equals("0")){
            // IsLive "0" gets this pending style, "1" the blue live style, and any other string
            // the ended style; each branch sets the label text, background and all three colours,
            // so a recycled row carries nothing over.
            myViewHolder.tv_item_open.setText("待直播");
            myViewHolder.tv_item_open.setBackgroundResource(R.drawable.bg_stroke_round_gray_5r);
            myViewHolder.tv_item_title.setTextColor(Color.parseColor("#4b4b4b"));
            myViewHolder.tv_item_time.setTextColor(Color.parseColor("#4b4b4b"));
            myViewHolder.tv_item_open.setTextColor(Color.parseColor("#adadad"));
        }else if(data.IsLive.equals("1")){
            myViewHolder.tv_item_open.setText("直播中");
            myViewHolder.tv_item_open.setBackgroundResource(R.drawable.bg_stroke_round_blue_4r);
            myViewHolder.tv_item_title.setTextColor(Color.parseColor("#4682c8"));
            myViewHolder.tv_item_time.setTextColor(Color.parseColor("#4682c8"));
            myViewHolder.tv_item_open.setTextColor(Color.parseColor("#4682c8"));
        }else{
            myViewHolder.tv_item_open.setText("已结束");
            myViewHolder.tv_item_open.setBackgroundResource(R.drawable.bg_stroke_round_gray_5r);
            myViewHolder.tv_item_title.setTextColor(Color.parseColor("#adadad"));
            myViewHolder.tv_item_time.setTextColor(Color.parseColor("#adadad"));
            myViewHolder.tv_item_open.setTextColor(Color.parseColor("#adadad"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_play_trailer, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_date,tv_item_now, tv_item_time, tv_item_title,tv_item_teach,tv_item_open;
        LinearLayout ll_item_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item_date = (LinearLayout) itemView.findViewById(R.id.ll_item_date);
            tv_item_date = (TextView) itemView.findViewById(R.id.tv_item_date);
            tv_item_now = (TextView) itemView.findViewById(R.id.tv_item_now);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_teach = (TextView) itemView.findViewById(R.id.tv_item_teach);
            tv_item_open = (TextView) itemView.findViewById(R.id.tv_item_open);

        }
    }

    /**
     * Replaces the list reference and redraws all rows, since the new list may differ at any
     * position.
     */
    public void updateList(List<TrailerInfo.Data> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public OnRvClickListener onRvClickListener;

    public void setOnRvClicLisener(OnRvClickListener onRvClicLisener) {
        this.onRvClickListener = onRvClicLisener;
    }

    /**
     * Callback type for row clicks, receiving the adapter position.
     */
    public interface OnRvClickListener {
        void onItemClick(int position);
    }
}
