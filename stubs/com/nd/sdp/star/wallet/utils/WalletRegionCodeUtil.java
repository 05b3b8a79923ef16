// Stand-in for the wallet module's region codes: the default country of the phone number, "name#dialling code",
// from the device's locale (China and +86 unless the locale's country is one of the listed ones).
package com.nd.sdp.star.wallet.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

import java.util.Locale;

public final class WalletRegionCodeUtil {

    private WalletRegionCodeUtil() {
    }

    public static String getDefaultCoutryName(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        String[] regions = context.getResources().getStringArray(R.array.module_wallet_region_codes);
        // each entry: ISO country#name#dialling code
        for (String region : regions) {
            String[] parts = region.split("#");
            if (parts.length == 3 && parts[0].equalsIgnoreCase(country)) {
                return parts[1] + "#" + parts[2];
            }
        }
        String[] first = regions[0].split("#");
        return first[1] + "#" + first[2];
    }
}
