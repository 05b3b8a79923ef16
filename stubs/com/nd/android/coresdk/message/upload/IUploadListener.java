// Stand-in for IUploadListener of the maker's IM SDK, absent from the sources: told of an upload's start,
// progress and end.
package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/**
 * Told of the upload of a file: T is what a successful upload answers (the content service's Dentry), K the
 * upload task's id.
 */
public interface IUploadListener<T, K> {
    void onStart(IFile file, K taskId);

    void onProgress(IFile file, long total, long current, float percent);

    void onSuccess(IFile file, T result);

    void onFail(IFile file, Throwable throwable);
}
