/*
 * Performs single-vote REST operations: publishing a vote, casting a ballot, deleting, reading one
 * vote and reading several votes by id. Each method builds its own URL from VoteRequireUrl,
 * usually adds organization and virtual-organization ids through VirtualOrgHelper, and converts
 * biz_context into request options with getOptions. JSON bodies are either small Jackson-annotated
 * wrappers or a map, and responses are read into VoteInfo, VoteResult or the nested Result type.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.ndvotesdk.VirtualOrgHelper;
import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteDao extends BasicRestDao<VoteInfo> {

    public VoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Returns null because every method below passes an explicit URL to the inherited calls.
        return null;
    }

    /**
     * Posts the VoteInfo as the request body to "votes", scoped by the organization ids, and reads
     * the created vote back as a VoteInfo.
     */
    public VoteInfo publish(String biz_context, VoteInfo info, long organization_id, long virtual_id) throws DaoException {
        String url = VirtualOrgHelper.addVirtualOrg(VoteRequireUrl.getResourceUri("votes"), organization_id, virtual_id);

        Map<String, Object> options = getOptions(biz_context);
        return post(url, info, null, VoteInfo.class, options);
    }

    /**
     * The vote id is appended directly after "votes/", so vid "v1" targets the resource path
     * votes/v1 before the organization ids are added. The chosen item ids are sent wrapped in
     * ItemIds.
     */
    public VoteResult doVote(String biz_context, String vid, List<Long> item_id, long organization_id, long virtual_id) throws DaoException {
        String url = VoteRequireUrl.getResourceUri("votes/");
        url += vid;
        String url1 = VirtualOrgHelper.addVirtualOrg(url, organization_id, virtual_id);

        Map<String, Object> options = getOptions(biz_context);
        return post(url1, new ItemIds(item_id), null, VoteResult.class, options);
    }

    /**
     * Issues a DELETE to the same votes/{vid} URL that doVote and getVoteInfo build, with null for
     * the two middle arguments.
     */
    public void deleteVote(String biz_context, String vid, long organization_id, long virtual_id) throws DaoException {
        String url = VoteRequireUrl.getResourceUri("votes/");
        url += vid;
        String url1 = VirtualOrgHelper.addVirtualOrg(url, organization_id, virtual_id);

        Map<String, Object> options = getOptions(biz_context);
        super.delete(url1, null, null, options);
    }

    public VoteInfo getVoteInfo(String biz_context, String vid, long organization_id, long virtual_id) throws DaoException {
        String url = VoteRequireUrl.getResourceUri("votes/");
        url += vid;
        String url1 = VirtualOrgHelper.addVirtualOrg(url, organization_id, virtual_id);

        Map<String, Object> options = getOptions(biz_context);
        return super.get(url1, null, VoteInfo.class, options);
    }

    /**
     * Unlike the other methods, this uses "/votes/infos" with a leading slash and adds no
     * organization ids. The body is a map whose object_ids entry holds the id list, and the reply
     * is read as a Result.
     */
    public Result getVoteInfoList(String biz_context, List<String> vid_list) throws DaoException {
        String url = VoteRequireUrl.getResourceUri("/votes/infos");
        Map<String, Object> map = new HashMap<>();
        map.put("object_ids", vid_list);
        Map<String, Object> options = getOptions(biz_context);
        return super.post(url, map, null, Result.class, options);
    }

    /**
     * Response of getVoteInfoList: Jackson fills count and items from the JSON fields of the same
     * names.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<VoteInfo> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<VoteInfo> getItems() {
            return items;
        }

        public void setItems(List<VoteInfo> items) {
            this.items = items;
        }
    }

    /**
     * Request body for doVote; Jackson serializes the id list under "it_ids", for example
     * {"it_ids":[3,7]}.
     */
    private static class ItemIds {
        @JsonProperty("it_ids")
        public List<Long> itemIds;

        ItemIds(List<Long> item_id) {
            itemIds = item_id;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
