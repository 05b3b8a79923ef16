// Stand-in for the wallet module's constants: the display name of the app's virtual currency.
package com.nd.sdp.star.wallet.utils;

public final class WalletConstants {

    /** The virtual currency's name, put in place of ${nd_emoney_name} in the server's texts. */
    public static String ND_EMONEY_NAME = "";

    private WalletConstants() {
    }
}
