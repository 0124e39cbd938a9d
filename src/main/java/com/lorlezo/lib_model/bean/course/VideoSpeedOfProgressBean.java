/*
 * Records one user's progress on one media item: nullable Long ids, a user id string, int progress
 * and cate_id, a long position and a course type. They are set together by the seven-argument
 * constructor or one at a time through setters.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * 视频播放进度记录
 */
public class VideoSpeedOfProgressBean {
    private Long id;
    private Long media_id;
    private String big_user_id;
    /**
     * progress and cate_id are primitive ints, so they default to 0 and can never be null, unlike
     * the boxed id and media_id; a stored 0 cannot be told apart from a value that was never set.
     */
    private int progress;
    private int cate_id;
    /**
     * A long that starts at 0L after the no-arg constructor.
     */
    private long current_progress;
    private String course_type;

    public VideoSpeedOfProgressBean(Long id, Long media_id, String big_user_id, int progress, int cate_id,long current_progress,String course_type) {
        this.id = id;
        this.media_id = media_id;
        this.big_user_id = big_user_id;
        this.progress = progress;
        this.cate_id = cate_id;
        this.current_progress = current_progress;
        this.course_type = course_type;
    }

    public VideoSpeedOfProgressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public long getCurrent_progress() {
        return this.current_progress;
    }

    public void setCurrent_progress(long current_progress) {
        this.current_progress = current_progress;
    }

    public String getCourse_type() {
        return this.course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

}
