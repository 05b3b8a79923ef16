package com.nd.sdp.android.common.search_widget.provider.v3;

import android.content.Context;

/**
 * 搜索源的展示配置（V3）：区块的头尾文字由 Provider 给出
 */
public interface ISearchProviderConfig {

    /**
     * 区块头部文字，为空时使用 getSectionHeaderStringResId
     */
    CharSequence getSectionHeaderString(Context context);

    /**
     * 区块尾部文字，为空时使用 getSectionFooterStringResId
     */
    String getSectionFooterString(Context context);

    /**
     * 区块搜索中展示的结果数，0 使用默认值
     */
    int getDefaultSectionItemCount();
}
