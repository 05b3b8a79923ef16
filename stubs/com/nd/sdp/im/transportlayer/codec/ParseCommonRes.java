// Stand-in for a piece of the IM transport layer absent from the sources: reads the URIs that address users.
package com.nd.sdp.im.transportlayer.codec;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package;

public class ParseCommonRes {
    /** The user id of a user's URI; null for another kind of URI. */
    public static String parseResourceUserPointUri(Package.Uri uri) throws InvalidProtocolBufferException {
        if (uri == null || uri.getResourceType() != CreateCommonRes.RESOURCE_USER) {
            return null;
        }
        return Common.UriResourceUserPoint.parseFrom(uri.getResourceData()).getUid();
    }
}
