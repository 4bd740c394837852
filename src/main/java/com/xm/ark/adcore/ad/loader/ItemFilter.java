package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

interface ItemFilter {

    /**
     * 是否符合传入配置
     */
    boolean matchesItem(PositionConfigBean.PositionConfigItem configItem);
}
