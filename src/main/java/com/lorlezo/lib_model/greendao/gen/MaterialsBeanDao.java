/*
 * Maps MaterialsBean objects to rows of the MATERIALS_BEAN table, which has three nullable text
 * columns and no primary key. createTable and dropTable shape the schema for DaoMaster, the
 * bindValues pair writes an entity's fields into statement parameters 1 to 3, and the readEntity
 * pair reads the same three columns back from a cursor starting at a given offset. The column
 * order in the CREATE statement, the Properties ordinals, the bind positions and the cursor
 * offsets must all stay aligned. Because the key type is Void, every key method returns null or
 * false, and uniqueness comes only from the unique index on MATERIALS_ID.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.MaterialsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MATERIALS_BEAN".
*/
public class MaterialsBeanDao extends AbstractDao<MaterialsBean, Void> {

    public static final String TABLENAME = "MATERIALS_BEAN";

    /**
     * Properties of entity MaterialsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind position 1; the false flag marks that no
         * column here is a primary key.
         */
        public final static Property Materials_id = new Property(0, String.class, "materials_id", false, "MATERIALS_ID");
        public final static Property Materials_title = new Property(1, String.class, "materials_title", false, "MATERIALS_TITLE");
        public final static Property Materials_title_img_url = new Property(2, String.class, "materials_title_img_url", false, "MATERIALS_TITLE_IMG_URL");
    }


    public MaterialsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MaterialsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index; with ifNotExists false a second call throws
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIALS_BEAN\" (" +
                "\"MATERIALS_ID\" TEXT," + // 0: materials_id
                "\"MATERIALS_TITLE\" TEXT," + // 1: materials_title
                "\"MATERIALS_TITLE_IMG_URL\" TEXT);"); // 2: materials_title_img_url
        // SQLite treats NULLs as distinct in a unique index, so many rows may have a null
        // MATERIALS_ID, while two rows with the same non-null id make an insert fail with a
        // constraint error and make insertOrReplace replace the older row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MATERIALS_BEAN_MATERIALS_ID_DESC ON \"MATERIALS_BEAN\"" +
                " (\"MATERIALS_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIALS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialsBean entity) {
        // Clearing first matters because the statement is reused; a null field is skipped below
        // and would otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            // SQLite parameters count from 1 while Property ordinals start at 0, so materials_id
            // is ordinal 0 but position 1.
            stmt.bindString(1, materials_id);
        }
 
        String materials_title = entity.getMaterials_title();
        if (materials_title != null) {
            stmt.bindString(2, materials_title);
        }
 
        String materials_title_img_url = entity.getMaterials_title_img_url();
        if (materials_title_img_url != null) {
            stmt.bindString(3, materials_title_img_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialsBean entity) {
        // The raw SQLiteStatement twin of the method above; both must bind the same positions in
        // the same way.
        stmt.clearBindings();
 
        String materials_id = entity.getMaterials_id();
        if (materials_id != null) {
            stmt.bindString(1, materials_id);
        }
 
        String materials_title = entity.getMaterials_title();
        if (materials_title != null) {
            stmt.bindString(2, materials_title);
        }
 
        String materials_title_img_url = entity.getMaterials_title_img_url();
        if (materials_title_img_url != null) {
            stmt.bindString(3, materials_title_img_url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read; any entity cache then has nothing to index
        // by.
        return null;
    }    

    @Override
    public MaterialsBean readEntity(Cursor cursor, int offset) {
        // Offsets assume the three columns sit consecutively from offset in CREATE order; for
        // example, with offset 4, title is read from column 5 and the image URL from column 6.
        MaterialsBean entity = new MaterialsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // materials_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // materials_title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // materials_title_img_url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MaterialsBean entity, int offset) {
        // Fills an existing object in place, using the same column layout as the constructor call
        // above.
        entity.setMaterials_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaterials_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaterials_title_img_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(MaterialsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MaterialsBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(MaterialsBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
