/*
 * Holds one cached video record as a plain mutable data object: course hierarchy ids and names,
 * media details, download state and a user id, mostly as Strings. Its getters and setters only
 * read and write fields. Several constructors fill different subsets of those fields, and whatever
 * the chosen constructor leaves out stays null or at its field default until a setter runs. It
 * also carries transfer counters, a display speed string and a weak link to a list row holder,
 * which no constructor sets and which change only through their setters.
 */
package com.lorlezo.lib_model.bean.course;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;

/**
 * 视频缓存记录
 */
public class VideoCacheBean {

    /**
     * Boxed Long, so it is null after every constructor except the 30-argument one until setId
     * runs; unboxing it while null throws NullPointerException.
     */
    private Long id;
    /**
     * Filled only by the 30-argument constructor or setBig_user_id; the shorter constructors leave
     * it null.
     */
    private String big_user_id;
    /**
     * Boxed like id; every constructor except the no-arg one takes it, but a null argument is
     * stored as is.
     */
    private Long media_id;
    private String parent_chapter_id;
    /**
     * The chapter and section ids are Strings, unlike the Long media_id, so matching them against
     * numeric ids needs a conversion first.
     */
    private String chapter_id;
    private String second_id;
    private String parent_chapter_name;
    private String chapter_name;
    private String second_title;
    private String media_name;
    /**
     * The is_ fields are Strings, not booleans; nothing here limits which text they hold, and any
     * flag a constructor skipped reads as null.
     */
    private String is_chapter;
    private String is_second;
    private String media_url;
    private String s_num;
    /**
     * Text here, while VideoSpeedOfProgressBean keeps current_progress as a long, so moving the
     * value between the two needs parsing or formatting.
     */
    private String current_progress;
    private String is_done;
    private String is_selected;
    /**
     * download_state and download_speed are stored strings filled by the constructors, and they
     * are kept apart from the speed field below, which no constructor touches.
     */
    private String download_state;
    private String download_speed;
    private String img_url;
    /**
     * Boxed Long like id and media_id, so it can be null after the no-arg constructor.
     */
    private Long down_time;
    private String media_duration;
    private String media_teacher;
    private String play_num;
    private String ti_ku_type;
    private String is_horse;
    private String horse;
    private String course_type;
    private String is_live;
    private String is_expire;
    /**
     * down_ts_num and total_ts_num start at 0 and change only through their setters. Nothing keeps
     * the first at or below the second, and an integer ratio down_ts_num / total_ts_num throws
     * ArithmeticException while the total is still 0.
     */
    private int down_ts_num = 0;
    private int total_ts_num = 0;
    /**
     * Defaults to "0 B/s", so a freshly built object shows a zero speed instead of null until
     * setSpeed replaces it.
     */
    private String speed = "0 B/s";
    /**
     * transient keeps it out of Java serialization, and the WeakReference does not keep the row
     * holder alive once nothing else holds it. It starts null and is set only by setHelper.
     */
    private transient WeakReference<BaseViewHolder> helper;

    /**
     * Declared apart from the other fields, but filled by the 30-, 23-, 24- and 26-argument
     * constructors; the 22-argument constructor leaves it null.
     */
    private String media_total_time;

    /**
     * Returns the reference object itself, which is null if setHelper never ran; its get() can
     * also return null once the holder has been collected, so callers check both.
     */
    public WeakReference<BaseViewHolder> getHelper() {
        return helper;
    }

    /**
     * Stores the given reference as passed; passing null drops the link to the holder.
     */
    public void setHelper(WeakReference<BaseViewHolder> helper) {
        this.helper = helper;
    }

    /**
     * Never null on its own because of the field default; it is null only if setSpeed stored null.
     */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Plain int counters read 0 on a new object rather than null; adding past Integer.MAX_VALUE
     * wraps to a negative number.
     */
    public int getDown_ts_num() {
        return down_ts_num;
    }

    public void setDown_ts_num(int down_ts_num) {
        this.down_ts_num = down_ts_num;
    }

    public int getTotal_ts_num() {
        return total_ts_num;
    }

    public void setTotal_ts_num(int total_ts_num) {
        this.total_ts_num = total_ts_num;
    }


    /**
     * Returns the boxed value; assigning it to a long while it is null throws
     * NullPointerException.
     */
    public Long getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getParent_chapter_id() {
        return this.parent_chapter_id;
    }

    public void setParent_chapter_id(String parent_chapter_id) {
        this.parent_chapter_id = parent_chapter_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getSecond_id() {
        return this.second_id;
    }

    public void setSecond_id(String second_id) {
        this.second_id = second_id;
    }

    public String getParent_chapter_name() {
        return this.parent_chapter_name;
    }

    public void setParent_chapter_name(String parent_chapter_name) {
        this.parent_chapter_name = parent_chapter_name;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSecond_title() {
        return this.second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getMedia_name() {
        return this.media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getIs_chapter() {
        return this.is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getIs_second() {
        return this.is_second;
    }

    public void setIs_second(String is_second) {
        this.is_second = is_second;
    }

    public String getMedia_url() {
        return this.media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getS_num() {
        return this.s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    /**
     * Returns the stored text unparsed; Long.parseLong on it throws NumberFormatException for null
     * or non-numeric text.
     */
    public String getCurrent_progress() {
        return this.current_progress;
    }

    public void setCurrent_progress(String current_progress) {
        this.current_progress = current_progress;
    }

    public String getIs_done() {
        return this.is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getIs_selected() {
        return this.is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getDownload_state() {
        return this.download_state;
    }

    public void setDownload_state(String download_state) {
        this.download_state = download_state;
    }

    public String getDownload_speed() {
        return this.download_speed;
    }

    public void setDownload_speed(String download_speed) {
        this.download_speed = download_speed;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Null when the no-arg constructor was used and no setter has run since.
     */
    public Long getDown_time() {
        return this.down_time;
    }

    public void setDown_time(Long down_time) {
        this.down_time = down_time;
    }

    public String getMedia_duration() {
        return this.media_duration;
    }

    public void setMedia_duration(String media_duration) {
        this.media_duration = media_duration;
    }

    public String getMedia_teacher() {
        return this.media_teacher;
    }

    public void setMedia_teacher(String media_teacher) {
        this.media_teacher = media_teacher;
    }

    public String getPlay_num() {
        return this.play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getMedia_total_time() {
        return this.media_total_time;
    }

    public void setMedia_total_time(String media_total_time) {
        this.media_total_time = media_total_time;
    }

    public String getTi_ku_type() {
        return this.ti_ku_type;
    }

    public void setTi_ku_type(String ti_ku_type) {
        this.ti_ku_type = ti_ku_type;
    }

    public String getIs_horse() {
        return this.is_horse;
    }

    public void setIs_horse(String is_horse) {
        this.is_horse = is_horse;
    }

    public String getHorse() {
        return this.horse;
    }

    public void setHorse(String horse) {
        this.horse = horse;
    }

    public String getCourse_type() {
        return this.course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIs_live() {
        return this.is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    /**
     * Assigns each of its 30 arguments to the field of the same name. It leaves is_expire null and
     * the counters, speed and helper at their field defaults. Most arguments are Strings, so
     * swapping two neighbours such as chapter_id and second_id still compiles and stores each
     * value in the wrong field.
     */
    public VideoCacheBean(Long id, String big_user_id, Long media_id, String parent_chapter_id, String chapter_id,
            String second_id, String parent_chapter_name, String chapter_name, String second_title,
            String media_name, String is_chapter, String is_second, String media_url, String s_num,
            String current_progress, String is_done, String is_selected, String download_state,
            String download_speed, String img_url, Long down_time, String media_duration, String media_teacher,
            String play_num, String media_total_time, String ti_ku_type, String is_horse, String horse,
            String course_type, String is_live) {
        this.id = id;
        this.big_user_id = big_user_id;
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
        this.is_horse = is_horse;
        this.horse = horse;
        this.course_type = course_type;
        this.is_live = is_live;
    }

    /**
     * Every reference field stays null except speed, which holds "0 B/s", and both counters are 0;
     * the fields are then filled through setters.
     */
    public VideoCacheBean() {
    }

    /**
     * Sets media_id through play_num only, leaving id, big_user_id, media_total_time, ti_ku_type,
     * is_horse, horse, course_type, is_live and is_expire null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name,
                          String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num,
                          String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num) {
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
     * Same as the 22-argument form plus media_total_time as a 23rd argument; ti_ku_type and the
     * fields the shorter form skipped stay null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name,
                          String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num,
                          String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num, String media_total_time) {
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
     * Adds ti_ku_type as the 24th argument on top of the 23-argument form; is_horse, horse,
     * course_type, is_live, id, big_user_id and is_expire stay null.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name,
                          String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num,
                          String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num, String media_total_time, String ti_ku_type) {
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
    }

    /**
     * Widest of the constructors without id, at 26 arguments, adding is_horse and horse. For
     * example, building with this form and then calling setId and setBig_user_id gives the same
     * state as the 30-argument form with null course_type and is_live.
     */
    public VideoCacheBean(Long media_id, String parent_chapter_id, String chapter_id, String second_id, String parent_chapter_name,
                          String chapter_name, String second_title, String media_name, String is_chapter, String is_second, String media_url, String s_num,
                          String current_progress, String is_done, String is_selected, String download_state, String download_speed, String img_url, Long down_time,
                          String media_duration, String media_teacher, String play_num, String media_total_time, String ti_ku_type, String is_horse, String horse) {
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
        this.is_horse = is_horse;
        this.horse = horse;
    }

    /**
     * Reads the one stored field that no constructor assigns, not even the 30-argument one, so it
     * is null until setIs_expire runs.
     */
    public String getIs_expire() {
        return this.is_expire;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    /**
     * The only way to give a user id to an object built with the no-arg constructor or any of the
     * shorter ones.
     */
    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }
}
