/*
 * ControlView and SpeedView change their buttons and visibility by these two values.
 */
package com.lorlezo.aliyunplayer.util;

/** The player's size: in its place on the page, or over the whole screen. */
public enum AliyunScreenMode {
    Small, Full
}
