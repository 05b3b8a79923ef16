package com.nd.sdp.courseware.exercisemaster.maf.model;

/**
 * The outcome of a question's support check (ExerciseCheckDao.post), as code and message handed to the player.
 */
public enum ExerciseCheckCode {
    CODE_SUCCESS("0", "success"),
    CODE_ERROR_PARAM("EXERCISE_CHECK/INVALID_ARGUMENT", "no question to check"),
    CODE_QUESTION_FAIL("EXERCISE_CHECK/QUESTION_FAIL", "the check service gave no answer for the question");

    private final String code;
    private final String message;

    ExerciseCheckCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
