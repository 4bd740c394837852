package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.LoaderCacheManager;
import com.xm.ark.adcore.ad.loader.cache.LoaderCacheQuery;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdPlatformManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.LogUtils;

public abstract class AdLoaderStratifyGroup {
    public String cacheKey;
    public String logTag;

    protected boolean autoLoad;
    protected boolean autoShow;
    @Nullable
    protected IAdListener2 adListener;
    protected AdLoaderStratifyGroup parentGroup;

    protected LoaderParams.Config config;
    @Nullable
    protected final String adId;
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected final AdWorker worker;
    protected final AdWorkerParams workerParams;
    protected final Context context;
    private final int groupType;
    protected final String workerId;
    protected final int stratifyLevel;
    protected boolean inProgress;
    protected boolean bidding;
    protected long startTime;
    protected Map<String, AdPlatformManager.PlatformConfig> resultMap;
    protected boolean destroyed;
    protected final String positionId;
    protected final String sourceName;
    protected String groupKey;
    protected List<AdLoader> loaderList;
    protected boolean finished;
    protected boolean cacheEnabled;
    protected boolean reportEnabled;
    protected StringBuffer logBuffer;
    protected boolean fallbackLoaded;

    public AdLoaderStratifyGroup(LoaderParams params) {
        this.worker = params.getAdWorker();
        this.groupKey = params.getGroupKey();
        this.stratifyLevel = params.getStratifyLevel();
        this.positionId = params.getPositionId();
        this.sourceName = params.getSourceName();
        this.workerId = this.worker.getWorkerId();
        this.adListener = params.getAdListener();
        this.workerParams = params.getWorkerParams();
        this.context = params.getContext();
        this.groupType = params.getGroupType();
        this.config = params.getConfig();
        this.inProgress = false;
        this.cacheKey = worker.getCacheKeyPrefix() + StringDecryptor.decrypt("");
        this.loaderList = new ArrayList<>();
        this.cacheEnabled = GlobalConfigManager.getInstance().isCacheEnabled();
        this.logBuffer = new StringBuffer();
        this.autoLoad = params.isAutoLoad();
        this.autoShow = params.isAutoShow();
        this.adId = params.getAdId();
    }

    public String getGroupKey() {
        return groupKey;
    }

    public AdLoader pickLoader() {
        return getLoader(true);
    }

    protected void checkAndStart() {
        if (parentGroup == null && isChainValid()) {
            String str = logTag + StringDecryptor.decrypt("");
            startLoad();
        }
    }


    protected int compareLoaders(@Nullable AdLoader a, @Nullable AdLoader b) {
        if (a == null || b == null) {
            if (a != null && b == null) return 1;
            return (a == null && b != null) ? -1 : 0;
        }

        if (a.getEcpm() != b.getEcpm()) return a.getEcpm() > b.getEcpm() ? 1 : -1;

        if (a.getPriorityS() != b.getPriorityS())
            return a.getPriorityS() > b.getPriorityS() ? 1 : -1;

        return a.getWeightL() > b.getWeightL() ? 1 : -1;
    }

    protected AdLoader selectBestLoader(List<AdLoader> loaders) {
        if (loaders == null || loaders.size() == 0) return null;

        AdLoader best = null;
        for (AdLoader l : loaders) {
            if (l.isHasTransferShow()) continue;
            if (!l.loadSucceed) continue;
            if (best == null) {
                best = l;
                continue;
            }
            if (best.getEcpm() < l.getEcpm()) {
                best = l;
            } else if (best.getEcpm() == l.getEcpm()) {
                if (best.getPriorityS() < l.getPriorityS()) best = l;
                else if (best.getPriorityS() == l.getPriorityS() && best.getWeightL() < l.getWeightL())
                    best = l;
            }
        }
        return best;
    }

    public void attachHeadLoader(AdLoader loader) {
        this.logBuffer.append(StringDecryptor.decrypt(""));
        this.headLoader = loader;
        this.tailLoader = loader;

        if (loader.getParentAdLoaderStratifyGroup() != this) {
            this.logBuffer.append(StringDecryptor.decrypt(""));
            removeLoader(loader);
            this.headLoader = loader;
            this.tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public void setParentGroup(AdLoaderStratifyGroup parent) {
        if (parent.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.parentGroup = parent;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isCurrentLoader(AdLoader loader) {
        AdLoader current = getLoader(false);
        return current != null && current == loader;
    }

    public long getStartTime() {
        return startTime;
    }

    protected void computeBidResults(Map<String, Double> rawResults, @Nullable AdLoaderStratifyGroup parent) {
        final String FAKE_TAG = StringDecryptor.decrypt("");

        String sourceKey = FAKE_TAG;
        double maxEcpm = 0.0;
        double totalEcpm = 0.0;
        int validCount = 0;

        Map<String, AdPlatformManager.PlatformConfig> resultMapLocal = null;
        AdPlatformManager.PlatformConfig fallbackConfig = null;

        double average = 0.0;
        if (rawResults.size() > 0) {
            resultMapLocal = new HashMap<>();

            for (Map.Entry<String, Double> entry : rawResults.entrySet()) {
                double ecpm = entry.getValue();
                String key = entry.getKey();

                if (ecpm < 0) continue;

                validCount++;

                if (maxEcpm < ecpm) {
                    maxEcpm = ecpm;
                    sourceKey = key;
                }
                totalEcpm += ecpm;
            }

            if (totalEcpm > 0) {
                average = totalEcpm / validCount;
            }
            rawResults.put(StringDecryptor.decrypt(""), average);

            for (Map.Entry<String, Double> entry : rawResults.entrySet()) {
                String key = entry.getKey();
                String printableKey = key;

                if (StringDecryptor.decrypt("").equals(key)) {
                    printableKey = StringDecryptor.decrypt("");
                }

                AdPlatformManager.PlatformConfig config = null;

                if (parent != null) {
                    double ecpm = entry.getValue();
                    boolean isAverage = false;
                    // a negative price is replaced by the highest valid one
                    if (ecpm < 0) {
                        isAverage = true;
                        ecpm = maxEcpm;
                    }

                    String msg = logTag + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("") + printableKey + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("");

                    config = AdPlatformManager.createConfig(adId, ecpm, key);

                    if (fallbackConfig == null || key.equals(sourceKey)) {
                        fallbackConfig = config;
                    }

                    if (config != null) {
                        config.maxEcpm = maxEcpm;
                        config.averageEcpm = average;
                        if (isAverage) {
                            config.topSourceKey = sourceKey;
                        }

                        String logResult = logTag + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("") + printableKey + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + config.describe();

                    } else {
                        String logError = logTag + StringDecryptor.decrypt("") + adId + StringDecryptor.decrypt("") + printableKey + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("");

                        GlobalConfigManager.getInstance().reportMissingConfig(parent.getPositionId());
                    }
                }

                resultMapLocal.put(key, config);
            }
        }

        this.resultMap = resultMapLocal;


        AdPlatformManager.PlatformConfig finalConfig = fallbackConfig;
        if (finalConfig == null) {

            finalConfig = AdPlatformManager.PlatformConfig.createDefault(adId, maxEcpm, average, sourceKey);
        }

        if (getWorker() != null) {
            getWorker().putPlatformConfig(this.groupKey, finalConfig);
        }

        AdLoaderStratifyGroup p = parent;
        while (p != null) {
            p.resultMap = this.resultMap;
            p = p.parentGroup;
            if (p instanceof AbstractWaterfallLoader) {
                ((AbstractWaterfallLoader) p).fallbackPrice = finalConfig;
            }
        }
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    protected boolean isPrecedingDone(AdLoader target) {
        AdLoader c = headLoader;

        while (c != target) {
            if (!c.mHasLoadResult) {
                return false;
            }
            if (c.loadSucceed && !c.isTimeOut) {
                return false;
            }

            c = c.getNextLoader();
            if (c == null) break;

            if (c.getWeightL() > target.getWeightL()) {
                break;
            }
        }

        return true;
    }

    protected boolean hasCachedResult() {
        return getWorker() != null && getWorker().hasPlatformConfig(this.groupKey);
    }

    public boolean isAllFailed() {
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.mHasLoadResult) {
                return false;
            }
            if (current.loadSucceed) {
                return false;
            }

            current = current.getNextLoader();
        }
        return true;
    }

    protected AdLoader createLoader(String positionId, int priority) {
        return this.worker.createLoader(positionId, this.groupKey, priority);
    }

    public void removeLoader(AdLoader loader) {
        detachLoader(loader, true);
    }

    protected AdLoader obtainNextLoader(AdLoader startLoader, boolean allowLower) {
        return LoaderFetcher.nextLoader(this.positionId, this.worker, startLoader, allowLower);
    }

    protected void clearCachedResult(AdLoader adLoader) {
        getWorker().removePlatformConfig(this.groupKey);
    }

    public AdWorker getWorker() {
        return worker;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public boolean isFallbackLoaded() {
        return fallbackLoaded;
    }

    public void storeLoader(String key, AdLoader loader) {
        this.worker.storeLoader(key, loader);
    }


    protected int indexOfLoader(AdLoader target) {
        int index = 0;
        AdLoader current = headLoader;
        if (current == null) return -1;

        while (current != null) {
            if (current == target) return index;

            current = current.getNextLoader();
            index++;
        }
        return index;
    }

    public boolean isChainValid() {
        AdLoader current = headLoader;
        AdLoader previous = null;
        Set<AdLoader> visited = new HashSet<>();

        while (current != null) {
            if (!isParentProcessed(current)) {
                return false;
            }

            // a loader seen twice means the chain loops; cut the link that leads back to it
            if (visited.contains(current)) {
                this.logBuffer.append(StringDecryptor.decrypt(""));
                logChain(headLoader, current);
                this.logBuffer.append(StringDecryptor.decrypt(""));

                if (previous != null) {
                    previous.setNextLoader(null);
                }
                LogUtils.log(1, this.logBuffer.toString());

                return true;
            }

            visited.add(current);
            previous = current;
            current = current.getNextLoader();
        }
        return true;
    }

    public int getStratifyLevel() {
        return stratifyLevel;
    }

    public void releaseLoaders(boolean destroyAds) {
        if (headLoader == null) return;

        if (destroyAds) {
            headLoader.destroy();
        }
        this.headLoader = null;
    }

    protected void logChain(AdLoader start, AdLoader end) {
        AdLoader current = start;
        while (current != null) {
            logBuffer.append(current.getPositionId());
            logBuffer.append(StringDecryptor.decrypt(""));

            if (current == end) {
                current = null;
            } else {
                current = current.getNextLoader();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    protected boolean isEmpty() {
        return this.headLoader == null;
    }

    public int getLoaderCount() {
        int count = 0;
        AdLoader current = headLoader;
        while (current != null) {
            current = current.getNextLoader();
            count++;
        }
        return count;
    }

    protected boolean tryFallbackLoad(@Nullable AdLoader cacheLoader) {
        if (this.worker == null) return false;

        if (!this.worker.isCacheAllowed()) {
            String log = logTag + StringDecryptor.decrypt("");
            return false;
        }

        AdLoader allCached = LoaderCacheQuery.getInstance().peekBestLoader(this.worker.getCacheGroup(), this.worker.getAdPositionId(), this.worker.getCacheLevel(), false);

        if (allCached != null) {
            if (allCached.getTargetWorker() != this.worker) {
                String log = logTag + StringDecryptor.decrypt("");
                if (cacheLoader == null) {
                    AdLoader head = LoaderCacheQuery.getInstance().pollBestLoader(this.worker.getCacheGroup(), this.worker.getAdPositionId(), this.worker.getCacheLevel());
                    if (head != null) {
                        log = logTag + StringDecryptor.decrypt("");
                        logBuffer.append(StringDecryptor.decrypt(""));
                        attachHeadLoader(head);
                        this.fallbackLoaded = true;
                        return true;
                    }
                } else {
                    if (cacheLoader.getEcpm() < allCached.getEcpm()) {
                        log = logTag + StringDecryptor.decrypt("");

                        AdLoader head = LoaderCacheQuery.getInstance().pollBestLoader(this.worker.getCacheGroup(), this.worker.getAdPositionId(), this.worker.getCacheLevel());
                        if (head != null) {
                            logBuffer.append(StringDecryptor.decrypt(""));
                            removeLoader(cacheLoader);
                            storeLoader(this.workerId, cacheLoader);
                            if (cacheLoader.getTargetWorker() != null) {
                                cacheLoader.getTargetWorker().onLoaderTransferred(cacheLoader.getSessionId(), cacheLoader);
                            }
                            logBuffer.append(StringDecryptor.decrypt(""));

                            attachHeadLoader(head);
                            return true;
                        }
                    }
                }
            } else {
                String log = logTag + StringDecryptor.decrypt("");
            }
        } else {
            String log = logTag + StringDecryptor.decrypt("");

            boolean isNetworkAvailable = NetworkStatus.getInstance().isAvailable(this.worker.getAdPositionId(), LoaderCacheManager.getCacheConfig(this.worker.getAdPositionId()));

            if (cacheLoader == null && isNetworkAvailable) {
                log = logTag + StringDecryptor.decrypt("");

                AdLoader fallback = LoaderCacheQuery.getBackupInstance().pollLoader(this.worker.getFallbackKey());

                if (fallback != null) {
                    log = logTag + StringDecryptor.decrypt("") + fallback.getPositionId() + StringDecryptor.decrypt("") + fallback.getEcpmByProperty();

                    logBuffer.append(StringDecryptor.decrypt(""));
                    attachHeadLoader(fallback);
                    this.fallbackLoaded = true;
                    return true;
                }
            } else if (!isNetworkAvailable) {
                log = StringDecryptor.decrypt("") + this.worker.getAdPositionId() + StringDecryptor.decrypt("");
            }
        }

        return false;
    }

    public int getGroupType() {
        return groupType;
    }

    protected boolean isParentProcessed(AdLoader adLoader) {
        return adLoader.isParentHasProcess();
    }

    protected SubGroup getSubGroup() {
        return null;
    }


    public void appendLoader(AdLoader newItem) {
        logBuffer.append(StringDecryptor.decrypt("")).append(newItem.getPositionId()).append(StringDecryptor.decrypt("")).append(newItem.getWeightL()).append(StringDecryptor.decrypt(""));
        if (headLoader == null) {
            headLoader = newItem;
        } else {
            // 将新元素的前驱指向当前尾部
            tailLoader.setNextLoader(newItem);
            newItem.setPreLoader(tailLoader);
        }
        tailLoader = newItem;
        newItem.setParentAdLoaderStratifyGroup(this);
        newItem.setCurrentIndex(indexOfLoader(newItem));
    }

    protected AdLoader fetchLoader(boolean advanceIfBlocked) {
        return fetchLoaderInternal(advanceIfBlocked, false);
    }

    protected AdLoader fetchLoaderInternal(boolean advanceIfBlocked, boolean forceWorkerBypass) {
        return worker.fetchLoader(advanceIfBlocked, forceWorkerBypass);
    }

    public void moveToHead(AdLoader loader) {
        logBuffer.append(StringDecryptor.decrypt("")).append(loader.getPositionId()).append(StringDecryptor.decrypt("")).append(loader.getWeightL()).append(StringDecryptor.decrypt(""));
        if (loader == headLoader) return;

        logBuffer.append(StringDecryptor.decrypt(""));
        detachLoader(loader, false);

        if (headLoader != null) {
            headLoader.setPreLoader(loader);
            loader.setNextLoader(headLoader);

            if (headLoader.getNextLoader() == null) {

                tailLoader = headLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }

        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);

        loader.setCurrentIndex(indexOfLoader(loader));
    }

    protected void addObserver(Observer o) {
    }

    protected void dispatchLoaderFailture(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> handleLoaderFailure(loader), false);
    }

    private void handleLoaderFailure(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) return;

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;

        onLoadFailed(loader);

        if (bidding) {
            BidRecordManager.getInstance().notifyLoaded(false,
                    loader.getStatisticsAdBean().getSessionId(),
                    loader.getSourceSessionId(),
                    loader.getStatisticsAdBean().getAdPosId(),
                    loader.getPositionId(),
                    loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(),
                    loader.getStatisticsAdBean().getSourceId(),
                    false, System.currentTimeMillis());
        }
    }

    protected void dispatchLoaderFailureUi(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> markLoaderFailed(loader), false);
    }

    private void markLoaderFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) return;

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoadFailed(loader);
    }

    protected void notifyShowFailed(ErrorInfo error) {
        if (adListener == null) return;

        adListener.onAdShowFailed(error);
    }

    protected AdLoader[] fetchLoaders(AdLoader requester, boolean advanceIfBlocked) {
        return LoaderFetcher.nextLoaders(this.positionId, this.worker, requester, advanceIfBlocked, false);
    }

    public void destroy() {
        this.destroyed = true;
        this.adListener = null;

        if (parentGroup != null) {
            parentGroup.destroy();
        }
    }

    public void detachLoader(AdLoader loader, boolean disconnect) {
        logBuffer.append(StringDecryptor.decrypt("")).append(loader.getPositionId()).append(StringDecryptor.decrypt("")).append(loader.getWeightL()).append(StringDecryptor.decrypt(""));

        unlinkLoader(loader, disconnect);
    }

    private void unlinkLoader(AdLoader loader, boolean disconnect) {
        if (loader == null) return;

        AdLoaderStratifyGroup owner = loader.getParentAdLoaderStratifyGroup();

        if (owner == this) {
            AdLoader current = headLoader;
            if (loader != current) {
                while (current != null && current != loader) {
                    current = current.getNextLoader();
                }
                if (current == headLoader) current = null;
            }

            if (current != null) {
                if (current == headLoader) {
                    headLoader = current.getNextLoader();
                } else if (current == tailLoader) {
                    tailLoader = current.getPreLoader();
                    if (current.getPreLoader() != null) {
                        current.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (current.getPreLoader() != null) {
                        current.getPreLoader().setNextLoader(current.getNextLoader());
                    }
                    if (current.getNextLoader() != null) {
                        current.getNextLoader().setPreLoader(current.getPreLoader());
                    }
                }

                current.setPreLoader(null);
                current.setNextLoader(null);
            }

            if (disconnect) loader.disconnect();

        } else if (owner != null) {

            owner.unlinkLoader(loader, disconnect);
        } else {

            if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
                logBuffer.append(StringDecryptor.decrypt(""));

                logBuffer.append(StringDecryptor.decrypt(""));
            }
        }
    }

    protected abstract void startLoad();

    public abstract void show(Activity activity, int timeout);

    protected abstract void onLoadFailed(AdLoader adLoader);

    public abstract void restartWaterfall();

    public abstract AdLoader getLoader(boolean advanceIfBlocked);

    public abstract boolean isReady();


    protected abstract void onLoadSucceeded(AdLoader adLoader);
}
