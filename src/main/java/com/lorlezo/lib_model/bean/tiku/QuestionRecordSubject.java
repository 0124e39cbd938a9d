/*
 * Carries a question_id with its chapter_id and chapter_parent_id as plain strings; the only
 * constructor takes no arguments, so values arrive through setters and stay null until then, and
 * unlike QuestionBean no getter maps null to "".
 */
package com.lorlezo.lib_model.bean.tiku;

public class QuestionRecordSubject{
    public QuestionRecordSubject() {
    }

    private String question_id;
    private String chapter_id;
    private String chapter_parent_id;

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
