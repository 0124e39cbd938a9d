/*
 * ControlView implements it, and its reset clears position, length and play state.
 */
package com.lorlezo.aliyunplayer.view.interfaces;

/** A player layer that can be shown, hidden and reset. */
public interface ViewAction {
    /** Normal: hidden for now, shown again by a tap; End: hidden until reset */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);
}
