// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing: the easing curves of chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad;

        @Override
        public float getInterpolation(float pT) {
            return pT < 0.5f ? 2 * pT * pT : -1 + (4 - 2 * pT) * pT;
        }
    }
}
