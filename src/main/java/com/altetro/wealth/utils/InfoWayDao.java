/*
 * Stores, removes and lists WayDetail records in way_tab through the SQLiteOpenHelper passed in,
 * opening and closing the database around each call. It follows the same pattern as InfoDao, but
 * way_tab has six columns and no content column.
 */
package com.altetro.wealth.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altetro.wealth.bean.WayInfo;

import java.util.ArrayList;

/**
 * 收藏功能Dao类
 *   1.增
 *   2.删
 *   3.查全部
 *
 */

public class InfoWayDao {
    /**
     * Package-visible; it must be a helper whose schema contains way_tab.
     */
    SQLiteOpenHelper helper;

    public InfoWayDao(SQLiteOpenHelper helper){
       this.helper = helper;
   }

    public void add(WayInfo.WayDetail userId){
        SQLiteDatabase db = helper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("id", userId.RID);
            values.put("title", userId.MTitle);
            values.put("date", userId.RegTime);
            values.put("filePath", userId.FilePath);
            values.put("imageUrl", userId.URL);
            values.put("fromWhere", userId.fromWhere);

            // A duplicate id hits the primary key, so insert returns -1 without throwing and the
            // existing row stays.
            db.insert("way_tab",null,values);
            db.close();
        }
    }

    public void del(String userId){
        SQLiteDatabase db = helper.getWritableDatabase();
        if(db.isOpen()){
            // An id with no matching row deletes nothing.
            db.delete("way_tab", "id = ?", new String[]{userId});
            db.close();
        }
    }

    public ArrayList<WayInfo.WayDetail> getAllIds(){
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<WayInfo.WayDetail> list = new ArrayList<>();
        if (db.isOpen()) {
            // With null columns, the cursor holds all six columns in the order InfoHelper created
            // them, so the indexes 0 to 5 below depend on that order.
            Cursor cursor = db.query("way_tab", null, null, null, null, null,null);
            //循环遍历查询到的所有数据
            while (cursor.moveToNext()){
                String id = cursor.getString(0);
                String title = cursor.getString(1);
                String date = cursor.getString(2);
                String filePath = cursor.getString(3);
                String imageUrl = cursor.getString(4);
                String fromWhere = cursor.getString(5);

                WayInfo.WayDetail way = new WayInfo.WayDetail();
                way.RID = id;
                way.MTitle = title;
                way.RegTime = date;
                way.FilePath = filePath;
                way.URL = imageUrl;
                way.fromWhere = fromWhere;
                list.add(way);
            }
            cursor.close();
            db.close();
        }
        // The list is empty when there are no rows or the database is not open.
        return list;
    }
}
