/*
 * Opens the search widget's search screen for learning resources, either across all channels or
 * for one search type. Each launch first stores the channel name, and for the single variant the
 * search type, on the EleSearchAppHelper singleton. It then registers a provider class with
 * SearchManager.INSTANCE under a fixed provider id and groups that id under a portal code. Finally
 * it starts the search activity for that portal. The singleton instance also holds a channel id,
 * which AllChannelSearchProvider sets when the user taps a channel's "more" button.
 */
package com.nd.hy.ele.android.search.view.aggregate;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.view.aggregate.provider.DefaultKeyWordProvider;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.hy.ele.android.search.view.aggregate.provider.NewSingleChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合搜索帮助类
 */
public class AggregationSearchHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AggregationSearchHelper instance;
    /**
     * Set through setChannelId; in the code shown, AllChannelSearchProvider's ViewHolder sets it
     * when the user taps a channel's "more" button.
     */
    private String channelId;

    // 私有构造 单例模式
    private AggregationSearchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static AggregationSearchHelper getInstance() {
        if (instance == null) {
            synchronized (AggregationSearchHelper.class) {
                if (instance == null) {
                    instance = new AggregationSearchHelper();
                }
            }
        }
        return instance;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 聚合搜索
     */
    public static void launchAggregateSearch(Context context, String evChannelName) {
        // 保存传入的渠道名称参数
        EleSearchAppHelper.getInstance().setEvChannelName(evChannelName);

        // 准备provider
        SearchManager.INSTANCE.registerSearchProvider("ele_all_provider_id", AllChannelSearchProvider.class);
        // This portal code is the one ElePageSectionProvider.getPortalCode returns, so the
        // recommendation section appears on this screen.
        String portalCode = "ele_provider_protal";
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add("ele_all_provider_id");
        SearchManager.INSTANCE.registerSearchPortal(portalCode, providerCodes);

        // 搜索默认占位符-关键字的提供者
        Bundle args = new Bundle();
        // The class itself is passed, not an instance; the search widget receives it through the
        // bundle.
        args.putSerializable("PARAM_PROVIDER_KEYWORD_PROVIDER", DefaultKeyWordProvider.class);

        SearchManager.INSTANCE.startSearchActivity(context, portalCode, args);
    }

    /**
     * 单一渠道搜索
     */
    public static void launchAggregateSingleResSearch(Context context, String evChannelName, String
            searchType) {
        // 保存传入的渠道名称参数
        EleSearchAppHelper.getInstance().setEvChannelName(evChannelName);
        // 设置搜索类型
        EleSearchAppHelper.getInstance().setSearchType(searchType);

        // 准备provider
        SearchManager.INSTANCE.unRegisterSearchProvider("ele_single_provider_id");
        // Unregistering first lets this id be rebound to NewSingleChannelSearchProvider even if
        // ViewHolder.onClick in AllChannelSearchProvider last bound it to
        // SingleChannelSearchProvider.
        SearchManager.INSTANCE.registerSearchProvider("ele_single_provider_id",
                NewSingleChannelSearchProvider.class);
        String portalCode = "ele_provider_protal_single";
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add("ele_single_provider_id");
        SearchManager.INSTANCE.registerSearchPortal(portalCode, providerCodes);

        // No argument bundle is passed, so this screen gets no default keyword provider.
        SearchManager.INSTANCE.startSearchActivity(context, portalCode);
    }
}
