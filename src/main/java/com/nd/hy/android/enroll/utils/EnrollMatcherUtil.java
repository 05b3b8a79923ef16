package com.nd.hy.android.enroll.utils;

import java.util.regex.Pattern;

/**
 * Checks of the values typed in an enroll form.
 */
public final class EnrollMatcherUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private EnrollMatcherUtil() {
    }

    public static boolean matcherEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
