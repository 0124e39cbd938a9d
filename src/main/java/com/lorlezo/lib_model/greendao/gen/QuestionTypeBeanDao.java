/*
 * Maps QuestionTypeBean objects to and from a five-column SQLite table where every column is TEXT
 * and there is no primary key, using greenDAO's AbstractDao. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into statement slots 1–5, and the
 * two readEntity methods read them back from cursor columns offset to offset+4. The Properties
 * ordinals, the column order in createTable and these indices must therefore stay in step. The key
 * type is Void, so the key methods report no key. Two lazily built, cached queries fetch the rows
 * that match a year and question_ti_type, and optionally a unit.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "QUESTION_TYPE_BEAN".
*/
public class QuestionTypeBeanDao extends AbstractDao<QuestionTypeBean, Void> {

    public static final String TABLENAME = "QUESTION_TYPE_BEAN";

    /**
     * Properties of entity QuestionTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0–4 follow the column order in createTable and the cursor offsets in
         * readEntity. The fourth argument is false for every property, so none of them is a
         * primary key.
         */
        public final static Property Year = new Property(0, String.class, "year", false, "YEAR");
        public final static Property Question_type = new Property(1, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Question_ti_type = new Property(2, String.class, "question_ti_type", false, "QUESTION_TI_TYPE");
        public final static Property Question_score = new Property(3, String.class, "question_score", false, "QUESTION_SCORE");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
    }

    /**
     * Null until the first call of _queryYearBean_Question_type builds it under the DAO's lock. It
     * is reused on every call after that.
     */
    private Query<QuestionTypeBean> yearBean_Question_typeQuery;
    private Query<QuestionTypeBean> yearUnitBean_Question_typeQuery;

    public QuestionTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "QUESTION_TYPE_BEAN"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a key or constraint, so duplicate rows are accepted and every column may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_TYPE_BEAN\" (" + //
                "\"YEAR\" TEXT," + // 0: year
                "\"QUESTION_TYPE\" TEXT," + // 1: question_type
                "\"QUESTION_TI_TYPE\" TEXT," + // 2: question_ti_type
                "\"QUESTION_SCORE\" TEXT," + // 3: question_score
                "\"UNIT\" TEXT);"); // 4: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionTypeBean entity) {
        // Clearing first makes each slot skipped for a null field bind as NULL. Without it, a
        // reused statement would keep the value from the previously bound entity.
        stmt.clearBindings();
 
        // The slot is the property ordinal plus one because SQLite parameters start at 1; for
        // example, year has ordinal 0 and goes to slot 1.
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(2, question_type);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }
 
        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(4, question_score);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
    }

    /**
     * Gives the raw Android SQLiteStatement the same mapping as the DatabaseStatement overload, so
     * a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionTypeBean entity) {
        stmt.clearBindings();
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(2, question_type);
        }
 
        String question_ti_type = entity.getQuestion_ti_type();
        if (question_ti_type != null) {
            stmt.bindString(3, question_ti_type);
        }
 
        String question_score = entity.getQuestion_score();
        if (question_score != null) {
            stmt.bindString(4, question_score);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key type there is nothing to read, so rows have no identity the DAO can look
        // up.
        return null;
    }    

    @Override
    public QuestionTypeBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's first column sits in the cursor; with offset 3, year
        // comes from column 3 and unit from column 7. A NULL column becomes a null field.
        QuestionTypeBean entity = new QuestionTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // year
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_ti_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // unit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionTypeBean entity, int offset) {
        // Refills an existing instance instead of creating one, reading the same columns in the
        // same order as the constructor-based overload.
        entity.setYear(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_ti_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_score(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(QuestionTypeBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(QuestionTypeBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(QuestionTypeBean entity) {
        // Returns false for every entity, which matches getKey always returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of YearBean. */
    public List<QuestionTypeBean> _queryYearBean_Question_type(String year, String question_ti_type) {
        // The lock makes sure only one thread builds and assigns the shared query. Each eq(null)
        // placeholder becomes a parameter in the order the where calls are made: year is 0 and
        // question_ti_type is 1.
        synchronized (this) {
            if (yearBean_Question_typeQuery == null) {
                QueryBuilder<QuestionTypeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Year.eq(null));
                queryBuilder.where(Properties.Question_ti_type.eq(null));
                yearBean_Question_typeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so the setParameter calls
        // below don't clash with other threads using the same cached query.
        Query<QuestionTypeBean> query = yearBean_Question_typeQuery.forCurrentThread();
        query.setParameter(0, year);
        query.setParameter(1, question_ti_type);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of YearUnitBean. */
    public List<QuestionTypeBean> _queryYearUnitBean_Question_type(String year, String question_ti_type, String unit) {
        // Same lazy, locked build as the query above, with unit added as parameter 2.
        synchronized (this) {
            if (yearUnitBean_Question_typeQuery == null) {
                QueryBuilder<QuestionTypeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Year.eq(null));
                queryBuilder.where(Properties.Question_ti_type.eq(null));
                queryBuilder.where(Properties.Unit.eq(null));
                yearUnitBean_Question_typeQuery = queryBuilder.build();
            }
        }
        // Parameters 0 to 2 must be set in the same order as the where calls above.
        Query<QuestionTypeBean> query = yearUnitBean_Question_typeQuery.forCurrentThread();
        query.setParameter(0, year);
        query.setParameter(1, question_ti_type);
        query.setParameter(2, unit);
        return query.list();
    }

}
