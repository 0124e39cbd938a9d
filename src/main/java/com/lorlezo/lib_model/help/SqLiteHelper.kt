/*
 * Hands out greenDAO DAOs that all come from one DaoSession, so every caller works on the same
 * session over lorlezo.db, and the first call of any getter opens the database file on the calling
 * thread.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.greendao.gen.DaoMaster
import com.lorlezo.lib_model.greendao.gen.DaoSession
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao

/**
 * The app's local database (greenDAO schema of DaoMaster), opened on first use.
 * DevOpenHelper drops and re-creates all tables when the schema version changes.
 */
object SqLiteHelper {
    private const val DB_NAME = "lorlezo.db"

    /**
     * Built once, on first access, from BaseApplication.context(); every later call reuses this
     * session.
     */
    private val daoSession: DaoSession by lazy {
        DaoMaster(DaoMaster.DevOpenHelper(BaseApplication.context(), DB_NAME).writableDb).newSession()
    }

    /**
     * The property's JVM getter is already named getVideoCacheBeanDao, so the function below needs
     * another JVM name; Java code calling getVideoCacheBeanDao() reaches this getter.
     */
    val videoCacheBeanDao: VideoCacheBeanDao
        get() = daoSession.videoCacheBeanDao

    // The getX() form most callers use for the property above.
    @JvmName("videoCacheBeanDaoOf") fun getVideoCacheBeanDao() = videoCacheBeanDao

    fun getVideoSpeedOfProgressDao(): VideoSpeedOfProgressBeanDao = daoSession.videoSpeedOfProgressBeanDao

    fun getTiKuOnlineDao(): TiKuOnlineTabInfoDao = daoSession.tiKuOnlineTabInfoDao

    fun getTiKuOnlineDaoSession(): DaoSession = daoSession
}
