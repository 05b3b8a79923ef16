// Stand-in for com.nd.android.im.groupshareapi.IGroupShareTitleSupplier of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.groupshareapi;

import android.content.Context;

public interface IGroupShareTitleSupplier {

    boolean isValid(long value);

    String getTitle(Context context);
}
