// Stand-in for com.nd.android.im.filecollection.sdk.basicService.IFileGetter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.basicService;

public interface IFileGetter {
}
