package com.nd.hy.android.sdp.qa.view.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the targets (courses) a question can be asked in, with the total count of all pages.
 */
public class CourseList implements Serializable {

    private int totalCount;

    private List<ModuleItem> courseList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ModuleItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ModuleItem> courseList) {
        this.courseList = courseList;
    }
}
