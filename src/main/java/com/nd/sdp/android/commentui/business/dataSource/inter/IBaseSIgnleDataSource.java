package com.nd.sdp.android.commentui.business.dataSource.inter;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 单个数据的数据源：按加载策略从本地缓存和/或网络取数据
 */
public interface IBaseSIgnleDataSource {

    void setDataLoadStrategyConfig(DataLoadStrategyConfig config);

    void getData(MapScriptable param, IGetDataSignleCallback callback);
}
