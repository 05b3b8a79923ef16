// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.service.protocol;

/**
 * The evaluation server's address.
 */
public interface IClientConfig {
    String getBaseUrl();
}
