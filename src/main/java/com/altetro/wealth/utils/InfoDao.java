/*
 * Stores, removes and lists StockDetail records in the stock_tab table through the
 * SQLiteOpenHelper passed in. Each call opens the database, does one operation and closes it, so
 * no connection is held between calls.
 */
package com.altetro.wealth.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altetro.wealth.bean.StockInfo;

import java.util.ArrayList;

/**
 * 收藏功能Dao类
 *   1.增
 *   2.删
 *   3.查全部
 *
 */

public class InfoDao {
   /**
    * Supplied by the caller; its schema must contain stock_tab with the seven columns read below.
    */
   private SQLiteOpenHelper helper;

    public InfoDao(SQLiteOpenHelper helper){
       this.helper = helper;
   }

    public void add(StockInfo.StockDetail userId){
        SQLiteDatabase db = helper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("id", userId.RID);
            values.put("title", userId.MTitle);
            values.put("date", userId.RegTime);
            values.put("filePath", userId.FilePath);
            values.put("content", userId.Abstract);
            values.put("imageUrl", userId.URL);
            values.put("fromWhere", userId.fromWhere);

            // id is the primary key, and SQLiteDatabase.insert reports a conflict by returning -1
            // rather than throwing, so adding an existing id leaves the stored row unchanged.
            db.insert("stock_tab",null,values);
            db.close();
        }
    }

   public void del(String userId){
       SQLiteDatabase db = helper.getWritableDatabase();
       if(db.isOpen()){
           // Deleting an id that is not stored removes nothing and raises no error.
           db.delete("stock_tab", "id = ?", new String[]{userId});
           db.close();
       }
   }

    public ArrayList<StockInfo.StockDetail> getAllIds(){
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<StockInfo.StockDetail> list = new ArrayList<>();
        if (db.isOpen()) {
            // Passing null columns returns every column in table order, which is why the reads
            // below go by index 0 to 6, matching the order in InfoHelper.onCreate.
            Cursor cursor = db.query("stock_tab", null, null, null, null, null,null);
            //循环遍历查询到的所有数据
            while (cursor.moveToNext()){
                // id is stored as an integer column, and getString returns its text form.
                String id = cursor.getString(0);
                String title = cursor.getString(1);
                String date = cursor.getString(2);
                String filePath = cursor.getString(3);
                String content = cursor.getString(4);
                String imageUrl = cursor.getString(5);
                String fromWhere = cursor.getString(6);

                StockInfo.StockDetail stock = new StockInfo.StockDetail();
                stock.RID = id;
                stock.MTitle = title;
                stock.RegTime = date;
                stock.FilePath = filePath;
                stock.Abstract = content;
                stock.URL = imageUrl;
                stock.fromWhere = fromWhere;
                list.add(stock);
            }
            cursor.close();
            db.close();
        }
       // Returns an empty list when the table is empty or the database could not be opened.
       return list;
    }
}
