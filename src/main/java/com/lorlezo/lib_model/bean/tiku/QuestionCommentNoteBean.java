/*
 * Carries a question_id with three string fields, is_comment, is_note and is_coll, through plain
 * getters and setters with no other logic; each field starts null and changes only through its
 * setter.
 */
package com.lorlezo.lib_model.bean.tiku;

public class QuestionCommentNoteBean {
    private String question_id;
    private String is_comment;
    private String is_note;
    private String is_coll;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }
}
