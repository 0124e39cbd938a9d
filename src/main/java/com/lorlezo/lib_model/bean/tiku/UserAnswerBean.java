/*
 * Holds one answer record for a question, with the question's chapter, year, media and numbering
 * fields stored beside the chosen answer and its correctness flag. Three constructors fill it from
 * different sources: a UserAnswerCacheBean plus loose values, every stored field passed directly,
 * or a user id, db type and answer joined with a QuestionBean. Each constructor leaves some fields
 * null, so readers cannot assume every field is set. hashCode looks only at question_id and
 * question_ti_type, so records for the same question and type hash alike whatever answer they
 * hold.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.os.Build;

import java.io.Serializable;
import java.util.Objects;

/**
 * @Description 当前指定登录用户随机做题，顺序做题自己的数据
 */
public class UserAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String user_answer;
    private String is_right;
    private String chapter_parent_id;
    private String chapter_id;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String year;
    private String media_id;
    private String type;
    private String unit;
    private String number;
    /**
     * Starts as an empty string, but every constructor except the no-argument one overwrites it,
     * possibly with null; getIs_case maps null back to "".
     */
    private String is_case = "";

    /**
     * dbType, user_id and number_number are set only by the QuestionBean constructor or their
     * setters; the other constructors leave them null.
     */
    private String dbType;
    private String user_id;
    private String number_number;

    public UserAnswerBean() {
    }

    /**
     * Takes id, question_id and the answer from the cache bean and everything else from the
     * arguments, so the cache bean's own question_ti_type and is_right are not used. user_id,
     * dbType and number_number stay null, and a null cache bean throws NullPointerException.
     */
    public UserAnswerBean(UserAnswerCacheBean userAnswerCacheBean, String question_ti_type, String question_type, String is_right, String chapter_parent_id, String chapter_id, String chapter_disorder_id, String chapter_disorder_parent_id, String year, String media_id, String is_case, String type, String unit, String number) {
        this.id = userAnswerCacheBean.getId();
        this.question_id = userAnswerCacheBean.getQuestion_id();
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.user_answer = userAnswerCacheBean.getAnswer();
        this.is_right = is_right;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_id = chapter_id;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.year = year;
        this.media_id = media_id;
        this.is_case = is_case;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }
    /**
     * chapter_id comes before chapter_parent_id here, the reverse of the cache-bean constructor;
     * swapping those two all-String arguments silently mixes up the chapter levels.
     */
    public UserAnswerBean(Long id, String question_id, String question_ti_type,
            String question_type, String user_answer, String is_right,
            String chapter_id, String chapter_parent_id,
            String chapter_disorder_id, String chapter_disorder_parent_id,
            String year, String media_id, String is_case, String type,
            String unit, String number) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.user_answer = user_answer;
        this.is_right = is_right;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.year = year;
        this.media_id = media_id;
        this.is_case = is_case;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }
    /**
     * Copies question metadata from questionBean, including number_number, which the other
     * constructors do not set. id and is_right stay null until their setters are called, and a
     * null questionBean throws NullPointerException.
     */
    public UserAnswerBean(String user_id, String dbType, String user_answer, QuestionBean questionBean) {
        this.user_id = user_id;
        this.dbType = dbType;
        this.user_answer = user_answer;
        this.question_id = questionBean.getQuestion_id();
        this.question_ti_type = questionBean.getQuestionTiType();
        this.question_type = questionBean.getQuestion_type();
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.chapter_id = questionBean.getChapter_id();
        this.year = questionBean.getYear();
        this.number_number = questionBean.getNumber_number();
        this.chapter_disorder_id = questionBean.getChapter_disorder_id();
        this.chapter_disorder_parent_id = questionBean.getChapter_disorder_parent_id();
        this.media_id = questionBean.getMedia_id();
        this.is_case = questionBean.getIs_case();
        this.type = questionBean.getType();
        this.unit = questionBean.getUnit();
        this.number = questionBean.getNumber();
    }
    /**
     * Combines only question_id and question_ti_type, ignoring the answer and chapter fields.
     * Which formula runs depends on the device's SDK level, which does not change while the
     * process runs, so hashes stay consistent within one run.
     */
    @Override
    public int hashCode() {
        // Objects.hash computes 31*(31+h(question_id))+h(question_ti_type), treating null as 0, so
        // with both fields null it yields 961.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(question_id, question_ti_type);
        }
        // Fallback for SDK levels below KITKAT, where java.util.Objects is not available. It omits
        // the starting seed of 1, so its result is always 961 lower than the branch above; for
        // example, with both fields null it returns 0 rather than 961.
        return (question_id == null ? 0 : question_id.hashCode()) * 31
                + (question_ti_type == null ? 0 : question_ti_type.hashCode());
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
    public String getQuestion_type() {
        return this.question_type;
    }
    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }
    public String getUser_answer() {
        return this.user_answer;
    }
    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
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
    /**
     * Substitutes "" for a null chapter_parent_id, unlike getChapter_id, so callers comparing or
     * concatenating this value need no null check.
     */
    public String getChapter_parent_id() {
        return this.chapter_parent_id == null ? "" : this.chapter_parent_id;
    }
    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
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
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getNumber_number() {
        return this.number_number;
    }
    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }
    public String getDbType() {
        return this.dbType;
    }
    public void setDbType(String dbType) {
        this.dbType = dbType;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getMedia_id() {
        return this.media_id;
    }
    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
    /**
     * Applies the same null-to-empty substitution, because the constructors may store null despite
     * the "" initializer.
     */
    public String getIs_case() {
        return this.is_case == null ? "" : this.is_case;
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
}
