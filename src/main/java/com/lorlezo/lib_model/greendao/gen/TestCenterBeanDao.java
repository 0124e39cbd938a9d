/*
 * Maps TestCenterBean objects to rows of the SQLite table TEST_CENTER_BEAN and back, as a greenDAO
 * AbstractDao keyed by a Long. The Properties list sets each field's ordinal and column name.
 * createTable lays out the columns in that same order, both bindValues methods write fields to
 * statement parameters at ordinal + 1, and both readEntity methods read cursor columns at offset +
 * ordinal. These places agree only by position, so adding, removing or reordering a field means
 * changing all of them together. After an insert the row id is copied back into keyId, and
 * attached entities receive the DAO session when one was supplied.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.TestCenterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_CENTER_BEAN".
*/
public class TestCenterBeanDao extends AbstractDao<TestCenterBean, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat the quoted table name literally rather
     * than building it from this constant, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "TEST_CENTER_BEAN";

    /**
     * Properties of entity TestCenterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make this the only key property; readKey,
         * getKey, hasKey and updateKeyAfterInsert all work on it. Ordinal n maps to bind parameter
         * n + 1 and cursor column offset + n. For example, Title (ordinal 3) is bound with
         * bindString(4, ...) and read from offset + 3.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * Chapter_id and QuestionType together make up the unique index created in createTable, so
         * no two rows may share the same non-null pair of these values.
         */
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Service_id = new Property(4, String.class, "service_id", false, "SERVICE_ID");
        public final static Property Share_type = new Property(5, String.class, "share_type", false, "SHARE_TYPE");
        public final static Property Share_desc = new Property(6, String.class, "share_desc", false, "SHARE_DESC");
        public final static Property Share_header = new Property(7, String.class, "share_header", false, "SHARE_HEADER");
        public final static Property Share_url = new Property(8, String.class, "share_url", false, "SHARE_URL");
        public final static Property Share_img = new Property(9, String.class, "share_img", false, "SHARE_IMG");
        /**
         * Sort is declared as a String and stored as TEXT. Ordering a query by this column
         * therefore compares text, so "10" comes before "9". The count-like columns such as
         * Total_num and Ready_num behave the same way.
         */
        public final static Property Sort = new Property(10, String.class, "sort", false, "SORT");
        public final static Property Total_num = new Property(11, String.class, "total_num", false, "TOTAL_NUM");
        public final static Property Share_title = new Property(12, String.class, "share_title", false, "SHARE_TITLE");
        public final static Property Share_button = new Property(13, String.class, "share_button", false, "SHARE_BUTTON");
        public final static Property Layer = new Property(14, String.class, "layer", false, "LAYER");
        public final static Property Ready_num = new Property(15, String.class, "ready_num", false, "READY_NUM");
        public final static Property QuestionType = new Property(16, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Is_unlock = new Property(17, String.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property Unlock_type = new Property(18, String.class, "unlock_type", false, "UNLOCK_TYPE");
        public final static Property Unlock_img = new Property(19, String.class, "unlock_img", false, "UNLOCK_IMG");
        public final static Property Unlock_share_url = new Property(20, String.class, "unlock_share_url", false, "UNLOCK_SHARE_URL");
        public final static Property Unlock_title = new Property(21, String.class, "unlock_title", false, "UNLOCK_TITLE");
        public final static Property Unlock_head = new Property(22, String.class, "unlock_head", false, "UNLOCK_HEAD");
        public final static Property Praise_title_a = new Property(23, String.class, "praise_title_a", false, "PRAISE_TITLE_A");
        public final static Property Praise_title_b = new Property(24, String.class, "praise_title_b", false, "PRAISE_TITLE_B");
        public final static Property Unlock_invite_num = new Property(25, String.class, "unlock_invite_num", false, "UNLOCK_INVITE_NUM");
        public final static Property Invite_num = new Property(26, String.class, "invite_num", false, "INVITE_NUM");
        public final static Property Invite_url = new Property(27, String.class, "invite_url", false, "INVITE_URL");
        public final static Property Wrong_ready_num = new Property(28, String.class, "wrong_ready_num", false, "WRONG_READY_NUM");
        public final static Property Right_ready_num = new Property(29, String.class, "right_ready_num", false, "RIGHT_READY_NUM");
        public final static Property Down_time = new Property(30, String.class, "down_time", false, "DOWN_TIME");
        /**
         * Wx_num has ordinal 31, the highest one. This gives 32 columns, which matches the 32
         * parameters bound in bindValues and the 32 cursor columns read in readEntity.
         */
        public final static Property Wx_num = new Property(31, String.class, "wx_num", false, "WX_NUM");
    }

    /**
     * This field holds the session handed to each attached entity. It stays null when the
     * single-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * With this constructor no session is stored, so attachEntity passes null to every entity it
     * attaches.
     */
    public TestCenterBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is given to the superclass and also kept here, so attachEntity can pass it to
     * each entity.
     */
    public TestCenterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint text is used for both the table and the index. Passing true makes a
        // second call on an existing database do nothing. Passing false makes it fail with an SQL
        // error once the table or index already exists. The trailing space in "IF NOT EXISTS "
        // keeps it separate from the name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so it is an alias for SQLite's rowid, and AUTOINCREMENT
        // stops ids of deleted rows from being reused. The unique index rejects a second row with,
        // for example, CHAPTER_ID "5" and QUESTION_TYPE "1" by raising a constraint error. Rows
        // where either value is NULL are not blocked, because SQLite treats NULLs as distinct in
        // unique indexes. DESC affects only the index's order.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_CENTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"ID\" TEXT," + // 1: id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"TITLE\" TEXT," + // 3: title
                "\"SERVICE_ID\" TEXT," + // 4: service_id
                "\"SHARE_TYPE\" TEXT," + // 5: share_type
                "\"SHARE_DESC\" TEXT," + // 6: share_desc
                "\"SHARE_HEADER\" TEXT," + // 7: share_header
                "\"SHARE_URL\" TEXT," + // 8: share_url
                "\"SHARE_IMG\" TEXT," + // 9: share_img
                "\"SORT\" TEXT," + // 10: sort
                "\"TOTAL_NUM\" TEXT," + // 11: total_num
                "\"SHARE_TITLE\" TEXT," + // 12: share_title
                "\"SHARE_BUTTON\" TEXT," + // 13: share_button
                "\"LAYER\" TEXT," + // 14: layer
                "\"READY_NUM\" TEXT," + // 15: ready_num
                "\"QUESTION_TYPE\" TEXT," + // 16: questionType
                "\"IS_UNLOCK\" TEXT," + // 17: is_unlock
                "\"UNLOCK_TYPE\" TEXT," + // 18: unlock_type
                "\"UNLOCK_IMG\" TEXT," + // 19: unlock_img
                "\"UNLOCK_SHARE_URL\" TEXT," + // 20: unlock_share_url
                "\"UNLOCK_TITLE\" TEXT," + // 21: unlock_title
                "\"UNLOCK_HEAD\" TEXT," + // 22: unlock_head
                "\"PRAISE_TITLE_A\" TEXT," + // 23: praise_title_a
                "\"PRAISE_TITLE_B\" TEXT," + // 24: praise_title_b
                "\"UNLOCK_INVITE_NUM\" TEXT," + // 25: unlock_invite_num
                "\"INVITE_NUM\" TEXT," + // 26: invite_num
                "\"INVITE_URL\" TEXT," + // 27: invite_url
                "\"WRONG_READY_NUM\" TEXT," + // 28: wrong_ready_num
                "\"RIGHT_READY_NUM\" TEXT," + // 29: right_ready_num
                "\"DOWN_TIME\" TEXT," + // 30: down_time
                "\"WX_NUM\" TEXT);"); // 31: wx_num
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TEST_CENTER_BEAN_CHAPTER_ID_DESC_QUESTION_TYPE_DESC ON \"TEST_CENTER_BEAN\"" +
                " (\"CHAPTER_ID\" DESC,\"QUESTION_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its unique index. When ifExists is false and
        // the table is missing, execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_CENTER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity's fields into parameters 1 to 32 in ordinal order. A field that is null is
     * left unbound, and after clearBindings an unbound parameter is NULL, so a null Java value is
     * stored as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestCenterBean entity) {
        // Resets every parameter to NULL first. If the statement is reused for another entity,
        // this keeps the previous entity's values out of columns whose getter now returns null.
        stmt.clearBindings();
 
        // keyId is bound only when it is set. When it is null, "_id" receives NULL and SQLite
        // assigns a new row id, which updateKeyAfterInsert then copies back. When it is set, a
        // plain insert with an id already in the table fails on the primary key.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        // chapter_id has ordinal 2, so it goes to parameter 3. It must line up with CHAPTER_ID,
        // the third column in createTable.
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(5, service_id);
        }
 
        String share_type = entity.getShare_type();
        if (share_type != null) {
            stmt.bindString(6, share_type);
        }
 
        String share_desc = entity.getShare_desc();
        if (share_desc != null) {
            stmt.bindString(7, share_desc);
        }
 
        String share_header = entity.getShare_header();
        if (share_header != null) {
            stmt.bindString(8, share_header);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(9, share_url);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(10, share_img);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(11, sort);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(12, total_num);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(13, share_title);
        }
 
        String share_button = entity.getShare_button();
        if (share_button != null) {
            stmt.bindString(14, share_button);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(15, layer);
        }
 
        String ready_num = entity.getReady_num();
        if (ready_num != null) {
            stmt.bindString(16, ready_num);
        }
 
        // questionType has ordinal 16 and goes to parameter 17. Together with chapter_id at
        // parameter 3, it is checked by the unique index.
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(17, questionType);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(18, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(19, unlock_type);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(20, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(21, unlock_share_url);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(22, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(23, unlock_head);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(24, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(25, praise_title_b);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(26, unlock_invite_num);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(27, invite_num);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(28, invite_url);
        }
 
        String wrong_ready_num = entity.getWrong_ready_num();
        if (wrong_ready_num != null) {
            stmt.bindString(29, wrong_ready_num);
        }
 
        String right_ready_num = entity.getRight_ready_num();
        if (right_ready_num != null) {
            stmt.bindString(30, right_ready_num);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(31, down_time);
        }
 
        // wx_num is the last parameter, 32. It matches the last column, WX_NUM, in createTable.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(32, wx_num);
        }
    }

    /**
     * Same column-to-parameter mapping as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement. The two overloads must stay identical, or rows would be written differently
     * depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestCenterBean entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not keep
        // values from an earlier binding.
        stmt.clearBindings();
 
        // As in the other overload, a null keyId is left unbound so that SQLite assigns the row
        // id.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(5, service_id);
        }
 
        String share_type = entity.getShare_type();
        if (share_type != null) {
            stmt.bindString(6, share_type);
        }
 
        String share_desc = entity.getShare_desc();
        if (share_desc != null) {
            stmt.bindString(7, share_desc);
        }
 
        String share_header = entity.getShare_header();
        if (share_header != null) {
            stmt.bindString(8, share_header);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(9, share_url);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(10, share_img);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(11, sort);
        }
 
        String total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindString(12, total_num);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(13, share_title);
        }
 
        String share_button = entity.getShare_button();
        if (share_button != null) {
            stmt.bindString(14, share_button);
        }
 
        String layer = entity.getLayer();
        if (layer != null) {
            stmt.bindString(15, layer);
        }
 
        String ready_num = entity.getReady_num();
        if (ready_num != null) {
            stmt.bindString(16, ready_num);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(17, questionType);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(18, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(19, unlock_type);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(20, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(21, unlock_share_url);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(22, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(23, unlock_head);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(24, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(25, praise_title_b);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(26, unlock_invite_num);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(27, invite_num);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(28, invite_url);
        }
 
        String wrong_ready_num = entity.getWrong_ready_num();
        if (wrong_ready_num != null) {
            stmt.bindString(29, wrong_ready_num);
        }
 
        String right_ready_num = entity.getRight_ready_num();
        if (right_ready_num != null) {
            stmt.bindString(30, right_ready_num);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(31, down_time);
        }
 
        // Parameter 32 is the last slot, matching column WX_NUM.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(32, wx_num);
        }
    }

    /**
     * The superclass step runs first, and then the entity receives this DAO's session, which is
     * null if the session-less constructor built the DAO.
     */
    @Override
    protected final void attachEntity(TestCenterBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is the cursor column where this entity's columns begin, and the key sits at offset +
     * 0. The isNull check turns SQL NULL into a null Long instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For example, with offset 0 and "_id" holding 7, the result is 7L. If the column is NULL,
        // the result is null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TestCenterBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, so each one reads cursor column offset +
        // ordinal. With offset 0, title comes from column 3. If this entity's columns start at
        // offset 32 in a wider cursor, title comes from column 35. Every column goes through
        // isNull, so SQL NULL becomes a null field.
        TestCenterBean entity = new TestCenterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // service_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // share_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // share_desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // share_header
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // share_img
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // total_num
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // share_title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // share_button
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // layer
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ready_num
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // questionType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // is_unlock
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unlock_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // unlock_img
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // unlock_share_url
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // unlock_title
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unlock_head
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // praise_title_a
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // praise_title_b
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // unlock_invite_num
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // invite_num
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // invite_url
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // wrong_ready_num
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // right_ready_num
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // down_time
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // wx_num
        );
        // Nothing in this method attaches the new instance or gives it a session.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the cursor, using the same offset +
     * ordinal positions as the constructing readEntity. A NULL column sets its field to null
     * instead of leaving the old value in place.
     */
    @Override
    public void readEntity(Cursor cursor, TestCenterBean entity, int offset) {
        // The key is overwritten too, so after this call the instance carries the id of the row it
        // was read from.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setService_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShare_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShare_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShare_header(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShare_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShare_img(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotal_num(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShare_title(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShare_button(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLayer(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReady_num(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setQuestionType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_unlock(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUnlock_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnlock_img(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUnlock_share_url(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUnlock_title(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnlock_head(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPraise_title_a(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPraise_title_b(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnlock_invite_num(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setInvite_num(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setInvite_url(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWrong_ready_num(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // right_ready_num has ordinal 29 and, like wrong_ready_num, is read as text, with no
        // numeric conversion.
        entity.setRight_ready_num(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDown_time(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // wx_num, at offset + 31, is the last column. A cursor with fewer columns after offset
        // would fail here.
        entity.setWx_num(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /**
     * rowId is the id SQLite returned for the inserted row. Since "_id" aliases rowid, it equals
     * the new "_id" value. For example, the first insert into an empty table returns 1, and keyId
     * becomes 1L.
     */
    @Override
    protected final Long updateKeyAfterInsert(TestCenterBean entity, long rowId) {
        // Writing the id back lets later updates, deletes and hasKey checks find the row without
        // reading it again.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    /**
     * Returns keyId unchanged, which is null for an entity that has not been inserted and has no
     * id set.
     */
    @Override
    public Long getKey(TestCenterBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a row id. It is false for a new entity whose keyId
     * was never set or copied back.
     */
    @Override
    public boolean hasKey(TestCenterBean entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getKeyId() != null;
    }

    /**
     * Returning true tells AbstractDao that rows of this entity may be updated in place, so update
     * and refresh operations are allowed for this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // The value is constant, so updates are allowed for every TestCenterBean, whether or not a
        // session is attached.
        return true;
    }
    
}
