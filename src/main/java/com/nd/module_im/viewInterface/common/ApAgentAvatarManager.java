package com.nd.module_im.viewInterface.common;

/**
 * Avatars of the app agents and assistants (the agent avatar service), with the given default
 * picture.
 */
public class ApAgentAvatarManager extends AgentAvatarManager {
    public ApAgentAvatarManager(int defaultResId) {
        super(defaultResId);
    }
}
