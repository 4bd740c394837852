package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * Stand-in for the ad SDK's ad worker (the SDK, an ad service, cannot be had here). It fetches no ad:
 * load() answers on the main thread that the ad loaded, and show() reports the ad shown, then (for a
 * video) its video finished, then closed, through the listener, as the SDK would.
 */
public class AdWorker {

    /** How long load() takes to answer, in ms; only a test sets it, to see a load time out. */
    public static long loadMillis = 0;

    /** Whether the ad shown is a video; only a test sets it. */
    public static boolean video = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleAdListener listener;
    private final AdLoader loader = new AdLoader();

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.postDelayed(listener::onAdLoaded, loadMillis);
    }

    public void show(Activity activity) {
        listener.onAdShowed();
        if (video) {
            handler.post(listener::onVideoFinish);
        }
        handler.post(listener::onAdClosed);
    }

    public void pause() {
    }

    public boolean isDestroyed() {
        return loader.isDestroyed();
    }

    public AdLoader getLoader() {
        return loader;
    }
}
