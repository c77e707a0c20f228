/*
 * Shows TaItemFormatBean entries as RecyclerView rows, followed by one footer row that loads more,
 * spins while loading and reports when no more data exists. The constructor, addFooterList and
 * updateList keep lastIndex at list.size() - 1, and the footer is placed at lastIndex + 1 by
 * getItemCount, getItemViewType and onBindViewHolder alike. The from value given to the
 * constructor is kept in fmIndex and picks the same icon for every row. Each row shows a shortened
 * TipName, its Deadline, and an opened or expired tag chosen by IsExpire.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TaItemFormatBean;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/*****
 *  大咖锦囊的内容适配器
 */
public class RvTaSilkBagAdapter extends RecyclerView.Adapter {
    /**
     * Values for the constructor's from argument; onBindViewHolder maps each one to its own icon.
     */
    public static final int JinNang = 1;
    public static final int SiFangKe = 2;
    public static final int VipQuan = 3;
    private Context context;
    private List<TaItemFormatBean> list;
    private boolean isFooterAnim = false;        //底部Footer是否有动画，默认没有
    private boolean isShowAnim = false;          //底部Footer是否显示动画，默认不显示
    private boolean isAllDataOver = false;       //是否请求完了所有数据
    /**
     * Only the footer click uses this listener.
     */
    private FooterIndexListener onClickListener; //item底部点击事件
    private static final int FOOTER_TYPE = 22;   //设置底部的holder类型
    /**
     * Must equal list.size() - 1, since the footer is placed at lastIndex + 1.
     */
    private int lastIndex;            //最后一个数据的下标
    /**
     * Fixed for the adapter's lifetime; any value other than the three constants leaves the row
     * icon as the layout defines it.
     */
    private int fmIndex;

    /**
     * 构造方法
     */
    public RvTaSilkBagAdapter(Context context, List<TaItemFormatBean> list, int from) {
        this.context = context;
        this.list = list;
        // An empty list gives lastIndex -1, making the footer the only row, at position 0.
        lastIndex = list.size() - 1;
        fmIndex = from;

    }

    /**
     * 上拉加载进行数据更新
     */
    public void addFooterList(List<TaItemFormatBean> list) {
        this.list.addAll(list);
        // Notifications use the old lastIndex; appending 4 rows to 20 inserts at 20, marks 20 to
        // 24 changed, including the moved footer at 24, then lastIndex becomes 23.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 设置用户是否请求完了所有数据
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder holder = (MyFooterViewHolder) viewHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so setOnRvItemClickListener must be called before the
                    // footer is tapped.
                    onClickListener.onFooterClick();
                }
            });
            // While isShowAnim stays true, every footer rebind restarts the rotation; after a stop
            // it is cleared once and isFooterAnim is reset.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    holder.iv_pb_footer.startAnimation(ra);
                } else {
                    holder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // A recycled footer may have been hidden earlier, so visibility is reset before the
            // checks.
            holder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                if (list.size() <= 10) {
                    // When all data is loaded and there are 10 or fewer rows, INVISIBLE hides the
                    // footer but keeps its space in the layout.
                    holder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_pb_footer.setVisibility(View.GONE);
                    holder.tv_title.setText("没有更多数据了");
                }
            } else {
                holder.iv_pb_footer.setVisibility(View.VISIBLE);
                holder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            TaItemFormatBean bean = list.get(position);
            String title = bean.TipName;
            // Titles over 12 characters are cut, so a 15-character name shows its first 12
            // followed by "...", 15 characters in all; a title of exactly 12 stays whole.
            if (title.length() > 12) {
                title = title.substring(0, 12) + "...";
            }
            holder.tv_title.setText(title);
            String date = "有效期至 ：" + bean.Deadline;
            holder.tv_date.setText(date);
            // Only IsExpire 0 counts as opened; every other value shows the expired tag on a gray
            // background.
            if (bean.IsExpire == 0) {
                holder.tv_tag.setText("已开通");
                holder.tv_tag.setBackgroundResource(R.drawable.bg_round_orange_3r);
            } else {
                holder.tv_tag.setText("已过期");
                holder.tv_tag.setBackgroundResource(R.drawable.bg_round_gray);
            }
            // The icon depends on how the adapter was built, not on the row's data.
            switch (fmIndex) {
                case JinNang:
                    holder.iv_img.setImageResource(R.drawable.icon_submit_silk);
                    break;
                case SiFangKe:
                    holder.iv_img.setImageResource(R.drawable.icon_submit_lesson);
                    break;
                case VipQuan:
                    holder.iv_img.setImageResource(R.drawable.icon_submit_near);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only FOOTER_TYPE gets the footer layout; every other type gets the item layout.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, viewGroup, false);
            return new MyFooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_silkbag_ta, viewGroup, false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_tag;
        TextView tv_date;
        ImageView iv_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_tas_title);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tas_tag);
            tv_date = (TextView) itemView.findViewById(R.id.tv_tas_date);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_tas_img);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void updateList(List<TaItemFormatBean> list) {
        // Replacing the list also recomputes lastIndex before the full refresh, so the footer
        // position matches the new size.
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 开启底部Footer上的动画
     */
    public void startFooterAnim() {
        // Only the footer row is refreshed; its rebind starts the rotation.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 停止底部Footer上的动画
     */
    public void stopFooterAnim() {
        // Sets isFooterAnim so the next footer bind clears the rotation and then resets the flag.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /*********************RecyclerView点击事件的监听**************************/
    public void setOnRvItemClickListener(FooterIndexListener onClickListener) {
        // Despite the method name, the stored listener is used only for footer clicks.
        this.onClickListener = onClickListener;
    }
}
