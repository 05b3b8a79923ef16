package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;

/**
 * The content-service settings that answers' attachments are uploaded with (UploadConfigImpl reads them from the
 * component's settings); the upload takes them as they are.
 */
public interface IUploadConfig extends ICSConfig {
}
