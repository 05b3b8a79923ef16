// Stand-in for com.nd.android.im.filecollection.sdk.basicService.IFileSearcher of the maker's SDK, absent from the
// sources: one page of a search in a file collection.
package com.nd.android.im.filecollection.sdk.basicService;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;

/**
 * Searches a collection from a folder (by name or by file type, one page); called off the main thread.
 */
public interface IFileSearcher {
    EntitiesResponse search(Context pContext, CSBaseDir pDir) throws Exception;
}
