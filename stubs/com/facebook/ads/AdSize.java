// Stand-in for the outside ad SDK (com.facebook.ads): there is no ad server here, so no ad ever arrives.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
