/*
 * Holds one account-to-user ID pairing read from JSON and exposes it through AccountUser. Getter
 * and setter detection is off, so Jackson maps only the two annotated fields, and unknown keys in
 * the input are skipped. Several interface methods have no backing field and return fixed values.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.Date;

/**
 * 账号与用户ID对应关系的内部数据结构
 */
@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountRelationInternal implements AccountUser{

    @JsonProperty(value="account_id")
    private long mAccountId;

    @JsonProperty(value="user_id")
    private long mUid;

    /**
     * 授权ID，即账号ID
     * @return
     */
    @Deprecated
    @Override
    public long getAuthId() {
        // Reads the same field as getAccountId, so both always return the same number.
        return mAccountId;
    }

    /**
     * 用户ID
     * @return
     */
    @Override
    public long getUid() {
        return mUid;
    }

    /**
     * 是否已经激活
     * @return
     */
    @Deprecated
    @Override
    public boolean isActivated() {
        // No field backs this, so it is false whatever the server sent.
        return false;
    }

    /**
     * 是否已经被删除
     * @return
     */
    @Deprecated
    @Override
    public boolean isDeleted() {
        return false;
    }

    /**
     * 创建时间
     * @return
     */
    @Deprecated
    @Override
    public Date getCreateTime() {
        // Always null, so callers must handle a missing time.
        return null;
    }

    /**
     * 更新时间
     * @return
     */
    @Deprecated
    @Override
    public Date getUpdateTime() {
        return null;
    }

    /**
     * 帐号信息
     * @return
     */
    @Override
    public long getAccountId() {
        return mAccountId;
    }

    @Override
    public String toString() {
        try {
            // On IOException the stack trace is printed and Object's default text is returned, so
            // the exception never reaches the caller.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
