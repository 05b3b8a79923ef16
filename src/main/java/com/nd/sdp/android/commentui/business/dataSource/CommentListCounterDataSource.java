/*
 * Loads interaction counters for a set of comment objects straight from the counter service, with
 * no cache, since getLocalData always returns null. getNetData takes the business type, object
 * ids, counted object types and organization ids from the params map. A failed call is reported
 * through the inherited mDaoException.
 */
package com.nd.sdp.android.commentui.business.dataSource;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.android.commentui.business.dataSource.base.BaseCommentSignleDataSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表条目的交互计数器数据源
 */
public class CommentListCounterDataSource extends BaseCommentSignleDataSource<CmtIrtObjectCounterList>{

    public CommentListCounterDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 直接返回null
     * @return 直接返回null
     */
    @Override
    protected CmtIrtObjectCounterList getLocalData() {
        return null;
    }

    /**
     * 获取网络数据
     * @param params 参数
     * @return 获取到的数据结果
     */
    @Override
    protected CmtIrtObjectCounterList getNetData(MapScriptable params) {
        String bizType = ((String) params.get("biz_type"));
        // object_ids and all_counter_object_types must be ArrayList instances, and the raw casts
        // are unchecked, so an element that is not a String fails only when it is read later.
        List<String> objectLists = ((ArrayList) params.get("object_ids"));
        List<String> allCountObjectType = ((ArrayList) params.get("all_counter_object_types"));
        long orgId = ((long) params.get("org_id"));
        long virtualOrgId = ((long) params.get("vorg_id"));
        CmtIrtObjectCounterList result = null;
        try {
            result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                    .getObjectCounterList(bizType, "COMMENT", objectLists, allCountObjectType, orgId, virtualOrgId);
            // Reset after a success so a stale error does not linger.
            mDaoException = null;
        } catch (DaoException e){
            // On failure result stays null and is returned as null.
            mDaoException = e;
        }


        return result;
    }
}
