/*
 * Defines the SQLite file login_info.db, at version 1 by default, which holds a single table of
 * login records. onCreate builds the table with an autoincrement _id followed by the uid, username
 * and pwd columns. On a version change onUpgrade deletes all rows but leaves the schema as it is.
 * The static column-name constants are shared with LoginInfoDao.
 */
package com.lanrenia.welfaresdk.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginInfoHelper extends SQLiteOpenHelper {
    public static final String uid = "uid";         //存储的用户登录信息ID
    public static final String username = "username";         //存储的用户名
    public static final String pwd = "pwd";         //存储的密码
    public String tableName = "login_info";         //存储账号密码登录信息的表

    public LoginInfoHelper(Context context,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "login_info.db", factory, version);
    }

    public LoginInfoHelper(Context context) {
        this(context, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here is what LoginInfoDao's positional insert depends on.
        db.execSQL("create table " + tableName + "(" + "_id integer primary key autoincrement," +
                uid + " varchar(20)," +
                username + " varchar(20)," +
                pwd + " varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //清空表中数据
            db.execSQL("delete from " + tableName);
    }
}
