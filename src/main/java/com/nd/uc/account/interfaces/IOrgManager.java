package com.nd.uc.account.interfaces;

import android.support.annotation.StringDef;
import android.support.annotation.WorkerThread;
import android.util.Pair;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Institution;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 组织模块
 */
public interface IOrgManager {

  /**
   * 组织类型, 16位. 暂时用不上, 可忽略
   */
  String TYPE_ORG_CODE = "org_code";
  /**
   * 组织ID
   */
  String TYPE_ORG_IDENTITY = "org_identity";
  /**
   * Limits the type argument of getOrgPublicInfos to TYPE_ORG_IDENTITY or TYPE_ORG_CODE, and each
   * string in org_identity is read as that kind of key. It is a lint check only and any String
   * compiles. ROOT_ID below is 0, the same value searchNodeWithinOrg documents as the root for
   * parentId, where -1 means every node.
   */
  @StringDef({TYPE_ORG_IDENTITY, TYPE_ORG_CODE})
  @Retention(RetentionPolicy.SOURCE)
  @interface TypeOrg{}

  /**
   * 树根组织id
   */
  int ROOT_ID = 0;

  /**
   * 获取组织信息
   *
   * @param org_id 组织id
   * @return {@link Org}
   * @throws NdUcSdkException
   */
  @WorkerThread
  Org getOrgInfo(long org_id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取组织信息
   *
   * @param orgIds 组织id
   * @return {@link Org}
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Org> getOrgInfos(List<Long> orgIds, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取当前用户所在组织的全路径
   *
   * @return {@link Org}
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<List<Org>> getAncestorOrgInfos(long userId, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取当前用户所在组织的全路径
   *
   * @return {@link Long}
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Long> getAncestorOrgIds(long userId, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取子组织
   *
   * @param id 当前组织id
   * @param page 页号
   * @param page_size 每页大小
   * @return {@link Org} 列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Org> getChildOrgInfos(long id, int page, int page_size, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取公共信息列表<br/>
   * <p/>
   * 支持范围: code按范围从小到大排队
   * <ul>
   * <li>学校
   * <li>省
   * <li>市
   * <li>区
   * <li>学段
   * <li>学科
   * <li>年级
   * <li>角色
   * <li>班级
   * <li>科室
   * <li>岗位
   * <li>学院
   * <li>专业
   * </ul>
   *
   * @param type {@link #TYPE_ORG_IDENTITY}, {@link #TYPE_ORG_CODE}
   * @param org_identity 当type为{@link #TYPE_ORG_IDENTITY} 时, 为学校ID, 在User模块中有用到orgId方法, 保持一致
   * @return OrgPublicInfo 包括: name, id, code
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Org> getOrgPublicInfos(@TypeOrg String type, List<String> org_identity) throws NdUcSdkException;

  /**
   * 获取级联下当前组织的所有子组织
   */
  @WorkerThread
  List<Org> getChildOrgPublicInfos(long id, int page, int page_size, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取当前班级或组织内的子节点c内容列表, 包括班级 行政班, 选修班, 分组等, 以及班级内的场景.<br/>
   * <p/>
   * <ul>
   * <li>班级分组: type = CLASS_GROUP
   * <li>行政班级: type = 1
   * <li>选修班: type = 2
   * <li>场景(教研室等): type = 3
   * <li>科室: type = A003
   * <li>岗位: type = A004
   * <li>学院: type = A005
   * <li>专业: type = A006
   * <li>其他: type = null, 可忽略
   * </ul>
   *
   * @param org_identity 组织学校ID, 班级为学校ID
   * @param id 班级或组织内场景ID, 为null时为查询孩子
   * @param page 用于分页的第几页
   * @param page_size 用于分页的每页个数
   * @return {@link Node}对应的子节点
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Node> getChildNodeInfos(long org_identity, long id, int page, int page_size, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取节点所在的全路径<br/>
   * <p/>
   * 获取班级所在组织全路径
   * <p/>
   *
   * @param org_id 班级或组织内场景ID或场景子分组|班级分组, 当为班级ID或分组|班级时, 为学校ID
   * @param id 组织内节点ID
   * @return {@link Node}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Node> getAncestorNodeInfosWithinOrg(long org_id, long id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取节点所在的全路径<br/>
   * 获取班级所在组织全路径
   * <p/>
   *
   * @param org_id 班级或组织内场景ID或场景子分组|班级分组, 当为班级ID或分组|班级时, 为学校ID
   * @param id 组织内节点ID
   * @return 节点id列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Long> getAncestorNodeIdsWithinOrg(long org_id, long id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取节点信息<br/>
   * <p/>
   *
   * @param node_id 组织内节点ID
   * @return {@link Node}对应节点
   * @throws NdUcSdkException
   */
  @WorkerThread
  public Node getNodeInfo(long org_id, long node_id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取多个节点信息<br/>
   * <p/>
   *
   * @param node_ids 组织内节点ID
   * @return {@link Node}对应节点
   * @throws NdUcSdkException
   */
  @WorkerThread
  public List<Node> getNodeInfos(long org_id, List<Long> node_ids, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 节点内的人员<br/>
   *
   * @param org_identity 组织id
   * @param id 场景分组或班级内场景ID, 当查询孩子id时, 内部使用组织ID
   * @param page 分页用的第几页
   * @param page_size 分页用的每页大小
   * @return {@link User}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<User> getUserInfosWithinNode(long org_identity, long id, int page, int page_size, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 节点内的人员数量
   * @param org_identity
   * @param node_id
   * @return
   * @throws NdUcSdkException
   */
  @WorkerThread
  int getCountOfUserWithinNode(long org_identity, long node_id, Map<String, Object> params) throws NdUcSdkException;


  /**
   * 节点内的人员<br/>
   *
   * @param org_identity 组织id
   * @param id 场景分组或班级内场景ID, 当查询孩子id时, 内部使用组织ID
   * @param search_key 匹配的关键字
   * @param page 分页用的第几页
   * @param page_size 分页用的每页大小
   * @return {@link User}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<User> searchUserWithinNode(long org_identity, long id, String search_key, int page, int page_size, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取组织内的最大人数
   */
  @WorkerThread
  int getCountOfUsersWithinOrg(long org_id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取匹配节点信息
   *
   * @param org_identity 组织ID
   * @param parentId 父节点ID, -1: 可忽略(可见全部节点), 0: org_identity的根节点, N: parentId的子节点
   * @param key 匹配的关键字
   * @return {@link Node}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  public List<Node> searchNodeWithinOrg(long org_identity, long parentId, String key, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取单个用户的人员信息
   *
   * @param uid 用户Id
   * @return {@link User}
   * @throws NdUcSdkException
   */
  public User getUserInfo(long uid, Map<String, Object> ignore) throws NdUcSdkException;

  /**
   * 获取用户的人员信息
   *
   * @param uids 用户Id列表
   * @return {@link User}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  public List<User> getUserInfos(List<Long> uids) throws NdUcSdkException;

  /**
   * 获取用户的人员信息
   *
   * @param uids 用户Id列表
   * @return {@link User}列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  public List<User> getUserInfos(List<Long> uids, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取指定学校人数
   */
  @WorkerThread
  int getCountOfNodesWithinInst(long inst_id, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取学校的人员数
   */
  @WorkerThread
  int getCountOfNodesWithinOrg(long org_identity, long nodeId, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取以instCode为code的试点学校信息
   *
   * @param instCode 试点学校Code
   * @return 试点学校信息
   */
  @WorkerThread
  Institution getInstitutionInfo(String instCode) throws NdUcSdkException;

  /**
   * 获取试点学校下的组织信息
   *
   * @return org列表
   */
  @WorkerThread
  List<Org> getOrgInfosByInstitution() throws NdUcSdkException;

  /**
   * 修改用户信息
   *
   * @param uid 用户Id
   * @param params 用户字段更新值
   * @return {@link User}用于更新信息
   * @throws NdUcSdkException
   */
  @WorkerThread
  User updateUserInfo(long uid, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取试点学校信息中含有nodeName的组织信息
   *
   * @param instCode 试点学校Code
   * @return 组织列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<Org> searchOrgWithinInst(String instCode, String name, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取试点学校信息中含有nodeName的组织信息与节点信息
   *
   * @param instCode 试点学校Code
   * @return 组织列表与节点列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  Pair<List<Org>, List<Node>> searchNodeWithinInst(String keyword, int offset, int limit, Map<String, Object> params) throws NdUcSdkException;

  /**
   * 获取试点学校信息中的用户信息
   *
   * @param instCode 试点学校Code
   * @return 用户列表
   * @throws NdUcSdkException
   */
  @WorkerThread
  List<User> searchUserWithinInst(String instCode, int pageNo, int pageSize, Map<String, Object> params) throws NdUcSdkException;

  /**
   * Batch form of getCountOfUserWithinNode, with the result keyed by node id. Every id in nodeIds
   * is taken within the one org_identity, so nodes from different orgs need one call per org.
   * Duplicate ids collapse to a single key. Map.get on an id that is not in the result returns
   * null, and unboxing that null into an int throws NullPointerException, so check for null first.
   */
  @WorkerThread
  Map<Long, Integer> getCountsOfUserWithinNode(long org_identity, List<Long> nodeIds, Map<String, Object> params) throws NdUcSdkException;

  /**
   * Batch form of getCountOfUsersWithinOrg, with the result keyed by org id. Duplicate ids in
   * orgIds become one key. An absent id gives null from Map.get, and unboxing it into an int
   * throws NullPointerException. Counts are Integer, so they top out at Integer.MAX_VALUE.
   */
  @WorkerThread
  Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, Map<String, Object> params) throws NdUcSdkException;
}
