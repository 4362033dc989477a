// Stand-in for MPAndroidChart's Easing, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
