/*
 * Binds home-page post categories to RecyclerView rows, one row per item with no footer. Each row
 * shows the category name, its post and reply counts, and an icon picked by matching the name
 * against three fixed strings, with a default icon otherwise. The title is shown with bracketed
 * face codes drawn as images from the assets. Row taps go to an optional OnRvClickListener, and
 * updateList swaps the whole list and redraws.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.bean.HomeNearInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 首页
 *
 */

public class RvTypePostHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; updateList replaces it.
     */
    private List<HomeNearInfo.Data> lists; // 数据集合
    private Context context; // 上下文

    // 表情 + 文字
    List<String> gifList;
    /**
     * Parallel to gifList: a face code at index i here is drawn with the asset named by gifList at
     * the same index.
     */
    List<String> faceStr;

    public RvTypePostHomeAdapter(Context context, List<HomeNearInfo.Data> lists) {
        this.context = context;
        this.lists = lists;
        gifList = Arrays.asList(FaceResources.GIF_NAMES);
        faceStr = Arrays.asList(FaceResources.FACE_STRINGS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout, since getItemViewType never returns anything but the default type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_near, parent, false);
        RecyclerView.ViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            MyViewHolder viewHolder = (MyViewHolder)holder;
            final HomeNearInfo.Data data = lists.get(position);

            viewHolder.tv_name.setText(data.PostTypeName);

            // Concatenating with an empty string turns the int counts into text; passing a bare
            // int to setText would be treated as a string resource id.
            viewHolder.tv_zhutie_count.setText(""+data.PostCount);
            viewHolder.tv_reply_count.setText(""+data.ReplyPostCount);

            // ----------------- 图标显示----------
            if (data.PostTypeName.equals("关注动态")) {
                // Each of the three known names gets its own icon; any other name falls back to a
                // shared default icon.
                viewHolder.iv_icon.setImageResource(R.drawable.icon_dynamic);
            } else if (data.PostTypeName.equals("美女操盘")) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_home_meiren);
            } else if (data.PostTypeName.equals("股市杂谈")) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_talk_ba);
            } else {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_home_zhan);
            }


            // ---------------- 设置标题--------------开始--------------
            String titleStr = data.PostTitle;
            // TextUtils.isEmpty covers both null and empty titles, which clear the text instead of
            // reaching the scan.
            if (!TextUtils.isEmpty(titleStr)) {
                int startIndex = 0;
                SpannableStringBuilder sb_view = new SpannableStringBuilder(titleStr);
                // Same left-to-right [code] scan as in RvTypePostAdapter. Each bracketed piece
                // found in faceStr is covered, brackets included, by an ImageSpan of
                // face/<name>.png. Unknown codes stay as text.
                while (true) {
                    int start = titleStr.indexOf("[", startIndex);
                    if (start == -1) {
                        break;
                    }
                    int end = titleStr.indexOf("]", start);
                    String subStr = "";
                    if (end != -1) {
                        subStr = titleStr.substring(start + 1, end);
                    } else {
                        // Without a closing bracket the whole title is used as the lookup key.
                        subStr = titleStr;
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
                        sb_view.setSpan(imageSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // A missing ']' yields 0, which is moved to the title length so the next
                    // search fails and the loop ends instead of restarting at 0.
                    startIndex = titleStr.indexOf("]", start) + 1;
                    if (startIndex <= 0) {
                        startIndex = titleStr.length();
                    }
                }
                // 标题
                viewHolder.tv_news.setText(sb_view);
            } else {
                // Clearing the text keeps a recycled holder from showing the previous category's
                // title.
                viewHolder.tv_news.setText("");
            }

            // ---------------- 设置标题--------------结束--------------


            // ---------------------------------------- 下面是监听事件--------------------------------

           final View itemView = viewHolder.itemView;

            // 条目整体
            if (onRvClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position this row had when it was bound.
                        onRvClickListener.onItemClick(position);
                    }
                });
            }



    }

    // 返回数据条数
    @Override
    public int getItemCount() {
        // No footer here, so the count is exactly the list size.
        return lists.size();
    }

    /**
     * 返回位置的itemType,item类型
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_news;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_zhutie_count;
        TextView tv_reply_count;
        public MyViewHolder(View view){
            super(view);
            tv_news = (TextView) view.findViewById(R.id.tv_news);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_zhutie_count = (TextView) view.findViewById(R.id.tv_zhutie_count);
            tv_reply_count = (TextView) view.findViewById(R.id.tv_reply_count);

        }
    }

    /**
     * <pre>
     *     说明:
     * 	  条目点击回调
     * </pre>
     */
    public OnRvClickListener onRvClickListener;

    /**
     * Rows bound before the listener is set get no click handler until they are bound again.
     */
    public void setOnRvClicLisener(OnRvClickListener onRvItemAllListener) {
        this.onRvClickListener = onRvItemAllListener;
    }

    public interface OnRvClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<HomeNearInfo.Data> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

}
