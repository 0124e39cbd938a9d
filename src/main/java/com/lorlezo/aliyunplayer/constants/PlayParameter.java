/*
 * These are static fields, so every player view in the process reads one shared set, and a value
 * left by one play holds for the next until something sets it again.
 */
package com.lorlezo.aliyunplayer.constants;

/**
 * What the next play on AliyunVodPlayerView shows besides the video. The presenters set these
 * before each play; the player view reads them when the source is set.
 */
public class PlayParameter {
    /** a video ad (ADV_VIDEO_URL) plays before the video */
    public static boolean IS_VIDEO = false;
    /**
     * Both ad addresses and ADV_URL start empty, matching the false flags and ADV_TYPE "-1", so
     * nothing ad-related is on by default.
     */
    public static String ADV_VIDEO_URL = "";
    /** a picture ad (ADV_PICTURE_URL) shows while the video is paused */
    public static boolean IS_PICTRUE = false;
    public static String ADV_PICTURE_URL = "";
    /** where the picture ad leads, and how ("-1": nowhere) */
    public static String ADV_TYPE = "-1";
    public static String ADV_URL = "";
    /** the marquee text runs over the video */
    public static boolean IS_MARQUEE = false;
    /** the player view turns full screen and back as the device turns */
    public static boolean IS_ORIENTATION = true;
    /** the video is a downloaded one, played through M3u8Server */
    public static boolean IS_FROM_LOCAL = false;
    /** bullet comments over the video (none are shown) */
    public static boolean IS_BARRAGE = false;
}
