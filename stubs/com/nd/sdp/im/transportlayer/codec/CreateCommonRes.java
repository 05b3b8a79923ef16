// Stand-in for a piece of the IM transport layer absent from the sources: builds the URIs that address users and conversations.
package com.nd.sdp.im.transportlayer.codec;

import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;

public class CreateCommonRes {
    /** resource types of a URI */
    public static final int RESOURCE_USER = 1;
    public static final int RESOURCE_DISP_CONVERSATION = 2;
    public static final int RESOURCE_CR_CONVERSATION = 3;

    public static Package.Uri createUriResourceUser(String uid) {
        Common.UriResourceUserPoint user = Common.UriResourceUserPoint.newBuilder().setUid(uid).build();
        return Package.Uri.newBuilder().setResourceType(RESOURCE_USER).setResourceData(user.toByteString()).build();
    }

    /** A conversation on the dispatch service (every kind but chat rooms). */
    public static Package.Uri createDispUriResourceConversation(String convId) {
        return conversation(RESOURCE_DISP_CONVERSATION, convId);
    }

    /** A chat room conversation. */
    public static Package.Uri createCrUriResourceConversation(String convId) {
        return conversation(RESOURCE_CR_CONVERSATION, convId);
    }

    private static Package.Uri conversation(int type, String convId) {
        Common.UriResourceConversation conv = Common.UriResourceConversation.newBuilder().setConvid(convId).build();
        return Package.Uri.newBuilder().setResourceType(type).setResourceData(conv.toByteString()).build();
    }
}
