/*
 * Opens the draw cache database file and creates its draws table on first open, using the SQL
 * statement owned by DrawCache.
 */
package com.bokecc.sdk.mobile.live.draw.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DrawDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "hd_draws.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes existing files go through onUpgrade instead of
     * onCreate.
     */
    private static final int DB_VERSION = 1;
    public DrawDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DrawCache.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
