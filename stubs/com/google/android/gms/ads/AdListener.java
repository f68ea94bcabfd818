// Stand-in for Google Mobile Ads, which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

/** Hears what became of an ad request. */
public abstract class AdListener {
    public void onAdLoaded() {}

    /** The older form, reached through the newer one unless that is overridden. */
    public void onAdFailedToLoad(int errorCode) {}

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdOpened() {}

    public void onAdLeftApplication() {}

    public void onAdClosed() {}

    public void onAdClicked() {}
}
