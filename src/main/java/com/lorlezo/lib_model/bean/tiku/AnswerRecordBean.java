/*
 * Records one user's answer to one question as strings: who answered, what they answered, which
 * store type it belongs to, and where the question sits by chapter, year and number. It can be
 * filled from raw values, from a QuestionBean plus the user-specific parts, or field by field
 * after the empty constructor.
 */
package com.lorlezo.lib_model.bean.tiku;

public class AnswerRecordBean {
    private String question_type;
    private String chapter_id;
    private String dbType;
    private String number_number;//  题号
    private String user_answer;//  问题答案
    private String year;//  年份
    private String question_id;// 问题ID
    private String user_id;//  用户ID
    private String chapter_parent_id;
    /**
     * Takes every field as-is, in the order question type, chapter, store type, number, answer,
     * year, question id, user id, parent chapter. Swapping two string arguments still compiles, so
     * callers must match this order exactly.
     */
    public AnswerRecordBean(String question_type, String chapter_id,
                            String dbType, String number_number, String user_answer, String year, String question_id, String user_id, String chapter_parent_id) {
        this.question_type = question_type;
        this.chapter_id = chapter_id;
        this.dbType = dbType;
        this.number_number = number_number;
        this.user_answer = user_answer;
        this.year = year;
        this.question_id = question_id;
        this.user_id = user_id;
        this.chapter_parent_id = chapter_parent_id;
    }

    /**
     * Copies question type, chapter, number, year, question id and parent chapter from the given
     * QuestionBean at construction time, so later changes to that bean are not reflected here. The
     * bean must be non-null because a getter is called on it for each of those fields.
     */
    public AnswerRecordBean(String user_answer, String user_id,
                            String dbType, QuestionBean bean) {
        this.user_answer = user_answer;
        this.dbType = dbType;
        this.user_id = user_id;
        this.question_type =bean.getQuestion_type();
        this.chapter_id =bean.getChapter_id();
        this.number_number =bean.getNumber_number();
        this.year =bean.getYear();
        this.question_id =bean.getQuestion_id();
        this.chapter_parent_id =bean.getChapter_parent_id();
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public AnswerRecordBean() {
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }
}
