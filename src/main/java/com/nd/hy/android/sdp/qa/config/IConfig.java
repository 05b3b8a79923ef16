package com.nd.hy.android.sdp.qa.config;

/**
 * What a host module sets into EleQaConfig.initConfig: the custom id and custom type that the Q&A
 * pages stamp on the questions asked there (and that the cloud-atlas context is built from).
 */
public interface IConfig {

    String getCustomId();

    String getCustomType();
}
