/*
 * Gathers counters for one question: the overall right, wrong, comment and collect counts, whether
 * a note exists, and the current user's own right and wrong counts. The user's own counts can be
 * set as plain strings or taken from a SelfCountBean. The second constructor and setAnswer unpack
 * that bean into self_right_count and self_wrong_count. All counts are strings, so callers parse
 * them before doing arithmetic.
 */
package com.lorlezo.lib_model.bean.tiku;

public class CountBean {
    private Long id;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private SelfCountBean answer;
    private String question_ti_type;
    private String question_id;
    private String self_right_count;
    private String self_wrong_count;
    private String is_note;
    private String collect_count;
    private String right_count;
    private String wrong_count;
    private String comment_count;

    /**
     * Takes the user's own counts directly as strings and leaves answer null. Note that the
     * argument order puts self_wrong_count before self_right_count.
     */
    public CountBean(Long id, String question_id, String is_note, String right_count, String wrong_count, String comment_count, String collect_count, String self_wrong_count, String self_right_count, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.is_note = is_note;
        this.right_count = right_count;
        this.wrong_count = wrong_count;
        this.comment_count = comment_count;
        this.collect_count = collect_count;
        this.self_wrong_count = self_wrong_count;
        this.self_right_count = self_right_count;
        this.question_ti_type = question_ti_type;
    }

    /**
     * Unpacks answer into self_right_count and self_wrong_count at construction, so those strings
     * reflect that object only as it is at this moment. Unlike with setAnswer, answer must be
     * non-null here, because its getters are called without a check.
     */
    public CountBean(Long id, String question_id, String is_note, String right_count, String wrong_count, String comment_count, String collect_count, SelfCountBean answer, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.is_note = is_note;
        this.right_count = right_count;
        this.wrong_count = wrong_count;
        this.comment_count = comment_count;
        this.collect_count = collect_count;
        this.answer = answer;
        this.self_right_count = answer.getRight_count();
        this.self_wrong_count = answer.getWrong_count();
        this.question_ti_type = question_ti_type;
    }

    public CountBean() {
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getSelf_wrong_count() {
        return self_wrong_count;
    }

    public void setSelf_wrong_count(String self_wrong_count) {
        this.self_wrong_count = self_wrong_count;
    }

    public String getSelf_right_count() {
        return self_right_count;
    }

    public void setSelf_right_count(String self_right_count) {
        this.self_right_count = self_right_count;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public SelfCountBean getAnswer() {
        return answer;
    }

    /**
     * On a non-null answer, stores it and copies its right and wrong counts into the self fields.
     * On null, sets both self counts to "0" but keeps whatever answer was held before. For
     * example, after a SelfCountBean with right count "3", setAnswer(null) makes
     * getSelf_right_count return "0" while getAnswer still returns the old object with "3".
     */
    public void setAnswer(SelfCountBean answer) {
        if (answer != null) {
            this.answer = answer;
            this.self_right_count = answer.getRight_count();
            this.self_wrong_count = answer.getWrong_count();
        } else {
            this.self_right_count = "0";
            this.self_wrong_count = "0";
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCollect_count() {
        return this.collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

}
