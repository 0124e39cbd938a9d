/*
 * Holds one answer record: which question and chapter it belongs to, the user and app it came
 * from, the given and correct answers, whether it was right, a score and several counters and
 * tags. Every value is a String except id, a Long, and nothing is checked or converted. Instances
 * are built either empty and filled by setters, or through the sixteen-argument constructor, which
 * fills part of the fields and leaves the rest null.
 */
package com.lorlezo.lib_model.bean.tiku;

public class OnlineUserAnswerCacheBean {
    /**
     * Declared first but filled by the constructor's last argument.
     */
    private String tab_type;
    private String tab_key;
    private String number;
    private String question_id;
    /**
     * Separate from question_ti_type; the constructor sets only the latter, so this stays null
     * unless setQuestion_type is called.
     */
    private String question_type;
    private String media_id;
    private String number_number;
    private String question_ti_type;


    /**
     * Kept apart from user_answer; each has its own constructor argument and accessors, and
     * nothing copies one into the other.
     */
    private String answer;

    private String right_answer;
    /**
     * Unlike is_right in EssentialBean there is no "0" default, so this stays null until set.
     */
    private String is_right;
    private String user_id;
    private String app_type;
    private String app_id;
    private String chapter_id;
    private String chapter_parent_id;
    /**
     * Boxed Long, null until set; unboxing a null id into a long throws NullPointerException.
     */
    private Long id;

    /**
     * Stored as given; no time format is enforced or parsed.
     */
    private String ctime;

    private String user_answer;

    /**
     * Held as text; the constructor takes it from the fourteenth argument, right after
     * user_answer.
     */
    private String score;

    private String is_case;

    private String type;

    private String unit;

    /**
     * Right and wrong counts are held as text, so callers must parse them and handle null; neither
     * constructor sets them.
     */
    private String right_num;

    private String wrong_num;

    private String year;

    private String chapter_disorder_id;

    private String chapter_disorder_parent_id;

    /**
     * Neither constructor sets dbType or sheet_id; they remain null until their setters run.
     */
    private String dbType;
    private String sheet_id;

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    /**
     * Declared among the accessors but behaves like any other field; neither constructor sets it.
     */
    private String s_num;

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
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

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    /**
     * Arguments are positional and nearly all Strings, so swapping two compiles silently; ctime,
     * user_answer, score, right_answer and tab_type come last, out of field order. It fills 16 of
     * the 31 fields; number, question_type, media_id, number_number, is_case, type, unit,
     * right_num, wrong_num, year, s_num, dbType, sheet_id and both chapter_disorder ids stay null.
     */
    public OnlineUserAnswerCacheBean(Long id, String question_id, String question_ti_type, String answer, String is_right, String user_id, String app_type, String app_id, String tab_key, String chapter_id, String chapter_parent_id, String ctime,String user_answer, String score,String right_answer,String tab_type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.app_type = app_type;
        this.app_id = app_id;
        this.tab_key = tab_key;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.ctime = ctime;
        this.user_answer = user_answer;
        this.score = score;
        this.right_answer = right_answer;
        this.tab_type = tab_type;
    }

    /**
     * Leaves every field null, id included.
     */
    public OnlineUserAnswerCacheBean() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    /**
     * Returns null for a record whose id was never set, as after the no-arg constructor.
     */
    public Long getId() {
        return id;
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns whatever text was stored, or null; no default applies here.
     */
    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }
}
