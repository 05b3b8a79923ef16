package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A panorama resource of a course (GET /v1/courses/{course_id}/panoramas/{panorama_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PanoramaResource implements Serializable {

}
