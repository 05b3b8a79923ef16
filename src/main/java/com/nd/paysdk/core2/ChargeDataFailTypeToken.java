/*
 * Supplies Gson with the ChargeData type, which NdPaySdk.reportFailure uses to read order number
 * and channel from a charge JSON after setup fails.
 */
package com.nd.paysdk.core2;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;
import com.nd.sdp.imapp.fix.Hack;

final class ChargeDataFailTypeToken extends TypeToken<ChargeData> {
    final NdPaySdk outer;

    ChargeDataFailTypeToken(NdPaySdk ndPaySdk) {
        outer = ndPaySdk;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
