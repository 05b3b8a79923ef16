/*
 * Jackson target for a response holding an items list of public account records. Each record maps
 * snake_case keys onto private fields and exposes them only through getters, so its values come
 * from deserialization alone.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AccountPublicInfos {

    /**
     * Stays null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<AccountPublicInfo> mItems;

    public List<AccountPublicInfo> getItems() {
        return mItems;
    }

    public static class AccountPublicInfo {
        /**
         * Primitive fields keep false or 0 when their key is absent, so a missing user_id reads as
         * 0.
         */
        @JsonProperty("has_account")
        private boolean mHasAccount;
        @JsonProperty("account_type")
        private String mAccountType;
        @JsonProperty("user_id")
        private long mUserId;
        @JsonProperty("account_id")
        private long mAccountId;
        @JsonProperty("avatar_data")
        private String mAvatarData;
        @JsonProperty("nick_name")
        private String mNickName;
        @JsonProperty("login_credential")
        private String mLoginCredential;

        public boolean isHasAccount() {
            return mHasAccount;
        }

        public String getAccountType() {
            return mAccountType;
        }

        public long getUserId() {
            return mUserId;
        }

        public long getAccountId() {
            return mAccountId;
        }

        public String getAvatarData() {
            return mAvatarData;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getLoginCredential() {
            return mLoginCredential;
        }
    }
}
