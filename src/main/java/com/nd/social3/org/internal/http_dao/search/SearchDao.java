/*
 * Turns organization-search requests into calls on per-endpoint DAOs and unwraps their responses
 * into plain lists. Each public method builds a fresh DAO, passes its arguments through unchanged,
 * and returns the response's items, or null when the DAO returns null. DaoException from a DAO
 * reaches the caller. The combined org-and-node search is different: its DAO returns raw JSON
 * text, which is split here into organizations and organization nodes by each item's is_org flag.
 * No state is kept between calls.
 */
package com.nd.social3.org.internal.http_dao.search;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.bean.response.ResponseOrgList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeList;
import com.nd.social3.org.internal.bean.response.ResponseUserList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDao {
    /**
     * Log tag for parse failures in searchOrgsAndOrgNodesWithinInst; getSimpleName gives
     * "SearchDao".
     */
    private static final String TAG = SearchDao.class.getSimpleName();

    public SearchDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //ogranization
    public List<OrgInfoInternal> searchOrgInfosWithinInst(long instId, String keyword, boolean with_ext, boolean force_net) throws DaoException{
        // Searches the organizations of institution instId. A null response becomes null rather
        // than an empty list, so callers must check for null.
        SearchOrgInfosWithinInstDao dao = new SearchOrgInfosWithinInstDao();
        ResponseOrgList responseOrgList = dao.get(instId,keyword,with_ext, force_net);
        return responseOrgList == null ? null : responseOrgList.getItems();
    }

    public List<UserInfoInternal> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword,  boolean withExt,boolean containsDescendant, boolean forceNet) throws DaoException {
        // Same unwrap pattern as above. nodeId and containsDescendant are handed to the DAO
        // unchanged.
        SearchUserInfosWithinOrgDao dao = new SearchUserInfosWithinOrgDao();
        ResponseUserList responseUserList  =  dao.get(orgId, nodeId, keyword, withExt,containsDescendant,forceNet);

        return responseUserList == null ? null : responseUserList.getItems();
    }

    public List<OrgNodeInfoInternal> searchOrgNodeInfosWithinOrg(long orgId,  long nodeId,
                                                                 String keyword, boolean withExt, boolean containsDescendant, boolean forceNet) throws DaoException {


        SearchOrgNodeInfosWithinOrgDao dao = new SearchOrgNodeInfosWithinOrgDao();
        ResponseOrgNodeList responseOrgNodeList = dao.get(orgId,nodeId,keyword,withExt,containsDescendant,forceNet);
        return responseOrgNodeList == null ? null : responseOrgNodeList.getItems();
    }

    //  /institutions/{inst_id}/nodes/actions/search
    //  keyword={keyword}&tag_filter={tag_filter}&with_ext={with_ext}
    public Pair<List<OrgInfoInternal>,List<OrgNodeInfoInternal>> searchOrgsAndOrgNodesWithinInst(long instId,
                                                        String keyword,
                                                        String tagFilter,
                                                        int limit,
                                                        int offset,
                                                        boolean withExt,
                                                        boolean forceNet) throws DaoException {


        // The DAO returns the response body as a String, so the single items array, which holds
        // both kinds of record, can be split here.
        SearchOrgsAndOrgNodesWithinInstDao dao = new SearchOrgsAndOrgNodesWithinInstDao();
        String resultStr = dao.get(instId, keyword, tagFilter, limit,offset,withExt,forceNet);
        Pair<List<OrgInfoInternal>,List<OrgNodeInfoInternal>> result = null;

        // Null or empty text yields null. This is distinct from a non-null pair of empty lists,
        // which means the response parsed but matched nothing.
        if (TextUtils.isEmpty(resultStr)) {
            result = null;

        } else {
            // Pair.first collects organizations and Pair.second collects organization nodes. Both
            // lists exist before parsing so the loop can add to them.
            result = new Pair<>(new ArrayList<OrgInfoInternal>(), new ArrayList<OrgNodeInfoInternal>());

            try {
                JSONObject jsonObject = new JSONObject(resultStr);

                JSONArray infos = jsonObject.getJSONArray("items");

                for (int i = 0; i < infos.length(); i++) {

                    JSONObject nodeJsonObject = infos.getJSONObject(i);

                    // getInt throws JSONException when is_org is missing or not numeric, and that
                    // aborts the whole parse through the catch below.
                    int isOrg = nodeJsonObject.getInt("is_org");

                    // Only 0 and 1 are recognized; an item with any other is_org value is skipped.
                    // Example: items with is_org 1, 0 and 2 give one organization and one node,
                    // and the third item is dropped.
                    if (isOrg == 0) {

                        // infos.getString(i) turns the item object back into text so JsonUtils can
                        // map it onto the bean.
                        OrgNodeInfoInternal orgNodeInfoInternal = JsonUtils.json2pojo(infos.getString(i), OrgNodeInfoInternal.class);

                        (result.second).add(orgNodeInfoInternal);

                    } else if (isOrg == 1) {

                        OrgInfoInternal orgInfoInternal = JsonUtils.json2pojo(infos.getString(i), OrgInfoInternal.class);

                        (result.first).add(orgInfoInternal);

                    }


                }


            } catch (JSONException | IOException e) {
                // Any parse or mapping failure discards the lists filled so far and returns null,
                // so callers never see a partial result.
                Log.w(TAG, e);
                result =  null;

            }

        }

        return result;
    }

    public List<UserInfoInternal> searchUserInfosWithinInst(long instId,
                                                        String keyword,
                                                        String orgCode,
                                                        String orgUserCode,
                                                        String tagFilter,
                                                        int limit,
                                                        int offset,
                                                        boolean withExt,
                                                        boolean forceNet) throws DaoException {


        // orgCode, orgUserCode and tagFilter reach the DAO as given, and limit and offset select
        // the page.
        SearchUserInfosWithinInstDao dao = new SearchUserInfosWithinInstDao();
        ResponseUserList responseUserList = dao.get(instId, keyword, orgCode, orgUserCode,tagFilter, limit,offset, withExt, forceNet);

        return responseUserList == null ? null : responseUserList.getItems();
    }

}
