// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.request;

/**
 * The share server's API (Retrofit); the module calls none of its requests yet.
 */
public interface ClientApi {
}
