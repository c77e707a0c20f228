/*
 * Feeds a RecyclerView with reply posts followed by one extra footer row used for loading more.
 * lastIndex holds the index of the last data item, so the footer sits at lastIndex + 1, and every
 * method that changes the list must recompute it. Content rows show the reply text with bracketed
 * face names turned into images, a name that falls back to the user ID, an optional quoted teacher
 * reply, a like count and a floor label. A like goes through refreshZan, whose success callback
 * calls refreshSingle; that sets zanPosition and sends a payload, and the payload bind toggles the
 * like state and count by one. The footer's rotation and visibility follow flags set by
 * startFooterAnim, stopFooterAnim and isGetAllDataOver before a rebind.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.AssetManager;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.ReplyCount;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class MyReplyPostCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept distinct from the 0 that super.getItemViewType returns for content rows, so
     * onCreateViewHolder can tell the two apart.
     */
    private static final int FOOTER_TYPE = 22;//底部视图类型
    private Context context;
    private List<ReplyCount.Data> list;
    /**
     * Set to -1 for an empty list, which puts the footer at position 0.
     */
    private int lastIndex;//最后一条数据的位置
    private FooterItemListener onRvItemAllListener;
    /**
     * isFooterAnim marks that the footer's animation must be started or cleared on its next bind;
     * isShowAnim picks which of the two.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false;
    /**
     * faceStr and gifList are parallel: a match at index k of FACE_NAMES selects the asset named
     * by index k of GIF_NAMES.
     */
    List<String> faceStr;
    List<String> gifList;
    public MyReplyPostCountAdapter(Context context, List<ReplyCount.Data> list) {
        this.context = context;
        this.list = list;
        lastIndex = list.size() - 1;
        gifList = Arrays.asList(FaceResources.GIF_NAMES);
        faceStr = Arrays.asList(FaceResources.FACE_NAMES);
    }
    /**
     * Scans content for [name] tokens and covers each known one, brackets included, with an
     * ImageSpan of face/<gif name>.png from the assets. For "ab[x]c" with x a known face name,
     * startIndex is 2, endIndex is 4, the span covers indices 2 to 4, and the scan resumes at 5.
     * Unknown names leave the text as it is. content must be non-null because content.length() is
     * read directly.
     */
    private SpannableStringBuilder getcontent(String content){
        int start = 0;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        while (start < content.length()){
            int startIndex = content.indexOf("[",start);
            if (startIndex == -1) return sb;
            int endIndex = content.indexOf("]",startIndex);
            // Without a closing bracket, the whole content string is used as the lookup key.
            String emoji = (endIndex != -1)?content.substring(startIndex+1,endIndex):content;
            int index = faceStr.indexOf(emoji);
            if (index != -1){
                String imgName = gifList.get(index) + ".png";
                Bitmap bitmap = null;
                try {
                    AssetManager assets = context.getResources().getAssets();
                    InputStream is = assets.open("face/" + imgName);
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan span = new ImageSpan(context, bitmap);
                sb.setSpan(span,startIndex,endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resumes after the closing bracket. When there is none, indexOf gives -1, so start
            // becomes 0 and is pushed to the end; the loop then stops instead of rescanning from
            // the beginning.
            start = content.indexOf("]",startIndex) + 1;
            if (start <= 0) start = content.length();
        }
        return sb;
    }
    //将数据加载到适配器中
    public void addFooterList(List<ReplyCount.Data> data) {
        // Both notifications use the old lastIndex, so it must be updated only afterwards. The
        // changed range is one longer to include the footer that moved down. With 10 items, adding
        // 5 inserts at 10 to 14, marks 10 to 15 changed and sets lastIndex to 14.
        list.addAll(data);
        notifyItemRangeInserted(lastIndex + 1, data.size());
        notifyItemRangeChanged(lastIndex + 1, data.size() + 1);
        lastIndex = list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row.
        int size = list.size();
        return size + 1;//footerView
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {//最后一个显示底部
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void isGetAllDataOver(boolean over) {
        this.isAllDataOver = over;
    }

    /**
     * 绑定条目数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            final MyFooterView footerView = (MyFooterView) holder;
            View itemView = footerView.itemView;
            // The footer click calls onRvItemAllListener without a null check, so the listener
            // must be set before the footer can be clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onFooterClick();
                }
            });
            // Animation is touched only when a start or stop was requested. Stopping clears it and
            // resets isFooterAnim, so later binds leave the footer alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    //显示 开始动画
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            //所有数据都加载完成
            if (isAllDataOver) {
                // INVISIBLE rather than GONE hides the footer but keeps its space in the layout.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        } else {
            final MyViewHolder contentHolder = (MyViewHolder) holder;
            ReplyCount.Data data = list.get(position);
            // The icon is hidden on every content row.
            contentHolder.iv_icon.setVisibility(View.GONE);
            SpannableStringBuilder spannableString = getcontent(data.ReplyPostContent);
            contentHolder.tv_content_reply.setText(spannableString);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, contentHolder.iv_head, options);
            // Shows the user ID when TrueName is null or empty; the quoted teacher reply below
            // follows the same rule.
            if (TextUtils.isEmpty(data.TrueName)){
                contentHolder.tv_name.setText(data.UserID);
            }else {

                contentHolder.tv_name.setText(data.TrueName);
            }
            // Recycled holders may carry a previous row's quote, so the block is explicitly hidden
            // when TeaReplyPost is null.
            if (data.TeaReplyPost != null){
                contentHolder.ll_reply_room.setVisibility(View.VISIBLE);
                ImageLoadCacheUtil.displayPicture(data.TeaReplyPost.UserImage, contentHolder.iv_head_reply, options);
                contentHolder.tv_content.setText(getcontent(data.TeaReplyPost.Contents));
                if (TextUtils.isEmpty(data.TeaReplyPost.TrueName)){
                    contentHolder.tv_teach_name_reply.setText(data.TeaReplyPost.UserID);
                }else {

                    contentHolder.tv_teach_name_reply.setText(data.TeaReplyPost.TrueName);
                }
            }else {
                contentHolder.ll_reply_room.setVisibility(View.GONE);
            }

            contentHolder.tv_date.setText(data.RegTime);
            contentHolder.tv_zan.setText(data.ClickCount + "");
            // The like view's selected state records whether the user has liked; the click handler
            // and the payload bind read it back from the view.
            if (data.IsClick > 0) {
                contentHolder.tv_zan.setSelected(true);
            } else {
                contentHolder.tv_zan.setSelected(false);
            }
            // The first row gets its own label; the others show position + 1 with a floor suffix,
            // so position 2 shows "3楼".
            contentHolder.tv_order.setText(position == 0 ? "沙发" : (position + 1 + "楼"));
            // The like and avatar handlers are attached only when a listener is set at bind time,
            // and each captures this bind's position.
            if (null != onRvItemAllListener) {
                //点赞
                contentHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current selected state so the listener knows whether this
                        // click likes or unlikes.
                        boolean selected = contentHolder.tv_zan.isSelected();

                        onRvItemAllListener.onItemLongPress(contentHolder.tv_zan, position, selected);
                    }
                });
                //查看头像
                contentHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemAllListener.onPositionSelected(position);
                    }
                });
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind without payloads is a full bind; refreshSingle is what sends a payload.
        if (payloads == null || payloads.isEmpty()) {
            //用户在没有执行点赞动画的时候
            onBindViewHolder(holder, position);
        } else {
            //执行点赞操作的动画的那一个
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Only the row whose like just succeeded animates; any other payload bind leaves its
            // row unchanged.
            if (zanPosition == position) {
                TextView tvZan = myHolder.tv_zan;
                tvZan.startAnimation(Utils.createScaleAnim());
                ReplyCount.Data data = list.get(position);
                boolean zan = tvZan.isSelected();
                int num;
                // Flips the like state shown. A selected row with ClickCount 7 becomes 6 and
                // unselected; an unselected one becomes 8 and selected.
                if (zan){
                    num = data.ClickCount-1;
                    tvZan.setText(String.valueOf(num));
                    tvZan.setSelected(false);
                }else {
                    num = data.ClickCount + 1;
                    tvZan.setText(String.valueOf(num));
                    tvZan.setSelected(true);
                }
                // Writing the count back keeps later full binds showing the new number.
                data.ClickCount = num;
                // Reset to a value no position has, so a repeated payload bind does not toggle
                // again.
                zanPosition = -2;
            }
        }
    }

    /**
     * Holds one reply row's views. tv_content_reply shows the reply itself and tv_content shows
     * the quoted teacher text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head, iv_icon,iv_head_reply,iv_icon_item_reply;
        TextView tv_name, tv_date, tv_zan,tv_content_reply,tv_content,tv_teach_name_reply;
        TextView tv_order;
        LinearLayout ll_reply_room;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_item);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order_item);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date_item);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan_item);
            tv_content_reply = itemView.findViewById(R.id.tv_content);
            ll_reply_room = itemView.findViewById(R.id.ll_reply_room);
            iv_head_reply = itemView.findViewById(R.id.iv_head_reply);
            tv_teach_name_reply = itemView.findViewById(R.id.tv_teach_name_reply);
            iv_icon_item_reply = itemView.findViewById(R.id.iv_icon_item_reply);
            tv_content = itemView.findViewById(R.id.tv_content_item);
        }
    }
    /**
     * Footer row holder; iv_pb_footer is the image rotated by the footer animation.
     */
    class MyFooterView extends RecyclerView.ViewHolder {

        ImageView iv_pb_footer;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
        }
    }
    /**
     * Replaces the list reference rather than copying it, recomputes the footer position and
     * rebinds everything.
     */
    public void updateList(List<ReplyCount.Data> data) {
        this.list = data;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Position of the row whose like is in progress. -3 matches no position, so payload binds
     * before any like change nothing.
     */
    private int zanPosition = -3;

    /**
     * Notifying with a payload makes onBindViewHolder take the partial path, which runs only the
     * like animation and toggle.
     */
    public void refreshSingle(int position) {
        zanPosition = position;
        notifyItemChanged(position, true);
    }

    /**
     * Stores the position before the network call and hands it to the callback, which refreshes
     * that row when it returns.
     */
    public void refreshZan(int position, boolean zan) {
        zanPosition = position;
        // The row is read before the request, so position must be a data index, not the footer's.
        ReplyCount.Data data = list.get(position);

        ZanUtil.toClickZan(context, String.valueOf(data.ReplyPostID), "1", zan, new MyOnUploadListener(position));
    }

    /**
     * Callback tied to one row: success refreshes that row through refreshSingle, while failure
     * only shows a toast and leaves the like state unchanged.
     */
    private class MyOnUploadListener implements ResultCallback {
        private final int position;

        MyOnUploadListener(int position) {
            this.position = position;
        }

        @Override
        public void onSucceed() {
            refreshSingle(position);
        }

        @Override
        public void onFailed(String errorMsg) {
            Utils.showToast(context, "点赞失败");
        }
    }
    //---------------------------------------------------------------------------------------------上拉加载更多
    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }
    public void startFooterAnim() {
        // Flags a start, then rebinds only the footer so its bind starts the rotation.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    public void stopFooterAnim() {
        // isFooterAnim stays true so the footer bind clears the animation; that bind then resets
        // the flag.
        isFooterAnim = true;
        isShowAnim = false;
        //刷新 最后一个 显示 footerview
        notifyItemChanged(lastIndex + 1);
    }
}
