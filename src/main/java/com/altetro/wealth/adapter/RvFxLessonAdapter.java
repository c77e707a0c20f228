/*
 * Lists lessons as rows with teacher avatar, title, play count, free or VIP badge, cover image and
 * date, followed by one footer row at lastIndex + 1 that shows a rotating spinner while loading.
 * updateList and addFooterList keep lastIndex at list.size() - 1, so the footer stays after the
 * last lesson. Row clicks and footer clicks go to the FooterItemClickListener set through
 * setOnRvItemClickListener, while startFooterAnim and stopFooterAnim rebind only the footer to
 * start or stop its spinner.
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
import com.altetro.wealth.bean.FxLessonBeen;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RvFxLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FxLessonBeen.Data> list;
    private String isRead;
    private static final int FOOTER_TYPE = 22;
    /**
     * Must equal list.size() - 1; both the footer view type and the bind branch test position
     * against lastIndex + 1.
     */
    private int lastIndex;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;


    private FooterItemClickListener mOnClickListener;
    private int fmIndex;
    /**
     * Uses the image loader's shared instance for both the avatar and the cover image.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public RvFxLessonAdapter(Context context, List<FxLessonBeen.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
    }

    public void updateList(List<FxLessonBeen.Data> list) {
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list object, notifies from the old footer position (for example, 8
     * lessons plus 4 gives inserts 8 to 11 and changes 8 to 12), and only then moves lastIndex to
     * the new end.
     */
    public void addFooterList(List<FxLessonBeen.Data> FooterList) {
        list.addAll(FooterList);
        notifyItemRangeInserted(lastIndex + 1, FooterList.size());
        notifyItemRangeChanged(lastIndex + 1, FooterList.size() + 1);

        lastIndex = list.size() - 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jp_name, tv_jp_title, tv_jp_date, tv_jp_count,tv_state;
        ImageView tv_jp_head, iv_jp_pic;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_jp_head = itemView.findViewById(R.id.tv_jp_head);
            tv_state = itemView.findViewById(R.id.tv_jp_state);
            tv_jp_name = itemView.findViewById(R.id.tv_jp_name);
            tv_jp_title = itemView.findViewById(R.id.tv_jp_title);
            iv_jp_pic = itemView.findViewById(R.id.iv_jp_pic);
            tv_jp_date = itemView.findViewById(R.id.tv_jp_date);
            tv_jp_count = itemView.findViewById(R.id.tv_jp_count);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (RvFxLessonAdapter.FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer_vadio, parent, false);
            return new MyFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_jingpinke, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return RvFxLessonAdapter.FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows the footer at position 0.
        return list.size() + 1;
    }

    /**
     * Calls mOnClickListener without a null check; it is only reached from the listener set in
     * onBindViewHolder, which is attached only when mOnClickListener is not null.
     */
    private void dispatchItemClick(int position, View view) {
        mOnClickListener.onItemClick(view, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onFooterClick();
                }
            });
            // A stop request clears the spinner once and resets isFooterAnim, so later footer
            // rebinds neither start nor clear it.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnimation);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }

            }
            if (isAllDataOver) {
                // Once all data is loaded, the footer stays in the list but is invisible until
                // the flag is cleared.
                footerViewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            FxLessonBeen.Data data = list.get(position);
            holder1.tv_jp_name.setText(data.UserName);
            holder1.tv_jp_title.setText(data.ClassDesc);
            // The play count is shown with a "播放" suffix, as in "120播放".
            holder1.tv_jp_count.setText(data.StuCount+"播放");
            //头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            imageLoader.displayImage(data.UserImage, holder1.tv_jp_head, options);
            holder1.tv_state.setVisibility(View.VISIBLE);
            // IsPay 0 shows the blue "免费" badge at text size 9; any other value shows the red
            // "VIP" badge at text size 11.
            if(data.IsPay == 0){
                holder1.tv_state.setTextSize(9);
                holder1.tv_state.setBackgroundResource(R.drawable.icon_te_bule);
                holder1.tv_state.setText("免费");
            }else{
                holder1.tv_state.setTextSize(11);
                holder1.tv_state.setBackgroundResource(R.drawable.icon_te_red);
                holder1.tv_state.setText("VIP");
            }

            DisplayImageOptions options1 = ImageLoadCacheUtil.getVideoOptions();
            imageLoader.displayImage(data.ClassImage, holder1.iv_jp_pic, options1);

            holder1.tv_jp_date.setText(data.RegTime);
            int posit = holder.getLayoutPosition();
            View mclick = holder.itemView;
            if (mOnClickListener != null) {
                // Reports the position passed to this bind, so the row must be rebound after an
                // insert above it for the click to report the right index.
                mclick.setOnClickListener(v -> dispatchItemClick(position, v));
            }

        }
    }

    public void setOnRvItemClickListener(FooterItemClickListener listener) {
        this.mOnClickListener = listener;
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
    /**
     * Rebinds one row in full, for example after its data object has changed in place.
     */
    public void refreshSingleItem(int position){
        notifyItemChanged(position);
    }
}
