/*
 * Stand-in for the e-learning course module's model (com.nd.hy.android.elearning.course.data.model, absent from the
 * sources): one page of a course's classmates as the classmates page shows them: how many the course has in all and
 * this page's users.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;

import java.util.ArrayList;
import java.util.List;

public class CourseUserDisplay {

    private final int mTotal;
    private final List<CourseUserDisplayItem.UcUserDisplayEntity> mItems;

    public CourseUserDisplay(int total, List<CourseUserDisplayItem.UcUserDisplayEntity> items) {
        mTotal = total;
        mItems = items == null ? new ArrayList<CourseUserDisplayItem.UcUserDisplayEntity>() : items;
    }

    public int getTotal() {
        return mTotal;
    }

    public List<CourseUserDisplayItem.UcUserDisplayEntity> getItems() {
        return mItems;
    }
}
