/*
 * Wraps the group service's REST API for the rest of the contact package: each method builds one
 * URL from GroupFactory.getBaseUrl() (or GroupDaoConfig.getGroupRecommendUrl() for the
 * interest-group calls), makes a new ClientResource for it and issues a single GET, POST, PUT,
 * PATCH or DELETE that maps the JSON reply onto a model class. The class holds no state apart from
 * its lazily created singleton, so calls can be made in any order. Failure handling differs per
 * method: some return null, some log the request context and rethrow, and the rest let
 * GroupException reach the caller. Several calls post-process replies, for example copying
 * membership fields from GroupNode onto Group or stamping the group id onto members.
 */
package nd.sdp.android.im.contact.group;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http_post_param.ApplyGroupMemberCont;
import nd.sdp.android.im.contact.group.http_post_param.CreateGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.JoinInterestGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.UriDefCont;
import nd.sdp.android.im.contact.group.http_post_param.UriListCont;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetInterestGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.SGroupSyncTime;
import nd.sdp.android.im.contact.group.model.SRelatedGroupList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 群http操作封装
 *
 */
public final class GroupHttpCom {
    private static final String TAG = "GroupHttpCom";
    /**
     * Lazily created single instance, set only inside the synchronized getInstance so that
     * concurrent first calls cannot build two instances.
     */
    private static GroupHttpCom INSTANCE;
    private GroupHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Synchronized on the class, so the null check and the assignment happen as one step; later
     * calls just return the stored instance.
     */
    public static synchronized GroupHttpCom getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GroupHttpCom();
        }
        return INSTANCE;
    }

    /**
     * Reads the configuration the service holds for one entity. Any GroupException is printed and
     * swallowed, so a null return means either a failed request or no readable body.
     */
    GroupUserConf getGroupUserConf(String uri){
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs";
        // replaceAll puts the entity uri into the path; the same placeholder style is used for
        // _gid_, _nid_ and _uid_ in the methods below.
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        GroupUserConf conf = null;
        try {
            conf = cr.get(GroupUserConf.class);
        } catch (GroupException e) {
            e.printStackTrace();
        }
        return conf;
    }
    /**
     * Sends the configuration as a PATCH to the same path the getter reads. The reply is read as a
     * String and discarded, so the caller learns of success only because no GroupException is
     * thrown.
     */
    void putGroupUserConf(String uri, GroupUserConf g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs";
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        cr.patch(g, String.class);
    }

    /**
     * @param name             名称
     * @param introduction    描述
     * @param groupPrivacy    加入群的验证方式
     * @param uris             个人uri
     * @param tag             标签
     * @return GroupDetail对象
     * @throws GroupException
     */
    GroupDetail createGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy, List<String> uris, int tag, int msgPolicy, String pRoleTemplateID) throws GroupException {
        // Copies every argument into the request body. The join rule goes in as the numeric value
        // of the GroupJoinRequestPolicy, unlike the overload below, which sends a join-policy
        // object instead.
        CreateGroupCont req = new CreateGroupCont();
        req.setIntroduction(introduction);
        req.setGroupName(name);
        req.setRequestPolicy(groupPrivacy.getValue());
        req.setTag(tag);
        req.setMembers(uris);
        req.setMsgPolicy(msgPolicy);
        req.setRoleTemplateID(pRoleTemplateID);
        String url = GroupFactory.getBaseUrl() + "/groups";
        ClientResource cr = new ClientResource(url);
        try{
            GroupDetail d = cr.post(req, GroupDetail.class);
            return d;
        }
        catch (GroupException e){
            e.printStackTrace();
            // A code of 0 or a null message is logged as the word blank; for example, code 0 with
            // message null logs as Exception:{code:blank,msg:blank}.
            String cd = e.getCode() == 0 ? "blank" : "" + e.getCode();
            String msg = e.getMessage() == null ? "blank" : e.getMessage();
            String message = String.format("CreateParam:{introduction:%s,name:%s,policy:%s,tag:%s},URL:%s,Exception:{code:%s,msg:%s}",
                    introduction,
                    name,
                    groupPrivacy.getValue(),
                    tag,
                    url,
                    cd,
                    msg
            );
            GroupLogUtils.e(TAG,message);
            throw e;
        }
    }

    /**
     * @param name               群名称
     * @param introduction       简介
     * @param uris               个人uri
     * @param tag                标签
     * @param msgPolicy          消息策略
     * @param joinStrategy       加入验证策略
     * @param pRoleTemplateID    权限角色模板ID
     * @return                   GroupDetail对象
     * @throws Exception
     */
    GroupDetail createGroup(String name, String introduction, List<String> uris, int tag, int msgPolicy,GroupJoinPolicy joinStrategy,String pRoleTemplateID) throws Exception{
        CreateGroupCont req = new CreateGroupCont();
        req.setIntroduction(introduction);
        req.setGroupName(name);
        req.setTag(tag);
        req.setMembers(uris);
        req.setMsgPolicy(msgPolicy);
        req.setRoleTemplateID(pRoleTemplateID);
        ModelModifyGroupJoinPolicyParam modelModifyGroupJoinPolicyParam = new ModelModifyGroupJoinPolicyParam();
        modelModifyGroupJoinPolicyParam.setFromJoinStrategy(joinStrategy);
        req.setJoinPolicyParam(modelModifyGroupJoinPolicyParam);
        String url = GroupFactory.getBaseUrl() + "/groups";
        ClientResource cr = new ClientResource(url);
        GroupDetail d = cr.post(req, GroupDetail.class);
        return d;
    }

    /**
     * 根据gid，获取群详情
     * @param gid
     * @return 群详情键值表
     * @throws GroupException
     */
    Map<String, Object> getGroupDetail(long gid) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        try{
            Map<String,Object> result = cr.get(Map.class);
            Object oGid  = result.get("gid");
            // The JSON parser can give a small number as Integer; the gid is converted to Long so
            // readers see one type. For example, Integer 12345 is replaced by Long 12345, while a
            // value that is already a Long is left untouched.
            if (oGid instanceof Integer) {
                result.put("gid", StringUtils.getLong(oGid.toString()));
            }
            return result;
        }
        catch (GroupException e){
            e.printStackTrace();
            String cd = e.getCode() == 0 ? "blank" : "" + e.getCode();
            String msg = e.getMessage() == null ? "blank" : e.getMessage();
            // Uses the default Locale with %d so the gid is formatted the way the device formats
            // numbers; the message carries the gid, the URL and the error code and message before
            // the exception is rethrown.
            String message = String.format(Locale.getDefault(),"GetGroupDetailParam:{gid:%d},URL:%s,Exception:{code:%s,msg:%s}",
                    gid,
                    url,
                    cd,
                    msg
                    );
            GroupLogUtils.e(TAG,message);
            throw e;
        }
    }

    /**
     * 根据gid，获取群广播
     * @param gid
     * @return
     */
    ResultGetGroupNoticeList getGroupNoticeList(long gid, int fromIndex, int pageLen) {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        // Paging parameters are added when either value is positive; offset 0 with 20 gives
        // ?$offset=0&$limit=20, while 0 and 0 sends no paging at all.
        if(fromIndex > 0 || pageLen > 0) {
            url += "?$offset=" + fromIndex + "&$limit=" + pageLen;
        }
        ClientResource cr = new ClientResource(url);
        try {
            return cr.get(ResultGetGroupNoticeList.class);
        } catch (GroupException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取实体的群列表
     *
     * @return 群对象列表
     * @throws GroupException
     */
    ResultGetGroupList getGroupList(String uri, int offset, int limit) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups?$offset=_offset_&$limit=_limit_";
        url = url.replaceAll("_uri_", uri);
        // Plain replace is enough here because the offset and limit strings contain only digits
        // and a possible minus sign.
        url = url.replace("_offset_", String.valueOf(offset));
        url = url.replace("_limit_", String.valueOf(limit));
        ClientResource cr = new ClientResource(url);
        return cr.get(ResultGetGroupList.class);
    }

    /**
     * 获取实体在群中的信息，具体级别grade
     * @param uri    实体uri
     * @param gid    群id
     * @return
     */
    Group getGroup(String uri, long gid) {
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        Group group_info = null;
        try {
            GroupNode groupNode = cr.get(GroupNode.class);
            // The reply wraps the group in a GroupNode; the member grade, role id and message
            // setting live on the node and are copied onto the Group, so callers only need the
            // Group object.
            group_info = groupNode.getGroup_info();
            group_info.grade = groupNode.getMember_grade();
            group_info.setRoleID(groupNode.getMember_role_id());
            int mobileConfig=groupNode.getGroupMessageConfig();
            group_info.setGroupMessageConfig(mobileConfig);
        } catch (GroupException e) {
            e.printStackTrace();
            // Logs the uri and gid next to the error message so a failed lookup can be traced to
            // the pair that caused it.
            LogProxy.e(TAG, e.getMessage() + ",uri = " + uri + ",gid = " + gid);
        }
        return group_info;
    }

    /**
     * 根据gid ，获取群成员列表
     *
     * @param gid
     * @return
     */
    ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        if(offset > 0 || limit > 0) {
            url += "?$offset=" + offset + "&$limit=" + limit;
        }
        ClientResource cr = new ClientResource(url);
        ResultGetGroupMemberList ret =  cr.get(ResultGetGroupMemberList.class);
        // The reply does not carry the gid the members were requested for, so createIds receives
        // it from here; it runs before the list is returned.
        ret.createIds(gid);
        return ret;
    }

    /**
     * 获取群成员信息
     * @param gid
     * @param uri
     * @return
     */
    Map getGroupMemberDetail(long gid, String uri) {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        Map map = null;
        try {
            map = cr.get(Map.class);
        } catch (GroupException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 部分更新群信息
     *
     * @param gid 群id
     * @param g  更新群数据对象
     * @return 服务端返回的键值表
     * @throws GroupException 失败
     */
    Map<String,Object> patchGroupInfo(long gid, Map<String,Object> g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        return cr.patch(g, Map.class);
    }

    /**
     * 群发一条广播消息
     *
     * @param gid         群gid
     * @param g           公告内容
     * @return post notice
     * @throws GroupException 失败
     */
    GroupNotice postGroupNotice(long gid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        GroupNotice notice = cr.post(g, GroupNotice.class);
        return notice;
    }

    /**
     * 修改一条公告
     *
     * @param gid
     * @param nid
     * @param g
     * @throws GroupException
     */
    void modifyGroupNotice(long gid, long nid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_nid_", String.valueOf(nid));
        ClientResource cr = new ClientResource(url);
        cr.patch(g, GroupNotice.class);
    }

    /**
     * 删除一条公告
     *
     * @param gid
     * @param nid
     * @throws GroupException
     */
    GroupNotice deleteGroupNotice(long gid, long nid, PostGroupNotice g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_nid_", String.valueOf(nid));
        ClientResource cr = new ClientResource(url);
        // The DELETE reply is read as PostGroupNotice, and only its notice text is copied into a
        // fresh GroupNotice; every other field of the result keeps its default value.
        PostGroupNotice notice = cr.delete(PostGroupNotice.class);
        GroupNotice groupNotice = new GroupNotice();
        groupNotice.setContent(notice.getNotice());
        return groupNotice;
    }

    /**
     * 转移群所属人
     *
     * @param gid
     * @param pUri
     */
    void transferGroup(long gid, String pUri) throws GroupException {
        UriDefCont requestParam = new UriDefCont();
        requestParam.setUri(pUri);
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/owner";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        cr.put(requestParam);
    }

    /**
     * 解散群
     * @param gid
     */
    void dissolveGroup(long gid) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        cr.delete();
    }

    /**
     * 通过/拒绝用户加群申请
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    boolean approveGroup(String uri, long gid, PatchGroupApproveCont g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", uri);
        ClientResource cr = new ClientResource(url);
        cr.patch(g);
        return true;
    }

    /**
     * 邀请用户入群
     *
     * @param gid
     * @param uris 邀请成员列表
     * @throws GroupException
     */
    ResultGroupInvite inviteGroup(long gid, String... uris) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        UriListCont data = new UriListCont();
        for (String d : uris) {
            data.addUid(d);
        }
        ClientResource cr = new ClientResource(url);
        try{
            return  cr.post(data, ResultGroupInvite.class);
        }catch (GroupException e){
            e.printStackTrace();
            String cd = e.getCode() == 0 ? "blank" : "" + e.getCode();
            String msg = e.getMessage() == null ? "blank" : e.getMessage();
            StringBuilder message = new StringBuilder("InviteMemberParam:");
            // Invitee uris are appended to the log text one after another, with no separator
            // between them.
            for(String uri : uris){
                message.append(uri);
            }
            message.append(String.format(",URL:%s,Exception:{code:%s,msg:%s}",
                    url,
                    cd,
                    msg
            ));
            // Logging is wrapped in its own try so that a failure while logging cannot replace the
            // GroupException that is rethrown next.
            try{
                GroupLogUtils.e(TAG,message.toString());
            }catch (Exception e1){
                e1.printStackTrace();
            }
            throw e;
        }
    }

    /**
     * 修改群成员信息
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uid_", String.valueOf(uri));
        ClientResource cr = new ClientResource(url);
        cr.patch(g);
        return true;
    }

    /**
     * 踢（被踢者）出群
     *
     * @param gid
     * @throws GroupException
     */
    void removeGroupMember(long gid, String uri) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", String.valueOf(uri));
        ClientResource cr = new ClientResource(url);
        cr.delete();
    }

    /**
     * 添加群管理员
     *
     * @param gid
     * @param uris
     * @throws GroupException
     */
    void addGroupAdmin(long gid, String... uris) throws GroupException {

        // Fills the uri list through getUris() directly, whereas inviteGroup uses addUid; both
        // build the same kind of request body.
        UriListCont requestParam = new UriListCont();
        for (String i : uris) {
            requestParam.getUris().add(i);
        }

        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/admins";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // The reply is read as a String and discarded; callers learn of failure only through
        // GroupException.
        cr.post(requestParam, String.class);
    }

    /**
     * 取消群管理员
     *
     * @param gid
     * @param uri
     * @throws GroupException
     */
    void cancelGroupAdmin(long gid, String uri) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/admins/_uid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uid_", String.valueOf(uri));
        ClientResource cr = new ClientResource(url);
        cr.delete();
    }

    /**
     * 网络修改群消息设置
     * @param gid
     * @param uri
     * @param config
     * @return
     */
    boolean netModGroupMessageConfig(long gid, String uri,GroupMessageConfig config){
        return false;
    }

    /**
     * 实体退出群
     *
     * @param gid
     * @throws GroupException
     */
    boolean userQuitGroup(long gid, String uri) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        url = url.replaceAll("_uri_", String.valueOf(uri));
        ClientResource cr = new ClientResource(url);
        cr.delete();
        return true;
    }

    /**
     * 用户搜索一个组
     *
     * @param key 名称
     */
    ResultSearchGroupList userSearchGroup(int cateid, String key, int start, int size){
        String url = GroupFactory.getBaseUrl() + "/api/" + "groups";
        // An empty or null key switches the search to a category listing; otherwise the key is
        // percent-encoded by Uri.encode so spaces and non-ASCII text survive in the query.
        if (TextUtils.isEmpty(key))
            url += "?cateid=" + cateid;
        else
            url += "?key=" + Uri.encode(key);
        // start is sent only when it is non-zero and size only when it is positive. For example,
        // an empty key with cateid 3, start 0 and size 10 gives /api/groups?cateid=3&size=10.
        if (start != 0)
            url += "&start=" + start;
        if (size > 0)
            url += "&size=" + size;
        ClientResource cr = new ClientResource(url);
        try {
            return cr.get(ResultSearchGroupList.class);
        } catch (GroupException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 主动加群
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    ResultUserReq userJoinGroupReq(long gid,String message) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        ApplyGroupMemberCont model = new ApplyGroupMemberCont();
        model.setNote(message);
        return cr.post(model, ResultUserReq.class);
    }

    /**
     * 主动加兴趣群申请
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    ResultUserReq userJoinInterestGroupReq(long gid, long rid) throws GroupException {
        String url = GroupDaoConfig.getGroupRecommendUrl() + "/groups/_gid_/actions/join";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        // A positive rid is sent in a JoinInterestGroupCont body; zero or a negative rid posts
        // with a null body instead.
        if (rid > 0) {
            JoinInterestGroupCont model = new JoinInterestGroupCont(rid);
            return cr.post(model, ResultUserReq.class);
        }
        return cr.post(null, ResultUserReq.class);
    }

    /**
     * 用户通过/拒绝进群邀请
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    boolean userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont g) throws GroupException {
        String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees";
        url = url.replaceAll("_gid_", String.valueOf(gid));
        ClientResource cr = new ClientResource(url);
        cr.patch(g);
        return true;
    }

    /**
     * 获取收到的进群申请列表
     * @param gid
     * @return
     */
    ResultGroupRequestList getGroupJoinRequestListByPage(long gid,int offset,int limit){
        StringBuilder url = new StringBuilder();
        url.append(GroupFactory.getBaseUrl())
                .append("/groups/_gid_/requests".replaceAll("_gid_",String.valueOf(gid)));
        // Unlike the other list calls, paging is added only when limit is positive and offset is not
        // negative, and the names have no '$' prefix. A non-positive limit therefore fetches without paging.
        if(offset >= 0 && limit > 0)
            url.append("?offset=").append(offset).append("&limit=").append(limit);
        ClientResource cr = new ClientResource(url.toString());
        try {
            return cr.get(ResultGroupRequestList.class);
        } catch (GroupException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过群号搜索群
     * @param gid
     * @return
     * @throws GroupException
     */
    ResultSearchGroupList searchGroup(long gid) throws GroupException{
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()+"/groups?gno="+gid);
        return cr.get(ResultSearchGroupList.class);
    }

    /**
     * 获取群文件会话ID
     * @param gid
     * @return
     */
    public GroupFileSession getGroupsContentSession(long gid){
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()+"/groups/"+gid+"/sessions/gshare");
        try {
            return cr.post(null,GroupFileSession.class);
        } catch (GroupException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取群头像会话id
     * @param gid
     * @return
     * @throws GroupException
     */
    public GroupFileSession getGroupsAvatarSession(long gid)throws GroupException{
        ClientResource cr = new ClientResource(GroupFactory.getBaseUrl()+"/groups/"+gid+"/sessions/avatar");
        return cr.post(null,GroupFileSession.class);
    }

    /**
     * 搜索公有群接口
     * @param keyword
     * @return
     * @throws GroupException
     */
    ResultSearchGroupList searchGroupByKeyword(String keyword, int offset, int limit) throws GroupException {
        // The keyword is percent-encoded by Uri.encode. Paging is always sent, so an offset of 0
        // and a limit of 0 still appear in the URL.
        String s = Uri.encode(keyword);
        String _url = GroupFactory.getBaseUrl();
        ClientResource cr = new ClientResource(_url+"/groups?keyword="+s+"&$offset="+offset+"&$limit="+limit);
        return cr.get(ResultSearchGroupList.class);
    }

    ////以下为第三方共享群的操作

    /**
     * 获取某个用户的第三方相关群列表
     *
     * @param pUri
     * @param pOffset
     * @param pLimit
     * @return
     * @throws GroupException
     * @deprecated
     */
    @Deprecated
    SRelatedGroupList getSRelatedGroups(String pUri, int pOffset, int pLimit) throws GroupException {
        return null;
    }

    /**
     * @param pUri
     * @param pGroupId
     * @throws GroupException
     * @deprecated
     */
    @Deprecated
    void deleteRelatedGroup(String pUri, long pGroupId) throws GroupException {

    }

    ////以下是同步算法的HTTP接口


    SGroupSyncTime getListSyncTime(String pUri) throws GroupException {
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/entities/" + pUri);
        return c.get(SGroupSyncTime.class);
    }

    /**
     * 获取某个人最新的群组版本号
     *
     * @param uri
     * @return
     * @throws GroupException
     */
    ResultGroupSynRev getGroupSynRev(String uri) throws GroupException {
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/sync/entities/" + uri);
        return c.get(ResultGroupSynRev.class);
    }

    /**
     * 同步群
     *
     * @param uri   发起用户URI
     * @param rev   当前版本
     * @param limit   同步条数量
     * @return
     * @throws GroupException
     */
    ResultGroupSyn getGroupSyn(String uri, long rev, long limit) throws GroupException {
        // The page size is clamped to the range 50 to 100: 10 becomes 50, 500 becomes 100, and 70
        // is sent as is.
        limit = limit < 50 ? 50 : limit;
        limit = limit > 100 ? 100 : limit;
        String url = GroupFactory.getBaseUrl() + "/sync/entities/" + uri + "/groups?rev=" + rev + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        ResultGroupSyn result =  c.get(ResultGroupSyn.class);
        //convert GroupNode -> Group
        if (result != null) {
            List<GroupSyn> groupSyns = result.groupSyns;
            if (groupSyns != null) {
                // Entries whose info is null are skipped; every other entry has its member grade,
                // role id and message setting copied onto its Group, which is changed in place
                // inside the result.
                for (GroupSyn groupSyn : groupSyns) {
                    GroupNode groupNode = groupSyn.info;
                    if (groupNode != null) {
                        Group group = groupNode.getGroup_info();
                        group.grade = groupNode.getMember_grade();
                        group.setRoleID(groupNode.getMember_role_id());
                        int mobileConfig=groupNode.getGroupMessageConfig();
                        group.setGroupMessageConfig(mobileConfig);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取群详情变化
     *
     * @param gid
     * @return
     * @throws GroupException
     */
    ResultGroupSynInfoRev getGroupInfoRev(String gid) throws GroupException {
        ClientResource c = new ClientResource(GroupFactory.getBaseUrl() + "/sync/groups/" + gid);
        return c.get(ResultGroupSynInfoRev.class);
    }

    /**
     * 同步群成员
     *
     * @param gid   群ID
     * @param rev   同步修订版本
     * @param limit   同步数量
     * @return
     * @throws GroupException
     */
    ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, long limit) throws GroupException {
        limit = limit < 50 ? 50 : limit;
        limit = limit > 100 ? 100 : limit;
        String url = GroupFactory.getBaseUrl() + "/sync/groups/" + gid + "/members?rev=" + rev + "&$limit=" + limit;
        ClientResource c = new ClientResource(url);
        ResultGroupMemberSyn result =  c.get(ResultGroupMemberSyn.class);
        if (result != null) {
            List<GroupMemberSyn> groupMemberSyns = result.groupMemberSyns;
            if (groupMemberSyns != null) {
                for (GroupMemberSyn groupMemberSyn : groupMemberSyns) {
                    GroupMember groupMember = groupMemberSyn.info;
                    // Entries without member info are skipped. The gid is set before createId is
                    // called, so createId runs on a member already tagged with the requested
                    // group.
                    if (groupMember != null) {
                        groupMember.gid = gid;
                        groupMember.createId();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取推荐群组列表
     * @param offset
     * @param limit
     * @return
     * @throws GroupException
     */
    public ResultGetRecomGroupList getRecomGroupList(long offset, long limit) throws GroupException {
        limit = limit > 100 ? 100 : limit;
        limit = limit < 20 ? 20 : limit;
        String url = GroupFactory.getBaseUrl() + "/recom/groups?$offset="+offset+"&$limit="+limit;
        ClientResource c = new ClientResource(url);
        ResultGetRecomGroupList result =  c.get(ResultGetRecomGroupList.class);
        return result;
    }

    /**
     * 获取兴趣群组列表
     * @param offset
     * @param limit
     * @return
     * @throws GroupException
     */
    public ResultGetInterestGroupList getInterestGroupList(long offset, long limit) throws GroupException {
        limit = limit > 100 ? 100 : limit;
        limit = limit < 20 ? 20 : limit;
        String url = GroupDaoConfig.getGroupRecommendUrl() + "/groups/interest?$offset="+offset+"&$limit="+limit;
        ClientResource c = new ClientResource(url);
        ResultGetInterestGroupList result =  c.get(ResultGetInterestGroupList.class);
        return result;
    }
}
