package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The appraisal of a resource of a business course (GET .../evaluates/{resource_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Evaluation implements Serializable {

}
