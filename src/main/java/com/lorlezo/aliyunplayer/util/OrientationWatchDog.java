/*
 * Turns the raw sensor angle into three states (Port, Land and ReverseLand) and calls the listener
 * only when the state changes. The last state is kept even when no listener is set, so a listener
 * added later hears only later turns. Watching runs between startWatch and stopWatch, and destroy
 * also drops the listener.
 */
package com.lorlezo.aliyunplayer.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Watches how the device is held (from the sensor, whatever the activity's orientation) and tells
 * its listener when it turns to portrait, landscape or reverse landscape.
 */
public class OrientationWatchDog {

    public interface OnOrientationListener {
        /** turned to landscape, top to the left; previousPort: it was held in portrait before */
        void changedToLandForwardScape(boolean previousPort);

        void changedToLandReverseScape(boolean previousPort);

        void changedToPortrait(boolean previousPort);
    }

    private enum Orientation {
        Port, Land, ReverseLand
    }

    private final OrientationEventListener eventListener;
    private OnOrientationListener listener;
    /**
     * Starts as Port, so holding the device upright at first gives no call; the first call comes
     * on the first turn away.
     */
    private Orientation last = Orientation.Port;

    public OrientationWatchDog(Context context) {
        eventListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // within 30 degrees of an axis; in between, the last orientation holds
                Orientation now;
                // 0 is the natural position and 180 is upside down, and both count as Port; 240 to
                // 300 is Land and 60 to 120 is ReverseLand. A reading of 45 falls in a gap and
                // returns, so the last state is kept.
                if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
                    now = Orientation.Port;
                } else if (degrees >= 240 && degrees <= 300) {
                    now = Orientation.Land;
                } else if (degrees >= 60 && degrees <= 120) {
                    now = Orientation.ReverseLand;
                } else {
                    return;
                }
                if (now == last) {
                    return;
                }
                // Read before last is overwritten, so it tells what the device was before this
                // turn.
                boolean previousPort = last == Orientation.Port;
                last = now;
                if (listener == null) {
                    return;
                }
                if (now == Orientation.Port) {
                    listener.changedToPortrait(previousPort);
                } else if (now == Orientation.Land) {
                    listener.changedToLandForwardScape(previousPort);
                } else {
                    listener.changedToLandReverseScape(previousPort);
                }
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // On a device without a usable sensor, watching never starts and no calls come.
        if (eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
    }

    public void stopWatch() {
        eventListener.disable();
    }

    public void destroy() {
        stopWatch();
        listener = null;
    }
}
