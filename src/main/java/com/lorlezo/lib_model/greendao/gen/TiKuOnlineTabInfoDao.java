/*
 * Maps TiKuOnlineTabInfo objects to rows of the TI_KU_ONLINE_TAB_INFO SQLite table through
 * greenDAO's AbstractDao. The column order set by the Properties ordinals is shared by
 * createTable, both bindValues overloads and both readEntity overloads, so all five must change
 * together. Nine columns are text and TYPE is an integer. The user_profile string list is stored
 * as one text value through a single StringListConverter, used both when writing and when reading.
 * The table has no primary key, so the key methods return null or false, and row uniqueness comes
 * only from a unique index over tiku_id, app_type and type.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo;
import com.lorlezo.lib_model.dbconverter.tiki.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TI_KU_ONLINE_TAB_INFO".
 */
public class TiKuOnlineTabInfoDao extends AbstractDao<TiKuOnlineTabInfo, Void> {

    /**
     * The same name is also written out literally inside createTable and dropTable, so renaming it
     * means editing those SQL strings as well.
     */
    public static final String TABLENAME = "TI_KU_ONLINE_TAB_INFO";

    /**
     * Properties of entity TiKuOnlineTabInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column offset that readEntity reads, while
         * bindValues binds at that ordinal plus one (ordinal 0 binds at 1). No property here is
         * flagged as primary key.
         */
        public final static Property Tiku_id = new Property(0, String.class, "tiku_id", false, "TIKU_ID");
        public final static Property App_type = new Property(1, String.class, "app_type", false, "APP_TYPE");
        public final static Property App_id = new Property(2, String.class, "app_id", false, "APP_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Short_title = new Property(4, String.class, "short_title", false, "SHORT_TITLE");
        public final static Property Sign_string = new Property(5, String.class, "sign_string", false, "SIGN_STRING");
        public final static Property Encry_prefix = new Property(6, String.class, "encry_prefix", false, "ENCRY_PREFIX");
        public final static Property Is_forum = new Property(7, String.class, "is_forum", false, "IS_FORUM");
        public final static Property User_profile = new Property(8, String.class, "user_profile", false, "USER_PROFILE");
        /**
         * Because this is a primitive int, the column is declared NOT NULL and is always bound and
         * read without a null check.
         */
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    /**
     * A single instance turns the list into one text column value on write and back into a list on
     * read.
     */
    private final StringListConverter user_profileConverter = new StringListConverter();

    public TiKuOnlineTabInfoDao(DaoConfig config) {
        super(config);
    }

    public TiKuOnlineTabInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so passing true yields
        // "CREATE TABLE IF NOT EXISTS" and "CREATE UNIQUE INDEX IF NOT EXISTS".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TI_KU_ONLINE_TAB_INFO\" (" +
                "\"TIKU_ID\" TEXT," + // 0: tiku_id
                "\"APP_TYPE\" TEXT," + // 1: app_type
                "\"APP_ID\" TEXT," + // 2: app_id
                "\"TITLE\" TEXT," + // 3: title
                "\"SHORT_TITLE\" TEXT," + // 4: short_title
                "\"SIGN_STRING\" TEXT," + // 5: sign_string
                "\"ENCRY_PREFIX\" TEXT," + // 6: encry_prefix
                "\"IS_FORUM\" TEXT," + // 7: is_forum
                "\"USER_PROFILE\" TEXT," + // 8: user_profile
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
        // A second insert with the same tiku_id, app_type and type fails with a constraint error.
        // SQLite counts NULLs as distinct here, so rows whose tiku_id is null never collide. DESC
        // only sets the ordering inside the index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TI_KU_ONLINE_TAB_INFO_TIKU_ID_DESC_APP_TYPE_DESC_TYPE_DESC " +
                "ON \"TI_KU_ONLINE_TAB_INFO\"" +
                " (\"TIKU_ID\" DESC,\"APP_TYPE\" DESC,\"TYPE\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws. SQLite drops the table's index
        // along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI_KU_ONLINE_TAB_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TiKuOnlineTabInfo entity) {
        // The statement is reused across entities, so bindings are cleared first. Otherwise a null
        // field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        String tiku_id = entity.getTiku_id();
        if (tiku_id != null) {
            stmt.bindString(1, tiku_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(2, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(3, app_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String short_title = entity.getShort_title();
        if (short_title != null) {
            stmt.bindString(5, short_title);
        }

        String sign_string = entity.getSign_string();
        if (sign_string != null) {
            stmt.bindString(6, sign_string);
        }

        String encry_prefix = entity.getEncry_prefix();
        if (encry_prefix != null) {
            stmt.bindString(7, encry_prefix);
        }

        String is_forum = entity.getIs_forum();
        if (is_forum != null) {
            stmt.bindString(8, is_forum);
        }

        // A null list leaves column 9 NULL. Any non-null list, even an empty one, is passed to the
        // converter and stored as text.
        List<String> user_profile = entity.getUser_profile();
        if (user_profile != null) {
            stmt.bindString(9, user_profileConverter.convertToDatabaseValue(user_profile));
        }
        // Type is bound unconditionally at index 10, which matches ordinal 9.
        stmt.bindLong(10, entity.getType());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement, and must keep the
     * same index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TiKuOnlineTabInfo entity) {
        stmt.clearBindings();

        String tiku_id = entity.getTiku_id();
        if (tiku_id != null) {
            stmt.bindString(1, tiku_id);
        }

        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(2, app_type);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(3, app_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String short_title = entity.getShort_title();
        if (short_title != null) {
            stmt.bindString(5, short_title);
        }

        String sign_string = entity.getSign_string();
        if (sign_string != null) {
            stmt.bindString(6, sign_string);
        }

        String encry_prefix = entity.getEncry_prefix();
        if (encry_prefix != null) {
            stmt.bindString(7, encry_prefix);
        }

        String is_forum = entity.getIs_forum();
        if (is_forum != null) {
            stmt.bindString(8, is_forum);
        }

        List<String> user_profile = entity.getUser_profile();
        if (user_profile != null) {
            stmt.bindString(9, user_profileConverter.convertToDatabaseValue(user_profile));
        }
        stmt.bindLong(10, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key can be read from the cursor.
        return null;
    }

    @Override
    public TiKuOnlineTabInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the entity constructor's parameter order. The offset shifts
        // every column: with offset 3, tiku_id comes from column 3 and type from column 12.
        TiKuOnlineTabInfo entity = new TiKuOnlineTabInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tiku_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // short_title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sign_string
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // encry_prefix
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_forum
                cursor.isNull(offset + 8) ? null : user_profileConverter.convertToEntityProperty(cursor.getString(offset + 8)), // user_profile
                cursor.getInt(offset + 9) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TiKuOnlineTabInfo entity, int offset) {
        // Refills an existing object in place, using the same offsets and null rules as the
        // constructor form above.
        entity.setTiku_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApp_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_title(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSign_string(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEncry_prefix(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_forum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column gives a null list, not an empty one. Only a stored string goes through the
        // converter.
        entity.setUser_profile(cursor.isNull(offset + 8) ? null : user_profileConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        // Read with no isNull check because the column is NOT NULL.
        entity.setType(cursor.getInt(offset + 9));
    }

    /**
     * The row id from the insert is discarded, because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(TiKuOnlineTabInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * No entity carries a key value, so null is returned for every entity.
     */
    @Override
    public Void getKey(TiKuOnlineTabInfo entity) {
        return null;
    }

    /**
     * Always false, because no entity of this type holds a key.
     */
    @Override
    public boolean hasKey(TiKuOnlineTabInfo entity) {
        return false;
    }

    /**
     * Returns true, telling greenDAO that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
