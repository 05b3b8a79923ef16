package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

/**
 * The courses a question can be asked in, page by page, for the module selection page.
 */
public interface ICourseService {

    CourseList getCourseList(int pageIndex, int pageSize);
}
