package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import rx.Observable;

/**
 * 班级回放课程列表
 */
public class ReplyListNodeDao extends RxDao<ReplayList> {
    String class_id;
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_OFFSET = "$offset";


    public ReplyListNodeDao( String class_id) {
        this.class_id=class_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The class id passed to the constructor is overwritten here on every URI build with the
     * current user's node_id. It survives only if the lookup throws or finds no node_id.
     */
    @Override
    protected String getResourceUri() {
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(UCManager.getInstance().getCurrentUserId());
            // A missing node_id key gives null, which is not put into the path.
            Object nodeId = userInfo.getExtInfo().get("node_id");
            if (nodeId != null) {
                class_id = nodeId + "";
            }
        } catch (OrgException e) {
            e.printStackTrace();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return String.format(SmartLiveEnvironment.getReplayServerHost() + "/api/replays/class/%s", class_id);
    }

    /**
     * @param offset   上一页取的那一页的offset,第一页是0
     * @param pagesize 页面大小,
     */
    public Observable<ReplayList> getListNodeData(int offset, int pagesize) {
        ArrayMap<String, String> query = new ArrayMap<>();
        // Only paging is sent: $offset and $limit, with the first page at offset 0.
        query.put(ReplyListNodeDao.GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(ReplyListNodeDao.GET_QUERY_LIMIT, String.valueOf(pagesize));
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }
}
