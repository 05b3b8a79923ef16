/*
 * Decides from a configured allow-list string whether invitations may carry video or images. An
 * empty or null setting allows both kinds. Otherwise a kind is allowed when the string contains
 * its token as a substring; for example, "picture,video" allows both and "picture" allows only
 * images.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.sdp.imapp.fix.Hack;

public class InvitationPermissions {

    public InvitationPermissions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isVideoAllowed() {
        String allowedContent = CompPage_GroupDetail.getGroupInvitationAllowContent();
        return (TextUtils.isEmpty(allowedContent)) || (allowedContent.contains(InvitationContentType.Video.getValue()));

    }

    public static boolean isImageAllowed() {
        String allowedContent = CompPage_GroupDetail.getGroupInvitationAllowContent();
        return (TextUtils.isEmpty(allowedContent)) || (allowedContent.contains(InvitationContentType.Image.getValue()));
    }


}
