package com.xm.ark.adcore.ad.loader;

/**
 * Stand-in for the ad SDK's loader of one ad (the SDK, an ad service, cannot be had here).
 */
public class AdLoader {

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
