/*
 * Shows one page of a paged gift grid. Page mIndex starts at item mIndex*mPagerSize, and each
 * local position is shifted by that offset before the shared list is read. Each cell shows the
 * gift's image, its price in diamonds and its name. The cell whose global index equals the
 * selected index gets a highlight background.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.GiftListBeen;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 *
 * @Description 礼物GridView的分页适配器
 */
public class MyGvGiftAdapter extends BaseAdapter {
    private List<GiftListBeen.Data> lists;
    private Context context;
    private int mIndex;
    private int mPagerSize;

    /**
     * A global index into lists, not a position within the page. The default 0 highlights the
     * first gift on page 0.
     */
    private int mSelected = 0;

    public MyGvGiftAdapter(List<GiftListBeen.Data> lists, Context context,int mIndex,int mPagerSize) {
        this.lists = lists;
        this.context = context;
        this.mIndex=mIndex;
        this.mPagerSize=mPagerSize;
    }

    @Override
    public int getCount() {
        // Full pages hold mPagerSize items, and the last page holds the remainder. For example,
        // with 20 gifts and a page size of 8, page 0 returns 8 and page 2 returns 20 - 16 = 4.
        return ((lists.size() <= (mIndex + 1) * mPagerSize) ? (lists.size() - (mIndex * mPagerSize)) : mPagerSize);
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position within the page, not the global index that getItem uses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_item, null);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_flower);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_gift_all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Turns the page position into an index in the full list. For example, position 3 on page
        // 2 with a page size of 8 becomes 19.
        int pos =position+mIndex*mPagerSize;
        // The background is cleared first because convertView may be a recycled cell that was
        // highlighted before.
        viewHolder.layout.setBackground(null);
        if (mSelected == pos) {
            viewHolder.layout.setBackgroundResource(R.drawable.bg_live_gift_item);
        } else {
                viewHolder.layout.setBackground(null);
        }

        GiftListBeen.Data data = lists.get(pos);
        DisplayImageOptions options = ImageLoadCacheUtil.getdefulPictureOptions();
        ImageLoadCacheUtil.displayPicture(data.GiftImage, viewHolder.iv, options);
        viewHolder.tv.setText(data.IntegralNum + "钻石");
        viewHolder.name.setText(data.GiftName);
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv, name;
        LinearLayout layout;
    }

    /**
     * Takes a global index and redraws this page, so the old highlight clears and the new one
     * appears.
     */
    public void setSelection(int pos){
        this.mSelected=pos;
        notifyDataSetChanged();
    }
}
