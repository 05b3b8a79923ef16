// Stand-in for com.nd.android.im.filecollection.sdk.basicService.IFileGetter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.sdk.basicService;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

import java.util.List;

/**
 * Gets one page of a folder's entries (from the server, the database or the memory cache); called
 * off the main thread.
 */
public interface IFileGetter {
    List<ICSEntity> getEntities() throws Exception;
}
