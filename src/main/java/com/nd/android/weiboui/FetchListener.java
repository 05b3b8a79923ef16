package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 
 * 微博widget数据加载回调监听器 Microblog widget fetch callback listener
 *
 */
public interface FetchListener {

    /**
     * Called with the fetch options.
     * 
     * @param options options
     */
    public abstract void onFetchOptions(FetchOptions options);

    /**
     * Called to fetch a result.
     * 
     * @param ignoreCircleId whether the circle id is ignored
     * @param iResultCallback iResultCallback
     */
    public abstract void onFetchResult(boolean ignoreCircleId, ResultCallback<MicroblogInfoExt> iResultCallback);

}
