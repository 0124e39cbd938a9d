/*
 * Groups several question-bank lists: chapters, years, test centres, disorder chapters, newer lock
 * lists for years and chapters, plus a single random-question object. Every field is a plain
 * reference with a getter and setter, and none is initialised, so any absent list stays null and
 * must be checked before iterating. YearBean entries held here need a DaoSession attached before
 * their lazy relation getters can load.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.List;

public class YearListBean {


  private List<ChapterLockBean> chapter;

  private List<YearBean> year;

  private List<TestCenterBean> test_center;

  private List<DisorderChapterBean> disorder_chapter;

  private List<LockYearBean> year_new;

  private List<LockChapterBean> chapter_new;

  /**
   * A single object rather than a list, and null when absent.
   */
  private RandQuestionBean rand_question;

  public RandQuestionBean getRand_question() {
    return rand_question;
  }

  public void setRand_question(RandQuestionBean rand_question) {
    this.rand_question = rand_question;
  }

  public List<ChapterLockBean> getChapter() {
    return chapter;
  }

  public void setChapter(List<ChapterLockBean> chapter) {
    this.chapter = chapter;
  }

  public List<YearBean> getYear() {
    return year;
  }

  public void setYear(List<YearBean> year) {
    this.year = year;
  }

  public List<TestCenterBean> getTest_center() {
    return test_center;
  }

  public void setTest_center(List<TestCenterBean> test_center) {
    this.test_center = test_center;
  }

  public List<DisorderChapterBean> getDisorder_chapter() {
    return disorder_chapter;
  }

  public void setDisorder_chapter(List<DisorderChapterBean> disorder_chapter) {
    this.disorder_chapter = disorder_chapter;
  }

  public List<LockYearBean> getYear_new() {
    return year_new;
  }

  public void setYear_new(List<LockYearBean> year_new) {
    this.year_new = year_new;
  }

  public List<LockChapterBean> getChapter_new() {
    return chapter_new;
  }

  public void setChapter_new(List<LockChapterBean> chapter_new) {
    this.chapter_new = chapter_new;
  }

}
