/*
 * Holds year, question_type, question_ti_type, question_score and unit, all as strings, with
 * accessors and no other logic. It can be built in one call with the five-argument constructor, or
 * built empty and filled through setters.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class QuestionTypeBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as these five fields
     * stay compatible.
     */
    private static final long serialVersionUID = -5360660473121297068L;
    private String year;
    private String question_type;
    private String question_ti_type;
    private String question_score;
    private String unit;

    /**
     * Arguments follow field order; question_score is kept as text, so a caller that needs a
     * number has to parse it.
     */
    public QuestionTypeBean(String year, String question_type, String question_ti_type, String question_score, String unit) {
        this.year = year;
        this.question_type = question_type;
        this.question_ti_type = question_ti_type;
        this.question_score = question_score;
        this.unit = unit;
    }

    public QuestionTypeBean() {
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getQuestion_score() {
        return question_score;
    }

    public void setQuestion_score(String question_score) {
        this.question_score = question_score;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
