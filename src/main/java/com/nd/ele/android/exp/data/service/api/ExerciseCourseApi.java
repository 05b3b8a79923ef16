package com.nd.ele.android.exp.data.service.api;

/**
 * The course exercise service (wrong questions of a course; built on ExpDataConfig's exercise course api url).
 */
public interface ExerciseCourseApi {
}
