/*
 * Builds REST URLs for comment operations under the COMMENT resource and sends them through the
 * inherited RestDao post, get and delete calls. Each URL is passed through
 * VirtualOrgHelper.addVirtualOrg with the org ids stored at construction, and most calls also send
 * headers made from a bizContextId. Most methods record the time before the request and pass the
 * final URL and that start time to CmtIrtSdkLog.writeLog after the call returns, so a request that
 * throws is not logged. Query values are appended unencoded, except the $select value in the
 * page-based list method.
 */
package com.nd.android.cmtirt.dao.comment;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论DAO
 *
 */
public class CmtIrtCommentDao extends RestDao<CmtIrtPostComment> {

    /**
     * Passed to every VirtualOrgHelper.addVirtualOrg call; the no-argument constructor sets it to
     * -1.
     */
    private long orgId;

    /**
     * Set to -1 by the no-argument constructor and passed alongside orgId when URLs are built.
     */
    private long virtualOrgId;

    public CmtIrtCommentDao() {
        this(-1, -1);
    }

    public CmtIrtCommentDao(long orgId, long vOrgId) {
        super();

        this.orgId = orgId;
        this.virtualOrgId = vOrgId;
    }

    /**
     * 获取REST  uri
     */
    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.COMMENT;
    }

    /**
     * 发表评论
     *
     * @param postComment
     * @param bizContextId
     * @return
     * @throws DaoException
     */
    public CmtIrtComment createComment(CmtIrtPostComment postComment, String bizContextId) throws DaoException {
        // Unlike the other request methods, this one writes no SDK log entry.
        return super.post(VirtualOrgHelper.addVirtualOrg(this.getResourceUri(), this.orgId, this.virtualOrgId),
                postComment, null, CmtIrtComment.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));
    }

    /**
     * 删除评论
     *
     * @param id 评论ID
     * @return
     * @throws DaoException
     */
    public CmtIrtComment deleteComment(String id) throws DaoException {
        // Taken before the request so the logged timing covers the delete; the log call runs only
        // if delete does not throw.
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        strUrl.append("/").append(id);
        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        CmtIrtComment result = super.delete(newUrl, null, CmtIrtComment.class);

        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;
    }

    /**
     * Same path as the single-argument delete, but it can add a biz_type query and also sends
     * bizContextId headers.
     */
    public CmtIrtComment deleteComment(String bizType, String id, String bizContextId) throws DaoException {
        // 记录时间
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        strUrl.append("/").append(id);
        
        // biz_type is added only for a non-empty bizType, which keeps the "?" out of the URL when
        // there is no query.
        if (!TextUtils.isEmpty(bizType)) {
            strUrl.append("?").append("biz_type").append("=").append(bizType);
        }
        
        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        CmtIrtComment result = super.delete(newUrl, null, CmtIrtComment.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));

        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;
    }

    /**
     * 按照最大评论id获取目标的评论列表
     *
     * @param bizType      取评论列表的目标类型
     * @param objectId     业务对象ID
     * @param maxCommentId 需要取的评论的最大distToken
     * @param size         每条数量
     * @param isNeedCount  是否需要总数
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getObjectCommentList(String bizType,
                                                  String objectId,
                                                  long maxCommentId,
                                                  int size,
                                                  boolean isNeedCount,
                                                  String sequence, String bizContextId) throws DaoException {
        // Delegates with minCommentId fixed at 0, so the list is bounded only by maxCommentId.
        return getObjectCommentList(bizType, objectId, maxCommentId, 0L, size, isNeedCount, sequence, bizContextId);
    }

    /**
     * 按照最大评论id、最小id获取目标的评论列表
     *
     * @param bizType      取评论列表的目标类型
     * @param objectId     业务对象ID
     * @param maxCommentId 需要取的评论的最大distToken
     * @param minCommentId 需要取的评论的最小distToken
     * @param size         每条数量
     * @param isNeedCount  是否需要总数
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getObjectCommentList(String bizType,
            String objectId,
            long maxCommentId,
            long minCommentId,
            int size,
            boolean isNeedCount,
            String sequence,
            String bizContextId) throws DaoException {
        long currTs = System.currentTimeMillis();
        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // For bizType "t", objectId "o", max 100, min 0, size 20, count true and no sequence, the
        // path after the resource URI is
        // "/list/toobj/t/o?max_cmt_id=100&min_cmt_id=0&$limit=20&$count=true&sequence=desc".
        strUrl.append("/").append("list")
                .append("/").append("toobj")
                .append("/").append(bizType)
                .append("/").append(objectId)
                .append("?").append("max_cmt_id").append("=").append(maxCommentId)
                .append("&").append("min_cmt_id").append("=").append(minCommentId)

                .append("&").append("$limit").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount)
                .append("&").append("sequence").append("=");

        // A null or empty sequence falls back to "desc"; any other value is appended as given.
        if(TextUtils.isEmpty(sequence)) {
            strUrl.append("desc");
        }
        else {
            strUrl.append(sequence);
        }

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);
        // The same call order holds in each list method: build the URL, add the virtual org,
        // request, then log.
        CmtIrtCommentList result = super.get(newUrl, null, CmtIrtCommentList.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));
        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return result;
    }



    /**
     * 按照最大评论id获取目标评论列表
     *
     * @param bizType  取评论列表的目标类型
     * @param objectId 业务对象ID
     * @param maxUId   需要取的评论的最大评论ID
     * @param page     页数
     * @param size     每条数量
     * @throws DaoException
     */
    public CmtIrtCommentList getObjectCommentList(String bizType,
                                                  String objectId,
                                                  long maxUId,
                                                  int page,
                                                  int size,
                                                  boolean isNeedCount,
                                                  String select, String bizContextId) throws DaoException {
        // 记录时间戳
        long currTs = System.currentTimeMillis();

        //URL 拼装方式不同
        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // This overload adds a page parameter and leaves out min_cmt_id and sequence.
        strUrl.append("/").append("list")
                .append("/").append("toobj")
                .append("/").append(bizType)
                .append("/").append(objectId)
                .append("?").append("max_cmt_id").append("=").append(maxUId)
                .append("&").append("page").append("=").append(page)
                .append("&").append("$limit").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount);

        // $select is added only when non-empty and, unlike the overload without maxUId, is not
        // URL-encoded.
        if (!TextUtils.isEmpty(select)) {
            strUrl.append("&").append("$select").append("=").append(select);
        }

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        CmtIrtCommentList result = super.get(newUrl, null, CmtIrtCommentList.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));

        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;
    }

    /**
     * 获取业务对象的评论列表
     *
     * @param bizType  取评论列表的目标类型
     * @param objectId 业务对象ID
     * @param page     页数
     * @param size     每条数量
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getObjectCommentList(String bizType,
                                                  String objectId,
                                                  int page,
                                                  int size,
                                                  boolean isNeedCount,
                                                  String select) throws DaoException {

        // 记录时间戳
        long currTs = System.currentTimeMillis();
        //URL 拼装方式不同
        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // This overload pages with "page" and "size" rather than "$limit" and has no max_cmt_id.
        strUrl.append("/").append("list")
                .append("/").append("toobj")
                .append("/").append(bizType)
                .append("/").append(objectId)
                .append("?").append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount);

        if (!TextUtils.isEmpty(select)) {
            // Uri.encode escapes characters such as commas or spaces in the select list so they
            // cannot break the query string.
            strUrl.append("&").append("$select").append("=").append(Uri.encode(select));
        }

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        // No bizContextId header map is sent here, because this overload takes no bizContextId.
        CmtIrtCommentList result = super.get(newUrl, null, CmtIrtCommentList.class);

        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;

    }

    /**
     * 获取用户被评论的评论列表
     *
     * @param bizType     取评论列表的目标类型
     * @param uid         对象ID
     * @param maxCommentId 需要取的评论的最大distToken
     * @param size         每条数量
     * @param isNeedCount  是否需要总数
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getUserReceivedCommentList(long uid,
                                                        String bizType,
                                                        long maxCommentId,
                                                        int size,
                                                        boolean isNeedCount) throws DaoException {
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // The "tome" segment selects comments received by uid, and the path is built from bizType
        // and uid. No bizContextId headers are sent.
        strUrl.append("/").append("list")
                .append("/").append("tome")
                .append("/").append(bizType)
                .append("/").append(uid)
                .append("?").append("max_cmt_id").append("=").append(maxCommentId)
                .append("&").append("$limit").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);
        CmtIrtCommentList result = super.get(newUrl, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return result;
    }

    /**
     * 获取用户发表的评论列表
     *
     * @param bizType      取评论列表的目标类型
     * @param uid          对象ID
     * @param maxCommentId 最大评论ID
     * @param size          每条数量
     * @param isNeedCount   是否需要总数
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getUserSendCommentList(long uid,
                                                    String bizType,
                                                    long maxCommentId,
                                                    int size,
                                                    boolean isNeedCount) throws DaoException {
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // Same shape as the received-list request, but it uses the "byme" segment for comments the
        // user sent.
        strUrl.append("/").append("list")
                .append("/").append("byme")
                .append("/").append(bizType)
                .append("/").append(uid)
                .append("?").append("max_cmt_id").append("=").append(maxCommentId)
                .append("&").append("$limit").append("=").append(size)
                .append("&").append("$count").append("=").append(isNeedCount);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);
        CmtIrtCommentList result = super.get(newUrl, null, CmtIrtCommentList.class);
        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return result;
    }

    /**
     * 批量获取评论, 指定id
     *
     * @param bizType   业务类型
     * @param objectIds id列表
     * @param limit     取回数量
     * @param isNeedCount   是否需要总数
     * @return
     */
    public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit, boolean isNeedCount, String sequence) throws DaoException {
        // Delegates with an empty bizContextId, so the header map is built from "".
        return getObjectCommentList(bizType, objectIds, limit, isNeedCount, sequence, "");
    }

    /**
     * 批量获取评论, 指定id
     *
     * @param bizType   业务类型
     * @param objectIds id列表
     * @param limit     取回数量
     * @param isNeedCount   是否需要总数
     * @return
     */
    public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType,
            List<String> objectIds,
            int limit,
            boolean isNeedCount,
            String sequence,
            String bizContextId) throws DaoException {

        // The timestamp is taken before the early return, but that return writes no log.
        long currTs = System.currentTimeMillis();

        Map<String, CmtIrtCommentList> lists = new HashMap<String, CmtIrtCommentList>();
        // A null or empty id list returns an empty map without any request.
        if (objectIds == null || objectIds.isEmpty()) {
            return lists;
        }

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());

        // The object ids go in the POST body instead of the path; the query carries $limit, $count
        // and sequence, with sequence defaulting to "desc" as below.
        strUrl.append("/").append("list")
                .append("/").append("toobj")
                .append("/").append(bizType)
                .append("?").append("$limit").append("=").append(limit)
                .append("&").append("$count").append("=").append(isNeedCount)
                .append("&").append("sequence").append("=");

        if(TextUtils.isEmpty(sequence)) {
            strUrl.append("desc");
        }
        else {
            strUrl.append(sequence);
        }

        CmtIrtObjectIds cmtIrtObjectIds = new CmtIrtObjectIds();
        cmtIrtObjectIds.setObjectIds(objectIds);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);
        // The response is taken as a raw String so Jackson can read it as a map from string keys
        // to comment lists.
        String content = super.post(newUrl, cmtIrtObjectIds, null, String.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));

        ObjectMapper mapper = new ObjectMapper();
        try {
            // TypeReference keeps the generic Map type at runtime, which readValue needs to build
            // CmtIrtCommentList values rather than plain maps.
            lists = mapper.readValue(content, new TypeReference<Map<String, CmtIrtCommentList>>() {
            });
        }
        catch (IOException e) {
            // If parsing fails, the stack trace is printed and the empty map created above is
            // returned. The call is still logged.
            e.printStackTrace();
        }

        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return lists;
    }

    /**
     * 获取快速回复列表
     *
     * @param bizType     取快速回复列表的目标类型
     * @param page         第几页
     * @param size         每页数量
     * @param isNeedCount  是否需要总数
     * @return
     * @throws DaoException
     */
    public CmtIrtQuickCommentList getQuickCommentList(String bizType,
                                                      int page,
                                                      int size,
                                                      boolean isNeedCount) throws DaoException {
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // Quick-comment lists are keyed only by bizType and paged with page and size. No
        // bizContextId headers are sent.
        strUrl.append("/").append("quick_comment")
                .append("/").append(bizType)
                .append("?").append("$count").append("=").append(isNeedCount)
                .append("&").append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);
        CmtIrtQuickCommentList result = super.get(newUrl, null, CmtIrtQuickCommentList.class);
        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return result;
    }

    /**
     * 获取业务对象按互动类型排序的评论列表
     *
     * @param bizType  取评论列表的目标类型
     * @param objectId 业务对象ID
     * @param irtType  排序依据的互动类型
     * @throws DaoException
     */
    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType,
            String objectId,
            String irtType,
            String bizContextId) throws DaoException {
        long currTs = System.currentTimeMillis();

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());
        // For bizType "t", objectId "o" and irtType "p", the path becomes "/list/toobj/t/o/sort/p"
        // under the resource URI, with no query string.
        strUrl.append("/").append("list")
                .append("/").append("toobj")
                .append("/").append(bizType)
                .append("/").append(objectId)
                .append("/").append("sort")
                .append("/").append(irtType);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        CmtIrtPraiseCommentList result = super.get(newUrl, null, CmtIrtPraiseCommentList.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));

        CmtIrtSdkLog.writeLog(newUrl, currTs);
        return result;
    }

    /**
     * Fetches comments by id through a POST with the ids in the body, instead of putting them in
     * the URL.
     */
    public CmtIrtCommentList getCommentListByIds(String bizType, List<String> objectIds, String bizContextId) throws DaoException {

        long currTs = System.currentTimeMillis();
        CmtIrtCommentList result = new CmtIrtCommentList();
        // A null or empty list returns a new empty CmtIrtCommentList without a request or a log
        // entry.
        if (objectIds == null || objectIds.isEmpty()) {
            return result;
        }

        StringBuilder strUrl = new StringBuilder(this.getResourceUri());

        // Here bizType follows "/list" directly, with no "toobj" segment and no query.
        strUrl.append("/").append("list")
                .append("/").append(bizType);

        String newUrl = VirtualOrgHelper.addVirtualOrg(strUrl, orgId, virtualOrgId);

        CmtIrtObjectIds cmtIrtObjectIds = new CmtIrtObjectIds();
        cmtIrtObjectIds.setObjectIds(objectIds);

        result = super.post(newUrl, cmtIrtObjectIds, null, CmtIrtCommentList.class, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));

        CmtIrtSdkLog.writeLog(newUrl, currTs);

        return result;
    }
}
