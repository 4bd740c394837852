package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 默认的加载流程处理器。
 */
class LoadStepHandler implements LoadStepCallback {

    private final LoadFlowController loader;

    public LoadStepHandler(LoadFlowController loader) {
        this.loader = loader;
    }

    private void runDelayedLoad() {
        loader.isLoading = true;
        String message = loader.logTag + StringDecryptor.decrypt("") + loader.positionTag;

        if (loader.useChain) {
            AdLoader nextLoader = loader.getCurrentLoader();
            loader.fallbackLoaded = nextLoader != null;
            loader.loadNext();
        } else {
            loader.fallbackLoaded = loader.checkFallback();
            loader.loadFallback();
        }
    }

    @Override
    public boolean handleTimeout() {
        // 有头Loader时刷新头Loader所在的组
        if (loader.headLoader != null) {
            loader.headLoader.refreshGroup();
        } else {
            // 没有头Loader 标记自己超时
            loader.timedOut = true;
            loader.bidTimedOut = true;
        }

        if (loader.hasPendingTimeout()) {
            resetLoadState();
            return false;
        }

        // 正常的超时回调
        return true;
    }

    @Override
    public void onAdFinished() {
        if (loader.finished || loader.isAllDone()) {
            return;
        }
        loader.finished = true;
        String msgText = loader.logTag + StringDecryptor.decrypt("");
        loader.loadNext();
    }

    @Override
    public Runnable createDelayedTask() {
        return this::runDelayedLoad;
    }

    @Override
    public void resetLoadState() {
        loader.fallbackLoaded = false;
        if (loader.useChain) {
            loader.loadNext();
        } else {
            loader.loadFallback();
        }
    }

    @Override
    public void onTaskFinish() {
        loader.setLoading(true);
        resetLoadState();
    }
}
