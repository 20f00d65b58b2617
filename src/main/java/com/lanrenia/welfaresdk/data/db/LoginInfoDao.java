/*
 * Reads and writes login records (uid, username, pwd) in the table that LoginInfoHelper creates,
 * treating uid as the record key. Every method gets a database handle from the helper, runs its
 * statements and closes the handle before it returns, so the public db field holds a closed handle
 * between calls. insert is an upsert: findToId checks for the uid first, and the method then calls
 * update or adds a new row. The update methods match rows on uid, and updateForKey/updateForKeys
 * take raw column names as keys.
 */
package com.lanrenia.welfaresdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.welfaresdk.data.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoDao {
    public LoginInfoHelper helper;
    public SQLiteDatabase db;

    public LoginInfoDao(Context context) {
        helper = new LoginInfoHelper(context);
        // Opens the database once at construction; each method below still gets its own handle
        // before it runs.
        db = helper.getWritableDatabase();
    }

    /**
     * 插入数据
     *
     * @param loginBean
     */
    public void insert(LoginBean loginBean) {
        // findToId closes the handle it used, so either branch below gets a fresh handle before it
        // writes.
        LoginBean bean = findToId(loginBean.uid);
        if (bean != null) {
            update(loginBean.uid, loginBean);
        } else {
            db = helper.getWritableDatabase();
            // The null fills the autoincrement _id column; the three values must stay in the
            // table's column order (uid, username, pwd).
            db.execSQL("insert into " + helper.tableName + " values(null,?,?,?)", new Object[]{loginBean.uid, loginBean.username, loginBean.pwd});
            db.close();
        }


    }

    public void deleteAll() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from " + helper.tableName);
        db.close();
    }

    /**
     * 根据Id移除数据
     *
     * @param uid 条件
     */
    public void deleteFromId(String uid) {

        db = helper.getWritableDatabase();
        // Deletes every row whose uid equals the argument; if nothing matches, no rows change.
        db.execSQL("delete from " + helper.tableName + " where " + LoginInfoHelper.uid + "=?", new Object[]{uid});
        db.close();
    }

    /**
     * 根据Id查找数据
     */
    public LoginBean findToId(String uid) {
        LoginBean bean = null;
        db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + helper.tableName + " where " + LoginInfoHelper.uid + "=?",
                new String[]{uid});
        //判断cursor中是否存在数据
        if (cursor.moveToNext()) {
            bean = new LoginBean();
            bean.uid = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.uid));
            bean.username = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.username));
            bean.pwd = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.pwd));
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * 根据Id更新整条数据
     */

    public void update(String uid, LoginBean bean) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginInfoHelper.uid, bean.uid);
        values.put(LoginInfoHelper.username, bean.username);
        values.put(LoginInfoHelper.pwd, bean.pwd);
        // String.valueOf on a null uid yields the text "null", so the match would be against that
        // literal.
        String[] clause = {String.valueOf(uid)};
        // Every field of bean is written, including uid, so passing a bean with a different uid
        // moves the row to that new key.
        db.update(helper.tableName, values, LoginInfoHelper.uid + "=?", clause);
        db.close();
    }

    /**
     * 更新数据
     *
     * @param uid  条件
     * @param key   修改的字段
     * @param value 修改的值
     */
    public void updateForKey(String uid, String key, String value) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // key goes into the SQL as a column name, so it must be one of LoginInfoHelper's column
        // constants; an unknown name makes the update fail.
        values.put(key, value);
        String[] clause = {String.valueOf(uid)};
        db.update(helper.tableName, values, LoginInfoHelper.uid + "=?", clause);
        db.close();
    }

    public void updateForKeys(String uid, String[] keys, String[] values) {
        db = helper.getWritableDatabase();
        ContentValues v = new ContentValues();
        // Pairs keys[i] with values[i]: a shorter values array throws
        // ArrayIndexOutOfBoundsException, extra values are ignored, and a repeated key keeps its
        // last value.
        for (int i = 0; i < keys.length; i++) {
            v.put(keys[i], values[i]);
        }
        String[] clause = {String.valueOf(uid)};
        db.update(helper.tableName, v, LoginInfoHelper.uid + "=?", clause);
        db.close();
    }

    /**
     * 查询所有登录信息
     */

    public List<LoginBean> queryAllPersonData() {
        // Returns every row in the order the cursor yields it; an empty table gives an empty list,
        // not null.
        db = helper.getWritableDatabase();
        Cursor cursor = db.query(helper.tableName,
                null, null, null, null, null, null, null);
        String uid = "";
        String username = "";
        String pwd = "";


        List<LoginBean> list = new ArrayList<LoginBean>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                uid = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.uid));
                username = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.username));
                pwd = cursor.getString(cursor.getColumnIndex(LoginInfoHelper.pwd));

                LoginBean lib = new LoginBean();
                lib.username = username;
                lib.uid = uid;
                lib.pwd = pwd;
                list.add(lib);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }

}
