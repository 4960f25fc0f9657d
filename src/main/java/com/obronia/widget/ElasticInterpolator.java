/*
 * Elastic easing curves for Android animations: getInterpolation picks the in, out or in-out
 * formula by the EasingType code given to the constructor and passes the stored amplitude and
 * period. Each formula returns 0 at t = 0 and 1 at t >= 1, and between them a sine wave scaled by
 * a power of two, so values can overshoot below 0 or above 1.
 */
package com.obronia.widget;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private int   type;
    private float amplitude;
    private float period;

    public ElasticInterpolator(final int easingType, final float amplitude, final float period) {
        type = easingType;
        this.amplitude = amplitude;
        this.period = period;
    }

    /* Elastic easing: in
     * t: current time, a: amplitude, p: period
     * a and p can be 0 to use the defaults */
    private float in(float t, float a, float p) {
        float r = 1;
        if (t == 0) {
            r = 0;
        } else if (!(t >= 1)) {
            if (p == 0) {
                p = 0.3f;
            }

            float s;
            // An amplitude of at least 1 gives s = p/(2π)·asin(1/a); with a = 1 that is exactly
            // p/4, the same shift the else branch uses after replacing zero or smaller amplitudes
            // with 1.
            if (a != 0 && !(a < 1)) {
                s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
            } else {
                s = p / 4;
                a = 1;
            }

            float x1 = t - 1;
            double term1 = a * Math.pow(2, 10 * x1);

            r = (float) -(Math.sin((x1 - s) * (2 * Math.PI) / p) * term1);
        }

        return r;
    }

    /* Elastic easing: in-out
     * t: current time, a: amplitude, p: period
     * a and p can be 0 to use the defaults */
    private float inout(float t, float a, float p) {
        float r;

        if (t == 0) {
            r = 0;
        } else if (t >= 1) {
            r = 1;
        } else {
            if (p == 0) {
                // In-out defaults the period to 0.45 and doubles t, so the first half runs the in
                // curve at half height and the second the out curve lifted by 0.5; at t = 0.5 the
                // second branch gives 0.5·sin(-π/2) + 1 = 0.5 with the defaults.
                p = 0.3f * 1.5f;
            }

            float s;
            if (a != 0 && !(a < 1)) {
                s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
            } else {
                a = 1;
                s = p / 4;
            }

            float t2 = 2 * t;
            float x1 = t2 - 1;

            if (t2 < 1) {
                double term1 = a * Math.pow(2, 10 * x1);
                r = (float) (Math.sin((x1 - s) * (2 * Math.PI) / p) * term1 * -0.5);
            } else {
                double term1 = a * Math.pow(2, -10 * x1);
                r = (float) (Math.sin((x1 - s) * (2 * Math.PI) / p) * term1 * 0.5 + 1);
            }
        }

        return r;
    }

    /* Elastic easing: out
     * t: current time, a: amplitude, p: period
     * a and p can be 0 to use the defaults */
    private float out(float t, float a, float p) {
        float r = 1;

        if (t == 0) {
            r = 0;
        } else if (!(t >= 1)) {
            if (p == 0) {
                p = 0.3f;
            }
            float s;
            if (a != 0 && !(a < 1)) {
                s = (float) (Math.asin(1 / a) * (p / (2 * Math.PI)));
            } else {
                s = p / 4;
                a = 1;
            }
            // With a = 0 and p = 0 at t = 0.5: a becomes 1, p 0.3 and s 0.075, so 2^-5 ·
            // sin(0.425·2π/0.3) = 0.03125 · 0.5, giving about 1.016.
            r = (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
        }
        return r;
    }

    @Override
    public float getInterpolation(float input) {

        if (type == EasingType.IN) {
            return in(input, amplitude, period);
        } else if (type == EasingType.OUT) {
            return out(input, amplitude, period);
        } else if (type == EasingType.INOUT) {
            return inout(input, amplitude, period);
        }

        // Any type code other than IN, OUT or INOUT makes every frame 0.
        return 0;
    }
}
