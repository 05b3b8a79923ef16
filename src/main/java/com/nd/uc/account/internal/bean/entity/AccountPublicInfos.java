/*
 * Wraps the items array of a JSON response carrying public account information, with each element
 * exposed through the AccountPublicInfo interface. Jackson fills the private fields directly from
 * their JSON keys, because getter and setter detection is turned off on the wrapper, and it skips
 * unknown keys there.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.AccountPublicInfo;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountPublicInfos {

    /**
     * Stays null when the response has no items key, and getItems returns it as is, so callers
     * must handle null.
     */
    @JsonProperty("items")
    private List<AccountPublicInfoInternal> mItems;

    public AccountPublicInfos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AccountPublicInfoInternal> getItems() {
        return mItems;
    }

    /**
     * A read-only view of one item: it has no setters, so only Jackson fills it, through the
     * annotated fields. Unlike the wrapper it declares no JsonIgnoreProperties, so unknown keys
     * inside an item are handled by the ObjectMapper's own settings.
     */
    public static class AccountPublicInfoInternal implements AccountPublicInfo {

        /** 是否有帐号 */
        @JsonProperty("has_account")
        private boolean mHasAccount;
        /** 帐号类型 */
        @JsonProperty("account_type")
        private String mAccountType;
        /** 用户id */
        @JsonProperty("user_id")
        private long mUserId;
        /** 帐号ID */
        @JsonProperty("account_id")
        private long mAccountId;
        /** 头像 */
        @JsonProperty("avatar_data")
        private String mAvatarData;
        /** 用户昵称 */
        @JsonProperty("nick_name")
        private String mNickName;
        /** 登录凭据 */
        @JsonProperty("login_credential")
        private String mLoginCredential;

        public AccountPublicInfoInternal() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Comes from has_account, and is false both when the JSON says so and when the key is
         * absent.
         */
        @Override
        public boolean isHasAccount() {
            return mHasAccount;
        }

        @Override
        public String getAccountType() {
            return mAccountType;
        }

        @Override
        public long getUserId() {
            return mUserId;
        }

        @Override
        public long getAccountId() {
            return mAccountId;
        }

        @Override
        public String getAvatarData() {
            return mAvatarData;
        }

        @Override
        public String getNickName() {
            return mNickName;
        }

        @Override
        public String getLoginCredential() {
            return mLoginCredential;
        }
    }
}
