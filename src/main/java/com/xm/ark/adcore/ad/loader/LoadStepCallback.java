package com.xm.ark.adcore.ad.loader;

/**
 * 定义加载流程中的回调接口。
 */
public interface LoadStepCallback {

    boolean handleTimeout();

    void onAdFinished();

    void onTaskFinish();

    void resetLoadState();

    Runnable createDelayedTask();
}
