/*
 * Describes one chapter entry of a question bank, with progress counts, share texts and unlock
 * settings, and doubles as a greenDAO entity. The DAO layer attaches a session through
 * __setDaoSession. The lazy chapter_list lookup and the delete, refresh and update helpers depend
 * on that session, and on an instance that was never attached they throw DaoException. The child
 * ChapterYearListBean rows are looked up by this bean's chapter_id and cached until
 * resetChapter_list clears them.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.ChapterYearListBeanDao;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.TestCenterBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class TestCenterBean {
    /**
     * Cached to-many result. Null means not loaded yet, and getChapter_list fills it on the next
     * call.
     */
    private List<ChapterYearListBean> chapter_list;
    /**
     * Set together with myDao only by __setDaoSession; both stay null while the entity is
     * detached, which is what the DaoException checks below test for.
     */
    private transient DaoSession daoSession;
    private transient TestCenterBeanDao myDao;
    /**
     * Boxed Long, so it can hold null, unlike the primitive long.
     */
    private Long keyId;
    private String id;
    /**
     * Also the join value for chapter_list: getChapter_list queries child rows with it. After
     * changing it, call resetChapter_list or the cached list still belongs to the old chapter.
     */
    private String chapter_id;
    private String title;
    private String service_id;
    private String share_type;//分享类型
    private String share_desc;//分享说明（学员信息，图片分享）
    private String share_header;//分享标题（学员信息，图片分享）
    private String share_url;//分享地址（学员信息，图片分享）
    private String share_img;//分享大图
    private String sort;
    /**
     * Counts such as total_num, ready_num, wrong_ready_num and right_ready_num are held as text
     * and must be parsed before any arithmetic.
     */
    private String total_num;
    private String share_title;
    private String share_button;
    private String layer;
    private String ready_num;
    private String questionType;

    //******************解锁信息
    private String is_unlock;//是否解锁
    private String unlock_type;//解锁的状态
    //解锁信息
    private String unlock_img;//解锁弹窗的大图
    private String unlock_share_url;//解锁分享地址
    private String unlock_title;
    private String unlock_head;
    //好评
    private String praise_title_a;//好评引导
    private String praise_title_b;//好评引导
    //邀请码
    private String unlock_invite_num;//解锁的邀请码人数
    private String invite_num;//已邀请人数
    private String invite_url;//邀请活动地址
    //错题量
    private String wrong_ready_num;
    //已做题量
    private String right_ready_num;

    private String down_time;
    private String wx_num;

    /**
     * Takes every stored column in order but neither chapter_list nor the session. An instance
     * built this way is detached until __setDaoSession is called, and its list is fetched lazily.
     */
    public TestCenterBean(Long keyId, String id, String chapter_id, String title,
            String service_id, String share_type, String share_desc,
            String share_header, String share_url, String share_img, String sort,
            String total_num, String share_title, String share_button, String layer,
            String ready_num, String questionType, String is_unlock,
            String unlock_type, String unlock_img, String unlock_share_url,
            String unlock_title, String unlock_head, String praise_title_a,
            String praise_title_b, String unlock_invite_num, String invite_num,
            String invite_url, String wrong_ready_num, String right_ready_num,
            String down_time, String wx_num) {
        this.keyId = keyId;
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.service_id = service_id;
        this.share_type = share_type;
        this.share_desc = share_desc;
        this.share_header = share_header;
        this.share_url = share_url;
        this.share_img = share_img;
        this.sort = sort;
        this.total_num = total_num;
        this.share_title = share_title;
        this.share_button = share_button;
        this.layer = layer;
        this.ready_num = ready_num;
        this.questionType = questionType;
        this.is_unlock = is_unlock;
        this.unlock_type = unlock_type;
        this.unlock_img = unlock_img;
        this.unlock_share_url = unlock_share_url;
        this.unlock_title = unlock_title;
        this.unlock_head = unlock_head;
        this.praise_title_a = praise_title_a;
        this.praise_title_b = praise_title_b;
        this.unlock_invite_num = unlock_invite_num;
        this.invite_num = invite_num;
        this.invite_url = invite_url;
        this.wrong_ready_num = wrong_ready_num;
        this.right_ready_num = right_ready_num;
        this.down_time = down_time;
        this.wx_num = wx_num;
    }

    /**
     * Leaves every field null and the entity detached, so the relation and DAO helpers throw until
     * a session is attached.
     */
    public TestCenterBean() {
    }

    public Long getKeyId() {
        return this.keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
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

    public String getService_id() {
        return this.service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getIs_unlock() {
        return this.is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getShare_type() {
        return this.share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_desc() {
        return this.share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_header() {
        return this.share_header;
    }

    public void setShare_header(String share_header) {
        this.share_header = share_header;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return this.share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTotal_num() {
        return this.total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getShare_title() {
        return this.share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_button() {
        return this.share_button;
    }

    public void setShare_button(String share_button) {
        this.share_button = share_button;
    }

    public String getLayer() {
        return this.layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getReady_num() {
        return this.ready_num;
    }

    public void setReady_num(String ready_num) {
        this.ready_num = ready_num;
    }

    public String getUnlock_type() {
        return this.unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_img() {
        return this.unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getUnlock_share_url() {
        return this.unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    public String getUnlock_title() {
        return this.unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    public String getUnlock_head() {
        return this.unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
    }

    public String getPraise_title_a() {
        return this.praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return this.praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }

    public String getDown_time() {
        return this.down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getWx_num() {
        return this.wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterYearListBean> getChapter_list() {
        // The first null check runs without the lock, so a list that is already loaded is returned
        // without synchronizing.
        if (chapter_list == null) {
            final DaoSession daoSession = this.daoSession;
            // With no cached list and no session there is nothing to query through, so a detached
            // entity throws instead of returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterYearListBeanDao targetDao = daoSession.getChapterYearListBeanDao();
            // The query runs outside the lock, so two threads can both query at once. The re-check
            // below keeps whichever result is stored first and drops the other.
            List<ChapterYearListBean> chapter_listNew = targetDao
                    ._queryTestCenterBean_Chapter_list(chapter_id);
            synchronized (this) {
                // Re-checks under the lock so that a list stored by another thread in the meantime
                // is not replaced. For example, if thread A stores its result first, thread B's
                // result is discarded and both callers return A's list.
                if (chapter_list == null) {
                    chapter_list = chapter_listNew;
                }
            }
        }
        return chapter_list;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChapter_list() {
        // Synchronized on the same monitor as the store in getChapter_list, so a reset cannot
        // interleave with that assignment. The next get queries again, which needs an attached
        // session.
        chapter_list = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A detached instance has no DAO. This check raises DaoException before myDao would be
        // dereferenced.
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
        // Reloads this entity's columns from its stored row and overwrites the in-memory field
        // values.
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
        // Writes the current field values to the stored row through the attached DAO; any edits
        // made to fields before this call are what get saved.
        myDao.update(this);
    }

    public String getQuestionType() {
        return this.questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. Both the session and myDao become null, after which
        // delete, refresh, update and an uncached getChapter_list throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTestCenterBeanDao() : null;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getWrong_ready_num() {
        return wrong_ready_num;
    }

    public void setWrong_ready_num(String wrong_ready_num) {
        this.wrong_ready_num = wrong_ready_num;
    }

    public String getRight_ready_num() {
        return right_ready_num;
    }

    public void setRight_ready_num(String right_ready_num) {
        this.right_ready_num = right_ready_num;
    }
}
