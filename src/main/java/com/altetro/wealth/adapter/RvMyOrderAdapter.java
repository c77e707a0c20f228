/*
 * Shows a paged list of orders followed by one extra footer row that offers to load more, spins
 * while a page loads, or says no more data is left. Order rows occupy positions 0 to lastIndex and
 * the footer sits at lastIndex + 1, so every method that adds or replaces rows must keep lastIndex
 * equal to list.size() - 1. The footer's animation and end-of-data flags only take effect when the
 * footer is rebound, which startFooterAnim and stopFooterAnim trigger, so isGetAllDataOver should
 * be set before one of those calls. Taps on the footer and on an order's cancel and pay buttons
 * are passed to the FooterItemEventListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.MyOderInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/**
 * 我的订单列表
 */
public class RvMyOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyOderInfo.Data> list;
    /**
     * Index of the last order row; the footer position is lastIndex + 1. With 10 orders it is 9,
     * the footer is position 10 and getItemCount returns 11. An empty list gives -1, leaving the
     * footer alone at position 0.
     */
    private int lastIndex;
    private FooterItemEventListener itemClickListener;
    //底部布局item
    private static final int FOOTER_TYPE = 22;
    /**
     * Both startFooterAnim and stopFooterAnim set this. While it is true, the next footer bind
     * either starts the rotation or, when isShowAnim is false, clears it once and resets this flag
     * so later binds leave the image alone.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * When true, the footer shows the end text, or is hidden entirely if the list holds 10 or
     * fewer orders. It is read only during the footer bind.
     */
    private boolean isAllDataOver = false;

    public RvMyOrderAdapter(Context context, List<MyOderInfo.Data> list) {
        this.context = context;
        this.list = list;
        // The caller's list reference is kept rather than copied, so addFooterList appends into
        // that same list object.
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than the footer falls through to the default type 0.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer branch: sets its tap handler, applies the animation flags, then the end-of-data
        // state, and returns before any order binding.
        if (position == lastIndex + 1) {
            final MyFooterViewHolder footHolder = (MyFooterViewHolder) holder;
            View itemView = footHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onFooterClick();
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation animation = Utils.createRotateAnim();
                    footHolder.iv_pb_footer.startAnimation(animation);
                } else {
                    footHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Reset to visible first because the footer view is reused and an earlier bind may
            // have made it invisible.
            itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // With 8 orders and no more data, the footer keeps its space but is invisible.
                // With 25 orders it hides the spinner image and shows the no-more-data text.
                if (list.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    footHolder.iv_pb_footer.setVisibility(View.GONE);
                    footHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                footHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footHolder.tv_title.setText("点击加载更多");
            }
            return;
        }
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Order rows. TID, PurID and IsPay must be non-null because equals is called on them.
        MyOderInfo.Data data = list.get(position);
        myHolder.tv_buy_date.setVisibility(View.GONE);
        myHolder.tv_buy_number.setText("订单编号" + data.OrderCode);
        // TID chooses the icon and the name text. TID 0 uses one fixed icon. TID 1 picks an icon
        // by PurID, falling back to that same fixed icon. TIDs 100 and 300 have their own icons,
        // and 300 shows TrueName with a course suffix. Any other TID gets the last icon.
        if (data.TID.equals("0")) {
            myHolder.iv_icon.setImageResource(R.drawable.icon_zdjezf);
            myHolder.tv_to_name.setText(data.CommName);
        } else if (data.TID.equals("1")) {
            myHolder.tv_to_name.setText(data.CommName);
            if (data.PurID.equals("1")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_sp_pklz);
            } else if (data.PurID.equals("2")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_sp_zgzw);
            } else if (data.PurID.equals("3")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_sp_zgfxg);
            } else if (data.PurID.equals("4")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_sp_xlsx);
            } else if (data.PurID.equals("5") || data.PurID.equals("50")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_mine_jizhi);
            } else if (data.PurID.equals("16")) {
                myHolder.iv_icon.setImageResource(R.drawable.icon_sp_zhyb);
            } else {
                myHolder.iv_icon.setImageResource(R.drawable.icon_zdjezf);
            }
        } else if (data.TID.equals("100")) {
            myHolder.tv_to_name.setText(data.CommName);
            myHolder.iv_icon.setImageResource(R.drawable.icon_submit_near);
        } else if (data.TID.equals("300")) {
            myHolder.tv_to_name.setText(data.TrueName + "的精品课");
            myHolder.iv_icon.setImageResource(R.drawable.icon_submit_lesson);
        } else {
            myHolder.tv_to_name.setText(data.CommName);
            myHolder.iv_icon.setImageResource(R.drawable.icon_submit_silk);
        }

        // TID 0 shows the remark label with TrueName. Other TIDs show a term label: 500 is shown
        // as permanent, and the rest format Monthly, which must parse as an int.
        if (data.TID.equals("0")) {
            myHolder.tv_beizhu.setText("备注：");
            myHolder.tv_year.setText(data.TrueName);
        } else {
            myHolder.tv_beizhu.setText("限期：");
            if (data.TID.equals("500")) {
                myHolder.tv_year.setText("永久");
            } else {
                int month = Integer.parseInt(data.Monthly);
                // Whole years are shown in years: Monthly 24 gives 2年, 18 gives 18月, and 0 gives
                // 0年.
                if (month % 12 == 0) {
                    myHolder.tv_year.setText(month / 12 + "年");
                } else {
                    myHolder.tv_year.setText(data.Monthly + "月");
                }
            }
        }
        myHolder.tv_all_moeny.setText("￥" + data.Price);
        // Paid orders show the order time and the paid state. Unpaid ones hide both and show the
        // cancel and pay buttons instead.
        if (data.IsPay.equals("1")) {
            myHolder.tv_over_hour.setVisibility(View.VISIBLE);
            myHolder.tv_over_hour.setText("下单日期：" + data.RegTime);
            myHolder.tv_state.setVisibility(View.VISIBLE);
            myHolder.ll_pay_layout.setVisibility(View.GONE);
            myHolder.tv_state.setText("订单已支付完成");
        } else {
            myHolder.tv_over_hour.setVisibility(View.GONE);
            myHolder.tv_state.setVisibility(View.GONE);
            myHolder.ll_pay_layout.setVisibility(View.VISIBLE);
        }
        // The button handlers are attached only if a listener was registered before this bind, and
        // they report the position captured at bind time.
        if (itemClickListener != null) {
            myHolder.tv_canle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onPositionChanged(position);
                }
            });
            myHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onPositionSelected(position);
                }
            });
        }
    }

    /**
     * 设置FooterItem的精度条显示状态
     */
    public void startFooterAnim() {
        // Because isFooterAnim stays true, each later footer rebind restarts the rotation until
        // stopFooterAnim runs.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 设置FooterItem的精度条消失
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 设置FooterItem显示没有更多数据了
     */
    public void isGetAllDataOver(boolean isOver) {
        // No notify is sent here; the new state appears on the next footer bind, such as the one
        // stopFooterAnim triggers.
        isAllDataOver = isOver;
    }

    /**
     * 更新下一页的数据到列表
     *
     * @param footerList
     */
    public void addFooterList(List<MyOderInfo.Data> footerList) {
        // With 10 orders, lastIndex is 9. Adding 5 inserts positions 10 to 14 and marks 10 to 15
        // changed, so the footer, now at 15, is rebound. lastIndex then becomes 14. Both notifies
        // use the old lastIndex, so it must be updated last.
        list.addAll(footerList);
        notifyItemRangeInserted(lastIndex + 1, footerList.size());
        notifyItemRangeChanged(lastIndex + 1, footerList.size() + 1);
        lastIndex = list.size() - 1;
    }

    /**
     * 更新列表
     *
     * @param list
     */
    public void updateList(List<MyOderInfo.Data> list) {
        // Replaces the reference, so later addFooterList calls append to this new list.
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is never below one.
        return list.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_buy_date, tv_buy_number, tv_to_name, tv_year, tv_all_moeny, tv_over_hour;
        TextView tv_canle, tv_pay, tv_state, tv_beizhu;
        ImageView iv_icon;
        LinearLayout ll_pay_layout;

        public MyViewHolder(View view) {
            super(view);
            tv_buy_date = view.findViewById(R.id.tv_buy_date);
            tv_buy_number = view.findViewById(R.id.tv_buy_number);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_to_name = view.findViewById(R.id.tv_to_name);
            tv_year = view.findViewById(R.id.tv_year);
            tv_all_moeny = view.findViewById(R.id.tv_all_moeny);
            tv_over_hour = view.findViewById(R.id.tv_over_hour);
            ll_pay_layout = view.findViewById(R.id.ll_pay_layout);
            tv_canle = view.findViewById(R.id.tv_canle);
            tv_pay = view.findViewById(R.id.tv_pay);
            tv_state = view.findViewById(R.id.tv_state);
            tv_beizhu = view.findViewById(R.id.tv_beizhu);
        }

    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Register this before the footer can be tapped. Button handlers are only attached on binds
     * that happen after it is set.
     */
    public void setOnItemClickListener(FooterItemEventListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
