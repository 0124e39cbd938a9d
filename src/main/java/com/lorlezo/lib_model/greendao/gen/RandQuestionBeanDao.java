/*
 * Maps RandQuestionBean objects to a four-column SQLite table whose "_id" column is an
 * autoincrementing integer primary key. bindValues writes the fields into slots 1–4, and
 * readEntity reads them back from cursor columns offset to offset+3. After an insert,
 * updateKeyAfterInsert copies the row id that SQLite generated into the entity, and getKey and
 * hasKey then expose it. The Properties ordinals, the column order in createTable and these
 * indices must stay in step.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.RandQuestionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RAND_QUESTION_BEAN".
*/
public class RandQuestionBeanDao extends AbstractDao<RandQuestionBean, Long> {

    public static final String TABLENAME = "RAND_QUESTION_BEAN";

    /**
     * Properties of entity RandQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and it is stored in the column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Is_answer = new Property(1, String.class, "is_answer", false, "IS_ANSWER");
        public final static Property Answer_time = new Property(2, String.class, "answer_time", false, "ANSWER_TIME");
        public final static Property QuestionType = new Property(3, String.class, "questionType", false, "QUESTION_TYPE");
    }


    public RandQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RandQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite gives new rows ids above the largest id ever used, so ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"RAND_QUESTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_ANSWER\" TEXT," + // 1: is_answer
                "\"ANSWER_TIME\" TEXT," + // 2: answer_time
                "\"QUESTION_TYPE\" TEXT);"); // 3: questionType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RAND_QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RandQuestionBean entity) {
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which makes SQLite generate a new id for the INTEGER
        // PRIMARY KEY on insert. A non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String is_answer = entity.getIs_answer();
        if (is_answer != null) {
            stmt.bindString(2, is_answer);
        }
 
        String answer_time = entity.getAnswer_time();
        if (answer_time != null) {
            stmt.bindString(3, answer_time);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(4, questionType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RandQuestionBean entity) {
        // Same slot order as the DatabaseStatement overload; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String is_answer = entity.getIs_answer();
        if (is_answer != null) {
            stmt.bindString(2, is_answer);
        }
 
        String answer_time = entity.getAnswer_time();
        if (answer_time != null) {
            stmt.bindString(3, answer_time);
        }
 
        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(4, questionType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the entity's first column; NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RandQuestionBean readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and questionType from column 3; each NULL column
        // becomes null.
        RandQuestionBean entity = new RandQuestionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // is_answer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // questionType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RandQuestionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_answer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RandQuestionBean entity, long rowId) {
        // Writes the generated id back into the entity. For example, inserting an entity with a
        // null id into an empty table gives rowId 1, so later updates and deletes address row 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RandQuestionBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RandQuestionBean entity) {
        // An entity has a key once its id is set, either by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
