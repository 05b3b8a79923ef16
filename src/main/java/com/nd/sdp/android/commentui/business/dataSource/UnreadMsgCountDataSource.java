/*
 * Fetches the unread interaction counter for one business type and organization straight from the
 * counter service, with no local cache. getNetData rejects a null params map at the start.
 * Otherwise it reports a failed call through the inherited mDaoException and returns null.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.android.commentui.business.dataSource.base.BaseCommentSignleDataSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取未读消息个数的数据源
 */
public class UnreadMsgCountDataSource extends BaseCommentSignleDataSource<CmtIrtUnreadCounter>{
    public UnreadMsgCountDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 直接返回null
     * @return 直接返回null
     */
    @Override
    protected CmtIrtUnreadCounter getLocalData() {
        return null;
    }

    /**
     * 获取网络数据
     * @param params 参数
     * @return 获取到的数据结果
     */
    @Override
    protected CmtIrtUnreadCounter getNetData(MapScriptable params) {
        if (params == null) {
            // A null map fails here with a described IllegalArgumentException rather than a
            // NullPointerException on the first get.
            throw new IllegalArgumentException("unread msg count post params is error, please check!");
        }

        String bizType = ((String) params.get("biz_type"));
        // org_id and vorg_id must be boxed as Long, or the unboxing cast throws.
        long orgId = ((long) params.get("org_id"));
        long vOrgId = ((long) params.get("vorg_id"));
        CmtIrtUnreadCounter result = null;
        try {
            result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                    .getObjectUnreadCounter(bizType, orgId, vOrgId);
            // Cleared after a success so an earlier failure is not carried over.
            mDaoException = null;
        } catch (DaoException e) {
            mDaoException = e;
        }

        return result;
    }
}
