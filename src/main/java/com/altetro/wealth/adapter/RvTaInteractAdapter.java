/*
 * Displays interaction entries as RecyclerView rows, followed by one footer row that offers
 * loading more, spins while loading and reports when everything has been loaded. The constructor,
 * addFooterList and updateList keep lastIndex at list.size() - 1, and every footer test compares a
 * position with lastIndex + 1, so getItemCount, getItemViewType and onBindViewHolder agree on
 * where the footer sits. startFooterAnim and stopFooterAnim only set flags and refresh the footer
 * row; the rotation itself starts or clears when that row is rebound. getContent turns bracketed
 * face codes in reply text into image spans, using bitmaps read from the app's face assets.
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
import com.altetro.wealth.bean.TaInteractInfo;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 大咖互动的内容适配器
 */
public class RvTaInteractAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TaInteractInfo.Data> list;
    /**
     * Besides the default, this marks that the footer's animation must change on its next bind;
     * onBindViewHolder resets it once the animation has been cleared, so later rebinds leave the
     * spinner alone.
     */
    private boolean isFooterAnim = false;        //底部Footer是否有动画，默认没有
    private boolean isShowAnim = false;          //底部Footer是否显示动画，默认不显示
    private boolean isAllDataOver = false;       //是否请求完了所有数据
    /**
     * Any value other than the 0 returned by the default getItemViewType works, since
     * onCreateViewHolder only compares against this constant.
     */
    private static final int FOOTER_TYPE = 22;   //设置底部的holder类型
    /**
     * Must stay equal to list.size() - 1, because the footer sits at lastIndex + 1; with 10 items
     * lastIndex is 9 and the footer is position 10.
     */
    private int lastIndex;            //最后一个数据的下标
    public onRvonFooterClick onRvonFooterClick; //item底部点击事件
    /**
     * Parallel lists: the index of a face code in faceStr selects the asset file name at the same
     * index in gifList.
     */
    List<String> gifList ,faceStr ;

    /**
     * 构造方法
     */
    public RvTaInteractAdapter(Context context, List<TaInteractInfo.Data> list) {
        this.context = context;
        this.list = list;
        // An empty list gives lastIndex -1, so the footer is position 0 and the only row.
        lastIndex = list.size() - 1;

        // Arrays.asList wraps the arrays as fixed-size lists, which gives getContent its indexOf
        // lookups.
        gifList = Arrays.asList(FaceResources.gifNames);
        faceStr = Arrays.asList(FaceResources.faceTexts);


    }


    /**
     * 上拉加载进行数据更新
     */
    public void addFooterList(List<TaInteractInfo.Data> list) {
        // Rows are appended to the stored list object, the one given to the constructor or to
        // updateList, so that caller's list grows too.
        this.list.addAll(list);
        // Both notifications use the old lastIndex, so it is updated only afterwards; with 10 old
        // rows and 5 new ones this inserts at 10 for 5 rows, marks positions 10 to 15 changed (the
        // footer has moved to 15), then sets lastIndex to 14.
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = this.list.size() - 1;
    }

    /**
     * 把字符串中的表情符号转换成图片并显示到TextView上
     *
     * @param str 需要进行设置的文字内容
     */
    public SpannableStringBuilder getContent(String str) {
        // Spans are set on a copy of str while positions are searched in str itself, so the
        // indexes match.
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        //逐个查找[]里面的表情
        int start = 0;
        while (true){
            // Each pass looks for the next "[" from start; the loop ends when none is left.
            start = str.indexOf("[", start);
            if (start == -1) {
                break;
            }
            int end = str.indexOf("]", start);
            String f_Str;
            if (end != -1) {
                f_Str = str.substring(start + 1, end);
            } else {
                // Without a closing bracket the whole string is looked up as the face code.
                f_Str = str;
            }
            // The bracket text must match an entry of faceStr exactly; unknown codes stay as plain
            // text.
            int faceIndex = faceStr.indexOf(f_Str);
            if (faceIndex != -1) {
                // For a code at index 3 of faceStr, the bitmap is read from face/ plus the gifList
                // entry at index 3 plus ".png".
                String name = gifList.get(faceIndex) + ".png";
                Bitmap bitmap = null;
                try {
                    InputStream is = context.getResources().getAssets().open("face/" + name);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                // end + 1 makes the span cover the closing bracket too, so for "a[x]b" it runs
                // from 1 to 4 and replaces "[x]".
                spannable.setSpan(imageSpan, start, end+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resumes after the first "]" at or after the current "["; for "a[x]b" start becomes
            // 4, and when no "]" remains indexOf gives -1, start becomes 0 and is moved to
            // str.length() so the next search ends the loop instead of rescanning from the
            // beginning.
            start = str.indexOf("]", start) + 1;
            if (start <= 0)
                start = str.length();
        }
        return spannable;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty list shows one row.
        return list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions before the footer get the default type 0 and the item layout.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 设置用户是否请求完了所有数据
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Same test as getItemViewType, so the cast matches the holder onCreateViewHolder made for
        // FOOTER_TYPE.
        if (position == lastIndex + 1) {
            MyFooterViewHolder holder = (MyFooterViewHolder) viewHolder;
            // The listener field is read when the click happens, so setOnRvonFooterClick must have
            // been called before the footer is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvonFooterClick.onFooterClick();
                }
            });
            // While isShowAnim is true, each rebind of the footer starts a new rotation; after a
            // stop the rotation is cleared once and isFooterAnim is reset.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation ra = Utils.createRotateAnim();
                    holder.iv_pb_footer.startAnimation(ra);
                } else {
                    holder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Reset to visible first because a recycled footer may have been hidden by an earlier
            // bind.
            holder.itemView.setVisibility(View.VISIBLE);
            if (isAllDataOver) {
                // With all data loaded and 10 or fewer rows the footer is removed from layout;
                // with more rows it stays, showing the no-more-data text without the spinner.
                if (list.size() <= 10) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.iv_pb_footer.setVisibility(View.GONE);
                    holder.tv_title.setText("没有更多数据了");
                }
            } else {
                holder.iv_pb_footer.setVisibility(View.VISIBLE);
                holder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // position is below lastIndex + 1 here, so it indexes list directly.
            TaInteractInfo.Data data = list.get(position);
            holder.tv_tea_them.setText(data.PostTitle);
            // One set of portrait options is shared by all three images in the row.
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.TUserImage, holder.iv_tea_img, options);
            ImageLoadCacheUtil.displayPicture(data.UserImage, holder.iv_head_item, options);
            // TUserImage feeds both the cover image and the teacher avatar in the reply area.
            ImageLoadCacheUtil.displayPicture(data.TUserImage, holder.iv_head_room, options);
            // Falls back to UserID when the display name is null or empty; the teacher names below
            // fall back to TeaID the same way.
            if (TextUtils.isEmpty(data.TrueName)) {
                holder.tv_name_item.setText(data.UserID);
            } else {
                holder.tv_name_item.setText(data.TrueName);
            }
            holder.tv_date_item.setText(data.RegTime);
            if (TextUtils.isEmpty(data.TName)) {
                holder.tv_tea_name.setText(data.TeaID);
                holder.tv_teach_name_room.setText(data.TeaID);
            } else {
                holder.tv_tea_name.setText(data.TName);
                holder.tv_teach_name_room.setText(data.TName);
            }
            // Reply text goes through getContent so face codes appear as images.
            SpannableStringBuilder content = getContent(data.ReplyPostContent);
            holder.tv_content.setText(content);
            // Only null hides the reply area; an empty string still shows it with no text.
            if(data.Contents!=null){
                holder.ll_reply_room.setVisibility(View.VISIBLE);
                holder.tv_content_two.setText(data.Contents);
            }else{
                holder.ll_reply_room.setVisibility(View.GONE);
            }
            // Appending "" turns ClickCount into a String, so setText shows it as text.
            holder.tv_zan.setText(data.ClickCount+"");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only FOOTER_TYPE gets the footer layout; every other type gets the item layout.
        if (FOOTER_TYPE == viewType) {
            // The parent supplies layout parameters, while attachToRoot false leaves attaching the
            // view to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, viewGroup, false);
            return new MyFooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_ta_interact, viewGroup, false);
        return new MyViewHolder(view);

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tea_them; //老师讲座
        ImageView iv_tea_img; //老师封面
        TextView tv_tea_name; //老师姓名
        ImageView iv_head_item; //评论头像
        TextView tv_name_item; //评论名称
        TextView tv_date_item; //时间
        TextView tv_content; //内容
        LinearLayout ll_reply_room; //回复聊天布局
        ImageView iv_head_room; //老师头像
        TextView tv_teach_name_room; //老师名称
        TextView tv_content_two; //内容2

        TextView tv_zan;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tea_them = (TextView) itemView.findViewById(R.id.tv_tea_them);
            iv_tea_img = (ImageView) itemView.findViewById(R.id.iv_tea_img);
            tv_tea_name = (TextView) itemView.findViewById(R.id.tv_tea_name);
            iv_head_item = (ImageView) itemView.findViewById(R.id.iv_head_item);
            tv_name_item = (TextView) itemView.findViewById(R.id.tv_name_item);
            tv_date_item = (TextView) itemView.findViewById(R.id.tv_date_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_reply_room = (LinearLayout) itemView.findViewById(R.id.ll_reply_room);
            iv_head_room = (ImageView) itemView.findViewById(R.id.iv_head_room);
            tv_teach_name_room = (TextView) itemView.findViewById(R.id.tv_teach_name_room);
            tv_content_two = (TextView) itemView.findViewById(R.id.tv_content_two);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void updateList(List<TaInteractInfo.Data> list) {
        // The new list object replaces the old one and lastIndex is recomputed before the full
        // refresh, so the footer position matches the new size when rows are rebound.
        this.list = list;
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 开启底部Footer上的动画
     */
    public void startFooterAnim() {
        // Only the footer row is refreshed; its rebind starts the rotation.
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 停止底部Footer上的动画
     */
    public void stopFooterAnim() {
        // isFooterAnim is set true so the next footer bind enters the animation branch, clears the
        // rotation and then resets the flag.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /*********************RecyclerView点击事件的监听**************************/
    public interface onRvonFooterClick {
        void onFooterClick();  //FooterView的点击事件
    }

    public void setOnRvonFooterClick(onRvonFooterClick onRvonFooterClick) {
        // Stores the callback invoked when the footer row is clicked.
        this.onRvonFooterClick = onRvonFooterClick;
    }
}
