/*
 * Sets up the SQLite schema of fourteen greenDAO entity tables at schema version 11 and hands out
 * sessions over it. The constructor registers each DAO class with the AbstractDaoMaster base,
 * which builds the per-DAO configuration map that newSession passes on to DaoSession. OpenHelper
 * creates every table when the database file is new, while DevOpenHelper answers a version
 * increase by dropping and recreating every table, so stored rows are lost. The usual order is:
 * open a helper, take its writable database, wrap it in a DaoMaster, then call newSession.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version; raising it makes an existing database
     * file go through onUpgrade the next time it is opened, which under DevOpenHelper wipes all
     * tables.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding an entity means adding a line here, in dropAllTables, in the constructor's
        // registrations and in DaoSession, or its table or session DAO will be missing.
        VideoCacheBeanDao.createTable(db, ifNotExists);
        VideoSpeedOfProgressBeanDao.createTable(db, ifNotExists);
        TiKuOnlineTabInfoDao.createTable(db, ifNotExists);
        ChapterBeanDao.createTable(db, ifNotExists);
        ChapterYearListBeanDao.createTable(db, ifNotExists);
        MaterialsBeanDao.createTable(db, ifNotExists);
        OnlineUserAnswerCacheBeanDao.createTable(db, ifNotExists);
        OptionBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);
        QuestionTypeBeanDao.createTable(db, ifNotExists);
        RandQuestionBeanDao.createTable(db, ifNotExists);
        TestCenterBeanDao.createTable(db, ifNotExists);
        YearBeanDao.createTable(db, ifNotExists);
        YearUnitBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws, so callers unsure of the
        // current schema pass true, as DevOpenHelper does.
        VideoCacheBeanDao.dropTable(db, ifExists);
        VideoSpeedOfProgressBeanDao.dropTable(db, ifExists);
        TiKuOnlineTabInfoDao.dropTable(db, ifExists);
        ChapterBeanDao.dropTable(db, ifExists);
        ChapterYearListBeanDao.dropTable(db, ifExists);
        MaterialsBeanDao.dropTable(db, ifExists);
        OnlineUserAnswerCacheBeanDao.dropTable(db, ifExists);
        OptionBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);
        QuestionTypeBeanDao.dropTable(db, ifExists);
        RandQuestionBeanDao.dropTable(db, ifExists);
        TestCenterBeanDao.dropTable(db, ifExists);
        YearBeanDao.dropTable(db, ifExists);
        YearUnitBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which is the moment the helper's onCreate or
        // onUpgrade runs, so the tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // The returned session uses IdentityScopeType.Session, so entities are cached per session
        // until clear is called.
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database interface so both constructors share
        // one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that class to daoConfigMap; DaoSession calls
        // get(...).clone() on every one, so a class left out here makes session construction fail
        // with a NullPointerException.
        registerDaoClass(VideoCacheBeanDao.class);
        registerDaoClass(VideoSpeedOfProgressBeanDao.class);
        registerDaoClass(TiKuOnlineTabInfoDao.class);
        registerDaoClass(ChapterBeanDao.class);
        registerDaoClass(ChapterYearListBeanDao.class);
        registerDaoClass(MaterialsBeanDao.class);
        registerDaoClass(OnlineUserAnswerCacheBeanDao.class);
        registerDaoClass(OptionBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(QuestionTypeBeanDao.class);
        registerDaoClass(RandQuestionBeanDao.class);
        registerDaoClass(TestCenterBeanDao.class);
        registerDaoClass(YearBeanDao.class);
        registerDaoClass(YearUnitBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one cached object per key for each DAO, so repeated loads return the
        // same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None disables that caching, so every query builds fresh
        // objects.
        return new DaoSession(db, type, daoConfigMap);
    }
  
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file has no tables yet; false makes createTable fail
            // loudly rather than silently skip an existing table.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any upgrade, whatever the old and new versions, discards all rows; keeping data
            // across version changes needs a different OpenHelper subclass.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating right after the drop leaves the database at the new schema with empty
            // tables.
            onCreate(db);
        }
    }

}
