/*
 * Fetches the weibo menu page through the page SDK's cache DAO, registering itself as the extra
 * cache key so cached entries are tied to the current user id. clearCache drops the list and
 * detail caches for the same module and page names.
 */
package com.nd.android.weiboui;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.weibo.WeiboConfig;

import java.util.Map;

public class WeiboMenuCommand extends RetrieveDataCommand implements PageInfoCacheDao.CacheExtraKey {

    public WeiboMenuCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(final Object listener, final Map param, final boolean forceRefresh) {
        this.retrieveMenuPage((IDataRetrieveListener) listener, param, forceRefresh);
    }


    public void retrieveMenuPage(final IDataRetrieveListener listener, final Map<String, Object> param, final boolean forceRefresh) {
        PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG","weibomenupage");
        // The extra key is set before get, so the lookup already includes the user id.
        cacheDao.setCacheExtraKey(this);
        cacheDao.get(listener, param, forceRefresh);
    }

    public void clearCache() {
        // Same module and page names as retrieveMenuPage, so it targets that page's cache.
        PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG","weibomenupage");
        cacheDao.clearListCache();
        cacheDao.clearDetailCache();
    }

    @Override
    public String getCacheExtraKey() {
        return String.valueOf(WeiboConfig.getCurrentUid());
    }
}
