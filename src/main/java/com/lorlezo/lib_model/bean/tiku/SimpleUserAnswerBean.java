/*
 * Carries one answered question in a compact, serializable form, flattening the question's type,
 * chapter, year and unit next to the user's answer and correctness flag. Three constructors fill
 * it from different sources: a cached answer plus context passed separately, a full question bean
 * plus the user and database type, or a stored answer bean copied field by field. Only the last
 * sets every field. The first leaves user_id, dbType and number_number null, and the second leaves
 * is_right null.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class SimpleUserAnswerBean implements Serializable {
    /**
     * Fixed serial version id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 5555555555L;
    /**
     * Only question_id and the answer come from the cache bean; every other value comes from the
     * caller's arguments, and bean must not be null or the first line throws.
     */
    public SimpleUserAnswerBean(UserAnswerCacheBean bean, String question_type, String is_right, String chapter_parent_id, String chapter_id, String year, String unit) {
        this.question_id = bean.getQuestion_id();
        this.question_type = question_type;
        this.user_answer = bean.getAnswer();
        this.is_right = is_right;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_id = chapter_id;
        this.year = year;
        this.unit = unit;
    }

    /**
     * The answer text is taken from the argument, not from the question bean. Correctness is not
     * known here and stays null until setIs_right is called.
     */
    public SimpleUserAnswerBean(String user_id, String dbType, String user_answer, QuestionBean bean) {
        this.user_id = user_id;
        this.dbType = dbType;
        this.user_answer = user_answer;
        this.question_id = bean.getQuestion_id();
        this.question_type = bean.getQuestion_type();
        this.chapter_parent_id = bean.getChapter_parent_id();
        this.chapter_id = bean.getChapter_id();
        this.year = bean.getYear();
        this.number_number = bean.getNumber_number();
        this.unit = bean.getUnit();
    }

    /**
     * Copies all eleven fields from the stored answer bean, so this is the only constructor that
     * yields a complete snapshot including user_id and dbType.
     */
    public SimpleUserAnswerBean(UserAnswerBean bean) {
        this.question_id = bean.getQuestion_id();
        this.question_type = bean.getQuestion_type();
        this.user_answer = bean.getUser_answer();
        this.is_right = bean.getIs_right();
        this.question_type = bean.getQuestion_type();
        this.chapter_parent_id = bean.getChapter_parent_id();
        this.chapter_id = bean.getChapter_id();
        this.year = bean.getYear();
        this.number_number = bean.getNumber_number();
        this.dbType = bean.getDbType();
        this.user_id = bean.getUser_id();
        this.unit = bean.getUnit();
    }

    /**
     * Every field is a String, including flags and numbers such as is_right and year. Comparisons
     * are textual, and any arithmetic needs parsing first.
     */
    private String question_id;
    private String question_type;
    private String user_answer;
    private String is_right;
    private String chapter_parent_id;
    private String chapter_id;
    private String number_number;
    private String year;
    private String dbType;
    private String user_id;
    private String unit;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
