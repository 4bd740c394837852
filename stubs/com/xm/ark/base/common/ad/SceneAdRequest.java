package com.xm.ark.base.common.ad;

/**
 * Stand-in for the ad SDK's request for one ad position (the SDK, an ad service, cannot be had here).
 */
public class SceneAdRequest {

    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }
}
