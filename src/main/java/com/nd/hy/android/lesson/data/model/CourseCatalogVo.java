package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The catalogue of a business course (GET /v1/business_courses/{business_course_id}/catalogs).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCatalogVo implements Serializable {

}
