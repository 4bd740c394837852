package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;
import java.util.Observer;

/**
 * 多层级竞价请求父类
 */
public abstract class MultiBiddingLoader extends BaseLoader {

    protected boolean s2sMode;
    protected PositionConfigBean positionConfig;
    protected LoaderParams baseParams;

    public MultiBiddingLoader(LoaderParams params) {
        super(params);
        this.baseParams = params;
    }

    private int getAdConfigSize() {
        return positionConfig.getAdConfig() != null ? positionConfig.getAdConfig().size() : 0;
    }

    /**
     * 获取loadResult
     */
    protected LoaderFactory.LoadResult getLoadResult(PositionConfigBean.PositionConfigItem configItem, ItemFilter filter) {
        return createLoadResult(configItem, filter);
    }

    protected LoaderParams createBidParams(int stratifyLevel, boolean bidMode) {
        LoaderParams params = baseParams.copy();
        params.setStratifyLevel(stratifyLevel);
        params.setBidStrategy(bidMode);
        return params;
    }

    void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
        loadAdConfigs();
    }

    protected LoaderFactory.LoadResult createLoadResult(PositionConfigBean.PositionConfigItem configItem, @Nullable ItemFilter filter) {
        GlobalConfigBean.AdTypeConfig globalConfig = GlobalConfigManager.getInstance().getAdTypeConfig(getAdType());
        LoadTracker positionTracker = new LoadTracker(getTrackerKey());
        LoaderFactory.LoadResult loadResult = LoaderFactory.createLoader(buildLoadParams(),
                configItem, globalConfig, filter);
        AdLoader loader = loadResult.loader;
        if (loader == null) {
            if (!TextUtils.isEmpty(loadResult.failReason)) {
                String sourceInfo = logTag + loadResult.failReason;
            }
            return loadResult;
        }
        positionTracker.track(loadResult.loader);
        return loadResult;
    }

    protected LoaderFactory.LoadParams buildLoadParams() {
        LoaderFactory.LoadParams params = new LoaderFactory.LoadParams();
        params.adCacheKey = adCacheKey;
        params.s2sMode = s2sMode;
        params.sourceKey = sourceKey;
        params.positionConfig = positionConfig;
        params.slotName = slotName;
        params.primaryTimeout = loadOptions.getPrimaryTimeout();
        params.secondaryTimeout = loadOptions.getSecondaryTimeout();
        return params;
    }

    void setTimeoutMillis(long timeoutMillis) {
        loadOptions.setTimeoutMillis(timeoutMillis);
    }

    protected void loadAdConfigs() {
        if (loadMode != 1 || getAdConfigSize() == 0) {
            return;
        }

        boolean showWaterfallToast = false;
        LoaderGroup currentParent = this;
        ItemFilter filter = AdCoreHelper.isDebugMode() ? new DebugItemFilter() : null;
        for (PositionConfigBean.PositionConfigItem configItem : positionConfig.getAdConfig()) {
            LoaderFactory.LoadResult loadResult = getLoadResult(configItem, filter);
            showWaterfallToast |= loadResult.showToast;
            if (loadResult.loader == null) {
                continue;
            }

            int priorityS = configItem.getPriorityS();
            if (priorityS != currentParent.getStratifyLevel()) {
                boolean bidStrategy = positionConfig.isBidStrategy();
                LoaderParams childParams = createBidParams(priorityS, bidStrategy);
                MultiBiddingLoader childGroup = s2sMode ? new S2sMultiBiddingLoader(childParams, positionConfig) : new DefaultMultiBiddingLoader(childParams, positionConfig);
                childGroup.setStartTime(startTime);
                childGroup.positionConfig = positionConfig;
                List<Observer> childObservers = null;
                if (observable != null) {
                    childObservers = observable.getObservers();
                }
                if (childObservers != null && childObservers.size() > 0) {
                    for (Observer observer : childObservers) {
                        childGroup.addObserver(observer);
                    }
                }
                currentParent.setParentGroup(childGroup);
                currentParent = childGroup;
            }
            loadResult.loader.fixBidAlgorithmStatistics(currentParent.getBidAlgorithm());
            currentParent.appendLoader(loadResult.loader);
        }
        if (showWaterfallToast) {
            String message = StringDecryptor.decrypt("");
            Toast.makeText(AdCoreHelper.getAppContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
