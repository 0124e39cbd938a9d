/*
 * Holds one year's entry of a question bank as a greenDAO entity. It carries plain string fields,
 * four counters and two lists that load lazily from the database. getQuestion_type and
 * getChapter_list query their target DAOs by year and questionTiKuType the first time they find
 * their list null, then cache the result. That query needs a DaoSession attached through
 * __setDaoSession first, and the reset methods clear the cache so the next get queries again.
 * delete, refresh and update forward to the entity's own DAO and throw DaoException while no
 * session is attached.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.QuestionTypeBeanDao;
import com.lorlezo.lib_model.greendao.gen.YearBeanDao;
import com.lorlezo.lib_model.greendao.gen.YearUnitBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class YearBean implements Serializable {

  /**
   * Fixes the serialized form. The DaoSession and DAO fields are transient, so a deserialized copy
   * arrives detached: its lazy getters throw for any list not yet loaded, and delete, refresh and
   * update throw, until __setDaoSession is called again.
   */
  private static final long serialVersionUID = 1853229303097557924L;
  private Long id;
  private String year_id;
  private String year; // 2017
  private String bg_img;
  private String type; //1301
  private String share_year;
  private String alert_title;
  private String alert_content;
  private String share_title;
  private String share_content;
  private String share_img;
  private String is_unlock; //0未解锁 1解锁
  private String unlock_type; //1分享 2钱
  private String unlock_title;
  private String unlock_head;
  private String unlock_img;
  private String unlock_share_url;
  private String service_id;
  private String invite_url;
  private String invite_num;
  private String unlock_invite_num;
  private String praise_title_a;
  private String praise_title_b;
  /**
   * Together with year, this is the key both lazy relation queries pass to the target DAOs.
   * Changing either one after a list is cached leaves that list stale until the matching reset
   * method runs.
   */
  private String questionTiKuType;//MNZT 模拟考试
  private String test_paper;//答案试卷 ,模拟考试试卷信息
  private String duration; //答题时长
  private String test_title;
  private String answer_title;//答案：1ABCD 2ABCD
  private String answer_number;
  /**
   * The four long counters are primitives, so they start at 0 and neither constructor sets them;
   * they change only through their setters.
   */
  private long question_num;//试题数量
  private long answer_num;//答题历史
  private long note_num;//我的笔记
  private long right_num;//正确数目
  private String down_time;
  private String wx_num;//微信客服号
  /**
   * Null means not loaded yet; getQuestion_type fills it on first access, and no setter exists for
   * it.
   */
  private List<QuestionTypeBean> question_type;
  /**
   * Returned as is by getYear_unit with no lazy loading, and nothing in this class assigns it.
   */
  private  List<YearUnitBean> year_unit;
  /**
   * Shared cache behind getChapter_list, setChapter_list and getUnitList; null means the next
   * getChapter_list call queries the database.
   */
  private  List<YearUnitBean> chapter_list;
  /**
   * Plain holder with no database relation; it is set and read only through its own accessors.
   */
  private List<QuestionBean> questionBeans;

  /**
   * Sets id and every string field; the counters stay 0 and all lists stay null, so relation lists
   * load lazily later.
   */
  public YearBean(Long id, String year_id, String year, String bg_img, String type,
      String share_year, String alert_title, String alert_content, String share_title,
      String share_content, String share_img, String is_unlock, String unlock_type,
      String unlock_title, String unlock_head, String unlock_img, String unlock_share_url,
      String service_id, String invite_url, String invite_num, String unlock_invite_num,
      String praise_title_a, String praise_title_b, String questionTiKuType, String test_paper,
      String duration, String test_title, String answer_title, String answer_number,
      String down_time, String wx_num) {
    this.id = id;
    this.year_id = year_id;
    this.year = year;
    this.bg_img = bg_img;
    this.type = type;
    this.share_year = share_year;
    this.alert_title = alert_title;
    this.alert_content = alert_content;
    this.share_title = share_title;
    this.share_content = share_content;
    this.share_img = share_img;
    this.is_unlock = is_unlock;
    this.unlock_type = unlock_type;
    this.unlock_title = unlock_title;
    this.unlock_head = unlock_head;
    this.unlock_img = unlock_img;
    this.unlock_share_url = unlock_share_url;
    this.service_id = service_id;
    this.invite_url = invite_url;
    this.invite_num = invite_num;
    this.unlock_invite_num = unlock_invite_num;
    this.praise_title_a = praise_title_a;
    this.praise_title_b = praise_title_b;
    this.questionTiKuType = questionTiKuType;
    this.test_paper = test_paper;
    this.duration = duration;
    this.test_title = test_title;
    this.answer_title = answer_title;
    this.answer_number = answer_number;
    this.down_time = down_time;
    this.wx_num = wx_num;
  }

  /**
   * Leaves every field at its default: null strings and lists, zero counters and no DaoSession, so
   * the entity starts detached.
   */
  public YearBean() {
  }


  public long getNote_num() {
    return note_num;
  }

  public void setNote_num(long note_num) {
    this.note_num = note_num;
  }

  public long getAnswer_num() {
    return answer_num;
  }

  public void setAnswer_num(long answer_num) {
    this.answer_num = answer_num;
  }

  public List<QuestionBean> getQuestionBeans() {
    return questionBeans;
  }

  public void setQuestionBeans(List<QuestionBean> questionBeans) {
    this.questionBeans = questionBeans;
  }

  public long getQuestion_num() {
    return question_num;
  }

  public void setQuestion_num(long question_num) {
    this.question_num = question_num;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getYear_id() {
    return year_id;
  }

  public void setYear_id(String year_id) {
    this.year_id = year_id;
  }

  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public String getBg_img() {
    return bg_img;
  }

  public void setBg_img(String bg_img) {
    this.bg_img = bg_img;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getShare_year() {
    return share_year;
  }

  public void setShare_year(String share_year) {
    this.share_year = share_year;
  }

  public String getAlert_title() {
    return alert_title;
  }

  public void setAlert_title(String alert_title) {
    this.alert_title = alert_title;
  }

  public String getAlert_content() {
    return alert_content;
  }

  public void setAlert_content(String alert_content) {
    this.alert_content = alert_content;
  }

  public String getShare_title() {
    return share_title;
  }

  public void setShare_title(String share_title) {
    this.share_title = share_title;
  }

  public String getShare_content() {
    return share_content;
  }

  public void setShare_content(String share_content) {
    this.share_content = share_content;
  }

  public String getShare_img() {
    return share_img;
  }

  public void setShare_img(String share_img) {
    this.share_img = share_img;
  }

  public String getIs_unlock() {
    return is_unlock;
  }

  public void setIs_unlock(String is_unlock) {
    this.is_unlock = is_unlock;
  }

  public String getUnlock_type() {
    return unlock_type;
  }

  public void setUnlock_type(String unlock_type) {
    this.unlock_type = unlock_type;
  }

  public String getUnlock_title() {
    return unlock_title;
  }

  public void setUnlock_title(String unlock_title) {
    this.unlock_title = unlock_title;
  }

  public String getUnlock_head() {
    return unlock_head;
  }

  public void setUnlock_head(String unlock_head) {
    this.unlock_head = unlock_head;
  }

  public String getUnlock_img() {
    return unlock_img;
  }

  public void setUnlock_img(String unlock_img) {
    this.unlock_img = unlock_img;
  }

  public String getUnlock_share_url() {
    return unlock_share_url;
  }

  public void setUnlock_share_url(String unlock_share_url) {
    this.unlock_share_url = unlock_share_url;
  }

  public String getService_id() {
    return service_id;
  }

  public void setService_id(String service_id) {
    this.service_id = service_id;
  }

  public String getInvite_url() {
    return invite_url;
  }

  public void setInvite_url(String invite_url) {
    this.invite_url = invite_url;
  }

  public String getInvite_num() {
    return invite_num;
  }

  public void setInvite_num(String invite_num) {
    this.invite_num = invite_num;
  }

  public String getUnlock_invite_num() {
    return unlock_invite_num;
  }

  public void setUnlock_invite_num(String unlock_invite_num) {
    this.unlock_invite_num = unlock_invite_num;
  }

  public String getPraise_title_a() {
    return praise_title_a;
  }

  public void setPraise_title_a(String praise_title_a) {
    this.praise_title_a = praise_title_a;
  }

  public String getPraise_title_b() {
    return praise_title_b;
  }

  public void setPraise_title_b(String praise_title_b) {
    this.praise_title_b = praise_title_b;
  }

  public String getQuestionTiKuType() {
    return questionTiKuType;
  }

  public void setQuestionTiKuType(String questionTiKuType) {
    this.questionTiKuType = questionTiKuType;
  }

  public long getRight_num() {
    return right_num;
  }

  public void setRight_num(long right_num) {
    this.right_num = right_num;
  }

  public String getDown_time() {
    return down_time;
  }

  public void setDown_time(String down_time) {
    this.down_time = down_time;
  }

  public String getWx_num() {
    return wx_num;
  }

  public void setWx_num(String wx_num) {
    this.wx_num = wx_num;
  }

  /** Used to resolve relations */
  private transient DaoSession daoSession;

  /** Used for active entity operations. */
  private transient YearBeanDao myDao;

  /**
   * To-many relationship, resolved on first access (and after reset).
   * Changes to to-many relations are not persisted, make changes to the target entity.
   */
  public List<QuestionTypeBean> getQuestion_type() {
    // Once the list is loaded it is returned without touching the session, so the detached check
    // below applies only to an unloaded list.
    if (question_type == null) {
      // Copied into a local so that a concurrent __setDaoSession(null) cannot change it between
      // the null check and the use.
      final DaoSession daoSession = this.daoSession;
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      QuestionTypeBeanDao targetDao = daoSession.getQuestionTypeBeanDao();
      // The query runs outside the lock, so two threads that both see null can both query the
      // database.
      List<QuestionTypeBean> question_typeNew = targetDao
          ._queryYearBean_Question_type(year, questionTiKuType);
      // The recheck under the lock keeps the first list stored; a later concurrent result is
      // dropped, so all callers share one list instance.
      synchronized (this) {
        if (question_type == null) {
          question_type = question_typeNew;
        }
      }
    }
    return question_type;
  }

  /**
   * Resets a to-many relationship, making the next get call to query for a fresh result.
   */
  public synchronized void resetQuestion_type() {
    // Synchronized on the same monitor as the store in getQuestion_type, so a reset cannot
    // interleave with that store.
    question_type = null;
  }


  public String getTest_paper() {
    return test_paper;
  }

  public void setTest_paper(String test_paper) {
    this.test_paper = test_paper;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getTest_title() {
    return test_title;
  }

  public void setTest_title(String test_title) {
    this.test_title = test_title;
  }

  public String getAnswer_title() {
    return answer_title;
  }

  public void setAnswer_title(String answer_title) {
    this.answer_title = answer_title;
  }

  public String getAnswer_number() {
    return answer_number;
  }

  public void setAnswer_number(String answer_number) {
    this.answer_number = answer_number;
  }


  /**
   * To-many relationship, resolved on first access (and after reset).
   * Changes to to-many relations are not persisted, make changes to the target entity.
   */
  public List<YearUnitBean> getChapter_list() {
    // Same lazy pattern as getQuestion_type, but a list passed to setChapter_list also counts as
    // loaded and suppresses the query.
    if (chapter_list == null) {
      final DaoSession daoSession = this.daoSession;
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      YearUnitBeanDao targetDao = daoSession.getYearUnitBeanDao();
      // Looks up chapter rows through YearUnitBeanDao using this entry's year and
      // questionTiKuType.
      List<YearUnitBean> chapter_listNew = targetDao
          ._queryYearBean_Chapter_list(year, questionTiKuType);
      synchronized (this) {
        if (chapter_list == null) {
          chapter_list = chapter_listNew;
        }
      }
    }
    return chapter_list;
  }

  /**
   * Not synchronized, unlike the reset. Passing null makes the next getChapter_list call query
   * again.
   */
  public void setChapter_list(List<YearUnitBean> chapter_list) {
    this.chapter_list = chapter_list;
  }


  public  List<YearUnitBean> getUnitList(){
    // Returns the cached field directly without lazy loading or a session check. It is null until
    // getChapter_list or setChapter_list has filled it.
    return chapter_list;
  }

  /**
   * Clears the cache under the same monitor as the store in getChapter_list.
   */
  public synchronized void resetChapter_list() {
    chapter_list = null;
  }


  public List<YearUnitBean> getYear_unit() {
    // Returns the raw field without querying, so callers must handle null.
    return year_unit;
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // A null session also clears myDao, which detaches the entity for delete, refresh and update
    // as well as for loading unloaded lists.
    myDao = daoSession != null ? daoSession.getYearBeanDao() : null;
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
  public void delete() {
    // Each active operation checks myDao first, so calling it before __setDaoSession, or after
    // passing null, throws instead of touching the database.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
  public void refresh() {
    // refresh reloads this object's fields from the row with the same key.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
  public void update() {
    // Writes the current field values back to the row with the same key.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }


}
