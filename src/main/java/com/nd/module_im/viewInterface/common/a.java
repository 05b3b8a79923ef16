package com.nd.module_im.viewInterface.common;

/**
 * Avatars of the app agents and assistants (the agent avatar service), with the given default
 * picture.
 */
public class a extends AgentAvatarManager {
    public a(int defaultResId) {
        super(defaultResId);
    }
}
