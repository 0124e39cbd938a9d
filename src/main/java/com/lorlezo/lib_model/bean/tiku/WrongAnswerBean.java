/*
 * Holds a wrong-answer record: the question id and type, the last answer, a correctness flag, a
 * wrong_count, and the question's chapter, year, numbering, media and exam-flag fields. It is
 * built either from every field directly or by merging a WrongAnswerCacheBean with the matching
 * QuestionBean, in which case correctness is computed rather than stored. Unlike UserAnswerBean,
 * its getters return fields unchanged, including null. It does not override hashCode, so hashing
 * falls back to Object identity.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class WrongAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String answer;
    private String is_right;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String is_high_test;
    private String s_num;
    private String number_number;
    /**
     * Held as a String and copied as-is from the cache bean; nothing here parses or increments it.
     */
    private String wrong_count;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String media_id;
    private String is_case;
    private String type;
    private String unit;
    private String number;
    /**
     * The order puts chapter_id before chapter_parent_id, and is_high_test, s_num and
     * number_number after year; with twenty parameters, mostly Strings, a misplaced argument still
     * compiles, so each position must match its field.
     */
    public WrongAnswerBean(Long id, String question_id, String question_ti_type,
            String question_type, String answer, String is_right,
            String chapter_id, String chapter_parent_id, String year,
            String is_high_test, String s_num, String number_number,
            String wrong_count, String chapter_disorder_id,
            String chapter_disorder_parent_id, String media_id, String is_case,
            String type, String unit, String number) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.answer = answer;
        this.is_right = is_right;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.is_high_test = is_high_test;
        this.s_num = s_num;
        this.number_number = number_number;
        this.wrong_count = wrong_count;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.media_id = media_id;
        this.is_case = is_case;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }
    public WrongAnswerBean() {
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
    public String getChapter_id() {
        return this.chapter_id;
    }
    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
    public String getChapter_parent_id() {
        return this.chapter_parent_id;
    }
    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getS_num() {
        return this.s_num;
    }
    public void setS_num(String s_num) {
        this.s_num = s_num;
    }
    public String getNumber_number() {
        return this.number_number;
    }
    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }
    public String getWrong_count() {
        return this.wrong_count;
    }
    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }
    public String getQuestion_type() {
        return this.question_type;
    }
    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }
    public String getIs_high_test() {
        return this.is_high_test;
    }
    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }
    public String getChapter_disorder_id() {
        return this.chapter_disorder_id;
    }
    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }
    public String getChapter_disorder_parent_id() {
        return this.chapter_disorder_parent_id;
    }
    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }
    public String getMedia_id() {
        return this.media_id;
    }
    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
    public String getIs_case() {
        return this.is_case;
    }
    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }
    public String getUnit() {
        return this.unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getNumber() {
        return this.number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    /**
     * Merges a cached wrong answer with its question. question_id, answer and wrong_count come
     * from the cache bean, question_ti_type comes from the first argument, and the rest comes from
     * questionBean. id is never assigned and stays null even when the cache bean has one. Either
     * bean being null throws NullPointerException.
     */
    public WrongAnswerBean(String question_ti_type, WrongAnswerCacheBean wrongAnswerCacheBean, QuestionBean questionBean) {
        this.question_id = wrongAnswerCacheBean.getQuestion_id();
        this.question_ti_type = question_ti_type;
        this.answer = wrongAnswerCacheBean.getAnswer();
        // Uses an exact, case-sensitive string comparison. A cached "A" against a correct answer
        // of "A" gives "1", while "AB" against "A", or "a" against "A", gives "0". A null cached
        // answer throws NullPointerException, while a null question answer gives "0".
        this.is_right = wrongAnswerCacheBean.getAnswer().equals(questionBean.getAnswer()) ? "1" : "0";
        this.wrong_count = wrongAnswerCacheBean.getWrong_count();
        this.chapter_id = questionBean.getChapter_id();
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.year = questionBean.getYear();
        this.s_num = questionBean.getS_num();
        this.number_number = questionBean.getNumber_number();
        this.question_type = questionBean.getQuestion_type();
        this.is_high_test = questionBean.getIs_high_test();
        this.chapter_disorder_id = questionBean.getChapter_disorder_id();
        this.chapter_disorder_parent_id = questionBean.getChapter_disorder_parent_id();
        this.media_id = questionBean.getMedia_id();
        this.is_case = questionBean.getIs_case();
        this.type = questionBean.getType();
        this.unit = questionBean.getUnit();
        this.number = questionBean.getNumber();
    }
}
