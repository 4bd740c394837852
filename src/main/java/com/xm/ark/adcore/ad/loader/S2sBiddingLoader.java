package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.BidResultReporter;

/**
 * s2s 竞价
 */
public abstract class S2sBiddingLoader extends AdLoader {

    @Deprecated
    protected boolean ecpmWon;
    //竞败loader
    protected AdLoader lossLoader;
    //竞赢loader
    protected AdLoader winnerLoader;
    //竞价token
    protected String bidToken;
    //当前价
    protected Double curEcpmPrice;
    //竞败hurl
    protected String lossReportToken;
    //竞赢hurl
    protected String winReportToken;
    //竞败价
    protected int bidPriceCents;
    //竞赢价
    protected int winPriceCents;

    public S2sBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem platformConfig,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String adCacheKey) {
        super(context, adSource, platformConfig, adListener, adWorkerParams, adCacheKey);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (isBiddingMode()) {
            // 竞败, 处理竞败逻辑
            ecpmWon = false;
            addLoadMode(8);
            removeLoadMode(4);
            lossLoader = winner;
            bidPriceCents = calcLossPriceCents(winner.getEcpmByProperty());
            String log1 = StringDecryptor.decrypt("") + lossLoader.getEcpmByProperty() + StringDecryptor.decrypt("") + bidPriceCents + StringDecryptor.decrypt("");
            String log2 = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + bidPriceCents + StringDecryptor.decrypt("");
            // 处理失败上报回调
            handleBidLoss();

            String log3 = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + bidPriceCents;
            if (!GlobalConfigManager.getInstance().isLossStatDisabled()) {
                loadFailStat(StringDecryptor.decrypt(""));
            }

            // s2s模式使用客户端上报
            if (!TextUtils.isEmpty(lossReportToken)) {
                BidResultReporter.reportBidResult(mStatisticsAdBean, false, bidPriceCents);
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);
        if (isBiddingMode()) {
            // 竞赢了, 处理竞赢逻辑
            ecpmWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            winnerLoader = loser;
            winPriceCents = calcWinPriceCents();
            String log = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + winPriceCents + StringDecryptor.decrypt("");
            // 处理竞赢上报回调
            handleBidWin();

            String log2 = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + winPriceCents;
            // s2s模式使用客户端上报
            if (!TextUtils.isEmpty(winReportToken)) {
                BidResultReporter.reportBidResult(mStatisticsAdBean, true, winPriceCents);
            }
        }
    }

    protected void startBidCountdown() {
        String log = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("");
        startCountTime();
        startS2sRequest();
    }

    protected abstract void startS2sRequest();

    protected void onS2sPriceReceived(String bidToken, Double curEcpmPrice, String winReportToken, String lossReportToken) {
        this.bidToken = bidToken;
        this.curEcpmPrice = curEcpmPrice;
        this.winReportToken = winReportToken;
        this.lossReportToken = lossReportToken;
        setCurADSourceEcpmPrice(curEcpmPrice);

        resetLoadAdTimeOutHandler();
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String log = StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + curEcpmPrice;
        biddingS2SGetPriceSuccess();
    }

    /**
     * 计算竞败价：胜者价格加上配置加价，换算为分后向下取整
     */
    protected int calcLossPriceCents(double price) {
        BigDecimal lossAddPrice = GlobalConfigManager.getInstance().getLossAddPrice();
        return BigDecimal.valueOf(price).add(lossAddPrice).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 计算竞赢价：取自身价格减1-5分与对手价格加配置加价中的较小值，不低于0，单位为分
     */
    protected int calcWinPriceCents() {
        BigDecimal winAddPrice = GlobalConfigManager.getInstance().getWinAddPrice();

        double centAddValue = Math.floor(Math.random() * 5 + 1) * 0.01;
        double winPrice = winnerLoader != null ? winnerLoader.getEcpmByProperty() : getEcpmByProperty();
        double targetPrice = Math.min(this.getEcpmByProperty() - centAddValue, winPrice + winAddPrice.doubleValue());
        targetPrice = Math.max(0, targetPrice);
        return BigDecimal.valueOf(targetPrice).multiply(BigDecimal.valueOf(100)).intValue();
    }

    protected abstract void handleBidLoss();

    protected abstract void handleBidWin();
}
