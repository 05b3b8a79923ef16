// Stand-in for ObjectCloner of the maker's IM SDK, absent from the sources: the same cloner as the group SDK's
// (copies an object through its own clone()), under the core SDK's name.
package com.nd.android.coresdk.common.tools.cloneUtils;

public class ObjectCloner extends nd.sdp.android.im.sdk.group.verifyStrategy.ObjectCloner {
}
