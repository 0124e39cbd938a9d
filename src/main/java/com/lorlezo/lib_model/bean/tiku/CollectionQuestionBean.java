/*
 * Describes one collected question with its type, chapter placement, year, numbering and media. It
 * is Serializable so it can be passed or stored as a whole object. It is built either by copying
 * from a QuestionBean or through the eighteen-argument constructor, which also takes a database
 * id. Getters and setters are plain stores with no validation, and flags such as is_case stay
 * strings.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class CollectionQuestionBean implements Serializable {
    /**
     * A fixed version number keeps serialized objects matching this class after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public as well as exposed through getId and setId, so it can be written directly. It is a
     * boxed Long, so null means no id has been assigned.
     */
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String is_high_test;
    private String is_case;
    private String is_34et;
    private String s_num;
    private String number_number;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    /**
     * Primitive int that no constructor sets, so it is 0 until setIsCollect is called.
     */
    private int isCollect;
    private String media_id;
    private String type;
    private String unit;
    private String number;

    /**
     * Copies sixteen question fields from bean at construction time, mapping getQuestionTiType to
     * question_ti_type. It does not touch id, is_34et or isCollect, so id and is_34et stay null
     * and isCollect stays 0. The bean must not be null because every value comes from a getter
     * call on it.
     */
    public CollectionQuestionBean(QuestionBean bean) {
        this.question_id = bean.getQuestion_id();
        this.question_ti_type = bean.getQuestionTiType();
        this.question_type = bean.getQuestion_type();
        this.chapter_id = bean.getChapter_id();
        this.chapter_parent_id = bean.getChapter_parent_id();
        this.year = bean.getYear();
        this.is_high_test = bean.getIs_high_test();
        this.s_num = bean.getS_num();
        this.number_number = bean.getNumber_number();
        this.chapter_disorder_id = bean.getChapter_disorder_id();
        this.chapter_disorder_parent_id = bean.getChapter_disorder_parent_id();
        this.is_case = bean.getIs_case();
        this.media_id =  bean.getMedia_id();
        this.type = bean.getType();
        this.unit = bean.getUnit();
        this.number = bean.getNumber();

    }

    /**
     * Leaves every reference field null and isCollect at 0 for setters to fill.
     */
    public CollectionQuestionBean() {
    }

    /**
     * Assigns each argument to the field of the same name. It has no isCollect parameter, so that
     * value stays 0 here too. Every parameter except id is a String, so argument order must match
     * the signature exactly.
     */
    public CollectionQuestionBean(Long id, String question_id, String question_ti_type,
            String question_type, String chapter_id, String chapter_parent_id, String year,
            String is_high_test, String is_case, String is_34et, String s_num, String number_number,
            String chapter_disorder_id, String chapter_disorder_parent_id, String media_id,
            String type, String unit, String number) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.is_high_test = is_high_test;
        this.is_case = is_case;
        this.is_34et = is_34et;
        this.s_num = s_num;
        this.number_number = number_number;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.media_id = media_id;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIs_high_test() {
        return is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getIs_34et() {
        return is_34et;
    }

    public void setIs_34et(String is_34et) {
        this.is_34et = is_34et;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getChapter_disorder_id() {
        return chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * number and number_number are separate fields, and the copying constructor fills each from
     * its own QuestionBean getter.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
