package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The user's progress on a knowledge point of a business course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCourseKnowledgeProgress implements Serializable {

}
