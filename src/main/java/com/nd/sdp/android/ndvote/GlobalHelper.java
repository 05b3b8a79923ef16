/*
 * Reads the current account from UCManager and offers lenient string parsers that fall back to 0
 * or false instead of throwing.
 */
package com.nd.sdp.android.ndvote;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

public class GlobalHelper {
    public GlobalHelper() {
    }

    public static GlobalHelper getInstance() {
        return GlobalHelper.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance only on the first getInstance call.
     */
    private static class SingletonHolder {
        static final GlobalHelper INSTANCE = new GlobalHelper();
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static String getNickname() {
        String name = "";

        // With no user, or a blank nickname, the name falls back to the uid as text, for example
        // uid 1001 becomes "1001".
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            name = UCManager.getInstance().getCurrentUser().getUser().getNickName();
            if (TextUtils.isEmpty(name)) {
                name = "" + getUid();
            }
        }else{
            name = "" + getUid();
        }
        return name;
    }

    /**
     * 仅支持10进制的Int
     */
    public static int parseInteger(String str) {

        if (str == null || "".equals(str.trim())) {
            return 0;
        }

        try {
            // Only plain decimal text parses: "42" gives 42, while " 42", "4x" or "3000000000",
            // which overflows int, throw and return 0.
            Integer ret = Integer.valueOf(str);
            if (ret == null) {
                return 0;
            }

            return ret.intValue();

        } catch (NumberFormatException e) {
            return 0;
        }

    }


    public static boolean parseBoolean(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }

        try {
            // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" give
            // false.
            Boolean ret = Boolean.valueOf(str);
            if (ret == null) {
                return false;
            }

            return ret.booleanValue();

        } catch (NumberFormatException e) {

        }

        return false;
    }


}
