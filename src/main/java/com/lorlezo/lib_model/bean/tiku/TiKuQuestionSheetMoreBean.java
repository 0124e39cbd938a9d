/*
 * Carries one question sheet's data as a Serializable object. Every field is a String with no
 * default, including ids, counts, flags and times, so each getter returns null until its setter
 * runs. Any parsing of numbers or times is left to the reader. The class has only the implicit
 * no-arg constructor and getter/setter pairs that store and return values unchanged.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class TiKuQuestionSheetMoreBean implements Serializable {
    /**
     * Fixed at 1L. Changing this number makes instances serialized before the change fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of the fields is transient, so default serialization writes all of them.
     */
    private String sheet_id;
    private String sheet_title;
    private String sheet_type;
    private String user_id;

    private String desc;

    private String tags_img_url;

    /**
     * The is_ fields hold flags as text rather than booleans, so checking one compares strings,
     * and null means it was never set.
     */
    private String is_recom;

    private String is_level;

    private String is_pay;

    private String service_id;

    private String sort;

    /**
     * This and the cache_ counts below are strings. Integer.parseInt on them throws
     * NumberFormatException for null, empty or non-digit text.
     */
    private String comment_count;

    /**
     * img_url and img_url_1 are independent: setting one does not fill the other.
     */
    private String img_url;
    private String img_url_1;
    private String bg_img_url;

    private String is_coll;

    /**
     * Times such as coll_time, utime and exam_time are kept as strings exactly as set; nothing
     * here parses or compares them.
     */
    private String coll_time;

    private String nickname;

    private String is_unlock;

    private String unlock_img;

    private String praise_title_a;
    private String praise_title_b;
    private String unlock_title;
    private String unlock_head;

    private String cache_topic_num;
    private String cache_total_score;
    private String cache_user_num ;

    private String exam_time;
    private String explain;
    private String careful;

    public String getImg_url_1() {
        return img_url_1;
    }

    public void setImg_url_1(String img_url_1) {
        this.img_url_1 = img_url_1;
    }

    /**
     * Declared among the accessor methods, but it is an ordinary instance field and is serialized
     * like the rest.
     */
    private String utime;

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getCache_topic_num() {
        return cache_topic_num;
    }

    public void setCache_topic_num(String cache_topic_num) {
        this.cache_topic_num = cache_topic_num;
    }

    public String getCache_total_score() {
        return cache_total_score;
    }

    public void setCache_total_score(String cache_total_score) {
        this.cache_total_score = cache_total_score;
    }

    public String getCache_user_num() {
        return cache_user_num;
    }

    public void setCache_user_num(String cache_user_num) {
        this.cache_user_num = cache_user_num;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCareful() {
        return careful;
    }

    public void setCareful(String careful) {
        this.careful = careful;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_title() {
        return sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getSheet_type() {
        return sheet_type;
    }

    public void setSheet_type(String sheet_type) {
        this.sheet_type = sheet_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTags_img_url() {
        return tags_img_url;
    }

    public void setTags_img_url(String tags_img_url) {
        this.tags_img_url = tags_img_url;
    }

    public String getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(String is_recom) {
        this.is_recom = is_recom;
    }

    public String getIs_level() {
        return is_level;
    }

    public void setIs_level(String is_level) {
        this.is_level = is_level;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getColl_time() {
        return coll_time;
    }

    public void setColl_time(String coll_time) {
        this.coll_time = coll_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    public String getUnlock_head() {
        return unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
    }

    /**
     * Static, so it reports the class-wide version constant and is tied to no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
