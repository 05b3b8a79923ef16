/*
 * Fetches the square page through the page SDK's cache DAO and serves as that DAO's URL extender,
 * appending the scope to each request URI. retrieveData is the framework entry point and delegates
 * to retrieveSquarePage.
 */
package com.nd.android.weiboui;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class SquarePageCommand extends RetrieveDataCommand implements PageInfoCacheDao.ExtendUrl {

    /**
     * Both stay "0" when the no-argument constructor is used.
     */
    private String scopeType = "0";
    private String scopeId = "0";


    public SquarePageCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SquarePageCommand(String scopeType,String scopeId) {
        this.scopeType = scopeType;
        this.scopeId = scopeId;

    }

    @Override
    public void retrieveData(final Object listener, final Map param, final boolean forceRefresh) {
        // The listener must be an IDataRetrieveListener, or the cast throws ClassCastException.
        this.retrieveSquarePage((IDataRetrieveListener) listener, param, forceRefresh);
    }

    public void retrieveSquarePage(IDataRetrieveListener listener, Map<String, Object> param, boolean force) {
        // A new DAO per call; this object is passed as its ExtendUrl, so getExtentUri below shapes
        // the request URI.
        PageInfoCacheDao pageInfoCacheDao = new PageInfoCacheDao("MICROBLOG","squarepage",this);
        pageInfoCacheDao.get(listener, param, force);
    }

    @Override
    public String getExtentUri(String uri) {
        StringBuilder sb = new StringBuilder(uri);
        // Example: with defaults, "u?a=1" becomes "u?a=1&scope_type=0&scope_id=0"; values are
        // appended without encoding, and the leading "&" assumes the URI already has a query.
        sb.append("&").append("scope_type").append("=").append(scopeType).append("&").append("scope_id").append("=").append(scopeId);
        return sb.toString();
    }
}
