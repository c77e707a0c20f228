/*
 * Shows a plain list of WayInfo.WayDetail entries, one row each with a title, date and picture.
 * Row views are reused through a holder stored in each view's tag. The whole list is replaced
 * through updateList.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.utils.ImageCacheUtil;

import java.util.ArrayList;

public class MyListColWayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WayInfo.WayDetail> allIds;


    public MyListColWayAdapter(Context context, ArrayList<WayInfo.WayDetail> allIds) {
        this.context = context;
        this.allIds = allIds;
    }

    @Override
    public int getCount() {
        return allIds.size();
    }

    @Override
    public Object getItem(int i) {
        return allIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its views looked up. Recycled rows take the holder
        // from their tag.
        if (view == null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_way,null);
            holder.tv_way_title = (TextView) view.findViewById(R.id.tv_way_title);
            holder.tv_way_date = (TextView) view.findViewById(R.id.tv_way_date);
            holder.iv_way_bitmap = (ImageView) view.findViewById(R.id.iv_way_bitmap);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        WayInfo.WayDetail wayDetail = allIds.get(i);
        // Uses the first 11 characters of RegTime, so RegTime must have at least 11 characters.
        String date = wayDetail.RegTime.substring(0,11);
        holder.tv_way_date.setText(date);
        holder.tv_way_title.setText(wayDetail.MTitle);
        setItemPicture(wayDetail.URL,holder.iv_way_bitmap);
        return view;
    }

    /**
     * The picture is set through the shared ImageCacheUtil instance for this context.
     */
    public void setItemPicture(String pic,ImageView iv){
        ImageCacheUtil.getInstance(context).setPicture(pic,iv);
    }

    /**
     * Swaps in the new list reference and redraws all rows.
     */
    public void updateList(ArrayList<WayInfo.WayDetail> ids){
        allIds = ids;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tv_way_title;
        TextView tv_way_date;
        ImageView iv_way_bitmap;
    }

}
