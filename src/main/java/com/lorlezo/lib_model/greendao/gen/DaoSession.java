/*
 * Gives one unit of work its own DAO instance for each of the fourteen entities, built from
 * configurations cloned out of DaoMaster's shared map. Each clone gets a fresh identity scope of
 * the requested type, so cached entities are kept per session and never leak between sessions. The
 * DAOs are then registered against their entity classes, which lets the AbstractDaoSession base
 * route generic calls such as insert or load to the right DAO. clear empties every per-session
 * cache, and the getters give direct typed access to each DAO.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.course.VideoCacheBean;
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.RandQuestionBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity of the schema.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations; each holds this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig videoCacheBeanDaoConfig;
    private final DaoConfig videoSpeedOfProgressBeanDaoConfig;
    private final DaoConfig tiKuOnlineTabInfoDaoConfig;
    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig chapterYearListBeanDaoConfig;
    private final DaoConfig materialsBeanDaoConfig;
    private final DaoConfig onlineUserAnswerCacheBeanDaoConfig;
    private final DaoConfig optionBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig questionTypeBeanDaoConfig;
    private final DaoConfig randQuestionBeanDaoConfig;
    private final DaoConfig testCenterBeanDaoConfig;
    private final DaoConfig yearBeanDaoConfig;
    private final DaoConfig yearUnitBeanDaoConfig;
    /**
     * Built once in the constructor and reused for the session's whole life; every DAO shares the
     * session's database and caches.
     */
    private final VideoCacheBeanDao videoCacheBeanDao;
    private final VideoSpeedOfProgressBeanDao videoSpeedOfProgressBeanDao;
    private final TiKuOnlineTabInfoDao tiKuOnlineTabInfoDao;
    private final ChapterBeanDao chapterBeanDao;
    private final ChapterYearListBeanDao chapterYearListBeanDao;
    private final MaterialsBeanDao materialsBeanDao;
    private final OnlineUserAnswerCacheBeanDao onlineUserAnswerCacheBeanDao;
    private final OptionBeanDao optionBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuestionTypeBeanDao questionTypeBeanDao;
    private final RandQuestionBeanDao randQuestionBeanDao;
    private final TestCenterBeanDao testCenterBeanDao;
    private final YearBeanDao yearBeanDao;
    private final YearUnitBeanDao yearUnitBeanDao;

    /**
     * The map must hold a configuration for every DAO class read below, as DaoMaster's constructor
     * supplies; a missing entry makes get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base keeps db for transactions and for the generic entity methods reached through
        // registerDao.
        super(db);

        // Cloning keeps the master's configuration unchanged, so a second session does not share
        // this session's identity scope.
        videoCacheBeanDaoConfig = daoConfigMap.get(VideoCacheBeanDao.class).clone();
        // With type Session a cache of loaded entities is created on the copy; with None no cache
        // is kept and every read builds new objects.
        videoCacheBeanDaoConfig.initIdentityScope(type);

        videoSpeedOfProgressBeanDaoConfig = daoConfigMap.get(VideoSpeedOfProgressBeanDao.class).clone();
        videoSpeedOfProgressBeanDaoConfig.initIdentityScope(type);

        tiKuOnlineTabInfoDaoConfig = daoConfigMap.get(TiKuOnlineTabInfoDao.class).clone();
        tiKuOnlineTabInfoDaoConfig.initIdentityScope(type);

        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        chapterYearListBeanDaoConfig = daoConfigMap.get(ChapterYearListBeanDao.class).clone();
        chapterYearListBeanDaoConfig.initIdentityScope(type);

        materialsBeanDaoConfig = daoConfigMap.get(MaterialsBeanDao.class).clone();
        materialsBeanDaoConfig.initIdentityScope(type);

        onlineUserAnswerCacheBeanDaoConfig = daoConfigMap.get(OnlineUserAnswerCacheBeanDao.class).clone();
        onlineUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        optionBeanDaoConfig = daoConfigMap.get(OptionBeanDao.class).clone();
        optionBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        questionTypeBeanDaoConfig = daoConfigMap.get(QuestionTypeBeanDao.class).clone();
        questionTypeBeanDaoConfig.initIdentityScope(type);

        randQuestionBeanDaoConfig = daoConfigMap.get(RandQuestionBeanDao.class).clone();
        randQuestionBeanDaoConfig.initIdentityScope(type);

        testCenterBeanDaoConfig = daoConfigMap.get(TestCenterBeanDao.class).clone();
        testCenterBeanDaoConfig.initIdentityScope(type);

        yearBeanDaoConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearBeanDaoConfig.initIdentityScope(type);

        yearUnitBeanDaoConfig = daoConfigMap.get(YearUnitBeanDao.class).clone();
        yearUnitBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configurations are ready, and each gets this session so
        // it can reach the session's other DAOs and its database.
        videoCacheBeanDao = new VideoCacheBeanDao(videoCacheBeanDaoConfig, this);
        videoSpeedOfProgressBeanDao = new VideoSpeedOfProgressBeanDao(videoSpeedOfProgressBeanDaoConfig, this);
        tiKuOnlineTabInfoDao = new TiKuOnlineTabInfoDao(tiKuOnlineTabInfoDaoConfig, this);
        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        chapterYearListBeanDao = new ChapterYearListBeanDao(chapterYearListBeanDaoConfig, this);
        materialsBeanDao = new MaterialsBeanDao(materialsBeanDaoConfig, this);
        onlineUserAnswerCacheBeanDao = new OnlineUserAnswerCacheBeanDao(onlineUserAnswerCacheBeanDaoConfig, this);
        optionBeanDao = new OptionBeanDao(optionBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        questionTypeBeanDao = new QuestionTypeBeanDao(questionTypeBeanDaoConfig, this);
        randQuestionBeanDao = new RandQuestionBeanDao(randQuestionBeanDaoConfig, this);
        testCenterBeanDao = new TestCenterBeanDao(testCenterBeanDaoConfig, this);
        yearBeanDao = new YearBeanDao(yearBeanDaoConfig, this);
        yearUnitBeanDao = new YearUnitBeanDao(yearUnitBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base class can find the DAO from an entity's
        // type; an entity left unregistered cannot be used through the generic session methods.
        registerDao(VideoCacheBean.class, videoCacheBeanDao);
        registerDao(VideoSpeedOfProgressBean.class, videoSpeedOfProgressBeanDao);
        registerDao(TiKuOnlineTabInfo.class, tiKuOnlineTabInfoDao);
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(ChapterYearListBean.class, chapterYearListBeanDao);
        registerDao(MaterialsBean.class, materialsBeanDao);
        registerDao(OnlineUserAnswerCacheBean.class, onlineUserAnswerCacheBeanDao);
        registerDao(OptionBean.class, optionBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuestionTypeBean.class, questionTypeBeanDao);
        registerDao(RandQuestionBean.class, randQuestionBeanDao);
        registerDao(TestCenterBean.class, testCenterBeanDao);
        registerDao(YearBean.class, yearBeanDao);
        registerDao(YearUnitBean.class, yearUnitBeanDao);
    }
    
    /**
     * Drops every cached entity of this session without touching rows in the database; later loads
     * read fresh values from the tables, and objects already handed out are no longer the cached
     * instances.
     */
    public void clear() {
        videoCacheBeanDaoConfig.clearIdentityScope();
        videoSpeedOfProgressBeanDaoConfig.clearIdentityScope();
        tiKuOnlineTabInfoDaoConfig.clearIdentityScope();
        chapterBeanDaoConfig.clearIdentityScope();
        chapterYearListBeanDaoConfig.clearIdentityScope();
        materialsBeanDaoConfig.clearIdentityScope();
        onlineUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        optionBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        questionTypeBeanDaoConfig.clearIdentityScope();
        randQuestionBeanDaoConfig.clearIdentityScope();
        testCenterBeanDaoConfig.clearIdentityScope();
        yearBeanDaoConfig.clearIdentityScope();
        yearUnitBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, so every call gives the same DAO and the same
     * cache.
     */
    public VideoCacheBeanDao getVideoCacheBeanDao() {
        return videoCacheBeanDao;
    }

    public VideoSpeedOfProgressBeanDao getVideoSpeedOfProgressBeanDao() {
        return videoSpeedOfProgressBeanDao;
    }

    /**
     * Same single instance per session as the other getters; a new session is needed for a
     * separate cache.
     */
    public TiKuOnlineTabInfoDao getTiKuOnlineTabInfoDao() {
        return tiKuOnlineTabInfoDao;
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public ChapterYearListBeanDao getChapterYearListBeanDao() {
        return chapterYearListBeanDao;
    }

    public MaterialsBeanDao getMaterialsBeanDao() {
        return materialsBeanDao;
    }

    public OnlineUserAnswerCacheBeanDao getOnlineUserAnswerCacheBeanDao() {
        return onlineUserAnswerCacheBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuestionTypeBeanDao getQuestionTypeBeanDao() {
        return questionTypeBeanDao;
    }

    public RandQuestionBeanDao getRandQuestionBeanDao() {
        return randQuestionBeanDao;
    }

    public TestCenterBeanDao getTestCenterBeanDao() {
        return testCenterBeanDao;
    }

    public YearBeanDao getYearBeanDao() {
        return yearBeanDao;
    }

    /**
     * The last getter; each new entity needs its own field, configuration clone, registration,
     * clear line and getter like these.
     */
    public YearUnitBeanDao getYearUnitBeanDao() {
        return yearUnitBeanDao;
    }

}
