/*
 * Shows a paged list of question-and-answer posts followed by one footer row that works as a
 * load-more button. Data rows and the footer share one position space: rows take 0..lastIndex and
 * the footer sits at lastIndex + 1. getItemViewType, onBindViewHolder and the notify calls all
 * rely on that, so lastIndex is recomputed whenever the list changes. Question and answer text go
 * through getcontent, which swaps bracketed face tokens for bitmap spans read from the assets.
 * Callers page in data with addFooterList, replace it with updateList and drive the footer through
 * startFooterAnim, stopFooterAnim and isGetAllDataOver, while clicks go out through one
 * FooterItemEventListener.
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
import com.altetro.wealth.bean.PostMessageInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so each bind casts the holder by position; the cast
 * matches because onCreateViewHolder picks the holder class from the same footer-position test.
 */
public class RvPostMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PostMessageInfo.Data> list;

    private static final int FOOTER_TYPE = 22;  //脚布局类型布局
    private FooterItemEventListener itemClickListener;

    private boolean isFooterAnim = false;   //加载动画
    private boolean isShowAnim = false;     //是否显示动画
    /**
     * Index of the last data row, so the footer is at lastIndex + 1, which equals list.size().
     * Only addFooterList and updateList keep it in step; changing the list from outside leaves it
     * stale and the footer type lands on the wrong position. For an empty list it is -1 and the
     * footer is position 0.
     */
    private int lastIndex;
    private boolean isAllDataOver = false;  //是否已加载全部数据

    /**
     * Parallel lists: the token at index i of faceStr is drawn with the asset named by index i of
     * gifList, so the two source arrays must share order and length.
     */
    List<String> gifList;
    List<String> faceStr;

    public RvPostMessageAdapter(Context context, List<PostMessageInfo.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        gifList = Arrays.asList(FaceResources.faceImageNames);
        faceStr = Arrays.asList(FaceResources.faceNames);
    }

    /**
     * Returns a spannable copy of content in which each [name] found in faceStr is covered,
     * brackets included, by an ImageSpan of face/<image name>.png from the assets; unknown names
     * stay plain text. Example: "hi[smile]ok" finds [ at 2 and ] at 8, looks up "smile", spans
     * 2..9, resumes at 9, finds no further [ and returns.
     */
    private SpannableStringBuilder getcontent(String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        InputStream is;
        int start = 0;  //从0读取，读取到第一个[
        while (true) {
            int indexStar = content.indexOf("[", start);
            if (indexStar == -1) {
                return spannableString;
            }
            int indexEnd = content.indexOf("]", indexStar);
            String faceName = content;   //初始化emojiName，以防获取不到[] 数据
            if (indexEnd != -1) {
                faceName = content.substring(indexStar + 1, indexEnd);
            }
            int position = faceStr.indexOf(faceName);
            if (position != -1) {   //有表情替换
                String png = gifList.get(position);
                png += ".png";
                Bitmap bitmap = null;
                try {
                    is = context.getResources().getAssets().open("face/" + png);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                spannableString.setSpan(imageSpan, indexStar, indexEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resumes the scan just past this ]. With no ] left, indexOf gives -1, start becomes
            // 0, and the check below moves start to the end so the next search finds no [ and the
            // loop ends instead of restarting at 0.
            start = content.indexOf("]", indexStar) + 1;   //以这个]截取字符串
            if (start <= 0) {
                start = content.length();
            }
        }
    }

    /**
     * Appends a page to the same list object held since the constructor or updateList and reports
     * it relative to the old footer position. Example: 10 rows (lastIndex 9) plus 5 new ones
     * report 10..14 inserted and 10..15 changed, so the footer now at 15 is rebound, then
     * lastIndex becomes 14. lastIndex is updated last because both notify calls need its old
     * value.
     */
    public void addFooterList(List<PostMessageInfo.Data> footerDataList){
        list.addAll(footerDataList);
        notifyItemRangeInserted(lastIndex+1,footerDataList.size());
        notifyItemRangeChanged(lastIndex+1,footerDataList.size()+1);
        lastIndex=list.size()-1;
    }
    @Override
    public int getItemCount() {
        return list.size() + 1; //增加脚布局的item
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;//返回脚布局类型
        }
        return super.getItemViewType(position); //返回默认布局类型
    }

    /**
     * Only stores the flag; the footer text changes the next time the footer is bound.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (position == lastIndex + 1) {
            MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) viewHolder;

            View v=footerViewHolder.itemView;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                itemClickListener.onFooterClick();
                }
            });
            // isFooterAnim marks that this bind must set the animation and isShowAnim picks start
            // or stop. A stop clears the flag so later binds leave the icon alone, while after a
            // start every rebind of the footer starts a fresh rotation.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Reset first because a recycled footer holder may still be INVISIBLE from an earlier
            // bind.
            v.setVisibility(View.VISIBLE);
            //加载过数据，修改footerView文字
            if (isAllDataOver) {
                // INVISIBLE, unlike GONE, keeps the footer's row height in the list.
                if (list.size() <= 10) {
                    //当数据过少时（不超过10）不显示footerView
                    v.setVisibility(View.INVISIBLE);
                } else {
                    //加载过数据，且数据大于10时，显示没有更多数据了
                    footerViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    footerViewHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                footerViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                footerViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            PostMessageInfo.Data bean = list.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;

            holder.tv_title.setText(bean.PostTitle);
            SpannableStringBuilder spannableStringQ = getcontent(bean.ReplyPostContent);
            holder.tv_ques_info.setText(spannableStringQ);
            if (!TextUtils.isEmpty(bean.Contents)){
                SpannableStringBuilder spannableStringA = getcontent(bean.Contents);
                holder.tv_ask_info.setText(spannableStringA);
            }
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(bean.UserImage,holder.iv_ques_head,options);
            ImageLoadCacheUtil.displayPicture(bean.TeaUserImage,holder.iv_ask_head,options);
            holder.tv_ques_time.setText(bean.RegTime);
            holder.tv_ask_time.setText(bean.TeaRegTime);
            //追问
            if (TextUtils.isEmpty(bean.TrueName)){
                holder.tv_ques_name.setText(bean.UserID);
            }else {
                holder.tv_ques_name.setText(bean.TrueName);
            }
            //追答
            if (TextUtils.isEmpty(bean.TeaTrueName)){
                holder.tv_ask_name.setText(bean.TeaUserID);
            }else {
                holder.tv_ask_name.setText(bean.TeaTrueName);
            }
            // Picks the asker's badge image: UserType 2 or 1 choose a member icon, otherwise
            // RoleID 0, 1 or 2 decide. Any visibility set in this block is overwritten by the
            // stored UserType check below, so only the chosen image lasts.
            if (bean.UserType.equals("2") || bean.UserType.equals("1")){ //会员
                if (bean.UserType.equals("2")){ //投顾
                    holder.iv_ques_rold.setImageResource( R.drawable.icon_stype_t_s);;
                }else {//短线
                    holder.iv_ques_rold.setImageResource(R.drawable.icon_stype_d_s);;
                }
            }else { //角色
                if (bean.RoleID.equals("0")){//普通用户
                    holder.iv_ques_rold.setVisibility(View.GONE);
                }else if (bean.RoleID.equals("1")) { //专事
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_ques_rold.setImageResource( R.drawable.icon_role_zhuanshi);
                }else if (bean.RoleID.equals("2")){ //皇冠
                    holder.iv_ques_rold.setVisibility(View.VISIBLE);
                    holder.iv_ques_rold.setImageResource( R.drawable.icon_role_huangguan);
                }
            }
            // Reads the viewer's own UserType on every bind; a value above 0 shows the asker badge
            // and hides the answerer badge, otherwise the reverse.
            int userType= SPUtil.getInt(context,"UserType");
            if (bean.TeaUserType.equals("2")){
                holder.iv_ask_rold.setImageResource( R.drawable.icon_stype_t_s);;
            }else if (bean.TeaUserType.equals("1")){
                holder.iv_ask_rold.setImageResource( R.drawable.icon_stype_d_s);;
            }
            if (userType>0){
                holder.iv_ques_rold.setVisibility(View.VISIBLE);
                holder.iv_ask_rold.setVisibility(View.GONE);
            }else {
                holder.iv_ques_rold.setVisibility(View.GONE);
                holder.iv_ask_rold.setVisibility(View.VISIBLE);
            }
            // Other IsAnswer values leave whatever visibility the recycled holder already had.
            if (bean.IsAnswer.equals("0")){ //未回答
                holder.ll_ask.setVisibility(View.GONE);
                holder.iv_replay_ta.setVisibility(View.VISIBLE);
            }else if (bean.IsAnswer.equals("1")){//已回答
                holder.iv_replay_ta.setVisibility(View.GONE);
                holder.ll_ask.setVisibility(View.VISIBLE);
            }

            View v=holder.itemView;
            // Listeners are attached only when one is registered and capture the bind-time
            // position: row to onItemClick, reply button to onPositionSelected, asker avatar to
            // onPositionChanged, answerer avatar to onItemLongPress with true.
            if (itemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v,position);
                    }
                });
                holder.iv_replay_ta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(position);
                    }
                });
                holder.iv_ques_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionChanged(position);
                    }
                });
                holder.iv_ask_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemLongPress(v,position,true);
                    }
                });
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_footer,parent,false);
            return new MyFooterViewHolder(view);
        }

        View view= LayoutInflater.from(context).inflate(R.layout.item_post_not_ask,parent,false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_replay_ta;

        ImageView iv_ques_head;
        TextView tv_ques_name;
        ImageView iv_ques_rold;
        TextView tv_ques_time;
        TextView tv_ques_info;

        LinearLayout ll_ask;
        ImageView iv_ask_head;
        TextView tv_ask_name;
        ImageView iv_ask_rold;
        TextView tv_ask_time;
        TextView tv_ask_info;
        LinearLayout ll_ques;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title=itemView.findViewById(R.id.tv_title);
            iv_replay_ta=itemView.findViewById(R.id.iv_replay_ta);

            iv_ques_head=itemView.findViewById(R.id.iv_ques_head);
            tv_ques_name=itemView.findViewById(R.id.tv_ques_name);
            tv_ques_time=itemView.findViewById(R.id.tv_ques_time);
            tv_ques_info=itemView.findViewById(R.id.tv_ques_info);
            iv_ques_rold=itemView.findViewById(R.id.iv_ques_rold);

            ll_ask=itemView.findViewById(R.id.ll_ask);
            iv_ask_head=itemView.findViewById(R.id.iv_ask_head);
            tv_ask_name=itemView.findViewById(R.id.tv_ask_name);
            tv_ask_time=itemView.findViewById(R.id.tv_ask_time);
            tv_ask_info=itemView.findViewById(R.id.tv_ask_info);
            iv_ask_rold=itemView.findViewById(R.id.iv_ask_rold);
            ll_ques=itemView.findViewById(R.id.ll_ques);



        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_pb_footer;
        TextView tv_title;
        public MyFooterViewHolder(View footerView) {
            super(footerView);
            iv_pb_footer=footerView.findViewById(R.id.iv_pb_footer);
            tv_title=footerView.findViewById(R.id.tv_title);
        }
    }
    public void setOnItemClickListener(FooterItemEventListener onItemClickListener){
        this.itemClickListener=onItemClickListener;
    }
    /**
     * Both footer controls set the flags read in onBindViewHolder and rebind only the footer
     * position, so lastIndex must already match the current list.
     */
    public void startFooterAnim(){
        isFooterAnim=true;
        isShowAnim=true;
        notifyItemChanged(lastIndex+1);
    }

    public void stopFooterAnim(){
        isFooterAnim=true;
        isShowAnim=false;
        notifyItemChanged(lastIndex+1);
    }
    /**
     * Swaps in a new list, which addFooterList then grows in place, recomputes the footer position
     * and redraws everything.
     */
    public void updateList(List<PostMessageInfo.Data> list){
        this.list=list;
        lastIndex=list.size()-1;
        this.notifyDataSetChanged();
    }
}
