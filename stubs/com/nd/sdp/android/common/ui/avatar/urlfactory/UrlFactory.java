// Stand-in for the avatar URL factories of the maker's avatar view (com.nd.sdp.android.common.ui.avatar.urlfactory),
// absent from the sources: gives the URL of an id's avatar at a size.
package com.nd.sdp.android.common.ui.avatar.urlfactory;

public interface UrlFactory {

    String getUrl(String id, int size);

    /** The key under which the factory's avatars are cached. */
    default String getId() {
        return getClass().getName();
    }
}
