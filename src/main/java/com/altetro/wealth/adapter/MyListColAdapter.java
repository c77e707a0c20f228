/*
 * Shows a plain list of StockInfo.StockDetail entries, one row each with a date, title, abstract
 * and picture. Row views are reused through a holder stored in each view's tag. The host swaps in
 * a whole new list with updateList.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.StockInfo;
import com.altetro.wealth.utils.ImageCacheUtil;

import java.util.ArrayList;

public class MyListColAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StockInfo.StockDetail> allIds;


    public MyListColAdapter(Context context, ArrayList<StockInfo.StockDetail> allIds) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // stored in its tag.
        if (view == null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_gupiao_info,null);
            holder.tvi_date = (TextView) view.findViewById(R.id.tv_is_date);
            holder.tvi_title = (TextView) view.findViewById(R.id.tv_is_title);
            holder.tv_is_content = (TextView) view.findViewById(R.id.tv_is_content);
            holder.iv_is_pic = (ImageView) view.findViewById(R.id.iv_is_pic);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        StockInfo.StockDetail detail = allIds.get(i);
        // Keeps the first 11 characters of RegTime, so RegTime must hold at least 11 characters.
        String date = detail.RegTime.substring(0,11);
        holder.tvi_date.setText(date);
        holder.tvi_title.setText(detail.MTitle);
        holder.tv_is_content.setText(detail.Abstract);
        setItemPicture(detail.URL,holder.iv_is_pic);

        return view;
    }

    /**
     * Picture loading is delegated to the shared ImageCacheUtil instance for this context.
     */
    public void setItemPicture(String pic,ImageView iv){
        ImageCacheUtil.getInstance(context).setPicture(pic,iv);
    }

    /**
     * Replaces the reference rather than copying the list, then redraws every row.
     */
    public void updateList(ArrayList<StockInfo.StockDetail> ids){
        allIds = ids;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tvi_date;
        TextView tvi_title;
        TextView tv_is_content;
        ImageView iv_is_pic;
    }

}
