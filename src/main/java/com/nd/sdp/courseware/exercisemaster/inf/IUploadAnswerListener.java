package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

/**
 * The end of the upload of one answer's attachments: the answer as uploaded, or the failure.
 */
public interface IUploadAnswerListener extends IUploadListener {

    void onSuccess(String uuid, Answer answer);

    void onFail(String uuid, String message, Answer answer);
}
