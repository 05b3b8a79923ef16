package com.nd.sdp.courseware.exerciseupload.model;

/**
 * Where the upload of an attachment stands.
 */
public enum UploadStatus {
    UPLOADING, UPLOADED
}
