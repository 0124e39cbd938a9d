/*
 * Pairs a year with a question id as a plain mutable holder. The no-argument constructor leaves
 * both null, and nothing here checks or links either value.
 */
package com.lorlezo.lib_model.bean.tiku;

public class YearDoingBean {

  private String year;
  private String question_id;

  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public String getQuestion_id() {
    return question_id;
  }

  public void setQuestion_id(String question_id) {
    this.question_id = question_id;
  }

  public YearDoingBean(String year, String question_id) {
    this.year = year;
    this.question_id = question_id;
  }

  public YearDoingBean() {
  }
}
