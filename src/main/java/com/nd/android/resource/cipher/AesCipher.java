/*
 * Implements ICipher with AES in ECB mode, delegating the work to EncryptUtils and choosing PKCS5
 * padding or no padding per call; the two-argument overloads default to padding.
 */
package com.nd.android.resource.cipher;

import com.nd.sdp.imapp.fix.Hack;

public class AesCipher implements ICipher {

    private static final String TRANSFORMATION_PADDING = "AES/ECB/PKCS5Padding";
    private static final String TRANSFORMATION_NO_PADDING = "AES/ECB/NoPadding";

    /**
     * Equals the AES block size. Without padding, input must be a multiple of it, so a 20-byte
     * message needs padding up to 32 bytes.
     */
    private static final int CHUNK_SIZE = 16; // Bytes

    public AesCipher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] encrypt(byte[] source, byte[] key) {
        // default use AES/ECB/PKCS5Padding
        return encrypt(source, key, true);
    }

    @Override
    public byte[] encrypt(byte[] source, byte[] key, boolean isPadding) {
        // null is passed as the final EncryptUtils argument, since ECB takes no IV.
        return EncryptUtils.encryptAES(source, key, getTransformation(isPadding), null);
    }

    @Override
    public byte[] decrypt(byte[] source, byte[] key) {
        // default use AES/ECB/PKCS5Padding
        return decrypt(source, key, true);
    }

    @Override
    public byte[] decrypt(byte[] source, byte[] key, boolean isPadding) {
        return EncryptUtils.decryptAES(source, key, getTransformation(isPadding), null);
    }

    @Override
    public int getChunkSize() {
        return CHUNK_SIZE;
    }


    /**
     * true selects PKCS5Padding, false selects NoPadding.
     */
    private String getTransformation(boolean isPadding) {
        if(isPadding) {
            return TRANSFORMATION_PADDING;
        }
        return TRANSFORMATION_NO_PADDING;
    }
}
