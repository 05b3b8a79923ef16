/*
 * Groups two JSON shapes for showing a user: a user entry with its id, nick name and nested
 * organisation info, and that organisation info with a real name. Jackson fills the private fields
 * from their keys and skips unknown ones; the outer class holds no data itself.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A course user as shown: the user center's entry of the user (the current user's, GET /current_users). */
public class CourseUserDisplayItem implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UcUserDisplayEntity implements Serializable {

        /**
         * A primitive long, so an entry without user_id reads as 0.
         */
        @JsonProperty("user_id")
        private long mUserId;

        @JsonProperty("nick_name")
        private String mNickName;

        /**
         * Null when the entry has no org_exinfo, so check it before calling getRealName.
         */
        @JsonProperty("org_exinfo")
        private OrgExinfo mOrgExinfo;

        public long getUserId() {
            return mUserId;
        }

        public String getNickName() {
            return mNickName;
        }

        public OrgExinfo getOrgExinfo() {
            return mOrgExinfo;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrgExinfo implements Serializable {

        @JsonProperty("real_name")
        private String mRealName;

        public String getRealName() {
            return mRealName;
        }
    }
}
