/*
 * Binds a list of post records to a RecyclerView as one row per post plus a trailing footer row
 * that shows load-more or end-of-data text and an optional spinning icon. Post titles and bodies
 * pass through a scanner that covers bracketed face codes with bitmap spans read from the app's
 * assets. Taps on a row, its head image, like area, reply area and footer are forwarded to the
 * FooterItemListener, which has to be set before any tap. A like runs through refreshZan, whose
 * success callback calls refreshSingle; that sends a payload change, so the partial bind flips the
 * like state and count with a scale animation instead of rebinding the row.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 文章
 */
public class RvZtPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for the footer row; every other position uses the default type and is
     * bound as a post row.
     */
    private final static int FOOTER_TYPE = 22; //0x16
    public OnRvImgClickListener onRvImgClickListener;
    private Context context;
    private List<ZhuPostInfo.Data> lists;
    /**
     * Index of the last post in lists; the footer sits at lastIndex + 1, so this must be
     * recomputed whenever lists changes size, as addFooterList and updateList do.
     */
    private int lastIndex;
    private FooterItemListener onRvItemAllListener;
    /**
     * isFooterAnim says the next footer bind should act on the animation at all, and isShowAnim
     * picks start or stop; stopping clears isFooterAnim so later footer binds leave the icon
     * alone.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    //判断是否是最后一页
    private boolean isAllDataOver = false;
    //为0时不显示审核状态
    private int mWhere = 0;
    /**
     * gifList and faceStr are parallel: the face code at index i of faceStr maps to the asset
     * face/ plus gifList entry i plus .png.
     */
    List<String> gifList; //图片名
    List<String> faceStr;
    /**
     * Row whose like state the next payload bind should toggle; refreshSingle sets it, and the
     * payload bind resets it to -2 after one toggle, so a repeated payload for that row does
     * nothing.
     */
    private int zanPosition = -3;

    public RvZtPostAdapter(Context context, List<ZhuPostInfo.Data> lists,int where) {
        this.context = context;
        this.lists = lists;
        // For an empty list lastIndex is -1, so the footer is position 0 and getItemCount returns
        // 1.
        lastIndex = this.lists.size() - 1;
        gifList = Arrays.asList(FaceResources.gifNames);
        faceStr = Arrays.asList(FaceResources.faceNames);
        mWhere = where;
    }

    /**
     * Finds each '[' and the next ']'; if the text between them is in faceStr, the whole bracketed
     * run including both brackets gets an ImageSpan. Example: for "hi[ab]" with "ab" in faceStr,
     * start is 2 and end is 5, so the span covers 2 up to 6.
     */
    private SpannableStringBuilder getcontent(String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int flag = 0;
        while (true) {
            int start = title.indexOf("[", flag);
            if (start == -1) {
                return builder;
            } else {
                int end = title.indexOf("]", start);
                String str = "";
                if (end != -1) {
                    str = title.substring(start + 1, end);
                } else {
                    str = title;
                }
                int face = faceStr.indexOf(str);
                if (face != -1) {
                    String faceName = gifList.get(face) + ".png";
                    Bitmap bp = null;
                    try {
                        // The face bitmap is decoded from assets each time a matching code is
                        // found; nothing here caches it.
                        InputStream is = context.getResources().getAssets().open("face/" + faceName);
                        bp = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ImageSpan imageSpan = new ImageSpan(context, bp);
                    builder.setSpan(imageSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searching again from start finds the same ']' as end; adding 1 moves past it,
                // while -1 + 1 = 0 means none is left, and the check below turns that into
                // title.length() so the next indexOf returns -1 and the loop returns.
                flag = title.indexOf("]", start) + 1;
                if (flag <= 0) {
                    flag = title.length();
                }
            }
        }
    }

    /**
     * Same face-code scan as getcontent, used for the post title.
     */
    private SpannableStringBuilder gettitle(String title) {

        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int flag = 0;
        while (true) {
            int start = title.indexOf("[", flag);
            if (start == -1) {
                return builder;
            } else {
                int end = title.indexOf("]", start);
                String str = "";
                if (end != -1) {
                    str = title.substring(start + 1, end);
                } else {
                    str = title;
                }
                int face = faceStr.indexOf(str);
                if (face != -1) {
                    String faceName = gifList.get(face) + ".png";
                    Bitmap bp = null;
                    try {
                        InputStream is = context.getResources().getAssets().open("face/" + faceName);
                        bp = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ImageSpan imageSpan = new ImageSpan(context, bp);
                    builder.setSpan(imageSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                flag = title.indexOf("]", start) + 1;
                if (flag <= 0) {
                    flag = title.length();
                }
            }
        }
    }

    /**
     * Appends a page after the current last post; the notifications use the old lastIndex, so it
     * is updated only afterwards. Example: with 10 posts lastIndex is 9; adding 5 inserts 10..14,
     * marks 6 rows from 10 as changed so the footer now at 15 is rebound, then lastIndex becomes
     * 14.
     */
    public void addFooterList(List<ZhuPostInfo.Data> adapterTopicLists) {
        lists.addAll(adapterTopicLists);
        notifyItemRangeInserted(lastIndex + 1, adapterTopicLists.size());//通点更新下标那一页
        notifyItemRangeChanged(lastIndex + 1, adapterTopicLists.size() + 1);
        lastIndex = this.lists.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return lists.size() + 1; //多item
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position comes from lastIndex rather than lists.size(), so the two must stay
        // in step.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Takes effect on the next bind of the footer row.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == lastIndex + 1) {
            MyFooterView footerView = (MyFooterView) holder;
            View itemView = footerView.itemView;
            //设置一个点击监听事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onFooterClick();
                }
            });
            // The animation is only touched after startFooterAnim or stopFooterAnim; other footer
            // rebinds leave it running or stopped as it was.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(ra);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            if (isAllDataOver) {
                // With ten or fewer posts and no more data the whole footer is made invisible
                // instead of showing the end message.
                if (lists.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    footerView.iv_pb_footer.setVisibility(View.GONE);
                    footerView.tv_title.setText("没有更多数据了");
                }
            } else {
                footerView.iv_pb_footer.setVisibility(View.VISIBLE);
                footerView.tv_title.setText("点击加载更多");
            }
        } else {
            //holder.itemview.setOnclicklistener....一系列监听事件
            MyViewHolder myHolder = (MyViewHolder) holder;
            //取得data
            ZhuPostInfo.Data data = lists.get(position);
            //实例化控件
            ImageView iv = myHolder.iv;
            TextView tvName = myHolder.tv_name;
            ImageView ivHead = myHolder.iv_head;
            TextView tvZan = myHolder.tv_zan;
            TextView tvComment = myHolder.tv_comment;
            TextView tvContent = myHolder.tv_content;
            TextView tvDate = myHolder.tv_date;
            TextView tvTitle = myHolder.tv_title;
            LinearLayout llZan = myHolder.ll_zan;
            LinearLayout llComment = myHolder.ll_comment;
            //数据源
            tvName.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);
            DisplayImageOptions portraitOptions = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, ivHead, portraitOptions);

            // Both branches set visibility because holders are reused for other posts.
            if (TextUtils.isEmpty(data.PostImg)) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageLoadCacheUtil.displayFixedPicture(data.PostImg, data.ImageW,data.ImageH,iv);
            }
            if (data.IsClick > 0) {
                tvZan.setSelected(true);
            } else {
                tvZan.setSelected(false);
            }
            int dianZan = data.ClickCount;
            // A zero count shows a text label in place of the number; the reply count below does
            // the same.
            tvZan.setText(dianZan==0?"点赞":String.valueOf(dianZan));
            int huifu = data.ReplyCount;
            tvComment.setText(huifu==0?"回复":String.valueOf(huifu));
            String userName = SPUtil.getString(context, "user_name", "");
            // The audit badge shows only when mWhere is nonzero and the post's UserID equals the
            // name saved under user_name.
            if (mWhere==0||!userName.equals(data.UserID)) {
                myHolder.iv_state.setVisibility(View.GONE);
            } else {
                myHolder.iv_state.setVisibility(View.VISIBLE);
                //判断审核状态  0：审核中，1通过，其他未通过
                if (data.AuditState==0) {
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                    llZan.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    llComment.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else if (data.AuditState==1){
                    llZan.setBackgroundResource(R.drawable.bg_color);
                    llComment.setBackgroundResource(R.drawable.bg_color);
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                } else {
                    llZan.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    llComment.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    myHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                }
            }
            tvDate.setText(data.RegTime);
            myHolder.tv_eye_near.setText(String.valueOf(data.ReadCount));
            tvTitle.setText(gettitle(data.PostTitle));
            tvContent.setText(getcontent(data.PostContent));
            //item的点击事件
            View itemView = myHolder.itemView;
            // pos is captured once at bind time and used by every listener below.
            final int pos = myHolder.getLayoutPosition();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onItemClick(v, pos);
                }
            });
            // Passes tvZan and whether it is currently selected, so the receiver knows whether
            // this tap likes or unlikes.
            llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelect = tvZan.isSelected();
                    onRvItemAllListener.onItemLongPress(tvZan, pos, isSelect);
                }
            });
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionSelected(pos);
                }
            });
            // The reply click is only attached for approved posts; other posts clear any listener
            // an earlier bind left on a recycled holder.
            if (data.AuditState==1) {
                llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvItemAllListener.onPositionChanged(pos);
                    }
                });
            } else {
                llComment.setOnClickListener(null);
                llComment.setClickable(false);
            }
            // Tapping the post image hands its URL to the image listener.
            if (onRvImgClickListener != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvImgClickListener.onItemClick(data.PostImg);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Without payloads this is a full bind; with payloads only the like view changes, and only
        // on the row named by zanPosition, so other payload binds change nothing. The payload path
        // casts to MyViewHolder, so it applies to post rows.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;
            if (zanPosition == position) {
                TextView tvZan = myHolder.tv_zan;
                //添加动画
                tvZan.startAnimation(Utils.createScaleAnim());
                //刷新数据
                ZhuPostInfo.Data data = lists.get(position);
                int dianZan = 0;
                boolean isZan = false;
                // The current selected state sets the direction: selected means unlike and the
                // count drops by one, otherwise it rises by one. Example: ClickCount 4 while
                // selected gives 3; ClickCount 1 while selected gives 0 and shows the label.
                if (tvZan.isSelected()) {
                    dianZan = data.ClickCount - 1;
                    isZan = false;
                    tvZan.setText(dianZan==0?"点赞":String.valueOf(dianZan));
                } else {
                    dianZan = data.ClickCount + 1;
                    isZan = true;
                    tvZan.setText(String.valueOf(dianZan));
                }
                tvZan.setSelected(isZan);
                // The new count is written back to the data so a later full bind shows it too.
                data.ClickCount = dianZan;
                zanPosition = -2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows inflate item_footer; any other view type inflates item_near.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterView myFooterView = new MyFooterView(view);
            return myFooterView;
        } else {
            //创建类并且实例化，返回
            View view = LayoutInflater.from(context).inflate(R.layout.item_near, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }
    }

    /**
     * Sends payload true, which routes to the three-argument onBindViewHolder rather than a full
     * rebind.
     */
    public void refreshSingle(int zanPosition) {
        this.zanPosition = zanPosition;
        notifyItemChanged(zanPosition, true);
    }

    /**
     * 点赞
     */
    public void refreshZan(int zanPosition, boolean isZan) {
        // Each request's callback keeps its own row, so the success callback knows which row to
        // refresh.
        this.zanPosition = zanPosition;
        ZhuPostInfo.Data data = lists.get(zanPosition);
        ZanUtil.toClickZan(context, String.valueOf(data.PostID), "0", isZan, new MyOnUploadListener(zanPosition));
    }

    public void setOnRvImgClicLisener(OnRvImgClickListener onRvImgClickListener) {
        this.onRvImgClickListener = onRvImgClickListener;
    }

    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

    /**
     * Start and stop both notify only the footer row, whose bind then applies the change.
     */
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

    /**
     * Replaces the list reference rather than its contents and redraws every row.
     */
    public void updateList(List<ZhuPostInfo.Data> lists) {
        this.lists = lists;
        lastIndex = this.lists.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Views of one item_near row, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_title;
        TextView tv_content;
        TextView tv_zan;
        ImageView iv;
        TextView tv_comment;
        ImageView iv_head;
        TextView tv_name;
        LinearLayout ll_zan;
        LinearLayout ll_comment;
        ImageView iv_state;
        TextView tv_eye_near;
        public MyViewHolder(View itemView) {
            super(itemView);
            //绑定id
            tv_date = (TextView) itemView.findViewById(R.id.tv_date_near);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title_near);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content_near);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan_near);
            iv = (ImageView) itemView.findViewById(R.id.iv_near);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_reply_near);
            iv_head = (ImageView) itemView.findViewById(R.id.ivhead_near);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_near);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_eye_near = (TextView) itemView.findViewById(R.id.tv_eye_near);
        }
    }

    /**
     * Spinner icon and text of the footer row.
     */
    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * On success the stored row is refreshed through refreshSingle; on failure only a toast is
     * shown and the row's like state is left as it was.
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
        public void onFailed(String error) {
            Utils.showToast(context, "点赞失败");
        }
    }

    /**
     * Receives the post image URL when a row's image is tapped.
     */
    public interface OnRvImgClickListener {
        void onItemClick(String imgUrl);
    }

}
