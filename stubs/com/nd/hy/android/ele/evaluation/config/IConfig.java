// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.config;

/**
 * What the host app tells the evaluation module about the target in view: its custom id and type.
 */
public interface IConfig {
    String getCustomId();

    String getCustomType();
}
