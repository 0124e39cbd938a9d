/*
 * Carries one tab's settings as plain strings, an integer type and a list of profile strings. It
 * is filled either field by field through setters or all at once by the ten-argument constructor.
 * No method checks or converts a value, and each getter returns exactly what was last stored, so
 * callers must parse any of the string flags themselves.
 */
package com.lorlezo.lib_model.bean.linetiku;

import java.util.ArrayList;
import java.util.List;

public class TiKuOnlineTabInfo {
    private String tiku_id;
    private String app_type;
    private String app_id;
    private String title;
    private String short_title;
    private String sign_string;
    private String encry_prefix;
    private String is_forum;

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getEncry_prefix() {
        return encry_prefix;
    }

    public void setEncry_prefix(String encry_prefix) {
        this.encry_prefix = encry_prefix;
    }

    public String getIs_forum() {
        return is_forum;
    }

    public void setIs_forum(String is_forum) {
        this.is_forum = is_forum;
    }

    public String getSign_string() {
        return sign_string;
    }

    public void setSign_string(String sign_string) {
        this.sign_string = sign_string;
    }

    public List<String> getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(List<String> user_profile) {
        this.user_profile = user_profile;
    }

    /**
     * Public and starts as an empty list, so a freshly built object returns a non-null list. The
     * setter and the full constructor replace it with whatever reference they receive, including
     * null. The getter hands back that same list, so edits made through it change this object.
     */
    public List<String> user_profile = new ArrayList<>();
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int type;

    public TiKuOnlineTabInfo() {
    }

    public TiKuOnlineTabInfo(String tiku_id, String app_type, String app_id, String title, String short_title, String sign_string, String encry_prefix, String is_forum, List<String> user_profile, int type) {
        this.tiku_id = tiku_id;
        this.app_type = app_type;
        this.app_id = app_id;
        this.title = title;
        this.short_title = short_title;
        this.sign_string = sign_string;
        this.encry_prefix = encry_prefix;
        this.is_forum = is_forum;
        this.user_profile = user_profile;
        this.type = type;
    }

    public String getTiku_id() {
        return tiku_id;
    }

    public void setTiku_id(String tiku_id) {
        this.tiku_id = tiku_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
