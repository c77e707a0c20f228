/*
 * Shows a list of LiveSilkInfo.Data rows in a RecyclerView, followed by one footer row that sits
 * at position list.size(). The field lastIndex tracks the last data position, so the footer is
 * always at lastIndex + 1. updateList swaps in a new list and addFooterList appends rows, and both
 * keep lastIndex in step. startFooterAnim and stopFooterAnim set the animation flags and re-bind
 * only the footer, and isGetAllDataOver switches the footer's text. Row taps report their position
 * to OnRvItemInnerClickListener, and footer taps go to onRvonFooterClick.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvLiveSlikBagAdatper extends RecyclerView.Adapter {

    /**
     * Data rows use the default view type 0 from super.getItemViewType, so 22 marks only the
     * footer.
     */
    private static final  int FOOTER_TYPE = 22;

    private OnRvItemInnerClickListener mInnerClickLis;
    public onRvonFooterClick onRvonFooterClick;
    private Context context;
    private List<LiveSilkInfo.Data> list;
    /**
     * Index of the last data row, kept as list.size() - 1. An empty list gives -1, which puts the
     * footer at position 0.
     */
    private int lastIndex;
    /**
     * Marks that the footer animation state must be applied on the next footer bind. Stopping
     * resets it to false once the animation is cleared.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;

    public RvLiveSlikBagAdatper(Context context,List<LiveSilkInfo.Data> list) {
        this.context = context;
        this.list = list;
        // The list is held by reference, so addFooterList appends into the caller's list object.
        lastIndex = list.size()-1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == lastIndex+1)
            return RvLiveSlikBagAdatper.FOOTER_TYPE;
        return  super.getItemViewType(position);
    }

    /**
     * 刷新数据
     * @param list
     */
    public void updateList(List<LiveSilkInfo.Data> list) {
        // The footer moves to the new list.size(), so lastIndex is recomputed before the full
        // refresh re-binds every row.
        this.list  = list;
        lastIndex = list.size()-1;
        notifyDataSetChanged();
    }

    /**
     * Appends after the last row. Both notifications use the old lastIndex, so it is updated only
     * afterwards. For example, with 10 rows and 5 added, rows 10 to 14 are inserted, positions 10
     * to 15 are changed (the extra one covers the footer, now at 15), and lastIndex becomes 14.
     */
    public void addFooterList(List<LiveSilkInfo.Data> list) {
        this.list.addAll(list);
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1,list.size()+1);
        lastIndex = this.list.size() - 1;

    }

    //是否获取所有数据
    public void isGetAllDataOver(boolean flag) {
        isAllDataOver = flag;
    }



    //点击监听
    public interface OnRvItemInnerClickListener {
        void onInnerClick(int position);
    }
    public void setOnRvItemInnerClickListener(OnRvItemInnerClickListener listener) {
        this.mInnerClickLis = listener;
    }

    //点击脚的监听
    public interface onRvonFooterClick {
        void onFooterClick();
    }

    public void setOnRvonFooterClick(onRvonFooterClick listener) {
        this.onRvonFooterClick = listener;
    }


    @Override
    public int getItemCount() {
        // The extra slot is the footer, which is counted even when the list is empty.
        return list.size()+1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (position == lastIndex+1) {
            final MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            final View itemView = myFooterViewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvonFooterClick.onFooterClick();
                }
            });

            //判断控制动画状态
            if (isFooterAnim) {
                // While showing, each footer bind starts a fresh rotate animation. When stopping,
                // the animation is cleared once and isFooterAnim is reset, so later binds leave
                // the image alone.
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            itemView.setVisibility(View.VISIBLE);
            //判断是否获取所有数据
            if (isAllDataOver) {
                // With 10 rows or fewer the footer is hidden but still takes its space; with more
                // it shows the end-of-data text. The view is made visible again above on each
                // bind before this check.
                if (list.size() > 10) {
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // The progress image is made visible again because the end-of-data branch sets it
                // to GONE on the same recycled holder.
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Data rows occupy positions 0 to lastIndex, so the position is used directly as the
            // list index.
            LiveSilkInfo.Data data = list.get(position);

            myViewHolder.tv_title_page_silk.setText(data.TipName);
            // Read with key "user_name" and default "". Rows whose UserID matches this value get
            // the same icon choice as rows not yet bought.
            String userName = SPUtil.getString(context, "user_name", "");

            // IsForever "1" rows show the unit price. A row counts as not bought when PurID is "0"
            // and WingPurID is 0. If it is not bought or belongs to the user, IsSale "0" picks the
            // stop-buy icon and any other value picks the buy-to-vip icon. Otherwise the buy icon
            // is shown.
            if (data.IsForever.equals("1")) {
                myViewHolder.tv_date_page_silk.setText("超值优惠套餐");
                myViewHolder.tv_price_page_silk.setText("价格"+data.Price + "元/"+data.Unit);

                //判断是否被购买
                if ((data.PurID.equals("0")&&data.WingPurID==0) || data.UserID.equals(userName) ) {
                    if (data.IsSale.equals("0")) {
                        myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_buy_silk);
                    } else {
                        myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_buy_silk_to_vip);
                    }
                } else {
                    myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_buy_silk);
                }
            } else {
                myViewHolder.tv_price_page_silk.setText("价格"+data.Price + "元");
                // Keeps the first ten characters of Deadline, so Deadline must be at least ten
                // characters long, or substring throws StringIndexOutOfBoundsException.
                String date = data.Deadline.substring(0, 10);
                myViewHolder.tv_date_page_silk.setText("服务结束：" + date);
                // IsPer "0" rows also check IsRun. For a row not bought, or bought by this user,
                // IsRun "0" gives the stop icon whatever IsSale is; otherwise IsSale "0" gives
                // stop-buy and any other value gives go-buy. For example, PurID "0", WingPurID 0,
                // IsRun "1" and IsSale "1" end at the go-buy icon. A row bought by another user
                // gets the buy icon.
                if (data.IsPer.equals("0"))
                {
                    if ((data.PurID.equals("0")&&data.WingPurID==0) ) { //判断是否被购买
                        if (!data.IsRun.equals("0")) {
                            if (data.IsSale.equals("0")) {
                                myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_buy_silk);
                            } else {
                                myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_gobuy_silk);
                            }
                        } else {
                            myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_silk);
                        }
                    } else {
                        if (data.UserID.equals(userName)) {
                            if (!data.IsRun.equals("0")) {
                                if (data.IsSale.equals("0")) {
                                    myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_buy_silk);
                                } else {
                                    myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_gobuy_silk);
                                }
                            } else {
                                myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_silk);
                            }
                        } else {
                            myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_buy_silk);
                        }
                    }
                } else {
                    // Other IsPer values skip the IsRun check and use icon_page_silk for rows that
                    // are on sale.
                    if ((data.PurID.equals("0")&&data.WingPurID==0) || data.UserID.equals(userName)) {  //判断是否被购买
                        if (data.IsSale.equals("0")) {
                            myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_stop_buy_silk);
                        } else {
                            myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_page_silk);
                        }
                    } else {
                        myViewHolder.iv_icon_page_silk.setImageResource(R.drawable.icon_buy_silk);
                    }
                }

            }

            myViewHolder.tv_info_page_silk.setText(data.Feature);
            myViewHolder.tv_buy_page_silk.setText("购买" + data.PartCount);

            final View itemView = myViewHolder.itemView;
            // The click listener is attached only if one was set before this bind. Rows bound
            // earlier keep whatever click handler they had.
            if (mInnerClickLis != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured at bind time, which can be stale after
                        // inserts until the row is re-bound.
                        mInnerClickLis.onInnerClick(position);
                    }
                });
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The footer type selects the footer layout, and every other type inflates the silk bag
        // row layout.
        if (RvLiveSlikBagAdatper.FOOTER_TYPE == viewType) {
            View footView = LayoutInflater.from(context).inflate(R.layout.item_footer,viewGroup,false);
            return new MyFooterViewHolder(footView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_silk_bag_item,viewGroup,false);
            return new MyViewHolder(view);
        }

    }

    //提供脚开始动画方法
    public void startFooterAnim() {
        // Only the footer is re-bound, through its position lastIndex + 1, so data rows keep their
        // state.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex+1);
    }

    //提供脚停止动画方法
    public void stopFooterAnim() {
        // isFooterAnim is set to true here as well, so the next footer bind enters the animation
        // block and clears the running animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex+1);
    }


    /**
     * Caches the row's six views so that binds avoid repeated findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title_page_silk;
        ImageView iv_icon_page_silk;
        TextView tv_info_page_silk;
        TextView tv_date_page_silk;
        TextView tv_price_page_silk;
        TextView tv_buy_page_silk;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_title_page_silk = itemView.findViewById(R.id.tv_title_page_silk);
            this.iv_icon_page_silk = itemView.findViewById(R.id.iv_icon_page_silk);
            this.tv_info_page_silk = itemView.findViewById(R.id.tv_info_page_silk);
            this.tv_date_page_silk = itemView.findViewById(R.id.tv_date_page_silk);
            this.tv_price_page_silk = itemView.findViewById(R.id.tv_price_page_silk);
            this.tv_buy_page_silk = itemView.findViewById(R.id.tv_buy_page_silk);

        }
    }

    /**
     * Holds the footer's progress image, which is rotated or hidden, and its status text.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;
        TextView tv_title;
        public MyFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
