/*
 * Response body parsed by the REST client for an exercise check. is_supported is copied into the
 * callback's supported flag and defaults to false.
 */
package com.nd.sdp.courseware.exercisemaster.maf.model;

import com.nd.sdp.imapp.fix.Hack;

public class ExerciseCheckResponse {
    private boolean is_supported;

    public ExerciseCheckResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getIs_supported() {
        return is_supported;
    }

    public void setIs_supported(boolean is_supported) {
        this.is_supported = is_supported;
    }

}
