/*
 * Stores one chapter or year entry of a question list with its progress counters, keyed by a
 * nullable Long id. Every counter and flag is kept as a String, so sums or comparisons need
 * parsing first, for example Integer.parseInt on total_num and ready_num. Values come either from
 * the thirteen-argument constructor or from setters after the empty one.
 */
package com.lorlezo.lib_model.bean.tiku;

public class ChapterYearListBean {

    /**
     * Boxed Long so an entry can exist without an id; it stays null after the empty constructor.
     */
    private Long id;

    private String chapter_id;
    private String cate_id;
    private String title;
    private String type;
    /**
     * Counter fields held as strings; no method here checks that they are numeric or compares one
     * with another.
     */
    private String total_num;
    private String ready_num;
    private String questionType;
    private String is_unlock;
    private String service_id;
    private String right_num;
    private String wrong_ready_num;
    private String right_ready_num;
    /**
     * Assigns the arguments positionally in field order. Because every argument except the id is a
     * String, a count passed in the wrong slot still compiles, so callers must follow this order
     * exactly.
     */
    public ChapterYearListBean(Long id, String chapter_id, String cate_id,
            String title, String type, String total_num, String ready_num,
            String questionType, String is_unlock, String service_id,
            String right_num, String wrong_ready_num, String right_ready_num) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.cate_id = cate_id;
        this.title = title;
        this.type = type;
        this.total_num = total_num;
        this.ready_num = ready_num;
        this.questionType = questionType;
        this.is_unlock = is_unlock;
        this.service_id = service_id;
        this.right_num = right_num;
        this.wrong_ready_num = wrong_ready_num;
        this.right_ready_num = right_ready_num;
    }
    /**
     * Leaves all fields null so setters can fill them one by one.
     */
    public ChapterYearListBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getChapter_id() {
        return this.chapter_id;
    }
    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
    public String getCate_id() {
        return this.cate_id;
    }
    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getTotal_num() {
        return this.total_num;
    }
    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
    public String getReady_num() {
        return this.ready_num;
    }
    public void setReady_num(String ready_num) {
        this.ready_num = ready_num;
    }
    public String getQuestionType() {
        return this.questionType;
    }
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
    public String getIs_unlock() {
        return this.is_unlock;
    }
    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }
    public String getService_id() {
        return this.service_id;
    }
    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
    public String getRight_num() {
        return this.right_num;
    }
    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }
    /**
     * Each getter returns the stored string unchanged, including null when the field was never
     * set.
     */
    public String getWrong_ready_num() {
        return this.wrong_ready_num;
    }
    public void setWrong_ready_num(String wrong_ready_num) {
        this.wrong_ready_num = wrong_ready_num;
    }
    public String getRight_ready_num() {
        return this.right_ready_num;
    }
    public void setRight_ready_num(String right_ready_num) {
        this.right_ready_num = right_ready_num;
    }


}
