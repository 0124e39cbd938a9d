/*
 * Holds one question option as a greenDAO entity, plus a selection mark used only on screen.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * One option of a question: key (A, B, ...), its text and an optional image. Stored in table
 * OPTION_BEAN and read back as the "option" list of QuestionBean by question_id. isSelect is the
 * user's choice on screen ("1" chosen) and is not stored.
 */
public class OptionBean {
    private Long id;
    /**
     * Text id of the owning question, which is the key the option list is looked up by.
     */
    private String question_id;
    private String key;
    private String value;
    /**
     * Optional image; null when the option has none.
     */
    private String img;
    /**
     * The full constructor does not set this, so loaded options start with null. Since null is not
     * "1", they count as unchosen.
     */
    private String isSelect;

    /**
     * Used when loading rows: every stored column is passed in, and isSelect is left out.
     */
    public OptionBean(Long id, String question_id, String key, String value, String img) {
        this.id = id;
        this.question_id = question_id;
        this.key = key;
        this.value = value;
        this.img = img;
    }

    public OptionBean() {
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

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
