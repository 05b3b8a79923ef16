package com.nd.module_im.contactCache.impl;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

/**
 * Loads an agent account by its uri (the key) through the core SDK's agent manager, from its
 * cache or from the server.
 */
public class AgentProviderImpl implements IContactProvider<AgentUser> {
    @Override
    public AgentUser getContact(String key) throws ContactProviderException {
        AgentUser agentUser;
        try {
            agentUser = AgentUserManager.getAgentUserSync(key);
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
        if (agentUser == null) {
            throw new ContactProviderException("agent not exist: " + key);
        }
        return agentUser;
    }
}
