/*
 * Shared constant naming the analytics component for these question-and-answer screens.
 */
package com.nd.hy.android.sdp.qa.view.model;

public interface BuryPointComponentEntity {

    String COMPONENT_ENTITY = "test-qa";
}
