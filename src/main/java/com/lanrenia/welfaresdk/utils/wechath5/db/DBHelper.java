/*
 * Names the SQLite database file and schema version, and creates the single T_ORDER table of order
 * records the first time the database is opened.
 */
package com.lanrenia.welfaresdk.utils.wechath5.db;

import sdk.boot.Bootstrap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "sdk7477.db";
    public static final int DB_VERSION = 1001;
    public final Context mContext;
    public static Bootstrap test = Bootstrap.init();
    public static void Test(  ) {
        test.run();
    }

      public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this harmless if the table is already present; apart from the
        // auto-increment ID, only TIMES is an integer and the other columns are text.
        String sql = "CREATE TABLE IF NOT EXISTS T_ORDER (ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, USERNAME TEXT, ORDERID TEXT, PAYMONEY TEXT, TIMES INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
