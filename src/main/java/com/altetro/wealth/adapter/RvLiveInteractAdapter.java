/*
 * Feeds a RecyclerView with live-session messages from an InteractInfo.Data list, followed by one
 * footer row that asks for more data. Each message row shows the sender's avatar, name, time and
 * text, marks messages whose UserID equals the teachid given at construction, and shows an
 * attached Reply in a nested block when there is one. getContent turns bracketed face names in
 * message and reply text into inline images read from the app's assets, using the parallel faceStr
 * and gifList lists built in the constructor. lastIndex is kept at list.size() - 1, so the footer
 * sits at position list.size(); paging, spinner state and the end-of-data text all work through
 * that position.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.bean.InteractInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 直播课 实时互动  RecyclerAdapter
 *
 */
public class RvLiveInteractAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InteractInfo.Data> list;
    /**
     * View type for the footer; data rows keep the superclass default type.
     */
    private static final int FOOTER_TYPE = 22;
    private static final int UN_ANSWER_TYPE = 23;
    private int lastIndex;//最后一项的位置
    private boolean isFooterAnim =false;//是否開啟底部更多動畫
    private boolean isShowAnim =false;//是否顯示底部動畫
    private boolean isAllDataOver=false;//是否所有數據已獲取完
    public OnPicItemClick onPicItemClick;
    /**
     * Compared with each row's UserID; it must be non-null because equals is called on it.
     */
    private String teachid;

    public interface onRvonItemClick{
        public void  onClick(int position);
    }
    /**
     * Public field that setOnRvonItemClick also sets; if it is null at bind time the row gets no
     * click handler.
     */
    public onRvonItemClick onRvonItemClick;

    public interface onRvonFooterClick{
        public void  onFooterClick();
    }
    /**
     * The footer click handler calls this without a null check, so it must be set before the
     * footer can be tapped.
     */
    public onRvonFooterClick onRvonFooterClick;

   /**
    * Keeps the caller's list by reference; getContent reads the two face lists by the same index,
    * so entry i of each must describe the same face.
    */
   public RvLiveInteractAdapter(Context context,List<InteractInfo.Data> list,String teachid) {
        this.context = context;
        this.list = list;//數據
        lastIndex = list.size()-1;//最後一項
       gifList = Arrays.asList(FaceResources.gifNames);
       faceStr = Arrays.asList(FaceResources.faceNames);

       this.teachid = teachid;
    }

    /**
     * Both notify calls use the old lastIndex, so the field is updated only after them.
     */
    public void addFooterList(List<InteractInfo.Data> list) {
        this.list.addAll(list);//把集合中的所有元素添加到已有的集合中
        // list is the new batch here; with 4 rows and 2 added, positions 4-5 are inserted and the
        // footer moves from 4 to 6.
        notifyItemRangeInserted(lastIndex+1,list.size());//通知指定位置插入指定長度條目
        // Rebinds the 2 new rows and the moved footer, 3 positions from 4 in that example.
        notifyItemRangeChanged(lastIndex+1,list.size()+1);//通知指定範圍刷新數據

        //重置最後一項的位置
        lastIndex = this.list.size()-1;
    }


    @Override
    public int getItemCount() {//recycleview條目总數（數據集合大小加底部）
        // One extra position for the footer, so an empty list still shows the footer alone.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {//不同条目有不同的类型
        // Matches the footer test in onBindViewHolder, so the cast to MyFooterViewHolder there
        // holds.
        if(position==lastIndex+1) return FOOTER_TYPE;
        return super.getItemViewType(position);
    }
    /*是否獲取到所有數據了*/
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Read only when the footer is next bound; nothing is refreshed here.
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * 绑定数据，设置布局控件及监听器回调等等
     * @param holder
     * @param p
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        if(p==lastIndex+1){//底部
            final  MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            myFooterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvonFooterClick.onFooterClick();
                }
            });

            // start sets both flags, so the spinner rotates; stop leaves isShowAnim false, so this
            // bind clears it and resets isFooterAnim, and later binds skip the animation.
            if(isFooterAnim){//底部动画
                if(isShowAnim){
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnimation);;
                }else{
                    myFooterViewHolder.iv_pb_footer.clearAnimation();//清除动画
                    isFooterAnim=false;
                }
            }
            if(isAllDataOver){//獲取所有數據完畢
                // With more than 10 rows the footer stays as an end-of-list message with the
                // spinner hidden, e.g. 12 rows shows "没有更多数据了"; with 10 or fewer the whole footer
                // is removed from the layout.
                if (list.size()>10)
                {
                    myFooterViewHolder.itemView.setVisibility(View.VISIBLE);
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                }

                else
                    myFooterViewHolder.itemView.setVisibility(View.GONE);
            }else {
                // Restores the footer, spinner and text, because a recycled footer holder may still
                // carry the finished-state settings.
                myFooterViewHolder.itemView.setVisibility(View.VISIBLE);
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }

        }else{//中间部分
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            //根据数据集合下标获取数据集合的数据
            InteractInfo.Data data = list.get(p);
            // Both branches set the icon's visibility because holders are reused across messages
            // from different senders.
            if (teachid.equals(data.UserID))
                myViewHolder.iv_icon.setVisibility(View.VISIBLE);
            else
                myViewHolder.iv_icon.setVisibility(View.GONE);
            // Face names in the message become inline images; the same builder variable is reused
            // for the reply below.
            SpannableStringBuilder  cl= getContent(data.InterContent);
            myViewHolder.tv_Rcontent.setText(cl);
            // The same options serve both the sender's avatar and the reply avatar.
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, myViewHolder.iv_head_item, options);
            // TextUtils.isEmpty is true for null or "", so a missing TrueName falls back to
            // UserID.
            myViewHolder.tv_name_item.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);
            // With no reply the nested block is hidden; otherwise it is filled with the reply's
            // text (faces replaced), avatar and name, which falls back to UserID.
            if (data.Reply==null) {
                myViewHolder.ll_reply_room.setVisibility(View.GONE);
            }
            else {
                myViewHolder.ll_reply_room.setVisibility(View.VISIBLE);
                cl= getContent(data.Reply.ReplyContent);
                myViewHolder.tv_content.setText(cl);
                ImageLoadCacheUtil.displayPicture(data.Reply.UserImage, myViewHolder.iv_head_room,options);
                myViewHolder.tv_teach_name_room.setText(TextUtils.isEmpty(data.Reply.TrueName) ? data.Reply.UserID : data.Reply.TrueName);

            }
            myViewHolder.tv_date_item.setText(data.RegTime);

            View itemView = myViewHolder.itemView;
            // Read once at bind time; both click handlers below report this value, not the
            // position at click time.
            final int pos = myViewHolder.getLayoutPosition();
            //设置监听器回调
            if(onRvonItemClick!=null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvonItemClick.onClick(pos);//adapter中暴露的方法

                    }
                });
            }
            // Avatar taps go to the separate picture listener, attached only if one is set when
            // the row is bound.
            if (onPicItemClick!=null){
                myViewHolder.iv_head_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPicItemClick.OnClick(pos);//adapter中暴露的方法

                    }
                });

            }

        }

    }

    /**
     * Parallel lists: index i of faceStr is a face name and index i of gifList is the asset file
     * stem for it.
     */
    List<String> gifList ;
    List<String> faceStr ;


    /*把[表情名]替换为表情图片*/
    public SpannableStringBuilder getContent(String str) {
        String content = str;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        int start = 0;
        while ((start = content.indexOf("[", start)) != -1) {
            int end = content.indexOf("]", start);
            // With no closing bracket the whole string is looked up as the name.
            String faceName = end != -1 ? content.substring(start + 1, end) : content;
            int index = faceStr.indexOf(faceName);
            if (index != -1) {
                String temp = gifList.get(index) + ".png";

                Bitmap bitmap =null;
                InputStream is = null;
                try {
                    is = context.getResources().getAssets().open("face/"+ temp);
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not decoding succeeded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ImageSpan span = new ImageSpan(context, bitmap);

                // end + 1 is exclusive, so the span covers both brackets.
                sb.setSpan(span, start, end + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Moves past the next "]"; when none is left indexOf returns -1, start becomes 0, and
            // the next line sets it to the string's length to end the loop.
            start = content.indexOf("]", start) + 1;
            start = (start > 0) ? start : content.length();
        }
        return sb;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Any type other than FOOTER_TYPE gets a message-row holder.
        if(FOOTER_TYPE==viewType){//底部
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new MyFooterViewHolder(view);
        }else {//中间
            view = LayoutInflater.from(context).inflate(R.layout.item_room_interact, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }
    /*更新數據*/
    public void updateList(List<InteractInfo.Data> data ) {
        // Swaps the reference rather than copying, so later addFooterList calls append to the list
        // passed in here.
        list = data;
        //重置最後一项的位置
        lastIndex = list.size()-1;
        // The full refresh rebinds the footer at its new position list.size().
        notifyDataSetChanged();
    }

    /**
     * tv_Rcontent holds the message and tv_content holds the reply; they are read from ids
     * tv_content and tv_content_two.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_head_item;
        ImageView iv_icon;
        TextView tv_name_item;
        TextView tv_date_item;
        TextView tv_content;
        TextView tv_teach_name_room;
        LinearLayout ll_reply_room;
        ImageView iv_head_room;
        TextView tv_Rcontent;
        ImageView iv_icon_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head_item = itemView.findViewById(R.id.iv_head_item);
            tv_name_item = itemView.findViewById(R.id.tv_name_item);
            tv_date_item = itemView.findViewById(R.id.tv_date_item);
            tv_Rcontent = itemView.findViewById(R.id.tv_content);
            tv_content = itemView.findViewById(R.id.tv_content_two);
            iv_icon =itemView.findViewById(R.id.iv_icon);
            ll_reply_room =itemView.findViewById(R.id.ll_reply_room);
            iv_head_room  =itemView.findViewById(R.id.iv_head_room);
            tv_teach_name_room  =itemView.findViewById(R.id.tv_teach_name_room);

            iv_icon_item = itemView.findViewById(R.id.iv_icon_item);

        }

    }

    /**
     * Footer row: a spinner image plus a text line that switches between the load-more and no-more
     * messages.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

    }
    /**
     * Receives the bind-time position when a row's avatar is tapped.
     */
    public interface OnPicItemClick {
        void OnClick(int position);
    }

    public void setOnPicItemClick(OnPicItemClick onPicItemClick) {
        this.onPicItemClick = onPicItemClick;
    }
    public void setOnRvonItemClick(RvLiveInteractAdapter.onRvonItemClick listener) {
        this.onRvonItemClick = listener;
    }

    public void setOnRvonFooterClick(RvLiveInteractAdapter.onRvonFooterClick listener) {
        this.onRvonFooterClick = listener;
    }
    /*開啟底部更多*/
    public void startFooterAnim(){
        this.isFooterAnim = true;
        this.isShowAnim=true;
        // Rebinds only the footer, at position list.size(), where onBindViewHolder starts the
        // spinner.
        notifyItemChanged(lastIndex+1);//某一條改變了
    }
    /*停止底部更多*/
    public void stopFooterAnim(){
        // isFooterAnim stays true so the next footer bind enters the animation branch and clears
        // the spinner.
        this.isFooterAnim = true;
        this.isShowAnim=false;
        notifyItemChanged(lastIndex+1);//某一條改變了
    }


}
