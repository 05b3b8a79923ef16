package com.nd.module_im.group;

import com.nd.sdp.uc.UcTestSupport;

import org.junit.Test;

/**
 * Users switch on one start, each signing out right after their groups came: Gina, signing in again, has her group
 * (the group database is her own, not one opened by the sync's last steps after the sign-out before) and its chat.
 */
public class GroupUserSwitchTest extends GroupChatTestSupport {
    @Test
    public void aUserSigningInAgainHasHerGroup() throws Exception {
        String[] uids = group(6701);
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        signOutAndIn(uids[0], "hugo", uids[1]);
        signOutAndIn(uids[1], "gina", uids[0]);
        awaitShown(openChat(), "Dinner");
    }
}
