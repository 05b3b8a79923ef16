/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.nd.uc.account.internal.util;

import com.nd.sdp.imapp.fix.Hack;

public final class ConfigUtil {

    public ConfigUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
