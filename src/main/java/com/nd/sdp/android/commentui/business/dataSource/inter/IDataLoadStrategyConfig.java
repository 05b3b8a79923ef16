package com.nd.sdp.android.commentui.business.dataSource.inter;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;

/**
 * 持有数据加载策略的配置
 */
public interface IDataLoadStrategyConfig {

    DataLoadStrategyConfig getConfig();

    void setConfig(DataLoadStrategyConfig config);
}
