package com.quavafen.stepaward.module.main.model;

import com.quavafen.stepaward.business.net.bean.account.PlaqueConfig;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

import unnamed.RequestTracker;

public class MainRequests {

    /**
     * 请求获取引导数据信息
     */
    public static void requestGuideReward(IResponse<GuideRewardInfo> response){
        RequestFactory.get(NetworkUrls.getUrl(StringDecryptor.decrypt("")))
                .execute(response);
    }

    public static void requestStepCount(IResponse<Integer> response){
        RequestFactory.post(NetworkUrls.getUrl(StringDecryptor.decrypt("")))
                .execute(response);
    }

    /**
     * 请求专题信息
     */
    public static void requestMainTabs(IResponse<List<MainTabBean>> response){
        RequestFactory.get(NetworkUrls.getUrl(StringDecryptor.decrypt("")))
                .execute(response);
    }
    /**
     * 请求弹窗信息
     */
    public static void requestPlaqueConfigs(IResponse<List<PlaqueConfig>> response) {
        RequestFactory.get(NetworkUrls.getUrl(StringDecryptor.decrypt(""))).execute(response);
    }

    /**
     * 请求引导奖励信息，请求前先做一次记录
     */
    public static void requestGuideRewardLogged(IResponse<GuideRewardInfo> response) {
        RequestTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        RequestFactory.get(NetworkUrls.getUrl(StringDecryptor.decrypt("")))
                .execute(response);
    }
}
