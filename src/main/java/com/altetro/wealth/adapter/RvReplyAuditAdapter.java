/*
 * Adapter that lists reply posts for an audit screen, with one extra footer row after the data
 * that offers "load more" and shows a spinner while loading. lastIndex always holds the last data
 * position, so the footer sits at lastIndex + 1; every method that changes the list must update
 * it, or getItemViewType and onBindViewHolder will pick the wrong row. Clicks on the footer and on
 * each row's head, cancel, refuse and pass views are forwarded to the FooterItemListener given by
 * setOnRvItemAllListener. mindex picks which button group and status icon each row shows.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RvReplyAuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the footer row; it only has to differ from the 0 that the default
     * getItemViewType returns for data rows.
     */
    private static final int FOOTER_TYPE = 22; //脚布局

    private Context context;
    private List<ReplyPostInfo.Data> lists;

    /**
     * Kept equal to lists.size() - 1, so an empty list gives -1 and puts the footer at position 0.
     */
    private int lastIndex; //最后索引

    /**
     * Set by both start and stop, and cleared only after a bind has stopped the spinner, so a
     * footer bound later is left alone.
     */
    private boolean isFooterAnim = false;  //底部是否在加载
    private boolean isShowAnim = false;    //是否刷新图标
    private boolean isAllDataOver = false; //是否全部没有数据

    private int zanPosition =-3;
    public FooterItemListener onRvItemAllListener; //接口


    /**
     * 0 shows the audit buttons and hides the status icon; 1 shows the cancel button and a status
     * icon per row; any other value shows cancel with no icon.
     */
    private int mindex;
    List<String> gifList;
    /**
     * faceNames and gifNames are read as parallel arrays: a face name's index picks the asset name
     * at the same index in gifList.
     */
    List<String> faceStr;


    public RvReplyAuditAdapter(Context context, List<ReplyPostInfo.Data> lists,int mindex) {
        this.context = context;
        this.lists = lists;
        this.mindex=mindex;

        // Puts the footer right after the initial data, e.g. 10 rows give lastIndex 9 and the
        // footer at 10.
        lastIndex = lists.size() - 1;
        gifList = Arrays.asList(FaceResources.gifNames);
        faceStr = Arrays.asList(FaceResources.faceNames);
    }


    //把[表情]文字替换成表情图片
    private SpannableStringBuilder getcontent(String items) {
        // Scans each "[" and its next "]". If the text between them is in faceStr, the bracketed
        // run is covered with an ImageSpan of assets face/<name>.png. Example: in "ab[x]c" with x
        // listed, start 2 and end 4 give the key "x", the span covers 2 to 5, and the scan resumes
        // at 5.
        int start = 0;
        int end = 0;

        SpannableStringBuilder sb = new SpannableStringBuilder(items);

        int i = 0;
        while (true) {
            start = items.indexOf("[", i);
            if (start == -1) {
                break;
            }
            end = items.indexOf("]", start);
            // With no closing bracket, the whole text is used as the lookup key.
            String bf = end != -1 ? items.substring(start + 1, end) : items;

            int index = faceStr.indexOf(bf);

            if (index != -1) {
                String s = gifList.get(index);
                AssetManager mgr = context.getResources().getAssets();
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(mgr.open("face/" + s + ".png"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan span = new ImageSpan(context, bitmap);
                sb.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // When no "]" follows, indexOf gives -1, so i becomes 0 and is moved to the end of the
            // text; the next indexOf for "[" then fails and the loop ends.
            i = items.indexOf("]", start) + 1;
            if (i <= 0) {
                i = items.length();
            }
        }
        return sb;
    }

    //上拉加载
    public void addFooterList(List<ReplyPostInfo.Data> datalist) {
        // Appends to the list the adapter already holds, so the caller's list also grows.
        lists.addAll(datalist);
        // Uses the old lastIndex, so this must run before lastIndex is updated. Example: 10 rows
        // (lastIndex 9) plus 5 new ones insert positions 10 to 14.
        notifyItemRangeInserted(lastIndex + 1, datalist.size()); //位置和长度
        // The extra 1 also rebinds the footer, which has moved to position 15 in the example.
        notifyItemRangeChanged(lastIndex + 1, datalist.size() + 1);//刷新角标
        // Moves the footer marker after the new rows, here to 14.
        lastIndex = lists.size() - 1; //更改加载更多位置
    }


    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return lists.size() + 1; //增加一个，给脚布局
    }

    @Override  //给一个特殊问题 头部、下部 types
    public int getItemViewType(int position) {
        // The footer is the only row at lastIndex + 1; every other row falls through to the
        // default type.
        if (position == lastIndex + 1) { //做最后一个脚布局
            return FOOTER_TYPE; //特殊类型 返回了不走下面类型
        }
        return super.getItemViewType(position);
    }

    //获取全部数据完毕，更新当前适配器
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Read at the footer's next bind, so a change shows only after that row is rebound.
        this.isAllDataOver = isAllDataOver;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same footer test as getItemViewType, so this cast matches the holder built in
        // onCreateViewHolder.
        if (position == lastIndex + 1) {
            final MyFooterView footerHolder = (MyFooterView) holder; //最后的position
            final View itemView = footerHolder.itemView; //父
            //加载更多
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A footer click always goes to onFooterClick, even when no more data is left.
                    onRvItemAllListener.onFooterClick();
                }
            });
            //是否正在刷新
            if (isFooterAnim) {
                // isShowAnim true (startFooterAnim) starts the rotation; false (stopFooterAnim)
                // stops it and clears isFooterAnim so later binds skip this block.
                if (isShowAnim) {
                    RotateAnimation animation = Utils.createRotateAnim(); //旋转动画
                    footerHolder.iv_pb_footer.startAnimation(animation);
                } else {
                    footerHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            if (isAllDataOver) { //到头
                // With 10 or fewer rows the footer is made invisible, keeping its space; with more
                // it stays and shows the end text without the spinner.
                if (lists.size() <=10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    footerHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerHolder.tv_title.setText("没有更多数据了");
                }
            } else { //未到头
                // Holders are recycled, so each visibility and text set in the branch above is set
                // back here.
                itemView.setVisibility(View.VISIBLE);
                footerHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerHolder.tv_title.setText("点击加载更多");
            }
        } else {
            final MyViewHolder viewHolder = (MyViewHolder) holder;

            final ReplyPostInfo.Data data = lists.get(position);
            // Both groups are set each time, because a recycled holder keeps the last row's state.
            if (mindex==0){
                viewHolder.ll_reply_cancel.setVisibility(View.GONE);
                viewHolder.ll_reply_audit.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ll_reply_audit.setVisibility(View.GONE);
                viewHolder.ll_reply_cancel.setVisibility(View.VISIBLE);
            }

            // TrueName null or empty falls back to UserID.
            if (TextUtils.isEmpty(data.TrueName)){ //没有实际姓名时显示用户ID
                viewHolder.tv_name.setText(data.UserID);
            }else{
                viewHolder.tv_name.setText(data.TrueName);
            }


            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, viewHolder.iv_head, options);

            // AuditState 0 and 1 get their own icons, and any other value gets the third icon.
            if (mindex==1){
                if(data.AuditState==0) {
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                }else if(data.AuditState==1){
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                }else{
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                    }
            }else{
                viewHolder.iv_state.setVisibility(View.GONE);
            }

            viewHolder.iv_type.setVisibility(View.VISIBLE);
            // Only types 1 and 3 to 11 have a case; for any other value the image is left as it
            // was.
            switch (data.PostTypeID){
                case 1:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_01_s);
                    break;
                case 3:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_03_s);
                    break;
                case 4:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_04_s);
                    break;
                case 5:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_05_s);
                    break;
                case 6:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_06_s);
                    break;
                case 7:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_07_s);
                    break;
                case 8:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_08_s);
                    break;
                case 9:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_09_s);
                    break;
                case 10:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_10_s);
                    break;
                case 11:
                    viewHolder.iv_type.setImageResource(R.drawable.icon_audit_11_s);
                    break;

            }
            viewHolder.tv_time.setText(data.RegTime);


            // Bracketed face names in the reply become inline images through getcontent.
            SpannableStringBuilder spannableStringBuilder = getcontent(data.ReplyPostContent);

            viewHolder.tv_content.setText(spannableStringBuilder);

            final View view=viewHolder.itemView;
            // The position is taken once at bind time; each listener below sends this stored
            // value.
            final int pos= viewHolder.getLayoutPosition();
            viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //接口回调
                    // Clicking the avatar reports the row through onPositionSelected.
                    onRvItemAllListener.onPositionSelected(pos);
                }
            });


            viewHolder.ll_reply_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //接口回调
                    // Cancel clicks go to onItemClick with the row view.
                    onRvItemAllListener.onItemClick(view,pos);
                }
            });


            viewHolder.ll_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //接口回调
                    // Refuse clicks go to onPositionChanged.
                    onRvItemAllListener.onPositionChanged(pos);
                }
            });


            viewHolder.ll_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //接口回调
                    // Pass clicks use onItemLongPress with false as its third argument.
                    onRvItemAllListener.onItemLongPress(view,pos,false);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows inflate item_footer; every other type inflates item_reply_near.
        if (FOOTER_TYPE == viewType) { //脚布局
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(footerView);
        }
        //普通布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply_near, parent, false);
        return new MyViewHolder(view);
    }


    //设置条目监听
    public void setOnRvItemAllListener(FooterItemListener onRvItemListener) {
        // Must be set before any row or footer is clicked, since the click handlers call it
        // directly.
        this.onRvItemAllListener=onRvItemListener;
    }


    /**
     * 底部图片和文字
     */
    class MyFooterView extends RecyclerView.ViewHolder {
        /**
         * The image that rotates while loading and is hidden once all data is loaded.
         */
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    //普通布局方法
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of one reply row, looked up once in the constructor so binding can reuse
         * them.
         */
        ImageView iv_head ;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_state;
        LinearLayout ll_refuse;
        LinearLayout ll_pass;
        LinearLayout ll_reply_cancel;
        LinearLayout ll_reply_audit;
        ImageView iv_type;


        public MyViewHolder(View  view) {
            super(view);

            iv_head= (ImageView) view.findViewById(R.id.iv_head);
            tv_name= (TextView) view.findViewById(R.id.tv_name);
            tv_time= (TextView) view.findViewById(R.id.tv_time);
            iv_state= (ImageView) view.findViewById(R.id.iv_state);
            tv_content= (TextView) view.findViewById(R.id.tv_content);
            ll_reply_cancel= (LinearLayout) view.findViewById(R.id.ll_reply_cancel);
            ll_reply_audit= (LinearLayout) view.findViewById(R.id.ll_reply_audit);
            ll_refuse= (LinearLayout) view.findViewById(R.id.ll_refuse);
            ll_pass= (LinearLayout) view.findViewById(R.id.ll_pass);

            iv_type= (ImageView) view.findViewById(R.id.iv_type);

        }
    }



    //点击底部，开始刷新(data)
    public void startFooterAnim() {
        // Both flags true make the next footer bind start the rotation.
        isFooterAnim = true;
        isShowAnim = true;
        //刷新脚布局
        notifyItemChanged(lastIndex + 1);
    }

    //停止刷新
    public void stopFooterAnim() {
        // isFooterAnim stays true so the rebind reaches the branch that clears the animation.
        isFooterAnim = true;
        isShowAnim = false;
        //刷新脚布局
        notifyItemChanged(lastIndex + 1);
    }

    //刷新（data）
    public void updateList(List<ReplyPostInfo.Data> lists) {
        // Keeps the given list itself, so later addFooterList calls append to the caller's list.
        this.lists = lists; //重新赋值
        lastIndex = lists.size() - 1;
        this.notifyDataSetChanged();//要不然不会刷新
    }





}
