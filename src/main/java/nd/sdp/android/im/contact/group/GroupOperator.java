package nd.sdp.android.im.contact.group;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;

/**
 * 群操作接口
 * 
 */
public interface GroupOperator {
    // *********************************服务器交互***********************************

    /**
     * 获取群同步信息
     * @param groupUri 群Uri
     * @param groupSynRev 群同步号
     * @param limit 每次同步请求的限制值
     * @return 群同步后的返回数据
     * @throws ResourceException
     */
    ResultGroupSyn getGroupSyn(String groupUri, long groupSynRev, long limit) throws ResourceException;

    /**
     * 根据群ID获取群组信息
     * @param group_id 群ID
     * @return 组装有返回数据的Map
     * @throws ResourceException
     */
    Map<String, Object> getGroupDetail(long group_id) throws ResourceException;

    /**
     * 根据群ID获取群组信息，返回Observable
     * @param gid 群ID
     * @return 组装有返回数据的Map
     */
    Observable<Map<String, Object>> getGroupDetailObservable(long gid);

    /**
     * 修改群组信息
     * @param group_id 群ID
     * @param params 需要修改项键值对
     * @return 组装有返回数据的Map
     * @throws ResourceException
     */
    Map<String, Object> modifyGroupDetail(long group_id, Map<String, Object> params) throws ResourceException;

    /**
     * 获取群成员信息
     * @param group_id 群ID
     * @param uri 用户URI
     * @return 组装有返回数据的Map
     */
    Map<String, Object> getGroupMemberDetail(long group_id, String uri);

    /**
     * 转让群
     * @param group_id 目标群id
     * @param uri 目标用户URI
     * @return 是否转让成功
     * @throws ResourceException
     */
    boolean transferGroup(long group_id, String uri) throws ResourceException;
    
    /**
     * 移除群成员
     * @param group_id 群id
     * @param uri 移除群成员uri
     * @return 返回是否移除成功
     * @throws ResourceException
     */
    boolean removeGroupMember(long group_id, String uri) throws ResourceException;

    /**
     * 群成员更新
     * @param group_id 群ID
     * @param uri 用户URI
     * @param param 需要修改的键值对
     * @return 是否修改成功
     * @throws ResourceException
     */
    boolean modGroupMemberInfo(long group_id, String uri, Map<String, Object> param) throws ResourceException;

    /**
     * 修改群消息屏蔽设置
     * @param group_id 目标群id
     * @param uri 用户URI
     * @param cfg 屏蔽设置
     * @return 是否修改成功
     */
    boolean netModGroupMessageConfig(long group_id, String uri, GroupMessageConfig cfg);

    /**
     * 用户通过邀请信息加入群
     * @param group_id 目标群id
     * @param uri 用户URI
     * @return 返回邀请结果
     * @throws ResourceException
     */
    ResultUserReq userJoinGroupReq(long group_id, String uri) throws ResourceException;

    /**
     * 用户退群
     * @param group_id 目标群id
     * @param uri 用户URI
     * @throws ResourceException
     */
    void userQuitGroup(long group_id, String uri) throws ResourceException;

    /**
     * 搜索群
     * @param offset 偏移量
     * @param keyword 关键字
     * @param sex 性别
     * @param is_equal_enable 是否搜索同地区
     * @return 用户搜索结果
     */
    ResultSearchGroupList userSearchGroup(int offset, String keyword, int sex, int is_equal_enable);

    /**
     * 搜索群
     * @param group_id 目标群id
     * @return 群组对象
     * @throws ResourceException
     */
    Group searchGroup(long group_id) throws ResourceException;

    /**
     * 获取群升级设置时间
     * @return 时间
     */
    long getGroupLevelSynTime();

    /**
     * 设置群升级设置时间
     * @param time 需要设置的时间
     */
    void saveGroupLevelSynTime(long time);

    /**
     * 邀请用户加入群
     * @param group_id 目标群id
     * @param uris 需要加入的用户
     * @return 群邀请结果
     * @throws ResourceException
     */
    ResultGroupInvite inviteGroup(long group_id, String... uris) throws ResourceException;

    /**
     * 获取群列表
     * @param start 分页offset
     * @param count 分页个数
     * @return 全部群列表
     * @throws ResourceException
     */
    List<Group> netGetGroupList(int start, int count) throws ResourceException;

    /**
     * @param name 群名
     * @param pic 群头像url
     * @param uris 用户URI列表
     * @param type 类型
     * @param joinPolicy 加群审批策略
     * @param extra 额外参数整体
     * @return 组装有返回数据的Map
     * @throws Exception
     */
    GroupDetail createGroup(String name, String pic, List<String> uris, int type, GroupMsgPolicy msgPolicy,
                                   GroupJoinPolicy joinPolicy, String extra) throws Exception;
    /**
     * 创建群
     * @param gType gType
     * @param name 群名
     * @param policy 加群策略
     * @param uris 用户URI列表
     * @param type 类型
     * @param msgPolicy 群消息策略
     * @param extra 额外信息
     * @return 创建好的群
     * @throws Exception
     */
    GroupDetail createGroup(String gType, String name, GroupJoinRequestPolicy policy, List<String> uris, int type,
                                   GroupMsgPolicy msgPolicy, String extra) throws Exception;

    /**
     * 搜索群
     * @param keyword 关键字
     * @param start 分页offset
     * @param count 每页个数
     * @return 搜索结果列表
     * @throws ResourceException
     */
    List<Group> searchGroupByKeyword(String keyword, int start, int count) throws  ResourceException;

    /**
     * 解散群
     * @param gid 群id
     */
    void dissolveGroup(long gid) throws ResourceException;

    // *********************************本地数据库交互***********************************
    /**
     * 本地数据库获取所有群
     * @return 群列表
     * @throws Exception
     */
    List<Group> getAllGroupDb() throws Exception;

    /**
     * 数据库中搜索群
     * @param tag 群标签
     * @param keyword 搜索关键字
     * @param start 分页offset
     * @param count 每页个数
     * @return 群列表
     * @throws DbException
     */
    List<Group> dbSearchGroup(GroupTag tag, String keyword, int start, int count) throws DbException;

    /**
     * 根据群标签获取群列表
     * @param tag 群标签
     * @return 群列表
     * @throws Exception
     */
    List<Group> getGroupByTagDb(GroupTag tag) throws Exception;

    /**
     * 数据库中搜索群
     * @param keyword 关键字
     * @param start 分页offset
     * @param count 分页个数
     * @return 群列表
     * @throws DbException
     */
    List<Group> dbSearchGroup(String keyword, int start, int count) throws DbException;

    /**
     * 数据库获取群列表
     * @param start 分页offset
     * @param count 分页个数
     * @return 群列表
     */
    List<Group> dbGetGroupList(int start, int count);

    /**
     * 数据库获取群
     * @param gid 群id
     * @return 群对象
     */
    Group dbGetGroup(long gid);

    /**
     * 通过群id从数据库中获取群
     * @param gid 群id
     * @return 群对象
     */
    Group dbGetGroupListByGid(long gid);

    /**
     * 数据库获取群
     * @param conversationId Convid
     * @return 群对象
     */
    Group dbGetGroup(String conversationId);

    /**
     * 从网络获取群
     * @param gid 群ID
     * @return 群对象
     */
    Group getGroupFromNet(long gid);

    /**
     * 从网络获取群，异步返回
     * @param gid 群ID
     * @return 群对象
     */
    Observable<Group> getGroupObservableFromNet(long gid);

    /**
     * 数据库保存群
     * @param group 群对象
     * @throws DbException 数据库异常
     */
    void dbSaveGroup(Group group) throws DbException;

    /**
     * 保存群
     * @param list 群对象列表
     * @throws DbException 数据库异常
     */
    void dbUpdateGroupOrSave(List<Group> list) throws DbException;

    /**
     * 修改群名称
     * @param group 群组
     */
    void dbModGroupName(Group group);

    /**
     * 数据库修改群成员
     * @param member 群成员
     */
    void dbModGroupMember(GroupMember member);

    /**
     * 数据库获取群成员列表
     * @param gid 群ID
     * @return 群成员列表
     */
    List<GroupMember> dbGetGroupMembers(long gid);

    /**
     * 数据库获取具体群成员
     * @param gid 群ID
     * @param uri 群成员URI
     * @return 群成员
     */
    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    /**
     * 数据库删除群
     * @param gid 群id
     * @throws DbException 数据库异常
     */
    void dbDeleteGroup(long gid) throws DbException;

    /**
     * 保存群成员列表<br>
     * 数据库
     * @param group_id 群id
     * @param info 群成员列表
     * @throws DbException 数据库异常
     */
    void dbSaveGroupMemberList(long group_id, List<GroupMember> info) throws DbException;

    /**
     * 保存或者更新群成员
     * @param gm GroupMember
     * @throws DbException 数据库操作异常
     */
    void dbSaveOrUpdateGroupMember(GroupMember gm) throws DbException;

    /**
     * 删除群成员<br>
     * 数据库
     * 
     * @param gid gid
     * @param uri 用户id
     */
    void dbDeleteGroupMember(long gid, String uri) throws DbException;

    
    //*********************************本地SharedPrefence***********************************
    /**
     * 返回本地的sort_rev<br>
     * Shared
     * @return 群同步号
     */
    long getGroupSynRevLocal();

    /**
     * 保存本地的sort_rev<br>
     * Shared
     * @param sortRev 群同步号
     */
    void saveGroupSynRev(long sortRev);

    /**
     * 获取上次保存群的时间<br>
     * Shared
     * @return 更新群的时间
     */
    long getGroupSynTime();

    /**
     * 保存群的时间<br>
     * Shared
     * @param time 保存的群时间
     */
    void saveGroupSynTime(long time);

    /**
     * 获取群成员数据
     * @param group_id 群id
     * @param offset 偏移量
     * @param limit 每页个数
     * @return 群成员列表
     * @throws ResourceException
     */
    ResultGetGroupMemberList getGroupMemberList(long group_id, int offset, int limit) throws ResourceException;
    
    /**
     * 获取群成员
     * @param groupId 群id
     * @param offset 分页offset
     * @param limit 分页个数
     * @return 群成员列表
     */
    List<GroupMember> getGroupMemberListDb(long groupId, int offset, int limit);
    
    /**
     * 增量拉取群成员同步数据
     * @param groupId 群id
     * @param memberSynRev 群成员同步号
     * @param limit 分页个数
     * @return 群成员同步实例
     * @throws ResourceException
     */
    ResultGroupMemberSyn getGroupMemberSyn(long groupId, long memberSynRev, long limit) throws ResourceException;

    /**
     * 批量删除群成员
     * @param gid 群id
     * @param uids uids
     */
    void dbDeleteGroupMemberList(long gid, List<Long> uids);

    /**
     * 获取群同步修改
     * @param gid 群id
     * @return 群同步version信息
     * @throws ResourceException
     */
    ResultGroupSynInfoRev getGroupSynInfoRev(String gid) throws ResourceException;
    
    /**
     * 获取群同步sort-rev(整体的rev)
     * @param uri uri
     * @return 群同步version信息
     * @throws ResourceException
     */
    ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException;
    
    /**
     * 获取群成员本地同步的rev
     * @param gid 群Id
     * @return rev值
     */
    long getGroupMemberSynRevLocal(long gid);

    /**
     * 保存群成员同步rev
     * @param gid 群id
     * @param synRev synRev
     */
    void saveGroupMemberSynRev(long gid, long synRev);

    /**
     * 修改群消息屏蔽设置
     * @param gid 群Id
     * @param cfg 屏蔽设置
     */
    void dbModGroupMessageConf(long gid, GroupMessageConfig cfg);

    /**
     * 返回入群申请列表
     * @param gid 群id
     * @param page 当前页
     * @param size 分页个数
     * @return 入群申请列表
     */
    List<GroupRequest> getGroupJoinRequestListByPage(long gid, int page, int size);

    /**
     * 获取所有群公告<br>
     * @param gid
     *            gid
     * @param page
     *            page
     * @param page_size
     *            pageSize
     * @return 群公告列表
     */
    ResultGetGroupNoticeList getGroupNoticeList(long gid, int page, int page_size);
    
    /**
     * 删除指定群公告
     * 
     * @param gid
     *            gid
     * @param notice_id
     *            noticeId
     * @param canceltime
     *            过期提醒时间
     * @return 群公告
     */
    GroupNotice deleteGroupNotice(long gid, long notice_id, PostGroupNotice canceltime) throws ResourceException;
    
    /**
     * 创建群公告
     * 
     * @param gid
     *            gid
     * @param body
     *            PostGroupNotice
     * @return 群公告
     */
    GroupNotice postGroupNotice(long gid, PostGroupNotice body) throws ResourceException;
    
    /**
     * 修改指定群公告
     * @param gid 群id
     * @param notice_id 公告id
     * @param body 公告内容
     */
    void modifyGroupNotice(long gid, long notice_id, PostGroupNotice body) throws ResourceException;

    /**
     * 用户确认群邀请请求
     * @param gid 群id
     * @param cont cont
     * @throws ResourceException
     */
    void userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont cont) throws ResourceException;

    /**
     * 增加群管理员
     * @param gid 群id
     * @param uris uris
     * @return 返回信息
     */
    boolean addGroupAdmin(long gid, String... uris) throws ResourceException;

    /**
     * 移除群管理员
     * @param gid 群id
     * @param uri 管理员uri
     * @return 返回信息
     * @throws ResourceException
     */
    boolean cancelGroupAdmin(long gid, String uri) throws ResourceException;

    /**
     * 获取推荐群
     * @param gid 群id
     * @param limit 偏移个数
     * @return 推荐群列表
     */
    List<Group> getRecomGroupList(long gid, long limit) throws ResourceException;

    /**
     * 保存配置
     * @param conversationID 会话ID
     * @param conf 屏蔽设置
     */
    void putGroupUserConf(String conversationID, GroupUserConf conf) throws ResourceException;

    /**
     * 批准用户加群申请
     * @param converstionId converstionId
     * @param notice_id notice_id
     * @param entity patch_entity
     * @throws ResourceException
     */
    void approveGroup(String converstionId, long notice_id, PatchGroupApproveCont entity) throws ResourceException;

    /**
     * 获取群关联会话修改
     * @param converstionId converstionId
     * @return 群config
     */
    GroupUserConf getGroupUserConf(String converstionId);

    /**
     * 获取监听的群
     * @param entityGroupID EntityGroupID
     * @return 群对象
     * @throws Exception
     */
    Group getListenGroupByConversationID(String entityGroupID) throws Exception;

    /**
     * 获取相关群列表<br>
     * 网络
     *
     * @param offset
     * @param limit
     * @return
     */
    List<RelatedGroupDB> getRelatedGroups(int offset, int limit) throws ResourceException;

    /**
     * 保存相关群列表<br>
     * 数据库
     *
     * @param relatedGroups
     *            相关群列表
     */
    void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> relatedGroups, boolean isFull) throws DbException;


    /**
     * 删除相关群列表Item<br>
     * 数据库
     *
     * @param params
     *            相关群Item
     */
    void dbDeleteRelatedGroup(long params) throws DbException;

    /**
     * 获取所有相关群列表<br>
     * 数据库
     *
     * @param start
     * @param count
     * @return
     * @throws DbException
     */
    List<RelatedGroup> dbGetRelatedGroups(int start, int count) throws DbException;

    /**
     * 获取相关关联群列表<br>
     * 数据库
     *
     * @param gid
     * @return
     * @throws DbException
     */
    RelatedGroup dbGetRelatedGroup(long gid) throws DbException;

    /********
     * 数据库保存相关群
     *
     * @param group
     */
    void dbInsertRelatedGroup(RelatedGroupDB group) throws DbException;

    /**
     * 删除相关群
     *
     * @param gid
     *            相关群Item
     */
    void deleteRelatedGroup(long gid) throws ResourceException;

    // ==================================发现============================

    /********
     * 数据库保存群推荐
     *
     * @param group
     */
    void dbInsertAidRelatedGroup(AidGroupDB group) throws DbException;

    /**
     * 获取所有相关群列表<br>
     * 数据库
     *
     * @param start
     * @param count
     * @return
     * @throws DbException
     */
    List<RelatedGroup> dbGetAidRelatedGroups(int start, int count) throws DbException;

    /**
     * 获取相关关联群列表<br>
     * 数据库
     *
     * @param gid
     * @return
     * @throws DbException
     */
    RelatedGroup dbGetAidRelatedGroup(long gid) throws DbException;

    nd.sdp.android.im.contact.group.model.ResultUserReq userJoinInterestGroupReq(long gid, long rid) throws nd.sdp.android.im.group.GroupException;

    java.util.List<nd.sdp.android.im.sdk.group.Group> getHotGroupList(long offset, long limit) throws nd.sdp.android.im.group.GroupException;

    java.util.List<nd.sdp.android.im.sdk.group.InterestGroup> getInterestGroupList(long offset, long limit) throws nd.sdp.android.im.group.GroupException;

}
