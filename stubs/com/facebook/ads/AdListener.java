// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
