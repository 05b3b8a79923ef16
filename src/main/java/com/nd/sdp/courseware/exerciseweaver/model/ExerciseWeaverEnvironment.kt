/*
 * Builds the script address of the facade library from the host and version given at construction.
 */
package com.nd.sdp.courseware.exerciseweaver.model

/**
 * <p>Title: ExerciseWeaverEnvironment</p>
 */

class ExerciseWeaverEnvironment(private var host: String, private var version: String) {

    private var env: String? = null

    /**
     * Recomputed on each read, e.g. host "h" and version "2" give
     * "h/js-library/CoursewareObjectFacade/2/index.js".
     */
    val path: String
        get() = "$host/js-library/CoursewareObjectFacade/$version/index.js"
    private var params: String? = null

    companion object {

        // offline
        const val ENV_OFFLINE = "offline"
    }
}
