/*
 * Describes a chapter entry with its lock state and the text, images, links and invite numbers
 * shown for unlocking it, all kept as strings. The ten-argument constructor fills the id, parent,
 * unlock and praise fields. service_id, the invite fields, down_time and wx_num are filled only
 * through their setters. It is Serializable so the whole object can be passed or stored.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class DisorderChapterBean implements Serializable {
    private String id;
    private String chapter_parent_id;
    private String is_unlock;
    private String unlock_type;
    private String unlock_img;
    private String unlock_share_url;
    private String unlock_title;
    private String unlock_head;
    private String praise_title_a;
    private String praise_title_b;
    private String invite_url;
    /**
     * Invite counts are kept as strings, so a caller must parse them before comparing invite_num
     * with unlock_invite_num.
     */
    private String invite_num;
    private String unlock_invite_num;
    private String service_id;
    /**
     * Stored as an unparsed string; its time format is whatever the caller sets.
     */
    private String down_time;
    private String wx_num;
    /**
     * Returns unlock_head, the same field that getUnlocke_head also returns.
     */
    public String getUnlock_head() {
        return unlock_head;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    /**
     * Leaves every field null for setters to fill.
     */
    public DisorderChapterBean() {
    }

    /**
     * Assigns ten fields positionally. service_id, invite_url, invite_num, unlock_invite_num,
     * down_time and wx_num are not parameters and stay null until set. All arguments are Strings,
     * so their order must match the signature.
     */
    public DisorderChapterBean(String id, String chapter_parent_id, String is_unlock, String unlock_type, String unlock_img, String unlock_share_url, String unlock_title, String unlock_head, String praise_title_a, String praise_title_b) {
        this.id = id;
        this.chapter_parent_id = chapter_parent_id;
        this.is_unlock = is_unlock;
        this.unlock_type = unlock_type;
        this.unlock_img = unlock_img;
        this.unlock_share_url = unlock_share_url;
        this.unlock_title = unlock_title;
        this.unlock_head = unlock_head;
        this.praise_title_a = praise_title_a;
        this.praise_title_b = praise_title_b;
    }
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    /**
     * Reads the same unlock_head field as getUnlock_head, so both always return the same value;
     * setUnlock_head is the only setter for it.
     */
    public String getUnlocke_head() {
        return unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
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

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }
}
