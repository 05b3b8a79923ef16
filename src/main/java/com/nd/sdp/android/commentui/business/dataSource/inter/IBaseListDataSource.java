package com.nd.sdp.android.commentui.business.dataSource.inter;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 列表数据源：按加载策略从本地缓存和/或网络取一页数据
 */
public interface IBaseListDataSource {

    void setDataLoadStrategyConfig(DataLoadStrategyConfig config);

    void getData(MapScriptable params, boolean isPullRefresh, IGetDataListCallback callback);
}
