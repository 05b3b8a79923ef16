// Stand-in for the maker's common UI SDK banner (package com.nd.sdp.android.common.ui.banner not in the first
// commit), written from its callers in part social3: what a banner asks of its pages.
package com.nd.sdp.android.common.ui.banner.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class DefaultNdBannerItemCreator {

    /** The picture of a page. */
    public abstract Uri getUri(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The view of a page. */
    public abstract View getItem(@NonNull ViewGroup viewGroup, int position);
}
