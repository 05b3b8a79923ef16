/*
 * Abstract holder that lets IDataLoadStrategyConfig implementations store a DataLoadStrategyConfig
 * and read it back through getConfig and setConfig.
 */
package com.nd.sdp.android.commentui.business.dataSource.base;

import com.nd.sdp.android.commentui.business.dataSource.config.DataLoadStrategyConfig;
import com.nd.sdp.android.commentui.business.dataSource.inter.IDataLoadStrategyConfig;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseDataLoadStrategyConfig implements IDataLoadStrategyConfig {
    /**
     * Starts as null, unlike the data sources, so getConfig returns null until setConfig is
     * called.
     */
    protected DataLoadStrategyConfig config;

    public BaseDataLoadStrategyConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取配置
     *
     * @return
     */
    public DataLoadStrategyConfig getConfig() {
        return config;
    }

    /**
     * 设置配置
     *
     * @param config
     */
    public void setConfig(DataLoadStrategyConfig config) {
        this.config = config;
    }
}
