// Stand-in for the courseware answer upload's callback (package absent from the sources): an upload task started,
// how many of its attachments are done of all, and its result.
package com.nd.sdp.courseware.exerciseupload.inf;

import com.nd.sdp.courseware.exerciseupload.model.UploadResult;

public interface IUploadCallback {

    void onTaskStart(String uuid);

    void onTaskProgress(String uuid, int current, int all);

    void onTaskFinish(String uuid, UploadResult result);
}
