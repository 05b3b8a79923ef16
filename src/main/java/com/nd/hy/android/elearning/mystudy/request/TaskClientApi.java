package com.nd.hy.android.elearning.mystudy.request;

/**
 * Retrofit interface of the study task server (task_host); it holds only the calls the module makes.
 */
public interface TaskClientApi {
}
