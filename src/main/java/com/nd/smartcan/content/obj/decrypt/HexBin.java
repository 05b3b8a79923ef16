package com.nd.smartcan.content.obj.decrypt;

/**
 * Hex text of a secret key to its bytes.
 */
public final class HexBin {

    private HexBin() {
    }

    /**
     * "0a1B" gives {0x0a, 0x1b}; text of odd length or with other characters throws
     * IllegalArgumentException.
     */
    public static byte[] str2byte(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex text must have an even length: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex text: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
