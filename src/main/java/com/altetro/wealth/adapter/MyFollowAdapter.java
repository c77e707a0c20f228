/*
 * Shows a list of followed users or fans in a RecyclerView, followed by one footer row used for
 * loading more. The footer sits at lastIndex + 1, which is kept equal to the list size, and
 * getItemCount, getItemViewType and onBindViewHolder all key on that index. Callers drive paging:
 * startFooterAnim and stopFooterAnim spin or stop the footer icon, addFooterList appends a page,
 * and isGetAllDataOver switches the footer to its end state on its next bind. The index chosen at
 * construction decides which id a row shows when the user has no real name.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.Attention;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Attention.Data> dlists;
    private Context context;
    /**
     * Differs from the 0 that super.getItemViewType returns for user rows, which is how
     * onCreateViewHolder tells the two row types apart.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * The position of the last user row. It is -1 for an empty list, which puts the footer at
     * position 0.
     */
    private int lastIndex;
    /**
     * isFooterAnim marks an animation change waiting for the footer's next bind, and isShowAnim
     * says whether that change starts or stops the spin.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    private OnRvItemClickListener onRvItemClickListener;
    private boolean flg = true;
    /**
     * With 0, an empty TrueName falls back to AttentionUserID. With 1, it falls back to UserID.
     * Any other value sets no name text.
     */
    private int index;

    public MyFollowAdapter(Context context, List<Attention.Data> dlists, int index) {
        this.context = context;
        this.dlists = dlists;
        this.lastIndex = dlists.size() - 1;
        this.index = index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) { //判断是否为脚布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
            return new MyViewHodler(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == lastIndex + 1) {
            MyFooterView f_holder = (MyFooterView) holder;
            //脚布局
            ImageView iv_pb = f_holder.iv_pb_footer;
            TextView tv_title = f_holder.tv_title;
            View itemView = f_holder.itemView;
            // The footer gets an empty click handler, so a tap on it does nothing here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    iv_pb.startAnimation(rotateAnim);
                } else {
                    iv_pb.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Visibility is reset on every bind because an earlier bind may have made the footer
            // invisible.
            itemView.setVisibility(View.VISIBLE);
            // Once all data is loaded, a list of more than 10 users shows an end message with no
            // icon. With 10 or fewer, the footer is hidden but still takes its space, since it is
            // INVISIBLE rather than GONE.
            if (isAllDataOver) {
                if (dlists.size() > 10) {
                    tv_title.setText("没有更多数据了");
                    iv_pb.setVisibility(View.GONE);
                } else itemView.setVisibility(View.INVISIBLE);

            } else {
                tv_title.setText("点击加载更多");
                iv_pb.setVisibility(View.VISIBLE);
            }
        } else {
            MyViewHodler viewHolder = (MyViewHodler) holder;
            TextView tv_name = viewHolder.tv_name;
            ImageView ivhead = viewHolder.ivhead;

            Attention.Data data = dlists.get(position);
                if (index==0){
                    tv_name.setText(TextUtils.isEmpty(data.TrueName)?data.AttentionUserID:data.TrueName);
                }else if (index==1){
                    tv_name.setText(TextUtils.isEmpty(data.TrueName)?data.UserID:data.TrueName);
                }

            if (data.UserType.equals("1")) {
                viewHolder.iv_rold.setVisibility(View.VISIBLE);
                viewHolder.iv_rold.setImageResource(R.drawable.icon_stype_d_s);
            } else if (data.UserType.equals("2")) {
                viewHolder.iv_rold.setVisibility(View.VISIBLE);
                viewHolder.iv_rold.setImageResource(R.drawable.icon_stype_t_s);
            } else viewHolder.iv_rold.setVisibility(View.GONE);
            viewHolder.tv_userdes.setText(TextUtils.isEmpty(data.UserDesc) ? "这个人很懒，什么都没说。" : data.UserDesc);
            final View view = viewHolder.itemView;
            // The position is read at bind time and fixed into the listener, so a click reports
            // the position as of this bind.
            final int pos = viewHolder.getLayoutPosition();
            // Rows bound before setOnRvItemClickListener is called get no click handler until they
            // are bound again.
            if (onRvItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemClickListener.onItemClick(view, pos);
                    }
                });
            }
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, ivhead, options);
        }


    }

    /**
     * Replaces the list and moves the footer index to the new end, then redraws everything.
     */
    public void updateList(List<Attention.Data> list) {
        this.dlists = list;
        lastIndex = dlists.size() - 1;
        notifyDataSetChanged();
    }

    public void addFooterList(List<Attention.Data> list) {
        // Appends to the same list object the adapter already holds, so the caller's list grows
        // too.
        dlists.addAll(list);
        // The notifications use the old lastIndex, so it is updated only afterwards. For example,
        // with 10 users (lastIndex 9) and 5 new ones, this inserts 5 rows at 10, then changes 6
        // rows from 10 to 15, which covers the new rows and the moved footer. lastIndex then
        // becomes 14.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = dlists.size() - 1;
    }

    @Override
    public int getItemCount() {
        return dlists.size() + 1;
    }

    class MyViewHodler extends RecyclerView.ViewHolder {
        TextView tv_name, tv_userdes;
        LinearLayout ll_iv;
        ImageView ivhead, iv_rold;

        public MyViewHodler(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.ll_iv = (LinearLayout) view.findViewById(R.id.item_ll_follow);
            this.tv_userdes = (TextView) view.findViewById(R.id.tv_userdes);
            this.ivhead = (ImageView) view.findViewById(R.id.iv_head);
            this.iv_rold = (ImageView) view.findViewById(R.id.iv_rold);
        }
    }

    public interface OnRvItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }


    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View view) {
            super(view);
            this.iv_pb_footer = (ImageView) view.findViewById(R.id.iv_pb_footer);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) return FOOTER_TYPE;
        return super.getItemViewType(position);
    }

    /**
     * 开启加载动画
     */
    public void startFooterAnim() {
        // Both flags are set, so the footer's rebind starts the rotate animation.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 关闭加载动画
     */
    public void stopFooterAnim() {
        // isFooterAnim must be true here as well, or the footer bind would skip clearing the
        // running animation.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Only stores the flag. The footer shows the new state after its next bind, for example after
     * addFooterList or stopFooterAnim.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }
}
