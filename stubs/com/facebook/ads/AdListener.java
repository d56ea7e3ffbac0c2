// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    // The ad was loaded.
    void b(Ad ad);

    // The ad was clicked.
    void a(Ad ad);
}
