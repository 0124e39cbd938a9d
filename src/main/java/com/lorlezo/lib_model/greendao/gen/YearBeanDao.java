/*
 * Maps YearBean objects to rows of the SQLite table YEAR_BEAN for greenDAO, which is 31 columns:
 * an INTEGER primary key and 30 nullable TEXT columns. Properties gives each column an ordinal.
 * Writing an entity goes through bindValues, which binds the ordinal of each field plus one as the
 * statement index. Reading goes through readEntity, which reads cursor column offset plus the
 * ordinal. createTable and dropTable manage the schema, and updateKeyAfterInsert and attachEntity
 * link a saved entity back to its row and to the session. The ordinals, the column order in CREATE
 * TABLE, the bind indices and the cursor offsets must all stay aligned, or values land in the
 * wrong fields.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.YearBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YEAR_BEAN".
*/
public class YearBeanDao extends AbstractDao<YearBean, Long> {

    /**
     * createTable, dropTable and the index name spell the table name out as literals instead of
     * using this constant, so renaming the table means editing each of those strings too.
     */
    public static final String TABLENAME = "YEAR_BEAN";

    /**
     * Properties of entity YearBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Ordinal 0 is both the cursor offset readEntity and readKey use for the id and, plus one,
         * the bind index 1 in bindValues. The column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year_id = new Property(1, String.class, "year_id", false, "YEAR_ID");
        /**
         * YEAR is the leading column of the descending composite index that createTable builds, so
         * queries ordering or filtering by Year can use that index.
         */
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Bg_img = new Property(3, String.class, "bg_img", false, "BG_IMG");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Share_year = new Property(5, String.class, "share_year", false, "SHARE_YEAR");
        public final static Property Alert_title = new Property(6, String.class, "alert_title", false, "ALERT_TITLE");
        public final static Property Alert_content = new Property(7, String.class, "alert_content", false, "ALERT_CONTENT");
        public final static Property Share_title = new Property(8, String.class, "share_title", false, "SHARE_TITLE");
        public final static Property Share_content = new Property(9, String.class, "share_content", false, "SHARE_CONTENT");
        public final static Property Share_img = new Property(10, String.class, "share_img", false, "SHARE_IMG");
        public final static Property Is_unlock = new Property(11, String.class, "is_unlock", false, "IS_UNLOCK");
        public final static Property Unlock_type = new Property(12, String.class, "unlock_type", false, "UNLOCK_TYPE");
        public final static Property Unlock_title = new Property(13, String.class, "unlock_title", false, "UNLOCK_TITLE");
        public final static Property Unlock_head = new Property(14, String.class, "unlock_head", false, "UNLOCK_HEAD");
        public final static Property Unlock_img = new Property(15, String.class, "unlock_img", false, "UNLOCK_IMG");
        public final static Property Unlock_share_url = new Property(16, String.class, "unlock_share_url", false, "UNLOCK_SHARE_URL");
        public final static Property Service_id = new Property(17, String.class, "service_id", false, "SERVICE_ID");
        public final static Property Invite_url = new Property(18, String.class, "invite_url", false, "INVITE_URL");
        public final static Property Invite_num = new Property(19, String.class, "invite_num", false, "INVITE_NUM");
        public final static Property Unlock_invite_num = new Property(20, String.class, "unlock_invite_num", false, "UNLOCK_INVITE_NUM");
        public final static Property Praise_title_a = new Property(21, String.class, "praise_title_a", false, "PRAISE_TITLE_A");
        public final static Property Praise_title_b = new Property(22, String.class, "praise_title_b", false, "PRAISE_TITLE_B");
        /**
         * The column name breaks the camel-case property name at each capital, giving
         * QUESTION_TI_KU_TYPE. This column is the second key of the YEAR/QUESTION_TI_KU_TYPE
         * index.
         */
        public final static Property QuestionTiKuType = new Property(23, String.class, "questionTiKuType", false, "QUESTION_TI_KU_TYPE");
        public final static Property Test_paper = new Property(24, String.class, "test_paper", false, "TEST_PAPER");
        public final static Property Duration = new Property(25, String.class, "duration", false, "DURATION");
        public final static Property Test_title = new Property(26, String.class, "test_title", false, "TEST_TITLE");
        public final static Property Answer_title = new Property(27, String.class, "answer_title", false, "ANSWER_TITLE");
        public final static Property Answer_number = new Property(28, String.class, "answer_number", false, "ANSWER_NUMBER");
        public final static Property Down_time = new Property(29, String.class, "down_time", false, "DOWN_TIME");
        /**
         * Ordinal 30 is the last, so the entity spans 31 columns. A new property would take
         * ordinal 31, bind index 32 and cursor offset plus 31, and would need matching edits in
         * createTable, both bindValues methods and both readEntity methods.
         */
        public final static Property Wx_num = new Property(30, String.class, "wx_num", false, "WX_NUM");
    }

    /**
     * Stays null when the DAO is built with the config-only constructor. In that case attachEntity
     * hands null to every entity it attaches.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession unset, so entities attached through this DAO receive no session.
     */
    public YearBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it on to each entity.
     */
    public YearBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put in front of both the CREATE TABLE and the CREATE INDEX
        // statements. With ifNotExists true, both can be re-run on a database that already has the
        // schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid and a row
        // inserted with a NULL id gets a fresh value that is never reused from deleted rows. Every
        // other column is plain TEXT with no NOT NULL, so any field may be stored as NULL. After
        // the table, a composite index on YEAR DESC and QUESTION_TI_KU_TYPE DESC is created with
        // the same IF NOT EXISTS choice.
        db.execSQL("CREATE TABLE " + constraint + "\"YEAR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR_ID\" TEXT," + // 1: year_id
                "\"YEAR\" TEXT," + // 2: year
                "\"BG_IMG\" TEXT," + // 3: bg_img
                "\"TYPE\" TEXT," + // 4: type
                "\"SHARE_YEAR\" TEXT," + // 5: share_year
                "\"ALERT_TITLE\" TEXT," + // 6: alert_title
                "\"ALERT_CONTENT\" TEXT," + // 7: alert_content
                "\"SHARE_TITLE\" TEXT," + // 8: share_title
                "\"SHARE_CONTENT\" TEXT," + // 9: share_content
                "\"SHARE_IMG\" TEXT," + // 10: share_img
                "\"IS_UNLOCK\" TEXT," + // 11: is_unlock
                "\"UNLOCK_TYPE\" TEXT," + // 12: unlock_type
                "\"UNLOCK_TITLE\" TEXT," + // 13: unlock_title
                "\"UNLOCK_HEAD\" TEXT," + // 14: unlock_head
                "\"UNLOCK_IMG\" TEXT," + // 15: unlock_img
                "\"UNLOCK_SHARE_URL\" TEXT," + // 16: unlock_share_url
                "\"SERVICE_ID\" TEXT," + // 17: service_id
                "\"INVITE_URL\" TEXT," + // 18: invite_url
                "\"INVITE_NUM\" TEXT," + // 19: invite_num
                "\"UNLOCK_INVITE_NUM\" TEXT," + // 20: unlock_invite_num
                "\"PRAISE_TITLE_A\" TEXT," + // 21: praise_title_a
                "\"PRAISE_TITLE_B\" TEXT," + // 22: praise_title_b
                "\"QUESTION_TI_KU_TYPE\" TEXT," + // 23: questionTiKuType
                "\"TEST_PAPER\" TEXT," + // 24: test_paper
                "\"DURATION\" TEXT," + // 25: duration
                "\"TEST_TITLE\" TEXT," + // 26: test_title
                "\"ANSWER_TITLE\" TEXT," + // 27: answer_title
                "\"ANSWER_NUMBER\" TEXT," + // 28: answer_number
                "\"DOWN_TIME\" TEXT," + // 29: down_time
                "\"WX_NUM\" TEXT);"); // 30: wx_num
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_YEAR_BEAN_YEAR_DESC_QUESTION_TI_KU_TYPE_DESC" +
                " ON \"YEAR_BEAN\"" +
                " (\"YEAR\" DESC,\"QUESTION_TI_KU_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a database that lacks the table throws from execSQL. SQLite
        // drops the table's index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YEAR_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared insert or update statement through greenDAO's Database wrapper. It must
     * bind the same indices as the SQLiteStatement version below, so a column change has to be
     * made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, YearBean entity) {
        // Statements can be reused across entities, and every null field below is skipped rather
        // than bound. Clearing first makes a skipped slot hold NULL. Without it, a slot could keep
        // the previous entity's value: an entity with a null year_id would silently inherit the
        // last bound year_id.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so on insert SQLite generates the key, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind indices are one-based and equal the Properties ordinal plus one: year_id has
        // ordinal 1 and binds at 2.
        String year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindString(2, year_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String bg_img = entity.getBg_img();
        if (bg_img != null) {
            stmt.bindString(4, bg_img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String share_year = entity.getShare_year();
        if (share_year != null) {
            stmt.bindString(6, share_year);
        }
 
        String alert_title = entity.getAlert_title();
        if (alert_title != null) {
            stmt.bindString(7, alert_title);
        }
 
        String alert_content = entity.getAlert_content();
        if (alert_content != null) {
            stmt.bindString(8, alert_content);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(9, share_title);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(10, share_content);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(11, share_img);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(12, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(13, unlock_type);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(14, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(15, unlock_head);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(16, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(17, unlock_share_url);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(18, service_id);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(19, invite_url);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(20, invite_num);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(21, unlock_invite_num);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(22, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(23, praise_title_b);
        }
 
        // questionTiKuType has ordinal 23, so it binds at 24. Its value feeds the second key of
        // the composite index.
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(24, questionTiKuType);
        }
 
        String test_paper = entity.getTest_paper();
        if (test_paper != null) {
            stmt.bindString(25, test_paper);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(26, duration);
        }
 
        String test_title = entity.getTest_title();
        if (test_title != null) {
            stmt.bindString(27, test_title);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(28, answer_title);
        }
 
        String answer_number = entity.getAnswer_number();
        if (answer_number != null) {
            stmt.bindString(29, answer_number);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(30, down_time);
        }
 
        // wx_num has ordinal 30 and binds at 31, the last parameter, matching the 31 columns of
        // the table.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(31, wx_num);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for Android's SQLiteStatement. Both copies
     * must list the same fields at the same indices, or inserts made through the two paths will
     * disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YearBean entity) {
        // Clearing matters for the same reason as above: skipped null fields must become NULL, not
        // a value left from a prior bind.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert lets SQLite choose the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindString(2, year_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String bg_img = entity.getBg_img();
        if (bg_img != null) {
            stmt.bindString(4, bg_img);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String share_year = entity.getShare_year();
        if (share_year != null) {
            stmt.bindString(6, share_year);
        }
 
        String alert_title = entity.getAlert_title();
        if (alert_title != null) {
            stmt.bindString(7, alert_title);
        }
 
        String alert_content = entity.getAlert_content();
        if (alert_content != null) {
            stmt.bindString(8, alert_content);
        }
 
        String share_title = entity.getShare_title();
        if (share_title != null) {
            stmt.bindString(9, share_title);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(10, share_content);
        }
 
        String share_img = entity.getShare_img();
        if (share_img != null) {
            stmt.bindString(11, share_img);
        }
 
        String is_unlock = entity.getIs_unlock();
        if (is_unlock != null) {
            stmt.bindString(12, is_unlock);
        }
 
        String unlock_type = entity.getUnlock_type();
        if (unlock_type != null) {
            stmt.bindString(13, unlock_type);
        }
 
        String unlock_title = entity.getUnlock_title();
        if (unlock_title != null) {
            stmt.bindString(14, unlock_title);
        }
 
        String unlock_head = entity.getUnlock_head();
        if (unlock_head != null) {
            stmt.bindString(15, unlock_head);
        }
 
        String unlock_img = entity.getUnlock_img();
        if (unlock_img != null) {
            stmt.bindString(16, unlock_img);
        }
 
        String unlock_share_url = entity.getUnlock_share_url();
        if (unlock_share_url != null) {
            stmt.bindString(17, unlock_share_url);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(18, service_id);
        }
 
        String invite_url = entity.getInvite_url();
        if (invite_url != null) {
            stmt.bindString(19, invite_url);
        }
 
        String invite_num = entity.getInvite_num();
        if (invite_num != null) {
            stmt.bindString(20, invite_num);
        }
 
        String unlock_invite_num = entity.getUnlock_invite_num();
        if (unlock_invite_num != null) {
            stmt.bindString(21, unlock_invite_num);
        }
 
        String praise_title_a = entity.getPraise_title_a();
        if (praise_title_a != null) {
            stmt.bindString(22, praise_title_a);
        }
 
        String praise_title_b = entity.getPraise_title_b();
        if (praise_title_b != null) {
            stmt.bindString(23, praise_title_b);
        }
 
        String questionTiKuType = entity.getQuestionTiKuType();
        if (questionTiKuType != null) {
            stmt.bindString(24, questionTiKuType);
        }
 
        String test_paper = entity.getTest_paper();
        if (test_paper != null) {
            stmt.bindString(25, test_paper);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(26, duration);
        }
 
        String test_title = entity.getTest_title();
        if (test_title != null) {
            stmt.bindString(27, test_title);
        }
 
        String answer_title = entity.getAnswer_title();
        if (answer_title != null) {
            stmt.bindString(28, answer_title);
        }
 
        String answer_number = entity.getAnswer_number();
        if (answer_number != null) {
            stmt.bindString(29, answer_number);
        }
 
        String down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindString(30, down_time);
        }
 
        // Index 31 again closes the list; a new column would bind at 32 here and in the other
        // bindValues.
        String wx_num = entity.getWx_num();
        if (wx_num != null) {
            stmt.bindString(31, wx_num);
        }
    }

    /**
     * Runs when the library attaches an entity to this DAO. After the superclass step, it gives
     * the entity the DAO's session.
     */
    @Override
    protected final void attachEntity(YearBean entity) {
        super.attachEntity(entity);
        // Passes the field set by the two-argument constructor; with the config-only constructor
        // this is null.
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is the cursor column where this entity's columns start, which is 0 for a plain query
     * and larger when the entity's columns follow others in a row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL key instead of the value getLong would produce.
        // With offset 0 the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new YearBean from one cursor row. Column offset+i maps to the property with ordinal
     * i, so with offset 5 the year column is read from cursor column 7.
     */
    @Override
    public YearBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match YearBean's constructor
        // parameters as well as the ordinals. Each isNull check turns SQL NULL into Java null
        // rather than the result getLong or getString would return for it.
        YearBean entity = new YearBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bg_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // share_year
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alert_title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // alert_content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // share_title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // share_content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // share_img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // is_unlock
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unlock_type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unlock_title
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unlock_head
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // unlock_img
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unlock_share_url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // service_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // invite_url
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // invite_num
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // unlock_invite_num
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // praise_title_a
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // praise_title_b
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // questionTiKuType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // test_paper
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // duration
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // test_title
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // answer_title
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // answer_number
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // down_time
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // wx_num
        );
        // The entity is returned detached; attaching it to the session is left to the library code
        // that called this.
        return entity;
    }
     
    /**
     * Refills an existing instance in place from the row at the given offset, with the same
     * offset-plus-ordinal mapping as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, YearBean entity, int offset) {
        // Every setter runs unconditionally, so a NULL column clears the matching field instead of
        // keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBg_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShare_year(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlert_title(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlert_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShare_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShare_content(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShare_img(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_unlock(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnlock_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnlock_title(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnlock_head(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnlock_img(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnlock_share_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setService_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInvite_url(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInvite_num(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUnlock_invite_num(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPraise_title_a(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPraise_title_b(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQuestionTiKuType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTest_paper(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDuration(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTest_title(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAnswer_title(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAnswer_number(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDown_time(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offset plus 30 is the last column read, matching ordinal 30 in Properties.
        entity.setWx_num(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * Called after an insert with the rowid SQLite reports. Because _id is INTEGER PRIMARY KEY it
     * is the rowid, so this value is the stored key: an entity inserted with a null id that
     * receives rowid 7 ends up with id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(YearBean entity, long rowId) {
        // Writing the key back lets a later update or delete of the same object find its row;
        // otherwise hasKey would still report no key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-tolerant: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(YearBean entity) {
        // The key is the entity's own id field, so an entity that was never inserted and has no id
        // set returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null argument throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(YearBean entity) {
        // An entity counts as having a key only once its id is non-null, for example after
        // updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /**
     * Reports that YearBean instances can be changed after creation; updateKeyAfterInsert and the
     * in-place readEntity both write into existing objects through setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
