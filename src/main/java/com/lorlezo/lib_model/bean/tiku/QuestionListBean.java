/*
 * Groups a time string with a list of QuestionBean entries under update and a list of DeleteBean
 * entries under delete, each carrying only a question_id; the lists are stored and returned as
 * given, and any of the three fields can be null.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.List;

public class QuestionListBean {

    private String time;
    private List<QuestionBean> update;
    private List<DeleteBean> delete;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<QuestionBean> getUpdate() {
        return update;
    }

    public void setUpdate(List<QuestionBean> update) {
        this.update = update;
    }

    public List<DeleteBean> getDelete() {
        return delete;
    }

    public void setDelete(List<DeleteBean> delete) {
        this.delete = delete;
    }

    /**
     * Static nested class, so it can be created without an enclosing QuestionListBean; its single
     * field has package access.
     */
    public static class DeleteBean {

        String question_id;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }
    }
}
