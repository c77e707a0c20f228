/*
 * Shows PlayTeachInfo.Data rows, each with a portrait, a name, a description and a like button,
 * followed by one footer row at position lastIndex+1 that asks for more data on tap. The caller
 * sets a FooterItemListener, brackets a load with startFooterAnim and stopFooterAnim, appends with
 * addFooterList or replaces with updateList, and marks the end with isGetAllDataOver. Footer state
 * changes only show when the footer is rebound. Tapping an unliked button sends a Volley GET
 * request, and a reply of "1" marks the row's data as liked, so later binds keep the selected
 * state.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.PlayTeachInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvTeleLvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PlayTeachInfo.Data> lists;

    /**
     * View type for the footer; data rows keep the default type 0 from super.getItemViewType.
     */
    private static final int FOOTER_TYPE = 22;
    private boolean isFooterAnim=false;//底部是否开启旋转动画
    private boolean isShowAnim =false;//底部动画是否开启
    private boolean isAllDataOver=false;//是否全部加载完毕
    /**
     * Index of the last data row, with the footer one past it; an empty list gives -1 and a footer
     * at position 0.
     */
    private int lastIndex;

    private FooterItemListener onRvItemAllListener;

    public RvTeleLvAdapter(Context context, List<PlayTeachInfo.Data> list) {
        this.context = context;
        // Kept by reference, so addFooterList appends into the caller's list.
        this.lists = list;
        lastIndex=list.size()-1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(FOOTER_TYPE==viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent,false);
            return new MyFooterView(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(position==lastIndex+1){
            MyFooterView footer=(MyFooterView)holder;
            View view=footer.itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onFooterClick();
                }
            });
            // Every footer rebind while isShowAnim is set starts a new rotation. After
            // stopFooterAnim, one bind clears the animation and resets isFooterAnim, so later
            // binds skip this block.
            if(isFooterAnim){//底部图标显示动画
                if(isShowAnim){
                    RotateAnimation animation = Utils.createRotateAnim();
                    ((MyFooterView)holder).iv_pb_footer.startAnimation(animation);
                }else{
                    ((MyFooterView)holder).iv_pb_footer.clearAnimation();
                    isFooterAnim=false;
                }
            }
            if(isAllDataOver){//判断是否获取所有数据
                // Once all data is loaded the footer is always hidden here, whatever the row
                // count. Otherwise it is shown again.
                view.setVisibility(View.INVISIBLE);
            }else{
                view.setVisibility(View.VISIBLE);
            }
        }else{
            MyViewHolder holder1=(MyViewHolder)holder;
            final PlayTeachInfo.Data data=lists.get(position);

            //拿到item里面子控件
            final TextView name_dialog = holder1.name_dialog;
            TextView cotent_dialog = holder1.cotent_dialog;
            ImageView head_dialog = holder1.head_dialog;
            final ImageView iv_zan=holder1.iv_zan;

            // Both branches are needed because holders are recycled: a view last used for a liked
            // row must be reset for an unliked one.
            if(data.IsClick>0) {
                iv_zan.setSelected(true);
            }else {
                iv_zan.setSelected(false);
            }
            // The tag ties the button to the row it currently shows, so the network callback can
            // tell whether the view was recycled meanwhile.
            iv_zan.setTag(data);
            // An empty or null description falls back to a fixed placeholder text.
            String desc=TextUtils.isEmpty(data.UserDesc)?"这个人很懒，什么都没说。":data.UserDesc;
            cotent_dialog.setText(desc);

            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, head_dialog,options);

            name_dialog.setText(data.TrueName);
            // Replaces the text set just above, falling back to UserID when TrueName is empty.
            name_dialog.setText(TextUtils.isEmpty(data.TrueName)?data.UserID:data.TrueName);

            iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unselected button sends a request; a liked one ignores taps. The
                    // button becomes selected only after the server confirms, not on tap.
                    if(!iv_zan.isSelected()){
                        // Both query values are URL-encoded: the saved user name (empty if none
                        // was stored) and the row's UserID as the teacher.
                        String url="https://app.example/cctv/AppInterface/TeacherClickLike?UserID="+ Uri.encode(SPUtil.getString(context,"user_name",""))+"&TeacherID="+Uri.encode(String.valueOf(data.UserID));
                        StringRequest request=new StringRequest(url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                // The body "1" means success. The data is marked, and the view
                                // only while it still shows this row.
                                if(result.equals("1")){
                                    data.IsClick=1;
                                    if(iv_zan.getTag()==data){
                                        iv_zan.setSelected(true);
                                    }
                                }else{
                                    // Any other body counts as failure and leaves IsClick and the
                                    // button unchanged.
                                    Utils.showTopToast(context,"点赞失败！");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or HTTP errors show a connection-failure toast and also
                                // leave the like state unchanged.
                                Utils.showTopToast(context,"连接网络失败！");
                            }
                        });
                        // Volley delivers both callbacks on the main thread, so they can update
                        // views directly.
                        VolleyQueueHolder.getRequestQueue(context).add(request);
                    }
                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {
        if(position == lastIndex+1){
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        return lists.size()+1;
    }
    public void addFooterList(List<PlayTeachInfo.Data> newList){
        lists.addAll(newList);
        // With 10 rows (lastIndex 9) and 5 new ones, rows 10 to 14 are reported inserted, then 10
        // to 15 changed so the footer, now at 15, is rebound. lastIndex is moved to 14 only after
        // both calls, because they start at the old footer position.
        notifyItemRangeInserted(lastIndex+1,newList.size());
        notifyItemRangeChanged(lastIndex+1,newList.size()+1);
        lastIndex=lists.size()-1;
    }

    public void updateList(List<PlayTeachInfo.Data> newList){
        lists=newList;
        lastIndex=lists.size()-1;
        // A full refresh is used because the new list may differ from the old one in any row.
        notifyDataSetChanged();
    }

    public void startFooterAnim(){
        isFooterAnim=true;
        isShowAnim =true;
        // Rebinding only the footer position runs the animation branch in onBindViewHolder.
        notifyItemChanged(lastIndex+1);
    }

    public void stopFooterAnim(){
        // isFooterAnim stays true so the next footer bind reaches clearAnimation.
        isFooterAnim=true;
        isShowAnim =false;
        notifyItemChanged(lastIndex+1);
    }
    /**
     * Only stores the flag. The footer reads it on its next bind, so call this before
     * addFooterList or stopFooterAnim.
     */
    public void isGetAllDataOver(boolean isGetAllDataOver){
        this.isAllDataOver =isGetAllDataOver;
    }

    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView head_dialog;
        TextView name_dialog;
        TextView cotent_dialog;
        ImageView iv_zan;
        public MyViewHolder(View itemView) {
            super(itemView);
            head_dialog = itemView.findViewById(R.id.head_dialog);
            name_dialog = itemView.findViewById(R.id.name_dialog);
            cotent_dialog = itemView.findViewById(R.id.cotent_dialog);
            iv_zan = itemView.findViewById(R.id.iv_zan);
        }
    }

    /**
     * This footer needs only the spinner, since its visibility is set on the whole itemView.
     */
    class MyFooterView extends RecyclerView.ViewHolder{
        ImageView iv_pb_footer;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer=itemView.findViewById(R.id.iv_pb_footer);
        }
    }
}
