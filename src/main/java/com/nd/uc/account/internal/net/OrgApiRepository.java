/*
 * Wraps six injected API clients (institution, organization, node, tag, user and search) behind
 * methods that read optional flags from a caller-supplied map, passing a default for each key, and
 * then forward the call. The constructor injects every client, so each method can be called as
 * soon as the object exists. Many calls first resolve the institution ID through getInstId, which
 * fetches it once by app ID and keeps it in mInstId for later calls. List-returning methods pass
 * their response through loadResult, which turns a null or empty response into an empty list.
 * Count methods turn a null response into 0. updateUserInfo is the one method that builds its own
 * HTTP request instead of delegating to a client.
 */
package com.nd.uc.account.internal.net;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.CountWithNodeIdInternal;
import com.nd.uc.account.internal.bean.entity.CountWithOrgIdInternal;
import com.nd.uc.account.internal.bean.entity.InstTagInternal;
import com.nd.uc.account.internal.bean.entity.InstitutionInternal;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.IListResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithNodeIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithOrgIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategy;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategyList;
import com.nd.uc.account.internal.bean.response.org.ResponseInstTagList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeListWithCount;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgListWithCount;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgsList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.bean.response.org.ResponseUserListWithCount;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOrgApiCmp;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.UserApi;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Organization API.
 */

public class OrgApiRepository {

    /**
     * Log tag used when updateUserInfo logs a warning or a failed request.
     */
    private static final String TAG = OrgApiRepository.class.getSimpleName();

    /**
     * Sent for string arguments that have no caller value, and used as the default for string keys
     * absent from the map.
     */
    private static final String STRING_EMPTY = "";
    /**
     * Default for each of the four integer tag filters in getTagInfos when its key is absent from
     * the map.
     */
    private static final int DEFAULT_VALUE_INT = -1;

    /**
     * Marks the institution ID as not yet known. getInstId also returns it when the institution
     * lookup yields nothing.
     */
    private static final long ID_NONE = -1L;
    /**
     * Cached institution ID shared by every method that calls getInstId. It stays at ID_NONE until
     * a lookup succeeds.
     */
    private long mInstId = ID_NONE;

    /**
     * This field and the five below are package-visible, so the members injector can assign them
     * from inside the constructor.
     */
    @Inject
    InstitutionApi mInstitutionApi;

    @Inject
    OrganizationApi mOrganizationApi;

    @Inject
    NodeApi mNodeApi;

    @Inject
    TagApi mTagApi;

    @Inject
    UserApi mUserApi;

    @Inject
    SearchApi mSearchApi;

    /**
     * Builds the component and injects all six client fields. This has to happen before any method
     * runs, because every method dereferences one of these fields.
     */
    public OrgApiRepository() {
        DaggerOrgApiCmp.create().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取机构ID
     * 机构ID缓存于客户端
     */
    public Long getInstId() throws NdUcSdkException {
        // Any non-negative value, 0 included, counts as cached. For example, once a lookup stores
        // 1234, later calls return 1234 without another request.
        if (mInstId >= 0L) {
            return mInstId;
        }

        // The app ID comes from the shared common component and is the only key used to find the
        // institution.
        String appId = NdUcDagger.instance.getCommonCmp().getAppId();
        InstitutionInternal institution = getInstitutionInfo(appId);
        // A missing institution is not cached, so the next call retries the lookup, and callers
        // receive -1 in the meantime.
        if (null == institution) {
            return ID_NONE;
        }

        // Caches the ID for later calls. A negative ID would fail the check above and be fetched
        // again on every call.
        mInstId = institution.getInstId();
        return mInstId;
    }

    /**
     * 获取机构信息
     */
    public InstitutionInternal getInstitutionInfo(String appId) throws NdUcSdkException {
        // Only the app ID varies. The other two arguments are always sent as empty strings.
        return mInstitutionApi.getInstitutionInfo(appId, STRING_EMPTY, STRING_EMPTY);
    }

    /**
     * 组织信息的获取
     */
    // 当前组织信息 api
    public OrgInternal getOrgInfo(long orgId, Map<String, Object> other) throws NdUcSdkException {
        // Each of the three flags defaults to false when its key is absent from the map.
        boolean withRelation = ParamUtil.getBoolean(other, "with_relation", false);
        boolean withTag = ParamUtil.getBoolean(other, "with_tag", false);
        boolean bForceNet = ParamUtil.getBoolean(other, "force_net", false);
        return mOrganizationApi.getOrgInfo(orgId, withRelation, withTag, bForceNet);
    }

    // 批量获取组织信息
    public List<OrgInternal> getOrgInfos(List<Long> orgIds, Map<String, Object> other) throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<OrgInternal>();
        ResponseOrgList response;
        // Unlike most calls here, with_ext defaults to true. No institution ID is needed, so no
        // lookup is triggered.
        response = mOrganizationApi.getOrgInfos(orgIds,
                ParamUtil.getBoolean(other, "with_ext", true),   // 是否返回机构扩展信息
                ParamUtil.getBoolean(other, "with_relation", false));

        return loadResult(retList, response);
    }

    // 获取组织的子组织信息
    public List<OrgInternal> getChildOrgInfos(long orgId, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<OrgInternal>();
        // getInstId runs first and may issue its own network request. If that lookup fails, -1 is
        // passed on as the institution ID.
        ResponseOrgListWithCount response = mOrganizationApi.getChildOrgInfos(
                getInstId(),
                orgId, offset, size,
                ParamUtil.getBoolean(other, "with_tag", false),   // 是否返回标签信息
                ParamUtil.getBoolean(other, "with_relation", false),
                true,
                ParamUtil.getBoolean(other, "with_ext", false),
                ParamUtil.getBoolean(other, "force_net", false)); // 是否强制获取服务器数据

        return loadResult(retList, response);
    }

    public List<OrgInternal> getChildOrgPublicInfos(long orgId, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<OrgInternal>();
        // Passes 0 where getChildOrgInfos passes the institution ID, so no institution lookup
        // happens. It also offers fewer flags: with_tag and with_ext are not read.
        ResponseOrgListWithCount response = mOrganizationApi.getChildOrgPublicInfos(
                0,
                orgId, offset,
                size,
                ParamUtil.getBoolean(other, "with_relation", false),
                true,
                ParamUtil.getBoolean(other, "force_net", false)); // 是否强制获取服务器数据

        return loadResult(retList, response);
    }

    // 获取祖先组织的ID信息
    public List<Long> getAncestorOrgIds(long orgId,Map<String, Object> other) throws NdUcSdkException {
        List<Long> retList = new ArrayList<>();
        // The ID list keeps the order returned by the organization API.
        ResponseIdList response = mOrganizationApi.getAncestorOrgIds(getInstId(), orgId, ParamUtil.getBoolean(other, "force_net", false));

        return loadResult(retList, response);
    }

    // 获取祖先组织信息
    public List<List<OrgInternal>> getAncestorOrgInfos(long orgId, Map<String, Object> other) throws NdUcSdkException {
        List<List<OrgInternal>> retList = new ArrayList<>();
        // Each inner list comes back as the API grouped it. loadResult only appends the outer
        // items.
        ResponseOrgsList response = mOrganizationApi.getAncestorOrgInfos(getInstId(), orgId, ParamUtil.getBoolean(other, "with_ext", false), ParamUtil.getBoolean(other, "force_net", false));

        return loadResult(retList, response);
    }

    /**
     * 与组织结构相关的各类统计信息数量(包含"org"、"node"、"user")
     */
    // 获取当前机构节点个数
    public int getCountOfNodesWithinInst(long orgId, Map <String, Object> other) throws NdUcSdkException {
        // descendant defaults to true, so nested nodes are counted unless the caller passes false.
        // A null response gives 0.
        ResponseCount response = mOrganizationApi.getCountOfNodesWithinInst(getInstId(), orgId, ParamUtil.getBoolean(other, "descendant", true), ParamUtil.getBoolean(other, "force_net", false));

        return null == response ? 0 : response.getCount();
    }

    // 获取特定组织节点下用户个数
    public int getCountOfUsersWithinOrg(long orgId, Map <String, Object> other) throws NdUcSdkException {
        ResponseCount response = mOrganizationApi.getCountOfUsersWithinOrg(getInstId(), orgId, ParamUtil.getBoolean(other, "descendant", true), ParamUtil.getBoolean(other, "force_net", false));

        return null == response ? 0 : response.getCount();
    }

    // 批量获取多个组织下用户数量
    public List<CountWithOrgIdInternal> getCountsOfUserWithinOrg(List<Long> orgIds, Map <String, Object> other) throws NdUcSdkException {
        List<CountWithOrgIdInternal> retList = new ArrayList<CountWithOrgIdInternal>();
        ResponseCountWithOrgIdList response;
        // No force_net flag is read here, unlike the single-org count above.
        response = mOrganizationApi.getCountsOfUserWithinOrg(
                getInstId(),
                orgIds,
                ParamUtil.getBoolean(other, "descendant", true));

        return loadResult(retList, response);
    }

    /**
     * 节点相关信息的获取
     */
    // 获取单个节点信息
    public NodeInternal getNodeInfo(long orgId, long nodeId, Map<String, Object> other) throws NdUcSdkException {
        // Node calls take the organization ID directly and never call getInstId.
        return mNodeApi.getNodeInfo(orgId, nodeId, ParamUtil.getBoolean(other, "with_tag", false), ParamUtil.getBoolean(other, "force_net", false));
    }

    // 批量获取节点信息
    public List<NodeInternal> getNodeInfos(long orgId, List<Long> nodeIds, Map<String, Object> other) throws NdUcSdkException {
        List<NodeInternal> retList = new ArrayList<>();
        // with_ext defaults to true here, while the ancestor-node lookup below defaults it to
        // false.
        ResponseNodeList response = mNodeApi.getNodeInfos(
                orgId, nodeIds,
                ParamUtil.getBoolean(other, "with_ext", true));

        return loadResult(retList, response);
    }

    // 获取指定节点的子节点
    public List<NodeInternal> getChildNodeInfos(long orgId, long parentNodeId, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        List<NodeInternal> retList = new ArrayList<>();
        // The tags filter defaults to an empty string when the caller gives none.
        ResponseNodeListWithCount response = mNodeApi.getChildNodes(
                orgId, parentNodeId, offset, size,
                ParamUtil.getBoolean(other, "user_amount", false), // 是否需要子节点下用户数量信息
                ParamUtil.getBoolean(other, "with_tag", false),
                ParamUtil.getString(other, "tags", STRING_EMPTY),
                ParamUtil.getBoolean(other, "with_ext", false),
                true,
                ParamUtil.getBoolean(other, "force_net", false)); // 是否强制获取服务器数据

        return loadResult(retList, response);
    }

    // 获取指定节点的用户信息
    public List<UserInternal> getUserInfosWithinNode(long orgId, long nodeId, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        List<UserInternal> retList = new ArrayList<>();
        // The tags string and the four flags are read from the map, and the fixed true argument
        // sits in the same position as in getChildNodeInfos.
        ResponseUserListWithCount response = mNodeApi.getUserInfosWithinNode(
                orgId, nodeId,
                offset, size,
                ParamUtil.getString(other, "tags", STRING_EMPTY),
                ParamUtil.getBoolean(other, "with_ext", false),
                ParamUtil.getBoolean(other, "with_tag", false),
                true,
                ParamUtil.getBoolean(other, "force_net", false)); // 是否强制获取服务器数据

        return loadResult(retList, response);
    }

    // 获取指定组织下节点数量
    public int getCountOfNodesWithinOrg(long orgId, long nodeId, Map<String, Object> other) throws NdUcSdkException {
        // Counts nodes under nodeId. descendant defaults to true, and a null response becomes 0.
        ResponseCount response = mNodeApi.getCountOfNodesWithinOrg(orgId, nodeId,
                ParamUtil.getBoolean(other, "descendant", true),
                ParamUtil.getBoolean(other, "force_net", false));

        return null == response ? 0 : response.getCount();

    }

    // 获取祖先节点ID信息
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId, Map<String, Object> other) throws NdUcSdkException {
        List<Long> retList = new ArrayList<>();
        // No institution ID is needed. The only option is force_net.
        ResponseIdList response = mNodeApi.getAncestorNodeIdsWithinOrg(orgId, nodeId, ParamUtil.getBoolean(other, "force_net", false));

        return loadResult(retList, response);
    }

    // 获取祖先节点信息
    public List<NodeInternal> getAncestorNodeInfosWithinOrg(long orgId, long nodeId, Map<String, Object> other) throws NdUcSdkException {
        List<NodeInternal> retList = new ArrayList<>();
        ResponseNodeList response = mNodeApi.getAncestorOrgNodeInfosWithinOrg(orgId, nodeId, ParamUtil.getBoolean(other, "with_ext", false), ParamUtil.getBoolean(other, "force_net", false));

        return loadResult(retList, response);
    }

    // 获取指定节点用户数量
    public int getCountOfUserWithinNode(long orgId, long nodeId, Map<String, Object> other) throws NdUcSdkException {
        // A null response becomes 0, the same as every other count method.
        ResponseCount response = mNodeApi.GetCountOfUsersWithinNode(orgId, nodeId,
                ParamUtil.getBoolean(other, "descendant", true),
                ParamUtil.getBoolean(other, "force_net", false));

        return null == response ? 0 : response.getCount();
    }

    // 批量获取多个节点下用户数量
    public List<CountWithNodeIdInternal> getCountsOfUserWithinNode(long orgId, List<Long> nodeIds, Map<String, Object> other) throws NdUcSdkException {
        List<CountWithNodeIdInternal> retList = new ArrayList<>();
        // descendant defaults to false here, while the single-node count above defaults it to
        // true. With an empty map, the batch count therefore covers direct members only, and the
        // single count includes nested nodes.
        ResponseCountWithNodeIdList response = mNodeApi.getCountsOfUserWithinNode(orgId, nodeIds, ParamUtil.getBoolean(other, "descendant", false));

        return loadResult(retList, response);
    }

    /**
     * 用户相关信息的获取
     */
    // 获取用户信息
    public UserInternal getUserInfo(long userId, Map<String, Object> other) throws NdUcSdkException {
        // The second argument is fixed at true. Only with_tag and force_net come from the map.
        return mUserApi.getUserInfo(userId,
                true,
                ParamUtil.getBoolean(other, "with_tag", false),
                ParamUtil.getBoolean(other, "force_net", false));  // 是否强制获取服务器数据
    }

    // 批量获取用户信息
    public List<UserInternal> getUserInfos(List<Long> userIds, Map<String, Object> other) throws NdUcSdkException {
        List<UserInternal> retList = new ArrayList<>();
        // Only the ID list and a fixed true are sent. No option is read from the map.
        ResponseUserList response = mUserApi.getUserInfos(userIds, true);

        return loadResult(retList, response);
    }

    /**
     * 组织结构的查询功能
     */
    // 在机构内部进行组织查询
    public List<OrgInternal> searchOrgWithinInst(String name, String orgCode, Map<String, Object> other) throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<>();
        // Map keys are matched exactly as written, so ORG_PATH must be uppercase while the other
        // keys are lowercase. The first argument is fixed at 0.
        ResponseOrgList response = mSearchApi.searchOrgWithinInst(
                0,
                name, orgCode,
                ParamUtil.getBoolean(other, "with_ext", false),   // 是否需要其他信息
                ParamUtil.getBoolean(other, "force_net", false),  // 是否强制获取服务器数据
                ParamUtil.getString(other, "ORG_PATH", STRING_EMPTY),
                ParamUtil.getLong(other, "org_id", 0));

        return loadResult(retList, response);
    }

    // 在组织内部进行节点查询
    public List<NodeInternal> searchNodeWithinOrg(long orgId, long parentNodeId, String name, Map<String, Object> other) throws NdUcSdkException {
        List<NodeInternal> retList = new ArrayList<>();
        // descendant defaults to true, so the search covers the whole subtree under parentNodeId
        // unless the caller turns it off.
        ResponseNodeList response = mSearchApi.searchNodeWithinOrg(
                orgId,
                parentNodeId,
                name,
                ParamUtil.getBoolean(other, "with_ext", false),   // 是否需要其他信息
                ParamUtil.getBoolean(other, "descendant", true),  // 是否搜索子孙
                ParamUtil.getBoolean(other, "force_net", false)); // 是否强制获取服务器数据

        return loadResult(retList, response);
    }

    // 在机构内部进行用户查询
    public List<UserInternal> searchUserWithinNode(long orgId, long nodeId, String keyword, int offset, int size
            , Map<String, Object> other) throws NdUcSdkException {
        List<UserInternal> retList = new ArrayList<>();
        // Uses the institution-wide user search, narrowed by orgId and nodeId. The last argument
        // is always an empty string, while searchUserWithinInst passes ORG_PATH in that position.
        ResponseUserList response = mSearchApi.searchUserWithinInst(
                getInstId(),
                orgId,
                nodeId,
                keyword,
                ParamUtil.getString(other, "org_code", STRING_EMPTY),
                ParamUtil.getString(other, "tag_filter", STRING_EMPTY),
                offset, size,
                ParamUtil.getBoolean(other, "with_ext", false),   // 是否需要其他信息
                ParamUtil.getBoolean(other, "force_net", false),  // 是否强制获取服务器数据
                STRING_EMPTY);

        return loadResult(retList, response);
    }

    /**
     * 标签信息获取
     */
    public List<InstTagInternal> getTagInfos(Map<String, Object> other) throws NdUcSdkException {
        List<InstTagInternal> retList = new ArrayList<>();

        // force_net defaults to true here, unlike every other method. Each integer filter falls
        // back to -1 when absent.
        ResponseInstTagList response = mTagApi.getTags(getInstId(),
                ParamUtil.getInt(other, "TAG_DIMENSION_ID", DEFAULT_VALUE_INT),
                ParamUtil.getInt(other, "TAG_TYPE", DEFAULT_VALUE_INT),
                ParamUtil.getInt(other, "QUERY_STATUS", DEFAULT_VALUE_INT),
                ParamUtil.getInt(other, "VISIBLE_STATUS", DEFAULT_VALUE_INT),
                ParamUtil.getBoolean(other, "force_net", true));

        return loadResult(retList, response);
    }

    public List<ResponseIncreaseStrategy> getIncreaseStrategy(List<Long> orgIds, long updateTime) throws NdUcSdkException {
        List<ResponseIncreaseStrategy> retList = new ArrayList<>();

        // updateTime and the org IDs are forwarded unchanged, together with the institution ID.
        ResponseIncreaseStrategyList response = mTagApi.getIncreaseStrategy(getInstId(), orgIds, updateTime);

        return loadResult(retList, response);
    }

    // 搜索节点信息
    public Pair<List<OrgInternal>, List<NodeInternal>> searchNodeWithinInst(String keyword, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        // Not passed through loadResult, so the pair is returned exactly as the search API
        // produces it.
        return mSearchApi.searchNodeWithinInst(getInstId(),
                keyword,
                ParamUtil.getString(other, "tag_filter", STRING_EMPTY),
                offset,
                size,
                ParamUtil.getBoolean(other, "with_ext", false),   // 是否需要其他信息
                ParamUtil.getBoolean(other, "force_net", false),  // 是否强制获取服务器数据
                ParamUtil.getString(other, "ORG_PATH", STRING_EMPTY),
                ParamUtil.getLong(other, "org_id", 0)
        );
    }

    // 搜索用户信息
    public List<UserInternal> searchUserWithinInst(String keyword, int offset, int size, Map<String, Object> other) throws NdUcSdkException {
        List<UserInternal> retList = new ArrayList<>();
        // The node ID is fixed at 0, and the organization comes from org_id, defaulting to 0. This
        // differs from searchUserWithinNode, which takes both IDs as parameters.
        ResponseUserList response = mSearchApi.searchUserWithinInst(
                getInstId(),
                ParamUtil.getLong(other, "org_id", 0),
                0,
                keyword,
                ParamUtil.getString(other, "org_code", STRING_EMPTY),
                ParamUtil.getString(other, "tag_filter", STRING_EMPTY),
                offset, size,
                ParamUtil.getBoolean(other, "with_ext", false),   // 是否需要其他信息
                ParamUtil.getBoolean(other, "force_net", false),  // 是否强制获取服务器数据
                ParamUtil.getString(other, "ORG_PATH", STRING_EMPTY));

        return loadResult(retList, response);
    }


    public List<OrgInternal> getOrgPublicInofs(String type, List<String> codes) throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<>();

        // The type and codes go straight to the organization API. No institution lookup is made.
        ResponseOrgList response = mOrganizationApi.getOrgPublicInfos(type, codes);

        return loadResult(retList, response);
    }

    public List<OrgInternal> getOrgInfosByInstitution() throws NdUcSdkException {
        List<OrgInternal> retList = new ArrayList<>();
        // The institution argument is fixed at 0 rather than taken from getInstId.
        ResponseOrgList response = mInstitutionApi.getOrgInfosByInstitution(0);

        return loadResult(retList, response);
    }

    public UserInternal updateUserInfo(long userId, Map<String, Object> params) throws NdUcSdkException {
        UserInternal ret = null;

        // An empty map sends no request, logs a warning and returns null.
        if (CollectionsUtil.isEmpty(params)) {
            Logger.w(TAG, "params 是空的！");
        } else {
            // The path holds placeholders. user_id is bound on the next line, and BaseUrl is left
            // for ClientResource to fill.
            ClientResource cr = new ClientResource("${BaseUrl}/users/${user_id}");
            cr.bindArgument("user_id", userId);
            // The whole params map is added as the request body fields, so each key becomes a
            // field to patch.
            cr.addField((Object) params);

            try {
                // Sends a PATCH request and maps the response body to a UserInternal.
                ret = cr.patch(UserInternal.class);
            } catch (ResourceException e) {
                // The failure is logged and then converted, so callers only ever see
                // NdUcSdkException from this request.
                Logger.w(TAG, e.getMessage());
                throw ExceptionUtil.resourceException2NdUcSdkException(e);
            }
        }

        return ret;
    }

    /**
     * 基础工具
     */
    private <R> List<R> loadResult(List<R> list, IListResponse<R> response) {
        // Appends to the list the caller passed and returns that same list. A null response or
        // empty items leaves it unchanged, so callers get an empty list, not null.
        if (null != response && !CollectionsUtil.isEmpty(response.getItems())) {
            list.addAll(response.getItems());
        }

        return list;
    }
}
