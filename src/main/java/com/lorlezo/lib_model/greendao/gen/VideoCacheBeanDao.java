/*
 * Maps VideoCacheBean objects to rows of the SQLite table VIDEO_CACHE_BEAN through greenDAO's
 * AbstractDao. Properties gives every field an ordinal, a Java type and a column name. createTable
 * declares the columns in that same ordinal order. Both bindValues overloads write field N to
 * statement parameter N+1, and the readEntity overloads read field N from cursor column offset+N,
 * so all of these must change together whenever a column is added, removed or reordered. On
 * insert, AbstractDao binds the values, runs the statement, then hands the new rowid to
 * updateKeyAfterInsert, which writes it back as the entity's id for later updates and deletes.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_CACHE_BEAN".
*/
public class VideoCacheBeanDao extends AbstractDao<VideoCacheBean, Long> {

    /**
     * The same table name is also written out literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "VIDEO_CACHE_BEAN";

    /**
     * Properties of entity VideoCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * this property passes true, which marks "_id" as the key that readKey, getKey and
         * updateKeyAfterInsert work with. Ordinal 0 is read from cursor column offset+0 and bound
         * to parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * First of the three columns in the unique index built by createTable, together with
         * MEDIA_ID and COURSE_TYPE.
         */
        public final static Property Big_user_id = new Property(1, String.class, "big_user_id", false, "BIG_USER_ID");
        /**
         * One of only three Long properties, with Id and Down_time; these map to INTEGER columns
         * and use bindLong and getLong, while every other property is TEXT.
         */
        public final static Property Media_id = new Property(2, Long.class, "media_id", false, "MEDIA_ID");
        public final static Property Parent_chapter_id = new Property(3, String.class, "parent_chapter_id", false, "PARENT_CHAPTER_ID");
        public final static Property Chapter_id = new Property(4, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Second_id = new Property(5, String.class, "second_id", false, "SECOND_ID");
        public final static Property Parent_chapter_name = new Property(6, String.class, "parent_chapter_name", false, "PARENT_CHAPTER_NAME");
        public final static Property Chapter_name = new Property(7, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Second_title = new Property(8, String.class, "second_title", false, "SECOND_TITLE");
        public final static Property Media_name = new Property(9, String.class, "media_name", false, "MEDIA_NAME");
        /**
         * This and the other flag-like properties (Is_second, Is_done, Is_selected, Is_horse,
         * Is_live) are plain Strings stored as TEXT, so a query must compare them with the exact
         * text the caller stored.
         */
        public final static Property Is_chapter = new Property(10, String.class, "is_chapter", false, "IS_CHAPTER");
        public final static Property Is_second = new Property(11, String.class, "is_second", false, "IS_SECOND");
        public final static Property Media_url = new Property(12, String.class, "media_url", false, "MEDIA_URL");
        public final static Property S_num = new Property(13, String.class, "s_num", false, "S_NUM");
        /**
         * Stored as TEXT, so an SQL ORDER BY or a greater-than comparison on this column is
         * textual: "9" sorts after "10".
         */
        public final static Property Current_progress = new Property(14, String.class, "current_progress", false, "CURRENT_PROGRESS");
        public final static Property Is_done = new Property(15, String.class, "is_done", false, "IS_DONE");
        public final static Property Is_selected = new Property(16, String.class, "is_selected", false, "IS_SELECTED");
        public final static Property Download_state = new Property(17, String.class, "download_state", false, "DOWNLOAD_STATE");
        public final static Property Download_speed = new Property(18, String.class, "download_speed", false, "DOWNLOAD_SPEED");
        public final static Property Img_url = new Property(19, String.class, "img_url", false, "IMG_URL");
        /**
         * Long stored as INTEGER, so unlike the TEXT columns it compares numerically in SQL
         * conditions and ordering.
         */
        public final static Property Down_time = new Property(20, Long.class, "down_time", false, "DOWN_TIME");
        public final static Property Media_duration = new Property(21, String.class, "media_duration", false, "MEDIA_DURATION");
        public final static Property Media_teacher = new Property(22, String.class, "media_teacher", false, "MEDIA_TEACHER");
        public final static Property Play_num = new Property(23, String.class, "play_num", false, "PLAY_NUM");
        public final static Property Media_total_time = new Property(24, String.class, "media_total_time", false, "MEDIA_TOTAL_TIME");
        public final static Property Ti_ku_type = new Property(25, String.class, "ti_ku_type", false, "TI_KU_TYPE");
        public final static Property Is_horse = new Property(26, String.class, "is_horse", false, "IS_HORSE");
        public final static Property Horse = new Property(27, String.class, "horse", false, "HORSE");
        /**
         * Third column of the unique index. Two rows with equal BIG_USER_ID, MEDIA_ID and
         * COURSE_TYPE cannot both exist.
         */
        public final static Property Course_type = new Property(28, String.class, "course_type", false, "COURSE_TYPE");
        /**
         * Highest ordinal, 29, so the table has 30 columns. readEntity reads up to offset+29 and
         * bindValues binds up to parameter 30.
         */
        public final static Property Is_live = new Property(29, String.class, "is_live", false, "IS_LIVE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the superclass.
     */
    public VideoCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession on to AbstractDao.
     */
    public VideoCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix, either empty or "IF NOT EXISTS " with its trailing space, goes on both
        // the CREATE TABLE and the CREATE UNIQUE INDEX. With true, a repeated call leaves an
        // existing table and index alone. With false, SQLite reports an error if either already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid. An insert that leaves it
        // NULL gets a new id from SQLite, and that value reaches updateKeyAfterInsert. The unique
        // index created after the table treats NULLs as distinct, so rows with a NULL in
        // BIG_USER_ID, MEDIA_ID or COURSE_TYPE never collide through it.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BIG_USER_ID\" TEXT," + // 1: big_user_id
                "\"MEDIA_ID\" INTEGER," + // 2: media_id
                "\"PARENT_CHAPTER_ID\" TEXT," + // 3: parent_chapter_id
                "\"CHAPTER_ID\" TEXT," + // 4: chapter_id
                "\"SECOND_ID\" TEXT," + // 5: second_id
                "\"PARENT_CHAPTER_NAME\" TEXT," + // 6: parent_chapter_name
                "\"CHAPTER_NAME\" TEXT," + // 7: chapter_name
                "\"SECOND_TITLE\" TEXT," + // 8: second_title
                "\"MEDIA_NAME\" TEXT," + // 9: media_name
                "\"IS_CHAPTER\" TEXT," + // 10: is_chapter
                "\"IS_SECOND\" TEXT," + // 11: is_second
                "\"MEDIA_URL\" TEXT," + // 12: media_url
                "\"S_NUM\" TEXT," + // 13: s_num
                "\"CURRENT_PROGRESS\" TEXT," + // 14: current_progress
                "\"IS_DONE\" TEXT," + // 15: is_done
                "\"IS_SELECTED\" TEXT," + // 16: is_selected
                "\"DOWNLOAD_STATE\" TEXT," + // 17: download_state
                "\"DOWNLOAD_SPEED\" TEXT," + // 18: download_speed
                "\"IMG_URL\" TEXT," + // 19: img_url
                "\"DOWN_TIME\" INTEGER," + // 20: down_time
                "\"MEDIA_DURATION\" TEXT," + // 21: media_duration
                "\"MEDIA_TEACHER\" TEXT," + // 22: media_teacher
                "\"PLAY_NUM\" TEXT," + // 23: play_num
                "\"MEDIA_TOTAL_TIME\" TEXT," + // 24: media_total_time
                "\"TI_KU_TYPE\" TEXT," + // 25: ti_ku_type
                "\"IS_HORSE\" TEXT," + // 26: is_horse
                "\"HORSE\" TEXT," + // 27: horse
                "\"COURSE_TYPE\" TEXT," + // 28: course_type
                "\"IS_LIVE\" TEXT);"); // 29: is_live
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VIDEO_CACHE_BEAN_BIG_USER_ID_MEDIA_ID_COURSE_TYPE ON \"VIDEO_CACHE_BEAN\"" +
                " (\"BIG_USER_ID\" ASC,\"MEDIA_ID\" ASC,\"COURSE_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error. Dropping the
        // table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. AbstractDao uses this overload
     * for its own DatabaseStatement wrapper and the next one for the platform SQLiteStatement.
     * Parameter positions are 1-based, one above each property's ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCacheBean entity) {
        // Null fields are skipped rather than bound, so they rely on this reset to NULL. Without
        // it, a reused statement would keep the previous entity's value at that position. For
        // example, a row written after one with chapter_name "A" would also get "A" even if its
        // own chapter_name is null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which on insert lets SQLite assign the rowid. A set
        // id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(2, big_user_id);
        }
 
        // Bound with bindLong to match the INTEGER column. This value takes part in the
        // unique-index check when the statement runs.
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(3, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            stmt.bindString(4, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(5, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(6, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(7, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(8, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(9, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            stmt.bindString(10, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(11, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(12, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(13, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(14, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            stmt.bindString(15, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(16, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(17, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(18, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(19, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(20, img_url);
        }
 
        // Down_time is the remaining Long, bound numerically at parameter 21 (ordinal 20).
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindLong(21, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(22, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(23, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(24, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(25, media_total_time);
        }
 
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            stmt.bindString(26, ti_ku_type);
        }
 
        String is_horse = entity.getIs_horse();
        if (is_horse != null) {
            stmt.bindString(27, is_horse);
        }
 
        String horse = entity.getHorse();
        if (horse != null) {
            stmt.bindString(28, horse);
        }
 
        // Ordinal 28 goes to parameter 29. Together with parameters 2 and 3, it determines whether
        // the unique index rejects the row.
        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(29, course_type);
        }
 
        // Last binding: ordinal 29 goes to parameter 30, matching the 30 columns declared in
        // createTable.
        String is_live = entity.getIs_live();
        if (is_live != null) {
            stmt.bindString(30, is_live);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, position for position. Any column change
     * must be applied to both overloads or they will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCacheBean entity) {
        // Same reason as in the other overload: null fields are skipped, so stale bindings must be
        // cleared first.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String big_user_id = entity.getBig_user_id();
        if (big_user_id != null) {
            stmt.bindString(2, big_user_id);
        }
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(3, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            stmt.bindString(4, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(5, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(6, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(7, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(8, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(9, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            stmt.bindString(10, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(11, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(12, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(13, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(14, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            stmt.bindString(15, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(16, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(17, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(18, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(19, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(20, img_url);
        }
 
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindLong(21, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(22, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(23, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(24, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(25, media_total_time);
        }
 
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            stmt.bindString(26, ti_ku_type);
        }
 
        String is_horse = entity.getIs_horse();
        if (is_horse != null) {
            stmt.bindString(27, is_horse);
        }
 
        String horse = entity.getHorse();
        if (horse != null) {
            stmt.bindString(28, horse);
        }
 
        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(29, course_type);
        }
 
        String is_live = entity.getIs_live();
        if (is_live != null) {
            stmt.bindString(30, is_live);
        }
    }

    /**
     * Reads only the primary key. The offset is the index of this entity's first column in the
     * cursor, which lets its columns start anywhere within a wider row. A NULL "_id" yields null
     * instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from one cursor row, passing the columns to the constructor in ordinal
     * order.
     */
    @Override
    public VideoCacheBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, so SQL NULL becomes a Java null.
        // Otherwise getLong or getString would decide what a NULL turns into. For example, with
        // offset 0, DOWN_TIME is column 20 and media_name is column 9.
        VideoCacheBean entity = new VideoCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // big_user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // media_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_chapter_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapter_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // second_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parent_chapter_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // second_title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // media_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // is_chapter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // is_second
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // media_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // s_num
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // current_progress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // is_done
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // is_selected
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // download_state
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // download_speed
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // img_url
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // down_time
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // media_duration
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // media_teacher
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // play_num
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // media_total_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ti_ku_type
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // is_horse
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // horse
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // course_type
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // is_live
        );
        // The entity's id is whatever "_id" held, or null if that column was NULL.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including setting fields to null
     * where the column is NULL, so no previous value survives. The offset and column order are the
     * same as in the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, VideoCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBig_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedia_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setParent_chapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecond_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParent_chapter_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSecond_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMedia_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_chapter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_second(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMedia_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setS_num(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCurrent_progress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_done(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_selected(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDownload_state(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownload_speed(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImg_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDown_time(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setMedia_duration(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedia_teacher(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlay_num(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMedia_total_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTi_ku_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIs_horse(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHorse(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCourse_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIs_live(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * Called after an insert with the rowid SQLite produced. Writing it into the entity means
     * later updates and deletes of this same object find its row. The returned value serves as the
     * entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoCacheBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(VideoCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null argument throws
     * NullPointerException. It returns false for an entity that has not yet been inserted and was
     * given no id.
     */
    @Override
    public boolean hasKey(VideoCacheBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to run update statements for this entity type, which use
     * bindValues and the existing id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
