// Stand-in for the file-collection SDK of the maker (com.nd.android.im.filecollection.sdk), absent from the sources:
// whether a page got from the server is kept in the database.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst;

public enum StorageType {
    /** Not kept (later pages). */
    No,
    /** Replaces what the database holds for the folder (first pages). */
    Override
}
