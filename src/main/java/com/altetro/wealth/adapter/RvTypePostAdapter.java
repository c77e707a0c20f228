/*
 * Binds a list of posts to RecyclerView rows, followed by one extra footer row that works as a
 * load-more control. Each post row shows the author, avatar, an optional image, the date, a badge
 * for user type 2, and like, reply and read counts. In the title and content, bracketed face codes
 * are replaced by images from the assets. The footer position is always lastIndex + 1, so
 * lastIndex must be recomputed whenever the list changes. Likes go through refreshZan; its success
 * callback starts a partial rebind with a payload, which flips the like state and count in place.
 * Footer animation and the all-loaded state are flags set by the host and applied the next time
 * the footer binds.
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
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.ItemClickCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 主页下的次级页面的帖子列表
 *
 * 固定高度图片
 *
 */

public class RvTypePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the host passed in; addFooterList appends to it directly, so the host's
     * list grows as well.
     */
    private List<PostTypeInfo.Data> lists; // 数据集合
    private Context context; // 上下文
    /**
     * Equals lists.size() - 1 after the constructor, addFooterList and updateList; with an empty
     * list it is -1, which puts the footer at position 0.
     */
    private int lastIndex; // 列表最后一个索引

    /**
     * Post rows get the default view type from super.getItemViewType, so this only has to differ
     * from that value.
     */
    private static final int FOOTER_TYPE = 22; // 设置footer的type，注意不要和内容对应item的type重复
    /**
     * Set by both startFooterAnim and stopFooterAnim; the footer bind touches the spinner only
     * while it is true, and resets it after clearing, so later binds leave the spinner alone.
     */
    private boolean isFooterAnim = false;
    /**
     * Chooses between starting (true) and clearing (false) the spinner when isFooterAnim is set.
     */
    private boolean isShowAnim = false;
    /**
     * Set only through isGetAllDataOver, which does not notify, so the footer picks it up on its
     * next bind.
     */
    private boolean isAllDataOver = false;

    private OnRvImgClickListener onRvImgClickListener;

    /**
     * Row that the payload bind should update; refreshSingle and refreshZan set it, and the
     * payload bind sets it to -2 once used, so a repeated payload for that row changes nothing.
     */
    private int zanPosition = -3;

    // 表情 + 文字
    private List<String> gifList;
    /**
     * Parallel to gifList: a face code found at index i here is drawn with the asset named by
     * gifList at the same index.
     */
    private List<String> faceStr;
    private ItemClickCallback jbListener;

    /**
     * Keeps the given list by reference and derives lastIndex from its current size.
     */
    public RvTypePostAdapter(Context context, List<PostTypeInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
        lastIndex = lists.size() - 1;
        gifList = Arrays.asList(FaceResources.GIF_NAMES);
        faceStr = Arrays.asList(FaceResources.FACE_STRINGS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer position returns FOOTER_TYPE from getItemViewType; every other viewType
        // gets a post row.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            RecyclerView.ViewHolder myViewHolder = new MyFooterView(view);
            return myViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_near, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every position except lastIndex + 1 is a post; the cast below relies on getItemViewType
        // having given that position a MyViewHolder.
        if (position != lastIndex + 1) {

            final MyViewHolder viewHolder = (MyViewHolder)holder;
            final PostTypeInfo.Data data = lists.get(position);

            final TextView tv_name = viewHolder.tv_name;

            final ImageView iv_head = viewHolder.iv_head;
            final ImageView iv_near = viewHolder.iv_near;
            final TextView tv_content = viewHolder.tv_content;
            TextView tv_date = viewHolder.tv_date;
            TextView tv_title = viewHolder.tv_title;
            final TextView tvZan = viewHolder.tv_zan;
            final TextView tv_comment = viewHolder.tv_comment;

            final LinearLayout ll_zan = viewHolder.ll_zan;
            final LinearLayout ll_comment = viewHolder.ll_comment;

            // Falls back to UserID when TrueName is null or empty.
            tv_name.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);

            //加载头像
            DisplayImageOptions cacheOptions =  ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, iv_head, cacheOptions);

            // 有时候有图片有时候没有，所以来个判断
            if (TextUtils.isEmpty(data.PostImg)) {
                // 不显示图片
                iv_near.setVisibility(View.GONE);
            }else {
                // 显示图片
                iv_near.setVisibility(View.VISIBLE);
                // Visibility is set in both branches because a recycled holder still carries the
                // previous post's state; the stored width and height go along with the URL.
                ImageLoadCacheUtil.displayFixedPicture(data.PostImg, data.ImageW, data.ImageH, iv_near);
            }

            tv_date.setText(Utils.simpleDateStyle(data.RegTime));

            // 是不是讲师，2：是讲师
            if (data.UserType == 2) {
                viewHolder.iv_teach.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_teach.setVisibility(View.GONE);
            }

            // ---------------- 设置标题--------------开始--------------
            String titleStr = data.PostTitle;
            // Scans the title for [code] pairs from left to right. For "ab[xy]c", start is 2 and
            // end is 5, so "xy" is looked up; if it is found, the span covers "[xy]" (2 to 6
            // exclusive) and the scan resumes at 6. Codes that are not in faceStr stay as plain
            // text.
            int startIndex = 0;
            SpannableStringBuilder sb_view = new SpannableStringBuilder(titleStr);
            while (true) {
                int start = titleStr.indexOf("[", startIndex);
                if (start == -1) {
                    break;
                }
                // When no ']' follows, end is -1 and the whole title becomes the lookup key
                // instead of a bracketed piece.
                int end = titleStr.indexOf("]", start);
                String subStr = "";
                if (end != -1) {
                    subStr = titleStr.substring(start + 1, end);
                } else {
                    subStr = titleStr;
                }

                int index = faceStr.indexOf(subStr);

                Bitmap bitmap = null;
                if (index != -1) {
                    String gifname = gifList.get(index);
                    String fileName = gifname + ".png";
                    try {
                        // The image is read from face/<name>.png in the assets; if opening fails,
                        // the error is only printed and bitmap is still null when the span is
                        // built.
                        InputStream is = context.getResources().getAssets().open("face/" + fileName);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ImageSpan imageSpan = new ImageSpan(context, bitmap);
                    sb_view.setSpan(imageSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // A missing ']' gives -1 + 1 = 0, which is moved to the title length so the next
                // indexOf returns -1 and the loop ends; restarting at 0 would find the same '['
                // again and loop forever.
                startIndex = titleStr.indexOf("]", start) + 1;
                if (startIndex <= 0) {
                    startIndex = titleStr.length();
                }
            }
            // 标题
            tv_title.setText(sb_view);
            // ---------------- 设置标题--------------结束--------------

            // ---------------- 设置内容--------------开始--------------
            String contentStr = data.PostContent;
            // Same face-code scan as the title, applied to the post body with its own cursor.
            int contentStartIndex = 0;
            SpannableStringBuilder sb_content = new SpannableStringBuilder(contentStr);
            while (true) {
                int start = contentStr.indexOf("[", contentStartIndex);
                if (start == -1) {
                    break;
                }
                int end = contentStr.indexOf("]", start);
                String subStr = "";
                if (end != -1) {
                    subStr = contentStr.substring(start + 1, end);
                } else {
                    subStr = contentStr;
                }

                int index = faceStr.indexOf(subStr);

                Bitmap bitmap = null;
                if (index != -1) {
                    String gifname = gifList.get(index);
                    String fileName = gifname + ".png";
                    try {
                        InputStream is = context.getResources().getAssets().open("face/" + fileName);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ImageSpan imageSpan = new ImageSpan(context, bitmap);
                    sb_content.setSpan(imageSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                contentStartIndex = contentStr.indexOf("]", start) + 1;
                if (contentStartIndex <= 0) {
                    contentStartIndex = contentStr.length();
                }

            }
            // 将最后的文字显示
            tv_content.setText(sb_content);
            // ---------------- 设置内容--------------结束----------------

            // 赞的特殊处理
            if (data.IsClick > 0) {
                // A positive IsClick selects the like text; the payload bind later reads this
                // selected state to decide whether to subtract or add one.
                tvZan.setSelected(true);
            } else {
                tvZan.setSelected(false);
            }

            int clickCount = data.ClickCount;
            // A zero count shows the like label instead of 0; the reply count below follows the
            // same rule.
            tvZan.setText(clickCount == 0 ? "点赞" : String.valueOf(clickCount));

            int replyCount = data.ReplyCount;
            tv_comment.setText(replyCount == 0 ? "回复" : String.valueOf(replyCount));
            viewHolder.tv_eye_near.setText(String.valueOf(data.ReadCount));

            // ---------------------------------------- 下面是监听事件--------------------------------

            final View itemView = viewHolder.itemView;
            // Read once at bind time, so the click handlers below report this position until the
            // row is bound again.
            final int pos = viewHolder.getLayoutPosition();

            // 条目整体
            if (onRvItemAllListener != null) {
                // Whole-row taps report the bind-time position to the shared FooterItemListener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRvItemAllListener.onItemClick(view, pos);
                    }
                });
            }

            // 赞
            ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = tvZan.isSelected();
                    // Passes the like view, the bind-time position and whether the post is
                    // currently shown as liked; the count itself only changes later through the
                    // payload bind.
                    onRvItemAllListener.onItemLongPress(viewHolder.tv_zan, pos, isSelected);
                }
            });

            // 头像
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Avatar taps go to onPositionSelected and comment taps to onPositionChanged,
                    // each with the bind-time position.
                    onRvItemAllListener.onPositionSelected(pos);
                }
            });

            // 评论
            ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRvItemAllListener.onPositionChanged(pos);
                }
            });

            // 图片
            if (onRvImgClickListener != null) {
                iv_near.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Image taps hand over the post's image URL instead of a position.
                        onRvImgClickListener.onItemClick(data.PostImg);
                    }
                });
            }



            if (jbListener != null) {
                // Report taps pass the tapped view and the bind-time position.
                viewHolder.tv_nr_jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbListener.onItemClick(v, pos);
                    }
                });
            }

        } else {
            // 显示footer
            MyFooterView footerView = (MyFooterView)holder;
            View itemView = footerView.itemView;
            // footer点击对应功能
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every footer tap goes to onFooterClick on the same listener that the post
                    // rows use.
                    onRvItemAllListener.onFooterClick();
                }
            });

            // footer加载动画
            if (isFooterAnim) {
                // While loading, each footer bind starts a fresh rotate animation; after stopping,
                // the animation is cleared once and isFooterAnim drops back to false.
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            // After all data is loaded, a list of more than 10 posts shows the "no more data"
            // text. A shorter list hides the whole footer. Otherwise the footer is restored to
            // its initial state.
            if (isAllDataOver) {
                if (lists.size() > 10) {
                    itemView.setVisibility(View.VISIBLE);
                    footerView.iv_pb_footer.setVisibility(View.GONE);
                    footerView.tv_title.setText("没有更多数据了");
                } else {
                    itemView.setVisibility(View.GONE);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
                footerView.iv_pb_footer.setVisibility(View.VISIBLE);
                // Restores the title read from the layout when the holder was created, since a
                // recycled footer may still show the no-more-data text.
                footerView.tv_title.setText(footerView.defaultTitle);
            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Without payloads this is a full bind; refreshSingle is the only place here that sends a
        // payload.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The cast assumes payloads only arrive for post rows, which holds because
            // refreshSingle targets post positions.
            final MyViewHolder viewHolder = (MyViewHolder)holder;
            if (zanPosition == position) {
                TextView tvZan = viewHolder.tv_zan;
                Utils.setScaleAnim(tvZan);
                PostTypeInfo.Data data = lists.get(position);
                boolean isSelected = tvZan.isSelected();
                int clickCount;
                // Flips the like locally. A selected row drops ClickCount by one, so 5 becomes 4,
                // and 1 becomes 0, which shows the like label. An unselected row adds one, so 0
                // becomes 1. The new count is written back to the data so later full binds agree.
                if (isSelected) {
                    clickCount = data.ClickCount - 1;
                    tvZan.setText(clickCount  == 0 ? "点赞" : String.valueOf(clickCount));
                    isSelected = false;
                } else {
                    clickCount = data.ClickCount + 1;
                    tvZan.setText(String.valueOf(clickCount));
                    isSelected = true;
                }
                tvZan.setSelected(isSelected);
                data.ClickCount = clickCount;
                zanPosition = -2;
            }
        }
    }

    // 返回 x 条 包括footer的集合
    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still has one row.
        return lists.size() + 1;
    }


    /**
     * 返回位置的itemType,item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Post rows fall through to super, which gives them the default type.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }


    /**
     * 给集合添加footer数据
     * @param infos
     */
    public void addFooterList(List<PostTypeInfo.Data> infos) {
        // With 10 posts (lastIndex 9) and 5 new ones, rows 10 to 14 are inserted and rows 10 to
        // 15, including the footer, are marked changed. lastIndex then becomes 14, so the footer
        // moves to 15. lastIndex is updated only after the notify calls, because they need the old
        // footer position.
        lists.addAll(infos);
        notifyItemRangeInserted(lastIndex + 1, infos.size());

        notifyItemRangeChanged(lastIndex + 1, infos.size() + 1);
        lastIndex = lists.size() - 1;

    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_date ;
        TextView tv_title ;
        TextView tv_content ;
        TextView tv_zan;
        ImageView iv_near;
        TextView tv_comment;
        ImageView iv_head;
        TextView tv_name;
        LinearLayout ll_zan;
        LinearLayout ll_comment;
        ImageView iv_teach;

        TextView tv_nr_jubao;
        TextView tv_eye_near;
        public MyViewHolder(View view){
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date_near);
            tv_title = (TextView) view.findViewById(R.id.tv_title_near);
            tv_content = (TextView) view.findViewById(R.id.tv_content_near);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan_near);
            iv_near = (ImageView) view.findViewById(R.id.iv_near);
            tv_comment = (TextView) view.findViewById(R.id.tv_reply_near);
            iv_head = (ImageView) view.findViewById(R.id.ivhead_near);
            tv_name = (TextView) view.findViewById(R.id.tv_name_near);
            ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            iv_teach = (ImageView) view.findViewById(R.id.iv_teach);
            tv_eye_near = (TextView) view.findViewById(R.id.tv_eye_near);

            tv_nr_jubao = view.findViewById(R.id.tv_nr_jubao);
        }
    }

    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;
        CharSequence defaultTitle;
        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            defaultTitle = tv_title.getText();
        }
    }

    /**
     * <pre>
     *     说明:
     * 	  提供点击去加载数据的方法
     * </pre>
     */
    private FooterItemListener onRvItemAllListener;

    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

    /**
     * Rebinds only the footer row, which then starts the spinner.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Rebinds only the footer row, which then clears the spinner and resets isFooterAnim.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Swaps in a new list reference and redraws everything; the footer position follows the new
     * size.
     */
    public void updateList(List<PostTypeInfo.Data> lists) {
        this.lists = lists;
        lastIndex = lists.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; it shows once the footer is rebound by a notify call or by scrolling.
     */
    public void isGetAllDataOver(boolean isGetAllDataOver) {
        this.isAllDataOver = isGetAllDataOver;
    }


    /**
     * 刷新点赞数量
     * @param position
     */
    public void refreshSingle(int position) {
        // Records the row for the payload bind, then notifies with a payload so RecyclerView
        // rebinds that row through the three-argument onBindViewHolder instead of a full bind.
        zanPosition = position;
        // 局部刷新指定条目
        notifyItemChanged(position, true);
    }

    /**
     * The position is stored before the request and also passed to the success callback, so each
     * response refreshes the row its request was started for.
     */
    public void refreshZan(int position ,boolean isZan) {
        // Sends the like request for the post's PostID with the fixed argument "0" and the isZan
        // flag. On success the listener calls refreshSingle for this position. On failure only a
        // toast appears and the row stays as it was.
        zanPosition = position;
        PostTypeInfo.Data data = lists.get(position);
        ZanUtil.toClickZan(context, String.valueOf(data.PostID), "0", isZan, new MyOnUploadListener(position));
    }

    private class MyOnUploadListener implements ResultCallback {

        /**
         * Position fixed when the request starts, independent of later changes to zanPosition.
         */
        private final int zanPos;

        MyOnUploadListener(int zanPos) {
            this.zanPos = zanPos;
        }

        @Override
        public void onSucceed() {
            refreshSingle(zanPos);
        }

        @Override
        public void onFailed(String errorInfo) {
            // No state changes on failure, so the row keeps its previous like display.
            Utils.showToast(context, "点赞失败");
        }
    }

    /**
     * <pre>
     *     说明:
     * 	  图片点击回调
     * </pre>
     */
    public interface OnRvImgClickListener {
        public void onItemClick(String url);
    }

    public void setOnRvImgClickListener(OnRvImgClickListener listener) {
        // Rows bound before this call keep whatever image click listener they had.
        this.onRvImgClickListener = listener;
    }


    /**
     * Rows bound before this call get no report listener until they are bound again.
     */
    public void setOnRvJbListener(ItemClickCallback jbListener) {
        this.jbListener = jbListener;
    }
}
