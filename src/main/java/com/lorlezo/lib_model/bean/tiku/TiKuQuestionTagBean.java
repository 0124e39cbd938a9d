/*
 * Holds one question tag: an id, a name, a number and a choice flag, all kept as strings.
 */
package com.lorlezo.lib_model.bean.tiku;

public class TiKuQuestionTagBean {
    private String tags_id;

    private String tags_name;

    private String number;

    /**
     * A string flag, not a boolean.
     */
    private String is_choice;

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(String is_choice) {
        this.is_choice = is_choice;
    }

    /**
     * Assigns the four values as given, null included. The no-arg constructor below leaves all
     * four null.
     */
    public TiKuQuestionTagBean(String tags_id, String tags_name, String number, String is_choice) {
        this.tags_id = tags_id;
        this.tags_name = tags_name;
        this.number = number;
        this.is_choice = is_choice;
    }

    public TiKuQuestionTagBean() {
    }
}
