/*
 * ControlView implements it by applying the theme's colour to its play button's text.
 */
package com.lorlezo.aliyunplayer.theme;

import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

/** A player layer that takes the player's colour theme. */
public interface ITheme {
    void setTheme(AliyunVodPlayerView.Theme theme);
}
