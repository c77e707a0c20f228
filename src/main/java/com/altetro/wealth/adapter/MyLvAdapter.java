/*
 * Binds news rows for a ListView. Each row shows a date, title and abstract, a read count, and a
 * colour and icon chosen by the entry's type. The host calls setClickPosition after a tap; it
 * records the tap, marks the entry read in shared preferences and requests a rebind. During that
 * rebind getView either expands the row's abstract or, when the user's role is below the entry's
 * type, opens a WebViewActivity. Expand state lives in clickPosition and opened across getView
 * calls, and isFirstTiem holds off click handling while a fresh list is first bound.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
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
public class MyLvAdapter extends BaseAdapter{

    private List<InfoInfo.Data> list;
    private Context context;
    /**
     * -2 matches no position, so no row reacts before setClickPosition is called; opened uses -1
     * for no expanded row.
     */
    private int clickPosition = -2;
    private int opened = -1;
    private int role;
    /**
     * '#'-joined Ids of read entries as stored under key_read_info; setClickPosition reloads it.
     */
    private String isRead;
    private boolean isFirstTiem = true;

    public MyLvAdapter(Context context,List<InfoInfo.Data> list,int role){
        this.context = context;
        this.list = list;
        this.role = role;
        isRead = SPUtil.getString(context,"key_read_info","");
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
            // The inflated colour and icon are kept so a recycled row that was recoloured can be
            // put back for other types.
            holder.defaultTitleColors = holder.tv_ih_title.getTextColors();
            holder.defaultRoleIcon = holder.iv_ih_role.getDrawable();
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
        // Type 1 and lower get the colour and icon the row had when it was inflated.
        if(typeID == 1){
            // typeID is TypeID minus one, so a TypeID of "2" gives 1 and this blue title. A TypeID
            // that is not a number makes parseInt throw.
            holder.tv_ih_title.setTextColor(Color.parseColor("#00A9F0"));
            holder.iv_ih_role.setImageResource(R.drawable.icon_role_zhuanshi);
        }else if(typeID == 2){
            holder.tv_ih_title.setTextColor(Color.parseColor("#C30000"));
            holder.iv_ih_role.setImageResource(R.drawable.icon_role_huangguan);
        }else{
            holder.tv_ih_title.setTextColor(holder.defaultTitleColors);
            holder.iv_ih_role.setImageDrawable(holder.defaultRoleIcon);
        }

        String broadcastID = item.Id;
        TextPaint paint = holder.tv_ih_title.getPaint();
        // A substring test on the stored string: with "#12#7" stored, an item whose Id is "7"
        // counts as read.
        if (isRead.contains(broadcastID)){
            paint.setSubpixelText(true);//如果包含broadcastID，则已阅读，不加粗
        }

        // On the first pass after construction or updateList, clicks are ignored, and binding the
        // last position ends that pass.
        if (isFirstTiem){
            if (position == list.size()-1){
                isFirstTiem = false;
            }
        }else{
            if (clickPosition == position){
                if(clickPosition != opened){
                    // role is compared with the shifted typeID. With role 1, rows of typeID 0 and
                    // 1 expand, while a typeID 2 row opens its web page with the stored user name
                    // appended and stays collapsed.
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
                    holder.tv_ih_content.setVisibility(View.GONE);
                    opened = -1;
                }

            }else if (position == opened){
                holder.tv_ih_content.setVisibility(View.GONE);
                opened = -1;
            }
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_ih_title;
        TextView tv_ih_content;
        TextView tv_ih_count;
        ImageView iv_ih_role;
        ColorStateList defaultTitleColors;
        Drawable defaultRoleIcon;
    }

    public void setClickPosition(int clickPosition){
        // Clearing the flag here lets the click be applied on this refresh.
        isFirstTiem = false;
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
        //记录已阅读
        isRead = SPUtil.getString(context,"key_read_info","");
        // Appends this Id with a '#' separator unless it is already present, so stored "#12" plus
        // Id "7" becomes "#12#7". A clickPosition outside the list throws here, after the rebind
        // has been requested.
        String broadcastID = list.get(clickPosition).Id;
        if(!isRead.contains(broadcastID)){
            broadcastID = isRead+"#"+broadcastID;
            SPUtil.put(context,"key_read_info",broadcastID);
        }
    }

    public void updateList(List<InfoInfo.Data> list){
        // Turns the first-pass suppression back on for the new list.
        isFirstTiem = true;
        this.list = list;
        notifyDataSetChanged();
    }
}
