package com.quavafen.stepaward.module.main.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavafen.stepaward.R;
import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.statistics.StatisticsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdShowRecorder;
import unnamed.AdSwitch;
import unnamed.ThreadUtils;

/**
 * Description: 启动页
 */

public class NotifyStartupView extends RelativeLayout {

    private volatile int state = State.NO_INIT;
    private volatile boolean attached = false;
    private FrameLayout adContainer;
    private ProgressBar progressBar;
    private AdWorker adWorker;
    private boolean autoLaunch = false;
    private String adPosition = StringDecryptor.decrypt("");
    private FinishCallback finishCallback;
    private long loadStartTime;

    public void onResume() {
        attached = true;
        loadAd();
    }

    public interface FinishCallback {
        void onFinish();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int NO_INIT = -1;
        int LOADING = 0;
        int LOADED = 1;
        int SHOWING = 2;
        int LOAD_FAILED = 3;
        int SHOW_FAIL = 4;
        int VIDEO_FINISHED = 5;
        int CLOSE = 6;
    }

    public NotifyStartupView(Context context) {
        super(context);
        initLayout();
    }

    public NotifyStartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public NotifyStartupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    protected void initLayout() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_notify_startup, this, true);
        initViews();
    }

    private void initViews() {
        // 消费点击事件，禁止穿透
        setClickable(true);
        adContainer = findViewById(R.id.ad_container);
        startProgressAnimation();
    }

    public void loadAd() {
        if (AdSwitch.isAdDisabled() || AdSwitch.isAdBlocked()) {
            finishDisplay();
            return;
        }
        StringDecryptor.decrypt("");

        loadStartTime = System.currentTimeMillis();
        // 保证只请求一次
        if (state == State.NO_INIT && adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(adContainer);
            adWorker = new AdWorker(getContext(), new SceneAdRequest(adPosition), adWorkerParams, new SimpleAdListener() {

                @Override
                public void onAdLoaded() {
                    if (state == State.LOAD_FAILED) {
                        // 超时已结束启动页，不再展示
                        destroyAd();
                        return;
                    }
                    state = State.LOADED;
                    ThreadUtils.removeCallbacks(timeoutTask);
                    long currentTime = System.currentTimeMillis();
                    long costTime = currentTime - loadStartTime;
                    StringBuilder sb = new StringBuilder(128);
                    sb.append(StringDecryptor.decrypt(""))
                            .append(costTime)
                            .append(StringDecryptor.decrypt(""))
                            .append(attached);

                    if (attached && adWorker != null && !adWorker.isDestroyed()) {
                        adWorker.show((Activity) NotifyStartupView.this.getContext());
                        completeProgress();
                    } else if (attached) {
                        finishDisplay();
                    }
                    // 销毁广告加载对象
                    destroyAd();
                }

                @Override
                public void onAdFailed(String msg) {
                    AdCoreHelper.recordLoadFailure();
                    String detail = StringDecryptor.decrypt("")
                            + String.format(StringDecryptor.decrypt(""), msg);

                    state = State.LOAD_FAILED;
                    if (attached) {
                        finishDisplay();
                    }
                }

                @Override
                public void onAdShowed() {
                    state = State.SHOWING;
                    AdShowRecorder.recordShow();
                }

                @Override
                public void onAdShowFailed() {
                    StringDecryptor.decrypt("");
                    state = State.SHOW_FAIL;
                    finishDisplay();
                }

                @Override
                public void onVideoFinish() {
                    StringDecryptor.decrypt("");
                    state = State.VIDEO_FINISHED;
                    finishDisplay();
                }

                @Override
                public void onAdClosed() {
                    StringDecryptor.decrypt("");
                    state = State.CLOSE;
                    finishDisplay();
                }
            });
            adWorker.load();
            state = State.LOADING;
            StringDecryptor.decrypt("");
            ThreadUtils.postDelayed(timeoutTask, 15 * 1000L);
        }
    }

    private void completeProgress() {
        if (progressBar != null) {
            progressBar.setProgress(10000);
        }
    }


    private void finishDisplay() {
        completeProgress();
        ThreadUtils.removeCallbacks(timeoutTask);
        StringDecryptor.decrypt("");
        pauseAd();
        if (finishCallback != null) {
            finishCallback.onFinish();
            // 只回调一次
            finishCallback = null;
        }
    }


    private void destroyAd() {
        if (adWorker != null && adWorker.getLoader() != null) {
            adWorker.getLoader().destroy();
        }
    }

    private void pauseAd() {
        if (adWorker != null && !adWorker.isDestroyed()) {
            adWorker.pause();
        }
    }

    // 超时任务
    private Runnable timeoutTask = this::onLoadTimeout;

    private void onLoadTimeout() {
        AdCoreHelper.recordLoadFailure();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), 15 * 1000);
            StatisticsHelper.trackEvent(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pauseAd();
        state = State.LOAD_FAILED;
        if (attached) {
            finishDisplay();
        }
    }


    /**
     * 初始化进度条动画，使用500-10000的区间
     */
    private void startProgressAnimation() {
        progressBar = findViewById(R.id.pb_loading);
        ValueAnimator progressAnimator = ValueAnimator.ofInt(500, 10000);
        progressAnimator.setDuration(15000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(this::onAnimationUpdate);
        progressAnimator.start();
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (progressBar != null) {
            progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
        }
    }

    /**
     * 设置是否是自动启动的
     */
    public void setLaunch4Auto(boolean launch4Auto) {
        this.autoLaunch = launch4Auto;
    }

    /**
     * 设置广告位
     */
    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * 设置结束回调
     */
    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }
}
