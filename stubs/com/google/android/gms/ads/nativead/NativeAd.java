// Stand-in for Google Mobile Ads: NativeAd, a blank native ad with no headline and no body.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
