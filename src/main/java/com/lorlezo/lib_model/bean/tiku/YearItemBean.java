/*
 * Represents a year row in an expandable list for the BaseRecyclerViewAdapterHelper library. It
 * extends AbstractExpandableItem with YearUnitBean children and reports item type 1 and level 1.
 * It also carries a year label, a count and two lists, and nothing here copies yearUnitBeans into
 * the expandable children.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class YearItemBean extends AbstractExpandableItem<YearUnitBean> implements
    MultiItemEntity,Serializable {

  private static final long serialVersionUID = 1L;



  private String year;

  private int number;

  private List<QuestionTypeBean> question_type;

  private List<YearUnitBean> yearUnitBeans;




  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public YearItemBean() {
  }

  public YearItemBean(String year, int number)
  {
    this.year = year;
    this.number = number;
  }


  public List<QuestionTypeBean> getQuestion_type() {
    return question_type;
  }

  public void setQuestion_type(List<QuestionTypeBean> question_type) {
    this.question_type = question_type;
  }

  public List<YearUnitBean> getYearUnitBeans() {
    return yearUnitBeans;
  }

  public void setYearUnitBeans(List<YearUnitBean> yearUnitBeans) {
    this.yearUnitBeans = yearUnitBeans;
  }

  @Override
  public int getItemType() {
    // Type 1 marks year rows while YearUnitBean reports 2, so an adapter can tell the two row
    // kinds apart.
    return 1;
  }

  @Override
  public int getLevel() {
    return 1;
  }
}
