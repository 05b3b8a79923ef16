/*
 * Registers a provider named "Crypto" whose SHA1PRNG SecureRandom entry names a software
 * implementation class, which is loaded only when that algorithm is requested from this provider.
 */
package com.nd.smartcan.commons.util.security;

import java.security.Provider;

/**
 * 提供 SHA1PRNG 的 "Crypto" 安全提供者，供系统已去掉该提供者时使用
 */
final class CryptoProvider extends Provider {

    private static final long serialVersionUID = 1L;

    CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG key derivation");
        put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
