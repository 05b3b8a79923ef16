package com.nd.sdp.courseware.exercisemaster.model;

/**
 * The pages a player presenter opens for a result (album, camera, video recorder); each gets its request code
 * from ConfigActivityCode.
 */
public enum ActivityKey {
    ALBUM,
    CAMERA,
    VIDEO
}
