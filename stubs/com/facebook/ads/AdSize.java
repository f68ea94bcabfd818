// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever fills.
package com.facebook.ads;

/** A banner's height. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
