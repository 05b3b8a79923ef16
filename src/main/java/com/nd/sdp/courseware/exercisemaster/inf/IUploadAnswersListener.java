package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

import java.util.List;

/**
 * The upload of several answers' attachments: its progress (0 to 100), the answers as uploaded, or the failure
 * with the ids of the answers that failed.
 */
public interface IUploadAnswersListener extends IUploadListener {

    void onProgress(String uuid, int progress);

    void onSuccess(String uuid, List<Answer> answers);

    void onFail(String uuid, String message, List<Answer> answers, List<String> errorAnswers);
}
