/*
 * Holds a Long type and three strings, answer_time, record_str and ctime, set either all at once
 * by the four-argument constructor or one at a time through setters after the empty constructor.
 */
package com.lorlezo.lib_model.bean.tiku;

public class QuestionRecordBean {
    /**
     * Boxed Long, so it is null after the empty constructor, and a caller that unboxes getType
     * must handle that case.
     */
    private Long type;
    private String answer_time;
    private String record_str;
    private String ctime;

    public QuestionRecordBean(Long type, String answer_time, String record_str, String ctime) {
        this.type = type;
        this.answer_time = answer_time;
        this.record_str = record_str;
        this.ctime = ctime;
    }

    public QuestionRecordBean() {
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getRecord_str() {
        return record_str;
    }

    public void setRecord_str(String record_str) {
        this.record_str = record_str;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
