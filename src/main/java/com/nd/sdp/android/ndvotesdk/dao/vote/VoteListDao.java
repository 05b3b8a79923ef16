/*
 * Queries lists of votes in several ways: filtered by scope, status and business type; by range
 * type; votes the current user joined; or a given set of vote ids. The paged queries append a
 * query string with ${name} placeholders and supply their values in a pathVal map keyed by those
 * names. Each request also sends options built from biz_context by getOptions.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteListDao extends BasicRestDao<VoteInfo> {

    public VoteListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    /**
     * Example: offset 0, pageSize 20, status 3 and scope_type 1 give $offset=${offset} with
     * "offset"→0, $limit→20, status→3 and scope_type→1 in pathVal. $count=true is always
     * requested, and source is sent as biz_type.
     */
    public VoteInfoList getVoteList(String biz_context, int scope_type, String scope_id, String source, int status, int offset, int pageSize, long organization_id, long virtual_id) throws DaoException {
        StringBuffer sb = new StringBuffer(VoteRequireUrl.getResourceUri("votes"));
        sb.append("?$count=true&$offset=${offset}&$limit=${limit}&status=${status}&scope_type=${scopeType}");
        Map<String, Object> pathVal = new HashMap<String, Object>();
        pathVal.put("offset", offset);
        pathVal.put("limit", pageSize);
        pathVal.put("status", status);
        pathVal.put("scopeType", scope_type);
        // TextUtils.isEmpty treats both null and "" as empty, so biz_type and scope_id are added
        // only when they carry text. This keeps the template and pathVal consistent.
        if (!TextUtils.isEmpty(source)) {
            sb.append("&biz_type=${bizType}");
            pathVal.put("bizType", source);
        }
        if (!TextUtils.isEmpty(scope_id)) {
            sb.append("&scope_id=${scopeId}");
            pathVal.put("scopeId", scope_id);
        }
        // The organization ids are added only after the whole query string has been built.
        String url = VirtualOrgHelper.addVirtualOrg(sb.toString(), organization_id, virtual_id);
        Map<String, Object> options = getOptions(biz_context);
        return get(url, pathVal, VoteInfoList.class, options);
    }

    /**
     * Uses the votes/range resource with a type filter instead of scope fields, and adds no
     * organization ids.
     */
    public VoteInfoList getVoteList(String biz_context, int status, String type, int offset, int pageSize) throws DaoException {
        StringBuffer sb = new StringBuffer(VoteRequireUrl.getResourceUri("votes/range"));
        sb.append("?$count=true&$offset=${offset}&$limit=${limit}&status=${status}&type=${type}");
        Map<String, Object> pathVal = new HashMap<String, Object>();
        pathVal.put("offset", offset);
        pathVal.put("limit", pageSize);
        pathVal.put("status", status);
        pathVal.put("type", type);
        Map<String, Object> options = getOptions(biz_context);
        return get(sb.toString(), pathVal, VoteInfoList.class, options);
    }

    /**
     * Returns the votes the user joined. Only paging parameters are sent, and the organization ids
     * are added before pathVal is filled.
     */
    public VoteInfoList getUserJoinVoteList(String biz_context, int offset, int pageSize, long organization_id, long virtual_id) throws DaoException {
        StringBuffer sb = new StringBuffer(VoteRequireUrl.getResourceUri("votes/user_votes"));
        sb.append("?$count=true&$offset=${offset}&$limit=${limit}");
        String url = VirtualOrgHelper.addVirtualOrg(sb.toString(), organization_id, virtual_id);
        Map<String, Object> pathVal = new HashMap<String, Object>();
        pathVal.put("offset", offset);
        pathVal.put("limit", pageSize);
        Map<String, Object> options = getOptions(biz_context);
        return get(url, pathVal, VoteInfoList.class, options);
    }

    public VoteInfoList getVoteListByIds(String biz_context, List<String> ids, long organization_id, long virtual_id) throws DaoException {
        String purl = VoteRequireUrl.getResourceUri("votes/infos");
        String url = VirtualOrgHelper.addVirtualOrg(purl, organization_id, virtual_id);
        VoteIds body = new VoteIds(ids);
        Map<String, Object> options = getOptions(biz_context);
        // The anonymous TypeReference subclass keeps the VoteInfoList type available at runtime
        // for deserialization.
        return post(url, body, null, new TypeReference<VoteInfoList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }, options);
    }


    /**
     * Request body for getVoteListByIds; Jackson serializes the ids under "object_ids".
     */
    private static class VoteIds {
        @JsonProperty("object_ids")
        public List<String> ids;

        VoteIds(List<String> ids) {
            this.ids = ids;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
