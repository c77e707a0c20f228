/*
 * Serves one page of a paged grid from a single shared list. Each instance gets a page index and a
 * page size and maps its local grid positions onto that slice of the list. getCount sizes the
 * page, while getItem and getView add the same page offset to the position, so the three stay
 * consistent. Each cell shows a name and either a bundled image resource or a remotely loaded
 * picture.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.JpkTeachBeen;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyGvTeaAdapter extends BaseAdapter {

    private Context context;
    private List<JpkTeachBeen> lists;

    private int mIndex;
    private int mPagerSize;

    public MyGvTeaAdapter(List<JpkTeachBeen> lists, Context context, int mIndex, int mPagerSize) {
        this.lists = lists;
        this.context = context;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
    }

    @Override
    public int getCount() {
        int count = 0;
        // The page covers list indices from mIndex*mPagerSize up to one page size, and the last
        // page may be shorter. Example: with 10 entries and a page size of 8, page 0 gets 8 items,
        // and page 1 (10 <= 16) gets 10 - 8 = 2.
        if (lists.size() <= (mIndex + 1) * mPagerSize){
            count = lists.size() - mIndex * mPagerSize;
        }else{
            count = mPagerSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // A new cell is inflated and its views are looked up once. The holder stored in the
            // tag lets recycled cells skip both steps.
            view = LayoutInflater.from(context).inflate(R.layout.dialog_gvtea_item, null);
            holder.iv = (ImageView) view.findViewById(R.id.iv_gv_tea);
            holder.tv = (TextView) view.findViewById(R.id.tv_gv_name);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Uses the same offset as getItem, so position 0 on page 1 with a page size of 8 reads
        // list index 8.
        int pos = position + mIndex * mPagerSize;

        JpkTeachBeen data = lists.get(pos);
        holder.tv.setText(data.teachname);

        // An empty or null image URL falls back to the resource id in img. Otherwise the picture
        // is fetched through ImageLoadCacheUtil with the options from getPortraitOptions(360).
        if (TextUtils.isEmpty(data.imgurl)){
            holder.iv.setImageResource(data.img);
        }else{
            DisplayImageOptions optionRect = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.imgurl,holder.iv,optionRect);
        }

        return view;
    }

    class ViewHolder{
        ImageView iv;
        TextView tv;
    }

}
