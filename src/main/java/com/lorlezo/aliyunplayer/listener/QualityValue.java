/*
 * String constants naming video quality levels, each a short code, with one extra constant for an
 * invalid quality.
 */
package com.lorlezo.aliyunplayer.listener;

/**
 * 清晰度取值
 */
public class QualityValue {
    /**
     * Marks an invalid or unset quality rather than a real level.
     */
    public static final String QUALITY_INVALIDATE = "";
    /**
     * 流畅
     */
    public static final String QUALITY_FLUENT = "FD";
    /**
     * 标清
     */
    public static final String QUALITY_STAND = "SD";
    /**
     * 高清
     */
    public static final String QUALITY_HIGH = "HD";
    /**
     * 2K
     */
    public static final String QUALITY_2K = "2K";
    /**
     * 4K
     */
    public static final String QUALITY_4K = "4K";

    /**
     * 原画(OD代表origin definition)
     */
    public static final String QUALITY_ORIGINAL = "OD";

    /**
     * 低清
     */
    public static final String QUALITY_LOW = "LD";
}
