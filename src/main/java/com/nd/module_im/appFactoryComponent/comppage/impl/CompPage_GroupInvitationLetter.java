/*
 * Maps the group_invitation_letter page to the group invitation detail screen, taking the group id
 * from the page URI's gid parameter.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 群邀请函 (cmp://com.nd.social.im/group_invitation_letter?gid=): the invitation letter of the group.
 */
public class CompPage_GroupInvitationLetter extends CompPage_Base {
    private static final String PAGE_INVITATION = "group_invitation_letter";

    @Override
    public String getPageName() {
        return PAGE_INVITATION;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The gid parameter is URL-decoded and turned into a long by StringUtils.getLong, and that
        // id is passed as both id arguments of the start call.
        long gid = StringUtils.getLong(pageUri.getParamHaveURLDecoder("gid"));
        GroupInvitationDetailActivity.start(context, gid, gid);
    }
}
