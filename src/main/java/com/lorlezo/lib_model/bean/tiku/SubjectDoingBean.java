/*
 * Marks where answering stopped, as a parent chapter, child chapter and question id triple.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * 答题日志Bean(做到哪道题了)
 */

public class SubjectDoingBean {
    private String chapter_parent_id;//父章节id
    private String chapter_id;//子章节id
    private String question_id;//题目id

    /**
     * Sets the whole position at once; the empty constructor below leaves all three ids null until
     * the setters fill them.
     */
    public SubjectDoingBean(String chapter_parent_id, String chapter_id, String question_id) {
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_id = chapter_id;
        this.question_id = question_id;
    }

    public SubjectDoingBean() {
    }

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
