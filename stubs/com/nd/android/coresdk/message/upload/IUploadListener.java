// Stand-in for IUploadListener of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.upload;

/**
 * IUploadListener of the IM SDK, with the members that its callers use.
 */
public interface IUploadListener<T,K> {
}
