/*
 * Maps a question-bank chapter to a greenDAO entity whose questions are read lazily through the
 * session that attached it. The DAO calls __setDaoSession when it loads or inserts the entity.
 * Until then daoSession and myDao are null, and getQuestionBeans, delete, refresh and update throw
 * DaoException. The question list is fetched once and cached, and resetQuestionBeans clears the
 * cache so the next read queries again.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A chapter of a question bank, stored in table CHAPTER_BEAN. Its questions (questionBeans) are
 * the QuestionBean rows with the same chapter_id and questionTiType, loaded on first access.
 */
public class ChapterBean {
    private Long id;
    private String chapter_id;
    private String title;
    /**
     * Part of the join key together with chapter_id. Two chapters with the same chapter_id but
     * different types therefore get different questions.
     */
    private String questionTiType;
    /**
     * Cache for the relation; null means it has not been loaded yet.
     */
    private List<QuestionBean> questionBeans;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ChapterBeanDao myDao;

    /**
     * Sets the stored columns only; the entity stays detached until the DAO attaches it.
     */
    public ChapterBean(Long id, String chapter_id, String title, String questionTiType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.questionTiType = questionTiType;
    }

    public ChapterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionTiType() {
        return this.questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<QuestionBean> getQuestionBeans() {
        // The query runs outside the lock, so two threads can both query. The synchronized recheck
        // keeps the first result and drops the other.
        if (questionBeans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionBeanDao targetDao = daoSession.getQuestionBeanDao();
            // Uses chapter_id and questionTiType as they are at this moment. Changing them later
            // leaves the cached list unchanged until resetQuestionBeans is called.
            List<QuestionBean> questionBeansNew = targetDao._queryChapterBean_QuestionBeans(chapter_id, questionTiType);
            synchronized (this) {
                if (questionBeans == null) {
                    questionBeans = questionBeansNew;
                }
            }
        }
        return questionBeans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQuestionBeans() {
        questionBeans = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the database row, overwriting unsaved changes held in memory.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the entity operations throw
        // again.
        myDao = daoSession != null ? daoSession.getChapterBeanDao() : null;
    }
}
