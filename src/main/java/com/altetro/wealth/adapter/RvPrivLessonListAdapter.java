/*
 * Lists lesson entries, one row each, filling title, lecturer name, avatar, cover image, a badge
 * chosen by PayState and an entry button whose colour and label depend on payment, purchase and
 * ownership. The viewer's user name is read once in the constructor and compared with each row's
 * TeaID to spot the viewer's own lessons. Clicks on the avatar, cover, entry button and
 * reservation block go to the registered FooterItemEventListener, and taps on the description go
 * to an OnLessonDialog; each callback receives the bound position. getItemCount counts only data
 * rows, so every position is bound as an item row.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.listener.FooterItemEventListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvPrivLessonListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PrivLessonInfo.Data> list;

    private static final int FOOTER_TYPE = 22;  //脚布局类型布局
    private FooterItemEventListener itemClickListener;

    private boolean isFooterAnim = false;   //加载动画
    private boolean isShowAnim = false;     //是否显示动画
    private String userid;
    private boolean isAllDataOver = false;  //是否已加载全部数据

    public RvPrivLessonListAdapter(Context context, List<PrivLessonInfo.Data> list) {
        this.context = context;
        this.list = list;
         // Read once; if the stored user name changes later, rows keep comparing TeaID against
         // this value until a new adapter is made.
         userid=SPUtil.getString(context,"user_name");

    }

    /**
     * Appends in place without any notify call, so the new rows appear only after the caller
     * triggers one, such as updateList.
     */
    public void addFooterList(List<PrivLessonInfo.Data> footerDataList){
        list.addAll(footerDataList);
    }
    @Override
    public int getItemCount() {
        // No extra slot is added, so positions map one to one onto list indices.
        return list.size() ;
    }

    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The cast matches because getItemViewType is not overridden, so every holder is
            // created with the default type as a MyViewHolder.
            PrivLessonInfo.Data bean = list.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.tv_tile_live.setText(bean.Title);
            if (TextUtils.isEmpty(bean.TrueName)){
                holder.tv_name_live.setText(bean.TeaID);
            }else {
                holder.tv_name_live.setText(bean.TrueName);
            }

            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(bean.UserImage,holder.iv_head_live,options);
            DisplayImageOptions options2 = ImageLoadCacheUtil.getPictureOptions();
            ImageLoadCacheUtil.displayPicture(bean.ImageUrl,holder.iv_img_live,options2);
            // Every branch shows the badge, so a recycled holder never keeps a hidden one; codes
            // other than 0 to 3 fall back to icon_recommend.
            if (bean.PayState.equals("0")){//免费评估
                holder.iv_icon_live.setVisibility(View.VISIBLE);
                holder.iv_icon_live.setImageResource( R.drawable.icon_mianfei);
            }else if (bean.PayState.equals("1")){//热卖评估
                holder.iv_icon_live.setVisibility(View.VISIBLE);
                holder.iv_icon_live.setImageResource( R.drawable.icon_remai);
            }else if (bean.PayState.equals("2")){//火爆评估
                holder.iv_icon_live.setVisibility(View.VISIBLE);
                holder.iv_icon_live.setImageResource( R.drawable.icon_huobao);
            }else if (bean.PayState.equals("3")){//超值评估
                holder.iv_icon_live.setVisibility(View.VISIBLE);
                holder.iv_icon_live.setImageResource( R.drawable.icon_chaozhi);
            }else {//推荐评估
                holder.iv_icon_live.setVisibility(View.VISIBLE);
                holder.iv_icon_live.setImageResource( R.drawable.icon_recommend);
            }
            // A non-zero IsPay hides the reservation block and gives the entry button one of three
            // states. PurID "0" together with WingPurID 0 means neither purchase id is set, which
            // gives the red pay-to-watch button.
            if (bean.IsPay!=0){
                holder.ll_order_live.setVisibility(View.GONE);
                if (bean.PurID.equals("0")&&bean.WingPurID==0){
                        holder.ll_into_live.setBackgroundResource(R.drawable.bg_into_live_red);
                        holder.tv_into_live.setText("付费观看");
                        holder.iv_icon_into_live.setImageResource( R.drawable.icon_live_into_open);
                }else {
                    // The own-lesson check runs only when a purchase id is present: the owner gets
                    // the blue enter button, everyone else the purple bought state.
                    if (userid.equals(bean.TeaID)){//本人视频
                        holder.ll_into_live.setBackgroundResource(R.drawable.bg_into_live_lan);
                        holder.tv_into_live.setText("进入观看");
                        holder.iv_icon_into_live.setImageResource( R.drawable.icon_live_into_see);
                    }else {
                        holder.ll_into_live.setBackgroundResource(R.drawable.bg_into_live_zise);
                        holder.tv_into_live.setText("已购买");
                        holder.iv_icon_into_live.setImageResource( R.drawable.icon_live_into_buy);
                    }
                }
            }else {
                // Rows with IsPay 0 show the reservation block, selected when IsOrder is anything
                // but "0", and always the blue enter button.
                holder.ll_order_live.setVisibility(View.VISIBLE);
                /*是否已预约*/
                if (bean.IsOrder.equals("0")){//未预约
                    holder.ll_order_live.setSelected(false);
                }else {//已预约
                    holder.ll_order_live.setSelected(true);
                }
                holder.ll_into_live.setBackgroundResource(R.drawable.bg_into_live_lan);
                holder.tv_into_live.setText("进入观看");
                holder.iv_icon_into_live.setImageResource( R.drawable.icon_live_into_see);
            }
            // Listeners capture the bind-time position and are attached only if one is registered;
            // the reservation block reports through onItemLongPress with false.
            if (itemClickListener != null) {
                holder.iv_head_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionChanged(position);
                    }
                });
                holder.ll_into_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v,position);
                    }
                });
                holder.iv_img_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onPositionSelected(position);
                    }
                });
                holder.ll_order_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemLongPress(v,position,false);
                    }
                });
            }
            // The description opens its dialog through a separate callback set with
            // setOnLessonDialog.
            if (onLessonDialog!=null){
                holder.tv_lesson_des.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLessonDialog.onDialog(position);
                    }
                });
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_footer,parent,false);
            return new MyFooterViewHolder(view);
        }

        View view= LayoutInflater.from(context).inflate(R.layout.item_live_private_fragment,parent,false);
        return new MyViewHolder(view);
    }


    /**
     * Caches the item_live_private_fragment views once per holder so binds avoid repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tile_live;
        TextView tv_lesson_des;
        ImageView iv_icon_live;
        ImageView iv_head_live;
        TextView tv_name_live;
        ImageView iv_img_live;
        LinearLayout ll_into_live;
        ImageView iv_icon_into_live;
        TextView tv_into_live;

        LinearLayout ll_order_live;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tile_live=itemView.findViewById(R.id.tv_tile_live);
            tv_lesson_des=itemView.findViewById(R.id.tv_lesson_des);
            iv_icon_live=itemView.findViewById(R.id.iv_icon_live);
            iv_head_live=itemView.findViewById(R.id.iv_head_live);
            tv_name_live=itemView.findViewById(R.id.tv_name_live);
            iv_img_live=itemView.findViewById(R.id.iv_img_live);
            tv_into_live=itemView.findViewById(R.id.tv_into_live);
            ll_into_live=itemView.findViewById(R.id.ll_into_live);
            iv_icon_into_live=itemView.findViewById(R.id.iv_icon_into_live);
            ll_order_live=itemView.findViewById(R.id.ll_order_live);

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
    public void startFooterAnim(){
        isFooterAnim=true;
        isShowAnim=true;
    }

    public void stopFooterAnim(){
        isFooterAnim=true;
        isShowAnim=false;
    }
    /**
     * Replaces the list reference and redraws all rows; this new list is the one addFooterList
     * later grows.
     */
    public void updateList(List<PrivLessonInfo.Data> list){
        this.list=list;
        this.notifyDataSetChanged();
    }
    /**
     * Rebinds one row, re-running its PayState, IsPay and IsOrder checks.
     */
    public void refreshSingleItem(int position){
        this.notifyItemChanged(position);
    }

    private OnLessonDialog onLessonDialog;
    /**
     * Callback for taps on a row's description text, receiving the row position.
     */
    public interface OnLessonDialog{
        void onDialog(int position);
    }
    public void setOnLessonDialog(OnLessonDialog onLessonDialog){
        this.onLessonDialog=onLessonDialog;
    }
}
