/*
 * Keeps only the id, question id and question type of a collected question, a smaller Serializable
 * form of CollectionQuestionBean. It can be built from one of those beans or from raw values.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class CollectionQuestionCacheBean implements Serializable {
    /**
     * Fixed so serialized copies stay readable after recompiling while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public Long id;
    private String question_id;
    private String question_ti_type;

    public CollectionQuestionCacheBean(Long id, String question_id, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
    }

    public CollectionQuestionCacheBean() {
    }

    /**
     * Copies the three fields from bean, including a null id if the source has none. The bean must
     * be non-null.
     */
    public CollectionQuestionCacheBean(CollectionQuestionBean bean) {
        this.id = bean.getId();
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestion_ti_type();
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


}
