/*
 * Shows order entries in a RecyclerView, one row per list entry and no footer, each built from the
 * item_ta_order layout. The list reference is held as given, and updateList swaps in a new one and
 * redraws every row.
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
import com.altetro.wealth.bean.TaOrderInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 大咖订单的内容适配器
 */
public class RvTaOderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TaOrderInfo.Data> list;

    /**
     * 构造方法
     */
    public RvTaOderAdapter(Context context, List<TaOrderInfo.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Row count matches the list exactly; an empty list shows no rows.
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Every row gets the default type 0 and shares one holder kind.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        TaOrderInfo.Data data = list.get(position);
        // Portrait options are requested on each bind and applied to the user image.
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.UserImage,holder.iv_ta_order_head,options);
        // TeaID is shown when TrueName is null or empty.
        if (TextUtils.isEmpty(data.TrueName)){
            holder.tv_ta_order_name.setText(data.TeaID);
        }else{
            holder.tv_ta_order_name.setText(data.TrueName);
        }
        holder.tv_ta_order_them.setText(data.Title);
        holder.tv_ta_order_date.setText(data.RegTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ta_order, viewGroup, false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ta_order_them;
        ImageView iv_ta_order_state;
        ImageView iv_ta_order_head;
        TextView tv_ta_order_name;
        TextView tv_ta_order_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ta_order_them = (TextView) itemView.findViewById(R.id.tv_ta_order_them);
            iv_ta_order_state = (ImageView) itemView.findViewById(R.id.iv_ta_order_state);
            iv_ta_order_head = (ImageView) itemView.findViewById(R.id.iv_ta_order_head);
            tv_ta_order_name = (TextView) itemView.findViewById(R.id.tv_ta_order_name);
            tv_ta_order_date = (TextView) itemView.findViewById(R.id.tv_ta_order_date);

        }
    }
    public void updateList(List<TaOrderInfo.Data> list) {
        // The stored reference is replaced rather than copied into, and notifyDataSetChanged
        // redraws all rows since no changed range is known.
        this.list = list;
        notifyDataSetChanged();
    }

}
