package com.lorlezo.lib_model.bean.tiku;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.QuestionTypeBeanDao;
import com.lorlezo.lib_model.greendao.gen.YearUnitBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Child row under a YearItemBean in the expandable list and also an entity with a lazily loaded
 * question_type relation.
 */
public class YearUnitBean implements Serializable,MultiItemEntity {

  /**
   * Fixed UID, so changing fields keeps older serialized data loadable only while types stay
   * compatible.
   */
  private static final long serialVersionUID = -5360660473121297000L;
  private Long id;
  private String year; //年份    2018
  private String question_ti_type; // 模拟考试 联系巩固      MNSJ  LXGG
  private String unit_title; // 模拟考试 联系巩固    阶段联系 阶段巩固
  private String unit;  //  1、2、3、4、5....
  private String answer_title; // 答案 第一场 第二场
  private String answer_number;
  private String duration;// 答题时长
  private String test_title;
  private String test_paper;// 答案  1ABCD  2ABCD
  private String score_txt;
  /**
   * Counters are left out of the full constructor and default to 0.
   */
  private long question_num;//试题数量
  private long answer_num;//答题历史
  private long note_num;//我的笔记
  /**
   * Null means not yet loaded and is filled on first getQuestion_type() call.
   */
  private List<QuestionTypeBean> question_type;

  /**
   * Row constructor; counters and the question_type list are not set here.
   */
  public YearUnitBean(Long id, String year, String question_ti_type, String unit_title,
      String unit, String answer_title, String answer_number, String duration,
      String test_title, String test_paper, String score_txt) {
    this.id = id;
    this.year = year;
    this.question_ti_type = question_ti_type;
    this.unit_title = unit_title;
    this.unit = unit;
    this.answer_title = answer_title;
    this.answer_number = answer_number;
    this.duration = duration;
    this.test_title = test_title;
    this.test_paper = test_paper;
    this.score_txt = score_txt;
  }


  public YearUnitBean() {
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

  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public String getQuestion_ti_type() {
    return question_ti_type;
  }

  public void setQuestion_ti_type(String question_ti_type) {
    this.question_ti_type = question_ti_type;
  }

  public String getUnit_title() {
    return unit_title;
  }

  public void setUnit_title(String unit_title) {
    this.unit_title = unit_title;
  }

  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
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

  public String getTest_paper() {
    return test_paper;
  }

  public void setTest_paper(String test_paper) {
    this.test_paper = test_paper;
  }

  public String getScore_txt() {
    return score_txt;
  }

  public void setScore_txt(String score_txt) {
    this.score_txt = score_txt;
  }



  /**
   * To-many relationship, resolved on first access (and after reset).
   * Changes to to-many relations are not persisted, make changes to the target entity.
   */
  public List<QuestionTypeBean> getQuestion_type() {
    // Query runs unlocked; concurrent first calls may query twice, but only one result is stored.
    if (question_type == null) {
      final DaoSession daoSession = this.daoSession;
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      QuestionTypeBeanDao targetDao = daoSession.getQuestionTypeBeanDao();
      List<QuestionTypeBean> question_typeNew = targetDao
          ._queryYearUnitBean_Question_type(year, question_ti_type, unit);
      synchronized (this) {
        // A second check under the lock keeps the first stored list.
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
    question_type = null;
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // A null session clears myDao too, detaching the entity for delete, refresh and update.
    myDao = daoSession != null ? daoSession.getYearUnitBeanDao() : null;
  }

  /** Used to resolve relations */
  private transient DaoSession daoSession;

  /** Used for active entity operations. */
  private transient YearUnitBeanDao myDao;

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
  public void delete() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
  public void refresh() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
  public void update() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }


    @Override
  public int getItemType() {
    // Type 2 must differ from YearItemBean's 1 so the adapter renders these as child rows.
    return 2;
  }
}
