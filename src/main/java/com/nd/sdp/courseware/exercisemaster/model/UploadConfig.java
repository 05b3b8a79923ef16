/*
 * Empty holder with only a no-argument constructor and no fields.
 */
package com.nd.sdp.courseware.exercisemaster.model;

public class UploadConfig {

    public UploadConfig() {
    }

}
