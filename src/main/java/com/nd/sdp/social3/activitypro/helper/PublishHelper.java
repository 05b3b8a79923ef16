/*
 * Two lookup helpers for publishing: one finds a user by uid in a list, returning null for a
 * missing list, an empty list, a non-positive uid or no match. The other parses a string to a
 * double, falling back to 0.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * 发布相关帮助类
 */

public class PublishHelper {
    
    /**
     * 按uid查找用户
     *
     * @param users
     * @param uid
     * @return
     */
    public static UserInfo getUserInfo(List<UserInfo> users, long uid) {

        if (users == null || users.size() <= 0 || uid <= 0) {
            return null;
        }

        for (UserInfo user : users) {
            // The first user whose uid matches is returned; later duplicates are never reached.
            if (user.getUid() == uid) {
                return user;
            }
        }

        return null;
    }
    
    /**
     * 将String解析成Double; 解析失败或者String为null, 返回0
     *
     * @param value
     * @return
     */
    public static double convertToDouble(String value) {
        double coordinate = 0;
        if (value != null) {
            // Any parse failure is swallowed, so "abc" gives 0 while "12.5" gives 12.5; a real
            // value of 0 cannot be told apart from a failure.
            try {
                coordinate = Double.parseDouble(value);
            } catch (Exception e) {
            }
        }

        return coordinate;
    }
}
