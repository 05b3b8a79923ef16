// Stand-in for the file-collection SDK of the maker (com.nd.android.im.filecollection.sdk), absent from the sources:
// what happens when a file of the same name is already in the folder.
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst;

public enum StorageType {
    /** Keep the file there; the new one is not stored. */
    No,
    /** Replace the file there. */
    Override
}
