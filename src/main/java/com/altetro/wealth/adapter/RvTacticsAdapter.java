/*
 * Shows TeachInfo rows followed by a footer row that loads more, and greys the titles of rows
 * already read. The read state is a string kept in SPUtil under "key_read_tactics". It is read
 * once in the constructor and re-read in refreshSingleItem, which rebinds one row after the caller
 * has recorded a read. Footer placement, paging and the spinner follow lastIndex: the footer is
 * always at list.size(). Row and footer clicks use two separate listener interfaces.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RvTacticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int FOOTER_TYPE = 22;
    private Context context;
    private List<TeachInfo.Data> list;
    private int lastIndex;
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * Holds the ImageLoader singleton obtained in the constructor.
     */
    public ImageLoader imageLoader;
    /**
     * Snapshot of the stored read-state string; rows bound later compare their RID against it.
     */
    private String isRead;
    private int fmIndex;

    public RvTacticsAdapter(Context context, List<TeachInfo.Data> list) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        isRead = SPUtil.getString(context,"key_read_tactics","");
    }
    //item点击接口监听
    public interface OnRvItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnRvItemClickListener mOnItemClickListener;
    public void setOnRvItemClickListener(OnRvItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //FooterView点击接口监听
    public interface OnRvFooterClickListener {
        void onFooterClick();
    }
    private OnRvFooterClickListener mOnFooterClickListener;
    public void setOnRvFooterClickListener(OnRvFooterClickListener listener) {
        mOnFooterClickListener = listener;
    }

    public void addFooterList(List<TeachInfo.Data> addList) {
        list.addAll(addList);
        notifyItemRangeInserted(lastIndex + 1, addList.size());
        // The range covers the new rows plus the footer that moved to their end. lastIndex is
        // updated only after both notifications.
        notifyItemRangeChanged(lastIndex + 1, addList.size() + 1);
        lastIndex = list.size() - 1;
    }

    public void updateList(List<TeachInfo.Data> updateList) {
        list = updateList;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag only; the footer reflects it on its next bind.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer_vadio, parent, false);
            return new MyFooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_teleitemgv, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder myHolder = (MyFooterViewHolder) holder;
            View itemView = myHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dereferences the footer listener directly, so it must be set before the
                    // footer is tapped.
                    mOnFooterClickListener.onFooterClick();
                }
            });
            // Starts a new rotation on each bind while showing. On the first bind after
            // stopFooterAnim it clears the rotation and drops isFooterAnim.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // This footer layout has no title text, so the all-loaded state only toggles the whole
            // footer's visibility.
            if (isAllDataOver) {
                // Once everything is loaded the footer is hidden at any list size. Visibility is
                // restored when the flag is cleared.
                myHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                myHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;
            TeachInfo.Data data = list.get(position);
            // Keeps only the first 11 characters of RegTime; a shorter value makes substring throw
            // StringIndexOutOfBoundsException.
            String formatDate = data.RegTime.substring(0, 11);
            myHolder.tv_date.setText(formatDate);
            myHolder.tv_title.setText(data.MTitle);
            DisplayImageOptions options = ImageLoadCacheUtil.getVideoOptions();
            imageLoader.displayImage(data.URL, myHolder.iv_pic, options);

            String id = data.RID;
            // Colour is set grey for read rows and reset to the layout default for unread rows.
            if(isRead.contains(id)){
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.black_gray));
            } else {
                myHolder.tv_title.setTextColor(myHolder.defaultTitleColors);
            }

            View itemView = myHolder.itemView;
            // The position is taken at bind time. The listener is attached only if one was set
            // before this bind, so rows bound earlier stay without a click handler.
            int pos = myHolder.getLayoutPosition();
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(itemView, pos);
                    }
                });
            }
        }
    }

    public void refreshSingleItem(int position) {
        // Re-reads the stored string first so the rebind of this row sees the latest read state.
        isRead = SPUtil.getString(context,"key_read_tactics","");
        notifyItemChanged(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_title;
        ImageView iv_pic;
        ColorStateList defaultTitleColors;

        public MyViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_it_date);
            tv_title = view.findViewById(R.id.tv_it_title);
            // Captured before any bind changes the colour, so it keeps the layout's own colours
            // for restoring unread rows.
            defaultTitleColors = tv_title.getTextColors();
            iv_pic = view.findViewById(R.id.iv_it_pic);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = view.findViewById(R.id.iv_pb_footer);
        }
    }
}
