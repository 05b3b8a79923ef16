// Stand-in for a piece of the IM transport layer absent from the sources: gives the provider that frames packets and signs in.
package com.nd.sdp.im.transportlayer.auth;

public class EncryptFactory {
    private static final EncryptFactory INSTANCE = new EncryptFactory();

    private final IAuthProvider authProvider = new TokenAuthProvider();

    public static EncryptFactory getInstance() {
        return INSTANCE;
    }

    public IAuthProvider getAuthProvider() {
        return authProvider;
    }
}
