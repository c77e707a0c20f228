/*
 * Shows one item_live_recommend row per MeLiveInfo.Data entry, with no footer row, so the item
 * count is exactly the list size.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MeLiveInfo;

import java.util.List;

public class RvMianLiveAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MeLiveInfo.Data> list;

    /**
     * Keeps the caller's list by reference, so changes the caller makes show up after a notify.
     */
    public RvMianLiveAdapter(Context context, List<MeLiveInfo.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MeLiveInfo.Data bean = list.get(position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so the row gets RecyclerView layout
        // params and RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_recommend, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Declares fields for the live row views. The constructor only passes the row view to the
     * superclass.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_live;

        ImageView iv_two_state, iv_live_state;
        TextView tv_two_content, tv_two_teach, tv_live_content, tv_live_teach;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
