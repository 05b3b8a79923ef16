/*
 * Runs SQLite operations on a "student" table from buttons, almost all through static
 * PlutoSqliteInstrumentation wrappers that take mDatabase as their first argument. onCreate opens
 * the single writable handle from DBHelper and onDestroy closes it, so every operation depends on
 * running between those two calls. The insert button runs on the Rx io scheduler; the other
 * buttons run their work on the main thread. Query paths read each row into a JSONObject and then
 * drop it. dealCursor closes the cursor through the wrapper, while the "un closed" paths leave
 * their cursors open. One button throws on purpose by dividing by zero.
 */
package com.nd.apmfunction.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * SQLite测试demo
 * <p/>
 */
public class DatabaseActivity extends Activity implements View.OnClickListener {

    /**
     * A single writable handle, opened in onCreate and used from both main-thread and io-thread
     * calls. It is closed in onDestroy.
     */
    private SQLiteDatabase mDatabase;

    /**
     * The handle is closed before super.onDestroy(); the null check covers an onCreate that ended
     * before getWritableDatabase returned.
     */
    @Override
    protected void onDestroy() {
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);
        findViewById(R.id.btn_insert).setOnClickListener(this);
        findViewById(R.id.btn_insert_in_main).setOnClickListener(this);
        findViewById(R.id.btn_query_closed).setOnClickListener(this);
        findViewById(R.id.btn_query_un_closed).setOnClickListener(this);
        findViewById(R.id.btn_auto).setOnClickListener(this);
        findViewById(R.id.btn_make_crash).setOnClickListener(this);
        // The handle is opened on the main thread in onCreate, and every button handler relies on
        // it being set.
        mDatabase = new DBHelper(this).getWritableDatabase();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_insert) {
            // Three inserts run on an io thread. The OnSubscribe never emits, so the empty Action1
            // never runs and nothing is delivered back to the main thread.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    for (int i = 0; i < 3; i++) {
                        insert();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                        }
                    });


        } else if (id == R.id.btn_insert_in_main) {

            // Runs directly on the main thread: one timestamped insert, then the fixed-row
            // inserts.
            insert();
            insertWithOnConflict();

        } else if (id == R.id.btn_query_closed) {
            // Both queries close their cursors through dealCursor.
            query();
            queryRaw();

        } else if (id == R.id.btn_query_un_closed) {
            // Same reads as the button above, but cursors from these paths are left open.
            queryUnClosed();
            queryRawUnClosed();
        } else if (id == R.id.btn_auto) {
            // update renames the "lemon" rows before deleteData removes the "peter" rows.
            update();
            deleteData();   //开启

        } else if (id == R.id.btn_make_crash) {
            // Integer division by zero throws ArithmeticException; nothing catches it on the main
            // thread, so the app crashes.
            int i = 1 / 0;
        }
    }





    private void query() {

        // With all selection, grouping, having and order arguments null, this returns every row,
        // with the columns in DBHelper.TABLE_COLUMNS.
        Cursor cursor = PlutoSqliteInstrumentation.query(mDatabase,
                "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null);

        // 处理cursor
        dealCursor(cursor);
    }

    /**
     * 模拟Cursor没有关闭的情况
     */
    private void queryUnClosed() {

        Cursor cursor = PlutoSqliteInstrumentation.query(mDatabase,
                "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null);
        try {
            // Reads every row like dealCursor but never closes the cursor, and the finally block
            // is empty.
            while (cursor != null && cursor.moveToNext()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                jsonObject.put("gender", cursor.getInt(cursor.getColumnIndex("gender")));
                jsonObject.put("number", cursor.getString(cursor.getColumnIndex("number")));
                jsonObject.put("score", cursor.getInt(cursor.getColumnIndex("score")));

            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
        }
    }

    /**
     * Calls each query overload of the wrapper once and discards the returned cursors.
     */
    private void queryExtra() {

        /**
         * 下面六个方法接近
         * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String, CancellationSignal)}
         * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String)}
         * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String, CancellationSignal)}
         * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String)}
         * {@link SQLiteDatabase#query(boolean, String, String[], String, String[], String, String, String, String, CancellationSignal)}
         * {@link SQLiteDatabase#query(boolean, String, String[], String, String[], String, String, String, String)}
         */
        PlutoSqliteInstrumentation.query(mDatabase,
                "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null, null);
        PlutoSqliteInstrumentation.query(mDatabase, false,
                "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null, null);

        // The CancellationSignal overloads are called only on API 16 (JELLY_BEAN) and above, the
        // level where CancellationSignal was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PlutoSqliteInstrumentation.query(mDatabase, false,
                    "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null, null, new CancellationSignal());
        }

        PlutoSqliteInstrumentation.queryWithFactory(mDatabase, null, false,
                "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PlutoSqliteInstrumentation.queryWithFactory(mDatabase, null, false,
                    "student", DBHelper.TABLE_COLUMNS, null, null, null, null, null, null, new CancellationSignal());
        }
    }

    private void queryRaw() {
        // This first cursor is read and then closed by dealCursor.
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(mDatabase, "select * from student", null);

        // 处理cursor
        dealCursor(cursor);

        // cancellationSignal
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The second call passes a null CancellationSignal; any exception from this block
                // is swallowed by the empty catch.
                cursor = PlutoSqliteInstrumentation.rawQuery(mDatabase, "select * from student", null, null);
            }
            dealCursor(cursor);
        } catch (Exception e) {
        }
    }


    /**
     * 模拟Cursor没有关闭的情况
     */
    private void queryRawUnClosed() {


        // This first cursor is closed by dealCursor; only the second cursor below is left open.
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(mDatabase, "select * from student", null);

        // 处理cursor
        dealCursor(cursor);

        // cancellationSignal
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                cursor = PlutoSqliteInstrumentation.rawQuery(mDatabase, "select * from student", null, null);
            }

            try {
                // The second cursor is read to the end but not closed.
                while (cursor != null && cursor.moveToNext()) {


                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                    jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    jsonObject.put("gender", cursor.getInt(cursor.getColumnIndex("gender")));
                    jsonObject.put("number", cursor.getString(cursor.getColumnIndex("number")));
                    jsonObject.put("score", cursor.getInt(cursor.getColumnIndex("score")));

                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs both rawQueryWithFactory wrapper overloads with a null factory and discards the
     * cursors; the one that takes a CancellationSignal runs only on API 16 and above.
     */
    private void rawQueryWithFactory() {

        /**
         * 下面两个方法接近
         * {@link SQLiteDatabase#rawQueryWithFactory(SQLiteDatabase.CursorFactory, String, String[], String, CancellationSignal)}
         * {@link SQLiteDatabase#rawQueryWithFactory(SQLiteDatabase.CursorFactory, String, String[], String)}
         */
        PlutoSqliteInstrumentation.rawQueryWithFactory(mDatabase, null, "select * from student", null, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PlutoSqliteInstrumentation.rawQueryWithFactory(mDatabase, null, "select * from student", null, null, null);
        }

    }

    /**
     * 处理cursor，结束后关闭
     *
     * @param cursor Cursor
     */
    private void dealCursor(Cursor cursor) {
        // A null cursor skips the loop, and the finally block closes a non-null cursor through the
        // wrapper even when reading a row throws.
        try {
            while (cursor != null && cursor.moveToNext()) {


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                jsonObject.put("gender", cursor.getInt(cursor.getColumnIndex("gender")));
                jsonObject.put("number", cursor.getString(cursor.getColumnIndex("number")));
                jsonObject.put("score", cursor.getInt(cursor.getColumnIndex("score")));

            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
    }

    /**
     * 构造内容
     *
     * @return contentValues
     */
    public ContentValues constructContentValues() {
        ContentValues contentValues = new ContentValues();
        // Each field reads the clock separately, so the values may differ by a millisecond. At
        // 1000 ms the name is "peter1000" and the gender is 1, because an even value maps to 1 and
        // an odd one to 0.
        contentValues.put("name", "peter" + System.currentTimeMillis());
        contentValues.put("gender", System.currentTimeMillis() % 2 == 0 ? 1 : 0);
        contentValues.put("number", System.currentTimeMillis());
        contentValues.put("score", "100");
        return contentValues;
    }

    private void insert() {
        ContentValues contentValues = constructContentValues();
        // Each call adds a row with a new timestamped name.
        PlutoSqliteInstrumentation.insert(mDatabase, "student", null, contentValues);
    }

    private void insertWithOnConflict() {
        ContentValues contentValues = new ContentValues();
        // Uses a fixed id of "0" and the plain name "peter", unlike the timestamped rows.
        contentValues.put("id", "0");
        contentValues.put("name", "peter");
        contentValues.put("gender", 1);
        contentValues.put("number", "0000000000000000000");
        contentValues.put("score", "100");
        PlutoSqliteInstrumentation.insertWithOnConflict(mDatabase, "student", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        PlutoSqliteInstrumentation.insert(mDatabase, "student", null, contentValues);
        // put replaces the value stored under the same key, so these puts leave the values
        // unchanged and the second pair of calls writes the same row as the first.
        contentValues.put("id", "0");
        contentValues.put("name", "peter");
        contentValues.put("gender", 1);
        contentValues.put("number", "0000000000000000000");
        contentValues.put("score", "100");
        PlutoSqliteInstrumentation.insertWithOnConflict(mDatabase, "student", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        PlutoSqliteInstrumentation.insert(mDatabase, "student", null, contentValues);

    }

    private void insertOrThrow() {
        ContentValues contentValues = constructContentValues();
        // Same values as insert, but sent through the wrapper's insertOrThrow.
        PlutoSqliteInstrumentation.insertOrThrow(mDatabase, "student", null, contentValues);
    }



    private void deleteData(){

        // Matches only names that are exactly "peter", so it removes the rows from
        // insertWithOnConflict but not the timestamped "peter<millis>" rows.
        PlutoSqliteInstrumentation.delete(mDatabase,"student","name = ?",new String[]{"peter"});

    }

    private void update(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("name","update");
        contentValues.put("gender",1);
        contentValues.put("number","201804111048");
        contentValues.put("score","100");

        // Renames the matching rows to "update". The direct updateWithOnConflict call that follows
        // uses the same where clause, and since those rows no longer match, it runs against rows
        // still named "lemon".
        PlutoSqliteInstrumentation.update(mDatabase,"student",contentValues,"name = ?",new String[]{"lemon"});
        mDatabase.updateWithOnConflict("student",contentValues,"name = ?",new String[]{"lemon"},SQLiteDatabase.CONFLICT_IGNORE);



    }

    private void replace(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("name","update");
        contentValues.put("gender",1);
        contentValues.put("number","201804111048");
        contentValues.put("score","100");

        // The same values go through replace and then replaceOrThrow, each with a null
        // nullColumnHack.
        PlutoSqliteInstrumentation.replace(mDatabase,"student",null,contentValues);
        PlutoSqliteInstrumentation.replaceOrThrow(mDatabase,"student",null,contentValues);


    }


    private void delete(){
        // A null where clause deletes every row in the table.
        PlutoSqliteInstrumentation.delete(mDatabase,"student",null,null);
    }

    private void execSQL(){
        // Sends the same statement through both execSQL wrapper overloads, the second with null
        // bind arguments.
        PlutoSqliteInstrumentation.execSQL(mDatabase,"select * from student");
        PlutoSqliteInstrumentation.execSQL(mDatabase,"select * from student",null);
    }
}
