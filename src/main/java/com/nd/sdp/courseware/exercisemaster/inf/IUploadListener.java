package com.nd.sdp.courseware.exercisemaster.inf;

/**
 * A listener of an answer upload (kept by the container under the upload's id): IUploadAnswerListener for one
 * answer, IUploadAnswersListener for several.
 */
public interface IUploadListener {
}
