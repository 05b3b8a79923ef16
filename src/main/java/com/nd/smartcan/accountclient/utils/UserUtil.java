/*
 * Sorts users in place by descending weight from a caller-supplied UserSortWeight, computing each
 * weight once before sorting.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.UserSortWeight;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户工具
 */
public final class UserUtil {

    private UserUtil() {
    }

    /**
     * 按权重从大到小排序（稳定排序，同权重保持原顺序）；没有权重实现时不排序
     */
    public static void sort(List<User> users, final String key, final String filter, final UserSortWeight weight) {
        if (users == null || users.size() < 2 || weight == null) {
            return;
        }
        // Weights are computed once per user, so sortWeight runs n times rather than on every
        // comparison; users that are equal to each other share one map entry.
        final Map<User, Integer> weights = new HashMap<User, Integer>();
        for (User user : users) {
            weights.put(user, weight.sortWeight(user, key, filter));
        }
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                // Comparing b before a makes the order descending: weights A=1, B=3, C=3 give B,
                // C, A.
                return weights.get(b).compareTo(weights.get(a));
            }
        });
    }
}
