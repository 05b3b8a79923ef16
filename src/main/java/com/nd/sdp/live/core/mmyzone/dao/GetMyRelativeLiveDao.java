/*
 * Fetches a page of the current user's broadcasts, either unarchived or archived, from the live
 * server. The two factory methods fix the archive flag, callers set offset and limit, and
 * getResourceUri builds the query from all three at request time. Offset and limit stay 0 until
 * they are set, and an sdp-biz-type header is added when one is configured.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetMyLiveResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 自己可以参与的直播
 */
public class GetMyRelativeLiveDao extends MarsBaseDao<GetMyLiveResp, MarsNetEntity> {
    /**
     * 是否归档
     */
    private boolean archive;

    /**
     * int 类型的　limit参数
     */
    private int limit;

    /**
     * int 类型的　offset参数
     */
    private int offset;

    /**
     * 初始化一个dao，获取我当前的直播列表
     */
    public static GetMyRelativeLiveDao newMyPresentLiveDao() {
        GetMyRelativeLiveDao dao = new GetMyRelativeLiveDao();
        dao.setArchive(false);
        return dao;
    }

    /**
     * 初始化一个dao，获取我已归档的直播列表
     */
    public static GetMyRelativeLiveDao newMyArchiveLiveDao() {
        GetMyRelativeLiveDao dao = new GetMyRelativeLiveDao();
        dao.setArchive(true);
        return dao;
    }

    /**
     * Private, so every instance comes from a factory that sets the archive flag explicitly.
     */
    private GetMyRelativeLiveDao() {
    }

    @Override
    protected String getResourceUri() {
        // For example, offset 20, limit 10 and archive true give
        // ".../api/broadcasts/my?$offset=20&$limit=10&archive=true", which is then passed through
        // OrgNetTransform.transformUrl. The URL is rebuilt on each call, so setter changes take
        // effect on the next request.
        return OrgNetTransform.transformUrl(String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/my?$offset=%d&$limit=%d&archive=%b", offset, limit, archive));
    }

    @Override
    protected GetMyLiveResp doNet(MarsNetEntity entity) throws DaoException {
        return get();
    }

    /**
     * 获取某个范围的直播（录播)
     *
     * @param limit 限制的数量
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 在查询结果中跳过offset条记录
     *
     * @param offset 要跳过的记录的数目
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 是否查询已归档的直播
     *
     * @param archive true，查询已归档的；false，查询未归档的
     */
    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    @Override
    public List<Header> constructHeadList() {
        // Same header rule as the other broadcast DAOs: null when no biz type value is set,
        // otherwise a single sdp-biz-type header.
        List<Header> headers = null;
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            headers = new ArrayList<>();
            headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headers;
    }
}
