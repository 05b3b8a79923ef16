/*
 * Constants for the group module: a log tag prefix, a fixed entity URI, relative REST path
 * templates, and the request parameter names in Param. The templates cover entity configs, sync,
 * entity-related groups, group details, notices, members, admins and join requests. The paths
 * carry placeholders that callers replace before sending. Several templates share one path and
 * differ only in the HTTP verb their names imply, such as GET_GROUP_NOTICES and
 * POST_GROUP_NOTICES, or GET_GROUP_DETAIL, PATCH_GROUP_DETAIL and DELETE_GROUP.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Two placeholder styles are used. Most templates take tokens such as _uri_, _gid_, _offset_ and
 * _limit_, while GET_ENTITY_RELATED_GROUPS and DELETE_ENTITY_RELATED_GROUP use ${uri}, ${offset},
 * ${limit} and ${gid}. A substitution must match the style of the template it fills, or the token
 * stays in the path. Example: GET_ENTITY_GROUPS with uri 100, offset 0 and limit 20 becomes
 * /entities/100/groups?$offset=0&$limit=20, where the literal $ before offset and limit is kept.
 */
public class GroupConst {

	public static final String TAG = "GroupCore_";

	public static final String GROUP_AGENT_URI = "281474976720001";

	//获取config根链接----------------------------------------------------------------------
	public static final String GET_ENTITY_CONFIG = "/entities/_uri_/configs";

	//同步时间----------------------------------------------------------------------
	//获取时间戳
	public static final String SYNC_TIME_ENTITIES = "/entities/";
	//获取未更新的group
	public static final String SYNC_GROUP_GROUPS = "/sync/groups/";
	//获取未更新的group
	public static final String SYNC_GROUP_ENTITIES = "/sync/entities/";

	//entity关系群组拉取----------------------------------------------------------------------
	//PAAS相关模块群组拉取，由群组模块来拉，需要更新group info 信息以及member的信息列表
	public static final String GET_ENTITY_RELATED_GROUPS = "/entities/${uri}/related_groups?$offset=${offset}&$limit=${limit}";
	//移除entity关系群组，如课程群
	public static final String DELETE_ENTITY_RELATED_GROUP = "/entities/${uri}/related_groups/${gid}";
	//获取当前群邀请列表
	public static final String GET_ENTITY_GROUP_INVITEES = "/entities/_uri_/invitees";
	//群组拉取
	public static final String GET_ENTITY_GROUPS = "/entities/_uri_/groups?$offset=_offset_&$limit=_limit_";
	//获取群组详情
	public static final String GET_ENTITY_GROUP = "/entities/_uri_/groups/_gid_";
	//客户端修改基础信息
	public static final String PATCH_ENTITY_CONFIG = "/entities/_uri_/configs";
	//根据群号获取群组
	public static final String GET_GROUP_BY_GROUP_NUMBER = "/groups?gno=_groupNumber_";


	//群组基础信息----------------------------------------------------------------------

	//上传文件的参数
	public static final String POST_GROUP_CONTENT_SESSION = "/groups/_gid_/content/session";
	//上传文件后申请群文件
	public static final String POST_GROUP_SING_GETTER = "/enc/groups/_gid_/actions/download?session_id=_session_id_&ticket=_ticket_";
	//客户端创建群组
	public static final String CREATE_GROUP = "/groups";
	//获取群组基本信息
	public static final String GET_GROUP_DETAIL = "/groups/_gid_";
	//更新群信息
	public static final String PATCH_GROUP_DETAIL = "/groups/_gid_";
	//更新群主信息
	public static final String PATCH_GROUP_OWNER = "/groups/_gid_/owner";
	//群邀请
	public static final String POST_GROUP_INVITE = "/groups/_gid_/invitees";
	//删除群
	public static final String DELETE_GROUP = "/groups/_gid_";
	//客户端修改基础信息
	public static final String PATCH_ENTITY_GROUP_CONFIG = "/entities/_uri_/groups/_gid_";
	//推荐群
	public static final String GET_RECOM_GROUP_GROUPS = "/recom/groups";
	//兴趣群
	public static final String GET_INTEREST_GROUP_GROUPS = "/groups/interest";
	//兴趣群加群
	public static final String POST_INTEREST_GROUP_REQUEST = "/groups/_gid_/actions/join";
	//兴趣群移除
	public static final String POST_JOIN_INTEREST_GROUP_UNINTEREST = "/groups/_gid_/actions/uninterest";
	/** 查询群聊天 **/
	public static final String URL_USER_SEARCH_GROUP = "/api/groups";
	//群公告----------------------------------------------------------------------

	//创建群公告
	public static final String POST_GROUP_NOTICES = "/groups/_gid_/notices";
	//获取群公告
	public static final String GET_GROUP_NOTICES = "/groups/_gid_/notices";
	//删除群公告
	public static final String MODIFY_GROUP_NOTICES = "/groups/_gid_/notices/_nid_";

	//群成员信息----------------------------------------------------------------------

	//获取群成员列表
	public static final String GET_GROUP_MEMBER_LIST = "/groups/_gid_/members";
	//获取群成员信息
	public static final String GET_GROUP_MEMBER_INFO = "/groups/_gid_/members/_uri_";
	//移除群成员
	public static final String DELETE_GROUP_MEMBER = "/groups/_gid_/members/_uri_";
	//新增群管理员
	public static final String POST_GROUP_ADMIN = "/groups/_gid_/admins";
	//编辑群成员信息
	public static final String PUT_GROUP_MEMBER_INFO = "/groups/_gid_/members/_uid_";
	//去除群管理员
	public static final String DELETE_GROUP_ADMIN = "/groups/_gid_/admins/_uid_";
	//获取加群请求列表
	public static final String GET_GROUP_REQUEST = "/groups/_gid_/requests";
	//申请加群
	public static final String POST_GROUP_REQUEST = "/groups/_gid_/requests";
	//群请求加群处理
	public static final String PATCH_GROUP_REQUEST = "/groups/_gid_/requests/_uri_";
	//提交邀请者（邀请列表）
	public static final String PATCH_GROUP_INVITE = "/groups/_gid_/invitees";
	//删除entity下的群
	public static final String DELETE_ENTITY_GROUP = "/entities/_uri_/groups/_gid_";

	public GroupConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	//请求参数名
	public static class Param{


		//当前登录用户的uri
		public static final String URI = "uri";
		/**
		 * LIMIT and OFFSET match the names inside ${limit} and ${offset} in
		 * GET_ENTITY_RELATED_GROUPS, and URI above matches ${uri}.
		 */
		public static final String LIMIT = "limit";
		public static final String OFFSET = "offset";
		/**
		 * GID matches ${gid} in DELETE_ENTITY_RELATED_GROUP; the underscore-style templates write
		 * the same field as _gid_.
		 */
		public static final String GID = "gid";

		public Param() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

	}



}
