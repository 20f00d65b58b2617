/*
 * Wraps one writable database from DBHelper in a process-wide instance and stores order beans in
 * T_ORDER, matched by order id. insertOrder looks for a row with the same order id and either
 * updates it through updateOrder or inserts a new row; getData reads every row back into beans,
 * and deleteOrder removes rows by order id. getInstance(Context) must run before the no-argument
 * getInstance, which returns null until then. Exceptions in the data methods are printed and
 * swallowed, so callers get no error signal.
 */
package com.lanrenia.welfaresdk.utils.wechath5.db;

import sdk.boot.Bootstrap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.welfaresdk.data.bean.PayH5OrderBean;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    public static final String TAG = "DBUtils";
    public static DBUtils mInstance;
    public DBHelper dbHelper;
    public SQLiteDatabase writableDB;
    public Context mContext;
    
    public static Bootstrap test=Bootstrap.init();
    
    public static void Test( ){
        test.run();
    }

    public DBUtils(Context context ) {
        mContext = context;
        dbHelper = new DBHelper(mContext);
        // Opening the writable database here creates the file and table on first use, so
        // construction does disk work and can throw if the database cannot be opened.
        writableDB = dbHelper.getWritableDatabase();
    }

    public static DBUtils getInstance(  ){
        return mInstance;
    }

    /**
     * Creation is double-checked under the class lock; only the first caller's context is kept and
     * later contexts are ignored.
     */
    public static DBUtils getInstance(Context context ) {
        if (mInstance == null) {
            synchronized (DBUtils.class) {
                if (mInstance == null) {
                    mInstance = new DBUtils(context);
                }
            }
        }
        return mInstance;
    }


    public void closeDB() {
        writableDB.close();
    }

    public void deleteOrder(PayH5OrderBean bean) {
        try {
            String whereClause = "ORDERID=?";
            String[] whereArgs = {bean.getOrderId()};  // 设置占位符参数的值
            // All rows sharing the bean's order id are removed, not just one.
            writableDB.delete("T_ORDER", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PayH5OrderBean> getData() {
        List<PayH5OrderBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or ordering is given, so every row comes back in whatever order SQLite
            // returns.
            cursor = writableDB.query("T_ORDER", null, null, null, null, null, null);
            if (cursor != null) {
                // On an empty table the cursor already counts as after the last row, so the loop
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String UID = cursor.getString(cursor.getColumnIndex("UID"));
                    String USERNAME = cursor.getString(cursor.getColumnIndex("USERNAME"));
                    String ORDERID = cursor.getString(cursor.getColumnIndex("ORDERID"));
                    String PAYMONEY = cursor.getString(cursor.getColumnIndex("PAYMONEY"));
                    int times = cursor.getInt(cursor.getColumnIndex("TIMES"));

                    PayH5OrderBean bean = new PayH5OrderBean();
                    bean.setUid(UID);
                    bean.setUsername(USERNAME);
                    bean.setOrderId(ORDERID);
                    bean.setPayMoney(PAYMONEY);
                    bean.setTimes(times);
                    list.add(bean);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void insertOrder(PayH5OrderBean bean) {
        if (bean == null) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("SELECT * from T_ORDER");
        try {
            stringBuffer.append(" WHERE ORDERID = ?");
            // String.valueOf keeps a null order id matching the literal text "null"
            String[] selectionArgs = {String.valueOf(bean.getOrderId())};
            Cursor cursor = writableDB.rawQuery(stringBuffer.toString(), selectionArgs);
            // Only whether any row matched matters, and the cursor is closed before either write.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                // Example: saving an order with id "A1" twice leaves one row holding the second
                // bean's values, not two rows.
                updateOrder(bean);
            } else {
                ContentValues values = new ContentValues();
                values.put("UID", bean.getUid());
                values.put("USERNAME", bean.getUsername());
                values.put("ORDERID", bean.getOrderId());
                values.put("PAYMONEY", bean.getPayMoney());
                values.put("TIMES", bean.getTimes());
                writableDB.insert("T_ORDER", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateOrder(PayH5OrderBean bean) {
        try {
            ContentValues values = new ContentValues();
            values.put("UID", bean.getUid());
            values.put("USERNAME", bean.getUsername());
            values.put("ORDERID", bean.getOrderId());
            values.put("PAYMONEY", bean.getPayMoney());
            values.put("TIMES", bean.getTimes());

            String whereClause = "ORDERID=?";
            String[] whereArgs = {bean.getOrderId()};  // 设置占位符参数的值
            // Every row whose ORDERID matches is rewritten; if none match, nothing changes and no
            // error is raised.
            writableDB.update("T_ORDER", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
