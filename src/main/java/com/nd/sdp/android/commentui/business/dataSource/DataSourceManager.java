/*
 * Builds preconfigured data sources; it holds no state, so its factory method is static.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据源管理器
 */
public class DataSourceManager {

    public DataSourceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取默认的获取未读消息个数的数据源。
     * @return 默认的数据源。
     */
    public static UnreadMsgCountDataSource getDefualtUnreadMsgCountDataSource() {
        // Each call returns a new source set to load from data source 0 with caching off, which
        // agrees with the unread-count source's getLocalData returning null.
        UnreadMsgCountDataSource source = new UnreadMsgCountDataSource();
        source.setDataLoadStrategyConfig(
                new DataLoadStrategyConfig
                        .Builder().
                    setDataSouce(0).
                    setIsNeedCache(false).
                    build()
        );
        return source;
    }
}
