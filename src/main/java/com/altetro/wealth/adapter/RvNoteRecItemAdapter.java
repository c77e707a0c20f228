/*
 * Shows recommended posts as rows of title, date and author name, falling back to the user ID when
 * the name is empty, and forwards row taps to an optional listener. getTitle turns bracketed face
 * codes in a string into image spans. The faceStrs and gifNames arrays from FaceResources are used
 * as parallel lists: a code found at index i in one is drawn with the png named by entry i of the
 * other, loaded from the face assets folder. onBindViewHolder sets the post title as plain text.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PostTypeInfo;
import com.altetro.wealth.emoji.FaceResources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 推荐列表显示适配器
 */

public class RvNoteRecItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PostTypeInfo.Data> detailList;
    private OnRvItemClickListener onRvItemClickListener;
    /**
     * Parallel lists: the entry at index i of faceStr names a code, and the same index in gifList
     * names its image file without extension.
     */
    List<String> gifList, faceStr;

    public RvNoteRecItemAdapter(Context context, List<PostTypeInfo.Data> detailList) {
        this.context = context;
        this.detailList = detailList;
        gifList = Arrays.asList(FaceResources.gifNames);
        faceStr = Arrays.asList(FaceResources.faceStrs);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_rec, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostTypeInfo.Data data = detailList.get(position);
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.tv_content.setText(data.PostTitle);
        mHolder.tv_date.setText(data.RegTime);
        if (TextUtils.isEmpty(data.TrueName)) {
            mHolder.tv_name.setText(data.UserID);
        } else {
            mHolder.tv_name.setText(data.TrueName);
        }
        // Position captured at bind time and reported on tap.
        final int pos = mHolder.getLayoutPosition();
        View itemView = mHolder.itemView;
        if (onRvItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemClickListener.onItemClick(v, pos);
                }
            });
        }
    }

    /**
     * Scans for each '[' and the next ']' after it, and looks up the text between them in faceStr.
     * On a match, the whole bracketed code, brackets included, is covered by an ImageSpan. In
     * "ab[x]c" with x at index 3 of faceStr, the span covers characters 2 to 4 and uses gifList
     * entry 3 plus .png.
     */
    public SpannableStringBuilder getTitle(String str) {
        SpannableStringBuilder spStr = new SpannableStringBuilder(str);
        int start = 0;
        int end;

        while (true) {
            start = str.indexOf("[", start);
            if (start == -1) {
                break;
            }
            end = str.indexOf("]", start);
            String key;
            if (end != -1) {
                key = str.substring(start + 1, end);
            } else {
                key = str;
            }
            int i = faceStr.indexOf(key);
            if (i != -1) {
                String novaName = gifList.get(i) + ".png";
                Bitmap bitmap = null;
                try {
                    // The stream is closed after decoding. On IOException the trace is printed and
                    // scanning goes on.
                    InputStream is = context.getResources().getAssets().open("face/" + novaName);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan span = new ImageSpan(context, bitmap);
                spStr.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Moves past the closing bracket. When none remains, indexOf gives -1, so start + 1 is
            // 0 and start jumps to the end; the next '[' search then fails and the loop stops.
            start = str.indexOf("]", start);
            if (start + 1 > 0) {
                start = start + 1;
            } else {
                start = str.length();
            }
        }
        return spStr;
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_name, tv_date;

        public MyViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_date = view.findViewById(R.id.tv_date);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    //点击条目回调的方法
    public interface OnRvItemClickListener {
        void onItemClick(View v, int position);
    }

    //点击Item回调的方法
    public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.onRvItemClickListener = onItemClickListener;
    }

    /**
     * 更新列表
     *
     * @param detailList
     */
    public void updata(List<PostTypeInfo.Data> detailList) {
        // Replaces the list reference and rebinds every row.
        this.detailList = detailList;
        notifyDataSetChanged();
    }

}
