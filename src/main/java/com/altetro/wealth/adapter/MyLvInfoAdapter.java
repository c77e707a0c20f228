/*
 * Binds news rows for a ListView, doing all of its work on every bind. Each row shows a date, the
 * title with its abstract, a read count and a colour and icon that depend on the type, and unread
 * entries get a fake-bold title. setClickPosition records the tapped position, appends its Id to
 * the '#'-joined read list in shared preferences and requests a rebind. During that rebind getView
 * expands the tapped row's abstract, collapses it on a second tap, or opens a WebViewActivity when
 * the user's role is below the entry's type.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.utils.SPUtil;

import java.util.List;

@Deprecated
public class MyLvInfoAdapter extends BaseAdapter{

    private List<InfoInfo.Data> list;
    private Context context;
    private int clickPosition = -2;
    private int opened = -1;
    private int role;
    private String isRead;

    public MyLvInfoAdapter(Context context,List<InfoInfo.Data> list,int role){
        this.context = context;
        this.list = list;
        this.role = role;
        isRead = SPUtil.getString(context,"key_read_info","");
    }

    public void addFooterList(List<InfoInfo.Data> footerList){
        // Appends into the list object passed in, so the caller's list grows as well.
        list.addAll(footerList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_lv, null);
            holder.tv_ih_title = (TextView)convertView.findViewById(R.id.tv_ih_title);
            holder.tv_ih_content = (TextView)convertView.findViewById(R.id.tv_ih_content);
            holder.tv_ih_count = (TextView)convertView.findViewById(R.id.tv_ih_count);
            holder.iv_ih_role = (ImageView) convertView.findViewById(R.id.iv_ih_role);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        InfoInfo.Data item = list.get(position);

        String content = item.Abstract;
        String title = item.Date+" 【"+item.Title+"】"+content;
        holder.tv_ih_title.setText(title);
        holder.tv_ih_content.setText(content);
        holder.tv_ih_count.setText("阅读 "+item.ReadCount);

        //1-普通 2-智多赢 3-智股之王
        int typeID = Integer.parseInt(item.TypeID)-1;
        // typeID is TypeID minus one: "2" maps to 1 and "3" maps to 2. Every other value, 0
        // included, gets the #333333 title and no icon.
        if(typeID == 1){
            holder.tv_ih_title.setTextColor(Color.parseColor("#00A9F0"));
            holder.iv_ih_role.setImageResource(R.drawable.icon_role_zhuanshi);
        }else if(typeID == 2){
            holder.tv_ih_title.setTextColor(Color.parseColor("#C30000"));
            holder.iv_ih_role.setImageResource(R.drawable.icon_role_huangguan);
        }else{
            holder.tv_ih_title.setTextColor(Color.parseColor("#333333"));
            holder.iv_ih_role.setImageDrawable(null);
        }

        String broadcastID = item.Id;
        // An entry is unread when its Id is not a substring of the stored string; read rows leave
        // the paint as it was.
        if (!isRead.contains(broadcastID)){
            holder.tv_ih_title.getPaint().setFakeBoldText(true);
        }

        // clickPosition starts at -2, so nothing happens here until setClickPosition is called;
        // opened holds the expanded row, or -1.
        if (clickPosition == position){
            if(clickPosition != opened){
                // With role 1, rows of typeID 0 and 1 expand. A typeID 2 row instead starts
                // WebViewActivity with the user name from preferences appended to its path, and
                // stays collapsed.
                if (role >= typeID){
                    holder.tv_ih_content.setVisibility(View.VISIBLE);
                    opened = position;
                }else{
                    String userName = SPUtil.getString(context,"user_name","");

                    if(typeID == 1){
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title","智多赢");
                        intent.putExtra("path","https://service.example/cctv/PurViewOrder/TrustStock?UserID="+userName);
                        context.startActivity(intent);
                    }else if(typeID == 2){
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title","智股之王");
                        intent.putExtra("path","https://service.example/cctv/PurViewOrder/StockKing?UserID="+userName);
                        context.startActivity(intent);
                    }
                }
            }else {
                // A second tap on the expanded row collapses it.
                holder.tv_ih_content.setVisibility(View.GONE);
                opened = -1;
            }

        }else if (position == opened){
            holder.tv_ih_content.setVisibility(View.GONE);
            opened = -1;
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_ih_title;
        TextView tv_ih_content;
        TextView tv_ih_count;
        ImageView iv_ih_role;
    }

    public void setClickPosition(int clickPosition){
        this.clickPosition = clickPosition;
        notifyDataSetChanged();

        //记录已阅读
        isRead = SPUtil.getString(context,"key_read_info","");
        String broadcastID = list.get(clickPosition).Id;
        if(!isRead.contains(broadcastID)){
            // With "#12" stored and Id "7", this stores "#12#7".
            broadcastID = isRead+"#"+broadcastID;
            SPUtil.put(context,"key_read_info",broadcastID);
        }
    }

    public void updateList(List<InfoInfo.Data> list){
        // Replaces the list but keeps clickPosition and opened, which still refer to positions in
        // the old list.
        this.list = list;
        notifyDataSetChanged();
    }
}
