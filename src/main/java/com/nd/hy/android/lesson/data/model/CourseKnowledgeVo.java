package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A knowledge point of a business course (GET /v1/business_courses/{business_course_id}/knowledges).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseKnowledgeVo implements Serializable {

}
