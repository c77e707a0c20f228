/*
 * Shows top-up history rows with no footer. Each row formats its price to two decimals, shows the
 * date and the amount gained, and then picks one of three states from IsDraw and LuckDraw: nothing
 * extra, a prize panel, or a tappable gift icon. Tapping the gift icon reports the row position
 * through FooterIndexListener.onItemClick.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MoneyHistoryBean;
import com.altetro.wealth.listener.FooterIndexListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * describe: 充值历史
 */
public class RvMoneyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上下文
     */
    private Context context;
    private List<MoneyHistoryBean.Data> list;

    public RvMoneyHistoryAdapter(Context context, List<MoneyHistoryBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the default view type, so a single layout serves every position.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder my = (MyViewHolder) viewHolder;
        float money;
        MoneyHistoryBean.Data data = list.get(position);
        // TopUpPrice is a string that is parsed and reformatted; for example "12.5" becomes
        // "12.50元" and "3" becomes "3.00元".
        money = Float.parseFloat(data.TopUpPrice);
        DecimalFormat df = new DecimalFormat("0.00");
        String str = df.format(money);
        my.tvMoney.setText(str + "元");
        my.tvDate.setText(data.TopUpDate);
        my.tvUb.setText("获得：" + data.TopUpNum);

        int isDraw = data.IsDraw;
        // IsDraw 0 with no LuckDraw hides both the icon and the panel. IsDraw 0 with a LuckDraw
        // shows the prize panel. Any other IsDraw shows only the gift icon.
        if (isDraw == 0 && data.LuckDraw==null){
            my.iv_gif.setVisibility(View.GONE);
            my.ll_git.setVisibility(View.GONE);
        }else if (isDraw==0){
            my.iv_gif.setVisibility(View.GONE);
            my.ll_git.setVisibility(View.VISIBLE);
            my.tv_gif_count.setText("获得奖品："+data.LuckDraw.DrawNum);
            // The extra icon appears only when DrawType exactly equals the literal "钻石".
            if (data.LuckDraw.DrawType.equals("钻石")){
                my.iv_git_zuan.setVisibility(View.VISIBLE);
            }else{
                my.iv_git_zuan.setVisibility(View.GONE);
            }
        }else{
            my.iv_gif.setVisibility(View.VISIBLE);
            my.ll_git.setVisibility(View.GONE);
        }


        // 设置监听set事件
        if (itemClickListener != null) {
            my.iv_gif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // No footer row is added, so the count equals the list size.
        return list.size();
    }

    /**
     * item点击事件
     */
    private FooterIndexListener itemClickListener;

    public void setOnRvItemClickListener(FooterIndexListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 刷新数据
     */
    public void updateList(List<MoneyHistoryBean.Data> list) {
        // Replaces the list and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 普通item视图
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * tvState is looked up but not written by onBindViewHolder.
         */
        TextView tvMoney;
        TextView tvState;
        TextView tvDate;
        TextView tvUb;
        ImageView iv_git_zuan;
        TextView tv_gif_count;
        LinearLayout ll_git;
        ImageView iv_gif;
        public MyViewHolder(View view) {
            super(view);

            tvMoney = view.findViewById(R.id.tv_imh_money);
            tvState = view.findViewById(R.id.tv_imh_state);
            tvDate = view.findViewById(R.id.tv_imh_date);
            tvUb = view.findViewById(R.id.tv_imh_ub);
            iv_git_zuan = view.findViewById(R.id.iv_git_zuan);
            tv_gif_count = view.findViewById(R.id.tv_gif_count);
            ll_git = view.findViewById(R.id.ll_git);
            iv_gif = view.findViewById(R.id.iv_gif);
        }
    }
}
