// Stand-in for BasePopup 2.2.x (not served): builds a popup's show and dismiss animations.
package razerdp.util.animation;

import android.view.animation.Animation;

public class AnimationHelper {

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private TranslationConfig translation = new TranslationConfig();

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return translation.build(true);
        }

        public Animation toDismiss() {
            return translation.build(false);
        }
    }
}
