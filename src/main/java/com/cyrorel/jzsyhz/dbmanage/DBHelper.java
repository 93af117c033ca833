/*
 * Singleton SQLite helper for the app database. It creates the table from APKDBManage.SQL_CREATE
 * when the database is first created. Callers share one writable connection through counted
 * openDatabase and closeDatabase pairs.
 */
package com.cyrorel.jzsyhz.dbmanage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrorel.jzsyhz.global.AppGlobal;

/**
 * 数据库：下载记录表
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * volatile makes the double-checked locking below publish a fully built instance.
     */
    private static volatile DBHelper instance;
    private int openCount;
    private SQLiteDatabase database;

    public static DBHelper getIstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    // Keeping the application context stops the singleton from holding on to an
                    // Activity.
                    instance = new DBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, AppGlobal.DB_NAME, null, AppGlobal.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(APKDBManage.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 每次openDatabase对应一次closeDatabase，最后一个关闭时才真正关闭
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Example: two opens take the count from 0 to 1 (which opens the database) and then to 2
        // (which reuses it). Two closes go from 2 to 1, which keeps it open, and then from 1 to 0,
        // which closes it.
        if (openCount++ == 0) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            database.close();
        }
    }
}
