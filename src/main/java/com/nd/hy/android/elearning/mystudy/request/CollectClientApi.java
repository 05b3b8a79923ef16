package com.nd.hy.android.elearning.mystudy.request;

/**
 * Retrofit interface of the collection server (the module's collected resources); it holds only the calls the module makes.
 */
public interface CollectClientApi {
}
