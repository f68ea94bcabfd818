// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever fills.
package com.facebook.ads;

/** Hears what became of an ad. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
