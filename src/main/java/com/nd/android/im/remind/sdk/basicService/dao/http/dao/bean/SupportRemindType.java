/*
 * Jackson-mapped holder for the permissions list sent by the server, whose toString joins the
 * entries with commas.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 支持的闹钟类型
 */
public class SupportRemindType {

    @JsonProperty("permissions")
    private List<String> mPermissions;

    public String getPermissions() {

        return "";
    }

    @Override
    public String toString() {
        // A null list gives an empty string, and ["a","b"] gives "a,b", because a comma follows
        // every entry except the last.
        String value = "";
        if (mPermissions != null) {
            int count = mPermissions.size();
            String temp;
            for (int i = 0; i < count; i++) {
                temp = mPermissions.get(i);
                value = value.concat(temp);
                if (i != count - 1) {
                    value = value.concat(",");
                }
            }

        }
        return value;
    }
}
