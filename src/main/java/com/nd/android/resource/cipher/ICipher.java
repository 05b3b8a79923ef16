package com.nd.android.resource.cipher;

/**
 * A symmetric cipher of protected resources (videos, documents), applied chunk by chunk.
 */
public interface ICipher {
    byte[] encrypt(byte[] source, byte[] key);

    byte[] encrypt(byte[] source, byte[] key, boolean isPadding);

    byte[] decrypt(byte[] source, byte[] key);

    byte[] decrypt(byte[] source, byte[] key, boolean isPadding);

    /** The size in bytes of the blocks the cipher works on. */
    int getChunkSize();
}
