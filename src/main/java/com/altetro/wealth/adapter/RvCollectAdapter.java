/*
 * Supplies a RecyclerView with collected items in one of two layouts, chosen once by the where
 * argument. With 0, rows show a title, a formatted date and a picture. With 1, rows show an author
 * name, an avatar, a title, content and an optional sized picture. A footer row follows the data
 * at lastIndex + 1, where lastIndex tracks the last data index through updateList, addFooterList
 * and removeAnyItem. The footer's spinner follows startFooterAnim and stopFooterAnim, its label
 * and visibility follow isAllDataOver and the row count, and taps on it go to the
 * FooterIndexListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.CollectInfo;
import com.altetro.wealth.listener.FooterIndexListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 个人中心 收藏
 */

public class RvCollectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CollectInfo.Data> list;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    private int lastIndex;
    private static final int FOOTER_TYPE = 22;
    private FooterIndexListener onRvItemListener;
    /**
     * Fixed at construction. onCreateViewHolder inflates item_way_col for 0 and item_near_col for
     * any other value, and onBindViewHolder fills the first for 0 and the second for 1.
     */
    private int mWhere;

    public RvCollectAdapter(Context context, List<CollectInfo.Data> list, int where) {
        this.context = context;
        this.list = list;
        // It is -1 when the list is empty, so the footer alone sits at position 0.
        lastIndex = list.size() - 1;
        mWhere = where;
    }

    //通道
    private class MyTongDaoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_way_title;
        TextView tv_way_date;
        ImageView iv_way_bitmap;

        MyTongDaoViewHolder(View view) {
            super(view);
            tv_way_title = view.findViewById(R.id.tv_ic_title);
            tv_way_date = view.findViewById(R.id.tv_ic_date);
            iv_way_bitmap = view.findViewById(R.id.iv_ic_pic);
        }
    }

    //笔记
    private class MyBijiViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_date, tv_title, tv_content;
        ImageView iv_pic, iv_head;

        MyBijiViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_cb_name);
            tv_date = view.findViewById(R.id.tv_cb_date);
            tv_title = view.findViewById(R.id.tv_cb_title);
            tv_content = view.findViewById(R.id.tv_cb_content);
            iv_pic = view.findViewById(R.id.iv_cb_pic);
            iv_head = view.findViewById(R.id.iv_cb_head);
        }
    }

    /*footerview*/
    private class MyFooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_pb_footer;
        /**
         * Read from the inflated layout so the label can be restored after an end-of-data bind
         * replaced it.
         */
        CharSequence defaultTitle;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
            tv_title = view.findViewById(R.id.tv_title);
            defaultTitle = tv_title.getText();
        }
    }

    /*刷新list*/
    public void updateList(List<CollectInfo.Data> list) {
        this.list = list;
        // Updated before notifyDataSetChanged so the rebind places the footer at the new end.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /*增加footer list*/
    public void addFooterList(List<CollectInfo.Data> list) {
        this.list.addAll(list);
        // Example: 12 rows plus 6 gives an insertion of 6 at 12 and a change over 12 to 18, which
        // covers the footer now at 18. Then lastIndex becomes 17; it is set last because the
        // notices use the old value.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer.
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
        // Stored as isAllDataOver without a notify, so the footer reflects it only on its next
        // bind.
        isAllDataOver = hasMore;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) viewHolder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setOnItemClickListener must run before the footer
                    // is tapped.
                    onRvItemListener.onFooterClick();
                }
            });

            // startFooterAnim makes this bind start a fresh rotation; stopFooterAnim makes it
            // clear the rotation and reset isFooterAnim so later binds skip this block.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(ra);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            if (isAllDataOver) {
                // Over ten rows the footer shows a "no more data" message; ten or fewer hides it.
                // When more data exists the footer's visibility, icon and text are restored.
                if (list.size() > 10) {
                    // GONE hides only the icon, so the row stays and carries the message.
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                } else {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                // Uses the label captured from the layout rather than a fixed string.
                footerViewHolder.tv_title.setText(footerViewHolder.defaultTitle);
            }
        } else {
            // The footer was handled above, so position is at most lastIndex.
            CollectInfo.Data data = list.get(position);
            if (mWhere == 0) {  //通道
                MyTongDaoViewHolder viewHolder1 = (MyTongDaoViewHolder) viewHolder;
                // RegTime goes through Utils.simpleDateStyle before display, here and in the
                // mWhere 1 branch.
                String time = Utils.simpleDateStyle(data.RegTime);
                viewHolder1.tv_way_date.setText(time);
                viewHolder1.tv_way_title.setText(data.Title);
                String picUrl = data.ImageUrl;
                // An empty url skips loading and clears the view, so a recycled row does not
                // show an earlier picture.
                if (!TextUtils.isEmpty(picUrl)) {
                    DisplayImageOptions options = ImageLoadCacheUtil.getPictureOptions();
                    ImageLoadCacheUtil.displayPicture(picUrl, viewHolder1.iv_way_bitmap, options);
                } else {
                    viewHolder1.iv_way_bitmap.setImageDrawable(null);
                }
            } else if (mWhere == 1) {  //笔记

                MyBijiViewHolder holder1 = (MyBijiViewHolder) viewHolder;

                TextView tv_name = holder1.tv_name;
                ImageView iv_pic = holder1.iv_pic;
                ImageView iv_head = holder1.iv_head;
                TextView tv_content = holder1.tv_content;
                TextView tv_date = holder1.tv_date;
                TextView tv_title = holder1.tv_title;

                tv_title.setText(data.PostTitle);
                tv_content.setText(data.PostContent);

                String showName;
                String trueName = data.TrueName;
                // TextUtils.isEmpty is true for both null and "", so either case falls back to
                // UserID.
                if (TextUtils.isEmpty(trueName)) {
                    showName = data.UserID;
                } else {
                    showName = trueName;
                }
                tv_name.setText(showName);
                String time = Utils.simpleDateStyle(data.RegTime);
                tv_date.setText(time);

                String url = data.UserImage;
                // The avatar uses portrait display options, while the mWhere 0 picture uses
                // getPictureOptions.
                DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
                ImageLoadCacheUtil.displayPicture(url, iv_head, options);

                String picUrl = data.PostImg;
                // Rows without PostImg hide the picture view. Rows with one make it visible again,
                // since the holder may have been hidden by an earlier row, and load it at the
                // stored ImageW by ImageH size.
                if (TextUtils.isEmpty(picUrl)) {
                    iv_pic.setVisibility(View.GONE);
                } else {
                    iv_pic.setVisibility(View.VISIBLE);
                    int h = data.ImageH;
                    int w = data.ImageW;
                    ImageLoadCacheUtil.displayFixedPicture(picUrl, w, h, iv_pic);
                }

            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type always gets item_footer; the other layouts depend on mWhere.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterViewHolder footerViewHolder = new MyFooterViewHolder(view);
            return footerViewHolder;
        } else {
            // mWhere 0 gets item_way_col; any other value gets item_near_col.
            if (mWhere == 0) {  //通道
                View view = LayoutInflater.from(context).inflate(R.layout.item_way_col, parent, false);
                return new MyTongDaoViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_near_col, parent, false);
                return new MyBijiViewHolder(view);
            }
        }

    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }


    //点击事件
    public void setOnItemClickListener(FooterIndexListener itemListener) {
        // In this adapter the listener receives only footer clicks.
        onRvItemListener = itemListener;
    }


    /**
     * index must be within 0 to lastIndex, or list.remove throws IndexOutOfBoundsException.
     * Example: with 5 rows, removing index 2 rebinds positions from 2 so the later rows and the
     * footer shift; lastIndex drops from 4 to 3 and the footer moves to position 4.
     */
    public void removeAnyItem(int index) {
        // The argument is a primitive int, so this removes by position, not by value.
        list.remove(index);
        notifyItemRangeRemoved(index, 1);
        notifyItemRangeChanged(index, list.size());
        lastIndex = list.size() - 1;
    }

}
