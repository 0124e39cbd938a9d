/*
 * Holds a Long id with the strings is_answer, answer_time and questionType, filled either by the
 * four-argument constructor or by setters after the empty constructor.
 */
package com.lorlezo.lib_model.bean.tiku;

public class RandQuestionBean {

    /**
     * Boxed Long, so it is null until set, and code that unboxes getId must check for that first.
     */
    private Long id;
    private String is_answer;
    private String answer_time;
    private String questionType;

    public RandQuestionBean(Long id, String is_answer, String answer_time,String questionType) {
        this.id = id;
        this.is_answer = is_answer;
        this.answer_time = answer_time;
        this.questionType = questionType;
    }

    public RandQuestionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
