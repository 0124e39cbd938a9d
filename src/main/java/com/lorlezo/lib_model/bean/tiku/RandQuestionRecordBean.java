/*
 * Pairs a question_id with question_type, user_answer and chapter_parent_id, all strings, built
 * empty and filled by setters or built from all four at once; the class has no logic beyond its
 * accessors.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * 随机练习的题目bean
 */
public class RandQuestionRecordBean{
    public RandQuestionRecordBean() {
    }

    private String question_type;
    private String user_answer;
    private String question_id;
    private String chapter_parent_id;

    /**
     * Argument order is question_type, user_answer, question_id, chapter_parent_id; because all
     * four are Strings, swapped arguments still compile.
     */
    public RandQuestionRecordBean(String question_type, String user_answer, String question_id, String chapter_parent_id) {
        this.question_type = question_type;
        this.user_answer = user_answer;
        this.question_id = question_id;
        this.chapter_parent_id = chapter_parent_id;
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

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }
}
