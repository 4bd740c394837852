package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.AdStrategyData;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.LoaderCacheManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdPlatformManager;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.adcore.core.ResultCallback;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LoaderStrategyFactory;
import unnamed.LoadStrategy;
import unnamed.ResultWrapper;
import unnamed.TimeoutTask;

/**
 * 瀑布流加载的模板类，将各平台的处理流程进行抽象
 */
public abstract class AbstractWaterfallLoader extends BaseLoader {
    /**
     * 不同策略的创建工厂
     */
    private final LoaderStrategyFactory loaderFactory;

    /**
     * 标记当前瀑布流是否已经停止
     */
    private final AtomicBoolean waterfallCancelled;
    /**
     * 标记当前是否有线程正在执行加载
     */
    private final AtomicBoolean loadingFlag;
    /**
     * 负责记录加载过的会话id，避免重复添加
     */
    protected final Set<String> sessionIds;
    protected final PositionConfigBean positionConfig;
    /**
     * 用来主线程进行消息节点的处理
     */
    protected final Handler mainHandler;

    /**
     * 所有的瀑布流加载器节点
     */
    protected List<WaterfallItem> waterfallItems;
    /**
     * 加载进行中时收到了新的检查请求的标识
     */
    protected final AtomicBoolean pendingLoadFailed = new AtomicBoolean(false);

    /**
     * 缺省填充方的价格
     */
    protected AdPlatformManager.PlatformConfig fallbackPrice;

    protected boolean stopped;

    protected final String logTag = StringDecryptor.decrypt("") + positionId;

    public AbstractWaterfallLoader(LoaderController controller, PositionConfigBean positionConfig) {
        super(controller);
        this.positionConfig = positionConfig;
        this.loadingFlag = new AtomicBoolean(false);
        this.waterfallCancelled = new AtomicBoolean(false);
        this.sessionIds = new HashSet<>();
        this.mainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 1:
                        onStartRequested();
                        break;
                    case 2:
                        boolean success = msg.arg1 == 2;
                        int price = success ? msg.arg2 : -1;
                        String positionId = (String) msg.obj;
                        if (waterfallCancelled.get()) {
                            String actionName = success ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                            String message = StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + actionName;
                            String logMessage = logPrefix + message + StringDecryptor.decrypt("");
                            tryStartLoad();
                        } else {
                            obtainMessage(3, price, 0, positionId).sendToTarget();
                        }
                        break;
                    case 3:
                        String callerId = msg.obj == null ? null : (String) msg.obj;
                        int checkPrice = msg.arg1;
                        if (!destroyed) startWaterfall(callerId, checkPrice);
                        break;
                    case 4:
                        handleLoaderTimeout((AdLoader) msg.obj);
                        break;
                }
            }
        };
        this.loaderFactory = new LoaderStrategyFactory();
    }


    /**
     * 检查瀑布流加载逻辑，当低优先级的广告加载成功后，所有高优先级的广告会被放弃并销毁
     */
    private boolean checkWaterfallResult(AdLoader callerLoader) {
        String callerPositionId = callerLoader != null ? callerLoader.getPositionId() : "";
        if (isLogEnabled()) {
            String msg = logPrefix + StringDecryptor.decrypt("") + callerPositionId + StringDecryptor.decrypt("");
        }
        if (waterfallItems == null || waterfallItems.size() == 0 || waterfallCancelled.get()) {
            // 瀑布流为空或者已经取消了
            if (isLogEnabled()) {
                String msg = logPrefix + StringDecryptor.decrypt("") + callerPositionId + StringDecryptor.decrypt("");
            }
            return true;
        }
        WaterfallItem lastLoadedItem = null;
        boolean waterfallBreakFlag = false;
        int lastRank = 0;
        boolean onceChecked = false;
        for (WaterfallItem item : waterfallItems) {
            final int rank = item.rank;
            if (onceChecked) {
                if (isLogEnabled()) {
                    String msg = logPrefix + StringDecryptor.decrypt("") + lastRank + StringDecryptor.decrypt("");
                }
                if (lastRank != rank) {
                    // 之前的级别没有加载完：当前的等级和之前的等级已经发生变化，
                    if (isLogEnabled()) {
                        String msg = logPrefix + StringDecryptor.decrypt("") + lastRank + StringDecryptor.decrypt("");
                    }
                    return false;
                }
            }
            if (item.loadStarted.get()) {
                // 已经加载过了
                if (item.loader.mHasLoadResult) {
                    // 已经有结果返回了
                    if (item.loader.loadSucceed) {
                        // 加载成功了，那么只要计划中比较低的，需要被放弃
                        lastLoadedItem = item;
                        waterfallBreakFlag = true;
                        if (isLogEnabled()) {
                            String status = describeLoader(item.loader);
                            String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + rank + StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("");
                        }
                        break;
                    } else {
                        // 加载失败了，那么就继续找到一下个需要加载的广告即可
                        if (isLogEnabled()) {
                            String status = describeLoader(item.loader);
                            String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + rank + StringDecryptor.decrypt("") + status;
                        }
                        lastRank = rank;
                        continue;
                    }
                } else {
                    if (isLogEnabled()) {
                        String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + rank + StringDecryptor.decrypt("");
                    }
                }
            } else {
                if (isLogEnabled()) {
                    String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + rank + StringDecryptor.decrypt("");
                }
            }
            lastRank = rank;
            onceChecked = true;
        }
        if (lastLoadedItem != null) {
            AdLoader waterfallLoader = lastLoadedItem.loader;
            waterfallCancelled.set(true);
            String msg = logPrefix + StringDecryptor.decrypt("") + waterfallLoader.getPositionId() + StringDecryptor.decrypt("") + waterfallLoader.ecpmIndex + StringDecryptor.decrypt("") + waterfallLoader.getEcpm() + StringDecryptor.decrypt("");
            // 遍历已加载和加载中的广告，如果已经发生过网络请求，那么不进行中断销毁
            AdLoader finder = headLoader;
            while (finder != null) {
                AdLoader nextLoader = finder.getNextLoader();
                if (!finder.hasCallLoad()) {
                    // 没有加载过，那么中断这个逻辑
                    detachLoader(finder, true);
                    if (isLogEnabled()) {
                        String detachMsg = logPrefix + StringDecryptor.decrypt("") + finder.getPositionId() + StringDecryptor.decrypt("") + finder.ecpmIndex + StringDecryptor.decrypt("");
                    }
                }
                finder = nextLoader;
            }
        }
        return waterfallBreakFlag;
    }

    private void doWaterfallLoad(String callerId, int price) {
        try {
            // 已经取消了的
            if (waterfallCancelled.get()) {
                if (LogUtils.isLogEnable()) {
                    String actionName = price > 0 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                    String message = StringDecryptor.decrypt("") + callerId + StringDecryptor.decrypt("") + actionName;
                    String msg = logPrefix + message + StringDecryptor.decrypt("");
                }
                return;
            }
            // 计算当前执行触发的范围，如果已经执行到了最后一个循环，那么就直接返回了
            int[] rankRange = computeLoadRange();
            if (rankRange == null) return;
            final int startRank = rankRange[0];
            final int endRank = rankRange[1];
            // 按照计算出来的范围进行加载
            startLoadInRange(startRank, endRank);
            String msg = logPrefix + StringDecryptor.decrypt("") + callerId + StringDecryptor.decrypt("");
        } finally {
            // 标记结束，可以进行新的加载了
            loadingFlag.compareAndSet(true, false);
        }
        // 检测加载期间是否收到了新的检查请求
        if (pendingLoadFailed.compareAndSet(true, false)) {
            if (waterfallCancelled.get()) return;
            String msg = logPrefix + StringDecryptor.decrypt("");
            mainHandler.obtainMessage(3, -1, 0, null)
                    .sendToTarget();
        }
    }

    protected static double getItemEcpm(PositionConfigBean.PositionConfigItem configItem) {
        double thirdEcpm = configItem.getThirdEcpm() == null ? 0 : configItem.getThirdEcpm();
        if (thirdEcpm == 0) thirdEcpm = configItem.getRevealEcpm();
        return thirdEcpm;
    }

    /**
     * 根据广告平台获取平台配置，没有对应平台时使用默认配置
     */
    private AdPlatformManager.PlatformConfig findPlatformConfig(String adPlatform) {
        if (!platformConfigMap.containsKey(adPlatform)) adPlatform = StringDecryptor.decrypt("");
        return platformConfigMap.get(adPlatform);
    }

    /**
     * 延迟发送渠道超时消息
     */
    private void scheduleChannelTimeout(AdLoader loader) {
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(4, loader), timeoutMs);
    }

    /**
     * 取消超时
     */
    private void cancelTimeout(AdLoader loader) {
        mainHandler.removeMessages(4, loader);
    }

    private boolean allPlatformsAbsent() {
        if (platformConfigMap == null || platformConfigMap.size() == 0) return true;
        boolean available = false;
        for (AdPlatformManager.PlatformConfig config : platformConfigMap.values()) {
            if (config == null) continue;
            available = true;
            break;
        }
        return !available;
    }

    private void prepareAndDispatch() {
        // 后台线程进行自动的瀑布流构造处理
        // 按照广告价格倒序排序
        List<AbstractWaterfallLoader.WaterfallItem> waterfallItems = buildWaterfallItems();
        startLoaders(waterfallItems);
        // 正式启动加载任务
        postWaterfallTick();
    }

    private void notifyLoadResult(boolean success) {
        if (getWorker() != null) getWorker().onLoadResult(groupKey, success);
    }

    private Handler getMainHandler() {
        return mainHandler;
    }

    private void deliverResult(ResultCallback callback, Boolean result) {
        callback.onResult(result);
        restartWaterfall();
    }

    private String describeLoader(AdLoader loader) {
        String status;
        String channel = loader.isChannelTimeout() ? StringDecryptor.decrypt("") : "";
        if (loader.mHasLoadResult) {
            if (loader.loadSucceed) {
                status = StringDecryptor.decrypt("");
            } else {
                if (loader.isParentHasProcess()) {
                    status = StringDecryptor.decrypt("");
                } else {
                    status = StringDecryptor.decrypt("");
                }
            }
        } else {
            if (!loader.hasCallLoad()) {
                status = StringDecryptor.decrypt("");
            } else {
                status = StringDecryptor.decrypt("");
            }
        }

        return channel + status;
    }

    private int getFirstSuccessIndex() {
        for (WaterfallItem item : waterfallItems) {
            if (item.loader.mHasLoadResult && item.loader.loadSucceed && !item.loader.isChannelTimeout()) {
                // 找到成功的价格，这里只找到最高的一个成功量即可
                String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getEcpm() + StringDecryptor.decrypt("") + item.rank + StringDecryptor.decrypt("");
                return item.rank;
            }
        }

        return -1;
    }

    private void onInitResult(Boolean result) {
        notifyLoadResult(AdPlatformManager.checkLoaded(adId));
        dispatchEcpmMap(buildEcpmMap(), this);
        fallbackLoaded = true;
    }

    private Map<String, Double> buildEcpmMap() {
        Map<String, Double> ecpmMap = new HashMap<>();
        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                ecpmMap.put(item.getAdPlatform(), 0.0);
            }
        }
        return ecpmMap;
    }

    /**
     * 处理加载器超时
     */
    private void handleLoaderTimeout(AdLoader loader) {
        String msg = logPrefix + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("");
        loader.onChannelTimeout();
        // 按照失败的形式进行处理
        recordLoaderStart(loader, false);
        // 检测本次处理导致的结果
        checkWaterfallResult(loader);
        String finishMsg = logPrefix + StringDecryptor.decrypt("");
        checkFinished();
    }

    @Override
    protected void onWaterfallFinished() {
        if (isLogEnabled()) {
            String msg = logPrefix + StringDecryptor.decrypt("");
            AdLoader finder = headLoader;
            while (finder != null) {
                final String status = describeLoader(finder);
                String loaderMsg = logPrefix + StringDecryptor.decrypt("") + finder.getPositionId() + StringDecryptor.decrypt("") + finder.ecpmIndex + StringDecryptor.decrypt("") + status;
                finder = finder.getNextLoader();
            }
            if (currentLoader != null) {
                String currentMsg = logPrefix + StringDecryptor.decrypt("") + currentLoader.getPositionId() + StringDecryptor.decrypt("") + currentLoader.ecpmIndex + StringDecryptor.decrypt("") + currentLoader.getEcpm() + StringDecryptor.decrypt("");
            }
            String endMsg = logPrefix + StringDecryptor.decrypt("");
        }
        super.onWaterfallFinished();
    }

    /**
     * 获取加载参数
     */
    protected AdLoaderFactory.LoadParams buildLoadParams() {
        AdLoaderFactory.LoadParams loadParams = new AdLoaderFactory.LoadParams();
        loadParams.groupKey = groupKey;
        loadParams.stopped = stopped;
        loadParams.context = context;
        loadParams.positionConfig = positionConfig;
        loadParams.platformConfig = platformConfig;
        loadParams.adId = loadConfig.getAdId();
        loadParams.sourceName = loadConfig.getSourceName();
        return loadParams;
    }


    /**
     * 尝试结束加载流程
     */
    protected void tryStartLoad() {
        if (isChainValid()) {
            String msg = logPrefix + StringDecryptor.decrypt("");
            onWaterfallFinished();

        }
    }

    protected void startWaterfall(String callerId, int price) {
        if (loadingFlag.compareAndSet(false, true)) {
            if (LogUtils.isLogEnable() && !TextUtils.isEmpty(callerId)) {
                String msg = price > 0 ? StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                String logMessage = logPrefix + StringDecryptor.decrypt("") + callerId + StringDecryptor.decrypt("") + msg;
            }
            ThreadUtils.runInGlobalWorkThread(() -> doWaterfallLoad(callerId, price));
        } else {
            if (LogUtils.isLogEnable() && !TextUtils.isEmpty(callerId)) {
                String msg = price > 0 ? StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                String logMessage = logPrefix + StringDecryptor.decrypt("") + callerId + StringDecryptor.decrypt("") + msg;
            }
            // 当前已有线程正在加载，标记待其结束后再检查
            pendingLoadFailed.set(true);
        }
    }

    @Override
    protected boolean shouldLoadNext(AdLoader currentLoader) {
        return checkWaterfallResult(currentLoader);
    }

    /**
     * 加载失败，自动触发下一级加载
     */
    @Override
    protected void onLoadFailed(AdLoader loader) {
        // 任务超时取消
        cancelTimeout(loader);
        checkWaterfallResult(loader);
        super.onLoadFailed(loader);
        recordLoaderStart(loader, false);
    }

    @Override
    public void restartWaterfall() {
        String msg = logPrefix + StringDecryptor.decrypt("");
        sessionIds.clear();
        getMainHandler().removeCallbacksAndMessages(null);
        if (tryLoadFromCache()) {
            fallbackPrice = AdPlatformManager.PlatformConfig.create(adId, 0, 0, StringDecryptor.decrypt(""));
            return;
        }
        // 平台配置全部不存在时直接结束
        if (allPlatformsAbsent()) {
            String errorMsg = StringDecryptor.decrypt("");
            notifyWaterfallLoaded();
            finishLoad();
            return;
        }
        ThreadUtils.runInGlobalWorkThread(() -> {
            prepareAndDispatch();
        });
    }

    protected LoadStrategy getStrategyFor(AdLoader loader) {
        return loaderFactory.create(loader);
    }

    protected WaterfallItem findPendingItem(int price) {
        WaterfallItem pendingItem = null;
        for (WaterfallItem item : waterfallItems) {
            if (!item.loadStarted.get()) {
                pendingItem = item;
                break;
            } else if (!item.loader.mHasLoadResult) {
                pendingItem = item;
                break;
            } else if (price > 0 && item.rank > price) {
                String msg = logPrefix + StringDecryptor.decrypt("");
                break;
            }
        }
        return pendingItem;
    }

    /**
     * 构建加载组件链表
     */
    @WorkerThread
    protected List<AbstractWaterfallLoader.WaterfallItem> buildWaterfallItems() {
        String startMsg = logPrefix + StringDecryptor.decrypt("");
        List<WaterfallItem> items = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> configItems = positionConfig.getAdConfig();
        if (configItems != null && configItems.size() > 0) {
            for (PositionConfigBean.PositionConfigItem configItem : configItems) {
                double thirdEcpm = getItemEcpm(configItem);
                AdPlatformManager.PlatformConfig platformConfig = findPlatformConfig(configItem.getAdPlatform());
                AdStrategyData.EcpmGap priceConfig = null;
                if (platformConfig != null) priceConfig = AdPlatformManager.matchPrice(thirdEcpm, platformConfig);
                if (priceConfig != null) {
                    double fallbackPrice = platformConfig.fallbackPrice;
                    // 校验是否满足保底价格
                    // 如果广告配置的第三方底价低于保底价，则丢弃掉
                    if (!(fallbackPrice > 0 && thirdEcpm < fallbackPrice)) {
                        WaterfallItem item = new WaterfallItem();
                        item.platformConfig = platformConfig;
                        item.configItem = configItem;
                        item.priceResult = priceConfig;
                        items.add(item);
                        if (isLogEnabled()) {
                            String msg = logPrefix + StringDecryptor.decrypt("") + configItem.getAdId() + StringDecryptor.decrypt("") + configItem.getAdPlatform() + StringDecryptor.decrypt("") + thirdEcpm
                                    + StringDecryptor.decrypt("") + platformConfig.adPlatform + StringDecryptor.decrypt("") + priceConfig.getEcpmGapLow() +
                                    StringDecryptor.decrypt("") + priceConfig.getEcpmGapHigh() + StringDecryptor.decrypt("");
                        }
                    } else {
                        String msg = logPrefix + StringDecryptor.decrypt("") + configItem.getAdId() + StringDecryptor.decrypt("") + platformConfig.adPlatform +
                                StringDecryptor.decrypt("") + thirdEcpm + StringDecryptor.decrypt("") + fallbackPrice +
                                StringDecryptor.decrypt("");
                    }
                } else {
                    if (platformConfig == null) {
                        if (isLogEnabled()) {
                            String msg = logPrefix + StringDecryptor.decrypt("") + configItem.getAdId() + StringDecryptor.decrypt("") + configItem.getAdPlatform() + StringDecryptor.decrypt("") + thirdEcpm +
                                    StringDecryptor.decrypt("") + configItem.getAdPlatform() + StringDecryptor.decrypt("");
                        }
                    } else {
                        if (isLogEnabled()) {
                            String msg = logPrefix + StringDecryptor.decrypt("") + configItem.getAdId() + StringDecryptor.decrypt("") + configItem.getAdPlatform() + StringDecryptor.decrypt("") + thirdEcpm +
                                    StringDecryptor.decrypt("") + platformConfig.adPlatform + StringDecryptor.decrypt("");
                        }
                    }
                }
            }
        }
        // 按照ecpm倒序排序
        Collections.sort(items, new PriceComparator());
        int rank = 0;
        double previous = -999.0;
        for (WaterfallItem item : items) {
            double curr = getItemEcpm(item.configItem);
            if (previous != curr) {
                rank++;
            }
            item.rank = rank;
            if (isLogEnabled()) {
                String msg = logPrefix + StringDecryptor.decrypt("") + item.configItem.getAdId() + StringDecryptor.decrypt("") + curr + StringDecryptor.decrypt("") + rank;
            }
            previous = curr;
        }
        String endMsg = logPrefix + StringDecryptor.decrypt("") + items.size();
        return items;
    }

    /**
     * 通知瀑布流已经加载完成
     */
    protected void notifyWaterfallLoaded() {
        if (getWorker() != null) getWorker().onPlatformLoaded(groupKey, fallbackPrice);
    }

    protected void postWaterfallTick() {
        if (!destroyed) {
            mainHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onLoadSucceeded(AdLoader loader) {
        // 任务超时取消
        cancelTimeout(loader);
        checkWaterfallResult(loader);
        super.onLoadSucceeded(loader);
        recordLoaderStart(loader, true);
    }


    @MainThread
    protected void onStartRequested() {
        loadRecords.clear();
        if (isAllLoaded()) {
            String msg = logPrefix + StringDecryptor.decrypt("");
            finishLoad();
            return;
        }
        recordFailure();
        loaderCursor.current = headLoader;
    }

    @Override
    protected boolean isAllLoaded() {
        return super.isAllLoaded() || waterfallItems == null || waterfallItems.size() == 0;
    }

    protected void recordFailure() {
        logBuffer.append(StringDecryptor.decrypt(""));
        startWaterfall(null, -1);

    }

    @Override
    protected boolean isLoaderTimeout(AdLoader loader) {
        return super.isLoaderTimeout(loader) || loader.isChannelTimeout();
    }

    @Override
    protected void markCancelled() {
        waterfallCancelled.set(true);
    }

    protected boolean isLogEnabled() {
        return LogUtils.isLogEnable();
    }

    protected boolean tryLoadFromCache() {
        if (isInitialized()) return false;
        if (stratifyLevel != 1) return false;
        // 如果缺省已经加载，也没有必要再次加载
        if (fallbackLoaded) return false;
        String msg = logPrefix + StringDecryptor.decrypt("");
        ResultCallback<Boolean> callback = this::onInitResult;
        AdStrategyData data = LoaderCacheManager.getCachedResult();
        // 既没有缓存数据，当前网络也不可用时，等待任务回调后再处理
        if (data == null && !AdController.getInstance().isNetworkAvailable()) {
            ResultCallback<Boolean> result = b -> deliverResult(callback, b);
            ResultWrapper<Boolean> resultWrapper = new ResultWrapper<>(result);
            TimeoutTask<Boolean> task = new TimeoutTask<>(resultWrapper, 60, Boolean.FALSE);
            task.setAction(() -> AdController.getInstance().cancelTask(task));
            AdController.getInstance().addTask(task);
            return true;
        } else {
            // 如果有缓存 或者有网络 就直接进行初始化
            callback.onResult(data != null);
        }
        return false;
    }


    protected boolean isSessionLoaded(AdLoader loader) {
        return sessionIds.contains(loader.getSourceSessionId());
    }

    protected void startLoadInRange(int startRank, int endRank) {
        for (WaterfallItem item : waterfallItems) {
            final int rank = item.rank;
            if (rank < startRank || rank > endRank) continue;
            // 检测是否开始加载，没有开始则进行加载
            if (item.loadStarted.get()) {
                // 已经开始的，不进行加载
                if (isLogEnabled()) {
                    String status = describeLoader(item.loader);
                    String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + item.rank + StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("");
                }
            } else {
                // 未开始，那么按照策略进行加载
                LoadStrategy strategy = getStrategyFor(item.loader);
                boolean canLoad = strategy.startLoad(item.loader);
                if (canLoad) {
                    getWorker().markShown(groupKey);
                    // 设置为开始加载状态
                    item.loadStarted.set(true);
                    // 开始渠道超时计时
                    scheduleChannelTimeout(item.loader);
                    String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + item.rank + StringDecryptor.decrypt("") + strategy.getChannelName() + StringDecryptor.decrypt("");
                } else {
                    String msg = logPrefix + StringDecryptor.decrypt("") + item.loader.getPositionId() + StringDecryptor.decrypt("") + item.rank + StringDecryptor.decrypt("") + strategy.getChannelName() + StringDecryptor.decrypt("");
                }
            }
        }
    }

    protected void recordLoaderStart(AdLoader loader, boolean invoked) {
        if (isSessionLoaded(loader)) return;
        sessionIds.add(loader.getSourceSessionId());
        LoadStrategy strategy = getStrategyFor(loader);
        strategy.onLoaded(loader, invoked);
        mainHandler.obtainMessage(2, invoked ? 2 : 1, loader.ecpmIndex, loader.getPositionId())
                .sendToTarget();
    }


    @WorkerThread
    protected int[] computeLoadRange() {
        int[] range = new int[2];
        int successRank = getFirstSuccessIndex();
        WaterfallItem pendingItem = findPendingItem(successRank);
        if (pendingItem == null) {
            if (LogUtils.isLogEnable()) {
                int lastRank;
                if (successRank == -1) {
                    lastRank = waterfallItems.get(waterfallItems.size() - 1).rank;
                } else {
                    lastRank = successRank;
                }
                String successInfo = successRank > 0 ? StringDecryptor.decrypt("") + lastRank +
                        StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                String msg = logPrefix + successInfo + StringDecryptor.decrypt("");
            }
            return null;
        }
        if (successRank > 0) {
            range[0] = pendingItem.rank;
            range[1] = successRank;
            return range;
        }
        int startRank = pendingItem.rank;
        GlobalConfigBean globalConfigBean = LoaderCacheManager.getGlobalConfig();
        int dropNum = globalConfigBean != null ? globalConfigBean.waterfallDropNum : 3;
        // 瀑布流，当前位置节点 + n，不超过最后一个节点
        int endRank = Math.min(waterfallItems.get(waterfallItems.size() - 1).rank, startRank + dropNum);
        if (LogUtils.isLogEnable()) {
            String msg = logPrefix + StringDecryptor.decrypt("") + pendingItem.loader.getPositionId() + StringDecryptor.decrypt("") + pendingItem.loader.getEcpm() + StringDecryptor.decrypt("") + startRank +
                    StringDecryptor.decrypt("") + dropNum + StringDecryptor.decrypt("") + startRank + StringDecryptor.decrypt("") + endRank + StringDecryptor.decrypt("");
        }
        range[0] = startRank;
        range[1] = endRank;

        return range;
    }


    @WorkerThread
    protected void startLoaders(List<WaterfallItem> waterfallItems) {

        String startMsg = logPrefix + StringDecryptor.decrypt("");
        List<WaterfallItem> constructItems = new ArrayList<>();
        final GlobalConfigBean.GroupConfig globalSettings = GlobalConfigManager.getInstance()
                .getConfig(getGroupType());
        // 创建失败的广告直接丢弃即可
        boolean adtDetected = false;
        AdtCollector adtItems = null;
        if (AdCoreHelper.isDebug()) {
            adtItems = new AdtCollector();
        }
        LoaderRecorder loaderBuilder = new LoaderRecorder(getPositionId());
        AdLoaderFactory.LoadParams initParams = buildLoadParams();
        for (WaterfallItem item : waterfallItems) {
            AdLoaderFactory.CreateResult constructResult = AdLoaderFactory.createLoader(initParams, item.configItem,
                    globalSettings, adtItems);
            adtDetected |= constructResult.adtDetected;
            AdLoader loader = constructResult.loader;
            if (loader == null) {
                continue;
            }
            // 设置价格索引
            loader.appendAutoStrategyStatistics(item.platformConfig, item.priceResult);
            loader.ecpmIndex = item.rank;
            item.loader = loader;
            constructItems.add(item);
            loaderBuilder.record(loader);
            addLoader(loader);
        }
        if (adtDetected) {
            // 配置错误时进行提示
            Toast.makeText(AdCoreHelper.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                    .show();
        }
        if (isLogEnabled() && constructItems.size() > 0) {
            for (WaterfallItem item : constructItems) {
                String msg = logPrefix + StringDecryptor.decrypt("") + item.configItem.getAdId() + StringDecryptor.decrypt("") + item.loader.getEcpm() + StringDecryptor.decrypt("") + item.loader.ecpmIndex + StringDecryptor.decrypt("");
            }
        }
        // 构造初始化列表
        this.waterfallItems = Collections.unmodifiableList(constructItems);
        getWorker().onLoadersReady(groupKey, this.waterfallItems.size());
        String endMsg = logPrefix + StringDecryptor.decrypt("");
    }

    @Override
    public void release() {
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        sessionIds.clear();
        waterfallItems = null;
        super.release();
    }

    @Override
    protected void onPrepareFinished() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    protected boolean isHigherPriority(AdLoader left, AdLoader right) {
        if (left.ecpmIndex == right.ecpmIndex) {
            // 价格索引相同的情况下，无法通过ECPM决定
            // 通过广告位配置顺序进行比较
            int index = 0, rightIndex = 0, leftIndex = 0;
            for (WaterfallItem item : waterfallItems) {
                index++;
                if (item.loader == left) {
                    leftIndex = index;
                } else if (item.loader == right) {
                    rightIndex = index;
                }
                if (leftIndex > 0 && rightIndex > 0) break;
            }
            return leftIndex > rightIndex;
        }
        return left.ecpmIndex > right.ecpmIndex;
    }

    private static final class PriceComparator implements Comparator<WaterfallItem> {

        @Override
        public int compare(WaterfallItem left, WaterfallItem right) {
            double leftEcpm = AbstractWaterfallLoader.getItemEcpm(left.configItem);
            double rightEcpm = AbstractWaterfallLoader.getItemEcpm(right.configItem);
            if (left == right) return 0;
            return Double.compare(rightEcpm, leftEcpm);
        }

    }

    /**
     * 广告加载封装结构
     */
    private static final class WaterfallItem {

        /**
         * 平台配置
         */
        private AdPlatformManager.PlatformConfig platformConfig;

        /**
         * 位置配置
         */
        private PositionConfigBean.PositionConfigItem configItem;

        /**
         * 价格区间
         */
        private AdStrategyData.EcpmGap priceResult;

        /**
         * 加载实体
         */
        private AdLoader loader;

        /**
         * 是否开始加载标识
         */
        private final AtomicBoolean loadStarted = new AtomicBoolean(false);
        /**
         * 价格排名
         */
        private int rank;
    }

}
