/*
 * Keeps a slimmed copy of an answer record: id, question id, question type, the answer text and
 * the correctness flag. The copy constructor takes these five values from a UserAnswerBean, whose
 * user_answer becomes answer; the UserAnswerBean constructor that accepts this class reads back
 * only id, question_id and answer.
 */
package com.lorlezo.lib_model.bean.tiku;

public class UserAnswerCacheBean {
    private Long id;
    private String question_id;
    private String question_ti_type;
    private String answer;
    private String is_right;
    /**
     * A null bean throws NullPointerException. The bean's chapter, year, media and user fields are
     * not carried over, so they cannot be recovered from this copy.
     */
    public UserAnswerCacheBean(UserAnswerBean bean){
        this.id = bean.getId();
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestion_ti_type();
        this.answer = bean.getUser_answer();
        this.is_right = bean.getIs_right();
    }
    public UserAnswerCacheBean(Long id, String question_id,
            String question_ti_type, String answer, String is_right) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.answer = answer;
        this.is_right = is_right;
    }
    public UserAnswerCacheBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getQuestion_id() {
        return this.question_id;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public String getQuestion_ti_type() {
        return this.question_ti_type;
    }
    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }
    public String getAnswer() {
        return this.answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getIs_right() {
        return this.is_right;
    }
    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }
}
