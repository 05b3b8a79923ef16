// Stand-in for the result of the photo picker's crop page (com.nd.android.sdp.common.crop.entity), absent from the sources.
package com.nd.android.sdp.common.crop.entity;

public interface ICropResult {

    /** @return the path of the cropped image file, or null */
    String getCropPath();
}
