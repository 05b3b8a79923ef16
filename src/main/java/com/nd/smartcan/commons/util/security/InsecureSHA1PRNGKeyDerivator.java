/*
 * Derives a key of the requested length by taking the first bytes from a SHA1PRNG SecureRandom
 * seeded with the given bytes.
 */
package com.nd.smartcan.commons.util.security;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 旧版数据的密钥推导：以 key 为种子的 SHA1PRNG 输出的前 keySize 个字节
 */
final class InsecureSHA1PRNGKeyDerivator {

    private InsecureSHA1PRNGKeyDerivator() {
    }

    /**
     * A size of 0 returns an empty array, a negative size throws NegativeArraySizeException, and a
     * platform without SHA1PRNG throws NoSuchAlgorithmException.
     */
    static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(seed);
        byte[] key = new byte[keySizeInBytes];
        random.nextBytes(key);
        return key;
    }
}
