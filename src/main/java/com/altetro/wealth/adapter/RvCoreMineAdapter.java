/*
 * Shows one of four data lists in a RecyclerView, using one row layout for all of them. The index
 * field picks which list getItemCount counts, onBindViewHolder reads and clicks report. The mWhere
 * field picks what the nearlist and idlist rows show in their subtitle and price. The constructor
 * and updateList both store the lists, index and mode, and updateList also calls
 * notifyDataSetChanged so every row rebinds. A listener set through setOnItemClickListener
 * receives the tapped position together with the current index.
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
import com.altetro.wealth.bean.CjddShopBean;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.bean.VipPersonInfo;

import java.util.List;

public class RvCoreMineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Lists 0 and 1 hold the same bean type. Only the list selected by index is ever read, so the
     * others may be null.
     */
    private List<CjddShopBean.Data> cjddlist;
    private List<CjddShopBean.Data> lelist;
    private List<VipPersonInfo.Data> nearlist;
    private List<LiveSilkInfo.Data> idlist;

    private Context context;
    /**
     * Selects the source list: 0 is cjddlist, 1 is lelist, 2 is nearlist and any other value is
     * idlist. getItemCount and onBindViewHolder use the same mapping.
     */
    private int index;
    /**
     * Display mode. 1 shows a descriptive subtitle for nearlist and idlist rows, and a price for
     * nearlist rows. Any other value shows an expiry line and hides the price. For index 0 and 1
     * it is ignored.
     */
    private int mWhere;

    public RvCoreMineAdapter(Context context, List<CjddShopBean.Data> cjddlist, List<CjddShopBean.Data> lelist, List<VipPersonInfo.Data> nearlist, List<LiveSilkInfo.Data> idlist, int index, int type) {
        this.context = context;
        this.cjddlist = cjddlist;
        this.lelist = lelist;
        this.nearlist = nearlist;
        this.idlist = idlist;
        this.index = index;
        this.mWhere = type;

    }


    //记录条目的数量
    @Override
    public int getItemCount() {
        // The count comes from the same list onBindViewHolder reads, so the two agree; for
        // example, index 5 falls through to idlist.size().
        return index == 0 ? cjddlist.size() : index == 1 ? lelist.size() : index == 2 ? nearlist.size() : idlist.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row is a MyViewHolder, since onCreateViewHolder inflates one layout whatever the
        // viewType.
        MyViewHolder myHolder = (MyViewHolder) holder;
        if (index == 0) {//成交订单
            CjddShopBean.Data data = cjddlist.get(position);
            myHolder.tv_shop_name.setText(data.Name);
            myHolder.tv_shop_date.setText(data.Content);
            // Price visibility is set on every branch because a recycled holder may have had it
            // hidden by another branch before updateList changed index.
            myHolder.tv_shop_price.setVisibility(View.VISIBLE);
            myHolder.tv_shop_price.setText(data.Price);
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_tvh_tiansha80);
            //设置点击事件
            if (onItemClick != null) {
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured at bind time, while index is read from
                        // the field when the row is tapped.
                        onItemClick.onClick(position, index);
                    }
                });
            }
            // Each branch returns so only one list's binding runs.
            return;
        }
        if (index == 1){
            CjddShopBean.Data data = lelist.get(position);
            myHolder.tv_shop_name.setText(data.Name);
            myHolder.tv_shop_date.setText(data.Content);
            myHolder.tv_shop_price.setVisibility(View.VISIBLE);
            myHolder.tv_shop_price.setText(data.Price);
            // Same fields as index 0; only the icon differs.
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_submit_lesson);

            //设置点击事件
            if (onItemClick != null) {
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClick(position, index);
                    }
                });
            }
            return;
        }
        if (index == 2){//附近课程
            VipPersonInfo.Data data = nearlist.get(position);
            if (mWhere==1){
                // One fixed user ID gets its own subtitle and all other IDs share a second one.
                // UserID must be non-null because equals is called on it.
                if (data.UserID.equals("demo_user01")) {
                    myHolder.tv_shop_date.setText("与庄共舞，力擒牛股");
                } else {
                    myHolder.tv_shop_date.setText("专家投顾+量化算法驱动");
                }

                myHolder.tv_shop_price.setVisibility(View.VISIBLE);
                // For example, Price "99" and Unit "year" give "¥99/year"; a null field prints as
                // "null".
                myHolder.tv_shop_price.setText("¥" + data.Price+"/"+data.Unit);
            }else {
                // Outside mode 1 the subtitle shows the deadline after a fixed prefix, and the
                // price is hidden.
                myHolder.tv_shop_date.setText("有效期至："+data.Deadline);
                myHolder.tv_shop_price.setVisibility(View.GONE);
            }
            myHolder.tv_shop_name.setText(data.CommName);
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_submit_near);

            //设置点击事件
            if (onItemClick != null) {
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClick(position, index);
                    }
                });
            }
            return;
        }
        //聚锦囊
        LiveSilkInfo.Data data = idlist.get(position);
        myHolder.tv_shop_name.setText(data.GuideName);
        if (mWhere==1){
            // An empty or null review clears the subtitle instead of leaving text from a recycled
            // row.
            if (TextUtils.isEmpty(data.RecordReview)){
                myHolder.tv_shop_date.setText("");
            }else {
                myHolder.tv_shop_date.setText(data.RecordReview);
            }

            // The price is hidden in both modes for this list.
            myHolder.tv_shop_price.setVisibility(View.GONE);
        }else {
            myHolder.tv_shop_price.setVisibility(View.GONE);
            myHolder.tv_shop_date.setText("有效期：永久");
        }

        myHolder.iv_shop_lable.setImageResource(R.drawable.icon_ta_jinnang);

        //设置点击事件
        if (onItemClick != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClick(position, index);
                }
            });
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_shop, parent, false);//给view布局
        return new MyViewHolder(view);
    }

    public interface onItemClickListener {
        void onClick(int pos, int index);

    }

    /**
     * Null until setOnItemClickListener runs; rows bound before that get no click listener.
     */
    public onItemClickListener onItemClick;

    /**
     * 设置点击事件
     *
     * @param onClickListener
     */
    public void setOnItemClickListener(onItemClickListener onClickListener) {
        // Only rows bound after this call get the listener; rows already on screen take it when
        // they are next rebound.
        this.onItemClick = onClickListener;
    }


    /**
     * Caches the four views of item_access_shop so binding skips findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_shop_lable;
        TextView tv_shop_date, tv_shop_name, tv_shop_price;

        public MyViewHolder(View view) {//获取布局上的控件实例
            super(view);
            iv_shop_lable = (ImageView) view.findViewById(R.id.iv_shop_lable);
            tv_shop_date = (TextView) view.findViewById(R.id.tv_shop_date);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        }
    }

    /**
     * //更新list 适配器 且刷新
     *
     * @param cjddlist
     * @param lelist
     * @param nearlist
     * @param idlist
     * @param index
     * @param type
     */
    public void updateList(List<CjddShopBean.Data> cjddlist, List<CjddShopBean.Data> lelist, List<VipPersonInfo.Data> nearlist, List<LiveSilkInfo.Data> idlist, int index, int type) {
        // Replaces all four lists and both selectors at once, then rebinds every row. Any list not
        // chosen by index may be null.
        this.cjddlist = cjddlist;
        this.lelist = lelist;
        this.nearlist = nearlist;
        this.idlist = idlist;
        this.index = index;
        this.mWhere = type;
        notifyDataSetChanged();
    }
}
