/*
 * Supplies a RecyclerView with ContractInfo.Data rows showing a name and a number, followed by one
 * footer row at lastIndex + 1. The field lastIndex is the last data index, kept current by
 * updateList and addFooterList. One FooterItemClickListener receives both footer taps and data row
 * taps; row taps go through dispatchItemClick with the row view and its position. The footer's
 * spinner follows startFooterAnim and stopFooterAnim, and its label and visibility follow
 * isAllDataOver and the row count.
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
import com.altetro.wealth.bean.ContractInfo;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class RvContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContractInfo.Data> list;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * It is -1 for an empty list, which puts the footer at position 0.
     */
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    /**
     * Shared by footer and row clicks; the row branch checks it for null, the footer branch does
     * not.
     */
    private FooterItemClickListener itemClickListener;
    

    public RvContractAdapter(Context context, List<ContractInfo.Data> list) {
        this.context = context;
        this.list = list;
        // Held by reference, so addFooterList appends into the caller's list.
        lastIndex = list.size() - 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ct_title, tv_ct_number,tv_ct_date;

        public MyViewHolder(View view) {
            super(view);
            tv_ct_title = view.findViewById(R.id.tv_ct_title);
            tv_ct_number = view.findViewById(R.id.tv_ct_number);
            tv_ct_date = view.findViewById(R.id.tv_ct_date);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    public void updateList(List<ContractInfo.Data> list) {
        this.list = list;
        // Reset before notifyDataSetChanged so the rebind finds the footer at the new end.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    public void addFooterList(List<ContractInfo.Data> list) {
        this.list.addAll(list);
        // Example: 3 rows plus 10 gives an insertion of 10 at 3 and a change over 3 to 13, which
        // includes the footer now at 13. Then lastIndex becomes 12.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One more than the data count, for the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void isGetAllDataOver(boolean hasMore) {
        // Stored as isAllDataOver without a notify; the footer changes on its next bind.
        isAllDataOver = hasMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerHolder = (MyFooterViewHolder) viewHolder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onFooterClick();
                }
            });
            // startFooterAnim makes this bind start a rotation; stopFooterAnim makes it clear the
            // rotation and reset isFooterAnim, so later binds skip the block.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    footerHolder.iv_pb_footer.startAnimation(ra);
                } else {
                    footerHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            if (isAllDataOver) {
                // Above ten rows the footer stays and reads "no more data"; otherwise it is made
                // invisible until the else branch shows it again.
                if (list.size() > 10) {
                    // GONE removes only the icon; the row remains with the message.
                    footerHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerHolder.tv_title.setText("没有更多数据了");
                } else {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Resets visibility, icon and label a previous end-of-data bind may have changed.
                viewHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myViewHolder1 = (MyViewHolder) viewHolder;
            // Position is at most lastIndex here, so it indexes a real row.
            ContractInfo.Data data=list.get(position);
            myViewHolder1.tv_ct_title.setText(data.PName);
            myViewHolder1.tv_ct_number.setText(data.Number);
            final View itemView = viewHolder.itemView;
            if (itemClickListener != null) {
                // The lambda captures the bind-time position, so a tap reports the position this
                // row had when bound; rows bound before a listener was set get no handler.
                itemView.setOnClickListener(view -> dispatchItemClick(itemView, position, view));
            }
        }
    }

    /**
     * The listener receives the bound row view and its position; the clicked view passed in is not
     * forwarded.
     */
    private void dispatchItemClick(View itemView, int position, View view) {
        itemClickListener.onItemClick(itemView, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder footerViewHolder = new MyFooterViewHolder(view);
            return footerViewHolder;
        } else {
            // Every non-footer type uses item_contract.
            View view = LayoutInflater.from(context).inflate(R.layout.item_contract, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            return vh;
        }
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim is set so the next footer bind reaches the clearAnimation branch.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Must be set before rows are bound for them to get click handlers, and before any footer tap.
     */
    public void setOnItemClickListener(FooterItemClickListener listener) {
        itemClickListener = listener;
    }

}
