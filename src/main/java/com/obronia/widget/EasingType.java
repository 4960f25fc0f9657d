package com.obronia.widget;

/**
 * These are the easingType codes for ElasticInterpolator. Any other value makes it return 0.
 */
public class EasingType {

    /** easeIn effect **/
    public static final int IN    = 0;
    /** easeOut effect **/
    public static final int OUT   = 1;
    /** easeIn_out effect **/
    public static final int INOUT = 2;

}
