/*
 * Feeds a RecyclerView with course rows built from a TeachInfo.Data list, followed by one footer
 * row that asks for more data when tapped. lastIndex is kept at list.size() - 1 by the
 * constructor, addFooterList and updateList, so the footer sits at position list.size() and every
 * earlier position is also that row's index in the list. getItemViewType, onBindViewHolder and the
 * footer notify calls all depend on that position. Callers page data in with addFooterList or
 * replace it with updateList, and drive the footer spinner with startFooterAnim and then
 * stopFooterAnim. Row and footer taps go out through the two listener interfaces.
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
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 精品课RecyclerView适配器，包括中间和底部
 */
public class RvJpkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TeachInfo.Data> list;

    private static final int TOP_TYPE = 21;
    /**
     * View type for the footer position; data rows keep the superclass default type.
     */
    private static final int FOOTER_TYPE = 22;
    private int fmIndex;
    private OnRvItemClickListener mOnItemClickListener;
    private OnRvFooterClickListener mOnFooterClickListener;//点击加载更多接口
    private String isRead;
    /**
     * An empty list gives -1, which puts the footer at position 0.
     */
    private int lastIndex;//最后一项的位置
    private boolean isFooterAnim = false;//是否开启底部更多动画
    private boolean isShowAnim = false;//是否显示底部动画
    private boolean isAllDataOver = false;//是否所有数据已获取完
    /**
     * ImageLoader.getInstance() returns the library's shared loader, so every adapter using it
     * shares one cache and queue.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Keeps the caller's list by reference, so later addFooterList calls append to that same list
     * object.
     */
    public RvJpkAdapter(Context context, List<TeachInfo.Data> list) {
        this.context = context;
        this.list = list;//数据
        //数据集合的最后一项
        this.lastIndex = list.size() - 1;//最后一项


    }

    /**
     * Both notify calls use the old lastIndex as the insertion point, so the field is updated only
     * after them.
     */
    public void addFooterList(List<TeachInfo.Data> list) {
        this.list.addAll(list);//把集合中的所有元素添加到已有的集合中
        // Here list is the parameter, not the field, so list.size() is the batch size; with 5 rows
        // and 3 new ones, positions 5-7 are inserted and the footer moves from 5 to 8.
        notifyItemRangeInserted(lastIndex + 1, list.size());//通知指定位置插入指定长度条目
        // Rebinds the new rows plus the footer, 3 + 1 = 4 positions from 5 in that example, so the
        // footer is redrawn in its new place.
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);//通知指定范围刷新数据
        //重置最后一项的位置
        this.lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {//RecyclerView条目总数（数据集合大小加底部）
        // One extra position for the footer, so an empty list still shows the footer alone.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same test as in onBindViewHolder, so the footer position always gets a
        // MyFooterViewHolder and the cast there holds.
        if (position == lastIndex + 1) return FOOTER_TYPE;
        // The superclass returns 0, which onCreateViewHolder treats as a row because it is not
        // FOOTER_TYPE.
        return super.getItemViewType(position);
    }

    /*是否获取到所有数据了*/
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Nothing is refreshed here, so the footer changes only when it is next bound.
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * 绑定数据，设置布局控件及监听器回调等等
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {//底部
            final MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            //底部点击监听
            myFooterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFooterClickListener.onFooterClick();
                }
            });

            // start sets both flags, so the bind rotates the spinner; stop leaves isShowAnim
            // false, so the bind clears the animation and resets isFooterAnim, and later binds
            // then leave the spinner alone.
            if (isFooterAnim) {//底部动画
                if (isShowAnim) {
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnimation);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();//清除动画
                    isFooterAnim = false;
                }
            }

            // INVISIBLE hides the footer but keeps its space; the else branch restores it because
            // footer holders are reused.
            if (isAllDataOver) {//获取所有数据完毕
                myFooterViewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                myFooterViewHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {//中间
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            //根据数据集合下标获取数据集合的数据
            TeachInfo.Data data = list.get(position);
            // TextUtils.isEmpty is true for null or "", so a missing TrueName falls back to
            // UserId.
            String username = TextUtils.isEmpty(data.TrueName) ? data.UserId : data.TrueName;
            myViewHolder.tv_jp_name.setText(username);
            myViewHolder.tv_jp_title.setText(data.Title);
            // Play count followed by the word for plays, e.g. 120 gives "120播放".
            myViewHolder.tv_jp_count.setText(data.SeeCount + "播放");
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            imageLoader.displayImage(data.UserImage, myViewHolder.tv_jp_head,options);
            DisplayImageOptions options1 = ImageLoadCacheUtil.getVideoOptions();
            imageLoader.displayImage(data.UserImage, myViewHolder.iv_jp_pic,options1);
            myViewHolder.tv_jp_date.setText(data.RegTime);

            final int pos = myViewHolder.getLayoutPosition();//获取当前位置
            final View itemView = myViewHolder.itemView;
            // A listener is attached only if one is set at bind time, so a listener set later
            // reaches only rows bound after that.
            if (mOnItemClickListener != null) {
                //设置监听器回调
                itemView.setOnClickListener((View view) -> dispatchItemClick(position,view));
            }
        }
    }

    /**
     * 点击条目会调用，分发条目的点击事件
     * @param position 条目被点击的位置
     * @param view 被点击的视图
     */
    private void dispatchItemClick(int position, View view) {
        // Receives the position captured when the row was bound, not one read at click time.
        mOnItemClickListener.onItemClick(view, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Any type other than FOOTER_TYPE gets a row holder.
        if (FOOTER_TYPE == viewType) {//底部
            view = LayoutInflater.from(context).inflate(R.layout.item_footer_vadio, parent, false);
            holder = new MyFooterViewHolder(view);
        } else {//中间
            view = LayoutInflater.from(context).inflate(R.layout.item_live_jingpinke, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    /*更新数据*/
    public void updateList(List<TeachInfo.Data> data ) {
        // Swaps the reference rather than copying, so later addFooterList calls append to the list
        // passed in here.
        list = data;

        // Moves the footer to the new list.size() before the full refresh rebinds every position.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }
    /*刷新指定条目*/
    public void refreshSingleItem(int memberReadPosition) {
        // Row positions equal list indexes because the footer is last, so a list index can be
        // passed unchanged.
        notifyItemChanged(memberReadPosition);//刷新某一条
    }

    /*中间布局*/
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView tv_jp_head;

        TextView tv_jp_name;

        TextView tv_jp_title;
        ImageView iv_jp_pic;
        TextView tv_jp_date;
        TextView tv_jp_count;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_jp_head = itemView.findViewById(R.id.tv_jp_head);
            tv_jp_name = itemView.findViewById(R.id.tv_jp_name);
            tv_jp_title = itemView.findViewById(R.id.tv_jp_title);
            iv_jp_pic = itemView.findViewById(R.id.iv_jp_pic);
            tv_jp_date = itemView.findViewById(R.id.tv_jp_date);
            tv_jp_count = itemView.findViewById(R.id.tv_jp_count);
        }
    }

    /*底部布局*/
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
        }
    }

    /*添加点击监听接口-----*/
    public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnRvItemClickListener {
        void onItemClick(View view, int position);
    }

    /*添加点击监听接口-----*/
    public void setOnRvFooterClickListener(OnRvFooterClickListener onFooterClickListener) {
        this.mOnFooterClickListener = onFooterClickListener;
    }
    public interface OnRvFooterClickListener{
        void onFooterClick();
    }

    /*开启底部更多*/
    public void startFooterAnim(){
        isFooterAnim = true;
        isShowAnim = true;
        // Rebinds only the footer, at position list.size(), where onBindViewHolder starts the
        // spinner.
        notifyItemChanged(lastIndex+1);
    }

    /*停止底部更多*/
    public void stopFooterAnim() {
        // isFooterAnim stays true so the next footer bind enters the animation branch and clears
        // the spinner.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex+1);//某一条改变了
    }

}
