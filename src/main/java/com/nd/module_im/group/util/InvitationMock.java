/*
 * Builds Invitation objects for testing, either from fixed values or from values passed by the
 * caller. The no-argument version fills in a text, ALLOW_ALL_INVITEE, an end time five hours after
 * now and renew day 5, then delegates to the five-argument builder. mockExceptionInvitation stands
 * in for a failing source.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

public class InvitationMock {

    public InvitationMock() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Invitation mockInvitation() throws Exception {
        String mockText = "this is a Test Message for tester, 以下语句来自张三：来啊，有本事来操我啊";
        GroupInvitationPolicy mockPolicy = GroupInvitationPolicy.ALLOW_ALL_INVITEE;
        // 3600 * 5 * 1000L is 18,000,000 ms, five hours from the current time.
        long mockEndTime = System.currentTimeMillis() + 3600 * 5 * 1000L;
        int mockWeek = 5;
        long mockUpdateTime = System.currentTimeMillis();
        return mockInvitation(mockText, mockPolicy, mockEndTime, mockUpdateTime, mockWeek);
    }
    public static Invitation mockInvitation(String text, GroupInvitationPolicy policy, long endTime, long renewTime, int renewDayOfWeek) {
        Invitation invitation = new Invitation();
        invitation.setText(text);
        invitation.setPolicy(policy);
        invitation.setEndTime(endTime);
        // The renew weekday is stored through setDays, and renewTime through setUpdateTime.
        invitation.setDays(renewDayOfWeek);
        invitation.setUpdateTime(renewTime);
        return invitation;
    }

    public static Invitation mockExceptionInvitation() throws Exception{
        // This method never returns; it always throws IllegalArgumentException.
        throw new IllegalArgumentException("");
    }
}
