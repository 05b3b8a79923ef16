package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;

/**
 * Password rules of the UC pages: 6 to 24 characters; strength counts the kinds of characters
 * used (digits, lower case, upper case, others).
 */
public final class UcPasswordUtil {

    public static final int PASSWORD_LOW = 1;
    public static final int PASSWORD_MIDDLE = 2;
    public static final int PASSWORD_STRONG = 3;

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 24;

    private UcPasswordUtil() {
    }

    /**
     * @return 0 when the password is accepted, else the id of the string that says why not
     */
    public static int checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return R.string.uc_component_login_empty_psw;
        }
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            return R.string.uc_component_password_rule;
        }
        return 0;
    }

    /**
     * @return 0 for an empty password, else PASSWORD_LOW, PASSWORD_MIDDLE or PASSWORD_STRONG
     */
    public static int checkPasswordStrength(String password) {
        if (TextUtils.isEmpty(password)) {
            return 0;
        }
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        if (password.length() < MIN_LENGTH || kinds <= 1) {
            return PASSWORD_LOW;
        }
        return kinds == 2 ? PASSWORD_MIDDLE : PASSWORD_STRONG;
    }

    /**
     * The strength a new password must reach, sent along with a password reset.
     */
    public static int getPasswordLevel() {
        return PASSWORD_MIDDLE;
    }
}
