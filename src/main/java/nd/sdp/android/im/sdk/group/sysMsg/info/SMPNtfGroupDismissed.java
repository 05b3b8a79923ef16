package nd.sdp.android.im.sdk.group.sysMsg.info;

import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * SMPNtfGroupDismissed of the IM SDK: a group of the user was dismissed ("info": the group's "gid" and "convid");
 * its conversation and the group go.
 */
public class SMPNtfGroupDismissed extends BaseSMPGroupMemerExit {
    public static final String Command = "NTF_GRP_DISMISSED";
}
