/*
 * Carries one media item's playback position as a media id plus a progress time and a duration
 * held as text, filled by the three-argument constructor or by setters.
 */
package com.lorlezo.lib_model.bean.course;

/**
 * 课程播放进度
 */
public class VideoPlaybackProgressBean {
    private Long media_id;
    /**
     * Both times are Strings, so they must be parsed before any arithmetic, and either can be null
     * after the no-arg constructor.
     */
    private String progress_time;
    private String meida_duration;

    public VideoPlaybackProgressBean(Long media_id, String progress_time, String meida_duration) {
        this.media_id = media_id;
        this.progress_time = progress_time;
        this.meida_duration = meida_duration;
    }

    public VideoPlaybackProgressBean() {
    }

    public Long getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getProgress_time() {
        return this.progress_time;
    }

    public void setProgress_time(String progress_time) {
        this.progress_time = progress_time;
    }

    public String getMeida_duration() {
        return this.meida_duration;
    }

    public void setMeida_duration(String meida_duration) {
        this.meida_duration = meida_duration;
    }

}
