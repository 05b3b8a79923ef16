/*
 * Supplies Gson with the ChargeData type, which NdPaySdk.doPayWithCharge passes to fromJson before
 * validating and paying a charge.
 */
package com.nd.paysdk.core2;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;
import com.nd.sdp.imapp.fix.Hack;

final class ChargeDataTypeToken extends TypeToken<ChargeData> {

    final NdPaySdk outer;

    ChargeDataTypeToken(NdPaySdk sdk) {
        this.outer = sdk;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
