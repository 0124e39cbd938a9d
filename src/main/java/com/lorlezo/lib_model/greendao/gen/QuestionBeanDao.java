/*
 * Maps QuestionBean objects to rows of the QUESTION_BEAN SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema, the two bindValues overloads copy an
 * entity's 35 fields into statement parameters for writes, and readKey and the two readEntity
 * overloads copy a cursor row back into fields. Column positions are shared by four things: the
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the 0-based
 * cursor offsets. These four must always change together. After an insert, the generated row id is
 * written back into the entity, and attached entities receive the DaoSession given to the
 * constructor; a lazily built, thread-scoped query lists the questions matching one chapter id and
 * one question type.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "QUESTION_BEAN".
*/
public class QuestionBeanDao extends AbstractDao<QuestionBean, Long> {

    /**
     * Table name exposed for greenDAO; it has to equal the quoted name hard-coded in the SQL of
     * createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "QUESTION_BEAN";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is also its cursor offset in
         * readEntity and one less than its bind index; Id is the only property marked as primary
         * key (fourth argument true) and maps to column "_id" rather than an upper-cased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Question_id together with QuestionTiType forms the unique index built in createTable, so
         * no two rows may share the same pair of non-null values.
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Title_img = new Property(3, String.class, "title_img", false, "TITLE_IMG");
        public final static Property S_num = new Property(4, String.class, "s_num", false, "S_NUM");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        /**
         * Chapter_id has its own ascending index and is the first condition of the chapter query
         * at the end of the class.
         */
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(7, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        /**
         * Year has its own ascending index in createTable, so filters on it can use that index.
         */
        public final static Property Year = new Property(8, String.class, "year", false, "YEAR");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Answer = new Property(10, String.class, "answer", false, "ANSWER");
        public final static Property Difficulty = new Property(11, String.class, "difficulty", false, "DIFFICULTY");
        public final static Property Media_id = new Property(12, String.class, "media_id", false, "MEDIA_ID");
        public final static Property Question_type = new Property(13, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Unit = new Property(14, String.class, "unit", false, "UNIT");
        public final static Property Syllabus = new Property(15, String.class, "syllabus", false, "SYLLABUS");
        public final static Property Restoren = new Property(16, String.class, "restoren", false, "RESTOREN");
        public final static Property Explainn = new Property(17, String.class, "explainn", false, "EXPLAINN");
        public final static Property Is_high_test = new Property(18, String.class, "is_high_test", false, "IS_HIGH_TEST");
        public final static Property Recovery = new Property(19, String.class, "recovery", false, "RECOVERY");
        public final static Property Number_number = new Property(20, String.class, "number_number", false, "NUMBER_NUMBER");
        public final static Property Media_url = new Property(21, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Media_img = new Property(22, String.class, "media_img", false, "MEDIA_IMG");
        public final static Property Chapter_title = new Property(23, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Chapter_parent_title = new Property(24, String.class, "chapter_parent_title", false, "CHAPTER_PARENT_TITLE");
        public final static Property Score = new Property(25, String.class, "score", false, "SCORE");
        public final static Property Is_case = new Property(26, String.class, "is_case", false, "IS_CASE");
        public final static Property Chapter_disorder_id = new Property(27, String.class, "chapter_disorder_id", false, "CHAPTER_DISORDER_ID");
        public final static Property Chapter_disorder_title = new Property(28, String.class, "chapter_disorder_title", false, "CHAPTER_DISORDER_TITLE");
        public final static Property Chapter_disorder_parent_id = new Property(29, String.class, "chapter_disorder_parent_id", false, "CHAPTER_DISORDER_PARENT_ID");
        public final static Property Chapter_disorder_parent_title = new Property(30, String.class, "chapter_disorder_parent_title", false, "CHAPTER_DISORDER_PARENT_TITLE");
        public final static Property Blanks_answer = new Property(31, String.class, "blanks_answer", false, "BLANKS_ANSWER");
        /**
         * Apart from Id, this is the only property whose column is not simply its name
         * upper-cased: the camel-case name becomes QUESTION_TI_TYPE; the column is indexed alone
         * and as part of the unique pair.
         */
        public final static Property QuestionTiType = new Property(32, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
        public final static Property Materials_id = new Property(33, String.class, "materials_id", false, "MATERIALS_ID");
        public final static Property Source = new Property(34, String.class, "source", false, "SOURCE");
    }

    /**
     * Built on the first call of _queryChapterBean_QuestionBeans inside synchronized(this) and
     * reused on every later call.
     */
    private Query<QuestionBean> chapterBean_QuestionBeansQuery;
    /**
     * Stays null when the one-argument constructor is used; attachEntity passes this value to
     * every entity the DAO attaches.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so daoSession stays null and attached entities receive
     * null.
     */
    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session besides passing it to AbstractDao, because
     * attachEntity needs it to hand to each entity.
     */
    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is spliced into the table statement and all four index statements, so
        // with ifNotExists true the whole method can run against an existing schema without
        // failing on any one of them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions every other method relies on, and this statement
        // must run before the index statements that reference the table; _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so SQLite assigns an increasing id when none is bound and does not
        // hand out ids of deleted rows again.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"TITLE\" TEXT," + // 2: title
                "\"TITLE_IMG\" TEXT," + // 3: title_img
                "\"S_NUM\" TEXT," + // 4: s_num
                "\"NUMBER\" TEXT," + // 5: number
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 7: chapter_parent_id
                "\"YEAR\" TEXT," + // 8: year
                "\"TYPE\" TEXT," + // 9: type
                "\"ANSWER\" TEXT," + // 10: answer
                "\"DIFFICULTY\" TEXT," + // 11: difficulty
                "\"MEDIA_ID\" TEXT," + // 12: media_id
                "\"QUESTION_TYPE\" TEXT," + // 13: question_type
                "\"UNIT\" TEXT," + // 14: unit
                "\"SYLLABUS\" TEXT," + // 15: syllabus
                "\"RESTOREN\" TEXT," + // 16: restoren
                "\"EXPLAINN\" TEXT," + // 17: explainn
                "\"IS_HIGH_TEST\" TEXT," + // 18: is_high_test
                "\"RECOVERY\" TEXT," + // 19: recovery
                "\"NUMBER_NUMBER\" TEXT," + // 20: number_number
                "\"MEDIA_URL\" TEXT," + // 21: media_url
                "\"MEDIA_IMG\" TEXT," + // 22: media_img
                "\"CHAPTER_TITLE\" TEXT," + // 23: chapter_title
                "\"CHAPTER_PARENT_TITLE\" TEXT," + // 24: chapter_parent_title
                "\"SCORE\" TEXT," + // 25: score
                "\"IS_CASE\" TEXT," + // 26: is_case
                "\"CHAPTER_DISORDER_ID\" TEXT," + // 27: chapter_disorder_id
                "\"CHAPTER_DISORDER_TITLE\" TEXT," + // 28: chapter_disorder_title
                "\"CHAPTER_DISORDER_PARENT_ID\" TEXT," + // 29: chapter_disorder_parent_id
                "\"CHAPTER_DISORDER_PARENT_TITLE\" TEXT," + // 30: chapter_disorder_parent_title
                "\"BLANKS_ANSWER\" TEXT," + // 31: blanks_answer
                "\"QUESTION_TI_TYPE\" TEXT," + // 32: questionTiType
                "\"MATERIALS_ID\" TEXT," + // 33: materials_id
                "\"SOURCE\" TEXT);"); // 34: source
        // Index on CHAPTER_ID, the first column filtered by the chapter query below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_CHAPTER_ID ON \"QUESTION_BEAN\"" +
                " (\"CHAPTER_ID\" ASC);");
        // Index on YEAR alone; nothing in this class filters on it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_YEAR ON \"QUESTION_BEAN\"" +
                " (\"YEAR\" ASC);");
        // Index on QUESTION_TI_TYPE, the second column filtered by the chapter query below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_TI_TYPE ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_TI_TYPE\" ASC);");
        // Unique pair: inserting ("7","A") twice fails on the second insert with a constraint
        // error, while ("7","A") and ("7","B") are both stored; SQLite treats NULLs as distinct in
        // unique indexes, so rows with a null in either column never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_ID_DESC_QUESTION_TI_TYPE_DESC ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"QUESTION_TI_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; SQLite removes the
        // table's indexes along with it, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of greenDAO's statement wrapper for insert and update; parameter n
     * receives the property with ordinal n-1, e.g. year (ordinal 8) goes to parameter 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // Clearing first matters because null fields are skipped below: without it, a reused
        // statement would keep the value bound for the previous entity instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column choose the key;
        // an id that is set is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 feeds the unique index; a null here is stored as NULL and never conflicts
        // with other rows.
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(12, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(13, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(14, question_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(16, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(17, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(18, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(19, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(20, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(21, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(22, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(23, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(24, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(25, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(27, is_case);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(28, chapter_disorder_id);
        }
 
        String chapter_disorder_title = entity.getChapter_disorder_title();
        if (chapter_disorder_title != null) {
            stmt.bindString(29, chapter_disorder_title);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(30, chapter_disorder_parent_id);
        }
 
        String chapter_disorder_parent_title = entity.getChapter_disorder_parent_title();
        if (chapter_disorder_parent_title != null) {
            stmt.bindString(31, chapter_disorder_parent_title);
        }
 
        String blanks_answer = entity.getBlanks_answer();
        if (blanks_answer != null) {
            stmt.bindString(32, blanks_answer);
        }
 
        // questionTiType, ordinal 32, binds at 33; together with parameter 2 it decides whether an
        // insert collides with an existing row.
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(33, questionTiType);
        }
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(34, materials_id);
        }
 
        // Last parameter, 35, matching the 35 columns of the table; adding a column means adding a
        // bind here and in the SQLiteStatement overload.
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(35, source);
        }
    }

    /**
     * Same mapping as the overload above, but on Android's SQLiteStatement; the two bodies must
     * stay identical, otherwise a row would be written differently depending on which statement
     * type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        // Resetting every parameter to NULL covers the fields skipped below because their value is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(11, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(12, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(13, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(14, question_type);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(16, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(17, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(18, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(19, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(20, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(21, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(22, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(23, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(24, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(25, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(26, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(27, is_case);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(28, chapter_disorder_id);
        }
 
        String chapter_disorder_title = entity.getChapter_disorder_title();
        if (chapter_disorder_title != null) {
            stmt.bindString(29, chapter_disorder_title);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(30, chapter_disorder_parent_id);
        }
 
        String chapter_disorder_parent_title = entity.getChapter_disorder_parent_title();
        if (chapter_disorder_parent_title != null) {
            stmt.bindString(31, chapter_disorder_parent_title);
        }
 
        String blanks_answer = entity.getBlanks_answer();
        if (blanks_answer != null) {
            stmt.bindString(32, blanks_answer);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(33, questionTiType);
        }
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(34, materials_id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(35, source);
        }
    }

    /**
     * Runs the base attachment first, then gives the entity this DAO's session, which is null if
     * the one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(QuestionBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key at offset, where this entity's columns start in the row; a NULL
     * column yields null without calling getLong on it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through its constructor, reading columns in table order; offset shifts
     * every read, e.g. with offset 3 the id comes from column 3 and source from column 37.
     */
    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Argument order must match QuestionBean's constructor parameter order; since everything
        // but id is a String, a swap would still compile and would put values into the wrong
        // fields.
        QuestionBean entity = new QuestionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_parent_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // answer
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // difficulty
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // media_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // question_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unit
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // syllabus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // restoren
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // explainn
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // is_high_test
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // recovery
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // number_number
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // media_url
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // media_img
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // chapter_title
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // chapter_parent_title
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // score
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // is_case
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // chapter_disorder_id
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chapter_disorder_title
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // chapter_disorder_parent_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // chapter_disorder_parent_title
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // blanks_answer
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // questionTiType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // materials_id
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // source
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including id, instead of creating
     * a new object; NULL columns set the field to null rather than keeping the old value.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_parent_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswer(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDifficulty(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMedia_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQuestion_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSyllabus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRestoren(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExplainn(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIs_high_test(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRecovery(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNumber_number(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMedia_url(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedia_img(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChapter_title(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setChapter_parent_title(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScore(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIs_case(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChapter_disorder_id(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChapter_disorder_title(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setChapter_disorder_parent_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setChapter_disorder_parent_title(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBlanks_answer(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setQuestionTiType(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMaterials_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSource(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * Called after an insert with SQLite's row id; because _id is INTEGER PRIMARY KEY, the row id
     * is the key, e.g. an entity inserted with id null and given row 42 ends with id 42 and 42 is
     * returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // Storing the id lets later updates and deletes of this same object address the row just
        // created.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity; otherwise returns the id, which stays null until the entity
     * is inserted or given one.
     */
    @Override
    public Long getKey(QuestionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; returns false while its id is null and true once an id is set.
     */
    @Override
    public boolean hasKey(QuestionBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "questionBeans" to-many relationship of ChapterBean. */
    public List<QuestionBean> _queryChapterBean_QuestionBeans(String chapter_id, String questionTiType) {
        // The lock ensures only one thread builds the shared query; the null values given to eq
        // only reserve parameter slots that setParameter fills below.
        synchronized (this) {
            if (chapterBean_QuestionBeansQuery == null) {
                QueryBuilder<QuestionBean> queryBuilder = queryBuilder();
                // The first where clause becomes parameter 0 and the second parameter 1; their
                // order must match the setParameter calls.
                queryBuilder.where(Properties.Chapter_id.eq(null));
                queryBuilder.where(Properties.QuestionTiType.eq(null));
                chapterBean_QuestionBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameters
        // here does not disturb other threads using the same cached query.
        Query<QuestionBean> query = chapterBean_QuestionBeansQuery.forCurrentThread();
        // Non-null arguments are compared with "=" on both columns, e.g. ("12","A") returns only
        // rows of chapter 12 whose QUESTION_TI_TYPE is A, and the indexes from createTable can
        // serve both filters.
        query.setParameter(0, chapter_id);
        query.setParameter(1, questionTiType);
        // Runs the query on each call and returns every matching entity as a list; the results
        // themselves are not cached here.
        return query.list();
    }

}
