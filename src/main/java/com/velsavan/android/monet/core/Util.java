/*
 * Maps load state numbers to readable names for logs.
 */
package com.velsavan.android.monet.core;

/**
 * LoadRequest 状态码的名字（用于日志）。
 */
final class Util {

    private Util() {
    }

    static String showState(int state) {
        switch (state) {
            // Named numbers are -1, 0 to 2 and 4 to 7; 3 has no name.
            case -1:
                return "ABANDON";
            case 0:
                return "NEW";
            case 1:
                return "LOADING";
            case 2:
                return "LOADED";
            case 4:
                return "CHECKING_MODIFY";
            case 5:
                return "CHECKED";
            case 6:
                return "RELOADING";
            case 7:
                return "DONE";
            default:
                // Any number without a name, such as 3, comes back as UNKNOWN(3).
                return "UNKNOWN(" + state + ")";
        }
    }
}
