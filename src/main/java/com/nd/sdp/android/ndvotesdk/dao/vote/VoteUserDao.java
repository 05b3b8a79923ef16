/*
 * Resolves user ids into VoteUser objects. In guest mode, names come from GuestUserDao in a single
 * batch call. Otherwise each id is looked up through the organization manager. getUser is a
 * single-id wrapper over getUserList.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.sdp.android.ndvotesdk.UserHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteUserDao {
    public static final String REALM = "uc.sdp.nd";

    public VoteUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the uid cannot be resolved; a one-element list always yields a non-null
     * map, so the null check only guards a missing entry.
     */
    public static VoteUser getUser(long uid) throws DaoException {
        List<Long> list = new ArrayList<>();
        list.add(uid);

        Map<Long, VoteUser> users = getUserList(list);
        return users == null ? null : users.get(uid);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a map that may hold fewer
     * entries than uids, since unresolved users are left out.
     */
    public static Map<Long, VoteUser> getUserList(List<Long> uids) throws DaoException {
        Map<Long, VoteUser> map = null;
        if (uids != null && !uids.isEmpty()) {
            map = new HashMap<>();
            if (UserHelper.isGuestMode()) {
                GuestUserDao userDao = new GuestUserDao("");
                Map<Long, String> userMap = userDao.getUsersName(uids);
                // In guest mode, the returned map's keys come from GuestUserDao's result, not from
                // uids.
                for (Long uid : userMap.keySet()) {
                    VoteUser u = new VoteUser(uid, userMap.get(uid));
                    map.put(uid, u);
                }
            } else {
                for (long uid : uids) {
                    // Each lookup is caught on its own, so one failing or unknown uid is omitted
                    // and the rest are still resolved.
                    try {
                        UserInfo organizationUserInfo = Org.getIOrgManager().getUserInfo(uid);
                        if (organizationUserInfo != null) {
                            VoteUser user = new VoteUser(organizationUserInfo);
                            // The entry is keyed by the uid that UserInfo reports rather than the
                            // requested uid.
                            map.put(organizationUserInfo.getUid(), user);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }
        return map;
    }

    private static long[] listToArray(List<Long> list) {
        long[] res = null;
        if (list != null) {
            res = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                res[i] = list.get(i);
            }
        }
        return res;
    }
}
