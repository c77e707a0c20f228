/*
 * Displays a list of reply posts followed by one footer row for loading more, inside a
 * RecyclerView. Every data row shows the poster's name and avatar, the post time, the reply text
 * with bracketed emoji tags turned into asset images, and in some modes an audit-state icon. The
 * footer always sits at position lastIndex + 1, so every method that changes the list has to keep
 * lastIndex equal to lists.size() - 1. Loading, the end of the data and spinner state are set
 * through public methods that change flags and then ask for the footer to be re-bound. Like
 * actions go out either as Volley requests or through ZanUtil with a callback that refreshes a
 * single row.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.ReplyPostInfo;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class RvReplyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReplyPostInfo.Data> lists;

    /**
     * 是否当前是动画转圈状态
     */
    private boolean isFooterAnim = false;
    /**
     * 是否显示动画还是常态
     */
    private boolean isShowAnim = false;
    public FooterItemListener onRvItemAllListener;
    public OnRvImgClickListener onRvImgClickListener;

    /**
     * When this is 0, the audit-state icon is always hidden; any other value lets onBindViewHolder
     * show it on the current user's own posts.
     */
    private int mWhere;
    /**
     * 尾部布局标记
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * Index of the last data row. The footer is bound and typed at lastIndex + 1, which is the
     * same as lists.size().
     */
    private int lastIndex;
    //当前点赞的条目位置
    private int zanPosition = -3;
    /**
     * gifList and faceStr are parallel lists: a tag name found at index i in faceStr loads the
     * asset named by gifList.get(i) plus ".png".
     */
    List<String> gifList;
    List<String> faceStr;
    private boolean isAllDataOver = false;

    public RvReplyPostAdapter(Context context, List<ReplyPostInfo.Data> lists, int mWhere) {
        this.context = context;
        this.lists = lists;

        // For an empty list this becomes -1, so the footer alone is shown at position 0.
        lastIndex = lists.size() - 1;
        gifList = Arrays.asList(FaceResources.gifNames);
        faceStr = Arrays.asList(FaceResources.faceNames);
        this.mWhere = mWhere;
    }

    /**
     * Scans for "[name]" tags and, when name is in faceStr, covers the whole tag, brackets
     * included, with an ImageSpan. The source text itself is left unchanged. Unmatched tags stay
     * as plain text.
     */
    private SpannableStringBuilder getcontent(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        int cursor = 0;
        /*遍历字符串找出表情标签名称并用SpannableString进行替换*/
        while ((cursor = str.indexOf("[", cursor)) != -1) {
            int end = str.indexOf("]", cursor);
            String part = str;
            if (end != -1)
                part = str.substring(cursor + 1, end);//截取"["中间的表情字符串
            else{
                part = str;
            }
            // Example: for "ab[x]c", cursor is 2 and end is 4, so part is "x". If "x" is at index
            // i in faceStr, the span covers positions 2 to 4, and scanning resumes at 5.
            int i = faceStr.indexOf(part);
            if (i != -1) {
                String fName = gifList.get(i) + ".png";

                InputStream is = null;
                Bitmap bm = null;
                try {
                    is = context.getResources().getAssets().open("face/" + fName);
                    bm = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(context, bm);//imageSpan用于图片替换
                ssb.setSpan(imageSpan, cursor, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves the cursor just past the closing bracket. With no "]" left, indexOf gives
                // -1, end becomes 0, and the cursor jumps to the end of the string, which stops
                // the loop. Any "[" between a failed "[" and its "]" is skipped.
                end = str.indexOf("]", cursor) + 1;
                cursor = end > 0 ? end : str.length();
            } else {
                end = str.indexOf("]", cursor) + 1;
                cursor = end > 0 ? end : str.length();
            }
        }
        return ssb;
    }

    /**
     * Performs the same scan and image replacement as getcontent, step for step.
     */
    private SpannableStringBuilder gettitle(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        int cursor = 0;
        /*遍历字符串找出表情标签名称并用SpannableString进行替换*/
        while ((cursor = str.indexOf("[", cursor)) != -1) {
            int end = str.indexOf("]", cursor);
            String part = str;
            if (end != -1)
                part = str.substring(cursor + 1, end);//截取"["中间的表情字符串
            else{
                part = str;
            }
            int i = faceStr.indexOf(part);
            if (i != -1) {
                String fName = gifList.get(i) + ".png";

                InputStream is = null;
                Bitmap bm = null;
                try {
                    is = context.getResources().getAssets().open("face/" + fName);
                    bm = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(context, bm);//imageSpan用于图片替换
                ssb.setSpan(imageSpan, cursor, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = str.indexOf("]", cursor) + 1;
                cursor = end > 0 ? end : str.length();
            } else {
                end = str.indexOf("]", cursor) + 1;
                cursor = end > 0 ? end : str.length();
            }
        }
        return ssb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOOTER_TYPE only needs to differ from the type returned for data rows, which is the
        // default from super.getItemViewType.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_reply_near, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is found by position rather than by holder type, so lastIndex must match the
        // list size when this runs.
        if (position == lastIndex + 1) {
            MyFooterView footerView = (MyFooterView) holder;
            footerView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onRvItemAllListener must be set before any click, or this call throws a
                    // NullPointerException.
                    onRvItemAllListener.onFooterClick();
                }
            });
            // The spinner is touched only after startFooterAnim or stopFooterAnim. A stop clears
            // the animation once and resets isFooterAnim, so later re-binds leave the spinner
            // alone until the next start.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();//创建旋转动画的对象
                    footerView.iv_pb_footer.startAnimation(rotateAnim);//给footer的转圈圈控件，开启动画
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }


            // The holder may be recycled after being hidden, so visibility is reset before the
            // state is checked.
            footerView.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // Example: when all data is loaded, 8 rows hide the footer, while 15 rows hide the
                // spinner and show the "no more data" text.
                if (lists.size() <= 10) {
                    footerView.itemView.setVisibility(View.INVISIBLE);
                }else{
                    footerView.iv_pb_footer.setVisibility(View.GONE);
                    footerView.tv_title.setText("没有更多数据了");
                }
            } else {
                footerView.iv_pb_footer.setVisibility(View.VISIBLE);
                footerView.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ReplyPostInfo.Data post = lists.get(position);
            TextView tv_name = viewHolder.tv_name;
            ImageView iv_head = viewHolder.iv_head;
            TextView tv_content = viewHolder.tv_content;
            TextView tv_time = viewHolder.tv_time;
            // Falls back to UserID when TrueName is null or empty.
            tv_name.setText(TextUtils.isEmpty(post.TrueName) ? post.UserID : post.TrueName);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(post.UserImage, iv_head, options);
            String userName = SPUtil.getString(context,"user_name","");
            // The audit icon shows only outside mode 0 and only on posts whose UserID equals the
            // stored "user_name". AuditState 0 shows the in-review icon, 1 shows the passed icon,
            // and any other value shows the rejected icon.
            if(mWhere == 0 || !post.UserID.equals(userName)){
                viewHolder.iv_state.setVisibility(View.GONE);
            }else{
                if (post.AuditState == 0) {
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                }else if (post.AuditState == 1) {
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                }else{
                    viewHolder.iv_state.setVisibility(View.VISIBLE);
                    viewHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                }
            }

            tv_time.setText(post.RegTime);
            tv_content.setText(getcontent(post.ReplyPostContent));

            // Captured at bind time and used in both click listeners below, so the reported
            // position is the one from this bind.
            final int pos = viewHolder.getLayoutPosition();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onItemClick(v, pos);
                }
            });
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionSelected(pos);
                }
            });

        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size() + 1;//+1用来存放FOOTER
    }

    /**
     * 加载更多的时候进行更新
     *
     * @param lists
     */
    public void addFooterList(List<ReplyPostInfo.Data> lists) {
        // The parameter shadows the field, so lists.size() here is the size of the new batch.
        // lastIndex is updated only after both notifications, because they need the old footer
        // position. Example: with 10 rows and 5 new ones, inserts 10..14 are notified, 10..15 are
        // marked changed (the new rows and the footer), and lastIndex becomes 14.
        this.lists.addAll(lists);
        notifyItemRangeInserted(lastIndex + 1, lists.size());
        notifyItemRangeChanged(lastIndex + 1, lists.size() + 1);
        lastIndex = this.lists.size() - 1;
    }

    /**
     * 刷新列表
     *
     * @param lists
     */
    public void updateList(List<ReplyPostInfo.Data> lists) {
        // Stores the caller's list object itself, so a later addFooterList appends into that same
        // list.
        this.lists = lists;
        lastIndex = this.lists.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 设置是否已加载全部数据
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        // Sends no notification. The footer text changes only on its next bind, for example after
        // startFooterAnim, stopFooterAnim or a list update.
        this.isAllDataOver = isAllDataOver;
    }

    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        // Re-binds only the footer, which starts the rotation because both flags are now true.
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    public void addZanClick(final View sqView,final ReplyPostInfo.Data post){
        // The selected state of the view decides the action: unselected sends an add-like request,
        // selected sends a remove-like request. The view must be a TextView, since both success
        // handlers cast it.
        if(!sqView.isSelected()){
            String url = "http://api.example:8080/app/AppInterface/addClickLike?UserID=" + SPUtil.getString(context,"user_name","") + "&ContentID=" + post.PostID + "&ContentType=1";
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ((TextView)sqView).setSelected(true);
                    ((TextView)sqView).setText(String.valueOf(post.ClickCount + 1));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.showTopToast(context,"网络连接失败！");
                }
            });
            VolleyQueueHolder.getRequestQueue(context).add(request);
        }else{
            String url = "http://api.example:8080/app/AppInterface/DelClickLike?UserID=" + SPUtil.getString(context,"user_name","") + "&ContentID=" + post.PostID + "&ContentType=1";
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ((TextView)sqView).setSelected(false);
                    // A response other than "0" is shown as the new count. "0" shows the plain
                    // like label instead.
                    if(!response.equals("0")){
                        ((TextView)sqView).setText(response);
                    }else{
                        ((TextView)sqView).setText("点赞");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            VolleyQueueHolder.getRequestQueue(context).add(request);
        }

    }
    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }
    public interface OnRvImgClickListener {
        void onItemClick(String url);
    }

    public void setOnRvImgClicLisener(OnRvImgClickListener onRvImgClickListener) {
        this.onRvImgClickListener = onRvImgClickListener;
    }



    /**
     * Holds the views of one reply row from item_reply_near.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        ImageView iv_state;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            iv_state = view.findViewById(R.id.iv_state);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holds the spinner image and text of the footer row from item_footer.
     */
    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View convertView) {
            super(convertView);
            iv_pb_footer = convertView.findViewById(R.id.iv_pb_footer);
            tv_title = convertView.findViewById(R.id.tv_title);
        }
    }

    public void refreshZan(int position, boolean isCare) {
        this.zanPosition = position;
        // Records the position before the request starts, because MyOnUploadListener reads
        // zanPosition only when the result arrives. If another call comes first, the later
        // position is the one that gets refreshed.
        ReplyPostInfo.Data data = this.lists.get(position);
        ZanUtil.toClickZan(this.context, String.valueOf(data.ReplyPostID), "1", isCare, new MyOnUploadListener());
    }

    private class MyOnUploadListener implements ResultCallback {

        @Override
        public void onSucceed() {
            refreshSingle(zanPosition);
        }

        @Override
        public void onFailed(String url) {
            Utils.showToast(context, "点赞失败");
        }
    }

    public void refreshSingle(int position) {
        this.zanPosition = position;
        // The adapter only overrides the two-argument onBindViewHolder, so with the default
        // payload handling this payload still leads to the full row bind above.
        notifyItemChanged(position, Boolean.TRUE);
    }
}
