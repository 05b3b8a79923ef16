package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for search calls. Each method builds a new DAO per call, logs any DaoException as a
 * warning, and rethrows it as NdUcSdkException.
 */
public class SearchApi {

    private static final String TAG = SearchApi.class.getSimpleName();

    public SearchApi() {
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only keeps a
        // reference to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 搜索企业内的机构
     *
     * @param instId    企业ID
     * @param name      机构名称
     * @param orgCode   机构代码
     * @param withExt   是否返回扩展信息
     * @param forceNet  是否强制走网络
     * @param orgPath   父节点id
     * @param orgId     要搜索机构起始节点id
     * @return 企业内的机构
     * @throws NdUcSdkException e
     */
    public ResponseOrgList searchOrgWithinInst(long instId, String name, String orgCode, boolean withExt,
                                               boolean forceNet, String orgPath, long orgId) throws NdUcSdkException {
        try {
            return new SearchOrgWithinInstDao().get(instId, name, orgCode, withExt, forceNet, orgPath, orgId);
        } catch (DaoException de) {
            Logger.w(TAG, de.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(de);
        }
    }


    /**
     * 搜索机构内的节点
     *
     * @param orgId          机构ID
     * @param nodeId         要搜索节点ID
     * @param name           节点名称
     * @param withExt        是否返回扩展信息
     * @param needDescendant 是否返回子节点
     * @param forceNet       是否强制走网络
     * @return 机构内的节点
     * @throws NdUcSdkException e
     */
    public ResponseNodeList searchNodeWithinOrg(long orgId, long nodeId, String name, boolean withExt, boolean needDescendant, boolean forceNet) throws NdUcSdkException {
        try {
            return new SearchNodeWithinOrgDao().get(orgId, nodeId, name, withExt, needDescendant, forceNet);
        } catch (DaoException de) {
            Logger.w(TAG, de.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(de);
        }
    }

    /**
     * 搜索企业内的接点
     *
     * @param instId    企业ID
     * @param keyword   搜索关键字
     * @param tagFilter 要搜索的根节点id
     * @param offset    偏移量（开始位置)
     * @param limit     数量
     * @param withExt   是否返回扩展信息
     * @param forceNet  是否强制走网络
     * @param orgPath   父节点id
     * @param orgId     要搜索机构起始节点id
     * @return 搜索企业内的接点结果
     * @throws NdUcSdkException e
     */
    public Pair<List<OrgInternal>, List<NodeInternal>> searchNodeWithinInst(
            long instId, String keyword, String tagFilter, int offset, int limit,
            boolean withExt, boolean forceNet, String orgPath, long orgId) throws NdUcSdkException {
        // The pair's first list holds orgs and its second holds nodes. When the response body is
        // null or empty, callers get null rather than two empty lists.
        try {
            Pair<List<OrgInternal>, List<NodeInternal>> output = null;

            // The DAO takes offset and limit before tagFilter, which differs from this method's
            // parameter order.
            String jsonStr = new SearchNodeWithinInstDao().get(
                    instId, keyword, offset, limit, tagFilter, withExt, forceNet, orgPath, orgId);
            if (!TextUtils.isEmpty(jsonStr)) {
                output = new Pair<List<OrgInternal>, List<NodeInternal>>(
                        new ArrayList<OrgInternal>(), new ArrayList<NodeInternal>());

                JSONObject jsonObject = new JSONObject(jsonStr);
                // A body without an "items" array throws JSONException, and the catch below
                // converts it the same way as a DaoException.
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject nodeJsonObject = jsonArray.getJSONObject(i);
                    // getInt throws if "is_org" is missing. Any value other than 0 or 1 leaves the
                    // item out of both lists.
                    int isOrg = nodeJsonObject.getInt("is_org");
                    if (isOrg == 0) {
                        // getString(i) returns the item's JSON text, so JsonUtils maps the whole
                        // item onto the bean.
                        NodeInternal orgNodeInfoInternal = JsonUtils.json2pojo(jsonArray.getString(i), NodeInternal.class);
                        output.second.add(orgNodeInfoInternal);
                    } else if (isOrg == 1) {
                        OrgInternal orgInfoInternal = JsonUtils.json2pojo(jsonArray.getString(i), OrgInternal.class);
                        output.first.add(orgInfoInternal);
                    }
                }
            }
            return output;
        } catch (DaoException | JSONException | IOException de) {
            Logger.w(TAG, de.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(de);
        }
    }

    /**
     * 搜索企业内用户
     *
     * @param instId    企业ID
     * @param orgId     组织机构ID
     * @param nodeId    部门ID
     * @param keyword   搜索关键字
     * @param orgCode   机构代码
     * @param tagFilter 要搜索的根节点id
     * @param offset    偏移量（开始位置)
     * @param limit     数量
     * @param withExt   是否返回扩展信息
     * @param forceNet  是否强制走网络
     * @param orgPath   父节点id
     * @return 搜索企业内用户
     * @throws NdUcSdkException e
     */
    public ResponseUserList searchUserWithinInst(long instId, long orgId, long nodeId, String keyword, String orgCode, String tagFilter,
                                                 int offset, int limit, boolean withExt, boolean forceNet, String orgPath) throws NdUcSdkException {
        try {
            // The DAO takes offset and limit right after keyword, ahead of orgCode and tagFilter.
            return new SearchUserWithinInstDao().get(instId, orgId, nodeId, keyword, offset, limit, orgCode, tagFilter, withExt, forceNet, orgPath);
        } catch (DaoException de) {
            Logger.w(TAG, de.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(de);
        }
    }
}
