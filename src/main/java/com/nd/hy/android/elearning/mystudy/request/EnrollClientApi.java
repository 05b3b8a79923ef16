package com.nd.hy.android.elearning.mystudy.request;

/**
 * Retrofit interface of the enroll server (the module's enrollment calls); it holds only the calls the module makes.
 */
public interface EnrollClientApi {
}
