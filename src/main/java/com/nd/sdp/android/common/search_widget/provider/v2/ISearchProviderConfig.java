package com.nd.sdp.android.common.search_widget.provider.v2;

/**
 * 搜索源的展示配置（V2）
 */
public interface ISearchProviderConfig {

    /**
     * 区块搜索中展示的结果数，0 使用默认值
     */
    int getDefaultSectionItemCount();
}
