// Stand-in for Google Mobile Ads, which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

/** What an ad request asks for. */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
