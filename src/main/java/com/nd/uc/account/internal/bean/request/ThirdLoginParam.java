/*
 * Carries the fields of a third-party platform login request, which the caller fills through the
 * setters before the object is turned into JSON. Getter and setter detection is off, so the JSON
 * keys come only from the @JsonProperty names on the private fields. Unknown keys are skipped if
 * the class is read back.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 第三方登入请求参数
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdLoginParam {
    // appId
    @JsonProperty("third_plat_app_id")
    private String mThirdPlatAppId;
    // open_id
    @JsonProperty("open_id")
    private String mOpenId;
    // 第三方账号平台类型
    @JsonProperty("third_plat_type")
    private String mThirdPlatType;
    // 第三方平台已经有效的access_token
    @JsonProperty("third_access_token")
    private String mThirdAccessToken;
    // session_id
    @JsonProperty("session_id")
    private String mSessionId;
    // 是否自动提交注册
    @JsonProperty("auto_register")
    private boolean mAutoRegister;
    // 是否企业登录
    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;
    // 企业Code码
    @JsonProperty("org_code")
    private String mOrgCode;
    // 账号所在组织树节点Id
    @JsonProperty("node_id")
    private long mNodeId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The constructor only references the
     * Hack class and leaves every field at its Java default.
     */
    public ThirdLoginParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setThirdPlatAppId(String thirdPlatAppId) {
        mThirdPlatAppId = thirdPlatAppId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setThirdPlatType(String thirdPlatType) {
        mThirdPlatType = thirdPlatType;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        mThirdAccessToken = thirdAccessToken;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * mAutoRegister, mIsOrgLogin and mNodeId are primitives, so an unset value holds false or 0
     * and cannot be told apart from an explicit false or 0.
     */
    public void setAutoRegister(boolean autoRegister) {
        mAutoRegister = autoRegister;
    }

    public void setIsOrgLogin(boolean isOrgLogin) {
        mIsOrgLogin = isOrgLogin;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }
}
