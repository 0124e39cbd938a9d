// Stand-in for BasePopup 2.2.x (not served): a slide in from one side or out to one side.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {

    private static final long DURATION = 300;

    private Direction from;
    private Direction to;

    public TranslationConfig from(Direction direction) {
        from = direction;
        return this;
    }

    public TranslationConfig to(Direction direction) {
        to = direction;
        return this;
    }

    /** Showing slides in from {@code from}; dismissing slides out to {@code to}. */
    Animation build(boolean show) {
        Direction side = show ? from : to;
        float x = side == null ? 0 : side.x;
        float y = side == null ? 0 : side.y;
        int self = Animation.RELATIVE_TO_SELF;
        Animation animation = show
                ? new TranslateAnimation(self, x, self, 0, self, y, self, 0)
                : new TranslateAnimation(self, 0, self, x, self, 0, self, y);
        animation.setDuration(DURATION);
        animation.setFillAfter(!show);
        return animation;
    }
}
