/*
 * Static entry points for the concern server requests, each building a fresh dao per call. Queries
 * go through GetConcernDao, either by uri or by page. Additions post a Uri body and parse the
 * reply into a Concern, and deletions go through DeletConcernDao. Incremental sync reads the
 * changes after a revision through GetConcernSynDao. A ProxyException from any dao propagates
 * unchanged.
 */
package com.nd.im.friend.sdk.concern;

import com.nd.im.friend.sdk.concern.dao.AddConcernDao;
import com.nd.im.friend.sdk.concern.dao.DeletConcernDao;
import com.nd.im.friend.sdk.concern.dao.GetConcernDao;
import com.nd.im.friend.sdk.concern.dao.GetConcernSynDao;
import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.concern.model.ConcernListResult;
import com.nd.im.friend.sdk.concern.model.ConcernSynResult;
import com.nd.im.friend.sdk.friend.model.Uri;
import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * 关注数据访问管理
 */
public class ConcernDaoManager {
    public static ConcernListResult getConcern(String uri) throws ProxyException {
        GetConcernDao dao = new GetConcernDao();
        return dao.get(uri);
    }

    public static ConcernListResult getConcern(long start, long limit)
            throws ProxyException {
        GetConcernDao dao = new GetConcernDao();

        return dao.get(start, limit);
    }
    
    /**
     * 添加关注
     * 
     * @param uri
     * @return
     * @throws ProxyException
     */
    public static Concern addConcern(String uri) throws ProxyException {
        // 构造body
        Uri guri = new Uri();
        // The post body is a Uri object that wraps the target uri.
        guri.uri = uri;

        // post操作
        AddConcernDao dao = new AddConcernDao();
        return dao.post(guri, null, Concern.class);
    }

    /**
     * 删除关注
     * @param uri
     * @return
     * @throws ProxyException
     */
    public static boolean deleteConcern(String uri) throws ProxyException {
        DeletConcernDao dao = new DeletConcernDao(uri);
        // The delete reply is discarded; reaching the return means no exception was thrown, so
        // true signals success.
        dao.delete(null);
        return true;
    }
    
    /**
     * 增量更新Concern
     * @param rev
     * @param limit
     * @return
     * @throws ProxyException
     */
    public static ConcernSynResult getConcernSyn(long rev, long limit) throws ProxyException {
        GetConcernSynDao dao = new GetConcernSynDao();
        return dao.get(rev, limit);
    }
}
