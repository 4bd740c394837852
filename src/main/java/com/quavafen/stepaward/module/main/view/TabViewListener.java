package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface TabViewListener {
    /**
     * 数据请求加载中
     */
    void setLoading(boolean isLoading);

    void showTabs(List<MainTabBean> tabList, boolean isScrollRight);

    /**
     * 隐藏Loading
     */
    void hideLoading();

    /**
     * 显示错误
     */
    void onError();

    /**
     * 点击Retry
     */
    void onRetry();

    /**
     * 用户选中tab
     */
    void onTabSelected(int position);
}
