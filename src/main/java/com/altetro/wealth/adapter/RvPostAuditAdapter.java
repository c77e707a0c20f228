/*
 * Lists posts for an audit screen as RecyclerView rows, plus one footer row after the last post
 * for loading more. The mindex value given to the constructor sets the mode for every row: 0 shows
 * the ll_post_audit panel, and any other value shows each post's audit-state icon and the
 * ll_post_cancel panel. lastIndex marks the last post, and the footer sits at lastIndex + 1, so
 * addFooterList and updateList recompute it whenever the list changes. Row and footer taps go to
 * the FooterItemListener from setOnRvItemAllListener, and titles and contents get face images
 * through gettitle and getcontent.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.altetro.wealth.bean.ZhuPostInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class RvPostAuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ZhuPostInfo.Data> lists;
    /**
     * Position of the last post; the footer sits at lastIndex + 1, which equals lists.size().
     */
    private int lastIndex;
    /**
     * Mode flag fixed at construction; 0 and any other value bind rows differently in
     * onBindViewHolder.
     */
    private int mindex;
    /**
     * View type returned for the footer position; it only needs to differ from the default type 0
     * used by post rows.
     */
    private static final int FOOTER_TYPE = 22;
    /**
     * isFooterAnim marks a pending change to the footer spinner, and isShowAnim says whether that
     * change starts or stops it.
     */
    private boolean isFooterAnim = false;
    private boolean isShowAnim = false;
    /**
     * Set by isGetAllDataOver; chooses between the load-more footer and the no-more-data footer.
     */
    private boolean isAllDataOver = false;
    private FooterItemListener onRvItemAllListener;
    private int zanPosition = -3;
    /**
     * Parallel lists from FaceResources: the face name at index i in faceStr maps to the image
     * file name at index i in gifList.
     */
    List<String> gifList;
    List<String> faceStr;

    /**
     * Replaces each "[name]" in text with an ImageSpan when name is listed in faceStr. The image
     * comes from assets/face/ with the gifList entry of the same index plus ".png". For example,
     * with text "hi[smile]", if "smile" is at index 3, the span covers characters 2..8 using
     * gifList[3].png. Unknown names stay as plain text. The asset stream is closed after
     * decoding, as in gettitle.
     */
    private SpannableStringBuilder getcontent(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start_ = 0;
        while (true){
            int startIndex = text.indexOf("[", start_);

            if (startIndex!=-1) {

                int end = text.indexOf("]", startIndex);
                String tex;
                if(end!=-1){
                    tex = text.substring(startIndex+1,end);
                }else{
                    tex = text;
                }

                // The same index f then reads gifList, so this relies on FaceResources.gifNames
                // having an entry at every index that faceNames has.
                int f = faceStr.indexOf(tex);
                Bitmap bitmap = null;

                if(f!=-1){

                    //匹配成功，设置图片span
                    String fileName = gifList.get(f) + ".png";
                    try {

                        InputStream assets = context.getResources().getAssets().open("face/"+fileName);

                        bitmap = BitmapFactory.decodeStream(assets);
                        assets.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ImageSpan span = new ImageSpan(context,bitmap);
                    ssb.setSpan(span,startIndex,end+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Moves past this token's closing bracket whether or not a face matched, so
                // unknown names are skipped as plain text.
                start_ = text.indexOf("]",startIndex)+1;

                // With no closing bracket indexOf gives -1, so start_ becomes 0; jumping to the
                // end stops the loop instead of rescanning from 0. For example, "a[x" gives
                // startIndex 1, start_ 0, then 3, and the next search returns -1.
                if(start_<=0) start_ = text.length();

            }else{
                break;
            }
        }
        return ssb;
    }

    /**
     * Same scan and replacement as getcontent, applied to the post title.
     */
    private SpannableStringBuilder gettitle(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start_ = 0;
        while (true){
            int startIndex = text.indexOf("[", start_);

            if (startIndex!=-1) {

                int end = text.indexOf("]", startIndex);
                String tex;
                if(end!=-1){
                    tex = text.substring(startIndex+1,end);
                }else{
                    tex = text;
                }

                int f = faceStr.indexOf(tex);
                Bitmap bitmap = null;

                //匹配成功，设置图片span
                if(f!=-1){
                    String fileName = gifList.get(f) + ".png";
                    try {
                        InputStream assets = context.getResources().getAssets().open("face/"+fileName);
                        bitmap = BitmapFactory.decodeStream(assets);
                        assets.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ImageSpan span = new ImageSpan(context,bitmap);
                    ssb.setSpan(span,startIndex,end+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                start_ = text.indexOf("]",startIndex)+1;

                if(start_<=0) start_ = text.length();

            }else{
                break;
            }
        }
        return ssb;
    }

    public RvPostAuditAdapter(Context context, List<ZhuPostInfo.Data> lists,int mindex) {
        this.context = context;
        this.lists = lists;
        this.mindex = mindex;
        // The footer position is derived here, so the list must be non-null, and later changes
        // must go through addFooterList or updateList to keep lastIndex in step.
        lastIndex = lists.size() - 1;

        // Arrays.asList wraps the array without copying and provides the indexOf lookups used by
        // the face scan.
        gifList = Arrays.asList(FaceResources.gifNames);

        faceStr = Arrays.asList(FaceResources.faceNames);
    }

    @Override
    public int getItemCount() {
        // One more than the post count for the footer; an empty list still yields the footer alone
        // at position 0, since lastIndex is -1.
        return lists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the flag; the footer shows it on its next bind, such as after startFooterAnim,
     * stopFooterAnim or updateList.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    /**
     * Rebinds the footer with isShowAnim false, which clears the rotation once and then resets
     * isFooterAnim so later binds leave the spinner alone.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * Rebinds the footer to start a fresh rotation; isFooterAnim stays true, so each later footer
     * bind restarts it until stopFooterAnim.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 在列表末尾追加数据
     */
    public void addFooterList(List<ZhuPostInfo.Data> appendList) {

        // Appends into the same list object the adapter holds, which is the list the caller passed
        // to the constructor or updateList.
        lists.addAll(appendList);
        // Uses the old lastIndex, which is why lastIndex is updated only after both calls. With 10
        // posts (lastIndex 9) and 5 appended, rows 10..14 are inserted where the footer was, and
        // rows 10..15 are rebound, with the footer now at 15.
        notifyItemRangeInserted(lastIndex + 1, appendList.size());
        notifyItemRangeChanged(lastIndex + 1, appendList.size() + 1);
        lastIndex = lists.size() - 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer is the row right after the last post.
        if (position == lastIndex + 1) {
            final MyFooterView footerView = (MyFooterView) holder;
            // A tap anywhere on the footer row calls onFooterClick on the shared listener.
            footerView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onFooterClick();
                }
            });
            // Acts only after startFooterAnim or stopFooterAnim; a stop clears the animation once
            // and then resets isFooterAnim.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    footerView.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    footerView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Reset first, since a holder left INVISIBLE by an earlier bind can be reused.
            footerView.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // When all data is loaded, 10 posts or fewer leave the footer invisible but still
                // taking space; more posts hide the spinner and show the no-more-data text.
                if (lists.size() <= 10) {
                    footerView.itemView.setVisibility(View.INVISIBLE);
                } else {
                    footerView.iv_pb_footer.setVisibility(View.GONE);
                    footerView.tv_title.setText("没有更多数据了");
                }
            } else {
                footerView.iv_pb_footer.setVisibility(View.VISIBLE);
                footerView.tv_title.setText("点击加载更多");
            }

        } else {
            // Post rows bind author, avatar and optional image first, then mode-dependent state
            // and panels, then text and click handlers.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ZhuPostInfo.Data data = lists.get(position);
            final ImageView iv = myViewHolder.iv;
            TextView tv_name = myViewHolder.tv_name;
            final ImageView iv_head = myViewHolder.iv_head;
            final TextView tv_zan = myViewHolder.tv_zan;
            final TextView tv_comment = myViewHolder.tv_comment;
            TextView tv_content = myViewHolder.tv_content;
            TextView tv_date = myViewHolder.tv_date;
            TextView tv_title = myViewHolder.tv_title;
            LinearLayout ll_zan = myViewHolder.ll_zan;
            LinearLayout ll_comment = myViewHolder.ll_comment;
            LinearLayout ll_post_cancel = myViewHolder.ll_post_cancel;
            LinearLayout ll_post_audit = myViewHolder.ll_post_audit;
            LinearLayout ll_pass = myViewHolder.ll_pass;
            LinearLayout ll_not = myViewHolder.ll_not;

            // Falls back to UserID when TrueName is null or empty.
            tv_name.setText(TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName);
            //头像

            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, iv_head, options);
            //图像
            if (TextUtils.isEmpty(data.PostImg)) {
                // Hidden when the post has no image; otherwise the image is loaded at the post's
                // given width and height.
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageLoadCacheUtil.displayFixedPicture(data.PostImg, data.ImageW, data.ImageH, iv);
            }

            // This block is hidden in every row of this adapter.
            myViewHolder.ll_near.setVisibility(View.GONE);
            //条目状态
            if (mindex == 0) {
                // With mindex 0 the state icon is hidden and the background branches below are
                // skipped.
                myViewHolder.iv_state.setVisibility(View.GONE);
            } else {
                myViewHolder.iv_state.setVisibility(View.VISIBLE);
                // AuditState 0, 1 and any other value pick the in, pass and not icons; states
                // other than 1 give the like and comment areas the flat #f7f7f7 background, while
                // 1 uses bg_color.
                if (data.AuditState== 0) {
                    myViewHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                    ll_zan.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    ll_comment.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else if (data.AuditState== 1) {
                    ll_zan.setBackgroundResource(R.drawable.bg_color);
                    ll_comment.setBackgroundResource(R.drawable.bg_color);
                    myViewHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                } else {
                    ll_zan.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    ll_comment.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    myViewHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                }
            }
            //帖子类型
            myViewHolder.iv_type.setVisibility(View.VISIBLE);
            // PostTypeID 2 hides the type icon, and 1 or 3 to 12 show the matching icon_audit
            // drawable; other values leave the icon visible from the line above without setting a
            // new image.
            switch (data.PostTypeID){
                case 1:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_01);
                    break;
                case 2:
                    myViewHolder.iv_type.setVisibility(View.GONE);
                    break;
                case 3:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_03);
                    break;
                case 4:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_04);
                    break;
                case 5:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_05);
                    break;
                case 6:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_06);
                    break;
                case 7:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_07);
                    break;
                case 8:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_08);
                    break;
                case 9:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_09);
                    break;
                case 10:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_10);
                    break;
                case 11:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_11);
                    break;
                case 12:
                    myViewHolder.iv_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_type.setImageResource(R.drawable.icon_audit_12);
                    break;
            }
            //被浏览量
            myViewHolder.tv_eye_near.setText(String.valueOf(data.ReadCount));
            // Mode 0 shows ll_post_audit and hides ll_post_cancel; other modes do the reverse.
            if (mindex == 0) {
                ll_post_cancel.setVisibility(View.GONE);
                ll_post_audit.setVisibility(View.VISIBLE);
            } else {
                ll_post_audit.setVisibility(View.GONE);
                ll_post_cancel.setVisibility(View.VISIBLE);
            }

            tv_date.setText(data.RegTime);
            // Title and content both pass through the face scan, so bracketed face names render as
            // images.
            tv_title.setText(gettitle(data.PostTitle));
            tv_content.setText(getcontent(data.PostContent));

            final View view = myViewHolder.itemView;
            // Read once at bind time and captured by every handler below, so each handler reports
            // the position this row had when it was last bound.
            final int pos = myViewHolder.getLayoutPosition();
            // Each row action calls a different FooterItemListener method: cancel calls
            // onItemClick, the avatar onPositionSelected, ll_not onPositionChanged, and ll_pass
            // onItemLongPress with false.
            ll_post_cancel.setOnClickListener(new View.OnClickListener() {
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
            // The image handler is attached only if a listener was registered before this bind,
            // and it passes the post's PostImg value.
            if (onRvImgClickListener != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRvImgClickListener.onItemClick(data.PostImg);
                    }
                });
            }

            ll_not.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionChanged(pos);
                }
            });
            ll_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onItemLongPress(view, pos,false);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type from getItemViewType selects item_footer; every other position gets an
        // item_near row.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_near, parent, false);
            return new MyViewHolder(view);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_title, tv_content, tv_zan, tv_comment, tv_name;
        LinearLayout ll_zan, ll_comment, ll_post_cancel, ll_post_audit, ll_pass, ll_not,ll_near;
        ImageView iv, iv_head,iv_state,iv_type;
        TextView tv_eye_near;

        public MyViewHolder(View itemView) {
            super(itemView);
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
            ll_post_cancel = (LinearLayout) itemView.findViewById(R.id.ll_post_cancel);
            ll_post_audit = (LinearLayout) itemView.findViewById(R.id.ll_post_audit);
            ll_not = (LinearLayout) itemView.findViewById(R.id.ll_not);
            ll_pass = (LinearLayout) itemView.findViewById(R.id.ll_pass);
            ll_near = (LinearLayout) itemView.findViewById(R.id.ll_near);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_eye_near = (TextView) itemView.findViewById(R.id.tv_eye_near);
        }
    }

    /**
     * Footer row: a spinner image driven by startFooterAnim and stopFooterAnim, and a status text.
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
     * Swaps the list reference, recomputes the footer position and redraws everything; a new empty
     * list puts the footer at position 0.
     */
    public void updateList(List<ZhuPostInfo.Data> lists) {
        this.lists = lists;
        lastIndex = lists.size() - 1;
        notifyDataSetChanged();
    }

    public OnRvImgClickListener onRvImgClickListener;

    /**
     * Only stores the listener; rows already bound keep their previous image handlers until they
     * are rebound.
     */
    public void setOnRvImgClicLisener(OnRvImgClickListener onRvClicLisener) {
        this.onRvImgClickListener = onRvClicLisener;
    }

    public interface OnRvImgClickListener {
        void onItemClick(String img);
    }

    /**
     * Must be set before any row or footer is tapped, because every tap handler calls this
     * listener directly.
     */
    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

}
