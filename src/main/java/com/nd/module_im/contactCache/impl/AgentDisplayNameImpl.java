package com.nd.module_im.contactCache.impl;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.im.contactscache.IContactDisplayName;

/**
 * The name of an agent account as shown: its name.
 */
public class AgentDisplayNameImpl implements IContactDisplayName<AgentUser> {
    @Override
    public CharSequence getDisplayName(AgentUser agentUser) {
        return agentUser.getName();
    }
}
