// Stand-in for the local-encryption helper of the UC authentication SDK (com.nd.uc.authentication.utils), absent from the sources: the UC SDK's DataEntryptionUtil does the work.
package com.nd.uc.authentication.utils;

import com.nd.uc.account.internal.util.DataEntryptionUtil;

public final class DataEntryptionUtils {

    private DataEntryptionUtils() {
    }

    public static String encryptStr(String data) {
        return DataEntryptionUtil.encryptStr(data);
    }

    public static String decryptStr(String data) {
        return DataEntryptionUtil.decryptStr(data);
    }
}
