package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import rx.Observable;

/**
 * 直播广播节点列表
 */
public class BroadCastListNodeDao extends RxDao<VideoBroadcastList> {
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_IF_COUNT ="if_count";

    /**
     * Replaced by the user's node_id each time the URI is built. The constructor value survives
     * only when the lookups throw or find no node_id.
     */
    private String class_id;

    public BroadCastListNodeDao(String class_id){
        this.class_id = class_id;
    }

    @Override
    protected String getResourceUri(){
        try {
            // The current user's org info is read on every URI build, not once.
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(UCManager.getInstance().getCurrentUserId());

            // A missing node_id is not put into the path. On an exception, the previous class_id
            // is kept.
            Object nodeId = userInfo.getExtInfo().get("node_id");
            if (nodeId != null) {
                class_id = nodeId + "";
            }
        } catch (OrgException e) {
            e.printStackTrace();
        }catch (DaoException dao){
            dao.printStackTrace();
        }
        return String.format(SmartLiveEnvironment.getLiveServerHost()+"/api/broadcasts/class/%s",class_id);
    }

    public Observable<VideoBroadcastList> get(int offset, int pageSize) {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pageSize));
        query.put(GET_QUERY_IF_COUNT, "true");
        // Offset and page size are sent unchecked. The count is always requested.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
