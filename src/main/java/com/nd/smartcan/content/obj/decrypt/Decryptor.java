package com.nd.smartcan.content.obj.decrypt;

/**
 * Decrypts downloaded bytes with the secret key of their encryption ("none" or "aes").
 */
public interface Decryptor {

    byte[] decrypt(String secretKey, byte[] src, String transformation) throws Exception;
}
