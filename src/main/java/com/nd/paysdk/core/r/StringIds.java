package com.nd.paysdk.core.r;

import com.nd.app.factory.zjyx.R;

/**
 * The pay SDK's messages that it shows by resource id.
 */
public final class StringIds {
    public static final int chargeDataInvalidId = R.string.nd_pay_charge_data_invalid;
    public static final int sdkInitFailedId = R.string.nd_pay_sdk_init_failed;

    private StringIds() {
    }
}
