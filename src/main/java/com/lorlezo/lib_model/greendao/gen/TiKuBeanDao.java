/*
 * Maps TiKuBean objects to rows of the TI_KU_BEAN SQLite table and back, as a greenDAO AbstractDao
 * keyed by a Long id. createTable builds 38 columns and a unique index on APP_TYPE. Everything
 * follows one fixed column order: the Properties ordinals, the column order in that CREATE
 * statement, the bind indexes in both bindValues methods (ordinal plus one) and the cursor offsets
 * in both readEntity methods. Six list-valued fields are stored as single TEXT columns through
 * converter instances held in fields, which are used both when binding and when reading. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and getKey and hasKey then
 * report that id.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionTab;
import com.lorlezo.lib_model.bean.tiku.TiKuBean;
import com.lorlezo.lib_model.dbconverter.tiki.QuestionTabListConverter;
import com.lorlezo.lib_model.dbconverter.tiki.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TI_KU_BEAN".
*/
public class TiKuBeanDao extends AbstractDao<TiKuBean, Long> {

    /**
     * Table name exposed for callers; createTable, dropTable and the index statement spell the
     * name out as literals, so changing this constant alone would not rename the table they create
     * or drop.
     */
    public static final String TABLENAME = "TI_KU_BEAN";

    /**
     * Properties of entity TiKuBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag (fourth argument true) and maps
         * to column _id rather than an upper-case name. Each ordinal equals the cursor offset used
         * in readEntity and is one less than its statement bind index. A new property must
         * therefore take the next ordinal and be added at the same position in createTable, in
         * both bindValues methods and in both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppType = new Property(1, String.class, "appType", false, "APP_TYPE");
        public final static Property AppRandomType = new Property(2, String.class, "appRandomType", false, "APP_RANDOM_TYPE");
        public final static Property BaseUrl = new Property(3, String.class, "baseUrl", false, "BASE_URL");
        public final static Property TempBaseUrl = new Property(4, String.class, "tempBaseUrl", false, "TEMP_BASE_URL");
        public final static Property AppId = new Property(5, String.class, "appId", false, "APP_ID");
        public final static Property Sign = new Property(6, String.class, "sign", false, "SIGN");
        public final static Property HxServiceId = new Property(7, String.class, "hxServiceId", false, "HX_SERVICE_ID");
        public final static Property DesPhoneKey = new Property(8, String.class, "desPhoneKey", false, "DES_PHONE_KEY");
        public final static Property TiKuName = new Property(9, String.class, "tiKuName", false, "TI_KU_NAME");
        public final static Property SectionName = new Property(10, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property GroupName = new Property(11, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Is_kaoyan = new Property(12, String.class, "is_kaoyan", false, "IS_KAOYAN");
        /**
         * tabListNew is a List of QuestionTab on the entity but is typed String here because the
         * column holds the converter's TEXT output. Query conditions on this property compare
         * against that stored string, not against list elements.
         */
        public final static Property TabListNew = new Property(13, String.class, "tabListNew", false, "TAB_LIST_NEW");
        /**
         * Like tabListNew, this list property and EditInfoList, Rand_question_type_value,
         * Rand_question_num and Rand_question_year are declared String because they are persisted
         * as converted TEXT.
         */
        public final static Property PerfectInfoList = new Property(14, String.class, "perfectInfoList", false, "PERFECT_INFO_LIST");
        public final static Property EditInfoList = new Property(15, String.class, "editInfoList", false, "EDIT_INFO_LIST");
        public final static Property Recovery = new Property(16, String.class, "recovery", false, "RECOVERY");
        public final static Property Restoren = new Property(17, String.class, "restoren", false, "RESTOREN");
        public final static Property Download_question_url = new Property(18, String.class, "download_question_url", false, "DOWNLOAD_QUESTION_URL");
        public final static Property Download_case_question_url = new Property(19, String.class, "download_case_question_url", false, "DOWNLOAD_CASE_QUESTION_URL");
        public final static Property Is_forum = new Property(20, String.class, "is_forum", false, "IS_FORUM");
        public final static Property Is_chapter_year = new Property(21, String.class, "is_chapter_year", false, "IS_CHAPTER_YEAR");
        public final static Property Is_case_vod = new Property(22, String.class, "is_case_vod", false, "IS_CASE_VOD");
        public final static Property Case_type = new Property(23, String.class, "case_type", false, "CASE_TYPE");
        public final static Property Rand_question_type_key = new Property(24, String.class, "rand_question_type_key", false, "RAND_QUESTION_TYPE_KEY");
        public final static Property Rand_question_type_value = new Property(25, String.class, "rand_question_type_value", false, "RAND_QUESTION_TYPE_VALUE");
        public final static Property Rand_question_num = new Property(26, String.class, "rand_question_num", false, "RAND_QUESTION_NUM");
        public final static Property Rand_question_year = new Property(27, String.class, "rand_question_year", false, "RAND_QUESTION_YEAR");
        public final static Property Is_rand_question_type = new Property(28, String.class, "is_rand_question_type", false, "IS_RAND_QUESTION_TYPE");
        public final static Property Shorter_name = new Property(29, String.class, "shorter_name", false, "SHORTER_NAME");
        /**
         * Ordinals 30 to 36 are primitive boolean or int fields, so their columns are declared NOT
         * NULL and are always bound. Booleans are stored as INTEGER 1 or 0.
         */
        public final static Property IsDown = new Property(30, boolean.class, "isDown", false, "IS_DOWN");
        public final static Property Progress = new Property(31, int.class, "progress", false, "PROGRESS");
        public final static Property IsSelect = new Property(32, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsChoosed = new Property(33, boolean.class, "isChoosed", false, "IS_CHOOSED");
        public final static Property Enable = new Property(34, boolean.class, "enable", false, "ENABLE");
        public final static Property Download_state = new Property(35, int.class, "download_state", false, "DOWNLOAD_STATE");
        public final static Property Case_state = new Property(36, int.class, "case_state", false, "CASE_STATE");
        /**
         * Source sits after the primitive block, which makes it the last column at offset 37 and
         * bind index 38.
         */
        public final static Property Source = new Property(37, String.class, "source", false, "SOURCE");
    }

    /**
     * Each converted column gets its own converter instance. tabListNew uses the QuestionTab list
     * converter, while the remaining five list columns all use StringListConverter. The same
     * instance handles both directions for its column: convertToDatabaseValue in bindValues and
     * convertToEntityProperty in readEntity.
     */
    private final QuestionTabListConverter tabListNewConverter = new QuestionTabListConverter();
    private final StringListConverter perfectInfoListConverter = new StringListConverter();
    private final StringListConverter editInfoListConverter = new StringListConverter();
    private final StringListConverter rand_question_type_valueConverter = new StringListConverter();
    private final StringListConverter rand_question_numConverter = new StringListConverter();
    private final StringListConverter rand_question_yearConverter = new StringListConverter();


    /**
     * Builds the DAO from table configuration alone, without a session.
     */
    public TiKuBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession, passing both to AbstractDao.
     */
    public TiKuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix is added to both the table statement and the
        // index statement. Calling this on a database that already has them then does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // id from SQLite that is not reused after deletions. Only the seven primitive-backed
        // columns are NOT NULL. The unique index that follows on APP_TYPE allows at most one row
        // per non-null appType value, so inserting a second row with the same appType violates the
        // constraint. SQLite does not treat NULLs as equal in a unique index, so several rows with
        // a null appType can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"TI_KU_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_TYPE\" TEXT," + // 1: appType
                "\"APP_RANDOM_TYPE\" TEXT," + // 2: appRandomType
                "\"BASE_URL\" TEXT," + // 3: baseUrl
                "\"TEMP_BASE_URL\" TEXT," + // 4: tempBaseUrl
                "\"APP_ID\" TEXT," + // 5: appId
                "\"SIGN\" TEXT," + // 6: sign
                "\"HX_SERVICE_ID\" TEXT," + // 7: hxServiceId
                "\"DES_PHONE_KEY\" TEXT," + // 8: desPhoneKey
                "\"TI_KU_NAME\" TEXT," + // 9: tiKuName
                "\"SECTION_NAME\" TEXT," + // 10: sectionName
                "\"GROUP_NAME\" TEXT," + // 11: groupName
                "\"IS_KAOYAN\" TEXT," + // 12: is_kaoyan
                "\"TAB_LIST_NEW\" TEXT," + // 13: tabListNew
                "\"PERFECT_INFO_LIST\" TEXT," + // 14: perfectInfoList
                "\"EDIT_INFO_LIST\" TEXT," + // 15: editInfoList
                "\"RECOVERY\" TEXT," + // 16: recovery
                "\"RESTOREN\" TEXT," + // 17: restoren
                "\"DOWNLOAD_QUESTION_URL\" TEXT," + // 18: download_question_url
                "\"DOWNLOAD_CASE_QUESTION_URL\" TEXT," + // 19: download_case_question_url
                "\"IS_FORUM\" TEXT," + // 20: is_forum
                "\"IS_CHAPTER_YEAR\" TEXT," + // 21: is_chapter_year
                "\"IS_CASE_VOD\" TEXT," + // 22: is_case_vod
                "\"CASE_TYPE\" TEXT," + // 23: case_type
                "\"RAND_QUESTION_TYPE_KEY\" TEXT," + // 24: rand_question_type_key
                "\"RAND_QUESTION_TYPE_VALUE\" TEXT," + // 25: rand_question_type_value
                "\"RAND_QUESTION_NUM\" TEXT," + // 26: rand_question_num
                "\"RAND_QUESTION_YEAR\" TEXT," + // 27: rand_question_year
                "\"IS_RAND_QUESTION_TYPE\" TEXT," + // 28: is_rand_question_type
                "\"SHORTER_NAME\" TEXT," + // 29: shorter_name
                "\"IS_DOWN\" INTEGER NOT NULL ," + // 30: isDown
                "\"PROGRESS\" INTEGER NOT NULL ," + // 31: progress
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 32: isSelect
                "\"IS_CHOOSED\" INTEGER NOT NULL ," + // 33: isChoosed
                "\"ENABLE\" INTEGER NOT NULL ," + // 34: enable
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 35: download_state
                "\"CASE_STATE\" INTEGER NOT NULL ," + // 36: case_state
                "\"SOURCE\" TEXT);"); // 37: source
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TI_KU_BEAN_APP_TYPE_DESC ON \"TI_KU_BEAN\"" +
                " (\"APP_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails with an SQL error. Dropping
        // the table also removes its APP_TYPE index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI_KU_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TiKuBean entity) {
        // Statements can be reused for several entities, so old bindings are cleared first.
        // Otherwise a field that is null on this entity, and so skipped below, would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, which inserts NULL into _id and lets SQLite assign the key.
        // For example, an entity with id null saved into an empty table gets row id 1, which
        // updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound at index 2 because its ordinal is 1. Because appType feeds the unique APP_TYPE
        // index, a duplicate value makes the insert conflict.
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(2, appType);
        }
 
        String appRandomType = entity.getAppRandomType();
        if (appRandomType != null) {
            stmt.bindString(3, appRandomType);
        }
 
        String baseUrl = entity.getBaseUrl();
        if (baseUrl != null) {
            stmt.bindString(4, baseUrl);
        }
 
        String tempBaseUrl = entity.getTempBaseUrl();
        if (tempBaseUrl != null) {
            stmt.bindString(5, tempBaseUrl);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(6, appId);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(7, sign);
        }
 
        String hxServiceId = entity.getHxServiceId();
        if (hxServiceId != null) {
            stmt.bindString(8, hxServiceId);
        }
 
        String desPhoneKey = entity.getDesPhoneKey();
        if (desPhoneKey != null) {
            stmt.bindString(9, desPhoneKey);
        }
 
        String tiKuName = entity.getTiKuName();
        if (tiKuName != null) {
            stmt.bindString(10, tiKuName);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(11, sectionName);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(12, groupName);
        }
 
        String is_kaoyan = entity.getIs_kaoyan();
        if (is_kaoyan != null) {
            stmt.bindString(13, is_kaoyan);
        }
 
        // List fields go through their converter only when the list is non-null. A null list
        // leaves the column NULL, while an empty list is still handed to the converter and stored
        // as whatever TEXT it returns.
        List<QuestionTab> tabListNew = entity.getTabListNew();
        if (tabListNew != null) {
            stmt.bindString(14, tabListNewConverter.convertToDatabaseValue(tabListNew));
        }
 
        List<String> perfectInfoList = entity.getPerfectInfoList();
        if (perfectInfoList != null) {
            stmt.bindString(15, perfectInfoListConverter.convertToDatabaseValue(perfectInfoList));
        }
 
        List<String> editInfoList = entity.getEditInfoList();
        if (editInfoList != null) {
            stmt.bindString(16, editInfoListConverter.convertToDatabaseValue(editInfoList));
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(17, recovery);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(18, restoren);
        }
 
        String download_question_url = entity.getDownload_question_url();
        if (download_question_url != null) {
            stmt.bindString(19, download_question_url);
        }
 
        String download_case_question_url = entity.getDownload_case_question_url();
        if (download_case_question_url != null) {
            stmt.bindString(20, download_case_question_url);
        }
 
        String is_forum = entity.getIs_forum();
        if (is_forum != null) {
            stmt.bindString(21, is_forum);
        }
 
        String is_chapter_year = entity.getIs_chapter_year();
        if (is_chapter_year != null) {
            stmt.bindString(22, is_chapter_year);
        }
 
        String is_case_vod = entity.getIs_case_vod();
        if (is_case_vod != null) {
            stmt.bindString(23, is_case_vod);
        }
 
        String case_type = entity.getCase_type();
        if (case_type != null) {
            stmt.bindString(24, case_type);
        }
 
        String rand_question_type_key = entity.getRand_question_type_key();
        if (rand_question_type_key != null) {
            stmt.bindString(25, rand_question_type_key);
        }
 
        // The last three list columns, indexes 26 to 28, use separate StringListConverter
        // instances in the same null-skipping way as the earlier lists.
        List<String> rand_question_type_value = entity.getRand_question_type_value();
        if (rand_question_type_value != null) {
            stmt.bindString(26, rand_question_type_valueConverter.convertToDatabaseValue(rand_question_type_value));
        }
 
        List<String> rand_question_num = entity.getRand_question_num();
        if (rand_question_num != null) {
            stmt.bindString(27, rand_question_numConverter.convertToDatabaseValue(rand_question_num));
        }
 
        List<String> rand_question_year = entity.getRand_question_year();
        if (rand_question_year != null) {
            stmt.bindString(28, rand_question_yearConverter.convertToDatabaseValue(rand_question_year));
        }
 
        String is_rand_question_type = entity.getIs_rand_question_type();
        if (is_rand_question_type != null) {
            stmt.bindString(29, is_rand_question_type);
        }
 
        String shorter_name = entity.getShorter_name();
        if (shorter_name != null) {
            stmt.bindString(30, shorter_name);
        }
        // Primitive fields are bound unconditionally because they cannot be null. Booleans become
        // 1L or 0L, so isDown true, progress 40 and download_state 2 bind index 31 to 1, index 32
        // to 40 and index 36 to 2.
        stmt.bindLong(31, entity.getIsDown() ? 1L: 0L);
        // The int progress is widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(32, entity.getProgress());
        stmt.bindLong(33, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(34, entity.getIsChoosed() ? 1L: 0L);
        stmt.bindLong(35, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(36, entity.getDownload_state());
        stmt.bindLong(37, entity.getCase_state());
 
        // source follows the primitives in column order, so its bind index is 38 even though it is
        // a nullable String like the earlier text fields.
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(38, source);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TiKuBean entity) {
        // Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement.
        // The two must stay identical in index order and null handling, or rows saved through one
        // path would differ from rows saved through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(2, appType);
        }
 
        String appRandomType = entity.getAppRandomType();
        if (appRandomType != null) {
            stmt.bindString(3, appRandomType);
        }
 
        String baseUrl = entity.getBaseUrl();
        if (baseUrl != null) {
            stmt.bindString(4, baseUrl);
        }
 
        String tempBaseUrl = entity.getTempBaseUrl();
        if (tempBaseUrl != null) {
            stmt.bindString(5, tempBaseUrl);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(6, appId);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(7, sign);
        }
 
        String hxServiceId = entity.getHxServiceId();
        if (hxServiceId != null) {
            stmt.bindString(8, hxServiceId);
        }
 
        String desPhoneKey = entity.getDesPhoneKey();
        if (desPhoneKey != null) {
            stmt.bindString(9, desPhoneKey);
        }
 
        String tiKuName = entity.getTiKuName();
        if (tiKuName != null) {
            stmt.bindString(10, tiKuName);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(11, sectionName);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(12, groupName);
        }
 
        String is_kaoyan = entity.getIs_kaoyan();
        if (is_kaoyan != null) {
            stmt.bindString(13, is_kaoyan);
        }
 
        List<QuestionTab> tabListNew = entity.getTabListNew();
        if (tabListNew != null) {
            stmt.bindString(14, tabListNewConverter.convertToDatabaseValue(tabListNew));
        }
 
        List<String> perfectInfoList = entity.getPerfectInfoList();
        if (perfectInfoList != null) {
            stmt.bindString(15, perfectInfoListConverter.convertToDatabaseValue(perfectInfoList));
        }
 
        List<String> editInfoList = entity.getEditInfoList();
        if (editInfoList != null) {
            stmt.bindString(16, editInfoListConverter.convertToDatabaseValue(editInfoList));
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(17, recovery);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(18, restoren);
        }
 
        String download_question_url = entity.getDownload_question_url();
        if (download_question_url != null) {
            stmt.bindString(19, download_question_url);
        }
 
        String download_case_question_url = entity.getDownload_case_question_url();
        if (download_case_question_url != null) {
            stmt.bindString(20, download_case_question_url);
        }
 
        String is_forum = entity.getIs_forum();
        if (is_forum != null) {
            stmt.bindString(21, is_forum);
        }
 
        String is_chapter_year = entity.getIs_chapter_year();
        if (is_chapter_year != null) {
            stmt.bindString(22, is_chapter_year);
        }
 
        String is_case_vod = entity.getIs_case_vod();
        if (is_case_vod != null) {
            stmt.bindString(23, is_case_vod);
        }
 
        String case_type = entity.getCase_type();
        if (case_type != null) {
            stmt.bindString(24, case_type);
        }
 
        String rand_question_type_key = entity.getRand_question_type_key();
        if (rand_question_type_key != null) {
            stmt.bindString(25, rand_question_type_key);
        }
 
        List<String> rand_question_type_value = entity.getRand_question_type_value();
        if (rand_question_type_value != null) {
            stmt.bindString(26, rand_question_type_valueConverter.convertToDatabaseValue(rand_question_type_value));
        }
 
        List<String> rand_question_num = entity.getRand_question_num();
        if (rand_question_num != null) {
            stmt.bindString(27, rand_question_numConverter.convertToDatabaseValue(rand_question_num));
        }
 
        List<String> rand_question_year = entity.getRand_question_year();
        if (rand_question_year != null) {
            stmt.bindString(28, rand_question_yearConverter.convertToDatabaseValue(rand_question_year));
        }
 
        String is_rand_question_type = entity.getIs_rand_question_type();
        if (is_rand_question_type != null) {
            stmt.bindString(29, is_rand_question_type);
        }
 
        String shorter_name = entity.getShorter_name();
        if (shorter_name != null) {
            stmt.bindString(30, shorter_name);
        }
        stmt.bindLong(31, entity.getIsDown() ? 1L: 0L);
        stmt.bindLong(32, entity.getProgress());
        stmt.bindLong(33, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(34, entity.getIsChoosed() ? 1L: 0L);
        stmt.bindLong(35, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(36, entity.getDownload_state());
        stmt.bindLong(37, entity.getCase_state());
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(38, source);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block. offset lets the block
        // start at a later cursor column, for example when the row is part of a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TiKuBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the TiKuBean constructor's parameter order, which must match the column
        // order. Column i of the entity is read at cursor index offset + i, so with offset 0
        // source comes from column 37, and with offset 10 id comes from column 10 and source from
        // column 47. Nullable columns become null when the cursor holds NULL, and converted
        // columns are decoded only when non-NULL.
        TiKuBean entity = new TiKuBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appRandomType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // baseUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tempBaseUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sign
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hxServiceId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desPhoneKey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tiKuName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sectionName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // is_kaoyan
            cursor.isNull(offset + 13) ? null : tabListNewConverter.convertToEntityProperty(cursor.getString(offset + 13)), // tabListNew
            cursor.isNull(offset + 14) ? null : perfectInfoListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // perfectInfoList
            cursor.isNull(offset + 15) ? null : editInfoListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // editInfoList
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recovery
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // restoren
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // download_question_url
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // download_case_question_url
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // is_forum
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // is_chapter_year
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // is_case_vod
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // case_type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // rand_question_type_key
            cursor.isNull(offset + 25) ? null : rand_question_type_valueConverter.convertToEntityProperty(cursor.getString(offset + 25)), // rand_question_type_value
            cursor.isNull(offset + 26) ? null : rand_question_numConverter.convertToEntityProperty(cursor.getString(offset + 26)), // rand_question_num
            cursor.isNull(offset + 27) ? null : rand_question_yearConverter.convertToEntityProperty(cursor.getString(offset + 27)), // rand_question_year
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // is_rand_question_type
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // shorter_name
            cursor.getShort(offset + 30) != 0, // isDown
            cursor.getInt(offset + 31), // progress
            cursor.getShort(offset + 32) != 0, // isSelect
            cursor.getShort(offset + 33) != 0, // isChoosed
            cursor.getShort(offset + 34) != 0, // enable
            cursor.getInt(offset + 35), // download_state
            cursor.getInt(offset + 36), // case_state
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // source
        );
        // Returns a new entity holding every column of the row, including the id.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TiKuBean entity, int offset) {
        // Refreshes an existing entity in place rather than creating one. Every field, including
        // the id, is overwritten from the row, so unsaved changes on the object are lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppRandomType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBaseUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTempBaseUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHxServiceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesPhoneKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTiKuName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSectionName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_kaoyan(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL list column sets the field to null rather than to an empty list; a non-NULL value
        // is decoded by the same converter instance that encoded it.
        entity.setTabListNew(cursor.isNull(offset + 13) ? null : tabListNewConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setPerfectInfoList(cursor.isNull(offset + 14) ? null : perfectInfoListConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setEditInfoList(cursor.isNull(offset + 15) ? null : editInfoListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setRecovery(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRestoren(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownload_question_url(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDownload_case_question_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIs_forum(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIs_chapter_year(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIs_case_vod(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCase_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRand_question_type_key(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRand_question_type_value(cursor.isNull(offset + 25) ? null : rand_question_type_valueConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setRand_question_num(cursor.isNull(offset + 26) ? null : rand_question_numConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setRand_question_year(cursor.isNull(offset + 27) ? null : rand_question_yearConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setIs_rand_question_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShorter_name(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Boolean columns are read as short and treated as true for any nonzero value, so a stored
        // 1 gives true and 0 gives false. The NOT NULL columns never yield NULL here.
        entity.setIsDown(cursor.getShort(offset + 30) != 0);
        entity.setProgress(cursor.getInt(offset + 31));
        entity.setIsSelect(cursor.getShort(offset + 32) != 0);
        entity.setIsChoosed(cursor.getShort(offset + 33) != 0);
        entity.setEnable(cursor.getShort(offset + 34) != 0);
        entity.setDownload_state(cursor.getInt(offset + 35));
        entity.setCase_state(cursor.getInt(offset + 36));
        entity.setSource(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TiKuBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. It stores that id in the entity
        // and returns it, so later updates and deletes address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TiKuBean entity) {
        // Returns null both for a null entity and for an entity not yet inserted whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TiKuBean entity) {
        // An entity counts as persisted only when its id is non-null. Unlike getKey, this calls
        // getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on TiKuBean rows, which bind the entity's values
        // through bindValues and match the row by its key.
        return true;
    }
    
}
