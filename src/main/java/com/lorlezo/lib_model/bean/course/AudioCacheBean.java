/*
 * Plain record of one cached audio item: ids and names at parent chapter, chapter and second
 * level, the media URL and image, current progress, done, selected and download state, download
 * speed, down_time, and descriptive media details. Almost every field is a String, flags and
 * counts included; only media_id and down_time are Long. Three full constructors fill the fields
 * in declaration order and differ only in how many they set, 22, 23 or 25; the rest stay null, as
 * every field does with the empty constructor.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * 音频缓存
 */

public class AudioCacheBean {

    /**
     * Boxed Long, so it can be null, as it is after the empty constructor; callers unboxing it to
     * long must check first.
     */
    private Long media_id;
    /**
     * Ids at three levels, parent chapter, chapter and second, kept as text; no link between them
     * is checked here.
     */
    private String parent_chapter_id;
    private String chapter_id;
    private String second_id;
    private String parent_chapter_name;
    private String chapter_name;
    private String second_title;
    private String media_name;
    /**
     * Flags held as strings; the bean accepts any text and never interprets them.
     */
    private String is_chapter;
    private String is_second;
    private String media_url;
    /**
     * Held as text, so numeric ordering or arithmetic needs parsing by the caller.
     */
    private String s_num;
    /**
     * Progress held as text with no format enforced; setters store whatever is passed.
     */
    private String current_progress;
    private String is_done;
    private String is_selected;
    /**
     * Download state and speed are plain strings that the bean never updates on its own; only
     * setters or constructors change them.
     */
    private String download_state;
    private String download_speed;
    private String img_url;
    /**
     * Boxed like media_id and may be null.
     */
    private Long down_time;


    /**
     * Set by all three full constructors, unlike the three fields declared after them.
     */
    private String media_duration;
    private String media_teacher;
    private String play_num;

    /**
     * Filled only by the 23- and 25-argument constructors or its setter; the 22-argument
     * constructor leaves it null.
     */
    private String media_total_time;
    /**
     * Filled only by the 25-argument constructor or the setters; null otherwise.
     */
    private String ti_ku_type;
    private String course_type;

    /**
     * Takes the first 22 fields in declaration order; since nearly all are String, two swapped
     * arguments still compile but land in the wrong fields. media_total_time, ti_ku_type and
     * course_type stay null.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
    }

    /**
     * Every field starts null; values come only through setters.
     */
    public AudioCacheBean() {
    }

    /**
     * Same as the 22-argument form plus media_total_time; ti_ku_type and course_type stay null.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name, String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num, String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time, String media_duration, String media_teacher, String play_num, String media_total_time) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
    }

    /**
     * The only constructor that sets all 25 fields.
     */
    public AudioCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id,
                          String parent_chapter_name, String chapter_name, String second_title,
                          String media_name, String is_chapter, String is_second, String media_url,
                          String s_num, String current_progress, String is_done, String is_selected,
                          String download_state, String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num,
                          String media_total_time, String ti_ku_type, String course_type) {
        this.media_id = media_id;
        this.parent_chapter_id = parent_chapter_id;
        this.chapter_id = chapter_id;
        this.second_id = second_id;
        this.parent_chapter_name = parent_chapter_name;
        this.chapter_name = chapter_name;
        this.second_title = second_title;
        this.media_name = media_name;
        this.is_chapter = is_chapter;
        this.is_second = is_second;
        this.media_url = media_url;
        this.s_num = s_num;
        this.current_progress = current_progress;
        this.is_done = is_done;
        this.is_selected = is_selected;
        this.download_state = download_state;
        this.download_speed = download_speed;
        this.img_url = img_url;
        this.down_time = down_time;
        this.media_duration = media_duration;
        this.media_teacher = media_teacher;
        this.play_num = play_num;
        this.media_total_time = media_total_time;
        this.ti_ku_type = ti_ku_type;
        this.course_type = course_type;
    }

    /**
     * Returns the boxed value; auto-unboxing a null result into a long throws
     * NullPointerException.
     */
    public Long getMedia_id() {
        return media_id;
    }

    /**
     * No validation: null is stored and clears the id.
     */
    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getParent_chapter_id() {
        return parent_chapter_id;
    }

    public void setParent_chapter_id(String parent_chapter_id) {
        this.parent_chapter_id = parent_chapter_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getSecond_id() {
        return second_id;
    }

    public void setSecond_id(String second_id) {
        this.second_id = second_id;
    }

    public String getParent_chapter_name() {
        return parent_chapter_name;
    }

    public void setParent_chapter_name(String parent_chapter_name) {
        this.parent_chapter_name = parent_chapter_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getIs_second() {
        return is_second;
    }

    public void setIs_second(String is_second) {
        this.is_second = is_second;
    }

    /**
     * Returned exactly as stored; the bean does not check that it is a well-formed URL.
     */
    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    /**
     * Raw text as stored, not a number.
     */
    public String getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(String current_progress) {
        this.current_progress = current_progress;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getDownload_state() {
        return download_state;
    }

    public void setDownload_state(String download_state) {
        this.download_state = download_state;
    }

    public String getDownload_speed() {
        return download_speed;
    }

    public void setDownload_speed(String download_speed) {
        this.download_speed = download_speed;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Same unboxing rule as getMedia_id: a null here throws if assigned to a long.
     */
    public Long getDown_time() {
        return down_time;
    }

    /**
     * Stores the value unchecked, null included.
     */
    public void setDown_time(Long down_time) {
        this.down_time = down_time;
    }

    public String getMedia_duration() {
        return media_duration;
    }

    public void setMedia_duration(String media_duration) {
        this.media_duration = media_duration;
    }

    public String getMedia_teacher() {
        return media_teacher;
    }

    public void setMedia_teacher(String media_teacher) {
        this.media_teacher = media_teacher;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    /**
     * Null when the object came from the 22-argument constructor and no setter has run.
     */
    public String getMedia_total_time() {
        return media_total_time;
    }

    public void setMedia_total_time(String media_total_time) {
        this.media_total_time = media_total_time;
    }

    /**
     * Null unless the 25-argument constructor or setTi_ku_type filled it.
     */
    public String getTi_ku_type() {
        return ti_ku_type;
    }

    public void setTi_ku_type(String ti_ku_type) {
        this.ti_ku_type = ti_ku_type;
    }

    /**
     * Likewise null unless set by the 25-argument constructor or setCourse_type.
     */
    public String getCourse_type() {
        return course_type;
    }

    /**
     * Plain assignment with no validation; passing null clears the value.
     */
    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }
}
