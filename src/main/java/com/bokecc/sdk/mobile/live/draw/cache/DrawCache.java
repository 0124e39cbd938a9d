/*
 * Stores replay drawing records as rows of one SQLite table through a lazily created singleton.
 * getInstance hands out the single instance, whose helper is built from the engine's context. Each
 * saveDraw call opens a writable database, inserts one row when given a ReplayDrawData, and closes
 * the database again.
 */
package com.bokecc.sdk.mobile.live.draw.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

/** 数据缓存同步数据库 */
public class DrawCache {
    /**
     * Column names used as ContentValues keys; each must match a column declared in
     * CREATE_TABLE_SQL or the insert is rejected.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_PAGE_NUM = "pageNum";
    private static final String COLUMN_DRAW_DATA = "drawData";

    public static final String TABLE_DRAWS = "draws";
    /**
     * Run by DrawDbHelper.onCreate when the database file is first created; the table name in this
     * statement must equal TABLE_DRAWS.
     */
    public static final String CREATE_TABLE_SQL =
        "create table draws(" +
            "id integer primary key autoincrement," +
            "time integer," +
            "data text," +
            "pageNum PAGE_NUM," +
            "drawData text)";

    private DrawDbHelper dbHelper;

    private DrawCache() {
        dbHelper = new DrawDbHelper(DWLiveEngine.getInstance().getContext());
    }

    public static DrawCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null and non-ReplayDrawData items are ignored without writing, and exceptions are printed
     * and swallowed, so callers get no sign of a failed insert. synchronized serialises the
     * open-insert-close sequence across threads.
     */
    public synchronized <T> void saveDraw(T item) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // The database is already open at this point, so the early return still runs the
            // finally block and closes it.
            if (item == null) return;
            if (item instanceof ReplayDrawData) {
                ReplayDrawData data = (ReplayDrawData) item;
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_TIME, data.getTime());
                contentValues.put(COLUMN_DATA, data.getData());
                contentValues.put(COLUMN_PAGE_NUM, data.getPageNum());
                // The object's whole string form is stored next to the separate time, data and
                // page fields.
                contentValues.put(COLUMN_DRAW_DATA, data.toString());
                database.insert(TABLE_DRAWS, null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close(); //释放数据库IO资源
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static DrawCache instance = new DrawCache();
    }
}
