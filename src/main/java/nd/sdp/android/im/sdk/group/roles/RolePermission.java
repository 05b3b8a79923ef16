/*
 * Enumerates group role permissions, each carrying the wire string that RoleInfo permission lists
 * are matched against; getType maps such a string back to its constant.
 */
package nd.sdp.android.im.sdk.group.roles;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群权限定义
 *
 */
public enum RolePermission {
	EDIT_INFO("EDIT_INFO"), // 编辑群信息
	SET_REQUEST_POLICY("SET_REQUEST_POLICY"), // 设置用户新群规则
	AUDIT_REQUEST("AUDIT_REQUEST"), // 审批加群请求
    GRANT_ROLE("GRANT_ROLE"), // 设置管理员
    REMOVE_MEMBER("REMOVE_MEMBER"), // 移除群成员
    UPLOAD_FILE("UPLOAD_FILE"), //上传群文件
    MANAGE_FILE("MANAGE_FILE"), //删除群文件
    SEND_TIMED_MSG("SEND_TIMED_MSG"), //发送定时消息


    INVITE("INVITE"), //邀请群成员
    PUBLISH_GRP_AD("PUBLISH_GRP_AD"),//添加编辑群公告
	MANAGE_INVITATION("MANAGE_INVITATION"), //移除群邀请通知
    //撤回他的消息
    GROUP_MESSAGE_RECALL("GROUP_MESSAGE_RECALL"),
    //禁言
    PROHIBIT_SPEAKING("PROHIBIT_SPEAKING");


	/**
	 * Wire string; for every constant it equals the constant's own name.
	 */
	private String value;
	
	RolePermission(String value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getValue() {
		return value;
	}

    /**
     * 根据权限字符串获取权限
     *
     * @param permission 权限字符串
     * @return 权限值
     */
	public static RolePermission getType(String permission) {
        // Linear, case-sensitive scan: "INVITE" yields INVITE, while "invite", null or an unknown
        // string falls through to the null return.
        RolePermission[] permissions = RolePermission.values();
        for (RolePermission perm : permissions) {
            if (perm.value.equals(permission)) {
                return perm;
            }
        }
        return null;
    }
}
