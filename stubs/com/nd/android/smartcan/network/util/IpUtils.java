// Stand-in for the maker's smartcan network SDK (com.nd.android.smartcan.network.util), absent from the sources:
// tells an IP address literal from a host name.
package com.nd.android.smartcan.network.util;

import java.util.regex.Pattern;

public final class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IpUtils() {
    }

    /**
     * True for a dotted IPv4 address or an IPv6 literal (holding ':').
     */
    public static boolean isIpFormat(String address) {
        if (address == null) {
            return false;
        }
        return IPV4.matcher(address).matches() || (address.indexOf(':') >= 0 && address.matches("^[0-9a-fA-F:.\\[\\]]+$"));
    }
}
