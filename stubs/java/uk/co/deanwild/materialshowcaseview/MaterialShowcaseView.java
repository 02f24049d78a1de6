// Plain stand-in for uk.co.deanwild:materialshowcaseview (not served): the builder takes the
// settings the app gives; show() draws no tutorial overlay.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialShowcaseView extends FrameLayout {

    public MaterialShowcaseView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        /**
         * Every setter in this stub drops its argument, unlike the library builder, which keeps it
         * for the overlay; singleUse records no showcase id either.
         */
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            return this;
        }

        public Builder setContentText(CharSequence text) {
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            return this;
        }

        public Builder setDelay(int delayMillis) {
            return this;
        }

        public Builder singleUse(String showcaseId) {
            return this;
        }

        public MaterialShowcaseView show() {
            return showcaseView;
        }
    }
}
