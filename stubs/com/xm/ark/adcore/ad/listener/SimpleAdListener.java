package com.xm.ark.adcore.ad.listener;

/**
 * Stand-in for the ad SDK's ad listener (the SDK, an ad service, cannot be had here): each event does
 * nothing until overridden.
 */
public class SimpleAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onVideoFinish() {
    }

    public void onAdClosed() {
    }
}
