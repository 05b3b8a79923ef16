/*
 * Supplies the search box's placeholder keyword and its description. It fetches the default
 * keyword for "CHANNEL" from the recommendation API once, caches it in this instance, and returns
 * the cached value on every later call.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;

import com.nd.hy.ele.android.search.module.SearchKeywordVo;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.RecommendClientApi;
import com.nd.sdp.android.common.search_widget.provider.IDefaultKeywordProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提供占位符信息
 */
public class DefaultKeyWordProvider implements IDefaultKeywordProvider {

    private String keyWord;
    /**
     * Set after the first attempt whether it succeeded or failed, so the request is made at most
     * once per instance.
     */
    private boolean hasRequestKeyWord = false;

    public DefaultKeyWordProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得服务器端的keyword
     *
     * @param context 上下文
     * @return 返回标签
     */
    @Override
    public String getKeyword(Context context) {
        if(!hasRequestKeyWord){
            try {
                // toBlocking().first() waits on the calling thread for the first emitted value.
                keyWord = getRecommendClientApi().getDefaultKeyWord
                        ("CHANNEL").toBlocking().first()
                        .getValue();
            } catch (Exception e) {
                // On any failure, including an empty stream or a null value, the keyword becomes
                // "" and is not requested again.
                keyWord = "";
            }
            hasRequestKeyWord = true;
        }

        return keyWord;
    }

    @Override
    public String getKeywordDescription(Context context) {
        // The description reuses the keyword, so both share the single cached request.
        return getKeyword(context);
    }

    public RecommendClientApi getRecommendClientApi() {
        EleSearchServiceManager manager = new EleSearchServiceManager();
        return manager.getRecommendClientApi();
    }

}
