/*
 * Opens the collect_info.db database at version 1 and, when the file is first created, builds
 * stock_tab and way_tab for InfoDao and InfoWayDao. One shared instance is created lazily through
 * a holder class.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InfoHelper extends SQLiteOpenHelper {
    /**
     * Overwritten on each getInstance call, but only the value present when the holder first loads
     * is used to build the helper.
     */
    private static Context mContext;

    private InfoHelper(Context context) {
        this(context, "collect_info.db", null, 1);
    }

    private InfoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The JVM initialises this holder once, on first access, so the instance is built lazily and
     * only once.
     */
    private static class InfoHelperHolder{
        public static InfoHelper mInfoHelper = new InfoHelper(mContext);
    }

    public static InfoHelper getInstance(Context context){
        mContext = context;
        return InfoHelperHolder.mInfoHelper;
    }

    /**
     * Runs only when the database file is first created; "if not exists" keeps each statement
     * harmless if its table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE if not exists stock_tab('id' INT(11) NOT NULL, 'title' VARCHAR(100), 'date' VARCHAR(50), " +
                "'filePath' VARCHAR(300), 'content' VARCHAR(300), 'imageUrl' VARCHAR(300), 'fromWhere' VARCHAR(100), " +
                "PRIMARY KEY ('id') )");

        db.execSQL("CREATE TABLE if not exists way_tab('id' INT(11) NOT NULL, 'title' VARCHAR(100), 'date' VARCHAR(50), " +
                   "'filePath' VARCHAR(300), 'imageUrl' VARCHAR(300), 'fromWhere' VARCHAR(100), " +
                   "PRIMARY KEY ('id') )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
