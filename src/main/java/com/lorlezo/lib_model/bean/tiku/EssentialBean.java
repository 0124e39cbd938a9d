/*
 * Holds one serializable record of identifiers, titles, answers, counts and flags, read and
 * written through plain getters and setters. Nearly every value is a String, counts included, so
 * callers parse them and get null for anything never set; is_right alone starts at "0".
 * getNew_title is the one accessor with logic: it turns "&&" into "<br/>" and keeps the result in
 * the field. Two getter/setter pairs share section_title, and the nested NumBean list pairs a
 * question_id with a number.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes page_img and num; since page_img has an open element
 * type, that list and each of its elements must themselves be Serializable or writing the object
 * fails.
 */
public class EssentialBean implements Serializable {
    /**
     * 下拉题库关键词查找搜索到
     */
    private boolean isFind;
    /**
     * Defaults to false; read through isRecord and written through setRecord.
     */
    private boolean isRecord;
    private String answer2;
    private String user_answer;
    /**
     * Starts as "0" rather than null, so getIs_right returns "0" until setIs_right replaces it;
     * setIs_right(null) removes that default.
     */
    private String is_right = "0";

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * 试卷名字
     */
    private String section_title;

    /**
     * Reads the same section_title field as getSection_Title; the two pairs differ only in letter
     * case, so a value set through either is seen by both.
     */
    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public boolean isFind() {
        return isFind;
    }

    public void setFind(boolean find) {
        isFind = find;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    /**
     * May hold "&&" as a separator; setNew_title stores it raw and only getNew_title rewrites it.
     */
    private String new_title;

    /**
     * Replaces every "&&" with "<br/>" and writes the result back, so the field changes on the
     * first read: "A&&B" becomes "A<br/>B", and later reads find no "&&" and return it as is.
     * Matching runs left to right, so "A&&&B" yields "A<br/>&B". Null passes through as null.
     */
    public String getNew_title() {
        if (new_title != null && new_title.contains("&&")) {
            new_title = new_title.replace("&&", "<br/>");
        }
        return new_title;
    }

    /**
     * Stores the text unchanged; the next getNew_title converts any "&&" again.
     */
    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    private String point_id;
    private String cate_id;
    private String chapter_id;
    private String cate_name;
    private String chapter_name;
    private String section_id;
    private String night_title_answer;
    private String night_title;
    private String page_num;
    private String title_img;
    private String difficulty;
    /**
     * Counts such as this one are Strings, not numbers, so callers must parse them and handle null
     * or non-numeric text.
     */
    private String comment_count;
    private String is_coll;
    private String s_num;
    private String user_right_count;
    private String user_wrong_count;
    private String right_count;
    private String wrong_count;
    private String collect_count;
    private String s_right;
    private String is_note;
    private String is_comment;
    /**
     * Element type is open, so callers must cast what they take out.
     */
    private List<?> page_img;
    /**
     * Entries pair a question id with a number; null until setNum is called.
     */
    private List<NumBean> num;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    /**
     * Second accessor pair for section_title, matching getSection_title except for the capital T.
     */
    public String getSection_Title() {
        return section_title;
    }

    public void setSection_Title(String section_Title) {
        this.section_title = section_Title;
    }

    public String getNight_title_answer() {
        return night_title_answer;
    }

    public void setNight_title_answer(String night_title_answer) {
        this.night_title_answer = night_title_answer;
    }

    public String getNight_title() {
        return night_title;
    }

    public void setNight_title(String night_title) {
        this.night_title = night_title;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    /**
     * Returns "0" unless setIs_right has been called.
     */
    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public List<?> getPage_img() {
        return page_img;
    }

    public void setPage_img(List<?> page_img) {
        this.page_img = page_img;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<NumBean> getNum() {
        return num;
    }

    public void setNum(List<NumBean> num) {
        this.num = num;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getUser_right_count() {
        return user_right_count;
    }

    public void setUser_right_count(String user_right_count) {
        this.user_right_count = user_right_count;
    }

    public String getUser_wrong_count() {
        return user_wrong_count;
    }

    public void setUser_wrong_count(String user_wrong_count) {
        this.user_wrong_count = user_wrong_count;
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

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getS_right() {
        return s_right;
    }

    public void setS_right(String s_right) {
        this.s_right = s_right;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    /**
     * Static nested, so it can be built without an EssentialBean; Serializable, so the num list
     * can be serialized along with its parent.
     */
    public static class NumBean implements Serializable {
        private String question_id;
        private String number;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
