/*
 * Binds a list of course records to ListView rows that show a time range, the course name, a
 * portrait image and a name that falls back to UserID when UserName is empty. Rows reuse their
 * views through a holder kept in the row's tag, and updatalist swaps in a new list and redraws.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeTechData;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 电话会议
 */
public class TeleLvAdapter extends BaseAdapter {

    private Context context;
    private List<TeTechData.Data> lists;

    public TeleLvAdapter(Context context, List<TeTechData.Data> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the row's place, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //创建类
        ViewHolder holder = null;
        // Only a new row is inflated and has its views looked up; a reused row brings its holder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //实例化
            convertView = View.inflate(context, R.layout.item_teleitem, null);
            //绑定id
            holder.date = (TextView) convertView.findViewById(R.id.tv_item_date);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_tech);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.Pic = (ImageView) convertView.findViewById(R.id.iv_item_tech);
            //设置一个tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //取得数据
        TeTechData.Data data = lists.get(position);
        //填充数据源
        holder.date.setText(data.StartTime + "—" + data.EndTime);
        holder.title.setText(data.CourseName);
        DisplayImageOptions portraitOptions = ImageLoadCacheUtil.getPortraitOptions(360);
        ImageLoadCacheUtil.displayPicture(data.UserImage, holder.Pic, portraitOptions);
        //讲师
        boolean letname = TextUtils.isEmpty(data.UserName);
        holder.name.setText(letname ? data.UserID : data.UserName);
        return convertView;
    }

    /**
     * Replaces the list reference and asks the list view to redraw.
     */
    public void updatalist(List<TeTechData.Data> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView date;
        TextView name;
        ImageView Pic;
        TextView title;
    }
}
